/*
 * Returns the translation of an English text from the g bundle for the stored language, or the
 * text itself when no bundle or key is found, and can translate every labeled node under a parent.
 */
package it.evtavex.cpmate.application;

import it.evtavex.cpmate.logic.c;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.control.Labeled;

/**
 * Translates the program's English texts into the stored language.
 */
public final class g {

  public static String a(String aText) {
    try {
      return ResourceBundle.getBundle(g.class.getName(), c.c(),
          ResourceBundle.Control.getNoFallbackControl(ResourceBundle.Control.FORMAT_PROPERTIES)).getString(aText);
    }
    catch (MissingResourceException e) {
      return aText;
    }
  }

  public static void a(Parent aParent) {
    for (Node node : aParent.getChildrenUnmodifiable()) {
      if (node instanceof Labeled labeled) {
        labeled.setText(a(labeled.getText()));
      }
      // Not an else: every Labeled is also a Parent, so a button's children are visited too.
      if (node instanceof Parent parent) {
        a(parent);
      }
    }
  }
}
