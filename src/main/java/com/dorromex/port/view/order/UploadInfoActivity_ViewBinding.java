/*
 * Connects UploadInfoActivity to its layout. The constructor looks up each view by id, stores it
 * in the matching activity field and attaches click listeners that forward to onViewClicked, and
 * unbind reverses all of it. Clickable views are also kept in this object's own fields, because
 * unbind nulls the activity fields first and must still remove the listeners afterwards. unbind
 * may run only once per binding; a second call throws.
 */
package com.dorromex.port.view.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.dorromex.port.R;

public class UploadInfoActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private UploadInfoActivity target;

  /**
   * Clickable views held here so unbind can remove their listeners after the activity fields are
   * cleared.
   */
  private View rlLoadImageChildView;

  private View ivLoadImageView;

  private View rlBackView;

  private View llChooseTimeView;

  private View ivLoadImageCloseView;

  @UiThread
  public UploadInfoActivity_ViewBinding(UploadInfoActivity target) {
    // Without an explicit root, lookups search the window's decor view, which holds the whole
    // activity content, so setContentView must have run before this.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UploadInfoActivity_ViewBinding(final UploadInfoActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws IllegalStateException when the id is missing from the layout or the
    // view has a different type; the quoted text names the field in that message.
    target.ivChooseImg = Utils.findRequiredViewAsType(source, R.id.ivChooseImg, "field 'ivChooseImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_load_image_child, "field 'rl_load_image_child' and method 'onViewClicked'");
    target.rl_load_image_child = Utils.castView(view, R.id.rl_load_image_child, "field 'rl_load_image_child'", LinearLayout.class);
    rlLoadImageChildView = view;
    // DebouncingOnClickListener ignores clicks that arrive before the reset posted by the previous
    // click has run, so a fast double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_load_image, "field 'iv_load_image' and method 'onViewClicked'");
    target.iv_load_image = Utils.castView(view, R.id.iv_load_image, "field 'iv_load_image'", ImageView.class);
    ivLoadImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlBack, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = Utils.castView(view, R.id.rlBack, "field 'rlBack'", RelativeLayout.class);
    rlBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvTitleLeft = Utils.findRequiredViewAsType(source, R.id.tvTitleLeft, "field 'tvTitleLeft'", TextView.class);
    target.tvTitleRight = Utils.findRequiredViewAsType(source, R.id.tvTitleRight, "field 'tvTitleRight'", TextView.class);
    target.easyrecycleview = Utils.findRequiredViewAsType(source, R.id.easyrecycleview, "field 'easyrecycleview'", EasyRecyclerView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    target.tvCreateDate = Utils.findRequiredViewAsType(source, R.id.tvCreateDate, "field 'tvCreateDate'", TextView.class);
    target.tvTimeTip = Utils.findRequiredViewAsType(source, R.id.tv_time_tip, "field 'tvTimeTip'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llChooseTime, "field 'llChooseTime', method 'onViewClicked', and method 'onViewClicked'");
    target.llChooseTime = Utils.castView(view, R.id.llChooseTime, "field 'llChooseTime'", LinearLayout.class);
    llChooseTimeView = view;
    // This listener calls both overloads in turn: the View one opens the time picker, then the
    // empty no-argument one runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
        target.onViewClicked();
      }
    });
    target.tvNumTip = Utils.findRequiredViewAsType(source, R.id.tv_num_tip, "field 'tvNumTip'", TextView.class);
    target.etInputNum = Utils.findRequiredViewAsType(source, R.id.etInputNum, "field 'etInputNum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_load_image_close, "field 'ivLoadImageClose' and method 'onViewClicked'");
    target.ivLoadImageClose = Utils.castView(view, R.id.iv_load_image_close, "field 'ivLoadImageClose'", ImageView.class);
    ivLoadImageCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlLoadImageContainer = Utils.findRequiredViewAsType(source, R.id.rl_load_image_container, "field 'rlLoadImageContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadInfoActivity target = this.target;
    // A second unbind finds target already null and fails here instead of touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity fields drops its references to the old views; any activity code that
    // uses these fields afterwards sees null.
    target.ivChooseImg = null;
    target.rl_load_image_child = null;
    target.iv_load_image = null;
    target.rlBack = null;
    target.tvTitle = null;
    target.tvTitleLeft = null;
    target.tvTitleRight = null;
    target.easyrecycleview = null;
    target.tvPhone = null;
    target.tvCreateDate = null;
    target.tvTimeTip = null;
    target.tvTime = null;
    target.llChooseTime = null;
    target.tvNumTip = null;
    target.etInputNum = null;
    target.ivLoadImageClose = null;
    target.rlLoadImageContainer = null;

    // Each listener holds the activity through its captured target, so clearing the listeners
    // stops the views from keeping the activity reachable.
    rlLoadImageChildView.setOnClickListener(null);
    rlLoadImageChildView = null;
    ivLoadImageView.setOnClickListener(null);
    ivLoadImageView = null;
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    llChooseTimeView.setOnClickListener(null);
    llChooseTimeView = null;
    ivLoadImageCloseView.setOnClickListener(null);
    ivLoadImageCloseView = null;
  }
}
