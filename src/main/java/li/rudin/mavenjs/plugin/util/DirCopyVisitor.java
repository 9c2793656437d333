package li.rudin.mavenjs.plugin.util;

import static java.nio.file.StandardCopyOption.REPLACE_EXISTING;

import java.io.IOException;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.attribute.BasicFileAttributes;

import org.apache.maven.plugin.logging.Log;

/**
 * Copies the walked tree into a target directory, keeping relative paths and replacing files
 * that are already there
 */
public class DirCopyVisitor extends SimpleFileVisitor<Path> {

    private final Path target;
    private final Log logger;

    /**
     * The first directory visited is the root of the walk; all paths are taken relative to it.
     */
    private Path source;

    public DirCopyVisitor(final Path target, final Log logger) {
        this.target = target;
        this.logger = logger;
    }

    @Override
    public FileVisitResult preVisitDirectory(final Path dir, final BasicFileAttributes attrs) throws IOException {
        if (source == null)
            source = dir;
        Files.createDirectories(target.resolve(source.relativize(dir)));
        return FileVisitResult.CONTINUE;
    }

    @Override
    public FileVisitResult visitFile(final Path file, final BasicFileAttributes attrs) throws IOException {
        final Path targetFile = target.resolve(source.relativize(file));
        logger.debug(file + " -> " + targetFile);
        Files.copy(file, targetFile, REPLACE_EXISTING);
        return FileVisitResult.CONTINUE;
    }
}
