/*
 * Exposes the FXML-injected text area to other code; initialize does nothing, so the area starts
 * as the FXML defines it.
 */
package it.evtavex.cpmate.controller;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.TextArea;

public class Editor implements Initializable {
  @FXML
  private TextArea taView;

  public void initialize(URL aLocation, ResourceBundle aResources) {

  }

  /**
   * @return the taView
   */
  public final TextArea getTextArea() {
    return taView;
  }
}
