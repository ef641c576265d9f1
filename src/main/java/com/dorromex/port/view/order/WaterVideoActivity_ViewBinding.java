/*
 * Finds the recording screen's views under a root view and stores them in the activity's fields.
 * Clicks on iv_record, iv_splash, iv_switch and viewPlace all go to the activity's one
 * onViewClicked handler, which receives the clicked view. The clickable views are also kept here,
 * so unbind can remove their listeners after clearing the activity's fields. A binding can be
 * unbound once; a second call throws.
 */
package com.dorromex.port.view.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorromex.port.R;
import com.dorromex.port.watervideo.surface.CameraSurfaceView;

public class WaterVideoActivity_ViewBinding implements Unbinder {
  private WaterVideoActivity target;

  private View ivRecordViewRef;
  private View ivSplashViewRef;
  private View ivSwitchViewRef;
  private View viewPlaceRef;

  /**
   * Searches from the window's decor view, so the content view must already be set, or the
   * required lookups fail.
   */
  public WaterVideoActivity_ViewBinding(WaterVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WaterVideoActivity_ViewBinding(final WaterVideoActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout or the view has another
    // type. A layout change that drops one of these ids therefore fails at bind time.
    target.cameraSurfaceView = Utils.findRequiredViewAsType(source, R.id.camera_surface_view, "field 'cameraSurfaceView'", CameraSurfaceView.class);
    view = Utils.findRequiredView(source, R.id.iv_record, "field 'ivRecord' and method 'onViewClicked'");
    target.ivRecord = Utils.castView(view, R.id.iv_record, "field 'ivRecord'", ImageView.class);
    ivRecordViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvTimer = Utils.findRequiredViewAsType(source, R.id.tvTimer, "field 'tvTimer'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_splash, "field 'ivSplash' and method 'onViewClicked'");
    target.ivSplash = Utils.castView(view, R.id.iv_splash, "field 'ivSplash'", ImageView.class);
    ivSplashViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_switch, "field 'ivSwitch' and method 'onViewClicked'");
    target.ivSwitch = Utils.castView(view, R.id.iv_switch, "field 'ivSwitch'", ImageView.class);
    ivSwitchViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivFocus = Utils.findRequiredViewAsType(source, R.id.iv_focus, "field 'ivFocus'", ImageView.class);
    // viewPlace has no field on the activity, so it is found without a cast and only its reference
    // is kept for unbinding.
    view = Utils.findRequiredView(source, R.id.viewPlace, "method 'onViewClicked'");
    viewPlaceRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    WaterVideoActivity target = this.target;
    // Because target is cleared before anything else, a repeated unbind stops at this check
    // instead of reaching the already nulled view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cameraSurfaceView = null;
    target.ivRecord = null;
    target.tvTimer = null;
    target.ivSplash = null;
    target.ivSwitch = null;
    target.ivFocus = null;

    // Removing the listeners drops the anonymous callbacks, which hold the activity through the
    // captured target.
    ivRecordViewRef.setOnClickListener(null);
    ivRecordViewRef = null;
    ivSplashViewRef.setOnClickListener(null);
    ivSplashViewRef = null;
    ivSwitchViewRef.setOnClickListener(null);
    ivSwitchViewRef = null;
    viewPlaceRef.setOnClickListener(null);
    viewPlaceRef = null;
  }
}
