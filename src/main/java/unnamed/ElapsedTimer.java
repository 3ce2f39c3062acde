/*
 * Measures elapsed seconds since construction or the latest resetTimer call, using the monotonic
 * System.nanoTime clock.
 */
package unnamed;

public class ElapsedTimer {
    private long startNanos;

    public ElapsedTimer() {
        resetTimer();
    }

    public float getElapsedSeconds() {
        return (System.nanoTime() - startNanos) / 1000L * 1f / 1000000f;
    }

    public void resetTimer() {
        startNanos = System.nanoTime();
    }
}
