package it.evtavex.a;

/**
 * Stand-in for the maker's library: its checked exception.
 */
public class a extends Exception {

  public a(String aMessage) {
    super(aMessage);
  }
}
