/*
 * Holds one listed app's icon location, name, download link and package name, which Gson fills by
 * field name; getDefaultAppLogo returns the same bundled drawable for every app.
 */
package zenlanex.otherapps.models;

import zenlanex.otherapps.R;

public class OurOtherAppModel {
    String appIcon;
    String appName;
    String appDownloadLink;
    String appPackageName;




    public OurOtherAppModel() {

    }

    public String getAppIcon() {
        return appIcon;
    }

    public String getAppName() {
        return appName;
    }


    public String getAppDownloadLink() {
        return appDownloadLink;
    }

    public String getAppPackageName() {
        return appPackageName;
    }
    public int getDefaultAppLogo(){
        return R.drawable.img_batak;

    }

}
