/*
 * CLI error raised when a required argument is absent, carrying its message.
 */
package cli;

public class MissingArgumentException extends CliException {
  public MissingArgumentException(String openStruction) {
    super(openStruction);
  }
}
