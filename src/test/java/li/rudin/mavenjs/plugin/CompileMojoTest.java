package li.rudin.mavenjs.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.apache.maven.plugin.MojoFailureException;
import org.apache.maven.project.MavenProject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs the compile goal on a temporary output folder with the registered test compiler
 */
public class CompileMojoTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private CompileMojo mojo(final File outputDirectory) {
        final CompileMojo mojo = new CompileMojo();
        mojo.project = new MavenProject();
        mojo.project.getBuild().setOutputDirectory(outputDirectory.getPath());
        return mojo;
    }

    private Path source(final String text) throws IOException {
        final Path source = folder.getRoot().toPath().resolve("js/a.lower");
        Files.createDirectories(source.getParent());
        return Files.write(source, text.getBytes());
    }

    @Test
    public void writesTargetWithSwappedExtensionAndKeepsSource() throws Exception {
        final Path source = source("define({});");

        mojo(folder.getRoot()).execute();

        assertEquals("DEFINE({});", new String(Files.readAllBytes(source.resolveSibling("a.upper"))));
        assertTrue(Files.exists(source));
    }

    @Test
    public void failingCompilerFailsGoal() throws Exception {
        source("fail");
        try {
            mojo(folder.getRoot()).execute();
            fail();
        } catch (final MojoFailureException e) {
            assertEquals("compile", e.getMessage());
        }
    }

    @Test
    public void missingOutputFolderIsSkipped() throws Exception {
        mojo(new File(folder.getRoot(), "missing")).execute();
    }
}
