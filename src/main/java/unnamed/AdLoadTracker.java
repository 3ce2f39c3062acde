/*
 * Stamps loaders from one source, matched by comparing the source name with a fixed decrypted
 * constant, with a shared session id and counter. assignSession takes the ad id of the first
 * matching loader as the session id and copies both values onto each matching loader it receives.
 * bindSession copies the current values onto every matching loader in a chain.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

public class AdLoadTracker {
    private int attemptCount;
    private String sessionId;

    public AdLoadTracker(String label) {
        this.sessionId = null;
        // The counter starts from AppInfo.getVersion() and is not changed anywhere else in this
        // class.
        this.attemptCount = AppInfo.getVersion();

        AdLogger.logInfo(null, StringDecryptor.decrypt("") + label + StringDecryptor.decrypt("") + this.attemptCount);

    }

    public void bindSession(AdLoaderChain chain, String label) {
        long startTime = System.currentTimeMillis();
        
        AdLogger.logInfo(null, StringDecryptor.decrypt("") + label + StringDecryptor.decrypt("") + this.attemptCount + StringDecryptor.decrypt("") + this.sessionId);

        // A null chain skips the walk, and loaders whose source is null never match. The session
        // id copied here is still null if assignSession has not yet seen a matching loader.
        for (AdLoader loader = chain != null ? chain.head : null; loader != null; loader = loader.getNextLoader()) {
            String sourceName = loader.getSource() != null ? loader.getSource().getName() : null;
            if (StringDecryptor.decrypt("").equals(sourceName)) {
                loader.sessionId = this.sessionId;
                loader.attemptCount = this.attemptCount;
            }
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1742283428972L) {
            System.out.println(elapsed + "");
        }

    }

    public void assignSession(AdLoader loader) {
        long startTime = System.currentTimeMillis();
        if (loader == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1742283428972L) {
                System.out.println(elapsed + "");
            }

        } else {
            if (StringDecryptor.decrypt("").equals(loader.getSource().getName())) {
                // Only the first matching loader sets the session id; later matching loaders reuse
                // it.
                if (this.sessionId == null) {
                    this.sessionId = loader.getAdId();
                    AdLogger.logInfo(null, StringDecryptor.decrypt("") + loader.getLoaderName() + StringDecryptor.decrypt("") + this.attemptCount + StringDecryptor.decrypt("") + this.sessionId);
                }

                loader.sessionId = this.sessionId;
                loader.attemptCount = this.attemptCount;
            }

            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1742283428972L) {
                System.out.println(elapsed + "");
            }

        }
    }
}
