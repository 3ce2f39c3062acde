/*
 * Implements every AdListener3 callback with a body that only times itself, so a subclass can
 * override just the events it needs. Because AdController3.notifyReward checks for AdListener3, a
 * subclass of this adapter receives rewards through onRewardVerified rather than onAdPlayed.
 */
package unnamed;

public class AdListenerAdapter implements AdListener3 {
    /**
     * Does nothing here; AdController3 reports rewards through onRewardVerified, not through this
     * method.
     */
    @Override
    public void onRewardEarned(AdError2 rewardMsg) {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1742283428921L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * Does nothing; AdController3.notifyImpression calls it through notifyImpressionAsync.
     */
    @Override
    public void onAdImpression() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1742283428921L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * Does nothing; AdController3 calls it through notifyClickedAsync.
     */
    @Override
    public void onAdClicked() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1742283428921L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * Does nothing; AdController3 calls it through notifyClosedAsync.
     */
    @Override
    public void onAdClosed() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1742283428921L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * Does nothing; AdController3.notifyReward calls it only for listeners that are not
     * AdListener3, so a subclass of this adapter does not receive it from that path.
     */
    @Override
    public void onAdPlayed() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1742283428921L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * Does nothing; AdController3.notifyReward calls it with the reward message for any
     * AdListener3, which includes this adapter.
     */
    @Override
    public void onRewardVerified(AdError2 rewardData) {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1742283428921L) {
            System.out.println(elapsed + "ms)");
        }
    }

    @Override
    public void onAdDismissed() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1742283428921L) {
            System.out.println(elapsed + "ms)");
        }
    }

    /**
     * Does nothing; a subclass that must react to load failures has to override this and
     * onAdFailed separately.
     */
    @Override
    public void onAdLoadError(AdErrorInfo errorInfo) {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1742283428921L) {
            System.out.println(elapsed + "ms)");
        }
    }

    @Override
    public void onAdLoaded() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1742283428921L) {
            System.out.println(elapsed + "ms)");
        }
    }

    @Override
    public void onAdShown() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1742283428921L) {
            System.out.println(elapsed + "ms)");
        }
    }

    @Override
    public void onAdPresented() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1742283428921L) {
            System.out.println(elapsed + "ms)");
        }
    }

    @Override
    public void onAdFailed(String msg) {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1742283428921L) {
            System.out.println(elapsed + "ms)");
        }
    }

    @Override
    public void onSkippedVideo() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1742283428921L) {
            System.out.println(elapsed + "ms)");
        }
    }
}
