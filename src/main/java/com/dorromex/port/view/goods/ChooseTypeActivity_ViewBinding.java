/*
 * Looks up each view ChooseTypeActivity needs by id and stores it in the activity's fields.
 * Back-button clicks are routed to onViewClicked. The back view is kept so that unbind can detach
 * its listener and clear every field it set.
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

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.dorromex.port.R;

public class ChooseTypeActivity_ViewBinding implements Unbinder {
  private ChooseTypeActivity target;

  private View rlBackView;

  @UiThread
  public ChooseTypeActivity_ViewBinding(ChooseTypeActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the activity's whole
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseTypeActivity_ViewBinding(final ChooseTypeActivity target, View source) {
    this.target = target;

    View view;
    // The description text goes into the exception that is thrown when the id is not in the
    // layout.
    view = Utils.findRequiredView(source, R.id.rlBack, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = Utils.castView(view, R.id.rlBack, "field 'rlBack'", RelativeLayout.class);
    rlBackView = view;
    // Clicks arriving in quick succession are filtered, so a double tap does not call finish
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.easyRecycleView = Utils.findRequiredViewAsType(source, R.id.easyRecycleView, "field 'easyRecycleView'", EasyRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseTypeActivity target = this.target;
    // A second call throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.tvTitle = null;
    target.easyRecycleView = null;

    // Removing the listener drops the view's reference to the activity through the anonymous
    // callback.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
  }
}
