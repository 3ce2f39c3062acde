/*
 * Supplies a local file path per ad position id, either from StrategyManager's cache or by
 * downloading the URL into the store's strategy file. loadFile and prefetch both use download,
 * which writes the body asynchronously and reports on OkHttp's callback thread. The inProgress set
 * makes a request skip any id whose download is still running. prefetch also throttles each id
 * through lastAttempt and deletes the cached copy before downloading again.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import okio.BufferedSink;
import okio.Okio;

public class FileCacheLoader {
    private final StrategyManager store;
    /**
     * Five minutes in milliseconds (300,000), the least gap between prefetch attempts for one id.
     */
    public static final int THROTTLE_MS = 5 * 60 * 1000;
    private final Set<String> inProgress;
    private final Map<String, Long> lastAttempt;

    public FileCacheLoader(StrategyManager fileCacheStore) {
        store = fileCacheStore;
        this.inProgress = Collections.synchronizedSet(new HashSet<>());
        this.lastAttempt = new HashMap<>();
    }

    /**
     * 加载或下载文件
     *
     * @param positionId 广告位ID
     * @param url        远程地址
     * @param callback   回调（成功/失败）
     */
    public void loadFile(String positionId, String url, BidCallback<String> callback) {
        File file = store.getCachedFile(positionId);
        if (file != null) {
            AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + positionId + StringDecryptor.decrypt(""));
            callback.onSuccess(file.getAbsolutePath());
        } else {
            // A duplicate request during a running download returns without ever calling callback.
            if (inProgress.contains(positionId)) {
                AdLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + positionId + StringDecryptor.decrypt(""));
                return;
            }
            // The id is marked before the download starts so that requests arriving meanwhile are
            // skipped; both paths below clear the mark, or the id would stay blocked.
            inProgress.add(positionId);
            download(positionId, url, new BidCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    inProgress.remove(positionId);
                    if (callback != null) callback.onSuccess(result);
                }

                @Override
                public void onFail(String message) {
                    inProgress.remove(positionId);
                    if (callback != null) callback.onFail(message);
                }
            });
        }
    }

    /**
     * 预取文件（不返回结果）
     */
    public void prefetch(String positionId, String url) {
        if (inProgress.contains(positionId)) return;
        Long lastValue = lastAttempt.get(positionId);
        // An id never tried counts as last tried at time 0, so its first prefetch passes. A retry
        // 200,000 ms after the last attempt is skipped, while one at 300,000 ms proceeds.
        long last = lastValue != null ? lastValue : 0L;
        if (System.currentTimeMillis() - last < THROTTLE_MS) return;
        // The attempt time is stored before downloading, so a failed prefetch also waits out the
        // full throttle.
        lastAttempt.put(positionId, System.currentTimeMillis());
        inProgress.add(positionId);

        // 删除旧文件（如存在）
        File oldFile = store.getCachedFile(positionId);
        if (oldFile != null) {
            store.deleteFile(oldFile);
        }

        download(positionId, url, new BidCallback<String>() {
            @Override
            public void onSuccess(String result) {
                inProgress.remove(positionId);
            }

            @Override
            public void onFail(String message) {
                inProgress.remove(positionId);
            }
        });
    }

    //下载文件
    private void download(String positionId, String url, BidCallback<String> callback) {
        Request request = new Request.Builder().url(url).build();
        HttpClientProvider.client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network failures reach onFail with only the exception's message.
                if (callback != null) callback.onFail(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Any exception while writing becomes onFail with its message appended to a
                // prefix; otherwise onSuccess receives the file's absolute path.
                File targetFile = store.getStrategyFile(positionId);
                AdLogger.log(StringDecryptor.decrypt(""), Thread.currentThread().getName() + StringDecryptor.decrypt("") + targetFile.getAbsolutePath());
                boolean isSuccess = true;
                String message = null;
                BufferedSink sink = null;
                try {
                    sink = Okio.buffer(Okio.sink(targetFile));
                    sink.writeAll(response.body().source());
                    sink.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    message = e.getMessage();
                    isSuccess = false;
                } finally {
                    if (sink != null) sink.close();
                }
                if (callback != null) {
                    if (isSuccess) {
                        callback.onSuccess(targetFile.getAbsolutePath());
                    } else {
                        callback.onFail(StringDecryptor.decrypt("") + message);
                    }
                }
            }
        });
    }
}
