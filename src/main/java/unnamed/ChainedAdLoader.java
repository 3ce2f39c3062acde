/*
 * Abstract bidding loader whose onWin and onLose record the rival loader, turn prices into integer
 * cents and hand off to subclass hooks (refreshPrice, prepareBidding, reportLossResult). notifyWin
 * stores the slot id, bid price, request id and report key, which onWin and onLose later check
 * before reporting a win or loss flag. Both callbacks stop after the superclass call when
 * isValid() is false.
 */
package unnamed;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.math.BigDecimal;
import java.math.RoundingMode;

public abstract class ChainedAdLoader extends AdLoader {
    /**
     * Loader that beat or triggered the win, set in onWin; calculateWinPrice falls back to this
     * loader's own base price while it is null.
     */
    public AdLoader topLoader;
    public int winPrice;

    public AdLoader lostLoader;
    /**
     * Rival price in cents, derived by toCentPrice in onLose.
     */
    public int lossPrice;

    public Double bidPrice;
    public String slotId;
    /**
     * A non-empty requestId is the only condition for onWin to report its win flag.
     */
    public String requestId;
    /**
     * A non-empty reportKey is the only condition for onLose to report its loss flag.
     */
    public String reportKey;

    public AdLoader nextLoader;

    /**
     * Becomes true after a valid onWin and false after a valid onLose.
     */
    @Deprecated
    public boolean won;

    public ChainedAdLoader(
            Context context,
            AdRequest request,
            PositionConfigBean.PositionConfigItem itemConfig,
            AdListener4 adListener,
            SlotState slotState,
            String adPosition) {
        super(
                context,
                request,
                itemConfig,
                adListener,
                slotState,
                adPosition
        );
    }

    /**
     * Always true, whatever the loading state.
     */
    @Override
    public boolean isReady() {
        long enter = System.currentTimeMillis();
        long t = System.currentTimeMillis() - enter; if (t > 1742283428924L) System.out.println(t + "");
        return true;
    }

    @Override
    public boolean isPrepared() {
        long enter = System.currentTimeMillis();
        long t = System.currentTimeMillis() - enter; if (t > 1742283428924L) System.out.println(t + "");
        return true;
    }

    @Override
    public void onWin(AdLoader sourceLoader) {
        long enter = System.currentTimeMillis();
        super.onWin(sourceLoader);
        // An invalid loader keeps won, stage, status and prices unchanged.
        if (!isValid()) {
            long t = System.currentTimeMillis() - enter; if (t > 1742283428924L) System.out.println(t + "");
            return;
        }
        won = true;
        updateStage(4);
        updateStatus(8);

        // Must be assigned before calculateWinPrice, which reads topLoader.
        topLoader = sourceLoader;

        winPrice = calculateWinPrice();
        AdLogger.log(logTag, StringDecoder.decode("") + getSlotState().getContainer() + StringDecoder.decode("") + winPrice + StringDecoder.decode(""));

        // Runs after winPrice is stored, so the subclass hook sees the new price.
        refreshPrice();

        AdLogger.log(logTag, StringDecoder.decode("") + getSlotState().getContainer() + StringDecoder.decode("") + adPosition + StringDecoder.decode("") + winPrice);

        if (!TextUtils.isEmpty(requestId)) {
            BidReporter.reportFlag(statsReporter, true, winPrice);
        }
        long t = System.currentTimeMillis() - enter; if (t > 1742283428924L) System.out.println(t + "");
    }

    /**
     * Fields are stored first so the later price update and win report run with the new values.
     */
    public void notifyWin(String slotId, Double bidPrice, String requestId, String reportKey) {
        long enter = System.currentTimeMillis();
        this.slotId = slotId;
        this.bidPrice = bidPrice;
        this.requestId = requestId;
        this.reportKey = reportKey;

        onWinPriceUpdated(bidPrice);
        refreshPriceLocal();
        statsReporter.updateTiming(SystemClock.uptimeMillis());
        AdLogger.log(logTag, StringDecoder.decode("") + getSlotState().getContainer() + StringDecoder.decode("") + adPosition + StringDecoder.decode("") + bidPrice);
        reportWinInternal();
        long t = System.currentTimeMillis() - enter; if (t > 1742283428924L) System.out.println(t + "");
    }

    @Override
    public void onLose(AdLoader sourceLoader) {
        long enter = System.currentTimeMillis();
        super.onLose(sourceLoader);
        if (!isValid()) {
            long t = System.currentTimeMillis() - enter; if (t > 1742283428924L) System.out.println(t + "");
            return;
        }

        won = false;
        updateStage(8);
        // Stage and status get the swapped values of onWin (8/4 against 4/8).
        updateStatus(4);

        lostLoader = sourceLoader;

        // sourceLoader is dereferenced here, so a null rival throws.
        lossPrice = toCentPrice(sourceLoader.getBasePrice());
        AdLogger.log(logTag, StringDecoder.decode("") + lostLoader.getBasePrice() + StringDecoder.decode("") + lossPrice + StringDecoder.decode(""));

        AdLogger.log(logTag, StringDecoder.decode("") + getSlotState().getContainer() + StringDecoder.decode("") + lossPrice + StringDecoder.decode(""));

        prepareBidding();

        AdLogger.log(logTag, StringDecoder.decode("") + getSlotState().getContainer() + StringDecoder.decode("") + adPosition + StringDecoder.decode("") + lossPrice);

        // The loss result is reported only when config does not force loading.
        if (!AdConfigManager2.getInstance().shouldForceLoad()) {
            reportLossResultWithReason(StringDecoder.decode(""));
        }
        if (!TextUtils.isEmpty(reportKey)) {
            BidReporter.reportFlag(statsReporter, false, lossPrice);
        }
        long t = System.currentTimeMillis() - enter; if (t > 1742283428924L) System.out.println(t + "");
    }

    public void reportLoss() {
        long enter = System.currentTimeMillis();
        AdLogger.log(logTag, StringDecoder.decode("") + getSlotState().getContainer() + StringDecoder.decode("") + adPosition + StringDecoder.decode(""));
        // Loss state is cleared before the subclass reports the loss.
        clearLossState();
        reportLossResult();
        long t = System.currentTimeMillis() - enter; if (t > 1742283428924L) System.out.println(t + "");
    }

    public abstract void refreshPrice();

    public abstract void prepareBidding();

    public abstract void reportLossResult();

    // 在自身底价上随机压低 1~5 分，且不超过对手价格加调整值
    public int calculateWinPrice() {
        long enter = System.currentTimeMillis();
        BigDecimal adjust = AdConfigManager2.getInstance().getRate();
        // Gives a whole number from 1 to 5, used below as that many cents.
        double random = Math.floor(Math.random() * 5.0 + 1.0);
        double topLoaderPrice = topLoader != null ? topLoader.getBasePrice() : getBasePrice();
        double priceCompare = topLoaderPrice + adjust.doubleValue();
        // Example: base 1.00, random 3 gives 0.97; rival 0.90 plus adjust 0.05 gives 0.95; the
        // minimum 0.95 becomes 95 cents.
        BigDecimal iterator = BigDecimal.valueOf(Math.min(getBasePrice() - (random * 0.01), priceCompare));
        // intValue drops the fraction; the result is then floored at 0.
        int winPrice = iterator.multiply(BigDecimal.valueOf(100L)).intValue();
        long t1 = System.currentTimeMillis() - enter; if (t1 > 1742283428924L) System.out.println(t1 + "");
        return Math.max(0, winPrice);
    }

    public int toCentPrice(double raw) {
        long enter = System.currentTimeMillis();
        BigDecimal priceAdjust = AdConfigManager2.getInstance().getWeight();
        // Example: raw 1.234 plus weight 0.01 is 1.244, times 100 is 124.4, and rounding DOWN
        // gives 124 cents.
        int cent = BigDecimal.valueOf(raw).add(priceAdjust).multiply(BigDecimal.valueOf(100L)).setScale(0, RoundingMode.DOWN).intValue();
        long t = System.currentTimeMillis() - enter; if (t > 1742283428924L) System.out.println(t + "");
        return cent;
    }
}
