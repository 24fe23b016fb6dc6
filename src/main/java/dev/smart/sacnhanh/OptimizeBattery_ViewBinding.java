/*
 * Binds the activity's annotated view fields to views found by id under a root view, and clears
 * them again on unbind. The one-argument constructor uses the window's decor view as that root.
 * findRequiredViewAsType checks that each view exists and has the field's type, and uses the
 * quoted field name in its error message. unbind works once; after that, target is null and a
 * second call throws.
 */
package dev.smart.sacnhanh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;

public class OptimizeBattery_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks the bindings as cleared.
   */
  private OptimizeBattery target;

  @UiThread
  public OptimizeBattery_ViewBinding(OptimizeBattery target) {
    // The decor view holds the content only after setContentView, so binding must come after it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OptimizeBattery_ViewBinding(OptimizeBattery target, View source) {
    this.target = target;

    target.list_item_ln = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.list_item_ln, "field 'list_item_ln'", RelativeLayout.class);
    target.scanning = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.scanning, "field 'scanning'", RelativeLayout.class);
    target.imgBack = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.img_Back, "field 'imgBack'", ImageView.class);
    target.clear_fixnow = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.clear_fixnow, "field 'clear_fixnow'", TextView.class);
    target.cpuCoolLoadingView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.cpu_cool_loading_view, "field 'cpuCoolLoadingView'", CpuCoolView.class);
    target.progressBar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", CircularProgressBar.class);
    target.softlist = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.softlist, "field 'softlist'", ListView.class);
    target.tv_app = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_app, "field 'tv_app'", TextView.class);
    target.tv_size = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tv_size'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OptimizeBattery target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so this binding no longer holds the activity.
    this.target = null;

    target.list_item_ln = null;
    target.scanning = null;
    target.imgBack = null;
    target.clear_fixnow = null;
    target.cpuCoolLoadingView = null;
    target.progressBar = null;
    target.softlist = null;
    target.tv_app = null;
    target.tv_size = null;
  }
}
