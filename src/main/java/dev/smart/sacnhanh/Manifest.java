/*
 * Holds the permission name used for access to package usage statistics.
 */
package dev.smart.sacnhanh;

public final class Manifest {
    public static final class permission {
        public static final String PACKAGE_USAGE_STATS = "android.permission.PACKAGE_USAGE_STATS";
    }
}
