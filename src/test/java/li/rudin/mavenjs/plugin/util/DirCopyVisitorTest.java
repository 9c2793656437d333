package li.rudin.mavenjs.plugin.util;

import static org.junit.Assert.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import org.apache.maven.plugin.logging.SystemStreamLog;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Copies a tree over another as the optimize and test goals do
 */
public class DirCopyVisitorTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void copiesNestedTreeAndReplacesExistingFiles() throws Exception {
        final Path source = folder.newFolder("source").toPath();
        final Path target = folder.newFolder("target").toPath();
        Files.createDirectories(source.resolve("js/lib"));
        Files.write(source.resolve("js/lib/a.js"), "new a".getBytes());
        Files.write(source.resolve("b.css"), "new b".getBytes());
        Files.write(target.resolve("b.css"), "old b".getBytes());

        Files.walkFileTree(source, new DirCopyVisitor(target, new SystemStreamLog()));

        assertEquals("new a", new String(Files.readAllBytes(target.resolve("js/lib/a.js"))));
        assertEquals("new b", new String(Files.readAllBytes(target.resolve("b.css"))));
    }
}
