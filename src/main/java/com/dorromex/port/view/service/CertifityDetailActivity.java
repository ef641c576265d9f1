/*
 * Shows the detail results of one credential query. initData sets the title, reads "query_id" from
 * the intent and attaches a list adapter whose rows use QueryCerDetailHolder. It then requests the
 * results for that id, and the response replaces the adapter's contents. The request is tied to
 * the activity's lifecycle subject with DESTROY as its end event. The back row closes the screen.
 */
package com.dorromex.port.view.service;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.dorromex.port.R;
import com.dorromex.port.base.BaseActivity;
import com.dorromex.port.model.common.CerQueryResultModel;
import com.dorromex.port.retrofit.http.Api;
import com.dorromex.port.retrofit.http.HttpUtil;
import com.dorromex.port.retrofit.http.ProgressSubscriber;
import com.dorromex.port.retrofit.model.HttpResult;
import com.dorromex.port.retrofit.util.ActivityLifeCycleEvent;
import com.dorromex.port.retrofit.util.MapUtils;
import com.dorromex.port.viewholer.QueryCerDetailHolder;

import java.util.List;
import java.util.Map;

import rx.Observable;

public class CertifityDetailActivity extends BaseActivity {

    RelativeLayout rlBack;
    TextView tvTitle;
    EasyRecyclerView easyrecycleview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certifity_detail);
        ButterKnife.bind(this);
        setStatusBarTrans();
        initData();
    }

    @Override
    protected void initData() {
        tvTitle.setText("详细信息");
        // query_id must be set before queryResult runs, because the request map is built from it.
        // A missing extra leaves it null.
        query_id = getIntent().getStringExtra("query_id");
        easyrecycleview.setLayoutManager(new LinearLayoutManager(this));

        adapter = new RecyclerArrayAdapter<CerQueryResultModel>(this) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new QueryCerDetailHolder(parent);
            }
        };
        // The adapter has to exist before the request is made, because _onNext writes into it.
        easyrecycleview.setAdapterWithProgress(adapter);

        queryResult();
    }

    private String query_id;
    RecyclerArrayAdapter<CerQueryResultModel> adapter;

    private void queryResult() {
        Map<String, String> map = MapUtils.createMap();
        map.put("query_id", query_id);
        Observable<HttpResult<List<CerQueryResultModel>>> observable = Api.getDefault().query_credentials_result(map);
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<List<CerQueryResultModel>>(this) {
            @Override
            protected void _onNext(List<CerQueryResultModel> datas) {
                // Clearing first makes each response replace the list rather than append to it.
                adapter.clear();
                adapter.addAll(datas);
            }
        }, "query_credentials_result", ActivityLifeCycleEvent.DESTROY, lifecycleSubject, false, false, true);
    }

    /**
     * Bound to the back row only, which is why it takes no view argument.
     */
    public void onViewClicked() {
        finish();
    }
}
