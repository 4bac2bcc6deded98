package com.belrenex.mycontactbackup.utils;

/**
 * This class contains all string constants for application
 */
public class CommonConstants {

    // Log tag
    public static final String MCBACKUP_LOG_TAG = "MCBACKUP_LOG";

    // Authority for backup files
    public static final String BACKUP_FILES_AUTHORITY = "com.belrenex.mycontactbackup";

    // Ads Constants
    public static final String INTERSTITIAL_AD = "ca-app-pub-0000000000000000/0000000000";

    // Constants for animation
    public static final int EXPAND_COLLAPSE_ANIM_TIME = 250;

    // Drawer init page Constants
    public static final int SEND_STATE = 3;
    /**
     * BACKUP_STATE, CANCEL_STATE and SEND_STATE are kept distinct so the drawer can tell which
     * page to open first.
     */
    public static final int BACKUP_STATE = 1;
    public static final int CANCEL_STATE = 2;

    /**
     * The privacy policy link opened from the app.
     */
    public static final String PRIVACY_POLICY = "http://privacy.example/policy-en.html";

    /**
     * Despite its name, this holds a package name, not a URL.
     */
    public static final String MYTV_SUB_URL = "com.zenlanex.mychesspuzzles";
}
