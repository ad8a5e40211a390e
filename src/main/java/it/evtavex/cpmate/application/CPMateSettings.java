/*
 * Reads each setting from one shared user preferences node, under the key that matches its
 * getter's letter, and returns the default shown in that getter when the key is absent. c writes
 * through the same node and keys, so a new setting needs a matching letter in c's writers.
 */
package it.evtavex.cpmate.application;

import java.util.prefs.Preferences;

/**
 * The stored settings, each under its getter's name; i to l hold the clip list's bounds.
 */
public final class CPMateSettings {
  /**
   * Static and shared: clearing it makes every getter return its default again, which the tests do
   * before each case.
   */
  public static final Preferences v = Preferences.userNodeForPackage(CPMateSettings.class);

  public static boolean a() {
    return v.getBoolean("a", true);
  }

  public static boolean b() {
    return v.getBoolean("b", false);
  }

  public static int c() {
    // A stored text that does not parse as an int gives 10000 back, since getInt returns the
    // default then.
    return v.getInt("c", 10000);
  }

  public static boolean d() {
    return v.getBoolean("d", true);
  }

  public static boolean e() {
    return v.getBoolean("e", true);
  }

  public static boolean f() {
    return v.getBoolean("f", false);
  }

  public static boolean g() {
    return v.getBoolean("g", false);
  }

  public static int h() {
    return v.getInt("h", 40);
  }

  public static int i() {
    return v.getInt("i", 300);
  }

  public static int j() {
    return v.getInt("j", 400);
  }

  public static int k() {
    return v.getInt("k", 100);
  }

  public static int l() {
    return v.getInt("l", 100);
  }

  public static String m() {
    return v.get("m", "");
  }

  public static String n() {
    return v.get("n", "");
  }

  public static String o() {
    return v.get("o", "MEMORY");
  }

  public static String p() {
    return v.get("p", "en");
  }

  public static String q() {
    return v.get("q", "");
  }

  public static boolean r() {
    return v.getBoolean("r", false);
  }

  public static boolean s() {
    return v.getBoolean("s", false);
  }

  public static String t() {
    return v.get("t", "");
  }
}
