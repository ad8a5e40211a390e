package it.evtavex.cpmate.application;

import javafx.stage.Stage;

/**
 * Holds the stage of one of the program's windows.
 */
public final class e {
  private Stage a;

  public Stage a() {
    return a;
  }

  public void a(Stage aStage) {
    a = aStage;
  }
}
