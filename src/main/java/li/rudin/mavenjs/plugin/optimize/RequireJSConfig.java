package li.rudin.mavenjs.plugin.optimize;

import java.util.ArrayList;
import java.util.List;

/**
 * RequireJS optimizer build file that bundles the included modules into one script
 */
public class RequireJSConfig {

    private String out;
    private String baseUrl;
    private String mainConfigFile;
    private final List<String> include = new ArrayList<>();

    public String getOut() {
        return out;
    }

    public void setOut(final String out) {
        this.out = out;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(final String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getMainConfigFile() {
        return mainConfigFile;
    }

    public void setMainConfigFile(final String mainConfigFile) {
        this.mainConfigFile = mainConfigFile;
    }

    public List<String> getInclude() {
        return include;
    }
}
