/*
 * Connects QueryTrackSelectDateActivity to its layout by finding each bound view by id under a
 * root view and casting it to the field's type. The close button, both date rows and the confirm
 * button get listeners that pass the clicked view on to onViewClicked, whose switch on the view id
 * tells them apart. unbind clears every field and listener, and may run only once.
 */
package com.dorromex.port.view.service;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorromex.port.R;

public class QueryTrackSelectDateActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which throws if it finds the field already null.
   */
  private QueryTrackSelectDateActivity target;

  /**
   * Held so unbind can remove the listeners once the activity's fields are cleared.
   */
  private View ivPopCloseClick;
  private View rlChooseDate1Click;
  private View rlChooseDate2Click;
  private View tvConfirmClick;

  public QueryTrackSelectDateActivity_ViewBinding(QueryTrackSelectDateActivity target) {
    // The decor view is the root searched, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  public QueryTrackSelectDateActivity_ViewBinding(final QueryTrackSelectDateActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing id makes findRequiredView throw, with the field and method named in its message.
    view = Utils.findRequiredView(source, R.id.iv_pop_close, "field 'ivPopClose' and method 'onViewClicked'");
    target.ivPopClose = Utils.castView(view, R.id.iv_pop_close, "field 'ivPopClose'", ImageView.class);
    ivPopCloseClick = view;
    // Debouncing drops rapid repeat taps, so the close button calls onBackPressed once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvPopTitle = Utils.findRequiredViewAsType(source, R.id.tv_pop_title, "field 'tvPopTitle'", TextView.class);
    target.ivNext1 = Utils.findRequiredViewAsType(source, R.id.iv_next1, "field 'ivNext1'", ImageView.class);
    // tvCarCate1 and tvCarDate2 are read by confirm, so both must be bound before a selection can
    // be posted.
    target.tvCarCate1 = Utils.findRequiredViewAsType(source, R.id.tv_car_cate1, "field 'tvCarCate1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_choose_date1, "field 'rlChooseDate1' and method 'onViewClicked'");
    target.rlChooseDate1 = Utils.castView(view, R.id.rl_choose_date1, "field 'rlChooseDate1'", RelativeLayout.class);
    rlChooseDate1Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivNext2 = Utils.findRequiredViewAsType(source, R.id.iv_next2, "field 'ivNext2'", ImageView.class);
    target.tvCarDate2 = Utils.findRequiredViewAsType(source, R.id.tv_car_date2, "field 'tvCarDate2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_choose_date2, "field 'rlChooseDate2' and method 'onViewClicked'");
    target.rlChooseDate2 = Utils.castView(view, R.id.rl_choose_date2, "field 'rlChooseDate2'", RelativeLayout.class);
    rlChooseDate2Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    tvConfirmClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    QueryTrackSelectDateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPopClose = null;
    target.tvPopTitle = null;
    target.ivNext1 = null;
    target.tvCarCate1 = null;
    target.rlChooseDate1 = null;
    target.ivNext2 = null;
    target.tvCarDate2 = null;
    target.rlChooseDate2 = null;
    target.tvConfirm = null;

    // Removing each listener drops the view's reference to the old activity.
    ivPopCloseClick.setOnClickListener(null);
    ivPopCloseClick = null;
    rlChooseDate1Click.setOnClickListener(null);
    rlChooseDate1Click = null;
    rlChooseDate2Click.setOnClickListener(null);
    rlChooseDate2Click = null;
    tvConfirmClick.setOnClickListener(null);
    tvConfirmClick = null;
  }
}
