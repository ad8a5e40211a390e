/*
 * Fills a preferences form from CPMateSettings, lets the user edit it, and hands the values to the
 * long form of c.a when Save is pressed. Run-on-startup works differently: each toggle calls the
 * one-argument c.a at once, whether or not Save or Cancel follows. Listeners keep the two number
 * fields digits-only. The store-mode and language choice boxes are filled from b.n and b.o before
 * their current values are selected. Save and Cancel both end by calling close on d.e().a(), and
 * Save only reaches that call if nothing before it throws.
 */
package it.evtavex.cpmate.controller;

import it.evtavex.cpmate.application.CPMateSettings;
import it.evtavex.cpmate.application.d;
import it.evtavex.cpmate.application.f;
import it.evtavex.cpmate.application.g;
import it.evtavex.cpmate.c.KeyValue;
import it.evtavex.cpmate.logic.b;
import it.evtavex.cpmate.logic.c;

import java.net.URL;
import java.util.Locale;
import java.util.ResourceBundle;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ChoiceBox;
import javafx.scene.control.TextField;
import javafx.scene.layout.AnchorPane;

public class PreferenceController implements Initializable {

  @FXML
  private AnchorPane anpMain;

  @FXML
  CheckBox           ckbAlwaysOnTop;

  @FXML
  CheckBox           ckbIgnoreWhiteSpaces;

  @FXML
  CheckBox           ckbIgnoreLongString;

  @FXML
  CheckBox           ckbRememberLastPosition;

  @FXML
  CheckBox           ckbRememberLastSize;

  @FXML
  CheckBox           ckbRunOnStartup;

  @FXML
  ChoiceBox<KeyValue> chbStoreMode;

  @FXML
  TextField          tfMaxStringLength;

  @FXML
  TextField          tfMaxLabelListLength;

  @FXML
  private Button     btnSave;

  @FXML
  private Button     btnCancel;

  @FXML
  CheckBox           ckbNotifyAppUpdates;

  @FXML
  CheckBox           ckbNotifyServerMessages;

  @FXML
  ChoiceBox<String>  chbLanguage;

  @FXML
  private Button     btnCheckForNotification;

  /**
   * @return the ckbAlwaysOnTop
   */
  public final CheckBox getCkbAlwaysOnTop() {
    return ckbAlwaysOnTop;
  }

  /**
   * @return the chbStoreMode
   */
  public final ChoiceBox<KeyValue> getChbStoreMode() {
    return chbStoreMode;
  }

  /**
   * @return the chbLanguage
   */
  public final ChoiceBox<String> getChbLanguage() {
    return chbLanguage;
  }

  @Override
  public void initialize(URL aLocation, ResourceBundle aResources) {

    ckbAlwaysOnTop.setSelected(CPMateSettings.b());

    ckbIgnoreWhiteSpaces.setSelected(CPMateSettings.a());

    ckbIgnoreLongString.setSelected(CPMateSettings.f());

    ckbRememberLastPosition.setSelected(CPMateSettings.d());

    ckbRememberLastSize.setSelected(CPMateSettings.e());

    ckbRunOnStartup.setSelected(CPMateSettings.g());
    // Applied on each toggle rather than on Save; a failure's message goes to d.a together with
    // d.e().a().
    ckbRunOnStartup.setOnAction(new EventHandler<ActionEvent>() {

      @Override
      public void handle(ActionEvent aEvent) {
        try {
          c.a(ckbRunOnStartup.isSelected());
        }
        catch (Exception e) {
          d.a(e.getMessage(), d.e().a());
        }
      }
    });

    tfMaxStringLength.setText(String.valueOf(CPMateSettings.c()));
    // Strips every non-digit as the user types, e.g. "12a3" becomes "123"; setting the cleaned
    // text fires this listener once more, and that pass changes nothing.
    tfMaxStringLength.textProperty().addListener(new ChangeListener<String>() {

      @Override
      public void changed(ObservableValue<? extends String> aObservable, String aOldValue, String aNewValue) {
        tfMaxStringLength.setText(aNewValue.replaceAll("[^\\d]", ""));
      }
    });

    tfMaxLabelListLength.setText(String.valueOf(CPMateSettings.h()));
    tfMaxLabelListLength.textProperty().addListener(new ChangeListener<String>() {

      @Override
      public void changed(ObservableValue<? extends String> aObservable, String aOldValue, String aNewValue) {
        tfMaxLabelListLength.setText(aNewValue.replaceAll("[^\\d]", ""));
      }
    });

    chbStoreMode.setItems(b.n());
    // The key comes from c.b(); KeyValue.equals compares keys only, so the null value does not
    // stop a listed entry from matching.
    chbStoreMode.getSelectionModel().select(new KeyValue(c.b(), null));

    btnCheckForNotification.setOnAction(new EventHandler<ActionEvent>() {

      @Override
      public void handle(ActionEvent aEvent) {
        it.evtavex.cpmate.logic.d.a(true);
      }
    });

    btnSave.setOnAction(new EventHandler<ActionEvent>() {

      @Override
      public void handle(ActionEvent aEvent) {
        try {
          // Integer.parseInt throws on an empty field or a number beyond int range, e.g.
          // "3000000000"; that and any other failure skips close and is passed to d.a. The four
          // geometry arguments truncate the doubles from d.d().a() to int, so a width of 640.7 is
          // saved as 640.
          c.a(ckbIgnoreWhiteSpaces.isSelected(),
              ckbAlwaysOnTop.isSelected(),
              ckbIgnoreLongString.isSelected(),
              Integer.parseInt(tfMaxStringLength.getText()),
              Integer.parseInt(tfMaxLabelListLength.getText()),
              ckbRememberLastPosition.isSelected(),
              ckbRememberLastSize.isSelected(),
              (int) d.d().a().getWidth(),
              (int) d.d().a().getHeight(),
              (int) d.d().a().getX(),
              (int) d.d().a().getY(),
              f.valueOf(chbStoreMode.getSelectionModel().getSelectedItem().getKey()), null, null,
              null, null, ckbNotifyAppUpdates.isSelected(),
              ckbNotifyServerMessages.isSelected(),
              Locale.forLanguageTag(chbLanguage.getSelectionModel().getSelectedItem()));

          d.e().a().close();
        }
        catch (Exception e) {
          d.a(e.getMessage(), d.e().a());
        }
      }
    });

    btnCancel.setOnAction(new EventHandler<ActionEvent>() {
      @Override
      public void handle(ActionEvent aEvent) {
        // Closes without calling c.a, so only the run-on-startup toggle has already been applied.
        d.e().a().close();
      }
    });

    ckbNotifyAppUpdates.setSelected(CPMateSettings.r());
    ckbNotifyServerMessages.setSelected(CPMateSettings.s());

    chbLanguage.setItems(b.o());
    // Uses only the language part of the Locale from c.c(), e.g. "en", so an entry of b.o() is
    // selected only if it equals that string; Save turns the choice back into a Locale with
    // Locale.forLanguageTag.
    chbLanguage.getSelectionModel().select(c.c().getLanguage());

    g.a(anpMain);
  }
}
