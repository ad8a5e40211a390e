/*
 * Gives the logic classes three shared stage holders, an alert helper that shows a dialog owned by
 * a given stage without waiting for it, and a loader that puts an FXML view from the classpath
 * root into a stage and returns the loader so callers can reach its controller.
 */
package it.evtavex.cpmate.application;

import java.io.IOException;

import javafx.fxml.FXMLLoader;
import javafx.scene.Scene;
import javafx.scene.control.Alert;
import javafx.scene.control.Alert.AlertType;
import javafx.stage.Stage;

/**
 * The program's windows: d the clip list, e preferences, f registration; and its alerts.
 */
public final class d {
  /**
   * Each holder stays null until a window is stored in it.
   */
  private static final e h = new e(), i = new e(), j = new e();

  public static e d() {
    return h;
  }

  public static e e() {
    return i;
  }

  public static e f() {
    return j;
  }

  public static void a(String aMessage, Stage aOwner) {
    a(AlertType.ERROR, aMessage, aOwner);
  }

  public static void a(AlertType aType, String aMessage, Stage aOwner) {
    Alert alert = new Alert(aType, aMessage);
    alert.initOwner(aOwner);
    alert.setTitle("CPMate");
    alert.setHeaderText(null);
    alert.show();
  }

  public static FXMLLoader c(String aView, Stage aStage) throws IOException {
    FXMLLoader loader = new FXMLLoader(d.class.getResource("/" + aView + ".fxml"));
    aStage.setScene(new Scene(loader.load()));
    aStage.setTitle("CPMate");
    return loader;
  }
}
