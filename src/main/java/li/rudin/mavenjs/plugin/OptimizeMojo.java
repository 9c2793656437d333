/*
 * Builds optimized RequireJS bundles and stylesheets and copies them into webappOutput. It first
 * unpacks dependencies into mavenjsBuildDir and copies the build output tree there, so all later
 * paths point into that working copy. Each listed script and stylesheet gets its own config,
 * written to one fixed file per kind and read at once by optimize, so each pass overwrites the
 * previous config. Failures of the executed goals propagate as MojoExecutionException, while file
 * errors become a MojoFailureException.
 */
package li.rudin.mavenjs.plugin;

import static java.nio.file.StandardCopyOption.REPLACE_EXISTING;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import li.rudin.mavenjs.plugin.optimize.CSSRequireJSConfig;
import li.rudin.mavenjs.plugin.optimize.RequireJSConfig;
import li.rudin.mavenjs.plugin.util.DirCopyVisitor;

import org.apache.maven.plugin.MojoExecutionException;
import org.apache.maven.plugin.MojoFailureException;
import org.apache.maven.plugin.logging.Log;
import org.apache.maven.plugins.annotations.LifecyclePhase;
import org.apache.maven.plugins.annotations.Mojo;
import org.apache.maven.plugins.annotations.Parameter;
import org.apache.maven.plugins.annotations.ResolutionScope;

/**
 * Optimizes JavaScript files
 */
@Mojo(
        requiresDependencyResolution = ResolutionScope.TEST,
        defaultPhase = LifecyclePhase.PREPARE_PACKAGE,
        name = "optimize"
)
public class OptimizeMojo extends AbstractMavenjsMojo {

    /**
     * Module names, not paths: each is resolved as mavenjsBuildDir/js/<name>.js; left unset it is
     * null and the script loop is skipped.
     */
    @Parameter
    String scriptFiles[];
    /**
     * Stylesheet names resolved as mavenjsBuildDir/css/<name>.css; null skips the CSS loop.
     */
    @Parameter
    String cssFiles[];

    @Parameter(defaultValue = "${project.build.directory}/mavenjs_optimize_js.js")
    String jsConfigFile;

    @Parameter(defaultValue = "${project.build.directory}/mavenjs_optimize_css.js")
    String cssConfigFile;

    @Parameter(defaultValue = "${project.build.directory}/classes")
    String webappOutput;

    @SuppressWarnings("ResultOfMethodCallIgnored")
    public void execute() throws MojoExecutionException, MojoFailureException {
        final Log logger = getLog();

        unpackDependencies();

        try {
            if (new File(project.getBuild().getOutputDirectory()).exists())
                Files.walkFileTree(Paths.get(project.getBuild().getOutputDirectory()), new DirCopyVisitor(Paths.get(mavenjsBuildDir), logger));

            if (scriptFiles != null)
            for (String scriptFile : scriptFiles) {
                logger.info("Optimizing script: " + scriptFile);

                final RequireJSConfig jsOptimizerConfig = new RequireJSConfig();
                // The bundle overwrites the module's own file in the working copy: with
                // mavenjsBuildDir target/mavenjs and scriptFile app, baseUrl is target/mavenjs/js,
                // include is app and out is target/mavenjs/js/app.js, which is then copied to
                // webappOutput/js/app.js.
                jsOptimizerConfig.setOut(mavenjsBuildDir + "/js/" + scriptFile + ".js");
                jsOptimizerConfig.setBaseUrl(mavenjsBuildDir + "/js");
                jsOptimizerConfig.getInclude().add(scriptFile);

                // When lib.js is present it is handed over as the main config file, so the
                // optimizer reads the require configuration from it; otherwise none is set.
                if (new File(mavenjsBuildDir + "/js/lib.js").exists())
                    jsOptimizerConfig.setMainConfigFile(mavenjsBuildDir + "/js/lib.js");

                mapper.writeValue(new File(jsConfigFile), jsOptimizerConfig);

                optimize(jsConfigFile);

                // The target directory may not exist yet, and Files.copy would fail without it.
                new File(webappOutput + "/js").mkdirs();
                Files.copy(Paths.get(jsOptimizerConfig.getOut()), Paths.get(webappOutput + "/js/" + scriptFile + ".js"), REPLACE_EXISTING);
            }

            if (cssFiles != null)
            for (String cssFile : cssFiles) {
                logger.info("Optimizing stylesheet: " + cssFile);

                // A listed stylesheet with no matching file is skipped after the log line, whereas
                // script names are not checked.
                if (new File(mavenjsBuildDir + "/css/" + cssFile + ".css").exists()) {
                    final CSSRequireJSConfig cssOptimizerConfig = new CSSRequireJSConfig();
                    // Input and output are the same path, so the optimized stylesheet replaces the
                    // working copy before it is copied out.
                    cssOptimizerConfig.setOut(mavenjsBuildDir + "/css/" + cssFile + ".css");
                    cssOptimizerConfig.setCssIn(mavenjsBuildDir + "/css/" + cssFile + ".css");

                    mapper.writeValue(new File(cssConfigFile), cssOptimizerConfig);

                    optimize(cssConfigFile);

                    new File(webappOutput + "/css").mkdirs();
                    Files.copy(Paths.get(cssOptimizerConfig.getOut()), Paths.get(webappOutput + "/css/" + cssFile + ".css"), REPLACE_EXISTING);
                }
            }

        } catch (IOException e) {
            logger.error(e);
            throw new MojoFailureException("optimize", e);
        }
    }
}
