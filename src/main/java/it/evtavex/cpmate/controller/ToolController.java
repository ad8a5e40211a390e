/*
 * Backs a clip list whose entries are names looked up through b.a().get. Selecting an entry
 * records the name in selectedClip and passes that clip's data on. A drag released outside the
 * list later reuses the stored name. Backspace and Delete pass the selected name to b.b and b.c,
 * each after calling it.evtavex.b.d.b.a with a label and 1L. The list's items come from b.b() and
 * are set at the end of initialize.
 */
package it.evtavex.cpmate.controller;

import it.evtavex.cpmate.application.g;
import it.evtavex.cpmate.logic.a;
import it.evtavex.cpmate.logic.b;

import java.awt.TrayIcon;
import java.net.URL;
import java.util.ResourceBundle;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.ListView;
import javafx.scene.control.SplitPane;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.FlowPane;

/**
 * Controller for the clip list. Selecting a clip passes its data to it.evtavex.b.a.b.a. Dragging a
 * clip out of the list opens the clip editor at the release point.
 */
public class ToolController implements Initializable {

  @FXML
  private ListView<String> lvClip;

  @FXML
  private FlowPane         fpControlBoard;

  @FXML
  private SplitPane        spTool;

  // 0 after a mouse press on the list, 1 once a drag has been detected
  private int              dragState;

  /**
   * Holds the last non-null selection and is kept when the selection clears, so showClipEditor
   * still finds the previous clip.
   */
  String                   selectedClip;

  /**
   * @return the fpControlBoard
   */
  public final FlowPane getFpControlBoard() {
    return fpControlBoard;
  }

  @FXML
  private void lvClipOnDragDetected(MouseEvent aEvent) {
    if (dragState == 0) {
      dragState = 1;
    }
  }

  @FXML
  private void lvClipOnMousePressed(MouseEvent aEvent) {
    dragState = 0;
  }

  /**
   * Opens the editor only after a drag, and only when the release lies outside the list's bounds
   * in local coordinates; e.g. with a width of 200, a release at x 250 gives 200 - 250 = -50 < 0.
   */
  @FXML
  private void lvClipOnMouseReleased(MouseEvent aEvent) {

    if (dragState == 1) {
      if (aEvent.getY() < 0 || aEvent.getX() < 0) {
        showClipEditor(aEvent.getScreenX(), aEvent.getScreenY());

        return;
      }

      if (lvClip.getWidth() - aEvent.getX() < 0 || lvClip.getHeight() - aEvent.getY() < 0) {
        showClipEditor(aEvent.getScreenX(), aEvent.getScreenY());
      }
    }
  }

  private void showClipEditor(final double aXPos, final double aYPos) {
    // Passes the work and an error text to b.a; if the name no longer finds a clip, the work
    // returns without opening anything.
    b.a(new a() {
      @Override
      public final void a() throws Exception {
        it.evtavex.cpmate.a.a clip = b.a().get(selectedClip);
        if (clip == null) {
          return;
        }

        b.a(clip.a(), aXPos, aYPos);
      }
    }, "An error occurred trying to display the clip editor");
  }

  @Override
  public void initialize(URL aUrl, ResourceBundle aResources) {
    lvClip.getSelectionModel().selectedItemProperty().addListener(new ChangeListener<String>() {
      @Override
      public void changed(ObservableValue<? extends String> aObservableValue, String aOldVal, String aNewVal) {
        // A null value arrives when the selection is cleared; returning here keeps selectedClip as
        // it was.
        if (aNewVal == null) {
          return;
        }

        selectedClip = aNewVal;

        it.evtavex.cpmate.a.a clip = b.a().get(aNewVal);

        if (clip == null) {
          return;
        }

        it.evtavex.b.a.b.a(clip.a());

        // Requests a garbage collection after each clip hand-off.
        System.gc();
      }
    });

    lvClip.addEventHandler(MouseEvent.MOUSE_CLICKED, new EventHandler<MouseEvent>() {

      @Override
      public void handle(MouseEvent aEvent) {
        // A right click only shows the delete tip when it.evtavex.b.c.b.b() returns true. A
        // failure to display it is only printed.
        if (aEvent.getButton().equals(MouseButton.SECONDARY)) {
          if (it.evtavex.b.c.b.b()) {
            try {
              it.evtavex.b.c.b.a().displayMessage(g.a("How to delete items?"),
                  g.a(
                      "You can drop the selected item pressing DELETE or delete it till the next run with BACKSPACE"),
                  TrayIcon.MessageType.INFO);
            }
            catch (it.evtavex.a.a e) {
              e.printStackTrace();
            }
          }
        }
      }
    });

    lvClip.setItems(b.b());
  }

  @FXML
  private void lvClipOnKeyReleased(KeyEvent aEvent) {
    // The two checks run independently, but a key event carries one code, so at most one branch
    // acts.
    if (KeyCode.BACK_SPACE.equals(aEvent.getCode())) {
      it.evtavex.b.d.b.a("USBCKSPC", 1L);
      b.b(lvClip.getSelectionModel().selectedItemProperty().getValue());
    }

    if (KeyCode.DELETE.equals(aEvent.getCode())) {
      it.evtavex.b.d.b.a("USDL", 1L);
      b.c(lvClip.getSelectionModel().selectedItemProperty().getValue());
    }
  }

  /**
   * @return the spTool
   */
  public final SplitPane getSpTool() {
    return spTool;
  }
}
