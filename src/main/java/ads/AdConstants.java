package ads;

public class AdConstants {

    /**
     * 应用名称
     */
    public static String appName = "天空女孩";

    /**
     * These fields are public, static and non-final, so any code can reassign them at runtime.
     */
    public static String appKey = "YOUR_APP_KEY";

    public static String splashPosId = "";

    public static String rewardPosId = "";

    public static String interstitialPosId = "";

    public static String bannerPosId = "YOUR_APP_ID";

    public static String nativePosId = "YOUR_APP_SECRET";

    /**
     * Status codes are strings, so comparisons need equals rather than ==.
     */
    public static String statusOpen = "1";

    public static String statusLoading = "3";

    public static String statusLoaded = "5";

    public static String statusFailed = "8";

    public static String emptyKey = "";

    /**
     * Reward type of the foreground reward that Cartoon runs on a return to the app: the
     * secondary reward slot (see RewadActivity's channel five).
     */
    public static String foregroundRewardPosId = "5";

    /**
     * Channel and type values are also strings and overlap numerically with the status codes.
     */
    public static String channelOne = "1";

    public static String channelTwo = "2";

    public static String channelThree = "3";

    public static String channelFour = "4";

    public static String channelFive = "5";

    public static String channelSix = "6";

    public static String channelZero = "0";

    public static String typeOne = "1";

    public static String typeTwo = "2";

    public static String typeThree = "3";

    public static String typeFour = "4";

    /**
     * Reward scene of the topic entry (CartoonJumpActivity); it has no tip text of its own.
     */
    public static String typeCartoonJump = "5";

}
