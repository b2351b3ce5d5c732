package cli;

/**
 * An interface that commands must implement.
 */
public interface Command {
  /** @return The name of the command. */
  public String getName();

  /**
   * Executes the command.
   *
   * @param context The context to work in.
   */
  public void execute(CommandContext context) throws CliException;
}
