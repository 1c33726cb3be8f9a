/*
 * Keeps shared static settings: Audience Network placement IDs, store and privacy-policy links,
 * and an AdMob flag. The fields are not final, so any code can reassign them.
 */
package mas.beautyspa.salonmakeup;

public class mas_const {
    public static String FB_INTRESTITIAL_AD_PUB_ID ="YOUR_FB_INTERSTITIAL_PLACEMENT_ID";
    public static String FB_NATIVE_PUB_ID = "YOUR_FB_NATIVE_PLACEMENT_ID";
    public static String FB_BANNER_PUB_ID = "YOUR_FB_BANNER_PLACEMENT_ID";

    public static String SHARE_APP = "https://play.google.com/store/apps/developer?id=Glamour%20Studio";
    /**
     * HTML anchor that the exit screen renders as its policy text.
     */
    public static String PRIVACY_POLICY = "<a href='http://glamourstudio.example/privacy-policy.html'>Ads by Glamour Studio</a>";
    public static String PRIVACY_POLICY2 = "http://glamourstudio.example/privacy-policy.html";
    public static boolean isActive_adMob = true;

}
