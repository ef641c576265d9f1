// Stand-in for EasyRecyclerView's RecyclerArrayAdapter: a list adapter with item clicks and load-more/no-more footers.
package com.jude.easyrecyclerview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class RecyclerArrayAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    private static final int TYPE_MORE = -100, TYPE_NO_MORE = -101;
    private final List<T> data = new ArrayList<>();
    private OnItemClickListener itemClickListener;
    private OnLoadMoreListener moreListener;
    private int moreLayout, noMoreLayout;
    private boolean noMore, loading;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /**
     * The context is ignored here, while the library's adapter keeps it and returns it from
     * getContext().
     */
    public RecyclerArrayAdapter(Context context) {
    }

    public abstract BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType);

    /** The footer shown after the rows: none until there is data and load-more is set. */
    private int footer() {
        if (data.isEmpty() || moreListener == null) return 0;
        if (!noMore) return TYPE_MORE;
        return noMoreLayout != 0 ? TYPE_NO_MORE : 0;
    }

    @Override
    public int getItemCount() {
        return data.size() + (footer() != 0 ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position < data.size() ? 0 : footer();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_MORE) return new BaseViewHolder(parent, moreLayout);
        if (viewType == TYPE_NO_MORE) return new BaseViewHolder(parent, noMoreLayout);
        return OnCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        if (position >= data.size()) {
            // The load-more footer came into view.
            if (footer() == TYPE_MORE && !loading) {
                loading = true;
                moreListener.onLoadMore();
            }
            return;
        }
        holder.setData(data.get(position));
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(v -> itemClickListener.onItemClick(holder.getAdapterPosition()));
        }
    }

    /** Appends rows; an empty batch means there is no more to load. */
    public void addAll(Collection<? extends T> items) {
        loading = false;
        if (items.isEmpty()) noMore = true;
        data.addAll(items);
        notifyDataSetChanged();
    }

    public void clear() {
        data.clear();
        noMore = false;
        loading = false;
        notifyDataSetChanged();
    }

    public void update(T item, int position) {
        data.set(position, item);
        notifyItemChanged(position);
    }

    public void setMore(int layout, OnLoadMoreListener listener) {
        moreLayout = layout;
        moreListener = listener;
        notifyDataSetChanged();
    }

    public void setNoMore(int layout) {
        noMoreLayout = layout;
        notifyDataSetChanged();
    }

    public void stopMore() {
        noMore = true;
        loading = false;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
        notifyDataSetChanged();
    }
}
