package it.evtavex.b.b;

/**
 * Stand-in for the maker's library: tells a null or blank text.
 */
public final class a {

  public static boolean a(String aText) {
    return aText == null || aText.isBlank();
  }
}
