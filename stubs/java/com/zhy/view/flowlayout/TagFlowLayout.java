// Stand-in for zhy FlowLayout's TagFlowLayout: a FlowLayout of tags from a TagAdapter; a click selects one tag.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class TagFlowLayout extends FlowLayout {
    private TagAdapter<?> adapter;
    private OnTagClickListener listener;

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        adapter.layout = this;
        fill();
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.listener = listener;
    }

    @SuppressWarnings("unchecked")
    void fill() {
        removeAllViews();
        TagAdapter<Object> a = (TagAdapter<Object>) adapter;
        for (int i = 0; i < a.data.size(); i++) {
            final int position = i;
            View tag = a.getView(this, i, a.data.get(i));
            tag.setOnClickListener(v -> {
                // A click here selects only the clicked tag, while the zhy TagFlowLayout toggles
                // it and allows several unless max_select limits them.
                for (int j = 0; j < getChildCount(); j++) getChildAt(j).setSelected(getChildAt(j) == v);
                if (listener != null) listener.onTagClick(v, position, this);
            });
            addView(tag);
        }
    }
}
