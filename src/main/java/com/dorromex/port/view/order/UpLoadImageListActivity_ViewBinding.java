/*
 * Assigns fifteen UpLoadImageListActivity fields from the layout, including two EasyRecyclerViews,
 * text views for title, phone, date, ship number and pack number, and their containers. Each view
 * is looked up under the decor view unless another source view is given, and cast to its field
 * type. rlBack is the only view that gets a click listener, which calls onViewClicked() with no
 * arguments. unbind nulls every field, removes that one listener, and throws if called twice.
 */
package com.dorromex.port.view.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.dorromex.port.R;

public class UpLoadImageListActivity_ViewBinding implements Unbinder {
  private UpLoadImageListActivity target;

  private View rlBackView;

  @UiThread
  public UpLoadImageListActivity_ViewBinding(UpLoadImageListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpLoadImageListActivity_ViewBinding(final UpLoadImageListActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing id stops binding with an error whose text includes the
    // field description passed here.
    target.tvTitleLeft = Utils.findRequiredViewAsType(source, R.id.tvTitleLeft, "field 'tvTitleLeft'", TextView.class);
    target.tvTitleRight = Utils.findRequiredViewAsType(source, R.id.tvTitleRight, "field 'tvTitleRight'", TextView.class);
    target.easyrecycleview = Utils.findRequiredViewAsType(source, R.id.easyrecycleview, "field 'easyrecycleview'", EasyRecyclerView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    target.tvCreateDate = Utils.findRequiredViewAsType(source, R.id.tvCreateDate, "field 'tvCreateDate'", TextView.class);
    target.llLimit = Utils.findRequiredViewAsType(source, R.id.llLimit, "field 'llLimit'", LinearLayout.class);
    target.easyrecycleviewImages = Utils.findRequiredViewAsType(source, R.id.easyrecycleviewImages, "field 'easyrecycleviewImages'", EasyRecyclerView.class);
    // rlBack is kept in rlBackView because it is the one view whose listener unbind must clear.
    view = Utils.findRequiredView(source, R.id.rlBack, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = Utils.castView(view, R.id.rlBack, "field 'rlBack'", RelativeLayout.class);
    rlBackView = view;
    // DebouncingOnClickListener collapses rapid repeat taps into one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvTransportTitle = Utils.findRequiredViewAsType(source, R.id.tvTransportTitle, "field 'tvTransportTitle'", TextView.class);
    target.tvShipNo = Utils.findRequiredViewAsType(source, R.id.tvShipNo, "field 'tvShipNo'", TextView.class);
    target.llShipCon = Utils.findRequiredViewAsType(source, R.id.llShipCon, "field 'llShipCon'", LinearLayout.class);
    target.ivShipIcon = Utils.findRequiredViewAsType(source, R.id.ivShipIcon, "field 'ivShipIcon'", ImageView.class);
    target.tvPackNumber = Utils.findRequiredViewAsType(source, R.id.tvPackNumber, "field 'tvPackNumber'", TextView.class);
    target.llPackCon = Utils.findRequiredViewAsType(source, R.id.llPackCon, "field 'llPackCon'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpLoadImageListActivity target = this.target;
    // target is nulled before the fields, so a second unbind fails here instead of clearing views
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleLeft = null;
    target.tvTitleRight = null;
    target.easyrecycleview = null;
    target.tvPhone = null;
    target.tvCreateDate = null;
    target.llLimit = null;
    target.easyrecycleviewImages = null;
    target.rlBack = null;
    target.tvTitle = null;
    target.tvTransportTitle = null;
    target.tvShipNo = null;
    target.llShipCon = null;
    target.ivShipIcon = null;
    target.tvPackNumber = null;
    target.llPackCon = null;

    // This releases the only listener attached, and the reference to the view is then dropped.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
  }
}
