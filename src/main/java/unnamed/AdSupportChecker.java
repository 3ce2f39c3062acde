package unnamed;

public interface AdSupportChecker {

    /**
     * 给定广告类型，检测是否支持该广告
     * @param adType 广告类型
     */
    boolean isSupported(int adType);
}
