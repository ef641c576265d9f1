/*
 * Looks up each view ChooseTypeLengthActivity needs by id and stores it in the activity's fields.
 * The back, reset and confirm views each get a listener that calls the same onViewClicked with the
 * clicked view, which lets the activity switch on its id. Those three views are kept in fields so
 * that unbind can remove their listeners. unbind also clears every activity field set here.
 */
package com.dorromex.port.view.goods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorromex.port.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class ChooseTypeLengthActivity_ViewBinding implements Unbinder {
  private ChooseTypeLengthActivity target;

  private View rlBackView;

  private View tvResetView;

  private View tvConfirmView;

  @UiThread
  public ChooseTypeLengthActivity_ViewBinding(ChooseTypeLengthActivity target) {
    // Searches from the window's decor view, so any id in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseTypeLengthActivity_ViewBinding(final ChooseTypeLengthActivity target, View source) {
    this.target = target;

    View view;
    // If the id is missing from the layout, the lookup throws with this description in its
    // message.
    view = Utils.findRequiredView(source, R.id.rlBack, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = Utils.castView(view, R.id.rlBack, "field 'rlBack'", RelativeLayout.class);
    rlBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through unchanged, so the activity's switch on view.getId()
        // picks the back case.
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // The two tag flows get no click binding here. Their tag listeners are set in the activity's
    // initListener.
    target.tagType = Utils.findRequiredViewAsType(source, R.id.tag_type, "field 'tagType'", TagFlowLayout.class);
    target.tagLength = Utils.findRequiredViewAsType(source, R.id.tag_length, "field 'tagLength'", TagFlowLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_reset, "field 'tvReset' and method 'onViewClicked'");
    target.tvReset = Utils.castView(view, R.id.tv_reset, "field 'tvReset'", TextView.class);
    tvResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the reset view along so the same handler can recognise it by id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    tvConfirmView = view;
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
    ChooseTypeLengthActivity target = this.target;
    // Calling unbind a second time throws, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.tvTitle = null;
    target.tagType = null;
    target.tagLength = null;
    target.tvReset = null;
    target.tvConfirm = null;

    // Each kept view has its listener removed and is then dropped, so none of them still
    // references the activity.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    tvResetView.setOnClickListener(null);
    tvResetView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
