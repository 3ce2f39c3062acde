package unnamed;

/**
 * Callbacks of one ad worker: those of {@link AdListener4} and the reward and load-error ones;
 * {@link AdListenerAdapter} answers each with nothing.
 */
public interface AdListener3 extends AdListener4 {
    void onRewardEarned(AdError2 rewardMsg);

    void onRewardVerified(AdError2 rewardData);

    void onAdLoadError(AdErrorInfo errorInfo);

    void onAdPresented();
}
