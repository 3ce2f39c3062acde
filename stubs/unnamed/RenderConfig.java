// Stand-in for the 4D-theme renderer's settings (not in the project): the renderer's stand-in reads no options.
package unnamed;

public final class RenderConfig {

    public static final class Options {
    }
}
