/*
 * ButterKnife binding for PubGoodsActivity. The constructor looks up each view by id, casts it
 * into the activity's field and attaches a debouncing click listener to six of the views; unbind()
 * reverses this. The binding keeps its own references to the clickable views so it can remove
 * their listeners later. It also keeps the target, so it can detect a second unbind().
 */
package com.dorromex.port.view.goods;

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

import com.dorromex.port.R;

/**
 * Binds PubGoodsActivity's fields; the six clickable views all go to onViewClicked(View), which
 * switches on the view id.
 */
public class PubGoodsActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind(); null means the bindings are already
   * gone.
   */
  private PubGoodsActivity target;

  /**
   * Kept beside the target's field because unbind() nulls that field before it removes the
   * listener from this view.
   */
  private View rlBackView;

  private View llGoodsNameClickView;

  private View llTruckTypeView;

  private View llSourceAddressClickView;

  private View llDestionAddressClickView;

  private View ivSubmitView;

  /**
   * Uses the window's decor view as the root, so the layout must already be set when this runs.
   */
  @UiThread
  public PubGoodsActivity_ViewBinding(PubGoodsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The source view may be any root that contains all these ids; the one-argument constructor
   * passes the decor view.
   */
  @UiThread
  public PubGoodsActivity_ViewBinding(final PubGoodsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and the message names the
    // field and the method so the failure points at this binding.
    view = Utils.findRequiredView(source, R.id.rlBack, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = Utils.castView(view, R.id.rlBack, "field 'rlBack'", RelativeLayout.class);
    rlBackView = view;
    // Every clickable view routes to the same onViewClicked(View), which receives the view and can
    // tell the views apart by id. ButterKnife's debouncing listener ignores a further click on any
    // such view until its posted re-enable has run on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are only looked up and cast; findRequiredViewAsType does both
    // in one step.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llGoodsNameClick, "field 'llGoodsNameClick' and method 'onViewClicked'");
    target.llGoodsNameClick = Utils.castView(view, R.id.llGoodsNameClick, "field 'llGoodsNameClick'", LinearLayout.class);
    llGoodsNameClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tvGoodsName, "field 'tvGoodsName'", TextView.class);
    target.etNum = Utils.findRequiredViewAsType(source, R.id.etNum, "field 'etNum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.llTruckType, "field 'llTruckType' and method 'onViewClicked'");
    target.llTruckType = Utils.castView(view, R.id.llTruckType, "field 'llTruckType'", LinearLayout.class);
    llTruckTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTruckType = Utils.findRequiredViewAsType(source, R.id.tvTruckType, "field 'tvTruckType'", TextView.class);
    target.tvSourceAddress = Utils.findRequiredViewAsType(source, R.id.tvSourceAddress, "field 'tvSourceAddress'", TextView.class);
    target.etSourceAddress = Utils.findRequiredViewAsType(source, R.id.etSourceAddress, "field 'etSourceAddress'", EditText.class);
    view = Utils.findRequiredView(source, R.id.llSourceAddressClick, "field 'llSourceAddressClick' and method 'onViewClicked'");
    target.llSourceAddressClick = Utils.castView(view, R.id.llSourceAddressClick, "field 'llSourceAddressClick'", LinearLayout.class);
    llSourceAddressClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvDestionAddress = Utils.findRequiredViewAsType(source, R.id.tvDestionAddress, "field 'tvDestionAddress'", TextView.class);
    target.etDestionAddress = Utils.findRequiredViewAsType(source, R.id.etDestionAddress, "field 'etDestionAddress'", EditText.class);
    view = Utils.findRequiredView(source, R.id.llDestionAddressClick, "field 'llDestionAddressClick' and method 'onViewClicked'");
    target.llDestionAddressClick = Utils.castView(view, R.id.llDestionAddressClick, "field 'llDestionAddressClick'", LinearLayout.class);
    llDestionAddressClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ivSubmit, "field 'ivSubmit' and method 'onViewClicked'");
    target.ivSubmit = Utils.castView(view, R.id.ivSubmit, "field 'ivSubmit'", ImageView.class);
    ivSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Can be called only once: the target is taken and cleared before anything else, so a second
   * call throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    PubGoodsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding on to its views after unbinding.
    target.rlBack = null;
    target.tvTitle = null;
    target.llGoodsNameClick = null;
    target.tvGoodsName = null;
    target.etNum = null;
    target.llTruckType = null;
    target.tvTruckType = null;
    target.tvSourceAddress = null;
    target.etSourceAddress = null;
    target.llSourceAddressClick = null;
    target.tvDestionAddress = null;
    target.etDestionAddress = null;
    target.llDestionAddressClick = null;
    target.etName = null;
    target.etPhone = null;
    target.ivSubmit = null;

    // Removing the listeners drops the views' hold on the anonymous listeners that reference the
    // activity; the binding's own view references are cleared after that.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    llGoodsNameClickView.setOnClickListener(null);
    llGoodsNameClickView = null;
    llTruckTypeView.setOnClickListener(null);
    llTruckTypeView = null;
    llSourceAddressClickView.setOnClickListener(null);
    llSourceAddressClickView = null;
    llDestionAddressClickView.setOnClickListener(null);
    llDestionAddressClickView = null;
    ivSubmitView.setOnClickListener(null);
    ivSubmitView = null;
  }
}
