package li.rudin.mavenjs.api;

import java.util.ArrayList;
import java.util.List;
import java.util.ServiceLoader;

/**
 * Holds every compiler registered in META-INF/services on the plugin's class path
 */
public class CompilerLoader {

    /**
     * Loaded once with the plugin's own class loader, which holds the dependencies that a user
     * declares for the plugin, and kept as a list so parallel builds can iterate it safely.
     */
    public static final List<Compiler> compilers = new ArrayList<>();

    static {
        for (final Compiler compiler : ServiceLoader.load(Compiler.class, CompilerLoader.class.getClassLoader()))
            compilers.add(compiler);
    }
}
