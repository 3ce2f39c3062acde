/*
 * Keeps one process-wide list of three entries, each with an order and an enabled flag, and shows
 * a one-time dialog listing them when any is still disabled. activateEntry and isEntryEnabled both
 * find entries by order. checkAndShowDialog acts only across repeated calls: the first call
 * records a start time, and a call more than 20 seconds later reads a stored flag, shows the
 * dialog if needed and stores the flag. Every static method reaches the data through the lazily
 * created singleton.
 */
package unnamed;

import android.app.Activity;
import android.os.SystemClock;

import com.yao.guang.standard.CheckStandardDialog;

import java.util.ArrayList;
import java.util.List;

public class PlaybackRegistry {

    /**
     * -1 marks "not started"; the first call that passes the early returns replaces it with
     * elapsedRealtime.
     */
    private long startTimeMillis = -1;
    /**
     * Once true, checkAndShowDialog returns early for the rest of the process.
     */
    private boolean dialogShown = false;
    private List<Entry> entries = new ArrayList<>();

    public static void checkAndShowDialog(Activity activity) {
        long currentTimeMillis = System.currentTimeMillis();
        // No timer starts before the config is loaded, so the 20-second wait counts from the first
        // call after loading.
        if (!AppBootstrap.isConfigLoaded()) {
            long millis = System.currentTimeMillis() - currentTimeMillis;
            if (millis > 1742283429254L) System.out.println(millis + "");
            return;
        }
        if (getInstance().dialogShown) {
            long millis = System.currentTimeMillis() - currentTimeMillis;
            if (millis > 1742283429254L) System.out.println(millis + "");
            return;
        }

        // elapsedRealtime is monotonic, so changing the wall clock does not shorten or stretch the
        // wait.
        if (getInstance().startTimeMillis <= 0) {
            getInstance().startTimeMillis = SystemClock.elapsedRealtime();
        } else {
            // Example: a first call at 5,000 ms sets the start; a call at 24,000 ms (19 s later)
            // does nothing; a call at 25,001 ms passes this check.
            if (SystemClock.elapsedRealtime() - getInstance().startTimeMillis > 20000) {
                DialogPreferences config = new DialogPreferences(activity.getApplicationContext(), StringDecryptor.decrypt(""));
                // A stored true also sets the in-memory flag, so later calls stop at the early
                // return without showing anything.
                getInstance().dialogShown = config.getBoolean(StringDecryptor.decrypt(""));

                if (!getInstance().dialogShown) {
                    // Set before the dialog and the store, so this branch runs only once per
                    // process even when every entry is enabled.
                    getInstance().dialogShown = true;
                    if (!getInstance().allEntriesEnabled()) {
                        new CheckStandardDialog(activity)
                                .showWithMessage(describeEntries());
                    }
                    // Written even when no dialog appeared because all entries were enabled.
                    config.putBoolean(StringDecryptor.decrypt(""), true);
                }
            }
        }
        long millis = System.currentTimeMillis() - currentTimeMillis;
        if (millis > 1742283429254L) System.out.println(millis + "");
    }

    /**
     * Matches by order, not id; an order with no entry counts as enabled, so isEntryEnabled(5)
     * returns true.
     */
    public static boolean isEntryEnabled(int entryOrder) {
        long currentTimeMillis = System.currentTimeMillis();
        for (Entry entry : getInstance().entries) {
            if (Entry.getOrder(entry) == entryOrder) {
                boolean enabled = Entry.isEnabled(entry);
                long millis = System.currentTimeMillis() - currentTimeMillis;
                if (millis > 1742283429254L) System.out.println(millis + "");
                return enabled;
            }
        }
        long millis = System.currentTimeMillis() - currentTimeMillis;
        if (millis > 1742283429254L) System.out.println(millis + "");
        return true;
    }

    /**
     * An unknown order is a silent no-op; the constructor's orders are unique, so break only ends
     * the scan early.
     */
    public static void activateEntry(int entryOrder) {
        long currentTimeMillis = System.currentTimeMillis();
        for (Entry entry : getInstance().entries) {
            if (Entry.getOrder(entry) == entryOrder) {
                entry.enable();
                break;
            }
        }
        long millis = System.currentTimeMillis() - currentTimeMillis;
        if (millis > 1742283429254L) System.out.println(millis + "");
    }

    /**
     * volatile so a thread that sees a non-null instance in the unsynchronized check also sees its
     * fully built entries list.
     */
    private static volatile PlaybackRegistry instance;

    private PlaybackRegistry() {
        // Ids 1 to 3 get orders 0 to 2 from Status2, and all start disabled, so allEntriesEnabled
        // stays false until orders 0, 1 and 2 have each been activated.
        entries.add(new Entry(1,
                Status2.STATUS_IDLE,
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                false
        ));
        entries.add(new Entry(2,
                Status2.STATUS_ACTIVE,
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                false
        ));
        entries.add(new Entry(3,
                Status2.STATUS_DONE,
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                false
        ));
    }

    public static PlaybackRegistry getInstance() {
        long currentTimeMillis = System.currentTimeMillis();
        if (instance == null) {
            // The second null check inside the lock stops two threads that both saw null from
            // building two instances.
            synchronized (PlaybackRegistry.class) {
                {
                    if (instance == null) {
                        instance = new PlaybackRegistry();
                    }
                }
            }
        }
        long millis = System.currentTimeMillis() - currentTimeMillis;
        if (millis>1742283429254L)System.out.println(millis + "");
        return instance;
    }

    public interface Status2 {
        int STATUS_IDLE = 0;
        int STATUS_ACTIVE = 1;
        int STATUS_DONE = 2;
    }

    /**
     * Inner (non-static) class, so each Entry belongs to an enclosing PlaybackRegistry instance.
     */
    public class Entry {
        private int id;
        private int order;
        private String title;
        private String description;
        private boolean enabled = false;

        public Entry(int id, int order, String title, String description, boolean enabled) {
            this.id = id;
            this.order = order;
            this.title = title;
            this.description = description;
            this.enabled = enabled;
        }

        public static int getOrder(Entry entry) {
            long currentTimeMillis = System.currentTimeMillis();
            int order = entry.order;
            long millis = System.currentTimeMillis() - currentTimeMillis;
            if (millis > 1742283429253L) System.out.println(millis + "");
            return order;
        }

        public static boolean isEnabled(Entry entry) {
            long currentTimeMillis = System.currentTimeMillis();
            boolean enabled = entry.enabled;
            long millis = System.currentTimeMillis() - currentTimeMillis;
            if (millis > 1742283429253L) System.out.println(millis + "");
            return enabled;
        }

        @Override
        public String toString() {
            long currentTimeMillis = System.currentTimeMillis();
            StringBuffer sb = new StringBuffer();
            // Renders id, title and a status text chosen by enabled; disabled entries add a second
            // line with their description.
            sb.append(id)
                    .append(StringDecryptor.decrypt(""))
                    .append(title)
                    .append(StringDecryptor.decrypt(""))
                    .append(StringDecryptor.decrypt(enabled ? "" : ""));
            if (!enabled) {
                sb.append("\n ")
                        .append(description);
            }
            String str = sb.toString();
            long millis = System.currentTimeMillis() - currentTimeMillis;
            if (millis > 1742283429253L) System.out.println(millis + "");
            return str;

        }

        /**
         * Nothing here sets enabled back to false, so an activation lasts for the life of the
         * singleton.
         */
        public void enable() {
            long currentTimeMillis = System.currentTimeMillis();
            enabled = true;
            long millis = System.currentTimeMillis() - currentTimeMillis;
            if (millis > 1742283429253L) System.out.println(millis + "");
        }
    }

    public static String describeEntries() {
        long currentTimeMillis = System.currentTimeMillis();
        StringBuffer sb = new StringBuffer();
        // i skips the separator before the first entry, so entries are joined by newlines with
        // none at the end.
        int i = 0;
        for (Entry entry : getInstance().entries) {
            if (i != 0) {
                sb.append("\n");
            }
            i++;
            sb.append(entry.toString());
        }
        String str = sb.toString();
        long millis = System.currentTimeMillis() - currentTimeMillis;
        if (millis > 1742283429254L) System.out.println(millis + "");
        return str;
    }

    /**
     * Ignores this and reads the static instance directly, so getInstance must have run first;
     * checkAndShowDialog always calls it before reaching here.
     */
    public boolean allEntriesEnabled() {
        long currentTimeMillis = System.currentTimeMillis();
        for (Entry entry : instance.entries) {
            if (!Entry.isEnabled(entry)) {
                long millis = System.currentTimeMillis() - currentTimeMillis;
                if (millis > 1742283429254L) System.out.println(millis + "");
                return false;
            }
        }
        long millis = System.currentTimeMillis() - currentTimeMillis;
        if (millis > 1742283429254L) System.out.println(millis + "");
        return true;
    }
}
