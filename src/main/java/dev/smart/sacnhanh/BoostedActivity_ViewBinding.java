/*
 * Binds the BoostedActivity screen's views into that activity's fields by id, and clears them when
 * unbind runs. The six fields set in the constructor are the same six nulled in unbind, so adding
 * or removing a view means editing both places. The target's fields are written directly, so they
 * cannot be private.
 */
package dev.smart.sacnhanh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class BoostedActivity_ViewBinding implements Unbinder {
  private BoostedActivity target;

  @UiThread
  public BoostedActivity_ViewBinding(BoostedActivity target) {
    // Using the decor view as root means setContentView must have run first, or the first lookup
    // throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BoostedActivity_ViewBinding(BoostedActivity target, View source) {
    this.target = target;

    // Each lookup checks that the view exists and has the stated class, and it throws on either
    // failure.
    target.tv_killed = Utils.findRequiredViewAsType(source, R.id.tv_killed, "field 'tv_killed'", TextView.class);
    target.tv_total = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tv_total'", TextView.class);
    target.img_back = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'img_back'", ImageView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.tv_gio = Utils.findRequiredViewAsType(source, R.id.tv_gio, "field 'tv_gio'", TextView.class);
    target.tv_phut = Utils.findRequiredViewAsType(source, R.id.tv_phut, "field 'tv_phut'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BoostedActivity target = this.target;
    // Makes unbind single-use: a repeated call fails rather than nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_killed = null;
    target.tv_total = null;
    target.img_back = null;
    target.imageView = null;
    target.tv_gio = null;
    target.tv_phut = null;
  }
}
