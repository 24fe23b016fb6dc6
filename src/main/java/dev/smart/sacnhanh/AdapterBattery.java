/*
 * Binds a list of resolved app entries to rows of a list widget. getView takes the entry at each
 * position from resInfo, loads its icon and label through the given PackageManager, shows the size
 * of its APK file and sets a progress bar to a random value. Row views are recycled through a
 * ViewHolder kept in each view's tag.
 */
package dev.smart.sacnhanh;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;
import java.util.List;
import java.util.Random;

/**
 * Lists launchable apps: each row shows the icon, label and APK size of the app at its position
 * in resInfo.
 */
public class AdapterBattery extends BaseAdapter {

    private Context context;
    private List<ResolveInfo> resInfo;
    private List<ApplicationInfo> applicationInfo;
    /**
     * Holds only the entry of the latest getView call; it is overwritten for every row that is
     * bound.
     */
    private ResolveInfo res;
    private PackageManager mPackageManager;

    /**
     * Bounds, both inclusive, for the random progress value drawn in getView.
     */
    int min =  3;
    int max = 58;
    Random r = new Random();
    class ViewHolder {
        ImageView appIcon;
        TextView tvAppLabel;
        TextView tv_size;
        ProgressBar SeekBar_percent;

        public ViewHolder(View view) {
            appIcon = view.findViewById(R.id.app_icon);
            tvAppLabel = view.findViewById(R.id.app_name);
            tv_size = view.findViewById(R.id.app_size);
            SeekBar_percent = view.findViewById(R.id.SeekBar_percent);
        }
    }

    private LayoutInflater inflater = null;

    public AdapterBattery(Context ctx, List<ResolveInfo> resInfo, PackageManager mPackageManager,
                          List<ApplicationInfo> applicationInfo) {
        context = ctx;
        this.resInfo = resInfo;
        this.applicationInfo = applicationInfo;
        this.mPackageManager = mPackageManager;
        inflater = (LayoutInflater) ctx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return resInfo.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the ResolveInfo, so callers must look the entry up in
        // resInfo themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled view without a tag was not built by this adapter, so it is replaced by a
        // freshly inflated row.
        if (convertView != null && convertView.getTag() != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.item_adapter_battery, null);

            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        res = resInfo.get(position);

        holder.appIcon.setImageDrawable(res.loadIcon(mPackageManager));
        holder.tvAppLabel.setText(res.loadLabel(mPackageManager).toString());

        // Any failure here is printed and leaves the size text and progress from the recycled row.
        try {

                // File.length gives 0 for a path that does not exist, so such an app shows a zero
                // size rather than failing.
                holder.tv_size.setText("" + Formatter.formatShortFileSize(
                        context, new File(res.activityInfo.applicationInfo.sourceDir).length()));


            // nextInt(56) yields 0 to 55, and adding 3 gives 3 to 58. A new value is drawn each
            // time the row is rebound, so the bar changes as the list scrolls.
            int cal = r.nextInt(max - min + 1) + min;
            holder.SeekBar_percent.setProgress(cal);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

}
