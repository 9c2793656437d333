/*
 * Runs each registered compiler over the files already in the project's build output directory,
 * writing each compiled result next to its source. The walk runs only when that directory exists,
 * so a project with nothing in it skips the goal quietly. An IOException from the walk is logged
 * and turned into a build failure.
 */
package li.rudin.mavenjs.plugin;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import li.rudin.mavenjs.plugin.compile.CompilerVisitor;

import org.apache.maven.plugin.MojoExecutionException;
import org.apache.maven.plugin.MojoFailureException;
import org.apache.maven.plugin.logging.Log;
import org.apache.maven.plugins.annotations.LifecyclePhase;
import org.apache.maven.plugins.annotations.Mojo;

/**
 * Compiles JavaScript files with custom compilers
 */
@Mojo(
        defaultPhase = LifecyclePhase.COMPILE,
        name = "compile"
)
public class CompileMojo extends AbstractMavenjsMojo {

    public void execute() throws MojoExecutionException, MojoFailureException {
        final Log logger = getLog();

        try {
            logger.info("Mavenjs compiling: " + project.getBuild().getOutputDirectory());
            if (new File(project.getBuild().getOutputDirectory()).exists())
                Files.walkFileTree(Paths.get(project.getBuild().getOutputDirectory()), new CompilerVisitor(logger));

        } catch (IOException e) {
            // Any read, compile or write failure stops the build.
            logger.error(e);
            throw new MojoFailureException("compile", e);
        }
    }
}
