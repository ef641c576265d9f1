/*
 * Work tab whose six entries each open their own activity; ENTRY_IDS and ENTRY_SCREENS are
 * parallel arrays matched by index.
 */
package com.dorromex.port.view.home;

import android.view.View;

import com.dorromex.port.R;
import com.dorromex.port.base.BaseFragment;
import com.dorromex.port.view.exception.ExceptionListActivity;
import com.dorromex.port.view.goods.PubGoodsActivity;
import com.dorromex.port.view.order.OrderListActivity;
import com.dorromex.port.view.service.QueryCarActivity;
import com.dorromex.port.view.service.QueryCertificateActivity;
import com.dorromex.port.view.service.QueryTrackActivity;

/**
 * The work tab: one entry for each work screen.
 */
public class WorkFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Adding an entry means adding its id and its screen at the same position in both arrays.
     */
    private static final int[] ENTRY_IDS = {R.id.tvOrderList, R.id.tvException, R.id.tvQueryCertificate,
            R.id.tvQueryCar, R.id.tvQueryTrack, R.id.tvPubGoods};
    private static final Class<?>[] ENTRY_SCREENS = {OrderListActivity.class, ExceptionListActivity.class,
            QueryCertificateActivity.class, QueryCarActivity.class, QueryTrackActivity.class, PubGoodsActivity.class};

    @Override
    protected int setLayout() {
        return R.layout.fragment_work;
    }

    @Override
    protected void initFragmentData() {
        for (int id : ENTRY_IDS) {
            // This fragment is the single click listener for every entry.
            getView().findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onClick(View v) {
        // A click on tvQueryCar matches index 3 and opens QueryCarActivity; the ids are distinct,
        // so at most one screen opens per click.
        for (int i = 0; i < ENTRY_IDS.length; i++) {
            if (ENTRY_IDS[i] == v.getId()) {
                openActivity(getContext(), ENTRY_SCREENS[i]);
            }
        }
    }
}
