package zenlanex.otherapps;

/**
 * Description:
 * This class stores the Constants used in app
 */

public class Constants {
    public static final String TAG = "Other Apps Library";
    /**
     * Base URLs are used with a package name appended, as the "id=" and "p=" endings expect.
     */
    public static final String GOOGLEPLAY_BASE_URL = "https://play.google.com/store/apps/details?id=";
    public static final String AMAZON_PACKAGENAME = "com.amazon.mShop.android";
    public static final String AMAZON_BASE_URL = "amzn://apps/android?p=";
}
