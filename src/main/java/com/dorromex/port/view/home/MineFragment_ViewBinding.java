/*
 * Binds MineFragment's eleven fields to views found by id under the fragment's root view. It gives
 * six of those views a DebouncingOnClickListener that forwards to onViewClicked. The six views are
 * kept in fields so that unbind can detach their listeners after nulling every target field. A
 * view that is missing or of the wrong type makes the constructor throw, so the layout must
 * contain every id used here.
 */
package com.dorromex.port.view.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorromex.port.R;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  /**
   * Kept only so that unbind can remove the listeners set in the constructor.
   */
  private View ivHeadView;
  private View tvNameView;
  private View tvPhoneView;
  private View llFeedbackClickView;
  private View llServiceClickView;
  private View ivExitClickView;

  /**
   * The root view passed in is the one MineFragment.onCreateView gets from its base class.
   */
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // Finds the view first and casts it afterwards, so the same view can both fill the field and
    // receive the listener.
    view = Utils.findRequiredView(source, R.id.ivHead, "field 'ivHead' and method 'onViewClicked'");
    target.ivHead = Utils.castView(view, R.id.ivHead, "field 'ivHead'", ImageView.class);
    ivHeadView = view;
    // Each listener captures target and forwards the clicked view; the debouncing base class
    // ignores a repeat click that follows too quickly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvName, "field 'tvName' and method 'onViewClicked'");
    target.tvName = Utils.castView(view, R.id.tvName, "field 'tvName'", TextView.class);
    tvNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPhone, "field 'tvPhone' and method 'onViewClicked'");
    target.tvPhone = Utils.castView(view, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    tvPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The icon and label views are bound without listeners; their clicks reach only their
    // clickable parent rows, if they reach anything.
    target.ivFeedBack = Utils.findRequiredViewAsType(source, R.id.ivFeedBack, "field 'ivFeedBack'", ImageView.class);
    target.tvFeedBack = Utils.findRequiredViewAsType(source, R.id.tvFeedBack, "field 'tvFeedBack'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llFeedbackClick, "field 'llFeedbackClick' and method 'onViewClicked'");
    target.llFeedbackClick = Utils.castView(view, R.id.llFeedbackClick, "field 'llFeedbackClick'", LinearLayout.class);
    llFeedbackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivService = Utils.findRequiredViewAsType(source, R.id.ivService, "field 'ivService'", ImageView.class);
    target.tvService = Utils.findRequiredViewAsType(source, R.id.tvService, "field 'tvService'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llServiceClick, "field 'llServiceClick' and method 'onViewClicked'");
    target.llServiceClick = Utils.castView(view, R.id.llServiceClick, "field 'llServiceClick'", LinearLayout.class);
    llServiceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivExitClick, "field 'ivExitClick' and method 'onViewClicked'");
    target.ivExitClick = Utils.castView(view, R.id.ivExitClick, "field 'ivExitClick'", ImageView.class);
    ivExitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The version label is only bound; MineFragment.initFragmentData fills it.
    target.fmTvVersion = Utils.findRequiredViewAsType(source, R.id.fmTvVersion, "field 'fmTvVersion'", TextView.class);
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    // A second unbind throws, because target is cleared to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every bound field, which is what MineFragment relies on when it checks getView before
    // touching them.
    target.ivHead = null;
    target.tvName = null;
    target.tvPhone = null;
    target.ivFeedBack = null;
    target.tvFeedBack = null;
    target.llFeedbackClick = null;
    target.ivService = null;
    target.tvService = null;
    target.llServiceClick = null;
    target.ivExitClick = null;
    target.fmTvVersion = null;

    // Removing each listener drops its captured reference to the fragment, and nulling the field
    // releases the view.
    ivHeadView.setOnClickListener(null);
    ivHeadView = null;
    tvNameView.setOnClickListener(null);
    tvNameView = null;
    tvPhoneView.setOnClickListener(null);
    tvPhoneView = null;
    llFeedbackClickView.setOnClickListener(null);
    llFeedbackClickView = null;
    llServiceClickView.setOnClickListener(null);
    llServiceClickView = null;
    ivExitClickView.setOnClickListener(null);
    ivExitClickView = null;
  }
}
