package li.rudin.mavenjs.plugin;

import java.util.Locale;

import li.rudin.mavenjs.api.Compiler;

/**
 * Test compiler registered in META-INF/services: upper-cases ".lower" files into ".upper" files and
 * fails on sources that contain "fail"
 */
public class UpperCaseCompiler implements Compiler {

    public String getSourceExtension() {
        return ".lower";
    }

    public String getTargetExtension() {
        return ".upper";
    }

    public String compile(final String sourceFile, final String source) {
        if (source.contains("fail"))
            throw new IllegalArgumentException(sourceFile);
        return source.toUpperCase(Locale.ROOT);
    }
}
