package com.belrenex.mycontactbackup.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.List;

/**
 * This class contains all utility methods
 */
public class CommonUtils {

    /**
     * Returns whether the package with the supplied name is installed
     *
     * @param context     - app context
     * @param packageName - package name which there check in devices if installed
     * @return - true / false package exist
     */
    public static boolean isPackageExisted(Context context, String packageName) {
        // Walks every installed application and compares names exactly. Its cost grows with the
        // number of installed apps.
        for (ApplicationInfo packageInfo : context.getPackageManager().getInstalledApplications(0)) {
            if(packageInfo.packageName.equals(packageName))
                return true;
        }
        return false;
    }

    /**
     * Basically, PopupWindow.setOutsideTouchable(true) disables the touch events for the other
     * views. This code allows you to still catch touches that occur within a PopupWindow  to a
     * View that underlies it.
     *
     * @param popup
     * @param ownerView
     */
    public static void disableDropDownWindowAutoDismissForOwnerView(PopupWindow popup,
                                                                    View ownerView) {
        popup.setTouchInterceptor(new View.OnTouchListener() {
            private boolean touchOwnerView(MotionEvent event) {
                int[] ownerLoc = new int[2];
                ownerView.getLocationOnScreen(ownerLoc);
                final int ownerX = ownerLoc[0];
                final int ownerY = ownerLoc[1];
                // Uses strict comparisons, so a touch exactly on the owner view's edge counts as
                // outside. Raw coordinates are used because the owner's location is also in screen
                // coordinates.
                return event.getRawX() > ownerX && event.getRawX() < ownerX + ownerView.getWidth() && event.getRawY() > ownerY && event.getRawY() < ownerY + ownerView.getHeight();
            }

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes touches that land on the owner view, so they do not
                // dismiss the popup. All other touches go through the popup's usual handling.
                return touchOwnerView(event);
            }
        });
    }

    /**
     * loadFileList reads the given directory and returns a list of readable files and directories.
     *
     * @param path          - string path of the app storage
     * @param fileEndsWith  - string the filename has to end with
     * @return - string array of filenames
     */
    public static String[] loadFileList(File path, final String fileEndsWith) {
        List<String> tFileList = new ArrayList<>();
        // A missing directory gives an empty array, never null.
        if (path.exists()) {
            FilenameFilter filter = new FilenameFilter() {

                @Override
                public boolean accept(File dir, String filename) {
                    File sel = new File(dir, filename);
                    // Unreadable entries are always dropped, even directories.
                    if (!sel.canRead())
                        return false;
                    // Only the filename is lowercased, so the suffix must be passed in lowercase
                    // to match. A null suffix accepts every readable entry.
                    boolean endsWith = fileEndsWith == null || filename.toLowerCase().endsWith(fileEndsWith);
                    // Readable directories pass whatever their name, so callers can get folders
                    // back alongside matching files.
                    return endsWith || sel.isDirectory();
                }

            };
            // list returns null on an I/O error, which is treated the same as an empty directory.
            String[] list = path.list(filter);
            if (list != null) {
                for (String file : list) {
                    tFileList.add(file);
                }
            }
        }
        return tFileList.toArray(new String[]{});
    }

    /**
     * Detects and toggles immersive mode.
     *
     * @param decor - app decore view
     */
    public static void toggleHideyBar(View decor) {
        int uiOptions = decor.getSystemUiVisibility();
        int newUiOptions = uiOptions;
        boolean isImmersiveModeEnabled =
                ((uiOptions | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY) == uiOptions);

        if (isImmersiveModeEnabled) {
            Log.i(CommonConstants.MCBACKUP_LOG_TAG, "Turning immersive mode mode off.");
        } else {
            Log.i(CommonConstants.MCBACKUP_LOG_TAG, "Turning immersive mode mode on.");
        }
        // XOR flips each flag, so calling this twice returns the view to its original state. The
        // three flags are toggled together to keep them in step.
        newUiOptions ^= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        newUiOptions ^= View.SYSTEM_UI_FLAG_FULLSCREEN;
        newUiOptions ^= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        decor.setSystemUiVisibility(newUiOptions);
    }
}
