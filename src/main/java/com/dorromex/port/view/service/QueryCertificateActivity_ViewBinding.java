/*
 * Wires QueryCertificateActivity's views and clicks. The constructor finds each bound view under
 * the source view and casts it into the activity's field. For each of the five clickable views it
 * installs a DebouncingOnClickListener that forwards to onViewClicked. Each clickable view is also
 * kept in its own field so unbind can detach its listener. unbind clears the activity's fields and
 * these listeners, and it can run only once.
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

public class QueryCertificateActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is how a second unbind call is detected.
   */
  private QueryCertificateActivity target;

  private View rlBackView;

  private View rlChooseCateView;

  private View rlCerCateView;

  private View tvGetCerInfoView;

  private View ivGetCerInfoView;

  public QueryCertificateActivity_ViewBinding(QueryCertificateActivity target) {
    // Searches under the window's decor view, so the activity's layout must already be set or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public QueryCertificateActivity_ViewBinding(final QueryCertificateActivity target, View source) {
    this.target = target;

    View view;
    // The quoted text names the field and method that need this id, for the error raised when the
    // view is missing from the layout.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    rlBackView = view;
    // The listener passes the clicked view through, so onViewClicked can choose its case by the
    // view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPlateTip = Utils.findRequiredViewAsType(source, R.id.tv_plate_tip, "field 'tvPlateTip'", TextView.class);
    target.etPlate = Utils.findRequiredViewAsType(source, R.id.et_plate, "field 'etPlate'", EditText.class);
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
    target.ivNext1 = Utils.findRequiredViewAsType(source, R.id.iv_next1, "field 'ivNext1'", ImageView.class);
    target.tvCerCate = Utils.findRequiredViewAsType(source, R.id.tv_cer_cate, "field 'tvCerCate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_cer_cate, "field 'rlCerCate' and method 'onViewClicked'");
    target.rlCerCate = Utils.castView(view, R.id.rl_cer_cate, "field 'rlCerCate'", RelativeLayout.class);
    rlCerCateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_get_cer_info, "field 'tvGetCerInfo' and method 'onViewClicked'");
    target.tvGetCerInfo = Utils.castView(view, R.id.tv_get_cer_info, "field 'tvGetCerInfo'", TextView.class);
    tvGetCerInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ivGetCerInfo is looked up only for its click: the activity has no field for it, so nothing
    // is cast or stored on the target.
    view = Utils.findRequiredView(source, R.id.ivGetCerInfo, "method 'onViewClicked'");
    ivGetCerInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    QueryCertificateActivity target = this.target;
    // A second call throws here instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.tvTitle = null;
    target.tvPlateTip = null;
    target.etPlate = null;
    target.ivNext = null;
    target.tvCarCate = null;
    target.rlChooseCate = null;
    target.ivNext1 = null;
    target.tvCerCate = null;
    target.rlCerCate = null;
    target.tvDes = null;
    target.tvGetCerInfo = null;

    // Removing the listeners drops the views' references to target, which each anonymous listener
    // holds.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    rlChooseCateView.setOnClickListener(null);
    rlChooseCateView = null;
    rlCerCateView.setOnClickListener(null);
    rlCerCateView = null;
    tvGetCerInfoView.setOnClickListener(null);
    tvGetCerInfoView = null;
    ivGetCerInfoView.setOnClickListener(null);
    ivGetCerInfoView = null;
  }
}
