/*
 * Plays a cleanup animation screen. Icons of installed apps, topped up with leaf images to a count
 * of 20, are scattered at random over a frame, and then each spirals in turn into the spinning fan
 * image. The animator of the last icon carries the finishing steps: it shrinks the fan, asks the
 * system to kill the background processes of non-system apps other than this one, opens
 * BatteryFinish, shows an interstitial ad if one has loaded, and closes this screen. initialize
 * must run before startSpiralAnimation, because the latter needs the screen size and the filled
 * imgList.
 */
package dev.smart.sacnhanh;

import android.animation.Animator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.app.ActivityManager;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

public class BatteryEffect extends AppCompatActivity implements View.OnClickListener {
    TextView tvBoosting;
    FrameLayout fmSuccess;
    ImageView imgFan;
    int widthIcon = 0;
    int marginIcon = 0;
    /**
     * Target count of icons that leaves fill up to. initialize can add up to 22 app icons, in
     * which case no leaves are added.
     */
    int maxCountImageList = 20;
    InterstitialAd mInterstitialAd;
    private int width;
    private int height;

    private ArrayList<ImageView> imgList;
    private List<ApplicationInfo> packages;
    TextView tv_a;
    int startedIcons = 0;
    int endedIcons = 0;
    int value = 10;
    String suffix = "";
    Intent intent;

    /**
     * Reassigned for every icon in animation(). After the loop it refers to the last icon's
     * animator, which is the one holding the finish listener.
     */
    private ValueAnimator spiralAnimation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_battery_effect);
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.inter_ads));
        mInterstitialAd.loadAd(adRequest);
        fmSuccess = findViewById(R.id.fmSuccess);

        imgFan = findViewById(R.id.imgFan);

        tvBoosting = findViewById(R.id.tvBoosting);

        tv_a = findViewById(R.id.tv_a);


        initData();
    }

    private void initData()
    {

        // Icons are 38 dp square, and a 75 dp offset is added to every random icon position.
        widthIcon = DeviceUtils.dp2px(this,38);
        marginIcon = DeviceUtils.dp2px(this,75);



        initialize();


        startSpiralAnimation();

    }
    @Override
    public void onClick(View v) {

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The last icon's animator carries the finish sequence. Without its listeners, cancelling
        // it kills nothing and opens no screen once the user has left.
        if (spiralAnimation != null) {
            spiralAnimation.removeAllListeners();
            spiralAnimation.cancel();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }
    public void initialize()
    {
        PackageManager pm = getPackageManager();
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);
        width = metrics.widthPixels;
        height = metrics.heightPixels;
        imgList = new ArrayList<ImageView>();
        /*
         * GET ALL INSTALLED APPS
         * */
        packages = pm.getInstalledApplications(PackageManager.GET_META_DATA);
        if (packages != null) {
            for (int i = 0; i < packages.size(); i++) {
                ApplicationInfo packageInfo = packages.get(i);
                if (! packageInfo.packageName.equals(getPackageName())) {
                    try {
                        ImageView imageView = new ImageView(this);
                        // getApplicationIcon throws NameNotFoundException for an unknown package,
                        // and the catch below then skips that app.
                        Drawable drawable = pm.getApplicationIcon(packageInfo.packageName);
                        if(drawable == null)
                        {
                            imageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_fake_leaf));
                        }
                        else
                        {
                            imageView.setImageDrawable(drawable);
                        }
                        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(widthIcon, widthIcon);
                        // Math.random is below 1, so leftMargin runs from marginIcon up to width
                        // plus marginIcon. For example, a width of 1080 and a 200 px margin give
                        // 200 to 1279, so some icons start partly off screen.
                        lp.leftMargin = (int) (Math.random() * width + marginIcon);
                        lp.topMargin = (int) (Math.random() * height + marginIcon);
                        fmSuccess.addView(imageView, lp);
                        // Each icon stays hidden until its own animator starts, which staggers
                        // when the icons appear.
                        imageView.setVisibility(View.GONE);
                        imgList.add(imageView);
                        // i counts packages scanned, not icons added. The loop stops after index
                        // 21, so at most 22 icons are added, and skipped packages still use up
                        // indices.
                        if(i > maxCountImageList)
                            break;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }


    public void startSpiralAnimation()
    {


        try {
            // This is zero or negative when initialize already supplied 20 or more icons, and then
            // no leaf is added.
            int missing = maxCountImageList-imgList.size();
            for (int i = 0; i < missing; i++) {
                ImageView imageView = new ImageView(this);
                FrameLayout.LayoutParams lp = ImageViewLeaf.getImageLeaf(this, imageView, widthIcon, widthIcon, (int) (Math.random() * width + marginIcon));
                imageView.setVisibility(View.GONE);
                fmSuccess.addView(imageView, lp);
                // Leaves are put at the front of the list, so they spiral in before the app icons.
                imgList.add(0, imageView);
            }





        } catch (Exception e) {
            e.printStackTrace();
        }


        // One full turn every 100 ms around the fan's centre, repeated without end until scaleView
        // replaces it at the finish.
        RotateAnimation rotate = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setDuration(100);
        rotate.setInterpolator(new LinearInterpolator());
        imgFan.startAnimation(rotate);

        // The 500 ms delay lets the frame lay out first, so that animation() reads a laid-out
        // position from imgFan.getY().
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run()
            {
                int i = 0;
                // Icon i starts at i × 200 ms. With 20 icons, the last starts at 3800 ms and ends
                // at 4800 ms, about 5.3 s after this post, counting the 500 ms delay.
                for(ImageView img : imgList)
                {
                    animation(img, i, imgList.size());
                    i++;
                }
            }
        }, 500);

    }

    public void animation(final View img, int index, int max)
    {
        // All coordinates here are translations relative to the icon's layout position, because
        // the update listener applies them as translationX and translationY.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) img.getLayoutParams();

        final Coordinate start = new Coordinate();
        start.x = params.leftMargin;
        start.y = params.topMargin;
        // The distance to the screen centre, less 50 px, is squared in int before sqrt. For
        // example, with width 1080, height 1920 and margins 300 and 400: dx = 540-300-50 = 190, dy
        // = 960-400-50 = 510, and the distance is about 544.
        start.distance = Math.sqrt((width / 2 - params.leftMargin - 50) * (width / 2 - params.leftMargin - 50) + (height / 2 - params.topMargin - 50) * (height / 2 - params.topMargin - 50));

        final Coordinate center = new Coordinate();
        center.x = width / 2 - params.leftMargin - 50;
        // Target translation: horizontally the screen centre, vertically the middle of imgFan,
        // both less 50 px and taken relative to the icon's margins.
        center.y = imgFan.getY() + imgFan.getLayoutParams().height / 2 - params.topMargin - 50;
        center.distance = start.distance;

        final Coordinate pivot = new Coordinate();
        // A point one start distance to the right of the target, used as the reference direction
        // for the angle below.
        pivot.x = center.x + center.distance;
        pivot.y = center.y;


        spiralAnimation = ValueAnimator.ofObject(new TypeEvaluator<Coordinate>() {
            @Override
            public Coordinate evaluate(float fraction, Coordinate startValue, Coordinate endValue) {

                Coordinate coordinate = new Coordinate();

                startValue.info();
                endValue.info();


                /* Angle at the end point between start and pivot, from the law of cosines:
                    a =  | end start |,
                    c =  | end pivot |,
                    a1 = | start pivot |.
                   The item spirals in around the end point while its radius
                   shrinks from the start distance to zero. */

                double a = Coordinate.distanceXY(endValue,startValue);
                double c = Coordinate.distanceXY(endValue,pivot);
                double a1 = Coordinate.distanceXY(startValue, pivot);


                double b_1 =  Math.PI - Math.acos((a * a + c * c - a1 * a1) / (2 * a * c));
                // The angle sweeps one full turn over the run. At fraction 0.5 it is 120 + 180 +
                // the supplementary angle from b_1, taken mod 360.
                double degree = 120 + 360 * fraction + (float) Math.toDegrees(b_1);
                degree = degree % 360;


                double radian = (float) Math.toRadians(degree);

                // The radius shrinks linearly with fraction from the start distance to 0, so at
                // fraction 1 the icon sits on the target translation. The AccelerateInterpolator
                // makes fraction grow slowly at first and faster near the end.
                coordinate.x = (float) (endValue.x + (float)((1-fraction) * startValue.distance) * Math.cos(radian));
                coordinate.y = (float) (endValue.y + (float)((1-fraction) * startValue.distance) * Math.sin(radian));



                coordinate.degree = degree;
                // Scale, which is also applied as alpha, falls linearly from endValue.scale + 0.3
                // to 0.3 as fraction reaches 1.
                coordinate.scale = (1-fraction) * endValue.scale + 0.3f;


                return coordinate;
            }
        }, start, center );



        //UPDATE VALUES ON ANIMATION UPDATES //
        spiralAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Coordinate coordinate = (Coordinate) animation.getAnimatedValue();
                img.setTranslationX((float)(coordinate.x));
                img.setTranslationY((float)(coordinate.y));
                img.setRotation((float) (coordinate.degree));
                img.setScaleX(coordinate.scale);
                img.setScaleY(coordinate.scale);
                img.setAlpha(coordinate.scale);

            }
        });

        spiralAnimation.setStartDelay(index * 200);
        spiralAnimation.setDuration(1000);
        spiralAnimation.setInterpolator(new AccelerateInterpolator());


        // Only the final index gets the finish sequence. Because it starts last and every animator
        // lasts 1000 ms, it also ends last.
        if(index == max - 1)
        {
            spiralAnimation.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    img.setVisibility(View.VISIBLE);

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    fmSuccess.removeView(img);


                    // The fan shrinks from 1.08 to 0 over 400 ms. All finishing work runs when
                    // this animation starts, not when it ends, so the next screen opens while the
                    // fan shrinks.
                    AnimationUtils.scaleView(imgFan, 1.08f, 0f, 400, new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            try {
                                List<ApplicationInfo> list = getPackageManager().getInstalledApplications(0);
                                ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                                String app;
                                for (ApplicationInfo applicationInfo : list) {
                                    // FLAG_SYSTEM has the value 1, so this test skips apps with
                                    // the system flag set.
                                    if ((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 1) {
                                    } else {
                                        app = applicationInfo.packageName;
                                        if(!app.equals("dev.smart.sacnhanh")) {
                                            // This needs the KILL_BACKGROUND_PROCESSES permission.
                                            // Without it, the SecurityException lands in the catch
                                            // and the screen still moves on.
                                            manager.killBackgroundProcesses(applicationInfo.packageName);

                                        }
                                    }
                                }
                            } catch (Exception e) {
                               e.printStackTrace();
                            }
                            intent = new Intent(BatteryEffect.this, BatteryFinish.class);
                            startActivity(intent);
                            // The ad is shown after BatteryFinish is started, and only if it has
                            // finished loading by this point.
                            showInterstitial();
                            finish();
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
        else
        {
            spiralAnimation.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    img.setVisibility(View.VISIBLE);
                    startedIcons++;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    endedIcons++;
                    fmSuccess.removeView(img);

                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }

        spiralAnimation.start();

    }
    private void showInterstitial() {
        // isLoaded stays false until the request made in onCreate completes, so when loading is
        // slow, no ad is shown.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }

    }
}
