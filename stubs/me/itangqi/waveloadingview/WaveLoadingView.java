/*
 * Stand-in for the WaveLoadingView library, which no registry serves: a plain View with only the
 * members MainActivity calls. It fills its lower part up to the given level and draws the centre
 * title over it.
 */
package me.itangqi.waveloadingview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class WaveLoadingView extends View {
    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progressValue;
    private String centerTitle = "";

    /**
     * XML attributes go only to View; the library also reads its own wave and title attributes.
     */
    public WaveLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        fill.setColor(Color.rgb(0x43, 0xA0, 0x47));
        text.setColor(Color.BLACK);
        text.setTextAlign(Paint.Align.CENTER);
        text.setTextSize(18 * getResources().getDisplayMetrics().scaledDensity);
    }

    /** The level in percent, 0 to 100. */
    public void setProgressValue(int progressValue) {
        this.progressValue = progressValue;
        invalidate();
    }

    public int getProgressValue() {
        return progressValue;
    }

    public void setCenterTitle(String centerTitle) {
        this.centerTitle = centerTitle;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        // A flat, still rectangle; the library draws an animated wave.
        canvas.drawRect(0, height - height * progressValue / 100f, getWidth(), height, fill);
        canvas.drawText(centerTitle, getWidth() / 2f, height / 2f, text);
    }
}
