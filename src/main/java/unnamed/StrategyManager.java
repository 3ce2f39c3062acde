/*
 * Matches incoming ad strategy documents against a locally cached catalog and fills the gaps by
 * downloading and reading protobuf strategy files. parseStrategies and resolveStrategies attach
 * cached report lists by author and hand the whole list to the callback right away. They then pass
 * the documents still lacking reports to downloadMissing. For each one, downloadMissing asks the
 * FileCacheLoader for the file, and on success applyStrategy reads it through getStrategyFile,
 * readStrategy and parseStrategyFile, then converts and persists it. The downloader field starts
 * null, so setDownloader must run before any call that reaches downloadMissing or applyStrategy.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.alibaba.fastjson.JSON;
import com.yao.guang.adcore.ad.data.pb.AdAutoStrategyProto;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;

public class StrategyManager {
    /**
     * Name of the subdirectory, under the external directory, that holds one strategy file per
     * author key; getStrategyFile resolves every path against it.
     */
    private static final String strategyDir = StringDecoder.decrypt("");
    /**
     * Passed as the second argument to FileUtils2.getExternalDir when the base directory for
     * strategy files is resolved.
     */
    private static final String rootDir = null;
    
    /**
     * Lazily created single shared instance, built from the application context on the first
     * getInstance call.
     */
    private static StrategyManager instance;
    private final Context context;
    /**
     * Loader used to fetch missing strategy files and to prefetch when a read file holds no
     * tables; it stays null until setDownloader assigns it.
     */
    private FileCacheLoader downloader;

    private StrategyManager(Context context) {
        this.context = context;
    }

    public static StrategyManager getInstance() {
        // Each method in this class measures its own elapsed milliseconds and prints the cost only
        // when it exceeds a fixed threshold; this timing does not affect any result.
        long _start = System.currentTimeMillis();
        // The check and the creation happen without locking, so the instance is created on
        // whichever thread first sees the field as null.
        if (instance == null) {
            instance = new StrategyManager(AppBootstrap.getApp());
        }
        StrategyManager strategyManager = instance;
        long _end = System.currentTimeMillis();
        long costTime = _end - _start;
        if (costTime > 1742283428742L) {
            String _tag = "";
            System.out.println(costTime + _tag);
        }
        return strategyManager;
    }

    /**
     * Looks through the sections first and then the pages, returning the reports of the first
     * document whose author equals str. It returns null when the catalog is null or nothing
     * matches. A match may return an empty list, and callers treat that the same as null. str must
     * be non-null whenever either list has entries, because equals is called on it.
     */
    private ArrayList<Catalog.Report> findReports(Catalog catalog, String str) {
        long _start = System.currentTimeMillis();
        if (catalog == null) {
            long _end = System.currentTimeMillis();
            long costTime = _end - _start;
            if (costTime > 1742283428743L) {
                String _tag = "";
                System.out.println(costTime + _tag);
            }
            return null;
        }
        if (catalog.getSections() != null && catalog.getSections().size() > 0) {
            for (Catalog.Document document : catalog.getSections()) {
                if (str.equals(document.getAuthor())) {
                    ArrayList<Catalog.Report> reports = document.getReports();
                    long _end = System.currentTimeMillis();
                    long costTime = _end - _start;
                    if (costTime > 1742283428743L) {
                        String _tag = "";
                        System.out.println(costTime + _tag);
                    }
                    return reports;
                }
            }
        }
        if (catalog.getPages() != null && catalog.getPages().size() > 0) {
            for (Catalog.Document document2 : catalog.getPages()) {
                if (str.equals(document2.getAuthor())) {
                    ArrayList<Catalog.Report> reports2 = document2.getReports();
                    long _end = System.currentTimeMillis();
                    long costTime = _end - _start;
                    if (costTime > 1742283428743L) {
                        String _tag = "";
                        System.out.println(costTime + _tag);
                    }
                    return reports2;
                }
            }
        }
        long _end = System.currentTimeMillis();
        long costTime = _end - _start;
        if (costTime > 1742283428743L) {
            String _tag = "";
            System.out.println(costTime + _tag);
        }
        return null;
    }

    /**
     * Only list2 is read. It holds the documents that still need reports, and one latch count is
     * created per entry. Documents that already carry reports count down at once. The others are
     * requested from the downloader, and each callback counts down exactly once, on failure or on
     * success. For example, with three documents where one has reports, the count drops to 2
     * during the loop. If one load then fails and the other never answers, the waiter logs a
     * remaining count of 1 after 30 seconds.
     */
    private void downloadMissing(final List<Catalog.Document> list, List<Catalog.Document> list2) {
        long _start = System.currentTimeMillis();
        if (list2.size() == 0) {
            long _end = System.currentTimeMillis();
            long costTime = _end - _start;
            if (costTime > 1742283428743L) {
                String _tag = "";
                System.out.println(costTime + _tag);
                return;
            }
            return;
        }
        final CountDownLatch countDownLatch = new CountDownLatch(list2.size());
        // Captured before any load is issued, so the logged cost covers the whole batch from
        // dispatch until the wait ends.
        final long currentTimeMillis = System.currentTimeMillis();
        for (Catalog.Document document : list2) {
            final String title = document.getTitle();
            final String author = document.getAuthor();
            if (document.getReports() != null && document.getReports().size() > 0) {
                countDownLatch.countDown();
            } else {
                this.downloader.loadFile(author, title, new BidCallback() {
                    @Override
                    public void onFail(String str) {
                        long _start = System.currentTimeMillis();
                        countDownLatch.countDown();
                        long _end = System.currentTimeMillis();
                        long costTime2 = _end - _start;
                        if (costTime2 > 1742283428742L) {
                            String _tag = "";
                            System.out.println(costTime2 + _tag);
                        }
                    }

                    @Override
                    public void onSuccess(Object obj) {
                        long _start = System.currentTimeMillis();
                        finishDownload((String) obj);
                        long _end = System.currentTimeMillis();
                        long costTime2 = _end - _start;
                        if (costTime2 > 1742283428742L) {
                            String _tag = "";
                            System.out.println(costTime2 + _tag);
                        }
                    }

                    // The latch is counted down before applyStrategy runs, so the waiting task can
                    // log completion while the last strategy is still being read and persisted.
                    public void finishDownload(String str) {
                        long _start = System.currentTimeMillis();
                        countDownLatch.countDown();
                        StrategyManager.this.applyStrategy(author, title);
                        long _end = System.currentTimeMillis();
                        long costTime2 = _end - _start;
                        if (costTime2 > 1742283428742L) {
                            String _tag = "";
                            System.out.println(costTime2 + _tag);
                        }
                    }
                });
            }
        }
        // Waits up to 30 seconds for all downloads and logs the outcome
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                long _start = System.currentTimeMillis();
                try {
                    // await returns true only if every count reached zero within the timeout, and
                    // that boolean picks which of two strings goes into the log line.
                    String awaitResult = StringDecoder.decrypt(countDownLatch.await(30L, TimeUnit.SECONDS) ? "" : "");
                    long _end = System.currentTimeMillis();
                    long costTime2 = _end - currentTimeMillis;
                    AdLogger.log(StringDecoder.decrypt(""), StringDecoder.decrypt("") + awaitResult + StringDecoder.decrypt("") + countDownLatch.getCount() + StringDecoder.decrypt("") + costTime2 + StringDecoder.decrypt(""));
                } catch (InterruptedException unused) {
                }
                long _end2 = System.currentTimeMillis();
                long costTime3 = _end2 - _start;
                if (costTime3 > 1742283428743L) {
                    String _tag = "";
                    System.out.println(costTime3 + _tag);
                }
            }
        });
        long _end = System.currentTimeMillis();
        long costTime2 = _end - _start;
        if (costTime2 > 1742283428743L) {
            String _tag = "";
            System.out.println(costTime2 + _tag);
        }
    }

    /**
     * Returns the result of File.delete. It returns false when the file is null or missing, or
     * when delete throws, and in that last case the absolute path is logged.
     */
    public boolean deleteFile(File file) {
        long _start = System.currentTimeMillis();
        if (file != null && file.exists()) {
            try {
                boolean deleteFile = file.delete();
                long _end = System.currentTimeMillis();
                long costTime = _end - _start;
                if (costTime > 1742283428742L) {
                    String _tag = "";
                    System.out.println(costTime + _tag);
                }
                return deleteFile;
            } catch (Exception unused) {
                AdLogger.log(null, StringDecoder.decrypt("") + file.getAbsoluteFile());
            }
        }
        long _end2 = System.currentTimeMillis();
        long costTime2 = _end2 - _start;
        if (costTime2 > 1742283428742L) {
            String _tag = "";
            System.out.println(costTime2 + _tag);
        }
        return false;
    }

    /**
     * Stores the document through AdConfigCache.saveAdConfigItem; nothing in this class calls it.
     */
    public void saveItem(Catalog.Document document) {
        long _start = System.currentTimeMillis();
        AdConfigCache.saveAdConfigItem(document);
        long _end = System.currentTimeMillis();
        long costTime = _end - _start;
        if (costTime > 1742283428743L) {
            String _tag = "";
            System.out.println(costTime + _tag);
        }
    }

    public void setDownloader(FileCacheLoader adScheduler) {
        long _start = System.currentTimeMillis();
        this.downloader = adScheduler;
        long _end = System.currentTimeMillis();
        long costTime = _end - _start;
        if (costTime > 1742283428742L) {
            String _tag = "";
            System.out.println(costTime + _tag);
        }
    }

    /**
     * Parses each array element into a Catalog.Document with fastjson, then looks up cached
     * reports for its author. Null or empty input gives the callback null, unlike
     * resolveStrategies, which gives an empty list. Every element must be a JSON object, because
     * optJSONObject returns null otherwise and toString would then throw. For example, with
     * authors A and B where only A is cached, the callback gets [A with reports, B], and B alone
     * goes to downloadMissing.
     */
    @WorkerThread
    public void parseStrategies(JSONArray jSONArray, AdCallback<List<Catalog.Document>> adCallback) {
        long _start = System.currentTimeMillis();
        if (jSONArray == null || jSONArray.length() == 0) {
            if (adCallback != null) {
                adCallback.onResult(null);
            }
            long _end = System.currentTimeMillis();
            long costTime = _end - _start;
            if (costTime > 1742283428743L) {
                String _tag = "";
                System.out.println(costTime + _tag);
                return;
            }
            return;
        }
        // First list: documents with no cached reports. Second list: every document in input
        // order, whether or not reports were found.
        List<Catalog.Document> arrayList = new ArrayList<>();
        List<Catalog.Document> arrayList2 = new ArrayList<>();
        Catalog loadAdConfig = AdConfigCache.loadAdConfig();
        for (int i = 0; i < jSONArray.length(); i++) {
            Catalog.Document document = JSON.parseObject(jSONArray.optJSONObject(i).toString(), Catalog.Document.class);
            ArrayList<Catalog.Report> reports = findReports(loadAdConfig, document.getAuthor());
            if (reports == null || reports.size() <= 0) {
                // Null and empty results are logged with different messages but are both treated
                // as missing.
                if (reports == null) {
                    AdLogger.log(StringDecoder.decrypt(""), StringDecoder.decrypt("") + document.getAuthor() + StringDecoder.decrypt(""));
                } else {
                    AdLogger.log(StringDecoder.decrypt(""), StringDecoder.decrypt("") + document.getAuthor() + StringDecoder.decrypt(""));
                }
                arrayList.add(document);
                arrayList2.add(document);
            } else {
                document.setReports(reports);
                arrayList2.add(document);
            }
        }
        // The callback runs on this worker thread before any download starts, so missing documents
        // reach the consumer without reports. Their strategies are persisted later by
        // applyStrategy.
        adCallback.onResult(arrayList2);
        if (arrayList.size() > 0) {
            downloadMissing(arrayList2, arrayList);
        }
        long _end2 = System.currentTimeMillis();
        long costTime2 = _end2 - _start;
        if (costTime2 > 1742283428743L) {
            String _tag = "";
            System.out.println(costTime2 + _tag);
        }
    }

    /**
     * Returns null when the file for the key is absent or unreadable. Errors while reading or
     * parsing the protobuf propagate to the caller.
     */
    @Nullable
    public AdAutoStrategyProto.AdAutoStrategy readStrategy(String str) throws Exception {
        long _start = System.currentTimeMillis();
        File strategyFile = getStrategyFile(str);
        if (strategyFile.exists() && strategyFile.canRead()) {
            AdAutoStrategyProto.AdAutoStrategy parseStrategyFile = parseStrategyFile(strategyFile);
            long _end = System.currentTimeMillis();
            long costTime = _end - _start;
            if (costTime > 1742283428742L) {
                String _tag = "";
                System.out.println(costTime + _tag);
            }
            return parseStrategyFile;
        }
        long _end2 = System.currentTimeMillis();
        long costTime2 = _end2 - _start;
        if (costTime2 > 1742283428742L) {
            String _tag = "";
            System.out.println(costTime2 + _tag);
        }
        return null;
    }

    /**
     * Resolves str as a file name inside the strategy directory. As a side effect it creates that
     * directory if it is missing, but it never creates the file itself.
     */
    public File getStrategyFile(String str) {
        long _start = System.currentTimeMillis();
        File externalDir = FileUtils2.getExternalDir(this.context, rootDir);
        File file = new File(externalDir, strategyDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        File file2 = new File(file, str);
        long _end = System.currentTimeMillis();
        long costTime = _end - _start;
        if (costTime > 1742283428742L) {
            String _tag = "";
            System.out.println(costTime + _tag);
        }
        return file2;
    }

    /**
     * Does the same matching as parseStrategies, but on documents that already exist. It mutates
     * them in place by attaching the reports found in the cache. Empty or null input gives the
     * callback an empty list, not null.
     */
    @WorkerThread
    public void resolveStrategies(ArrayList<Catalog.Document> arrayList, AdCallback<List<Catalog.Document>> adCallback) {
        long _start = System.currentTimeMillis();
        if (arrayList == null || arrayList.size() == 0) {
            if (adCallback != null) {
                adCallback.onResult(new ArrayList<>());
            }
            long _end = System.currentTimeMillis();
            long costTime = _end - _start;
            if (costTime > 1742283428743L) {
                String _tag = "";
                System.out.println(costTime + _tag);
                return;
            }
            return;
        }
        List<Catalog.Document> arrayList2 = new ArrayList<>();
        List<Catalog.Document> arrayList3 = new ArrayList<>();
        Catalog loadAdConfig = AdConfigCache.loadAdConfig();
        for (int i = 0; i < arrayList.size(); i++) {
            Catalog.Document document = arrayList.get(i);
            ArrayList<Catalog.Report> reports = findReports(loadAdConfig, document.getAuthor());
            if (reports == null || reports.size() <= 0) {
                if (reports == null) {
                    AdLogger.log(StringDecoder.decrypt(""), StringDecoder.decrypt("") + document.getAuthor() + StringDecoder.decrypt(""));
                } else {
                    AdLogger.log(StringDecoder.decrypt(""), StringDecoder.decrypt("") + document.getAuthor() + StringDecoder.decrypt(""));
                }
                arrayList2.add(document);
                arrayList3.add(document);
            } else {
                document.setReports(reports);
                arrayList3.add(document);
            }
        }
        adCallback.onResult(arrayList3);
        if (arrayList2.size() > 0) {
            downloadMissing(arrayList3, arrayList2);
        }
        long _end2 = System.currentTimeMillis();
        long costTime2 = _end2 - _start;
        if (costTime2 > 1742283428743L) {
            String _tag = "";
            System.out.println(costTime2 + _tag);
        }
    }

    /**
     * str is the author, used as the file name key, and str2 is the title copied onto the
     * converted document. A read exception is printed and treated as no strategy. A missing file
     * or one with no tables triggers a prefetch. Otherwise the converted document is titled and
     * persisted to AdConfigCache.
     */
    public void applyStrategy(String str, String str2) {
        long _start = System.currentTimeMillis();
        AdAutoStrategyProto.AdAutoStrategy adAutoStrategy = null;
        try {
            adAutoStrategy = readStrategy(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (adAutoStrategy == null || adAutoStrategy.getAdAutoStrategyTablesList() == null || adAutoStrategy.getAdAutoStrategyTablesList().size() <= 0) {
            AdLogger.log(StringDecoder.decrypt(""), StringDecoder.decrypt("") + str);
            this.downloader.prefetch(str, str2);
        } else {
            Catalog.Document convertStrategy = AdStrategyConverter.convertStrategy(adAutoStrategy);
            convertStrategy.setTitle(str2);
            AdConfigCache.persistAdConfigItem(convertStrategy);
        }
        long _end = System.currentTimeMillis();
        long costTime = _end - _start;
        if (costTime > 1742283428743L) {
            String _tag = "";
            System.out.println(costTime + _tag);
        }
    }

    /**
     * Applies the same existence and readability test as readStrategy but returns the file without
     * parsing it, or null.
     */
    public File getCachedFile(String str) {
        long _start = System.currentTimeMillis();
        File strategyFile = getStrategyFile(str);
        if (strategyFile.exists() && strategyFile.canRead()) {
            long _end = System.currentTimeMillis();
            long costTime = _end - _start;
            if (costTime > 1742283428742L) {
                String _tag = "";
                System.out.println(costTime + _tag);
            }
            return strategyFile;
        }
        long _end2 = System.currentTimeMillis();
        long costTime2 = _end2 - _start;
        if (costTime2 > 1742283428742L) {
            String _tag = "";
            System.out.println(costTime2 + _tag);
        }
        return null;
    }

    /**
     * Reads the entire stream as one AdAutoStrategy message. The try-with-resources block closes
     * the stream even when parsing throws, and I/O or parse errors propagate.
     */
    @Nullable
    public AdAutoStrategyProto.AdAutoStrategy parseStrategyFile(File file) throws Exception {
        long _start = System.currentTimeMillis();
        AdAutoStrategyProto.AdAutoStrategy parseFrom;
        try (FileInputStream inputStream = new FileInputStream(file)) {
            parseFrom = AdAutoStrategyProto.AdAutoStrategy.parseFrom(inputStream);
        }
        long _end = System.currentTimeMillis();
        long costTime = _end - _start;
        if (costTime > 1742283428742L) {
            String _tag = "";
            System.out.println(costTime + _tag);
        }
        return parseFrom;
    }
}
