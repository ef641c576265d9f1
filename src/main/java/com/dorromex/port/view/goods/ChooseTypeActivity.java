/*
 * Shows the goods categories fetched from the server and hands the tapped one back to the caller
 * as the activity result. onCreate binds the views, then calls initData. initData builds the list,
 * its adapter and the item click handler before getData sends the request. The response fills both
 * the adapter and mDataList. The two are kept in step so that a clicked position names the same
 * item in each.
 */
package com.dorromex.port.view.goods;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.dorromex.port.R;
import com.dorromex.port.base.BaseActivity;
import com.dorromex.port.model.common.TypeModel;
import com.dorromex.port.retrofit.http.Api;
import com.dorromex.port.retrofit.http.HttpUtil;
import com.dorromex.port.retrofit.http.ProgressSubscriber;
import com.dorromex.port.retrofit.model.HttpResult;
import com.dorromex.port.retrofit.util.ActivityLifeCycleEvent;
import com.dorromex.port.retrofit.util.MapUtils;
import com.dorromex.port.viewholer.TypeListItemHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * 选择货物种类的页面
 */
public class ChooseTypeActivity extends BaseActivity {
    @BindView(R.id.rlBack)
    RelativeLayout rlBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.easyRecycleView)
    EasyRecyclerView easyRecycleView;

    /**
     * Mirrors the adapter's items. The click handler reads the chosen model from here by position,
     * so this list must be refilled whenever the adapter is.
     */
    List<TypeModel> mDataList = new ArrayList<>();
    RecyclerArrayAdapter<TypeModel> mAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTrans();
        setContentView(R.layout.activity_choose_type);
        ButterKnife.bind(this);
        initData();
    }

    @Override
    protected void initData() {
        tvTitle.setText("货物名称");
        initSwipToRefresh(easyRecycleView, this);
        easyRecycleView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is assigned inside the setAdapter call, so mAdapter is set before the click
        // listener and getData use it.
        easyRecycleView.setAdapter(mAdapter = new RecyclerArrayAdapter<TypeModel>(this) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new TypeListItemHolder(parent);
            }
        });
        mAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                //把选中的货物种类返回
                Intent intent = new Intent();
                // The model is stored under the key "model". PubGoodsActivity reads that key back
                // with getSerializableExtra and casts the result to TypeModel, so the key and the
                // type must match on both sides.
                intent.putExtra("model",mDataList.get(position));
                // RESULT_OK is required: the caller ignores any other result code and keeps its
                // earlier choice.
                setResult(RESULT_OK,intent);
                finish();
            }
        });
        getData();
    }

    /**
     * 获取货物种类列表的数据
     */
    private void getData() {
        Map<String, String> map = MapUtils.createMap();
        Observable<HttpResult<List<TypeModel>>> observable = Api.getDefault().goods_category(map);
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<List<TypeModel>>(this) {
            @Override
            protected void _onNext(List<TypeModel> typeModels) {
                // Clearing first makes a repeated response replace the shown list instead of
                // appending to it. Both lists get the same items in the same order, so positions
                // line up.
                mAdapter.clear();
                mAdapter.addAll(typeModels);
                mDataList.clear();
                mDataList.addAll(typeModels);
            }

        }, "type", ActivityLifeCycleEvent.DESTROY, lifecycleSubject, false, true, false);
    }


    @OnClick(R.id.rlBack)
    public void onViewClicked() {
        finish();
    }
}
