/*
 * Shows one customer as a single line of text, the customer name, in choose_customer_item_layout;
 * each bind overwrites it, so recycled rows show only the current customer.
 */
package com.dorromex.port.viewholer;

import android.view.ViewGroup;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.dorromex.port.R;
import com.dorromex.port.model.order.CustomerItemBean;

public class ChooseCustomerItemViewHolder extends BaseViewHolder<CustomerItemBean> {
    TextView tvCustomerName;

    public ChooseCustomerItemViewHolder(ViewGroup parent) {
        super(parent, R.layout.choose_customer_item_layout);
        tvCustomerName=$(R.id.tvCustomerName);
    }

    @Override
    public void setData(CustomerItemBean data) {
        tvCustomerName.setText(data.getCustomerName());
    }
}
