/*
 * Pairs a key with a display value: equality and hash use the key alone, while toString returns
 * the value.
 */
package it.evtavex.cpmate.c;

public final class KeyValue {

  private final String key;
  private final String value;

  public KeyValue(String aKey, String aValue) {
    key = aKey;
    value = aValue;
  }

  /**
   * @return the key
   */
  public final String getKey() {
    return key;
  }

  /**
   * Returns the value, not the key, so a control listing these items shows the value text.
   */
  @Override
  public final String toString() {
    return value;
  }

  @Override
  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null || getClass() != obj.getClass()) {
      return false;
    }

    KeyValue keyValue = (KeyValue) obj;

    return key.equals(keyValue.key);
  }

  @Override
  public final int hashCode() {
    return key.hashCode();
  }
}
