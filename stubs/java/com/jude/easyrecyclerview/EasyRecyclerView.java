// Stand-in for EasyRecyclerView: a RecyclerView inside a SwipeRefreshLayout, with a progress view.
package com.jude.easyrecyclerview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class EasyRecyclerView extends FrameLayout {
    private final RecyclerView recycler;
    private final SwipeRefreshLayout swipe;
    private final ProgressBar progress;
    private final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            // A data change here only ends refreshing and hides the progress view, while the
            // library's EasyRecyclerView also swaps in its empty view when the adapter then holds
            // no items.
            swipe.setRefreshing(false);
            progress.setVisibility(GONE);
        }

        @Override
        public void onItemRangeChanged(int start, int count) {
            onChanged();
        }

        @Override
        public void onItemRangeInserted(int start, int count) {
            onChanged();
        }

        @Override
        public void onItemRangeRemoved(int start, int count) {
            onChanged();
        }
    };

    public EasyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recycler = new RecyclerView(context);
        swipe = new SwipeRefreshLayout(context) {
            @Override
            public void onMeasure(int widthSpec, int heightSpec) {
                // wrap_content: as tall as the list, which SwipeRefreshLayout alone does not do;
                // inside a scrolling page (UNSPECIFIED) the whole list, not one screen of it.
                if (MeasureSpec.getMode(heightSpec) != MeasureSpec.EXACTLY) {
                    if (MeasureSpec.getMode(heightSpec) == MeasureSpec.UNSPECIFIED) heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                    recycler.measure(widthSpec, heightSpec);
                    heightSpec = MeasureSpec.makeMeasureSpec(recycler.getMeasuredHeight(), MeasureSpec.EXACTLY);
                }
                super.onMeasure(widthSpec, heightSpec);
            }
        };
        swipe.setEnabled(false);
        swipe.addView(recycler, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(swipe, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The progress view is a plain ProgressBar, and no progress, empty or error layouts are
        // read from attrs as the library does.
        progress = new ProgressBar(context);
        progress.setVisibility(GONE);
        addView(progress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setLayoutManager(RecyclerView.LayoutManager manager) {
        recycler.setLayoutManager(manager);
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return recycler.getLayoutManager();
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        if (recycler.getAdapter() != null) recycler.getAdapter().unregisterAdapterDataObserver(observer);
        adapter.registerAdapterDataObserver(observer);
        recycler.setAdapter(adapter);
        progress.setVisibility(GONE);
    }

    public RecyclerView.Adapter getAdapter() {
        return recycler.getAdapter();
    }

    /** Shows the progress view until the adapter's data first changes. */
    public void setAdapterWithProgress(RecyclerView.Adapter adapter) {
        setAdapter(adapter);
        progress.setVisibility(VISIBLE);
    }

    public void setRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        swipe.setEnabled(true);
        swipe.setOnRefreshListener(listener);
    }

    public void setRefreshingColor(int... colors) {
        swipe.setColorSchemeColors(colors);
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        super.setNestedScrollingEnabled(enabled);
        if (recycler != null) recycler.setNestedScrollingEnabled(enabled);
    }
}
