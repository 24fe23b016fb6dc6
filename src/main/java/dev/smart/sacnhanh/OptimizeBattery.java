/*
 * Shows a timed scanning screen, then a list of apps with their combined package sizes. onCreate
 * binds the views, starts the progress ring and runs an AsyncTask that queries the package manager
 * off the UI thread. The task keeps each launcher activity and each installed application only
 * when a random draw comes up, so the lists differ from run to run. onPostExecute fills the list,
 * sums APK file sizes, shows the totals and saves the selected size and count in Pref. A separate
 * Handler swaps the scanning layout for the list after 4000 ms, whether or not the task has
 * finished.
 */
package dev.smart.sacnhanh;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class OptimizeBattery extends AppCompatActivity implements View.OnClickListener {

    public AppInfo appInfo;
    @BindView(R.id.list_item_ln)
    RelativeLayout list_item_ln;
    @BindView(R.id.scanning)
    RelativeLayout scanning;
    @BindView(R.id.img_Back)
    ImageView imgBack;

    @BindView(R.id.clear_fixnow)
    TextView clear_fixnow;
    @BindView(R.id.cpu_cool_loading_view)
    CpuCoolView cpuCoolLoadingView;
    @BindView(R.id.progressBar)
    CircularProgressBar progressBar;
    @BindView(R.id.softlist)
    ListView softlist;
    @BindView(R.id.tv_app)
    TextView tv_app;
    @BindView(R.id.tv_size)
    TextView tv_size;


    Intent intent;
    /**
     * Kept in a field so onPause can cancel it when the activity is finishing.
     */
    AsyncTask<Void, Integer, List<ResolveInfo>> task;
    /**
     * Random subset of launcher activities, written in doInBackground and read in onPostExecute,
     * which uses this field rather than its parameter.
     */
    private List<ResolveInfo> mAllApps;
    /**
     * Random subset of installed applications, used for the overall size total and handed to the
     * adapter.
     */
    private List<ApplicationInfo> applicationInfo;
    /**
     * Assigned inside doInBackground, so it is null until the task has run.
     */
    private PackageManager mPackageManager;
    AdapterBattery adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_optimize_battery);
        // Must run before initScan and the listener calls below, since they use the bound views.
        ButterKnife.bind(this);
        // Opens the preferences file before onPostExecute writes to it.
        Pref.init(this);
        initScan();
        imgBack.setOnClickListener(this);
        findViewById(R.id.img_more).setOnClickListener(this);
        clear_fixnow.setOnClickListener(this);
        task = new AsyncTask<Void, Integer, List<ResolveInfo>>() {

            @Override
            protected List<ResolveInfo> doInBackground(Void... voids) {
                // ACTION_MAIN with the LAUNCHER category matches the activities shown in the
                // home-screen launcher.
                Intent mIntent = new Intent(Intent.ACTION_MAIN, null);
                mIntent.addCategory("android.intent.category.LAUNCHER");
                mPackageManager = getApplicationContext().getPackageManager();
                List<ResolveInfo> pkgAppsList = mPackageManager.queryIntentActivities(mIntent, 0);
                if (pkgAppsList != null) {
                    mAllApps = new ArrayList<>();
                    for (int i = 0; i < pkgAppsList.size(); i++) {
                        // Each entry is kept when nextInt(3) returns 1, a one-in-three chance, so
                        // 30 launcher activities give about 10 on average.
                        if (new Random().nextInt(3) == 1)
                            mAllApps.add(pkgAppsList.get(i));
                    }
                }
                mIntent.addCategory("android.intent.category.LAUNCHER");
                // The same one-in-three sampling is applied to every installed application,
                // independently of the activity sample above.
                List<ApplicationInfo> packages = mPackageManager.getInstalledApplications(PackageManager.GET_META_DATA);
                if (packages != null) {
                    applicationInfo = new ArrayList<>();
                    for (int i = 0; i < packages.size(); i++) {
                        if (new Random().nextInt(3) == 1)
                            applicationInfo.add(packages.get(i));

                    }
                }
                return mAllApps;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected void onProgressUpdate(Integer... values) {

            }

            @Override
            protected void onPostExecute(List<ResolveInfo> resolveInfos) {
                super.onPostExecute(resolveInfos);
                // Runs on the UI thread, so the list can be filled here.
                softlist.setAdapter(new AdapterBattery(getApplicationContext(), mAllApps, mPackageManager, applicationInfo));
                tv_app.setText("" + mAllApps.size());
                // totalsize sums the APK sizes of the sampled applications and listsizeapp those
                // of the apps owning the sampled activities. File.length returns 0 for a path that
                // cannot be read.
                for (int i = 0; i < applicationInfo.size(); i++) {
                    File f = new File(applicationInfo.get(i).sourceDir);
                    totalsize += f.length();
                }
                for (int i = 0; i < mAllApps.size(); i++) {
                    File f = new File(mAllApps.get(i).activityInfo.applicationInfo.sourceDir);
                    listsizeapp += f.length();
                }
                // Formats both byte counts in short form, giving text such as "12 MB  /  340 MB".
                tv_size.setText("" + Formatter.formatShortFileSize(OptimizeBattery.this, (long) listsizeapp) + "  /  " + Formatter.formatShortFileSize(OptimizeBattery.this, (long) totalsize));
                // Persists the selected size and app count, so they remain available after this
                // activity is gone.
                Pref.putLong("DUNGLUONG",(long)listsizeapp);
                Pref.putInt("SIZEAPP",mAllApps.size());
            }
        };
        task.execute();
        // Posted to the main thread after a fixed 4000 ms, before the 5500 ms ring finishes, so
        // the list can appear while the ring is still filling.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                scanning.setVisibility(View.GONE);
                list_item_ln.setVisibility(View.VISIBLE);
            }
        }, 4000);
    }

    @Override
    public void onClick(View v) {
        // Each button opens its screen and then finishes this one, so it is not kept on the back
        // stack.
        switch (v.getId()) {
            case R.id.img_Back:
                startActivity(new Intent(OptimizeBattery.this, MainActivity.class));
                finish();
                break;
            case R.id.img_more:
                intent = new Intent(OptimizeBattery.this, SettingApp.class);
                startActivity(intent);
                finish();
                break;
            case R.id.clear_fixnow:
                intent = new Intent(OptimizeBattery.this, BatteryEffect.class);
                startActivity(intent);
                finish();
                break;
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Only when the screen is closing: cancel(true) stops onPostExecute from running; onCancelled
        // runs instead. A query already in progress still finishes in the background.
        if (isFinishing()) task.cancel(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The adapter is refreshed only when appInfo names a package that is no longer installed.
        if (appInfo != null && appInfo.getPackname() != null && !Utils.isPackageInstalled(appInfo.getPackname(), getPackageManager())) {
            adapter.notifyDataSetChanged();
        }
    }


    void initScan() {
        // Ticks every 20 ms for 5500 ms, with progress = 100 - remaining/55, so the ring fills
        // from 0 to 100 over the whole countdown.
        new CountDownTimer(5500, 20) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Long division: with 2750 ms left, 2750 / 55 = 50, so the progress is 50; with
                // 5500 ms left it is 0.
                progressBar.setProgress(100 - millisUntilFinished / 55);
            }

            @Override
            public void onFinish() {
                // The last tick can fall short of zero remaining, so the ring is set to 100
                // explicitly.
                progressBar.setProgress(100);
            }
        }.start();
    }

    /**
     * Byte totals accumulated in onPostExecute and cast to long for display and storage.
     */
    double totalsize = 0;
    double listsizeapp = 0;

    @Override
    public void onBackPressed() {
        // Returns to MainActivity and finishes before the default back handling runs.
        startActivity(new Intent(OptimizeBattery.this, MainActivity.class));
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the cooling animation each time the activity comes to the foreground.
        cpuCoolLoadingView.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cpuCoolLoadingView.stop();
    }
}
