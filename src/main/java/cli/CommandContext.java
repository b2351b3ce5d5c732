/*
 * Bundles what a command runs with: its output stream, option parser and argument list, checking
 * each of the five constructor arguments for null.
 */
package cli;

import java.io.InputStream;
import java.io.PrintStream;
import java.util.List;

import com.facebook.stetho.common.Util;

import org.apache.commons.cli.CommandLineParser;

public class CommandContext {
  public final PrintStream stdout;
  public final CommandLineParser config;
  public final List<String> arguments;

  public CommandContext(
      InputStream stdin,
      PrintStream stdout,
      PrintStream stderr,
      CommandLineParser config,
      List<String> arguments) {
    // Util.throwIfNull returns its argument once it is non-null, which lets each check and
    // assignment share one line.
    Util.throwIfNull(stdin);
    this.stdout = Util.throwIfNull(stdout);
    Util.throwIfNull(stderr);
    this.config = Util.throwIfNull(config);
    this.arguments = Util.throwIfNull(arguments);
  }

  public List<String> getArguments() {
    return this.arguments;
  }

  public PrintStream getStdout() {
    return stdout;
  }
}
