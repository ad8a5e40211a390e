/*
 * Keeps the captured clips in two structures: p maps each label to its clip, and q lists the shown
 * labels newest first. e opens the clip list and starts a one-second poll of the system clipboard
 * that feeds d, which skips repeats and filtered texts before h adds them. In FILE mode, additions
 * through d and removals through c rewrite the clip file from p via g, and h() reads it back when
 * the list opens. Server calls go through l, and task failures become error alerts through a(a,
 * String).
 */
package it.evtavex.cpmate.logic;

import it.evtavex.cpmate.application.CPMateSettings;
import it.evtavex.cpmate.application.d;
import it.evtavex.cpmate.application.f;
import it.evtavex.cpmate.application.g;
import it.evtavex.cpmate.b.CPMateException;
import it.evtavex.cpmate.c.KeyValue;
import it.evtavex.cpmate.controller.Editor;
import it.evtavex.cpmate.controller.ToolController;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import javafx.animation.KeyFrame;
import javafx.animation.Timeline;
import javafx.application.Platform;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.control.Alert.AlertType;
import javafx.scene.control.Button;
import javafx.scene.input.Clipboard;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;
import javafx.util.Duration;

/**
 * The clips and their capture, the windows and the server calls.
 */
public final class b {

  /** Ends the program when the registration or clip list window closes. */
  public static final EventHandler<WindowEvent> k = new EventHandler<WindowEvent>() {
    @Override
    public void handle(WindowEvent aEvent) {
      j();
    }
  };

  /**
   * Insertion-ordered, so the file keeps the order in which clips were added; it can hold labels
   * that q no longer shows, since b(String) leaves the clip here.
   */
  private static final Map<String, it.evtavex.cpmate.a.a> p = new LinkedHashMap<>();

  private static final ObservableList<String> q = FXCollections.observableArrayList();

  /**
   * Fixed once when the class initializes, so user.home must be set before b is first used.
   */
  private static final Path r = Path.of(System.getProperty("user.home"), ".cpmate-clips");

  // the last clipboard text seen
  private static String s;

  public static Map<String, it.evtavex.cpmate.a.a> a() {
    return p;
  }

  public static ObservableList<String> b() {
    return q;
  }

  public static void d(String aText) {
    if (aText == null || aText.equals(s)) {
      return;
    }
    // Recorded even for texts the filters then skip, so the poll does not recheck the same
    // clipboard content every second.
    s = aText;

    // Adds unless the text is blank with setting a on, or is longer than c with f on. With h 5, f
    // on and c 12, "longer than twelve" (18 characters) is skipped, and "hello again" gives the
    // label "hello"; if that label is already listed, h adds nothing and no write follows.
    if (!(CPMateSettings.a() && it.evtavex.b.b.a.a(aText)
        || CPMateSettings.f() && aText.length() > CPMateSettings.c()) && h(aText)) {
      g();
    }
  }

  private static boolean h(String aText) {
    // The label is the first h() characters, default 40; texts with the same start share a label,
    // and only the first of them is kept.
    String label = aText.substring(0, Math.min(aText.length(), CPMateSettings.h()));
    if (q.contains(label)) {
      return false;
    }
    p.put(label, new it.evtavex.cpmate.a.a(aText));
    q.add(0, label);
    return true;
  }

  public static void b(String aLabel) {
    // Hides only the shown label; the clip stays in p and so is part of the next file write.
    if (q.remove(aLabel)) {
      // its selection put its text on the clipboard
      s = p.get(aLabel).a();
    }
  }

  public static void c(String aLabel) {
    it.evtavex.cpmate.a.a clip = p.remove(aLabel);
    if (clip != null) {
      s = clip.a();
      q.remove(aLabel);
      g();
    }
  }

  /** Lists the stored clips in FILE mode. */
  public static void h() throws Exception {
    if (f.FILE.name().equals(c.b()) && Files.exists(r)) {
      // Each clip was written with a NUL after it, so splitting on NUL gives the texts back. They
      // come oldest first and each goes to the top, so the newest ends up first again. This path
      // skips d's filters and writes no file.
      for (String text : Files.readString(r).split("\0")) {
        if (!text.isEmpty()) {
          h(text);
        }
      }
    }
  }

  private static void g() {
    if (f.FILE.name().equals(c.b())) {
      StringBuilder texts = new StringBuilder();
      for (it.evtavex.cpmate.a.a clip : p.values()) {
        texts.append(clip.a()).append('\0');
      }
      a(new a() {
        @Override
        public void a() throws Exception {
          Files.writeString(r, texts);
        }
      }, "An error occurred trying to store the clips");
    }
  }

  public static void a(a aTask, String aMessage) {
    try {
      aTask.a();
    }
    catch (Exception e) {
      d.a(aMessage + "\n" + e, d.d().a());
    }
  }

  public static void a(String aText, double aXPos, double aYPos) throws IOException {
    Stage stage = new Stage();
    ((Editor) d.c("Editor", stage).getController()).getTextArea().setText(aText);
    stage.setX(aXPos);
    stage.setY(aYPos);
    stage.show();
  }

  /** Opens the clip list and starts the capture. */
  public static void e() throws Exception {
    Stage stage = new Stage();
    Button preferences = new Button(g.a("Preferences"));
    preferences.setOnAction(new EventHandler<ActionEvent>() {
      @Override
      public void handle(ActionEvent aEvent) {
        a(new a() {
          @Override
          public void a() throws Exception {
            Stage window = new Stage();
            window.initOwner(stage);
            d.e().a(window);
            d.c("Preference", window);
            window.show();
          }
        }, "An error occurred trying to display the preferences");
      }
    });
    ((ToolController) d.c("Tool", stage).getController()).getFpControlBoard().getChildren().add(preferences);

    if (CPMateSettings.e()) {
      stage.setWidth(CPMateSettings.i());
      stage.setHeight(CPMateSettings.j());
    }
    if (CPMateSettings.d()) {
      stage.setX(CPMateSettings.k());
      stage.setY(CPMateSettings.l());
    }
    stage.setAlwaysOnTop(CPMateSettings.b());
    stage.setOnCloseRequest(k);
    d.d().a(stage);
    // Loaded before show so stored clips are listed when the window appears; a read failure throws
    // out of e before show, and m then keeps the registration window open with the error.
    h();
    stage.show();

    // The poll runs on the JavaFX thread, where the system clipboard has to be read; each call of
    // e starts its own timeline.
    Timeline capture = new Timeline(new KeyFrame(Duration.seconds(1), new EventHandler<ActionEvent>() {
      @Override
      public void handle(ActionEvent aEvent) {
        d(Clipboard.getSystemClipboard().getString());
      }
    }));
    capture.setCycleCount(Timeline.INDEFINITE);
    capture.play();
  }

  public static ObservableList<KeyValue> n() {
    ObservableList<KeyValue> modes = FXCollections.observableArrayList();
    for (f mode : f.values()) {
      // The key is the enum name, the form that CPMateSettings.o stores; only the shown value is
      // translated.
      modes.add(new KeyValue(mode.name(), g.a(mode.name())));
    }
    return modes;
  }

  public static ObservableList<String> o() {
    return FXCollections.observableArrayList("en", "it");
  }

  public static void i() {
    try {
      d.a(AlertType.INFORMATION, l("/request", CPMateSettings.m()), d.f().a());
    }
    catch (Exception e) {
      d.a(e.getMessage(), d.f().a());
    }
  }

  public static void j() {
    Platform.exit();
  }

  /** Opens the clip list once the server accepts the stored email and key. */
  public static void m() {
    try {
      // Email and key travel as two lines. A refusal throws before e, so the clip list stays
      // closed and the registration window stays open with the answer.
      l("/check", CPMateSettings.m() + "\n" + CPMateSettings.n());
      e();
      d.f().a().close();
    }
    catch (Exception e) {
      d.a(e.getMessage(), d.f().a());
    }
  }

  /** Posts the body, or gets, at the server; a refusal throws its answer. */
  static String l(String aPath, String aBody) throws Exception {
    HttpURLConnection connection = (HttpURLConnection) new URL(
        System.getProperty("cpmate.server", "http://localhost:8088") + aPath).openConnection();
    // Writing a body turns the request into a POST; a null body leaves it a GET.
    if (aBody != null) {
      connection.setDoOutput(true);
      connection.getOutputStream().write(aBody.getBytes());
    }
    // Any status other than 200 throws, with the error body as its text.
    if (connection.getResponseCode() != 200) {
      throw new CPMateException(new String(connection.getErrorStream().readAllBytes()));
    }
    return new String(connection.getInputStream().readAllBytes());
  }
}
