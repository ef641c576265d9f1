/*
 * Connects OrderListActivity's fields and clicks to its layout. Each id is looked up under a
 * source view, which is the window's decor view when only the activity is given. Each found view
 * is cast and stored on the activity, and rlBack and aolRlSearch both forward clicks to
 * onViewClicked(View). unbind undoes this: it nulls the fields and detaches both listeners. A
 * second unbind throws.
 */
package com.dorromex.port.view.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.dorromex.port.R;

public class OrderListActivity_ViewBinding implements Unbinder {
  private OrderListActivity target;

  private View rlBackView;

  private View aolRlSearchView;

  @UiThread
  public OrderListActivity_ViewBinding(OrderListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderListActivity_ViewBinding(final OrderListActivity target, View source) {
    this.target = target;

    View view;
    // rlBack is both a field and a click target, so the view is kept in rlBackView for unbind to
    // detach its listener.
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
    target.etSearchContent = Utils.findRequiredViewAsType(source, R.id.etSearchContent, "field 'etSearchContent'", EditText.class);
    target.easyrecycleview = Utils.findRequiredViewAsType(source, R.id.easyrecycleview, "field 'easyrecycleview'", EasyRecyclerView.class);
    // aolRlSearch has no field and is only a click target. The clicked view is passed on so
    // onViewClicked can switch on its id.
    view = Utils.findRequiredView(source, R.id.aolRlSearch, "method 'onViewClicked'");
    aolRlSearchView = view;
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
    OrderListActivity target = this.target;
    // target is nulled first, so a repeated unbind fails here instead of touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.tvTitle = null;
    target.etSearchContent = null;
    target.easyrecycleview = null;

    rlBackView.setOnClickListener(null);
    rlBackView = null;
    aolRlSearchView.setOnClickListener(null);
    aolRlSearchView = null;
  }
}
