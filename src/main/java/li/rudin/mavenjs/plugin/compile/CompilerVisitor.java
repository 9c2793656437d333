/*
 * Visits each file in a walked tree and, for every loaded compiler whose source extension ends the
 * file's path, reads the file, compiles its text and writes the result beside it with the
 * extension swapped. Directories and non-matching files pass through untouched and the walk
 * otherwise continues. Any failure inside a compile is rethrown as an IOException, which ends the
 * walk.
 */
package li.rudin.mavenjs.plugin.compile;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.FileVisitResult;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.attribute.BasicFileAttributes;

import li.rudin.mavenjs.api.Compiler;
import li.rudin.mavenjs.api.CompilerLoader;
import li.rudin.mavenjs.servlet.StreamUtil;

import org.apache.maven.plugin.logging.Log;

/**
 * Compiles source files with the registered compilers into their target files
 */

public class CompilerVisitor extends SimpleFileVisitor<Path> {

    private final Log logger;

    public CompilerVisitor(final Log logger) throws IOException {
        this.logger = logger;
    }

    @Override
    public FileVisitResult visitFile(final Path sourceFile, final BasicFileAttributes attrs) throws IOException {
        for (final Compiler compiler : CompilerLoader.compilers) {
            if (sourceFile.toString().endsWith(compiler.getSourceExtension())) {

                // Swaps only the trailing extension: with source extension .ts and target
                // extension .js, /out/a.ts becomes /out/a.js. A file that matches several
                // compilers is compiled by each in turn.
                final String targetFilePath = sourceFile.toString().substring(0, sourceFile.toString().length() - compiler.getSourceExtension().length()) + compiler.getTargetExtension();
                final Path targetFile = Paths.get(targetFilePath);

                logger.info(sourceFile + " -> " + targetFile);

                // Opening the output stream truncates any existing target file before the source
                // is read.
                try (final FileInputStream inputStream = new FileInputStream(sourceFile.toFile());
                     final FileOutputStream outputStream = new FileOutputStream(targetFile.toFile())) {
                    final String txt = StreamUtil.streamToString(inputStream);
                    final String js = compiler.compile(sourceFile.toString(), txt);

                    outputStream.write(js.getBytes());
                } catch (final Exception e) {
                    throw new IOException("compile", e);
                }
            }
        }
        return FileVisitResult.CONTINUE;
    }
}
