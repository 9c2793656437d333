package li.rudin.mavenjs.example;

import li.rudin.mavenjs.api.Compiler;

/**
 * Compiles JSON data into an AMD module that returns it
 */
public class JsonCompiler implements Compiler {

    public String getSourceExtension() {
        return ".json";
    }

    public String getTargetExtension() {
        return ".js";
    }

    public String compile(final String sourceFile, final String source) {
        return "define(" + source.trim() + ");\n";
    }
}
