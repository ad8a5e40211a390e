/*
 * Shows the stored email and registration key and offers three actions. Leave calls b.j. Check
 * saves both fields through c.a and then calls b.m. Send request saves only the email, with a null
 * key, and then calls b.i. In both saving actions a failure is only logged, so the b call that
 * follows still runs.
 */
package it.evtavex.cpmate.controller;

import it.evtavex.b.b.a;
import it.evtavex.cpmate.application.CPMateSettings;
import it.evtavex.cpmate.application.d;
import it.evtavex.cpmate.logic.b;
import it.evtavex.cpmate.logic.c;

import java.net.URL;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;

public class RegistrationController implements Initializable {
  final static Logger LOGGER = Logger.getLogger(RegistrationController.class.getName());

  @FXML
  private Label   lblVersion;

  @FXML
  TextField       tfEmail;

  @FXML
  TextField       tfRegKey;

  @FXML
  private Button  btnLeave;

  @FXML
  private Button  btnCheckAndEnjoy;

  @FXML
  private Button  btnSendRequest;

  @Override
  public void initialize(URL aUrl, ResourceBundle aResources) {
    lblVersion.setText("Version: 1.7.05.18");

    tfEmail.setText(CPMateSettings.m());
    tfRegKey.setText(CPMateSettings.n());

    btnLeave.setOnAction(new EventHandler<ActionEvent>() {
      @Override
      public void handle(ActionEvent aEvent) {
        b.j();
      }
    });

    btnCheckAndEnjoy.setOnAction(new EventHandler<ActionEvent>() {

      @Override
      public void handle(ActionEvent aEvent) {
        try {
          c.a(tfEmail.getText(), tfRegKey.getText());
        }
        catch (Exception e) {
          // The log text speaks of preferences, but the guarded call saves the email and key.
          LOGGER.log(Level.SEVERE, "An error occurred trying to save your preferences", e);
        }

        b.m();
      }
    });
    btnSendRequest.setOnAction(new EventHandler<ActionEvent>() {

      @Override
      public void handle(ActionEvent aEvent) {
        // When a.a returns true for the email text, a warning owned by d.f().a() is shown and the
        // handler returns before saving or calling b.i; showAndWait blocks until the user
        // dismisses it.
        if (a.a(tfEmail.getText())) {
          Alert alert = new Alert(Alert.AlertType.WARNING);
          alert.initOwner(d.f().a());
          alert.setTitle("CPMate");
          alert.setHeaderText(null);
          alert.setContentText("Provide an email!");

          alert.showAndWait();
          return;
        }
        try {
          c.a(tfEmail.getText(), null);
        }
        catch (Exception e) {
          LOGGER.log(Level.SEVERE, "An error occurred trying to save your preferences", e);
        }

        b.i();
      }
    });
  }
}
