package com.dorromex.port.viewholer;

import android.view.ViewGroup;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.dorromex.port.R;
import com.dorromex.port.model.order.TransportListItemBean;

public class ChooseOrderItemViewHolder extends BaseViewHolder<TransportListItemBean> {
    TextView tvCustomerName;

    public ChooseOrderItemViewHolder(ViewGroup parent) {
        super(parent, R.layout.choose_customer_item_layout);
        tvCustomerName=$(R.id.tvCustomerName);
    }

    /**
     * Reuses the customer-picker row layout, so the view named tvCustomerName here shows the
     * order's transport number rather than a customer name.
     */
    @Override
    public void setData(TransportListItemBean data) {
        tvCustomerName.setText(data.getTransportNo());
    }
}
