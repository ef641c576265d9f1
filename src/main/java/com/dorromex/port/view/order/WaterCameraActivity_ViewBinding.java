/*
 * ButterKnife binding for WaterCameraActivity. The constructor fills twenty-one activity fields
 * from the layout and attaches a debouncing listener to six views, all of which call
 * onViewClicked(View); unbind() clears the fields and then the listeners. The binding holds its
 * own references to the six clickable views so unbind() can reach them, since one of those views
 * has no field in the activity.
 */
package com.dorromex.port.view.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorromex.port.R;
import com.dorromex.port.weight.CameraTextureView;

/**
 * Binds WaterCameraActivity's camera view, watermark views and buttons; every click goes to
 * onViewClicked(View), which switches on the view id.
 */
public class WaterCameraActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(), which uses the null check to refuse a second call.
   */
  private WaterCameraActivity target;

  private View cancelBtnView;

  private View cameraBtnView;

  private View sureBtnView;

  private View ivFrontBackView;

  private View ivTriggerFlashView;

  /**
   * The only one of the six clickable views with no matching field in the activity, so this
   * reference is the sole handle for removing its listener.
   */
  private View llChooseLocationView;

  /**
   * Only valid once the activity's content is set, since the ids are looked up under the decor
   * view.
   */
  @UiThread
  public WaterCameraActivity_ViewBinding(WaterCameraActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WaterCameraActivity_ViewBinding(final WaterCameraActivity target, View source) {
    this.target = target;

    View view;
    // The custom CameraTextureView is cast like any other view; a layout entry of another type
    // makes the cast fail with an exception that names the field.
    target.cameraTextureView = Utils.findRequiredViewAsType(source, R.id.cameraTextureView, "field 'cameraTextureView'", CameraTextureView.class);
    target.pictureIv = Utils.findRequiredViewAsType(source, R.id.pictureIv, "field 'pictureIv'", ImageView.class);
    target.pictureLinear = Utils.findRequiredViewAsType(source, R.id.pictureLinear, "field 'pictureLinear'", LinearLayout.class);
    target.btnsLinear = Utils.findRequiredViewAsType(source, R.id.btnsLinear, "field 'btnsLinear'", LinearLayout.class);
    target.stepTv = Utils.findRequiredViewAsType(source, R.id.stepTv, "field 'stepTv'", TextView.class);
    target.wordTv = Utils.findRequiredViewAsType(source, R.id.wordTv, "field 'wordTv'", TextView.class);
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.dateTv, "field 'dateTv'", TextView.class);
    target.locationTv = Utils.findRequiredViewAsType(source, R.id.locationTv, "field 'locationTv'", TextView.class);
    target.latlonTv = Utils.findRequiredViewAsType(source, R.id.latlonTv, "field 'latlonTv'", TextView.class);
    target.loadingTv = Utils.findRequiredViewAsType(source, R.id.loadingTv, "field 'loadingTv'", TextView.class);
    // For clickable fields the view is first found untyped, so the same reference serves the cast,
    // the stored handle and the listener.
    view = Utils.findRequiredView(source, R.id.cancelBtn, "field 'cancelBtn' and method 'onViewClicked'");
    target.cancelBtn = Utils.castView(view, R.id.cancelBtn, "field 'cancelBtn'", Button.class);
    cancelBtnView = view;
    // Clicks go through ButterKnife's debouncing listener, which lets one click through and
    // ignores others until its posted re-enable runs on the main thread; onViewClicked then
    // decides what to do by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cameraBtn, "field 'cameraBtn' and method 'onViewClicked'");
    target.cameraBtn = Utils.castView(view, R.id.cameraBtn, "field 'cameraBtn'", Button.class);
    cameraBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sureBtn, "field 'sureBtn' and method 'onViewClicked'");
    target.sureBtn = Utils.castView(view, R.id.sureBtn, "field 'sureBtn'", Button.class);
    sureBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Layout ids written with underscores, such as ll_screen_container, map to camel-case fields
    // such as llScreenContainer; the description string names the field, not the id.
    target.llScreenContainer = Utils.findRequiredViewAsType(source, R.id.ll_screen_container, "field 'llScreenContainer'", LinearLayout.class);
    target.ivLocation = Utils.findRequiredViewAsType(source, R.id.iv_location, "field 'ivLocation'", ImageView.class);
    target.llLocation = Utils.findRequiredViewAsType(source, R.id.ll_location, "field 'llLocation'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_front_back, "field 'ivFrontBack' and method 'onViewClicked'");
    target.ivFrontBack = Utils.castView(view, R.id.iv_front_back, "field 'ivFrontBack'", ImageView.class);
    ivFrontBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivCertification = Utils.findRequiredViewAsType(source, R.id.iv_certification, "field 'ivCertification'", ImageView.class);
    target.verifyTv = Utils.findRequiredViewAsType(source, R.id.verify_tv, "field 'verifyTv'", TextView.class);
    target.llCer = Utils.findRequiredViewAsType(source, R.id.ll_cer, "field 'llCer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_trigger_flash, "field 'ivTriggerFlash' and method 'onViewClicked'");
    target.ivTriggerFlash = Utils.castView(view, R.id.iv_trigger_flash, "field 'ivTriggerFlash'", ImageView.class);
    ivTriggerFlashView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The description names only the method, since no field is filled for this view.
    view = Utils.findRequiredView(source, R.id.ll_choose_location, "method 'onViewClicked'");
    llChooseLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WaterCameraActivity target = this.target;
    // Taking the target into a local and clearing the field first means any second unbind() throws
    // at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled, so the activity keeps no views after
    // unbinding.
    target.cameraTextureView = null;
    target.pictureIv = null;
    target.pictureLinear = null;
    target.btnsLinear = null;
    target.stepTv = null;
    target.wordTv = null;
    target.dateTv = null;
    target.locationTv = null;
    target.latlonTv = null;
    target.loadingTv = null;
    target.cancelBtn = null;
    target.cameraBtn = null;
    target.sureBtn = null;
    target.llScreenContainer = null;
    target.ivLocation = null;
    target.llLocation = null;
    target.ivFrontBack = null;
    target.ivCertification = null;
    target.verifyTv = null;
    target.llCer = null;
    target.ivTriggerFlash = null;

    // Listeners are removed through the stored views, which the activity's fields no longer reach;
    // this breaks the views' references to the listeners that hold the target.
    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;
    cameraBtnView.setOnClickListener(null);
    cameraBtnView = null;
    sureBtnView.setOnClickListener(null);
    sureBtnView = null;
    ivFrontBackView.setOnClickListener(null);
    ivFrontBackView = null;
    ivTriggerFlashView.setOnClickListener(null);
    ivTriggerFlashView = null;
    llChooseLocationView.setOnClickListener(null);
    llChooseLocationView = null;
  }
}
