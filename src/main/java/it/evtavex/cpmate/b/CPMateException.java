package it.evtavex.cpmate.b;

/**
 * Checked {@link Exception} raised by the application.
 */
public final class CPMateException extends Exception {

  /**
   * Creates the exception with the given message.
   * 
   * @param message the message of the exception
   */
  public CPMateException(String message) {
    super(message);
  }
}
