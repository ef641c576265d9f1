/*
 * Lets the user type a plate number, pick a vehicle category and a query category, and send a
 * certificate query. When the returned fee-deduction status is "1", it opens
 * CertifityDetailActivity. onCreate binds the views and calls initData, which loads both option
 * lists through CommonApi callbacks into paired model and label lists. The click handler shows
 * those labels in a picker and stores the chosen id. On submit it checks the plate text and
 * param_query before requestQuery sends them to query_credentials. The returned query_id is kept
 * in a field and passed on as an intent extra.
 */
package com.dorromex.port.view.service;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorromex.port.R;
import com.dorromex.port.base.BaseActivity;
import com.dorromex.port.model.common.CerCategoryModel;
import com.dorromex.port.model.common.RequestCerQueryModel;
import com.dorromex.port.model.common.VehiclePlateModel;
import com.dorromex.port.retrofit.http.Api;
import com.dorromex.port.retrofit.http.HttpUtil;
import com.dorromex.port.retrofit.http.ProgressSubscriber;
import com.dorromex.port.retrofit.model.HttpResult;
import com.dorromex.port.retrofit.util.ActivityLifeCycleEvent;
import com.dorromex.port.retrofit.util.CommonApi;
import com.dorromex.port.retrofit.util.MapUtils;
import com.dorromex.port.utils.CommonUtils;
import com.dorromex.port.utils.InputPlateKeyBoardUtils;
import com.yanzhenjie.alertdialog.AlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class QueryCertificateActivity extends BaseActivity {

    /**
     * The bound fields below are filled by QueryCertificateActivity_ViewBinding when
     * ButterKnife.bind runs in onCreate. They are null before that and again after unbind.
     */
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_plate_tip)
    TextView tvPlateTip;
    @BindView(R.id.et_plate)
    EditText etPlate;
    @BindView(R.id.iv_next)
    ImageView ivNext;
    @BindView(R.id.tv_car_cate)
    TextView tvCarCate;
    @BindView(R.id.rl_choose_cate)
    RelativeLayout rlChooseCate;
    @BindView(R.id.iv_next1)
    ImageView ivNext1;
    @BindView(R.id.tv_cer_cate)
    TextView tvCerCate;
    @BindView(R.id.rl_cer_cate)
    RelativeLayout rlCerCate;
    @BindView(R.id.tv_des)
    TextView tvDes;
    private TextView price;
    /**
     * First element of the latest query_credentials response, replaced on each response that
     * reaches _onNext.
     */
    private RequestCerQueryModel queryModel;
    @BindView(R.id.tv_get_cer_info)
    TextView tvGetCerInfo;


    private AlertDialog dialog;

    /**
     * Vehicle plate category models and their display names are kept at matching indexes, so a
     * picker position picks the model at that same position.
     */
    private List<VehiclePlateModel> vehiclePlateModelList = new ArrayList<>();
    private List<String> vehicleStringList = new ArrayList<>();
    /**
     * Id of the picked vehicle category; it stays empty until a choice is made.
     */
    String param_cate="";

    /**
     * Certificate query categories and their names, kept index-aligned the same way as the vehicle
     * lists.
     */
    private List<CerCategoryModel> queryModelList = new ArrayList<>();
    private List<String> queryStringList = new ArrayList<>();
    /**
     * Id of the picked query category; the submit check refuses to send while it is empty.
     */
    String param_query="";
    /**
     * query_id from the last response, handed to the detail screen by queryResult.
     */
    String query_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_query_certificate);
        // Binding must come before initData, which writes to tvTitle and hooks etPlate.
        ButterKnife.bind(this);
        setStatusBarTrans();
        initData();
    }

    @Override
    protected void initData() {
        tvTitle.setText("证件查询");
        InputPlateKeyBoardUtils.getInstance().bindKeyBoard(this,etPlate);

        // Both loads only fill the lists; each picker reads its list as it stands at the moment it
        // is opened.
        getPlateCate();
        getCerCate();
    }

    /**
     * 获取证明类别
     *
     */
    private void getCerCate() {
        CommonApi.getInstance().getCerCate(this, new CommonApi.ICerCate() {
            @Override
            public void resultCerCate(List<CerCategoryModel> cerCategoryModels) {
                // Appends rather than replaces, so every callback adds to both lists. Names are
                // added in model order, so index i in queryStringList matches queryModelList.
                queryModelList.addAll(cerCategoryModels);
                for (int i = 0; i < cerCategoryModels.size(); i++) {
                    queryStringList.add(cerCategoryModels.get(i).getName());
                }
            }
        });
    }

    @OnClick({R.id.rl_back, R.id.rl_choose_cate, R.id.rl_cer_cate, R.id.tv_get_cer_info, R.id.ivGetCerInfo})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_choose_cate:
                CommonUtils.hideSoft(this,rlChooseCate);
                CommonUtils.showSelectOptions(this, vehicleStringList, new CommonUtils.OnOptionSelect() {
                    @Override
                    public void selectData(int position, String selectOption) {
                        // position indexes both the label list and the model list, which holds
                        // because getPlateCate fills them together.
                        tvCarCate.setText(vehicleStringList.get(position));
                        param_cate = vehiclePlateModelList.get(position).getId();
                    }
                });
                break;
            case R.id.rl_cer_cate:
                CommonUtils.hideSoft(this,rlCerCate);
                CommonUtils.showSelectOptions(this, queryStringList, new CommonUtils.OnOptionSelect() {
                    @Override
                    public void selectData(int position, String selectOption) {
                        tvCerCate.setText(queryStringList.get(position));
                        // Besides storing the id, this shows the chosen category's description in
                        // tvDes.
                        param_query = queryModelList.get(position).getId();
                        tvDes.setText(queryModelList.get(position).getDesc());
                    }
                });
                break;
            case R.id.tv_get_cer_info:
            // The text button and the image button share one submit path.
            case R.id.ivGetCerInfo:
                // The plate text is checked first, so when both inputs are missing only the plate
                // toast is shown.
                if(TextUtils.isEmpty(etPlate.getText())){
                    showToast("请选择车牌");
                    return;
                }
                if(TextUtils.isEmpty(param_query)){
                    showToast("请选择查询类型");
                    return;
                }
                requestQuery();
                break;
        }
    }

    /**
     * 请求查询
     *
     */
    private void requestQuery() {
        Map<String,String> map = MapUtils.createMap();
        // The request carries the plate text as typed and the picked query category id.
        map.put("plate_number",etPlate.getText().toString());
        map.put("query_category_id",param_query);

        Observable<HttpResult<List<RequestCerQueryModel>>> observable = Api.getDefault().query_credentials(map);
        // The request tag, the DESTROY event, lifecycleSubject and three flags are handed to
        // HttpUtil; how they are handled is decided there.
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<List<RequestCerQueryModel>>(QueryCertificateActivity.this) {
            @Override
            protected void _onNext(List<RequestCerQueryModel> requestCerQueryModels) {
                // Only the first element of the response list is read.
                queryModel = requestCerQueryModels.get(0);
                query_id = queryModel.getQuery_id();
                //1.扣费成功 2.余额不足 3.扣费失败
                int i = -1;
                switch (requestCerQueryModels.get(0).getDeduct_status()){
                    case "1":
                        i = 0;
                        break;
                    case "2":
                        i = 1;
                        break;
                    case "3":
                        i = 2;
                        break;
                }
                switch (i) {
                    case 0:
                        queryResult();
                        break;
                    case 1:
                        showToast(getString(R.string.query_number_noe_nough_tip));
                        break;
                    case 2:
                        showToast(getString(R.string.query_number_fail));
                        break;
                }
            }
        }, "query_credentials", ActivityLifeCycleEvent.DESTROY, lifecycleSubject, false, false, true);
    }

    /**
     * 查询结果 进入档案界面
     *
     */
    private void queryResult() {
        //进入档案界面
        Intent intent = new Intent(this, CertifityDetailActivity.class);
        // The detail screen receives the query_id stored from the last response.
        intent.putExtra("query_id",query_id);
        startActivity(intent);
    }

    /**
     * 获取车牌
     *
     */
    private void getPlateCate() {
        CommonApi.getInstance().getPlateCate(this, new CommonApi.IVehiclePlate() {
            @Override
            public void resultVehiclePlate(List<VehiclePlateModel> vehiclePlateModels) {
                // Same append-and-pair pattern as getCerCate, keeping vehicleStringList aligned
                // with vehiclePlateModelList.
                vehiclePlateModelList.addAll(vehiclePlateModels);
                for (int i = 0; i < vehiclePlateModels.size(); i++) {
                    vehicleStringList.add(vehiclePlateModels.get(i).getPlate_name());
                }
            }
        });
    }

    /**
     * Only delegates to the base class.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
