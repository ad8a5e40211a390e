package it.evtavex.cpmate.logic;

/**
 * A task whose failure b.a(a, String) shows to the user.
 */
public interface a {
  void a() throws Exception;
}
