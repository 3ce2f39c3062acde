/*
 * Measures wall-clock intervals in milliseconds from one stored start mark, which the default
 * constructor sets at once and which start or lap reset.
 */
package unnamed;

public class ElapsedTimer2 {

    private long startTime;

    public ElapsedTimer2() {
        this(true);
    }

    public ElapsedTimer2(final boolean startNow) {
        if (startNow) {
            // With startNow false, startTime stays 0 until start is called, so elapsedSinceStart
            // returns the current epoch milliseconds.
            this.start();
        }
    }

    public long getStartTime() {
        return this.startTime;
    }

    public long start() {
        return this.startTime = System.currentTimeMillis();
    }

    public long elapsedSinceStart() {
        return System.currentTimeMillis() - this.startTime;
    }

    public long lap() {
        final long now = System.currentTimeMillis();
        final long elapsed = now - this.startTime;
        // Moving the mark makes laps consecutive: starting at 1000, laps at 1250 and 1600 return
        // 250, then 350.
        this.startTime = now;
        return elapsed;
    }
}
