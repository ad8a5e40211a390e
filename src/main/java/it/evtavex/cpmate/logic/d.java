/*
 * Fetches the server's news as properties, keeps the newer version and the message only when their
 * settings are on, and shows them. A startup check stores what it found, so the same news appears
 * once, while the button shows everything, or "No news".
 */
package it.evtavex.cpmate.logic;

import it.evtavex.cpmate.application.CPMateSettings;
import it.evtavex.cpmate.application.g;

import java.io.StringReader;
import java.util.Arrays;
import java.util.Properties;

import javafx.scene.control.Alert.AlertType;
import javafx.stage.Stage;

/**
 * The notification check against the server's news.
 */
public final class d {
  /** Shows the news asked for: with false only what is new, and a failure is only printed. */
  public static void a(boolean aAll) {
    Stage owner = it.evtavex.cpmate.application.d.e().a();
    try {
      Properties news = new Properties();
      news.load(new StringReader(b.l("/news", null)));
      String version = news.getProperty("version", "0");
      String message = news.getProperty("message", "");
      // Versions compare part by part as ints: "1.8.0" gives [1, 8, 0] against [1, 7, 5, 18] and
      // is newer at 8 > 7; an equal version compares as 0 and is dropped. A part that is not a
      // number throws into the catch.
      version = CPMateSettings.r() && Arrays.compare(b(version), b("1.7.05.18")) > 0
          && (aAll || !version.equals(CPMateSettings.q())) ? version : null;
      message = CPMateSettings.s() && !message.isEmpty() && (aAll || !message.equals(CPMateSettings.t())) ? message
          : null;
      if (!aAll) {
        // Positions 14 and 15 write keys q and t; a null leaves the stored value as it was.
        c.a(null, null, null, null, null, null, null, null, null, null, null, null, null, null, version, message);
      }

      String text = (version == null ? "" : g.a("A new version is out:") + " " + version + "\n")
          + (message == null ? "" : message);
      if (aAll || !text.isEmpty()) {
        it.evtavex.cpmate.application.d.a(AlertType.INFORMATION, text.isEmpty() ? g.a("No news") : text, owner);
      }
    }
    catch (Exception e) {
      if (aAll) {
        it.evtavex.cpmate.application.d.a(e.getMessage(), owner);
      }
      else {
        e.printStackTrace();
      }
    }
  }

  private static int[] b(String aVersion) {
    return Arrays.stream(aVersion.split("\\.")).mapToInt(Integer::parseInt).toArray();
  }
}
