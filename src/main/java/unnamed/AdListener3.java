package unnamed;

/**
 * Callbacks of one ad worker, from load to close; {@link AdListenerAdapter} answers each with nothing.
 */
public interface AdListener3 {
    void onRewardEarned(AdError2 rewardMsg);

    void onAdImpression();

    void onAdClicked();

    void onAdClosed();

    void onAdPlayed();

    void onRewardVerified(AdError2 rewardData);

    void onAdDismissed();

    void onAdLoadError(AdErrorInfo errorInfo);

    void onAdLoaded();

    void onAdShown();

    void onAdPresented();

    void onAdFailed(String msg);

    void onSkippedVideo();
}
