package cli;

/**
 * A generic CLI exception.
 */
public class CliException extends Exception {
  /**
   * reason becomes the message returned by getMessage.
   */
  public CliException(String reason) {
    super(reason);
  }
}
