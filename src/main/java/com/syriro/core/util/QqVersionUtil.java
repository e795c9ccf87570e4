/*
 * Checks whether a specific installed app's version is at least 4.1, reading its version name from
 * the package manager.
 */
package com.syriro.core.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class QqVersionUtil {

    /**
     * 判断已安装的QQ版本是否不低于4.1
     */
    public static boolean isQqVersionSupported(Context context){
        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = pm.getPackageInfo("com.tencent.mobileqq", 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // If the app is not installed, packageInfo stays null and the result is false.
        if (packageInfo != null) {
            String versionName = packageInfo.versionName;

            try {
                String[] split = versionName.split("\\.");
                int major = Integer.parseInt(split[0]);
                int minor = Integer.parseInt(split[1]);
                // "4.1.2" and "5.0" pass and "4.0" fails; a name with no minor part, like "5",
                // throws and so gives false.
                if ((major == 4 && minor >= 1) || major > 4) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return false;
    }
}
