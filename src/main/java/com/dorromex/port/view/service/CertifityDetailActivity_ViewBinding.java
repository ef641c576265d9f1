/*
 * Binds the credential detail screen. It finds the back row, title and list under a root view,
 * assigns them to the activity, and makes back-row clicks call onViewClicked. Only the back row is
 * kept here, since it is the one view whose listener unbind must remove.
 */
package com.dorromex.port.view.service;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.dorromex.port.R;

public class CertifityDetailActivity_ViewBinding implements Unbinder {
  private CertifityDetailActivity target;

  private View rlBackViewRef;

  public CertifityDetailActivity_ViewBinding(CertifityDetailActivity target) {
    // Searches from the decor view, so the layout must already be set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  public CertifityDetailActivity_ViewBinding(final CertifityDetailActivity target, View source) {
    this.target = target;

    View view;
    // The back row is found untyped first so the same view can be cast for the field and also
    // given the click listener.
    view = Utils.findRequiredView(source, R.id.rlBack, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = Utils.castView(view, R.id.rlBack, "field 'rlBack'", RelativeLayout.class);
    rlBackViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.easyrecycleview = Utils.findRequiredViewAsType(source, R.id.easyrecycleview, "field 'easyrecycleview'", EasyRecyclerView.class);
  }

  @Override
  public void unbind() {
    CertifityDetailActivity target = this.target;
    // Throws on a second unbind, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.tvTitle = null;
    target.easyrecycleview = null;

    rlBackViewRef.setOnClickListener(null);
    rlBackViewRef = null;
  }
}
