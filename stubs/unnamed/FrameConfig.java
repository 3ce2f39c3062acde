// Stand-in for the 4D-theme renderer's frame setting (not in the project): the time of one frame at 30 frames a second.
package unnamed;

public final class FrameConfig {
    public static final FrameConfig INSTANCE = new FrameConfig();

    private static final int FRAMES_PER_SECOND = 30;

    public long getFrameCost() {
        return 1000L / FRAMES_PER_SECOND;
    }
}
