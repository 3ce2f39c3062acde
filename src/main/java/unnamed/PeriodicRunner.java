/*
 * Runs a task repeatedly through a Handler. Each MSG_RUN runs the task and posts the next run one
 * interval later. A flag saved in DialogPreferences records that the first run happened, so a
 * later instance waits one interval instead of the initial delay.
 */
package unnamed;

import android.os.Handler;
import android.util.Log;
import android.os.Message;

public class PeriodicRunner {
    private Runnable task;
    private long interval, delay;
    private boolean active;
    private DialogPreferences store = new DialogPreferences(AppBootstrap.getApp(), StringDecoder.decrypt(""));
    private Handler handler = new TickHandler();
    private static final int MSG_RESET = 0;
    private static final int MSG_SCHEDULE_NEXT = 1;
    private static final int MSG_IDLE = 2;
    private static final int MSG_RUN = 3;
    /**
     * Lets sendStartMessage post at most one start message until resetTimer sets it true again.
     */
    private boolean pending = true;

    public PeriodicRunner() {
        active = store.getBoolean(StringDecoder.decrypt(""), false);
    }

    public void schedule(Runnable task, long d, long m) {
        this.task = task;
        this.delay = d;
        this.interval = m;
        sendStartMessage();
    }

    /**
     * Cancels queued runs and runs the task at once on the caller's thread. Nothing is re-posted,
     * so runs resume only after another sendStartMessage.
     */
    public void runAndRestart() {
        resetTimer();
        task.run();
        if (!active)
            startTask();
    }

    public void sendStartMessage() {
        if (pending) {
            if (!active) {
                handler.sendEmptyMessage(MSG_SCHEDULE_NEXT);
            } else {
                handler.sendEmptyMessage(MSG_IDLE);
            }
        }
        Log.d(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
        pending = false;
    }

    private void startTask() {
        active = true;
        store.putBoolean(StringDecoder.decrypt(""), true);
        Log.d(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
    }

    public void resetTimer() {
        handler.removeMessages(MSG_RUN);
        Log.d(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
        pending = true;
    }

    public class TickHandler extends Handler {

        private TickHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_RESET:
                    removeMessages(MSG_RUN);
                    sendEmptyMessageDelayed(MSG_RUN, interval);
                    break;
                case MSG_SCHEDULE_NEXT:
                    Message message = Message.obtain();
                    message.what = MSG_RUN;
                    // arg1 lets MSG_RUN tell the first run from later ones. With a delay of 5000,
                    // the first run carries 5000 and later runs carry 0.
                    message.arg1 = (int) delay;
                    sendMessageDelayed(message, delay);
                    break;
                case MSG_IDLE:
                    sendEmptyMessageDelayed(MSG_RUN, interval);
                    break;
                case MSG_RUN:
                    task.run();
                    // only the first run, scheduled after the initial delay, marks the task as started
                    if (msg.arg1 == delay) {
                        startTask();
                    }
                    sendEmptyMessageDelayed(MSG_RUN, interval);
                    break;
            }
        }
    }
}
