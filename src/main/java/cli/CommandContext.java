package cli;

import java.io.InputStream;
import java.io.PrintStream;
import java.util.List;

import common.Checks;

import settings.Settings;

public class CommandContext {
  public final PrintStream stdout;
  public final Settings config;
  public final List<String> arguments;

  /**
   * Every argument must be non-null, but stdin and stderr are only checked, never stored.
   */
  public CommandContext(
      InputStream stdin,
      PrintStream stdout,
      PrintStream stderr,
      Settings config,
      List<String> arguments) {
    Checks.checkNotNull(stdin);
    this.stdout = Checks.checkNotNull(stdout);
    Checks.checkNotNull(stderr);
    this.config = Checks.checkNotNull(config);
    this.arguments = Checks.checkNotNull(arguments);
  }

  public List<String> getArguments() {
    return this.arguments;
  }

  public PrintStream getStdout() {
    return stdout;
  }
}
