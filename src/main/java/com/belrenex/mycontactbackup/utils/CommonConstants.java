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

    // Process states of the main screen's backup button
    public static final int SEND_STATE = 3;
    /**
     * BACKUP_STATE: ready to back up; CANCEL_STATE: a backup is running and the button cancels it;
     * SEND_STATE: the backup is finished and the button sends it.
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
