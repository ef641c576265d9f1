/*
 * Displays one ExceptionListBean as six text fields: object number, risk level name, transport
 * number, address, occurrence time and remarks. Each bind writes every field.
 */
package com.dorromex.port.viewholer;

import android.view.ViewGroup;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.dorromex.port.R;
import com.dorromex.port.model.order.ExceptionListBean;

public class ExceptionListItemViewHolder extends BaseViewHolder<ExceptionListBean> {
    TextView tvObjectNumber,tvRiskLevelName,tvTransportNo,tvAddress,tvOccurrenceTime,tvRemarks;

    public ExceptionListItemViewHolder(ViewGroup parent) {
        super(parent, R.layout.exception_list_item_layout);
        tvObjectNumber=$(R.id.tvObjectNumber);
        tvRiskLevelName=$(R.id.tvRiskLevelName);
        tvTransportNo=$(R.id.tvTransportNo);
        tvAddress=$(R.id.tvAddress);
        tvOccurrenceTime=$(R.id.tvOccurrenceTime);
        tvRemarks=$(R.id.tvRemarks);
    }

    @Override
    public void setData(ExceptionListBean data) {
        // Every field is overwritten on each bind, so a recycled row never keeps text from an
        // earlier record.
        tvObjectNumber.setText(data.getObjectNumber());
        tvRiskLevelName.setText(data.getRiskLevelName());
        tvTransportNo.setText(data.getTransportNo());
        tvAddress.setText(data.getAddress());
        tvOccurrenceTime.setText(data.getOccurrenceTime());
        tvRemarks.setText(data.getRemarks());
    }
}
