/*
 * Resizes bitmaps with filtering and holds a few shared integer and string constants.
 */
package dev.smart.sacnhanh;

import android.graphics.Bitmap;

public class BitMapUtils {

    public static final int SIZEIMAGETYPEVERTICAL = 0;
    public static final int SIZEIMAGETYPEHORIZONTAL = 1;
    public static final String AUDIO = "audio";
    public static final String VIDEO = "video";
    public static final String IMAGE = "image";
    public static final String FILE = "file";
    public static final String CONTENT = "content";
    public static final String PRIMARY = "primary";

    /**
     * Scales to exactly widthBitmap by heightBitmap and ignores aspect ratio. It returns the input
     * if no new bitmap comes back.
     */
    public static Bitmap scaleBitmap(Bitmap b, int widthBitmap, int heightBitmap) {
        Bitmap b2 = Bitmap.createScaledBitmap(b, widthBitmap, heightBitmap, true);
        if (b2 != null) {
            return b2;
        } else {
            return b;
        }
    }

    /**
     * Only the width changes and the source height is kept, so a 440x300 bitmap asked for width
     * 220 comes back 220x300.
     */
    public static Bitmap scaleBitmap(Bitmap b, int widthBitmap) {
        Bitmap b2 = Bitmap.createScaledBitmap(b, widthBitmap, b.getHeight(), true);
        if (b2 != null) {
            return b2;
        } else {
            return b;
        }
    }

}
