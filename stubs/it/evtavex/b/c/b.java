/*
 * Adds a blank tray icon if none exists, then returns the first.
 */
package it.evtavex.b.c;

import java.awt.SystemTray;
import java.awt.TrayIcon;
import java.awt.image.BufferedImage;

/**
 * Stand-in for the maker's library: the program's tray icon, a blank image.
 */
public final class b {

  public static boolean b() {
    return SystemTray.isSupported();
  }

  public static synchronized TrayIcon a() throws it.evtavex.a.a {
    try {
      SystemTray tray = SystemTray.getSystemTray();
      if (tray.getTrayIcons().length == 0) {
        tray.add(new TrayIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB)));
      }
      return tray.getTrayIcons()[0];
    }
    catch (Exception e) {
      throw new it.evtavex.a.a("No system tray: " + e);
    }
  }
}
