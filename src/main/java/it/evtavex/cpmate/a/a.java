package it.evtavex.cpmate.a;

/**
 * A clip: a text taken from the clipboard.
 */
public final class a {
  private final String a;

  public a(String aText) {
    a = aText;
  }

  public String a() {
    return a;
  }
}
