package li.rudin.mavenjs.api;

/**
 * A custom compiler that turns files with one extension into files with another, for example
 * ".coffee" into ".js"; users hand implementations in as dependencies of the plugin
 */
public interface Compiler {

    /**
     * The extension of the files this compiler reads, with its dot, for example ".coffee".
     */
    String getSourceExtension();

    /**
     * The extension that replaces the source extension in the written file, for example ".js".
     */
    String getTargetExtension();

    /**
     * Returns the compiled text of the given source; any exception fails the compile goal.
     */
    String compile(String sourceFile, String source) throws Exception;
}
