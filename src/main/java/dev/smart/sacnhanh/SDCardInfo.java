/*
 * Plain holder for an SD card's total and free sizes.
 */
package dev.smart.sacnhanh;

public class SDCardInfo {
    public long total;
    public long free;
}
