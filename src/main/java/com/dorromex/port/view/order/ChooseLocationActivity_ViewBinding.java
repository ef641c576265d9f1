/*
 * Assigns ChooseLocationActivity's view fields from its layout, and routes clicks on the back row
 * to onViewClicked. unbind clears those fields and removes the click listener. The one-argument
 * constructor looks views up under the window's decor view.
 */
package com.dorromex.port.view.order;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.dorromex.port.R;

public class ChooseLocationActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null means the bindings are already cleared.
   */
  private ChooseLocationActivity target;

  /**
   * Kept so that unbind can detach its click listener.
   */
  private View boundRlBackView;

  public ChooseLocationActivity_ViewBinding(ChooseLocationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChooseLocationActivity_ViewBinding(final ChooseLocationActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout has no view with this id.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    boundRlBackView = view;
    // Debouncing drops a second click that arrives within the same short window.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.acglMap = Utils.findRequiredViewAsType(source, R.id.acglMap, "field 'acglMap'", MapView.class);
    target.acglIvLocation = Utils.findRequiredViewAsType(source, R.id.acglIvLocation, "field 'acglIvLocation'", ImageView.class);
    target.commonEtContent = Utils.findRequiredViewAsType(source, R.id.commonEtContent, "field 'commonEtContent'", EditText.class);
    target.acglRv = Utils.findRequiredViewAsType(source, R.id.acglRv, "field 'acglRv'", RecyclerView.class);
    target.bottomSheet = Utils.findRequiredViewAsType(source, R.id.bottomSheet, "field 'bottomSheet'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ChooseLocationActivity target = this.target;
    // A second call to unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.tvTitle = null;
    target.acglMap = null;
    target.acglIvLocation = null;
    target.commonEtContent = null;
    target.acglRv = null;
    target.bottomSheet = null;

    // Detaching the listener stops a later click from reaching the cleared activity.
    boundRlBackView.setOnClickListener(null);
    boundRlBackView = null;
  }
}
