/*
 * Static helpers that delete app storage locations resolved through PathProvider, plus single
 * files, directories and named databases. Each method forwards to FileOps or DatabaseUtil and
 * returns that call's boolean, and clearAll chains several of them into one pass.
 */
package unnamed;

import java.io.File;

public final class CacheCleaner {

    private static final String TAG = "rc4";

    private CacheCleaner() {
    }

    public static boolean clearAppCache() {
        return FileOps.deletePath(PathProvider.getInstance().getCacheDir());
    }

    public static boolean clearSharedPrefs(final String name) {
        return FileOps.deletePath(PathProvider.getInstance().getSharedPrefsFile(name));
    }

    public static boolean clearFilesDir() {
        return FileOps.deletePath(PathProvider.getInstance().getFilesDir());
    }

    /**
     * Goes through PathProvider.getExternal(), unlike the other clear methods, which resolve paths
     * through getInstance().
     */
    public static boolean clearExternalCache() {
        return FileOps.deletePath(PathProvider.getExternal().getCacheDir());
    }

    public static boolean deleteFile(final String path) {
        return FileOps.deletePath(path);
    }

    public static boolean clearNoBackupFiles() {
        return FileOps.deletePath(PathProvider.getInstance().getNoBackupFilesDir());
    }

    public static boolean deleteDirectory(final File dir) {
        return FileOps.deleteRecursively(dir);
    }

    public static boolean deleteDatabase(final String name) {
        return DatabaseUtil.deleteDatabase(name);
    }

    public static boolean clearTempFiles() {
        return FileOps.deletePath(PathProvider.getInstance().getTempDir());
    }

    /**
     * Returns true only when both the storage sweep and the loop over the given paths finish
     * without throwing. The boolean results of the individual deletions are ignored, so a delete
     * that returns false still leaves the result true.
     */
    public static boolean clearAll(final String... paths) {
        boolean cleaned = false;
        boolean dataCleared;
        try {
            clearExternalCache();
            clearAppCache();
            clearFilesDir();
            clearTempFiles();
            clearNoBackupFiles();
            dataCleared = true;
        } catch (Exception e) {
            Logger3.error(TAG, e, "cleanApplicationData");
            dataCleared = false;
        }

        // A null varargs array makes the loop throw, which lands in the catch below and leaves
        // cleaned false.
        try {
            for (String path : paths) {
                deleteFile(path);
            }
            cleaned = dataCleared;
        } catch (Exception e) {
            Logger3.error(TAG, e, "cleanApplicationData");
        }
        return cleaned;
    }
}
