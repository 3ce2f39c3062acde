package unnamed;

public interface Listeners {
    /**
     * SpeedControl reads and sets a speed value.
     */
    public static interface SpeedControl {
        public int getSpeed();
        public void setSpeed(int speed);
    }

    /**
 * Timer2 receives start, end and elapsed-time values and can be reset.
 */
    public static interface Timer2 {
        public void end(long time);

        public void reset();

        public void setElapsed(long elapsed);

        public void start(long time);
    }
}
