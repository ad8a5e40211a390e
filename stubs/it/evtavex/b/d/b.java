package it.evtavex.b.d;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the maker's usage-statistics service: named counters kept in memory.
 */
public final class b {
  public static final Map<String, Long> a = new HashMap<>();

  public static synchronized void a(String aName, long aCount) {
    a.merge(aName, aCount, Long::sum);
  }
}
