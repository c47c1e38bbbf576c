package common;

/**
 * The H5 shell's settings. Each one can be given as a system property of the same name
 * (h5.homeUrl, h5.updateUrl, h5.interstitialAdId, h5.rewardAdId); the update check is off while
 * its URL is empty.
 */
public class AppConfig {
    public static String homeUrl = System.getProperty("h5.homeUrl", "http://127.0.0.1:8080/");
    public static String updateUrl = System.getProperty("h5.updateUrl", "");
    public static String interstitialAdId = System.getProperty("h5.interstitialAdId", "h5-interstitial");
    public static String rewardAdId = System.getProperty("h5.rewardAdId", "h5-reward");
}
