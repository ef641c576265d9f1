/*
 * Shows a list of PoiInfo places in a RecyclerView, one inflated row per entry with its name and
 * address, and reports taps to a single listener as the row's current adapter position. The list
 * comes from the constructor or from setList, which rebinds every row. The listener is looked up
 * when the click happens, so it may be set after the rows are bound.
 */
package com.dorromex.port.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.dorromex.port.R;

import java.util.List;

/**
 * The places listed in ChooseLocationActivity: name and address of each PoiInfo; a tap reports
 * its position.
 */
public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.ViewHolder> {
    private final Context mContext;
    private List<PoiInfo> mList;
    private OnItemClickLisenter mListener;

    public interface OnItemClickLisenter {
        void onItemClick(int position);
    }

    public AddressAdapter(Context context, List<PoiInfo> list) {
        mContext = context;
        mList = list;
    }

    /** Shows the given list itself (the caller keeps and indexes the same list). */
    public void setList(List<PoiInfo> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickLisenter(OnItemClickLisenter listener) {
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_address, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        PoiInfo info = mList.get(position);
        holder.tvAddressName.setText(info.name);
        holder.tvAddressDetail.setText(info.address);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, not taken from the bound position, so it
                // stays right after items move; RecyclerView gives NO_POSITION (-1) while a layout
                // is pending.
                if (mListener != null) mListener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before any data arrives.
        return mList == null ? 0 : mList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvAddressName;
        TextView tvAddressDetail;

        ViewHolder(View itemView) {
            super(itemView);
            tvAddressName = itemView.findViewById(R.id.tvAddressName);
            tvAddressDetail = itemView.findViewById(R.id.tvAddressDetail);
        }
    }
}
