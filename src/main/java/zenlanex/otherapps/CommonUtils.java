/*
 * Checks whether a package name is among the installed applications by scanning the list from
 * PackageManager.getInstalledApplications with no flags and returning true at the first exact,
 * case-sensitive match.
 */
package zenlanex.otherapps;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.List;

public class CommonUtils {


    public static boolean isPackageExisted(Context context, String packageName) {
        List<ApplicationInfo> packages;
        PackageManager pm;
        pm = context.getPackageManager();
        packages = pm.getInstalledApplications(0);
        for (ApplicationInfo packageInfo : packages) {
            if (packageInfo.packageName.equals(packageName)) return true;
        }
        return false;

    }


}
