package it.evtavex.cpmate.application;

import it.evtavex.cpmate.logic.b;

import javafx.application.Application;
import javafx.stage.Stage;

/**
 * Starts the program: the tray icon, the registration window and its checks.
 */
public class CPMate extends Application {

  public static void main(String[] aArgs) {
    launch(aArgs);
    // ends AWT too
    System.exit(0);
  }

  @Override
  public void start(Stage aStage) throws Exception {
    if (it.evtavex.b.c.b.b()) {
      it.evtavex.b.c.b.a();
    }

    d.c("Registration", aStage);
    d.f().a(aStage);
    aStage.setOnCloseRequest(b.k);
    aStage.show();

    if (CPMateSettings.r() || CPMateSettings.s()) {
      it.evtavex.cpmate.logic.d.a(false);
    }
    if (!CPMateSettings.n().isEmpty()) {
      b.m();
    }
  }
}
