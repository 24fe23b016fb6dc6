/*
 * Binds the main screen's 37 views into MainActivity fields by id, and clears them on unbind. Each
 * field is set by one lookup that checks both that the view is present and that it has the right
 * type, and unbind nulls the same fields once. Any view added to or removed from MainActivity must
 * therefore change in both lists. The target's fields are assigned directly from here, so they
 * must not be private.
 */
package dev.smart.sacnhanh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.skyfishjy.library.RippleBackground;

import me.itangqi.waveloadingview.WaveLoadingView;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // The decor view is the root, so setContentView must run before this; called earlier, the
    // first lookup finds nothing and throws.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Passing another source runs the same bindings against any view tree that holds these ids, such
   * as a separately inflated layout.
   */
  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // RippleBackground and WaveLoadingView come from outside libraries. The layout must declare
    // those exact classes, or subclasses, at these ids, or the type check throws.
    target.ripbackground = Utils.findRequiredViewAsType(source, R.id.ripbackground, "field 'ripbackground'", RippleBackground.class);
    target.img_quay1 = Utils.findRequiredViewAsType(source, R.id.img_quay1, "field 'img_quay1'", ImageView.class);
    target.img_quay2 = Utils.findRequiredViewAsType(source, R.id.img_quay2, "field 'img_quay2'", ImageView.class);
    target.wave_battery = Utils.findRequiredViewAsType(source, R.id.wave_battery, "field 'wave_battery'", WaveLoadingView.class);
    target.tv_gio = Utils.findRequiredViewAsType(source, R.id.tv_gio, "field 'tv_gio'", TextView.class);
    target.tv_phut = Utils.findRequiredViewAsType(source, R.id.tv_phut, "field 'tv_phut'", TextView.class);
    target.tv_issue = Utils.findRequiredViewAsType(source, R.id.tv_issue, "field 'tv_issue'", TextView.class);
    target.btn_fix_now = Utils.findRequiredViewAsType(source, R.id.btn_fix_now, "field 'btn_fix_now'", Button.class);
    target.tv_ram = Utils.findRequiredViewAsType(source, R.id.tv_ram, "field 'tv_ram'", TextView.class);
    // The nine toggle icons from img_data to img_wifi are bound as plain ImageViews, so any
    // ImageView subclass in the layout is accepted.
    target.img_data = Utils.findRequiredViewAsType(source, R.id.img_data, "field 'img_data'", ImageView.class);
    target.img_bluetooth = Utils.findRequiredViewAsType(source, R.id.img_bluetooth, "field 'img_bluetooth'", ImageView.class);
    target.img_lockscreen = Utils.findRequiredViewAsType(source, R.id.img_lockscreen, "field 'img_lockscreen'", ImageView.class);
    target.img_gps = Utils.findRequiredViewAsType(source, R.id.img_gps, "field 'img_gps'", ImageView.class);
    target.img_syn = Utils.findRequiredViewAsType(source, R.id.img_syn, "field 'img_syn'", ImageView.class);
    target.img_airplane = Utils.findRequiredViewAsType(source, R.id.img_airplane, "field 'img_airplane'", ImageView.class);
    target.img_ringtone = Utils.findRequiredViewAsType(source, R.id.img_ringtone, "field 'img_ringtone'", ImageView.class);
    target.img_flash = Utils.findRequiredViewAsType(source, R.id.img_flash, "field 'img_flash'", ImageView.class);
    target.img_brightness = Utils.findRequiredViewAsType(source, R.id.img_brightness, "field 'img_brightness'", ImageView.class);
    target.img_wifi = Utils.findRequiredViewAsType(source, R.id.img_wifi, "field 'img_wifi'", ImageView.class);
    target.tv_vol = Utils.findRequiredViewAsType(source, R.id.tv_vol, "field 'tv_vol'", TextView.class);
    // progress_cap, progress_vol and progress_temp are looked up as TextViews. A ProgressBar
    // placed at these ids would fail the type check.
    target.progress_cap = Utils.findRequiredViewAsType(source, R.id.progress_cap, "field 'progress_cap'", TextView.class);
    target.progress_vol = Utils.findRequiredViewAsType(source, R.id.progress_vol, "field 'progress_vol'", TextView.class);
    target.progress_temp = Utils.findRequiredViewAsType(source, R.id.progress_temp, "field 'progress_temp'", TextView.class);
    // ln_Antitheft and lnBatteryFull are bound as LinearLayout. Switching the layout to another
    // container type at these ids means changing the field types and these class arguments
    // together.
    target.ln_Antitheft = Utils.findRequiredViewAsType(source, R.id.ln_Antitheft, "field 'ln_Antitheft'", LinearLayout.class);
    target.tv_start_charge = Utils.findRequiredViewAsType(source, R.id.tv_start_charge, "field 'tv_start_charge'", TextView.class);
    target.tv_full_charge = Utils.findRequiredViewAsType(source, R.id.tv_full_charge, "field 'tv_full_charge'", TextView.class);
    target.tv_trickle_charge = Utils.findRequiredViewAsType(source, R.id.tv_trickle_charge, "field 'tv_trickle_charge'", TextView.class);
    target.lnBatteryFull = Utils.findRequiredViewAsType(source, R.id.lnBatteryFull, "field 'lnBatteryFull'", LinearLayout.class);
    target.tv_status_battery = Utils.findRequiredViewAsType(source, R.id.tv_status_battery, "field 'tv_status_battery'", TextView.class);
    // cb_Antitheft here and cb_BatteryFullAlarm at the end must be CheckBoxes or subclasses of it.
    target.cb_Antitheft = Utils.findRequiredViewAsType(source, R.id.cb_Antitheft, "field 'cb_Antitheft'", CheckBox.class);
    // ProgressBar_RAM and ProgressBar_ROM are the only ProgressBars bound. Their text counterparts
    // tv_ram and tv_rom are ordinary TextViews.
    target.ProgressBar_RAM = Utils.findRequiredViewAsType(source, R.id.ProgressBar_RAM, "field 'ProgressBar_RAM'", ProgressBar.class);
    target.ProgressBar_ROM = Utils.findRequiredViewAsType(source, R.id.ProgressBar_ROM, "field 'ProgressBar_ROM'", ProgressBar.class);
    target.tv_rom = Utils.findRequiredViewAsType(source, R.id.tv_rom, "field 'tv_rom'", TextView.class);
    target.tv_next1 = Utils.findRequiredViewAsType(source, R.id.tv_next1, "field 'tv_next1'", TextView.class);
    target.tv_next2 = Utils.findRequiredViewAsType(source, R.id.tv_next2, "field 'tv_next2'", TextView.class);
    // card_banner uses the support-library CardView from the imports, so the layout must name that
    // same class.
    target.card_banner = Utils.findRequiredViewAsType(source, R.id.card_banner, "field 'card_banner'", CardView.class);
    target.cb_BatteryFullAlarm = Utils.findRequiredViewAsType(source, R.id.cb_BatteryFullAlarm, "field 'cb_BatteryFullAlarm'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // The first unbind clears target, so a second call throws IllegalStateException instead of
    // nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling drops the references to the views, so the view tree can be collected while the
    // activity object lives on. Any code that reads these fields after unbind gets null.
    target.ripbackground = null;
    target.img_quay1 = null;
    target.img_quay2 = null;
    target.wave_battery = null;
    target.tv_gio = null;
    target.tv_phut = null;
    target.tv_issue = null;
    target.btn_fix_now = null;
    target.tv_ram = null;
    target.img_data = null;
    target.img_bluetooth = null;
    target.img_lockscreen = null;
    target.img_gps = null;
    target.img_syn = null;
    target.img_airplane = null;
    target.img_ringtone = null;
    target.img_flash = null;
    target.img_brightness = null;
    target.img_wifi = null;
    target.tv_vol = null;
    target.progress_cap = null;
    target.progress_vol = null;
    target.progress_temp = null;
    target.ln_Antitheft = null;
    target.tv_start_charge = null;
    target.tv_full_charge = null;
    target.tv_trickle_charge = null;
    target.lnBatteryFull = null;
    target.tv_status_battery = null;
    target.cb_Antitheft = null;
    target.ProgressBar_RAM = null;
    target.ProgressBar_ROM = null;
    target.tv_rom = null;
    target.tv_next1 = null;
    target.tv_next2 = null;
    target.card_banner = null;
    target.cb_BatteryFullAlarm = null;
  }
}
