package it.evtavex.b.a;

import javafx.scene.input.Clipboard;
import javafx.scene.input.ClipboardContent;

/**
 * Stand-in for the maker's library: puts a text on the system clipboard, on the JavaFX thread.
 */
public final class b {

  public static void a(String aText) {
    ClipboardContent content = new ClipboardContent();
    content.putString(aText);
    Clipboard.getSystemClipboard().setContent(content);
  }
}
