package it.evtavex.cpmate.logic;

import it.evtavex.cpmate.application.CPMateSettings;
import it.evtavex.cpmate.application.d;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;

/**
 * Writes the settings; a null leaves its setting unchanged.
 */
public final class c {

  /** Writes run on startup and creates or deletes the autostart entry. */
  public static void a(Boolean aRunOnStartup) throws Exception {
    Path entry = Path.of(System.getProperty("user.home"), ".config", "autostart", "cpmate.desktop");
    if (aRunOnStartup) {
      Files.createDirectories(entry.getParent());
      Files.writeString(entry, "[Desktop Entry]\nType=Application\nName=CPMate\nExec="
          + ProcessHandle.current().info().commandLine().orElseThrow() + "\n");
    }
    else {
      Files.deleteIfExists(entry);
    }
    CPMateSettings.v.put("g", aRunOnStartup.toString());
    CPMateSettings.v.flush();
  }

  /** Writes the settings named, in order, abfchdeijklomnqtrsp, and applies always on top. */
  public static void a(Object... aValues) throws Exception {
    for (int i = 0; i < aValues.length; i++) {
      if (aValues[i] != null) {
        CPMateSettings.v.put("abfchdeijklomnqtrsp".substring(i, i + 1), aValues[i].toString());
      }
    }
    CPMateSettings.v.flush();

    if (d.d().a() != null) {
      d.d().a().setAlwaysOnTop(CPMateSettings.b());
    }
  }

  public static void a(String aEmail, String aKey) throws Exception {
    a(null, null, null, null, null, null, null, null, null, null, null, null, aEmail, aKey);
  }

  public static String b() {
    return CPMateSettings.o();
  }

  public static Locale c() {
    return Locale.forLanguageTag(CPMateSettings.p());
  }
}
