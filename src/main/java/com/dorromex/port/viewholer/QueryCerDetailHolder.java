/*
 * Shows one CerQueryResultModel as a title and value pair on a single row; both texts are
 * overwritten on every bind.
 */
package com.dorromex.port.viewholer;

import android.view.ViewGroup;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.dorromex.port.R;
import com.dorromex.port.model.common.CerQueryResultModel;

public class QueryCerDetailHolder extends BaseViewHolder<CerQueryResultModel> {
    private TextView tv_title;
    private TextView tv_value;
    public QueryCerDetailHolder(ViewGroup parent) {
        super(parent, R.layout.item_cer_query_result);
        tv_title = $(R.id.tv_title);
        tv_value = $(R.id.tv_value);
    }

    @Override
    public void setData(CerQueryResultModel data) {
        // Both views are set each time, so a recycled row never mixes title and value from
        // different results.
        tv_title.setText(data.getTitle());
        tv_value.setText(data.getValue());
    }
}
