/*
 * Connects QueryCarActivity's view fields to the views in its layout by id and routes clicks to
 * its onViewClicked. The constructor looks up each view under source (by default the activity
 * window's decor view), checks its type and assigns it to the matching field. Seven clickable
 * views, including iv_get_car_info which has no field, get a DebouncingOnClickListener that
 * forwards to onViewClicked. unbind reverses this by nulling each field, clearing the seven
 * listeners and dropping the stored references, and it may succeed only once.
 */
package com.dorromex.port.view.service;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorromex.port.R;

public class QueryCarActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind sets it to null; a null here means the bindings are gone, and a second
   * unbind throws.
   */
  private QueryCarActivity target;

  /**
   * The clickable views are kept only so unbind can detach their listeners without another lookup.
   */
  private View rlBackView;

  private View rlQueryTypeView;

  private View rlChooseCateView;

  private View rlAddressView;

  private View rlChooseDateView;

  private View tvGetCarInfoView;

  /**
   * iv_get_car_info has no field in the activity, so this reference is the only one kept for it.
   */
  private View ivGetCarInfoView;

  public QueryCarActivity_ViewBinding(QueryCarActivity target) {
    // Searching the decor view covers the whole window, so this constructor works only after the
    // activity has set its content view.
    this(target, target.getWindow().getDecorView());
  }

  public QueryCarActivity_ViewBinding(final QueryCarActivity target, View source) {
    this.target = target;

    View view;
    // The description string goes into the exception thrown when the id is missing, and it names
    // both the field and the click method that need the view.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    rlBackView = view;
    // Each clickable view gets its own listener, and all of them forward to the same
    // onViewClicked, which switches on the view id. The debouncing base ignores further clicks
    // until the first has been handled, so a rapid double tap reaches the activity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Plain views need no listener, so lookup and cast happen in one call that throws if the id is
    // missing or the view has another type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPlateTip = Utils.findRequiredViewAsType(source, R.id.tv_plate_tip, "field 'tvPlateTip'", TextView.class);
    target.etPlate = Utils.findRequiredViewAsType(source, R.id.et_plate, "field 'etPlate'", EditText.class);
    target.ivNext2 = Utils.findRequiredViewAsType(source, R.id.iv_next2, "field 'ivNext2'", ImageView.class);
    target.tvQueryType = Utils.findRequiredViewAsType(source, R.id.tv_query_type, "field 'tvQueryType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_query_type, "field 'rlQueryType' and method 'onViewClicked'");
    target.rlQueryType = Utils.castView(view, R.id.rl_query_type, "field 'rlQueryType'", RelativeLayout.class);
    rlQueryTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivNext = Utils.findRequiredViewAsType(source, R.id.iv_next, "field 'ivNext'", ImageView.class);
    target.tvCarCate = Utils.findRequiredViewAsType(source, R.id.tv_car_cate, "field 'tvCarCate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_choose_cate, "field 'rlChooseCate' and method 'onViewClicked'");
    target.rlChooseCate = Utils.castView(view, R.id.rl_choose_cate, "field 'rlChooseCate'", RelativeLayout.class);
    rlChooseCateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvNameTip = Utils.findRequiredViewAsType(source, R.id.tv_name_tip, "field 'tvNameTip'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.rlOwnerName = Utils.findRequiredViewAsType(source, R.id.rl_owner_name, "field 'rlOwnerName'", RelativeLayout.class);
    target.tvPhoneTip = Utils.findRequiredViewAsType(source, R.id.tv_phone_tip, "field 'tvPhoneTip'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.rlOwnerPhone = Utils.findRequiredViewAsType(source, R.id.rl_owner_phone, "field 'rlOwnerPhone'", RelativeLayout.class);
    target.tvPostCodeTip = Utils.findRequiredViewAsType(source, R.id.tv_post_code_tip, "field 'tvPostCodeTip'", TextView.class);
    target.etPostCode = Utils.findRequiredViewAsType(source, R.id.et_post_code, "field 'etPostCode'", EditText.class);
    target.rlPostCode = Utils.findRequiredViewAsType(source, R.id.rl_post_code, "field 'rlPostCode'", RelativeLayout.class);
    target.tvAddressTip = Utils.findRequiredViewAsType(source, R.id.tv_Address_tip, "field 'tvAddressTip'", TextView.class);
    target.ivSelect2 = Utils.findRequiredViewAsType(source, R.id.iv_select2, "field 'ivSelect2'", ImageView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_address, "field 'rlAddress' and method 'onViewClicked'");
    target.rlAddress = Utils.castView(view, R.id.rl_address, "field 'rlAddress'", RelativeLayout.class);
    rlAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivNext3 = Utils.findRequiredViewAsType(source, R.id.iv_next3, "field 'ivNext3'", ImageView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_choose_date, "field 'rlChooseDate' and method 'onViewClicked'");
    target.rlChooseDate = Utils.castView(view, R.id.rl_choose_date, "field 'rlChooseDate'", RelativeLayout.class);
    rlChooseDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_get_car_info, "field 'tvGetCarInfo' and method 'onViewClicked'");
    target.tvGetCarInfo = Utils.castView(view, R.id.tv_get_car_info, "field 'tvGetCarInfo'", TextView.class);
    tvGetCarInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound only for its click, so no cast is made and the view is kept just in this reference.
    view = Utils.findRequiredView(source, R.id.iv_get_car_info, "method 'onViewClicked'");
    ivGetCarInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    QueryCarActivity target = this.target;
    // Reading target into a local and nulling the field first makes a repeated unbind fail at once
    // rather than clear things twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's view fields are null, so activity code that runs after unbind and
    // touches a view, such as a late network callback, would fail on that field.
    target.rlBack = null;
    target.tvTitle = null;
    target.tvPlateTip = null;
    target.etPlate = null;
    target.ivNext2 = null;
    target.tvQueryType = null;
    target.rlQueryType = null;
    target.ivNext = null;
    target.tvCarCate = null;
    target.rlChooseCate = null;
    target.tvNameTip = null;
    target.etName = null;
    target.rlOwnerName = null;
    target.tvPhoneTip = null;
    target.etPhone = null;
    target.rlOwnerPhone = null;
    target.tvPostCodeTip = null;
    target.etPostCode = null;
    target.rlPostCode = null;
    target.tvAddressTip = null;
    target.ivSelect2 = null;
    target.tvAddress = null;
    target.rlAddress = null;
    target.ivNext3 = null;
    target.tvDate = null;
    target.rlChooseDate = null;
    target.tvDes = null;
    target.tvGetCarInfo = null;

    // Each listener captures target, so clearing them drops the views' last path back to the
    // activity.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    rlQueryTypeView.setOnClickListener(null);
    rlQueryTypeView = null;
    rlChooseCateView.setOnClickListener(null);
    rlChooseCateView = null;
    rlAddressView.setOnClickListener(null);
    rlAddressView = null;
    rlChooseDateView.setOnClickListener(null);
    rlChooseDateView = null;
    tvGetCarInfoView.setOnClickListener(null);
    tvGetCarInfoView = null;
    ivGetCarInfoView.setOnClickListener(null);
    ivGetCarInfoView = null;
  }
}
