package dev.smart.sacnhanh;

/**
 * The same result screen as BatteryFinish under another name; ButterKnife binds it through
 * BoostedActivity_ViewBinding.
 */
public class BoostedActivity extends BatteryFinish {
}
