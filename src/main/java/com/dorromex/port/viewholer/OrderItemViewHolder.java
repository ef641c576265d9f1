/*
 * Binds one order card: transport title, source and destination names, driver phone, operate time,
 * pack number, ship number, and upload progress shown as uploaded count followed by "/total".
 * Optional parts are hidden when their value is empty. Tapping the upload icon posts a
 * ClickUploadImageEvent with the card's adapter position, and the subscriber starts the upload
 * flow. The constructor fixes the nested list to a layout manager that cannot scroll vertically.
 */
package com.dorromex.port.viewholer;

import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.dorromex.port.R;
import com.dorromex.port.model.event.ClickUploadImageEvent;
import com.dorromex.port.model.order.OrderItemModel;
import com.dorromex.port.model.order.OrderListItemBean;

import de.greenrobot.event.EventBus;

public class OrderItemViewHolder extends BaseViewHolder<OrderListItemBean> {
    EasyRecyclerView easyRecyclerView;
    TextView tvTransportShipTitle;
    TextView tvTitleLeft;
    TextView tvTitleRight;
    TextView tvPhone;
    TextView tvCreateDate;
    ImageView ivUpload;
    TextView tvHasUploadNum, tvSurUploadNum;
    LinearLayout llShipCon;
    LinearLayout llShipNo;
    TextView tvShipNo;
    ImageView ivShipIcon;
    LinearLayout llPackCon;
    TextView tvPackNumber;

    RecyclerArrayAdapter<OrderItemModel.MultiTitleBean> adapter;

    public OrderItemViewHolder(ViewGroup parent) {
        super(parent, R.layout.holder_order_item);
        easyRecyclerView = $(R.id.easyrecycleview);
        tvTransportShipTitle=$(R.id.tvTransportShipTitle);
        tvTitleLeft=$(R.id.tvTitleLeft);
        tvTitleRight=$(R.id.tvTitleRight);
        tvPhone=$(R.id.tvPhone);
        tvCreateDate=$(R.id.tvCreateDate);
        ivUpload=$(R.id.ivUpload);
        tvHasUploadNum=$(R.id.tvHasUploadNum);
        tvSurUploadNum=$(R.id.tvSurUploadNum);
        llShipCon=$(R.id.llShipCon);
        llShipNo=$(R.id.llShipNo);
        tvShipNo=$(R.id.tvShipNo);
        ivShipIcon=$(R.id.ivShipIcon);
        llPackCon=$(R.id.llPackCon);
        tvPackNumber=$(R.id.tvPackNumber);

        // Turning off vertical scrolling lets the nested list lay out at full height, so the outer
        // list does all the scrolling.
        easyRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

    }

    @Override
    public void setData(final OrderListItemBean model) {
        tvTransportShipTitle.setText(model.getTransportTitle());
        // The ship-number row shows only when both ship number and plate number are non-empty. The
        // plate number itself is not displayed; it only gates the row and picks icon_vehicle_no
        // over icon_no.
        if(!TextUtils.isEmpty(model.getShipNumber()) && !TextUtils.isEmpty(model.getPlateNumber()) ){
            tvShipNo.setText(model.getShipNumber());
            llShipNo.setVisibility(View.VISIBLE);
            ivShipIcon.setImageResource(R.mipmap.icon_vehicle_no);
        }
        else{
            // Text, visibility and icon are all reset, so a recycled card does not keep the
            // previous order's ship number.
            tvShipNo.setText("");
            llShipNo.setVisibility(View.GONE);
            ivShipIcon.setImageResource(R.mipmap.icon_no);
        }
        tvTitleLeft.setText(model.getSourceMergeShowName());
        tvTitleRight.setText(model.getDestinationMergeShowName());
        // Null or empty operate time hides the date view instead of showing a blank line.
        if (!TextUtils.isEmpty(model.getOperateTime())) {
            tvCreateDate.setVisibility(View.VISIBLE);
            tvCreateDate.setText(model.getOperateTime());
        }
        else{
            tvCreateDate.setVisibility(View.GONE);
        }
        tvHasUploadNum.setText(model.getImageUploadCount());
        // Progress is split over two views: with 3 uploaded of 5, the views read "3" and "/5".
        tvSurUploadNum.setText("/"+model.getImageCount());

        tvPhone.setText(model.getDriverPhone());
        // The pack-number container is shown only for a non-empty pack number; otherwise it is
        // hidden without clearing the old text.
        if (!TextUtils.isEmpty(model.getPackNumber())) {
            llPackCon.setVisibility(View.VISIBLE);
            tvPackNumber.setText(model.getPackNumber());
        } else {
            llPackCon.setVisibility(View.GONE);
        }

        //上传图片
        ivUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at click time rather than captured at bind time, so it
                // matches the card even after rows above it are added or removed.
                EventBus.getDefault().post(new ClickUploadImageEvent(getAdapterPosition()));
            }
        });
    }
}
