/*
 * Binds the fields of an UploadOrderInfoActivity to views looked up by id in a source view tree,
 * checking each view's class, and routes clicks on ten of those views to the activity's single
 * onViewClicked method through debouncing listeners. The constructor does every lookup at once, so
 * it must run after the activity's layout is in place. unbind later clears every bound field and
 * detaches the ten listeners. The ten extra View fields exist only so unbind can reach the views
 * that carry listeners. Binding and unbinding pair up once, and a second unbind throws.
 */
package com.dorromex.port.view.order;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.dorromex.port.R;

public class UploadOrderInfoActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in. unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  private UploadOrderInfoActivity target;

  /**
   * This and the nine View fields below hold the same objects as the matching clickable activity
   * fields. They are kept here so unbind can remove the click listeners after the activity's own
   * fields are already nulled.
   */
  private View llChooseTimeView;

  private View ivLoadImageView;

  private View ivLoadImageCloseView;

  private View rlLoadImageChildView;

  private View ivVideoPlayView;

  private View llLoadVideoChildView;

  private View rlLoadVideoContainerView;

  private View tvSubmitView;

  private View rlBackView;

  private View llChoosePlanTimeConView;

  /**
   * Uses the window's decor view as the lookup root, so ids are searched across the whole window.
   * Called before setContentView, the required lookups below would have nothing to find.
   */
  public UploadOrderInfoActivity_ViewBinding(UploadOrderInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup here is required: a missing id or a view of the wrong class makes the library
   * throw, with the quoted description naming the field (and method) in the message. The binding
   * either completes fully or fails during construction.
   */
  public UploadOrderInfoActivity_ViewBinding(final UploadOrderInfoActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it first holds the untyped lookup, is then cast into the
    // activity field, saved in this object's own field and given a listener.
    View view;
    target.tvTitleLeft = Utils.findRequiredViewAsType(source, R.id.tvTitleLeft, "field 'tvTitleLeft'", TextView.class);
    target.tvTitleRight = Utils.findRequiredViewAsType(source, R.id.tvTitleRight, "field 'tvTitleRight'", TextView.class);
    target.easyrecycleview = Utils.findRequiredViewAsType(source, R.id.easyrecycleview, "field 'easyrecycleview'", EasyRecyclerView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    target.tvCreateDate = Utils.findRequiredViewAsType(source, R.id.tvCreateDate, "field 'tvCreateDate'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    // Clickable views take this two-step path instead of findRequiredViewAsType because the same
    // found view also needs a listener and a saved reference for unbind.
    view = Utils.findRequiredView(source, R.id.llChooseTime, "field 'llChooseTime' and method 'onViewClicked'");
    target.llChooseTime = Utils.castView(view, R.id.llChooseTime, "field 'llChooseTime'", LinearLayout.class);
    llChooseTimeView = view;
    // The debouncing listener drops rapid repeat clicks before doClick runs. It captures the final
    // target, so the view keeps the activity reachable until unbind removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All ten listeners call the same method with the clicked view, so the activity has to
        // tell the sources apart by view id.
        target.onViewClicked(p0);
      }
    });
    target.etInputNum = Utils.findRequiredViewAsType(source, R.id.etInputNum, "field 'etInputNum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_load_image, "field 'ivLoadImage' and method 'onViewClicked'");
    target.ivLoadImage = Utils.castView(view, R.id.iv_load_image, "field 'ivLoadImage'", ImageView.class);
    ivLoadImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_load_image_close, "field 'ivLoadImageClose' and method 'onViewClicked'");
    target.ivLoadImageClose = Utils.castView(view, R.id.iv_load_image_close, "field 'ivLoadImageClose'", ImageView.class);
    ivLoadImageCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_load_image_child, "field 'rlLoadImageChild' and method 'onViewClicked'");
    // The cast only succeeds if the layout supplies a LinearLayout at this id, whatever the
    // field's prefix suggests.
    target.rlLoadImageChild = Utils.castView(view, R.id.rl_load_image_child, "field 'rlLoadImageChild'", LinearLayout.class);
    rlLoadImageChildView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These four views are bound for display only; no click on them reaches onViewClicked through
    // this binding.
    target.rlLoadImageContainer = Utils.findRequiredViewAsType(source, R.id.rl_load_image_container, "field 'rlLoadImageContainer'", RelativeLayout.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", VideoView.class);
    target.ivShowVideoThumb = Utils.findRequiredViewAsType(source, R.id.iv_show_video_thumb, "field 'ivShowVideoThumb'", ImageView.class);
    target.ivLoadVideoClose = Utils.findRequiredViewAsType(source, R.id.iv_load_video_close, "field 'ivLoadVideoClose'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_video_play, "field 'ivVideoPlay' and method 'onViewClicked'");
    target.ivVideoPlay = Utils.castView(view, R.id.iv_video_play, "field 'ivVideoPlay'", ImageView.class);
    ivVideoPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_load_video_child, "field 'llLoadVideoChild' and method 'onViewClicked'");
    target.llLoadVideoChild = Utils.castView(view, R.id.ll_load_video_child, "field 'llLoadVideoChild'", LinearLayout.class);
    llLoadVideoChildView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_load_video_container, "field 'rlLoadVideoContainer' and method 'onViewClicked'");
    target.rlLoadVideoContainer = Utils.castView(view, R.id.rl_load_video_container, "field 'rlLoadVideoContainer'", RelativeLayout.class);
    rlLoadVideoContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llUpVideoInfo = Utils.findRequiredViewAsType(source, R.id.ll_up_video_info, "field 'llUpVideoInfo'", LinearLayout.class);
    target.llUpImgInfo = Utils.findRequiredViewAsType(source, R.id.ll_up_img_info, "field 'llUpImgInfo'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", ImageView.class);
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTimeTip = Utils.findRequiredViewAsType(source, R.id.tv_time_tip, "field 'tvTimeTip'", TextView.class);
    target.tvNumTip = Utils.findRequiredViewAsType(source, R.id.tv_num_tip, "field 'tvNumTip'", TextView.class);
    target.tvNumUnitTip = Utils.findRequiredViewAsType(source, R.id.tv_num_unit_tip, "field 'tvNumUnitTip'", TextView.class);
    target.llLimit = Utils.findRequiredViewAsType(source, R.id.llLimit, "field 'llLimit'", LinearLayout.class);
    target.llPhone = Utils.findRequiredViewAsType(source, R.id.llPhone, "field 'llPhone'", LinearLayout.class);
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
    target.tvTransportTitle = Utils.findRequiredViewAsType(source, R.id.tvTransportTitle, "field 'tvTransportTitle'", TextView.class);
    target.tvShipNo = Utils.findRequiredViewAsType(source, R.id.tvShipNo, "field 'tvShipNo'", TextView.class);
    target.llShipCon = Utils.findRequiredViewAsType(source, R.id.llShipCon, "field 'llShipCon'", LinearLayout.class);
    target.ivShipIcon = Utils.findRequiredViewAsType(source, R.id.ivShipIcon, "field 'ivShipIcon'", ImageView.class);
    target.tvPlanTime = Utils.findRequiredViewAsType(source, R.id.tvPlanTime, "field 'tvPlanTime'", TextView.class);
    // The plan-time row itself gets no listener; clicks are taken by its container
    // llChoosePlanTimeCon, bound just below.
    target.llChoosePlanTime = Utils.findRequiredViewAsType(source, R.id.llChoosePlanTime, "field 'llChoosePlanTime'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.llChoosePlanTimeCon, "field 'llChoosePlanTimeCon' and method 'onViewClicked'");
    target.llChoosePlanTimeCon = Utils.castView(view, R.id.llChoosePlanTimeCon, "field 'llChoosePlanTimeCon'", LinearLayout.class);
    llChoosePlanTimeConView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPackNumber = Utils.findRequiredViewAsType(source, R.id.tvPackNumber, "field 'tvPackNumber'", TextView.class);
    target.llPackCon = Utils.findRequiredViewAsType(source, R.id.llPackCon, "field 'llPackCon'", LinearLayout.class);
    target.llNumTimeCon = Utils.findRequiredViewAsType(source, R.id.llNumTimeCon, "field 'llNumTimeCon'", LinearLayout.class);
    target.auoiLlSealCon = Utils.findRequiredViewAsType(source, R.id.auoiLlSealCon, "field 'auoiLlSealCon'", LinearLayout.class);
    target.auoiEtSealNum = Utils.findRequiredViewAsType(source, R.id.auoiEtSealNum, "field 'auoiEtSealNum'", EditText.class);
  }

  @Override
  public void unbind() {
    // Copies the target to a local before nulling the field, so the field clears below can still
    // run while any later unbind sees null.
    UploadOrderInfoActivity target = this.target;
    // Stops a second unbind here with a clear message, before the listener clears below would
    // reach fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field lets the view tree be released even if the activity object itself
    // lives on.
    target.tvTitleLeft = null;
    target.tvTitleRight = null;
    target.easyrecycleview = null;
    target.tvPhone = null;
    target.tvCreateDate = null;
    target.tvTime = null;
    target.llChooseTime = null;
    target.etInputNum = null;
    target.ivLoadImage = null;
    target.ivLoadImageClose = null;
    target.rlLoadImageChild = null;
    target.rlLoadImageContainer = null;
    target.videoView = null;
    target.ivShowVideoThumb = null;
    target.ivLoadVideoClose = null;
    target.ivVideoPlay = null;
    target.llLoadVideoChild = null;
    target.rlLoadVideoContainer = null;
    target.llUpVideoInfo = null;
    target.llUpImgInfo = null;
    target.tvSubmit = null;
    target.tvTimeTip = null;
    target.tvNumTip = null;
    target.tvNumUnitTip = null;
    target.llLimit = null;
    target.llPhone = null;
    target.rlBack = null;
    target.tvTitle = null;
    target.tvTransportTitle = null;
    target.tvShipNo = null;
    target.llShipCon = null;
    target.ivShipIcon = null;
    target.tvPlanTime = null;
    target.llChoosePlanTime = null;
    target.llChoosePlanTimeCon = null;
    target.tvPackNumber = null;
    target.llPackCon = null;
    target.llNumTimeCon = null;
    target.auoiLlSealCon = null;
    target.auoiEtSealNum = null;

    // Each listener is removed before its saved reference is dropped. After that the views no
    // longer hold the anonymous listeners, and through them the activity.
    llChooseTimeView.setOnClickListener(null);
    llChooseTimeView = null;
    ivLoadImageView.setOnClickListener(null);
    ivLoadImageView = null;
    ivLoadImageCloseView.setOnClickListener(null);
    ivLoadImageCloseView = null;
    rlLoadImageChildView.setOnClickListener(null);
    rlLoadImageChildView = null;
    ivVideoPlayView.setOnClickListener(null);
    ivVideoPlayView = null;
    llLoadVideoChildView.setOnClickListener(null);
    llLoadVideoChildView = null;
    rlLoadVideoContainerView.setOnClickListener(null);
    rlLoadVideoContainerView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    llChoosePlanTimeConView.setOnClickListener(null);
    llChoosePlanTimeConView = null;
  }
}
