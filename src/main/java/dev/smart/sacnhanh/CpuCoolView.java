/*
 * Animates a scan over a circuit-board image. The foreground is drawn from the bottom up to a
 * level set by progress on a 0–100 scale, and the scan bitmap is drawn at the band's top edge.
 * ProgressRunnable moves progress by 2 every 20 ms while run is true, and start and stop switch
 * that loop.
 */
package dev.smart.sacnhanh;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

public class CpuCoolView extends View {
    Paint paint;
    Bitmap fgBitmap,scanBitmap;
    BitmapShader fgShader;
    Matrix scanMatrix;
    private int scanWidth;
    int height=0;
    int progress=0;
    boolean run;
    Runnable runnable=new ProgressRunnable();
    Handler handler;
    boolean raise;
    Context mContext;
    public CpuCoolView(Context mContext, AttributeSet attrs) {
        super(mContext, attrs);
        this.mContext = mContext;
        TypedArray array=mContext.obtainStyledAttributes(attrs,R.styleable.CPU_coolview);
        handler=new Handler();
        paint=new Paint();
        paint.setAntiAlias(true);
        // Styleable index 0 picks the foreground and index 1 the scan image. The foreground is
        // sized 220dp square; the scan image gets width 220dp and keeps its height.
        fgBitmap=BitMapUtils.scaleBitmap(BitmapFactory.decodeResource(mContext.getResources(),
                array.getResourceId(0,R.drawable.ic_cool_down_circuit_board)), SysUtil.dptopx(mContext,220),SysUtil.dptopx(mContext,220));
        scanBitmap=BitMapUtils.scaleBitmap(BitmapFactory.decodeResource(mContext.getResources(),
                array.getResourceId(1,R.drawable.animation02_01_bg)),SysUtil.dptopx(mContext,220));
        array.recycle();
        fgShader=new BitmapShader(fgBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        scanMatrix=new Matrix();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The view's size comes only from the bitmaps; the measure specs are ignored.
        scanWidth=scanBitmap.getWidth();
        height=fgBitmap.getHeight();
        setMeasuredDimension(fgBitmap.getWidth(),height);
    }
    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        paint.setShader(fgShader);
        // With height 600 and progress 40, the band runs from y 360 to the bottom.
        canvas.drawRect(0,(height*(100-progress))/100,getRight(),height,paint);
        scanMatrix.setTranslate((getWidth()-scanWidth)/2,(height*(100-progress))/100);
        canvas.drawBitmap(scanBitmap,scanMatrix,paint);
    }
    class ProgressRunnable implements Runnable{

        @Override
        public void run() {
            if(run){
                // From start's 40, raise is still false, so progress falls 40, 38 … 0, then climbs
                // to 100 and turns back. Even steps of 2 hit 0 and 100 exactly.
                if(progress==0)
                    raise=true;
                else
                if(progress==100)
                    raise=false;
                if(raise)
                    progress+=2;
                else
                    progress-=2;
                postInvalidate();
                handler.postDelayed(runnable,20);
            }
        }
    }
    public void start(){
        run=true;
        progress=40;
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable,20);
    }
    public void stop(){
        run=false;
        // Progress 1000 puts the band's top at minus nine times the height, so the whole
        // foreground shows and the scan bitmap is drawn above the view.
        progress=1000;
        postInvalidate();
        handler.removeCallbacks(runnable);
    }

}
