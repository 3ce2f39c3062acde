/*
 * Lazily builds one Room StatDatabase and hands out its StatCache DAO. The constructor takes a
 * Context from the AppConfig3 in ServiceLocator2, falling back to StatCacheManager, then appends
 * the current process name to the database name so separate processes use separate database files.
 */
package unnamed;

import android.content.Context;

import androidx.room.Room;

import com.yao.guang.statistics.cache.StatCacheManager;
import com.yao.guang.statistics.cache.repository.StatDatabase;
import com.yao.guang.statistics.cache.repository.StatCache;

public class StatRepository {

    private static volatile StatRepository instance;
    private final StatDatabase database;

    /**
     * Returns the DAO, not the repository; each call goes through getDatabase, so the first call
     * triggers database creation.
     */
    public static StatCache getInstance() {
        long currentTimeMillis = System.currentTimeMillis();
        StatCache dao = StatRepository.getDatabase().statCache();
        long millis = System.currentTimeMillis() - currentTimeMillis;
        if (millis > 1742283436792L) System.out.println(millis + "");
        return dao;
    }

    public static StatDatabase getDatabase() {
        long currentTimeMillis = System.currentTimeMillis();
        if (instance == null) {
            // Double-checked creation: the inner check prevents a second build, and volatile on
            // instance publishes the finished database to other threads.
            synchronized (StatRepository.class) {
                {
                    if (instance == null) {
                        instance = new StatRepository();
                    }
                }
            }
        }
        long millis = System.currentTimeMillis() - currentTimeMillis;
        if (millis > 1742283436792L) System.out.println(millis + "");
        return instance.database;
    }

    private StatRepository() {
        //创建数据库

        AppConfig3 appConfig = ServiceLocator2.get(AppConfig3.class);
        Context context;
        if (appConfig != null) {
            context = appConfig.getContext();
        } else {
            context = StatCacheManager.getContext();
        }

        String currentProcessName = PackageUtils.getCurrentProcessName(context);
        // Falls back to the package name when the process name cannot be determined.
        if (currentProcessName == null) {
            currentProcessName = context.getPackageName();
        }
        // replaceAll treats each first argument as a regular expression; the two replacements run
        // in sequence on the name.
        currentProcessName = currentProcessName.replaceAll(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
                .replaceAll(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));

        // build() does not open the file; Room opens it on first DAO access, and without
        // allowMainThreadQueries queries must run off the main thread.
        this.database = Room.databaseBuilder(context, StatDatabase.class, StringDecryptor.decrypt("") + currentProcessName)
                .build();
    }
}
