/*
 * Shared base for the plugin goals. Maven injects the project, session, plugin manager and the
 * working directory mavenjsBuildDir, and the two helpers run other plugins' goals inside the
 * current build through the mojo executor. Subclasses call unpackDependencies to fill
 * mavenjsBuildDir, then write a JSON config with the shared mapper and pass its path to optimize.
 * Both helpers read the injected fields, so they only work once Maven has set them, that is, from
 * execute.
 */
package li.rudin.mavenjs.plugin;

import static org.twdata.maven.mojoexecutor.MojoExecutor.*;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

import org.apache.maven.execution.MavenSession;
import org.apache.maven.plugin.AbstractMojo;
import org.apache.maven.plugin.BuildPluginManager;
import org.apache.maven.plugin.MojoExecutionException;
import org.apache.maven.plugins.annotations.Component;
import org.apache.maven.plugins.annotations.Parameter;
import org.apache.maven.project.MavenProject;

public abstract class AbstractMavenjsMojo extends AbstractMojo {

    @Parameter(defaultValue = "${project.build.directory}/mavenjs")
    String mavenjsBuildDir;

    @Parameter(defaultValue = "${project}", readonly = true)
    MavenProject project;

    @Parameter(defaultValue = "${session}", readonly = true)
    MavenSession session;

    @Component
    BuildPluginManager pluginManager;

    /**
     * One mapper per mojo instance, reused for every config file a subclass writes.
     */
    final ObjectMapper mapper = new ObjectMapper();

    protected AbstractMavenjsMojo() {
        // Map entries with null values should be omitted
        mapper.configure(SerializationFeature.WRITE_NULL_MAP_VALUES, false);
    }


    protected void unpackDependencies() throws MojoExecutionException {
        // Unpacks the project's resolved dependencies into mavenjsBuildDir, with an excludes
        // pattern aimed at class files; the dependency plugin version is fixed here.
        executeMojo(
                plugin(
                        groupId("org.apache.maven.plugins"),
                        artifactId("maven-dependency-plugin"),
                        version("2.8")
                ),
                goal("unpack-dependencies"),
                configuration(
                        element(name("outputDirectory"), mavenjsBuildDir),
                        element(name("excludes"), "**\\/*.class")
                ),
                executionEnvironment(
                        project,
                        session,
                        pluginManager
                )
        );
    }

    protected void optimize(final String configFile) throws MojoExecutionException {
        // Runs the RequireJS optimizer with nothing but the path of a config file, so the caller
        // must have written that file first and every other setting comes from it.
        executeMojo(
                plugin(
                        groupId("com.github.mcheely"),
                        artifactId("requirejs-maven-plugin"),
                        version("2.0.0")
                ),
                goal("optimize"),
                configuration(
                        element("configFile", configFile)
                ),
                executionEnvironment(
                        project,
                        session,
                        pluginManager
                )
        );
    }

}
