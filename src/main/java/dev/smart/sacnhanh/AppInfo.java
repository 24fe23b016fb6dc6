/*
 * Holds one app's package name, which only getPackname reads.
 */
package dev.smart.sacnhanh;

/**
 * One app, named by its package.
 */
public class AppInfo {
    private String packname;

    public String getPackname() {
        return packname;
    }
}
