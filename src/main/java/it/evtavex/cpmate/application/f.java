package it.evtavex.cpmate.application;

/**
 * Where the clips are kept: in memory, or in a file that brings them back at the next start.
 */
public enum f {
  MEMORY, FILE
}
