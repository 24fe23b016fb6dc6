/*
 * Sets the leaf drawable on the given ImageView and returns square FrameLayout params with the
 * given margins. The caller must apply these params to the view.
 */
package dev.smart.sacnhanh;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class ImageViewLeaf {
    public static FrameLayout.LayoutParams getImageLeaf(Context mContext, ImageView img, int size, int topMargin, int leftMargin) {
        img.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_fake_leaf));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
        params.leftMargin = leftMargin;
        params.topMargin = topMargin;
        return params;
    }
}
