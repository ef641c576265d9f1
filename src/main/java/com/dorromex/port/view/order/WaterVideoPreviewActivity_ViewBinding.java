/*
 * Finds the preview screen's player and its cancel and submit buttons under a root view, then
 * assigns them to the activity. Both buttons' clicks go to onViewClicked, which switches on the
 * view id. The two buttons are held here so unbind can strip their listeners after clearing the
 * activity's fields. A second unbind throws.
 */
package com.dorromex.port.view.order;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorromex.port.R;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class WaterVideoPreviewActivity_ViewBinding implements Unbinder {
  private WaterVideoPreviewActivity target;

  private View ivCancelViewRef;
  private View ivSubmitViewRef;

  public WaterVideoPreviewActivity_ViewBinding(WaterVideoPreviewActivity target) {
    // Searching from the decor view needs setContentView to have run first, as onCreate does
    // before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  public WaterVideoPreviewActivity_ViewBinding(final WaterVideoPreviewActivity target, View source) {
    this.target = target;

    View view;
    // Throws at bind time if the layout lacks jcvideo or that view is not a JCVideoPlayerStandard.
    target.jcvideo = Utils.findRequiredViewAsType(source, R.id.jcvideo, "field 'jcvideo'", JCVideoPlayerStandard.class);
    view = Utils.findRequiredView(source, R.id.ivCancel, "field 'ivCancel' and method 'onViewClicked'");
    target.ivCancel = Utils.castView(view, R.id.ivCancel, "field 'ivCancel'", ImageView.class);
    ivCancelViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSubmit, "field 'ivSubmit' and method 'onViewClicked'");
    target.ivSubmit = Utils.castView(view, R.id.ivSubmit, "field 'ivSubmit'", ImageView.class);
    ivSubmitViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    WaterVideoPreviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a repeated unbind fail the check above.
    this.target = null;

    target.jcvideo = null;
    target.ivCancel = null;
    target.ivSubmit = null;

    ivCancelViewRef.setOnClickListener(null);
    ivCancelViewRef = null;
    ivSubmitViewRef.setOnClickListener(null);
    ivSubmitViewRef = null;
  }
}
