/*
 * Wraps TimerBase in a countdown that repeats a fixed or unlimited number of rounds, with a
 * running flag that makes start do nothing while a round is active. The remaining field starts at
 * the count given to the constructor, and each onTick either restarts the timer through tickOnce
 * or, on the last count, clears the flag. A count of INFINITE is never decremented, so that timer
 * keeps restarting. Every method except the constructors measures its own duration and prints it
 * only above a fixed threshold.
 */
package unnamed;

public class CountdownTimer extends TimerBase
{
    /**
     * Defaults the repeat count to INFINITE, so ticks keep restarting the timer and there is no
     * final round.
     */
    public CountdownTimer(final long millisInFuture,
                          final long countDownInterval)
    {
        this(millisInFuture, countDownInterval, INFINITE);
    }

    /**
     * stop clears running before start runs; without it, start would see running as true and
     * return without restarting the base timer.
     */
    private void tickOnce()
    {
        long start = System.currentTimeMillis();
        stop();
        start();
        long end = System.currentTimeMillis();
        // Prints the elapsed milliseconds only when the span exceeds this fixed threshold; the
        // same check ends each method below.
        if (end - start > 1742283428738L) {
            System.out.println(end - start + "ms)");
        }
    }

    @Override
    public synchronized final void cancel()
    {
        long start = System.currentTimeMillis();
        super.cancel();
        // Clearing the flag after cancelling lets a later start or begin run again.
        running = false;
        long end = System.currentTimeMillis();
        if (end - start > 1742283428738L) {
            System.out.println(end - start + "ms)");
        }
    }

    @Override
    public synchronized final TimerBase start()
    {
        long start = System.currentTimeMillis();
        // A second start while running returns this timer unchanged instead of starting the base
        // timer twice.
        if (running)
        {
            long end = System.currentTimeMillis();
            if (end - start > 1742283428738L) {
                System.out.println(end - start + "ms)");
            }
            return this;
        }

        running = true;
        TimerBase timer = super.start();
        long end = System.currentTimeMillis();
        if (end - start > 1742283428738L) {
            System.out.println(end - start + "ms)");
        }
        return timer;
    }

    public void resetRunning()
    {
        long start = System.currentTimeMillis();
        running = false;
        long end = System.currentTimeMillis();
        if (end - start > 1742283428738L) {
            System.out.println(end - start + "ms)");
        }
    }

    @Override
    public final void onTick(long millisUntilFinished)
    {
        long start = System.currentTimeMillis();
        // An INFINITE count is never decremented, so this comparison stays true on every tick.
        if (remaining == INFINITE)
        {
            tickOnce();
            delay(INFINITE);
        } else
        {
            // Example: built with times 3, ticks one and two leave 2 and 1 and restart; the third
            // tick reaches 0 and clears the running flag. A count of 1 or less ends on the first
            // tick.
            if (--remaining > 0)
            {
                tickOnce();
                delay(remaining);
            } else
            {
                delay(0); // 最后一次
                resetRunning();
            }
        }
        long end = System.currentTimeMillis();
        if (end - start > 1742283428738L) {
            System.out.println(end - start + "ms)");
        }
    }

    @Override
    public synchronized final void stop()
    {
        long start = System.currentTimeMillis();
        super.stop();
        running = false;
        long end = System.currentTimeMillis();
        if (end - start > 1742283428738L) {
            System.out.println(end - start + "ms)");
        }
    }

    /**
     * Only pauses; pause clears running, so a later start or begin is not ignored.
     */
    public void reschedule()
    {
        long start = System.currentTimeMillis();
        this.pause();
        long end = System.currentTimeMillis();
        if (end - start > 1742283428738L) {
            System.out.println(end - start + "ms)");
        }
    }

    public void delay(int delayTime)
    {
        long start = System.currentTimeMillis();
        long end = System.currentTimeMillis();
        if (end - start > 1742283428738L) {
            System.out.println(end - start + "ms)");
        }
    }

    @Override
    public synchronized final TimerBase pause()
    {
        long start = System.currentTimeMillis();
        // running is cleared before delegating here, whereas cancel and stop clear it after.
        running = false;
        TimerBase timer = super.pause();
        long end = System.currentTimeMillis();
        if (end - start > 1742283428738L) {
            System.out.println(end - start + "ms)");
        }
		return timer;
    }

    public void begin()
    {
        long start = System.currentTimeMillis();
        this.start();
        long end = System.currentTimeMillis();
        if (end - start > 1742283428738L) {
            System.out.println(end - start + "ms)");
        }
    }

    @Override
    public void onProgress(long millisUntilFinished)
    {
        long start = System.currentTimeMillis();
        long end = System.currentTimeMillis();
        if (end - start > 1742283428738L) {
            System.out.println(end - start + "ms)");
        }
    }

    private boolean running = false;
    private int remaining;
    /**
     * Count that means repeat without end; onTick checks for it before decrementing.
     */
    public static final int INFINITE = Integer.MAX_VALUE;
    /**
     * times sets how many ticks run before the final one clears the running flag.
     */
    public CountdownTimer(final long millisInFuture,
                          final long countDownInterval, final int times)
    {
        super(millisInFuture, countDownInterval);
        this.remaining = times;
    }
}
