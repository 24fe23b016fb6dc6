/*
 * Asks the package manager for the package's info and turns the not-found exception into false.
 * Any other exception passes through to the caller.
 */
package dev.smart.sacnhanh;

import android.content.pm.PackageManager;

public class Utils {
    /**
     * True when the package manager knows the package.
     */
    public static boolean isPackageInstalled(String packageName, PackageManager packageManager) {
        try {
            packageManager.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
