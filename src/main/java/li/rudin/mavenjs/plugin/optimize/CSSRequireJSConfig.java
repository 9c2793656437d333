package li.rudin.mavenjs.plugin.optimize;

/**
 * RequireJS optimizer build file that optimizes one stylesheet, inlining its imports
 */
public class CSSRequireJSConfig {

    private String out;
    private String cssIn;

    public String getOut() {
        return out;
    }

    public void setOut(final String out) {
        this.out = out;
    }

    public String getCssIn() {
        return cssIn;
    }

    public void setCssIn(final String cssIn) {
        this.cssIn = cssIn;
    }
}
