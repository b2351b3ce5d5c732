/*
 * Checks that ArgReader takes arguments in order from one iterator. nextRequired returns the next
 * one or throws MissingArgumentException carrying the given message. nextOrDefault falls back to
 * its default once the iterator is used up. It also checks that CommandContext returns the streams
 * and argument list it was given and refuses a null input stream or a null argument list with a
 * NullPointerException.
 */
package cli;

import org.apache.commons.cli.BasicParser;
import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

public class ArgReaderTest {

    @Test
    public void readsArgumentsAndFailsOnMissingOne() throws Exception {
        Iterator<String> args = Arrays.asList("prefs", "print").iterator();
        assertEquals("prefs", ArgReader.nextRequired(args, "需要插件名"));
        assertEquals("print", ArgReader.nextOrDefault(args, "list"));
        // Both arguments were taken above, so the iterator is empty here and the default "list" is
        // returned.
        assertEquals("list", ArgReader.nextOrDefault(args, "list"));
        MissingArgumentException e = assertThrows(MissingArgumentException.class,
                () -> ArgReader.nextRequired(args, "需要插件名"));
        assertEquals("需要插件名", e.getMessage());
    }

    @Test
    public void commandContextRefusesMissingParts() {
        List<String> args = Arrays.asList("a", "b");
        // An empty byte stream is enough for stdin because nothing is read from it.
        CommandContext context = new CommandContext(new ByteArrayInputStream(new byte[0]), System.out, System.err,
                new BasicParser(), args);
        assertEquals(args, context.getArguments());
        assertEquals(System.out, context.getStdout());
        assertThrows(NullPointerException.class, () -> new CommandContext(null, System.out, System.err,
                new BasicParser(), args));
        assertThrows(NullPointerException.class, () -> new CommandContext(System.in, System.out, System.err,
                new BasicParser(), null));
    }
}
