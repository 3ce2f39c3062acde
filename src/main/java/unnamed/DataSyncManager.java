/*
 * Keeps one Catalog in a soft-referenced memory cache and in an MMKV store, where each document's
 * JSON is stored under its author value and a list key holds all those keys joined by a separator.
 * cacheAndSave caches a catalog and then, on a worker thread, rewrites that key list and the sync
 * time and removes entries and cached files whose keys dropped out of the list. Document bodies
 * are written separately through saveItem. getCachedGroup returns the memory copy or rebuilds it
 * from the stored list, and updateItemInGroups patches matching documents and writes them back.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import com.alibaba.fastjson.JSON;
import com.tencent.mmkv.MMKV;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class DataSyncManager {

    public static final String MMKV_NAME = StringDecryptor.decrypt("");
    private static final String PENDING_KEY = StringDecryptor.decrypt("");
    public static final String CACHE_KEY = StringDecryptor.decrypt("");
    public static final String SYNC_TIME_KEY = StringDecryptor.decrypt("");
    private static final String GROUP_LIST_KEY = StringDecryptor.decrypt("");
    /**
     * The memory copy may be reclaimed when memory is low, and readers then fall back to
     * loadFromDisk.
     */
    private static final Map<String, SoftReference<Object>> cache = new ConcurrentHashMap<>();


    /**
     * Both lists are split with the same separator and compared pairwise: for old keys a, b, c and
     * new keys b, c, only a's entry and cached file are removed. An empty or null old list removes
     * nothing.
     */
    private static void removeStaleKeys(MMKV mmkv, String oldJson, String newJson) throws Exception {

        // 处理旧数据：删除未出现在新 page 中的旧 groupId
        if (!TextUtils.isEmpty(oldJson)) {
            String[] oldPages = oldJson.split(StringDecryptor.decrypt(""));

            String[] newPages = newJson.split(StringDecryptor.decrypt(""));

            for (String oldGroupId : oldPages) {
                boolean isInNewPages = false;

                for (String newGroupId : newPages) {
                    if (oldGroupId.equals(newGroupId)) {
                        isInNewPages = true;
                        break;
                    }
                }

                if (!isInNewPages) {
                    // 删除未出现在新 page 中的旧键
                    mmkv.remove(oldGroupId);
                    StrategyManager strategyManager = StrategyManager.getInstance();
                    strategyManager.deleteFile(strategyManager.getCachedFile(oldGroupId)); // 删除本地预缓存文件
                }

            }
        }

    }

    /**
     * Checks only that a non-empty string is stored under CACHE_KEY; any exception from the store
     * is reported as an ErrorRecord and counted as no data.
     */
    public static boolean hasCachedData() {
        String localData = null;
        try {
            MMKV mmkv = MmkvProvider.getMmkv(MMKV_NAME);
            localData = mmkv.decodeString(CACHE_KEY, null);
            return !TextUtils.isEmpty(localData);
        } catch (Exception e) {
            ErrorRecord errorRecord = new ErrorRecord();
            errorRecord.content = localData;
            errorRecord.tag = StringDecryptor.decrypt("");
            StatReporter2.reportError(errorRecord);
            return false;
        }
    }

    /**
     * 将单个板块条目序列化为 JSON，并以其 author 为键保存到本地。
     *
     * @param mmkv    存储实例
     * @param section 待保存的板块条目
     */
    @WorkerThread
    private static void saveItem(MMKV mmkv, Catalog.Document section) {
        String json = JSON.toJSONString(section);
        mmkv.encode(section.getAuthor(), json);
    }

    /**
     * 缓存群组并异步持久化。
     *
     * @param catalog 待保存的群组
     */
    public static void cacheAndSave(Catalog catalog) {
        // A catalog with no sections is neither cached nor persisted, even if it has pages.
        if (catalog == null || catalog.getSections() == null || catalog.getSections().isEmpty()) return;
        cache.put(CACHE_KEY, new SoftReference<>(catalog));
        // The lambda captures the same object, not a copy, so later changes by the caller can
        // reach what the worker thread writes.
        final Catalog snapshot = catalog;
        ThreadUtil.execute(() -> persistGroup(snapshot));
    }

    public static void saveItemAsync(Catalog.Document groups) {
        ThreadUtil.execute(() -> {
            DataSyncManager.saveItem(MmkvProvider.getMmkv(DataSyncManager.MMKV_NAME), groups);
        });
        // This log runs on the calling thread right after the save is scheduled, so it can print
        // before the save happens.
        AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + groups.getAuthor() + StringDecryptor.decrypt("") + groups.getReports().size());

    }

    /**
     * 获取本地缓存的组数据（优先从内存缓存中获取，否则从磁盘加载）。
     *
     * @return 完整的板块数组合
     */
    public static Catalog getCachedGroup() {
        SoftReference<Object> reference = cache.get(CACHE_KEY);
        Object obj = reference == null ? null : reference.get();
        // A reference that has been cleared returns null from get and also falls through to the
        // disk load.
        if (obj instanceof Catalog) {
            return (Catalog) obj;

        } else {
            Catalog model = loadFromDisk();
            if (model != null) {
                cache.put(CACHE_KEY, new SoftReference<Object>(model));
            }
            return model;
        }
    }

    /**
     * 持久化板块组数据（仅后台线程调用）。
     *
     * @param catalog 待保存的组
     */
    @WorkerThread
    private static void persistGroup(Catalog catalog) {
        if (catalog == null) return;
        MMKV mmkv = MmkvProvider.getMmkv(DataSyncManager.MMKV_NAME);

        mmkv.remove(DataSyncManager.PENDING_KEY);

        StringBuilder sb = new StringBuilder();

        List<Catalog.Document> sets = new ArrayList<>();
        if(catalog.getPages()!=null){

            // Pages come before sections in the stored key list, and loadFromDisk reads all of
            // them back as sections.
            sets.addAll(catalog.getPages());
        }
        if(catalog.getSections()!=null) {
            sets.addAll(catalog.getSections());
        }
        try {

            for (int i = 0; i < sets.size(); i++) {
                sb.append(sets.get(i).getAuthor());
                // The separator goes only between keys, so there is never one at the end.
                if (i != sets.size() - 1) {
                    sb.append(StringDecryptor.decrypt(""));
                }
            }
            String newJson = sb.toString();

            // The old list has to be read before it is overwritten, so that removeStaleKeys can
            // compare the two lists.
            String oldJson = mmkv.decodeString(GROUP_LIST_KEY);

            //保存列表
            mmkv.encode(GROUP_LIST_KEY, newJson);
            mmkv.encode(SYNC_TIME_KEY, System.currentTimeMillis());
            // 清理旧缓存
            DataSyncManager.removeStaleKeys(mmkv, oldJson, newJson);

            AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + newJson);

        } catch (Exception e) {
            // Failures are only printed and logged, and nothing reports them back to the code that
            // scheduled the save.
            e.printStackTrace();
            AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + e);
        }
    }

    /**
     * 从 MMKV 中加载板块数据：
     * 依次读取每个 section ID 对应的数据。
     *
     * @return 加载后的板块数组对象，如果为空返回 null
     */
    private static Catalog loadFromDisk() {
        Catalog catalog = null;
        MMKV mmkv = MmkvProvider.getMmkv(DataSyncManager.MMKV_NAME);
       long startTime = System.currentTimeMillis() ;
        try {
            String listJson = mmkv.decodeString(GROUP_LIST_KEY);
            String[] sectionIds = TextUtils.isEmpty(listJson) ? null : listJson.split(StringDecryptor.decrypt(""));
            // A missing or empty key list gives null rather than an empty catalog.
            if (sectionIds == null || sectionIds.length == 0) return null;
            catalog = new Catalog();
            ArrayList<Catalog.Document> sections = new ArrayList<>();
            catalog.setSections(sections);
            for (String sectionId : sectionIds) {
                String json = mmkv.decodeString(sectionId);
                // Keys with no stored document are skipped, so the catalog can have fewer sections
                // than the list has keys.
                if (!TextUtils.isEmpty(json)) {
                    Catalog.Document section = JSON.parseObject(json, Catalog.Document.class);
                    sections.add(section);
                }
            }

        } catch (Exception e) {
            // catalog is created before the loop, so a parse failure returns the sections read so
            // far; only a failure before that point returns null.
            ErrorRecord errorRecord = new ErrorRecord();
            errorRecord.content = e.getMessage();
            errorRecord.tag = StringDecryptor.decrypt("");
            StatReporter2.reportError(errorRecord);
        }finally {
            AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + (System.currentTimeMillis()-startTime) );
        }
        return catalog;
    }

    /**
     * 当某个板块数据更新时，更新缓存数据中的对应项。
     *
     * @param data 更新的板块项
     */
    public static void updateItemInGroups(Catalog.Document data) {
        Catalog group = getCachedGroup();
        // Pages and sections are merged through Catalog.Document's equals, so documents it treats
        // as equal are visited only once.
        Set<Catalog.Document> list = new HashSet<>();
        if(group != null) {
            if(group.getPages()!=null) {
                list.addAll(group.getPages());
            }
            if(group.getSections()!=null) {
                list.addAll(group.getSections());
            }
        }
        if (list.size() > 0) {
            for (Catalog.Document datum : list) {
                // Every document with a matching author gets the new reports in the cached catalog
                // itself, and each one is saved in its own worker task.
                if (data.getAuthor().equals(datum.getAuthor())) {
                    datum.setReports(data.getReports());
                    ThreadUtil.execute(() -> {
                        DataSyncManager.saveItem(MmkvProvider.getMmkv(DataSyncManager.MMKV_NAME), datum);
                    });
                    AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + datum.getAuthor() + StringDecryptor.decrypt("") + data.getReports().size());


                }


            }
        }

    }


}
