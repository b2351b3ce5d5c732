/*
 * Parse error for a mismatched byte; both bytes print as decimal numbers.
 */
package cli;

public class ExpectedByteException extends ParseIOException {
  public ExpectedByteException(byte expected, byte read) {
    super("Expected '" + expected + "', got: '" + read + "'");
  }
}
