package dev.smart.sacnhanh;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

public class AnimationUtils {

    /**
     * Scales v uniformly about its centre. setFillAfter keeps the end scale afterwards, so an
     * endScale of 0 leaves the view invisible.
     */
    public static void scaleView(View v, float startScale, float endScale, long duration, Animation.AnimationListener listener) {
        Animation anim = new ScaleAnimation(
                startScale, endScale, // Start and end values for the X axis scaling
                startScale, endScale, // Start and end values for the Y axis scaling
                Animation.RELATIVE_TO_SELF, 0.5f, // Pivot point of X scaling
                Animation.RELATIVE_TO_SELF, 0.5f); // Pivot point of Y scaling

        anim.setFillAfter(true);
        anim.setAnimationListener(listener);
        anim.setDuration(duration);
        v.startAnimation(anim);
    }

}
