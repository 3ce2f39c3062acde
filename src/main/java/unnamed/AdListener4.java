package unnamed;

/**
 * Callbacks an ad source gives its listener, from load to close.
 */
public interface AdListener4 {
    void onAdLoaded();

    void onAdFailed(String msg);

    void onAdClicked();

    void onAdShown();

    void onAdClosed();

    void onAdImpression();

    void onAdPlayed();

    void onAdDismissed();

    void onSkippedVideo();
}
