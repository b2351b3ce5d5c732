/*
 * Helpers that take the next command-line argument from an iterator, either failing with
 * MissingArgumentException when none is left or falling back to a default.
 */
package cli;

import java.util.Iterator;

public class ArgReader {
  public static String nextRequired(Iterator<String> iter, String openStruction)
      throws MissingArgumentException {
    if (!iter.hasNext()) {
      throw new MissingArgumentException(openStruction);
    }
    return iter.next();
  }

  public static String nextOrDefault(Iterator<String> iter, String defaultValue) {
    if (!iter.hasNext()) {
      return defaultValue;
    }

    return iter.next();
  }
}
