/*
 * IOException for malformed input, extended by the byte-mismatch parse error.
 */
package cli;

import java.io.IOException;

public class ParseIOException extends IOException {
  public ParseIOException(String reason) {
    super(reason);
  }
}
