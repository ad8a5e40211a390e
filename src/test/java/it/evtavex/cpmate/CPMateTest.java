/*
 * Drives the real windows from the test thread: each helper posts its work to the JavaFX thread
 * through fx or runLater and reads the results back, and nodes are found by id across all open
 * windows. Setup points the preferences, home folder and server at local test values, starts the
 * Server class and the JavaFX runtime, checks the refused startup and opens the clip list as tool.
 * Before each case the preferences are cleared and the clips reloaded; at the end the Leave button
 * must end the JavaFX thread.
 */
package it.evtavex.cpmate;

import static org.junit.jupiter.api.Assertions.*;

import it.evtavex.cpmate.application.*;
import it.evtavex.cpmate.logic.b;

import java.nio.file.*;
import java.util.*;
import java.util.concurrent.*;

import javafx.application.Platform;
import javafx.event.EventType;
import javafx.scene.Node;
import javafx.scene.control.*;
import javafx.scene.input.*;
import javafx.stage.*;

import org.junit.jupiter.api.*;

/**
 * Works the windows as a user would, against the server stand-in.
 */
class CPMateTest {
  static final String REFUSED = "Refused: this server accepts no key", SERVER = "http://localhost:18088";
  static final Path NEWS = Path.of("target/news"), AUTOSTART = Path.of("target/home/.config/autostart/cpmate.desktop");
  static Stage tool;

  @BeforeAll
  static void startChecksKeyAndShowsStoredValues() throws Exception {
    // b reads user.home into a static field when it initializes, so these properties are set
    // before any program class runs.
    System.setProperty("java.util.prefs.userRoot", "target/prefs");
    System.setProperty("user.home", "target/home");
    System.setProperty("cpmate.server", SERVER);
    Files.writeString(NEWS, "");
    // Server sits in the unnamed package, which named packages cannot import, so it is reached by
    // reflection; its main returns once the server listens.
    Class.forName("Server").getMethod("main", String[].class).invoke(null, (Object) new String[] {"18088", "" + NEWS});
    Files.deleteIfExists(AUTOSTART);
    Platform.startup(() -> {});
    CPMateSettings.v.clear();
    set("m", "me@example.org", "n", "KEY-1", "b", "true", "i", "350", "k", "20");
    open();
    // start finds a stored key and runs the check, which the server refuses, so the registration
    // window stays open with an error alert.
    assertEquals(REFUSED, alert());
    assertEquals(List.of("Version: 1.7.05.18", "me@example.org", "KEY-1"),
        List.of(((Label) node("#lblVersion")).getText(), text("#tfEmail"), text("#tfRegKey")));
    tool = fx(() -> {
      b.e();
      return d.d().a();
    });
    // Width 350 and X 20 apply because settings e and d default to true.
    assertEquals(List.of(350.0, 20.0, true), List.of(tool.getWidth(), tool.getX(), tool.isAlwaysOnTop()));
  }

  @AfterAll
  static void leaveEndsProgram() throws Exception {
    Thread thread = fx(Thread::currentThread);
    Platform.runLater(() -> ((ButtonBase) node("#btnLeave")).fire());
    // The JavaFX thread ending within five seconds shows that the runtime exited.
    thread.join(5000);
    assertFalse(thread.isAlive());
  }

  @BeforeEach
  void clear() throws Exception {
    CPMateSettings.v.clear();
    // With the preferences cleared, the store mode is MEMORY, so the reload leaves both lists
    // empty even if a clip file exists.
    reload();
  }

  static List<String> reload() {
    return fx(() -> {
      b.b().clear();
      b.a().clear();
      b.h();
      return b.b();
    });
  }

  static Stage open() {
    return fx(() -> {
      Stage window = new Stage();
      // Each call reruns the startup checks on a new registration window, which replaces the one
      // held in d.f().
      new CPMate().start(window);
      return window;
    });
  }

  static void set(String... aKeysAndValues) {
    for (int i = 0; i < aKeysAndValues.length; i += 2) {
      CPMateSettings.v.put(aKeysAndValues[i], aKeysAndValues[i + 1]);
    }
  }

  static <T> T fx(Callable<T> aCall) {
    // Never call this from the JavaFX thread: the posted task could not run before get waits, so
    // it would time out. A timeout or a throwing call becomes an AssertionError.
    FutureTask<T> task = new FutureTask<>(aCall);
    Platform.runLater(task);
    try {
      return task.get(20, TimeUnit.SECONDS);
    }
    catch (Exception e) {
      throw new AssertionError(e);
    }
  }

  static <T extends Node> T node(String aId) {
    T node = null;
    // If several windows hold the id, the last one in Window.getWindows() wins; null when none
    // does.
    for (Window window : Window.getWindows()) {
      if (window.getScene().lookup(aId) != null) {
        node = (T) window.getScene().lookup(aId);
      }
    }
    return node;
  }

  /** @return the field's text, then replaced by the new one if given */
  static String text(String aId, String... aNewText) {
    return fx(() -> {
      TextField field = node(aId);
      String text = field.getText();
      field.setText(aNewText.length > 0 ? aNewText[0] : text);
      return text;
    });
  }

  /** Fires without waiting for the alert it may show. */
  static String click(String aId) {
    // runLater runs tasks in order, so the alert lookup runs after the handler and sees any alert
    // it showed.
    Platform.runLater(() -> ((ButtonBase) node(aId)).fire());
    return alert();
  }

  static String alert() {
    return fx(() -> {
      for (Window window : Window.getWindows()) {
        // Takes only the first dialog and closes it with OK, so a second call tells whether
        // another alert was left; null when none is showing.
        if (window.getScene().getRoot() instanceof DialogPane pane) {
          ((ButtonBase) pane.lookupButton(ButtonType.OK)).fire();
          return pane.getContentText();
        }
      }
      return null;
    });
  }

  static List<String> copy(String... aTexts) {
    return fx(() -> {
      for (String text : aTexts) {
        // The clipboard is set first, and b.d then records the text as last seen, so the
        // one-second poll finds it unchanged and ignores it.
        it.evtavex.b.a.b.a(text);
        b.d(text);
      }
      return b.b();
    });
  }

  static String select(String aLabel, KeyCode aKey) {
    return fx(() -> {
      ListView<String> list = node("#lvClip");
      list.getSelectionModel().select(aLabel);
      list.fireEvent(new KeyEvent(KeyEvent.KEY_RELEASED, "", "", aKey, false, false, false, false));
      return Clipboard.getSystemClipboard().getString();
    });
  }

  static Window mouse(EventType<MouseEvent> aType, MouseButton aButton, double aXY) {
    return fx(() -> {
      node("#lvClip").fireEvent(new MouseEvent(aType, aXY, aXY, aXY, aXY, aButton, 1, false, false, false, false, true,
          false, false, false, false, false, null));
      return Window.getWindows().get(Window.getWindows().size() - 1);
    });
  }

  static Stage preferences() {
    return fx(() -> {
      ((ButtonBase) node("#fpControlBoard").lookup(".button")).fire();
      return d.e().a();
    });
  }

  @Test
  void registrationButtonsStoreAndShowServerAnswer() {
    text("#tfEmail", " ");
    assertEquals("Provide an email!", click("#btnSendRequest"));
    assertNull(alert());
    assertEquals("", CPMateSettings.m());

    set("n", "KEY-1");
    text("#tfEmail", "me@example.org");
    assertEquals(REFUSED, click("#btnSendRequest"));
    assertEquals(List.of("me@example.org", "KEY-1"), List.of(CPMateSettings.m(), CPMateSettings.n()));

    text("#tfRegKey", "KEY-2");
    assertEquals(REFUSED, click("#btnCheckAndEnjoy"));
    assertEquals("KEY-2", CPMateSettings.n());
    // The refusal throws in m before e runs, so the latest registration window stays open and the
    // clip list holder still holds tool.
    assertTrue(d.f().a().isShowing());
    assertEquals(tool, d.d().a());
  }

  @Test
  void newsShowOnButtonAndOnceAtStartAndServerDownShowsErrors() throws Exception {
    Files.writeString(NEWS, "version=1.8.0\nmessage=Hi");
    set("m", "me@example.org");
    preferences();
    assertEquals("No news", click("#btnCheckForNotification"));
    set("r", "true", "s", "true");
    String news = click("#btnCheckForNotification");
    assertEquals("A new version is out: 1.8.0\nHi", news);
    open();
    // The startup check shows the same news once and stores it in q and t; the second open finds
    // them equal and shows nothing.
    assertEquals(news, alert());
    open();
    assertNull(alert());

    // l reads this property on each call, so every later request goes to a closed port.
    System.setProperty("cpmate.server", "http://localhost:1");
    for (String button : new String[] {"#btnSendRequest", "#btnCheckAndEnjoy", "#btnCheckForNotification"}) {
      assertTrue(click(button).contains("refused"));
    }
    // A failing startup check only prints its error, so no alert appears.
    assertTrue(open().isShowing());
    assertNull(alert());
    System.setProperty("cpmate.server", SERVER);
  }

  @Test
  void clipListHasPreferencesAndEndsTheProgramOnClose() {
    assertEquals(tool, preferences().getOwner());
    assertEquals(b.k, tool.getOnCloseRequest());
  }

  @Test
  void capturedClipsAreReusedHiddenAndDropped() {
    set("h", "5", "f", "true", "c", "12", "o", "FILE");
    // With h 5, f on and c 12, the blank text and the 18-character one are skipped, and "hello
    // again" shares the label "hello", so only abc is added, on top.
    assertEquals(List.of("abc", "hello"), copy("hello world", " \n ", "longer than twelve", "hello again", "abc"));
    assertEquals("hello world", select("hello", KeyCode.A));
    assertEquals(List.of("abc", "hello"), copy("hello world"));

    copy("three");
    select("abc", KeyCode.BACK_SPACE);
    select("three", KeyCode.DELETE);
    assertEquals(List.of("hello"), b.b());
    assertEquals(List.of(1L, 1L), List.of(it.evtavex.b.d.b.a.get("USBCKSPC"), it.evtavex.b.d.b.a.get("USDL")));
    // Expects abc back from the file and three gone: hiding leaves a clip in b.a(), while dropping
    // removes it before the file is rewritten.
    assertEquals(List.of("abc", "hello"), reload());
    set("o", "MEMORY");
    assertEquals(List.of(), reload());
  }

  @Test
  void dragOutOfListOpensEditorOrShowsError() {
    copy("dragged text");
    select("dragged text", KeyCode.A);
    Window newest = mouse(MouseEvent.DRAG_DETECTED, MouseButton.PRIMARY, 9);
    assertEquals(newest, mouse(MouseEvent.MOUSE_RELEASED, MouseButton.PRIMARY, 9));
    assertEquals(newest, mouse(MouseEvent.MOUSE_CLICKED, MouseButton.SECONDARY, 9));
    assertEquals("dragged text",
        ((TextArea) mouse(MouseEvent.MOUSE_RELEASED, MouseButton.PRIMARY, -20).getScene().getRoot()).getText());
    ((Map) b.a()).put("dragged text", "not a clip");
    mouse(MouseEvent.MOUSE_RELEASED, MouseButton.PRIMARY, -20);
    assertTrue(alert().startsWith("An error occurred trying to display the clip editor\n"));
  }

  @Test
  void preferencesShowSaveInItalianAndCancel() throws Exception {
    set("c", "123");
    Stage window = preferences();
    assertEquals("123", text("#tfMaxStringLength", "5x5"));
    text("#tfMaxLabelListLength", "");
    assertNotNull(click("#btnSave"));
    assertTrue(window.isShowing());
    assertEquals(1, CPMateSettings.v.keys().length);

    text("#tfMaxLabelListLength", "7");
    fx(() -> {
      ((ChoiceBox<?>) node("#chbStoreMode")).getSelectionModel().select(1);
      ((ChoiceBox<?>) node("#chbLanguage")).getSelectionModel().select(1);
      return null;
    });
    assertNull(click("#btnSave"));
    assertFalse(window.isShowing());
    assertEquals(List.of(55, (int) tool.getWidth(), "FILE", false),
        List.of(CPMateSettings.c(), CPMateSettings.i(), CPMateSettings.o(), tool.isAlwaysOnTop()));

    window = preferences();
    assertEquals(List.of("55", "Salva", "Come eliminare le voci?", "unknown"),
        List.of(text("#tfMaxStringLength", "1"), ((Button) node("#btnSave")).getText(), g.a("How to delete items?"), g.a("unknown")));
    click("#btnCancel");
    assertFalse(window.isShowing());
    assertEquals(55, CPMateSettings.c());
  }

  @Test
  void runOnStartupWritesAutostartAtOnce() throws Exception {
    preferences();
    click("#ckbRunOnStartup");
    assertTrue(Files.readString(AUTOSTART).contains("Exec=") && CPMateSettings.g());
    click("#ckbRunOnStartup");
    assertFalse(Files.exists(AUTOSTART));
    // A directory at the entry's path makes the write fail, and the alert is expected to name that
    // path.
    Files.createDirectories(AUTOSTART);
    assertTrue(click("#ckbRunOnStartup").contains("autostart"));
  }
}
