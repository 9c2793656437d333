/*
 * Runs Jasmine specs against the project's JavaScript through the jasmine-maven-plugin.
 * Dependencies are unpacked and the main output is copied into mavenjsBuildDir, the test output
 * into the separate mavenjsTestDir. The test goal starts only after that, since it reads both
 * copies. Output directories that do not exist are skipped. Copy failures become a
 * MojoFailureException, while failures raised by the executed goal itself propagate unchanged.
 */
package li.rudin.mavenjs.plugin;

import static org.twdata.maven.mojoexecutor.MojoExecutor.*;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import li.rudin.mavenjs.plugin.util.DirCopyVisitor;

import org.apache.maven.plugin.MojoExecutionException;
import org.apache.maven.plugin.MojoFailureException;
import org.apache.maven.plugin.logging.Log;
import org.apache.maven.plugins.annotations.LifecyclePhase;
import org.apache.maven.plugins.annotations.Mojo;
import org.apache.maven.plugins.annotations.Parameter;
import org.apache.maven.plugins.annotations.ResolutionScope;

/**
 * Runs jasmine unit tests
 */
@Mojo(
        requiresDependencyResolution = ResolutionScope.TEST,
        defaultPhase = LifecyclePhase.TEST,
        name = "test"
)
public class TestMojo extends AbstractMavenjsMojo {

    /**
     * Working copy of the test output; Jasmine reads specs from its js subfolder.
     */
    @Parameter(defaultValue = "${project.build.directory}/mavenjstest")
    String mavenjsTestDir;

    public void execute() throws MojoExecutionException, MojoFailureException {
        final Log logger = getLog();

        unpackDependencies();

        try {
            if (new File(project.getBuild().getOutputDirectory()).exists())
                Files.walkFileTree(Paths.get(project.getBuild().getOutputDirectory()), new DirCopyVisitor(Paths.get(mavenjsBuildDir), logger));
            if (new File(project.getBuild().getTestOutputDirectory()).exists())
                Files.walkFileTree(Paths.get(project.getBuild().getTestOutputDirectory()), new DirCopyVisitor(Paths.get(mavenjsTestDir), logger));

            // Uses the RequireJS spec runner template with require.js preloaded and points
            // jsSrcDir at the js folder of the working copy, which holds unpacked dependencies and
            // project output together.
            executeMojo(
                    plugin(
                            groupId("com.github.searls"),
                            artifactId("jasmine-maven-plugin"),
                            version("1.3.1.3")
                    ),
                    goal("test"),
                    configuration(
                            element(name("jsTestSrcDir"), mavenjsTestDir + "/js"),
                            element(name("jsSrcDir"), mavenjsBuildDir + "/js"),
                            element(name("specRunnerTemplate"), "REQUIRE_JS"),
                            element(name("preloadSources"),
                                    element(name("source"), "require.js")
                            )
                    ),
                    executionEnvironment(
                            project,
                            session,
                            pluginManager
                    )
            );

        } catch (IOException e) {
            logger.error(e);
            throw new MojoFailureException("test", e);
        }
    }
}
