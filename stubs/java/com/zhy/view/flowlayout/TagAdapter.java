// Stand-in for zhy FlowLayout's TagAdapter: makes one tag view per item for a TagFlowLayout.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.List;

public abstract class TagAdapter<T> {
    final List<T> data;
    TagFlowLayout layout;

    public TagAdapter(List<T> data) {
        this.data = data;
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /** Rebuilds the tags, which also clears the selection. */
    public void notifyDataChanged() {
        if (layout != null) layout.fill();
    }
}
