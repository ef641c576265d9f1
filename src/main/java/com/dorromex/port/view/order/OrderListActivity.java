/*
 * Shows a paged, searchable list of transport orders fetched through transport_index, with
 * pull-to-refresh, load-more and a keyword box. The page field is shared by every getData call: a
 * refresh resets it to 1, load-more increments it, and a failed load-more steps it back.
 * mModelList is changed alongside the adapter on every clear, add and replace, so a row position
 * indexes both. A ClickUploadImageEvent records currentClickPosition before opening
 * UpLoadImageListActivity, and a later AddOrEditOrderSuccess makes updateData refetch just that
 * row. EventBus registration in initData is paired with unregistering in onDestroy.
 */
package com.dorromex.port.view.order;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.SDKInitializer;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.dorromex.port.R;
import com.dorromex.port.base.BaseActivity;
import com.dorromex.port.base.MyApplication;
import com.dorromex.port.model.event.AddOrEditOrderSuccess;
import com.dorromex.port.model.event.ClickUploadImageEvent;
import com.dorromex.port.model.order.OrderListItemBean;
import com.dorromex.port.receiver.BaiduMapManager;
import com.dorromex.port.retrofit.http.Api;
import com.dorromex.port.retrofit.http.ApiException;
import com.dorromex.port.retrofit.http.HttpUtil;
import com.dorromex.port.retrofit.http.ProgressSubscriber;
import com.dorromex.port.retrofit.model.HttpResult;
import com.dorromex.port.retrofit.util.ActivityLifeCycleEvent;
import com.dorromex.port.retrofit.util.MapUtils;
import com.dorromex.port.utils.CommonUtils;
import com.dorromex.port.utils.DialogUtils;
import com.dorromex.port.utils.EmojiFilter;
import com.dorromex.port.utils.NetworkUtils;
import com.dorromex.port.utils.SPUtils;
import com.dorromex.port.utils.SystemUtil;
import com.dorromex.port.utils.ToastUtils;
import com.dorromex.port.utils.permissions.JumpPermissionManagement;
import com.dorromex.port.utils.permissions.LocationPermissionManager;
import com.dorromex.port.view.home.LoginActivity;
import com.dorromex.port.viewholer.OrderItemViewHolder;
import com.orhanobut.hawk.Hawk;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * @description 订单列表
 */
public class OrderListActivity extends BaseActivity {

    /**
     * These views are assigned by OrderListActivity_ViewBinding when ButterKnife.bind runs in
     * onCreate, and are set back to null by its unbind.
     */
    @BindView(R.id.rlBack)
    RelativeLayout rlBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.etSearchContent)
    EditText etSearchContent;
    @BindView(R.id.easyrecycleview)
    EasyRecyclerView easyrecycleview;
    /**
     * The adapter holds the displayed rows and mModelList holds the same items at the same
     * indexes, which is what lets event positions be looked up in mModelList.
     */
    RecyclerArrayAdapter<OrderListItemBean> adapter;
    List<OrderListItemBean> mModelList = new ArrayList<>();
    /**
     * Written only when an upload is launched and read by updateData. It stays 0 if no upload was
     * opened first.
     */
    int currentClickPosition;//当前点击的item位置

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: the layout must be inflated before bind, and bind must run before
        // initData, which uses the bound views.
        super.onCreate(savedInstanceState);
        //设置布局内容
        setStatusBarWhite();
        setContentView(R.layout.activity_order_list);
        //初始化控件
        ButterKnife.bind(this);
        //初始化信息
        initData();
    }

    @Override
    protected void initData() {
        tvTitle.setText("运单列表");
        // Needed so the two @Subscribe event methods receive posts. It is paired with unregister
        // in onDestroy.
        EventBus.getDefault().register(this);
        initSwipToRefresh(easyrecycleview,this);
        easyrecycleview.setLayoutManager(new LinearLayoutManager(this));
        //初始化适配器
        adapter = new RecyclerArrayAdapter<OrderListItemBean>(this) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new OrderItemViewHolder(parent);
            }

        };
        easyrecycleview.setAdapter(adapter);
        //初始化easyRecyclerView
        easyrecycleview.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            //刷新监听
            @Override
            public void onRefresh() {
                // Swipe refresh waits one second, then reloads page 1 without the isShow flag that
                // the first load and searches pass.
                easyrecycleview.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getData(true,false);
                    }
                }, 1000);
            }
        });
        //加载更多
        adapter.setMore(R.layout.view_more, new RecyclerArrayAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more also waits one second, then requests the next page. getData increments
                // page before building the request.
                easyrecycleview.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getData(false,false);
                    }
                }, 1000);
            }
        });
        // The footer layout shown when the adapter is told there is no more data.
        adapter.setNoMore(R.layout.view_nomore);

        // The initial load requests page 1 with isShow true. Swipe refresh and load-more pass
        // false.
        getData(true, true);

        etSearchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed. Other actions return false so
                // default handling continues.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    CommonUtils.hideSoft(OrderListActivity.this, etSearchContent);
                    getData(true, true);
                    return true;
                }
                return false;
            }
        });

        etSearchContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the box reloads page 1 without a keyword. Typing text never fetches on
                // its own; a search must be triggered.
                if (s.toString().length() == 0){
                    getData(true, false);
                }
            }
        });

        // Typed text passes through EmojiFilter and is capped at 20 characters.
        etSearchContent.setFilters(new InputFilter[]{new EmojiFilter(), new InputFilter.LengthFilter(20)});
    }

    /**
     * The page number is 1-based and holds the last page requested.
     */
    private int page = 1;
    /**
     * Each request asks for 5 rows.
     */
    private int pageSize = 5;

    /**
     * Example: the first load sets page 1, and two load-mores make it 3. A third load-more sends
     * 4, and if it fails, onError puts page back to 3 so the next attempt retries 4.
     */
    private void getData(final boolean refresh, boolean isShow) {
        if (refresh) page = 1;
        else page++;
        Map<String, String> params = MapUtils.createMap();
        // The keyword is sent only when the box is non-empty. Otherwise the server receives just
        // the paging parameters.
        if (!isEmpty(etSearchContent.getText().toString()))
            params.put("keyword", etSearchContent.getText().toString());
        params.put("currentPage", page + "");
        params.put("size", pageSize+"");
        Observable<HttpResult<List<OrderListItemBean>>> observable = Api.getDefault().transport_index(params);
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<List<OrderListItemBean>>(this) {
            @Override
            protected void _onNext(List<OrderListItemBean> orderListItemBeans) {
                // A refresh replaces both lists with the new page, while load-more appends to
                // them.
                if (refresh) {
                    adapter.clear();
                    mModelList.clear();
                }
                adapter.addAll(orderListItemBeans);
                mModelList.addAll(orderListItemBeans);
            }

            @Override
            public void onError(Throwable e) {
                dismissProgressDialog();
                // A failed refresh empties both lists and toasts only when there is no network; a
                // failed load-more steps the page back and stops the footer.
                if (refresh) {
                    adapter.clear();
                    mModelList.clear();
                    e.printStackTrace();
                    if (!NetworkUtils.getInstance().isNetworkAvailable(MyApplication.getInstances())) {
                        ToastUtils.getInstance().toastShow("请检查网络");
                    }
                } else {page--; adapter.stopMore();}
                // The session is treated as ended on code 399 or a message equal to the loginOut
                // string. Preferences and Hawk storage are wiped, "isfirst" is written back as
                // "1", and LoginActivity is started.
                if(e instanceof ApiException){
                    ApiException e1 = (ApiException)e;
                    if(e1.getCode() == 399 || e1.getMessage().equals(getString(R.string.loginOut))){
                        SPUtils.clear(OrderListActivity.this);
                        Hawk.deleteAll();
                        SPUtils.put(OrderListActivity.this, "isfirst", "1");//是否第一次安装
                        startActivity(new Intent(OrderListActivity.this, LoginActivity.class));
                    }
                }
            }

        }, "transport_cc_list", ActivityLifeCycleEvent.DESTROY, lifecycleSubject, false, true, isShow);
    }

    /**
     * Refetches one row by asking for a page of size 1 whose number is position + 1, so the row at
     * index 3 is page 4, under the same keyword as the list. The first item returned replaces that
     * row in both lists.
     */
    private void updateData(){
        // Uses the same keyword rule as getData, so the page-of-one lines up with the filtered
        // list the user sees.
        Map<String, String> params = MapUtils.createMap();
        if (!isEmpty(etSearchContent.getText().toString()))
            params.put("keyword", etSearchContent.getText().toString());
        params.put("currentPage", "" + (currentClickPosition + 1));
        params.put("size", "1");
        Observable<HttpResult<List<OrderListItemBean>>> observable = Api.getDefault().transport_index(params);
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<List<OrderListItemBean>>(this) {
            @Override
            protected void _onNext(List<OrderListItemBean> orderListItemBeans) {
                // The returned item replaces the row at the same index in mModelList and the
                // adapter, keeping the two aligned.
                OrderListItemBean model = orderListItemBeans.get(0);
                mModelList.set(currentClickPosition, model);
                adapter.update(model, currentClickPosition);
            }

            @Override
            public void onError(Throwable e) {
                // On failure only the dialog is dismissed, and the row keeps its old data.
                dismissProgressDialog();
            }

        }, "transport_cc_list", ActivityLifeCycleEvent.DESTROY, lifecycleSubject, false, true, false);
    }

    /**
     * Refreshes the row at currentClickPosition, the row whose upload screen was last opened.
     */
    @Subscribe
    public void event(AddOrEditOrderSuccess event){
        //成功添加运单，更新数据
        updateData();
    }

    /**
     * GPS must be on before the location permission is checked. Otherwise a dialog offers the
     * system location settings and nothing is opened.
     */
    @Subscribe
    public void event(ClickUploadImageEvent event){
        //上传图片
        if (!SystemUtil.getGpsState()) {
            DialogUtils.getInstance().showTipDialog(this, "请打开GPS定位服务", new DialogUtils.CancelClick() {
                @Override
                public void cancel() {

                }
            }, new DialogUtils.ConfirmClick() {
                @Override
                public void confirm() {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(intent);

                }
            });
        } else {
            LocationPermissionManager.getInstance().checkLocationPermission(this, new LocationPermissionManager.ILocationPermissionResult() {
                @Override
                public void permissionSuccess() {
                    // The Baidu map is started on every attempt. While the application has no
                    // current address yet, the user is asked to retry, and neither the position
                    // nor the screen changes.
                    BaiduMapManager.getInstance().initAndStartBaiDuMap();
                    if (isEmpty(MyApplication.getInstances().getCurrentAddress())){
                        showToast("正在获取位置信息，请稍后重试");
                        return;
                    }
                    // The position is remembered before launching so that a later
                    // AddOrEditOrderSuccess refreshes this row.
                    currentClickPosition = event.getPosition();
                    Intent intent = new Intent(OrderListActivity.this, UpLoadImageListActivity.class);
                    // The event position indexes mModelList directly, relying on it matching the
                    // adapter's rows.
                    intent.putExtra("model", mModelList.get(event.getPosition()));
                    startActivity(intent);
                }

                @Override
                public void permissionFail() {
                    //权限失败
                    //被勾选了不在提示按钮//没有打开权限
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(OrderListActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)
                            && ActivityCompat.checkSelfPermission(OrderListActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_DENIED) {
                        DialogUtils.getInstance().showTipDialog(OrderListActivity.this, getString(R.string.permissionSetLocationContent), new DialogUtils.CancelClick() {
                            @Override
                            public void cancel() {
                            }
                        }, new DialogUtils.ConfirmClick() {
                            @Override
                            public void confirm() {
                                // The settings screen is opened for a result. onActivityResult
                                // restarts the map when the request code is REQUEST_SET_LOCATION.
                                JumpPermissionManagement.goToSetLocation(OrderListActivity.this);

                            }
                        });
                    }
                }
            });

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only REQUEST_SET_LOCATION re-initialises the Baidu SDK with the application context and
        // restarts the map.
        if (requestCode == JumpPermissionManagement.REQUEST_SET_LOCATION){
            SDKInitializer.initialize(getApplicationContext());
            BaiduMapManager.getInstance().initAndStartBaiDuMap();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Search runs the same reload as the keyboard search action, then hides the keyboard.
     */
    @OnClick({R.id.rlBack, R.id.aolRlSearch})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rlBack: //返回
                finish();
                break;
            case R.id.aolRlSearch: //查询
                getData(true, true);
                CommonUtils.hideSoft(OrderListActivity.this, etSearchContent);
                break;
        }
    }
}
