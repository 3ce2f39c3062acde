/*
 * Routes an ad loader into one of four cache pools and records it there. selectHandler reads the
 * loader's pool flags and returns a handler bound to the given controller and log tag. The caller
 * then invokes handle, which reads that pool's position id from the controller, logs it, appends
 * the pool's current entry description for that id to the position config, reports a stat event,
 * stores the loader under the id and appends the description again. The four handlers differ only
 * in which controller getter and which AdCacheManager pool they use.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.yao.guang.adcore.ad.loader.AdLoader;

public class AdLoaderHandlers {

    /**
     * Pool flags are tested fourth, second, then third, so a loader flagged for several pools goes
     * to the first match; for example, a loader in both the second and fourth pools gets
     * SlotHandlerFour. A loader with none of the three flags falls through to SlotHandlerOne, so a
     * non-null handler is always returned.
     */
    public static AdSlotHandler selectHandler(@NonNull AdLoader adLoader, AdLoadController2 adLoadController, String tag) {
        long currentTimeMillis = System.currentTimeMillis();
        AdSlotHandler slotHandler;
        if (adLoader.isInFourthPool()) {
            slotHandler = new SlotHandlerFour(adLoadController, tag);
        } else if (adLoader.isInSecondPool()) {
            slotHandler = new SlotHandlerTwo(adLoadController, tag);
        } else if (adLoader.isInThirdPool()) {
            slotHandler = new SlotHandlerThree(adLoadController, tag);
        } else {
            slotHandler = new SlotHandlerOne(adLoadController, tag);
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1742283429012L) {
            System.out.println(elapsed + "");
        }
        return slotHandler;
    }

    // 处理器 1
    public static final class SlotHandlerOne implements AdSlotHandler {
        /**
         * The controller is queried for its position id on every handle call rather than once at
         * construction, so a later change in the controller shows up in the next call.
         */
        private final AdLoadController2 config;
        private final String tag;

        public SlotHandlerOne(AdLoadController2 adLoadController2, String tag) {
            this.config = adLoadController2;
            this.tag = tag;
        }

        /**
         * Files the loader in the preference pool under the controller's first-pool position id.
         * The entry description is appended once before and once after addLoader, so the position
         * config ends up holding the id's loaders both before and after this loader joined. Moving
         * the store ahead of the first append would leave only the after state.
         */
        @Override
        public void handle(AdPositionConfig adPositionConfig, AdLoader adLoader) {
            long currentTimeMillis = System.currentTimeMillis();
            String preferredPositionId = this.config.getFirstPoolPositionId();
            AdLogger.log(this.tag, StringDecryptor.decrypt("") + adLoader.getSourceName() + StringDecryptor.decrypt("") + adLoader.getLoaderId() + StringDecryptor.decrypt("") + preferredPositionId);
            LoaderCache preference = AdCacheManager.getPreference();
            adPositionConfig.appendInfo(preference.describeEntries(preferredPositionId));
            StatReporter2.reportSimpleEvent(adPositionConfig, preferredPositionId, 3, adLoader.getLoaderId());
            preference.addLoader(preferredPositionId, adLoader);
            adPositionConfig.appendInfo(preference.describeEntries(preferredPositionId));
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1742283429011L) {
                System.out.println(elapsed + "");
            }
        }
    }

    // 处理器 2
    public static final class SlotHandlerTwo implements AdSlotHandler {
        private final AdLoadController2 config;
        private final String tag;

        public SlotHandlerTwo(AdLoadController2 adLoadController2, String tag) {
            this.config = adLoadController2;
            this.tag = tag;
        }

        /**
         * Same sequence as SlotHandlerOne, but the id comes from getSecondPoolPositionId and the
         * loader goes into the timer pool through putLoader.
         */
        @Override // unnamed.AdSlotHandler
        public void handle(AdPositionConfig adPositionConfig, AdLoader adLoader) {
            long currentTimeMillis = System.currentTimeMillis();
            String preferredPositionId = this.config.getSecondPoolPositionId();
            AdLogger.log(this.tag, StringDecryptor.decrypt("") + adLoader.getSourceName() + StringDecryptor.decrypt("") + adLoader.getLoaderId() + StringDecryptor.decrypt("") + preferredPositionId);
            AdTimer timer = AdCacheManager.getTimer();
            adPositionConfig.appendInfo(timer.describeEntries(preferredPositionId));
            StatReporter2.reportSimpleEvent(adPositionConfig, preferredPositionId, 3, adLoader.getLoaderId());
            timer.putLoader(preferredPositionId, adLoader);
            adPositionConfig.appendInfo(timer.describeEntries(preferredPositionId));
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1742283429012L) {
                System.out.println(elapsed + "");
            }
        }
    }

    // 处理器 3
    public static final class SlotHandlerThree implements AdSlotHandler {
        private final String tag;
        private final AdLoadController2 config;

        public SlotHandlerThree(AdLoadController2 adLoadController2, String tag) {
            this.tag = tag;
            this.config = adLoadController2;
        }

        /**
         * Same sequence as SlotHandlerOne, but the id comes from getThirdPoolPositionId and the
         * loader goes into the executor pool through addLoader.
         */
        @Override
        public void handle(AdPositionConfig adPositionConfig, AdLoader adLoader) {
            long currentTimeMillis = System.currentTimeMillis();
            String preferredPositionId = this.config.getThirdPoolPositionId();
            AdLogger.log(this.tag, StringDecryptor.decrypt("") + adLoader.getSourceName() + StringDecryptor.decrypt("") + adLoader.getLoaderId() + StringDecryptor.decrypt("") + preferredPositionId);
            AdLoaderStore executor = AdCacheManager.getExecutor();
            adPositionConfig.appendInfo(executor.describeEntries(preferredPositionId));
            StatReporter2.reportSimpleEvent(adPositionConfig, preferredPositionId, 3, adLoader.getLoaderId());
            executor.addLoader(preferredPositionId, adLoader);
            adPositionConfig.appendInfo(executor.describeEntries(preferredPositionId));
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1742283429011L) {
                System.out.println(elapsed + "");
            }
        }
    }

    // 处理器 4
    public static final class SlotHandlerFour implements AdSlotHandler {
        private final String tag;
        private final AdLoadController2 config;

        public SlotHandlerFour(AdLoadController2 adLoadController2, String tag) {
            this.tag = tag;
            this.config = adLoadController2;
        }

        /**
         * Same sequence as SlotHandlerOne, but the id comes from getFourthPoolPositionId and the
         * loader goes into the logger pool through putLoader.
         */
        @Override
        public void handle(AdPositionConfig adPositionConfig, AdLoader adLoader) {
            long currentTimeMillis = System.currentTimeMillis();
            String id = this.config.getFourthPoolPositionId();
            AdLogger.log(this.tag, StringDecryptor.decrypt("") + adLoader.getSourceName() + StringDecryptor.decrypt("") + adLoader.getLoaderId() + StringDecryptor.decrypt("") + id);
            AdLogger3 logger = AdCacheManager.getLogger();
            adPositionConfig.appendInfo(logger.describeEntries(id));
            StatReporter2.reportSimpleEvent(adPositionConfig, id, 3, adLoader.getLoaderId());
            logger.putLoader(id, adLoader);
            adPositionConfig.appendInfo(logger.describeEntries(id));
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1742283429011L) {
                System.out.println(elapsed + "");
            }
        }
    }
}
