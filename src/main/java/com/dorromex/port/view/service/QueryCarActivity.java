/*
 * Lets the user enter a vehicle plate and choose a query type, plate category, region and date
 * range, then posts them to query_credentials and, when the response's deduct status is 1, starts
 * CertifityDetailActivity with the returned query id. initData registers with EventBus and starts
 * three loads. Plate and query categories arrive by callback into paired model and label lists,
 * and the address helper is initialised. The pickers in onViewClicked write shared fields
 * (param_cate, param_query, region_id and the province, city and district names) that requestQuery
 * later reads. The date range comes back from another screen as a LogisticsChooseDataEvent, and
 * the EventBus registration made in initData is undone in onDestroy.
 */
package com.dorromex.port.view.service;

import android.app.ActivityOptions;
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
import com.dorromex.port.greendao.City;
import com.dorromex.port.model.common.CerCategoryModel;
import com.dorromex.port.model.common.RequestCerQueryModel;
import com.dorromex.port.model.common.VehiclePlateModel;
import com.dorromex.port.model.event.LogisticsChooseDataEvent;
import com.dorromex.port.retrofit.http.Api;
import com.dorromex.port.retrofit.http.HttpUtil;
import com.dorromex.port.retrofit.http.ProgressSubscriber;
import com.dorromex.port.retrofit.model.HttpResult;
import com.dorromex.port.retrofit.util.ActivityLifeCycleEvent;
import com.dorromex.port.retrofit.util.CommonApi;
import com.dorromex.port.retrofit.util.MapUtils;
import com.dorromex.port.utils.AddressManagerUtils;
import com.dorromex.port.utils.CommonUtils;
import com.dorromex.port.utils.InputPlateKeyBoardUtils;
import com.yanzhenjie.alertdialog.AlertDialog;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * 车辆查询页面
 */
public class QueryCarActivity extends BaseActivity {

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_plate_tip)
    TextView tvPlateTip;
    @BindView(R.id.et_plate)
    EditText etPlate;
    @BindView(R.id.iv_next2)
    ImageView ivNext2;
    @BindView(R.id.tv_query_type)
    TextView tvQueryType;
    @BindView(R.id.rl_query_type)
    RelativeLayout rlQueryType;
    @BindView(R.id.iv_next)
    ImageView ivNext;
    @BindView(R.id.tv_car_cate)
    TextView tvCarCate;
    @BindView(R.id.rl_choose_cate)
    RelativeLayout rlChooseCate;
    @BindView(R.id.tv_name_tip)
    TextView tvNameTip;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.rl_owner_name)
    RelativeLayout rlOwnerName;
    @BindView(R.id.tv_phone_tip)
    TextView tvPhoneTip;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.rl_owner_phone)
    RelativeLayout rlOwnerPhone;
    @BindView(R.id.tv_post_code_tip)
    TextView tvPostCodeTip;
    @BindView(R.id.et_post_code)
    EditText etPostCode;
    @BindView(R.id.rl_post_code)
    RelativeLayout rlPostCode;
    @BindView(R.id.tv_Address_tip)
    TextView tvAddressTip;
    @BindView(R.id.iv_select2)
    ImageView ivSelect2;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.rl_address)
    RelativeLayout rlAddress;
    @BindView(R.id.iv_next3)
    ImageView ivNext3;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.rl_choose_date)
    RelativeLayout rlChooseDate;
    @BindView(R.id.tv_des)
    TextView tvDes;
    @BindView(R.id.tv_get_car_info)
    TextView tvGetCarInfo;

    /**
     * Filled in step by getPlateCate, so index pos in the label list shown by the picker maps to
     * the same model; param_cate holds that model's id and stays empty until a pick is made, in
     * which case vehicle_plate_id is sent empty.
     */
    private List<VehiclePlateModel> vehiclePlateModelList = new ArrayList<>();
    private List<String> vehicleStringList = new ArrayList<>();
    String param_cate = "";

    /**
     * Paired the same way by getCerCate; param_query is the chosen category id, and while it is
     * empty the query button only shows a toast.
     */
    private List<CerCategoryModel> queryModelList = new ArrayList<>();
    private List<String> queryStringList = new ArrayList<>();
    String param_query = "";

    private TextView price;
    private AlertDialog dialog;
    /**
     * Stays 0 until the address dialog callback reports an area id.
     */
    private int region_id;

    /**
     * Empty until a LogisticsChooseDataEvent arrives; begin_time and end_time are sent only when
     * these are non-empty, and both are handed back to the date screen as its start and end
     * extras.
     */
    String paramStart = "";
    String paramEnd = "";
    /**
     * Taken from the first element of the latest query response; query_id is the only value passed
     * on to the detail screen.
     */
    private RequestCerQueryModel queryModel;
    private String query_id;


    //地区对象
    private List<City> cityModels = new ArrayList<>();
    /**
     * Assigned in getCity during onCreate, which runs before any click, so the rl_address branch
     * can call showDialogAddress on it.
     */
    private AddressManagerUtils instance;
    private String str_province;
    private String str_city;
    private String str_district;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view must be set before ButterKnife.bind, which looks the views up in it,
        // and initData runs last because it writes to tvTitle and etPlate.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_query_car);
        ButterKnife.bind(this);
        setStatusBarTrans();
        initData();
    }


    @Override
    protected void initData() {
        EventBus.getDefault().register(this);
        tvTitle.setText("车辆查询");
        // Attaches the custom plate keyboard helper to the plate field.
        InputPlateKeyBoardUtils.getInstance().bindKeyBoard(this, etPlate);

        // The three loads do not wait for each other; until their callbacks run, the picker lists
        // are empty and a picker opened early has nothing to show.
        getPlateCate();
        getCerCate();
        getCity();

    }


    private void getCity() {
        instance = AddressManagerUtils.getInstance();
        instance.init();
    }

    private void getCerCate() {
        CommonApi.getInstance().getCerCate(this, new CommonApi.ICerCate() {
            @Override
            public void resultCerCate(List<CerCategoryModel> list) {
                // Appends rather than replaces, keeping both lists the same length with matching
                // indexes: three categories give labels at 0 to 2, and a pick at 1 reads
                // queryModelList.get(1).
                queryModelList.addAll(list);
                for (int i = 0; i < list.size(); i++) {
                    queryStringList.add(list.get(i).getName());
                }
            }
        });
    }

    private void getPlateCate() {
        CommonApi.getInstance().getPlateCate(this, new CommonApi.IVehiclePlate() {
            @Override
            public void resultVehiclePlate(List<VehiclePlateModel> list) {
                // Same pairing for plate categories: label i in vehicleStringList belongs to
                // vehiclePlateModelList.get(i).
                vehiclePlateModelList.addAll(list);
                for (int i = 0; i < list.size(); i++) {
                    vehicleStringList.add(list.get(i).getPlate_name());
                }
            }
        });
    }

    @OnClick({R.id.rl_back, R.id.rl_query_type, R.id.rl_choose_cate, R.id.rl_address, R.id.rl_choose_date, R.id.iv_get_car_info, R.id.tv_get_car_info})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.iv_get_car_info:
            case R.id.tv_get_car_info:
                // Both the text and the image button run this check. A plate and a query type are
                // required, and every other field is optional and added to the request only when
                // filled.
                if (TextUtils.isEmpty(etPlate.getText())) {
                    showToast("请选择车牌");
                    return;
                }
                if (TextUtils.isEmpty(param_query)) {
                    showToast("请选择查询类型");
                    return;
                }
                requestQuery();
                break;

            //选择地区
            case R.id.rl_address:
                // The callback stores the picked names and the numeric area id; only region_id is
                // read later, by requestQuery.
                instance.showDialogAddress(this, tvAddress, new AddressManagerUtils.InSetData() {
                    @Override
                    public void setData(String province, String city, String distric, int area) {
                        str_province = province;
                        str_city = city;
                        str_district = distric;
                        region_id = area;
                    }
                });
                break;

            case R.id.rl_choose_cate:
                // Closes the soft keyboard before the option picker opens.
                CommonUtils.hideSoft(this, rlChooseCate);
                CommonUtils.showSelectOptions(QueryCarActivity.this, vehicleStringList, new CommonUtils.OnOptionSelect() {
                    @Override
                    public void selectData(int pos, String content) {
                        // pos indexes both paired lists, so the label shown and the id stored
                        // always come from the same entry.
                        tvCarCate.setText(vehicleStringList.get(pos));
                        param_cate = vehiclePlateModelList.get(pos).getId();
                    }
                });
                break;

            case R.id.rl_query_type:
                CommonUtils.hideSoft(this, rlQueryType);
                CommonUtils.showSelectOptions(QueryCarActivity.this, queryStringList, new CommonUtils.OnOptionSelect() {
                    @Override
                    public void selectData(int pos, String content) {
                        // Stores the id, shows the category description in tvDes and shows its
                        // label, all read at the same index pos.
                        param_query = queryModelList.get(pos).getId();
                        tvDes.setText(queryModelList.get(pos).getDesc());
                        tvQueryType.setText(queryStringList.get(pos));
                        // Only ids 7, 8 and 9 change which optional rows are visible: 7 shows
                        // owner name and phone, 8 shows the address row and 9 shows the date row,
                        // each hiding the others. Ids 1, 4 and any other id leave visibility as it
                        // was, and the post code row is not touched here.
                        switch (param_query) {
                            case "1":
                            case "4":
                                break;
                            case "7":
                                rlOwnerName.setVisibility(View.VISIBLE);
                                rlOwnerPhone.setVisibility(View.VISIBLE);
                                rlAddress.setVisibility(View.GONE);
                                rlChooseDate.setVisibility(View.GONE);
                                break;
                            case "8":
                                rlAddress.setVisibility(View.VISIBLE);
                                rlOwnerName.setVisibility(View.GONE);
                                rlOwnerPhone.setVisibility(View.GONE);
                                rlChooseDate.setVisibility(View.GONE);
                                break;
                            case "9":
                                rlAddress.setVisibility(View.GONE);
                                rlOwnerName.setVisibility(View.GONE);
                                rlOwnerPhone.setVisibility(View.GONE);
                                rlChooseDate.setVisibility(View.VISIBLE);
                                break;
                        }
                    }
                });
                break;

            case R.id.rl_choose_date:
                // The current range goes out as extras, while the new range comes back through
                // EventBus to event() rather than as an activity result.
                Intent intent = new Intent(QueryCarActivity.this, QueryTrackSelectDateActivity.class);
                intent.putExtra("start", paramStart);
                intent.putExtra("end", paramEnd);
                startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(QueryCarActivity.this).toBundle());
                break;
        }
    }

    private void requestQuery() {

        // Plate, plate category id and query category id are always sent, even when the category
        // is still empty; the owner, date and area keys are optional.
        Map<String, String> stringObjectMap = MapUtils.createMap();
        stringObjectMap.put("plate_number", etPlate.getText().toString());
        stringObjectMap.put("vehicle_plate_id", param_cate);
        stringObjectMap.put("query_category_id", param_query);
        if (!TextUtils.isEmpty(etName.getText().toString())) {
            stringObjectMap.put("owner_name", etName.getText().toString());
        }
        if (!TextUtils.isEmpty(etPhone.getText().toString())) {
            stringObjectMap.put("owner_phone", etPhone.getText().toString());
        }
        if (!TextUtils.isEmpty(paramStart)) {
            stringObjectMap.put("begin_time", paramStart);
        }
        if (!TextUtils.isEmpty(paramEnd)) {
            stringObjectMap.put("end_time", paramEnd);
        }
        // area is region_id turned into text, so before any pick it is sent as "0".
        if (!TextUtils.isEmpty("" + region_id)) {
            stringObjectMap.put("area", "" + region_id);
        }

        Observable<HttpResult<List<RequestCerQueryModel>>> observable = Api.getDefault().query_credentials(stringObjectMap);
        // The subscription is tied to the DESTROY lifecycle event through lifecycleSubject, and
        // _onNext runs with the parsed list.
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<List<RequestCerQueryModel>>(this) {
            @Override
            protected void _onNext(List<RequestCerQueryModel> o) {
                // Reads only the first element, and stores query_id before the status check, so it
                // is set even when the deduction fails.
                queryModel = o.get(0);
                query_id = queryModel.getQuery_id();
                String deduct_status = o.get(0).getDeduct_status();
                /*
                deduct_status
                1 扣除成功
                2 余额不足
                3 扣除失败*/
                switch (deduct_status) {
                    // Per the status codes above, 1 opens the detail screen, 2 and 3 show their
                    // toasts, and any other value does nothing.
                    case "1":
                        queryResult();
                        break;
                    case "2":
                        showToast(getString(R.string.query_number_noe_nough_tip));
                        break;
                    case "3":
                        showToast(getString(R.string.query_number_fail));
                        break;
                }
            }
        }, "query_credentials", ActivityLifeCycleEvent.DESTROY, lifecycleSubject, false, false, true);
    }

    private void queryResult() {
        // query_id is the only extra, so the detail screen works from that id alone.
        Intent intent = new Intent(this, CertifityDetailActivity.class);
        intent.putExtra("query_id", query_id);
        startActivity(intent);
    }

    @Subscribe
    public void event(LogisticsChooseDataEvent event) {
        // Sent by the date selection screen; tvDate shows the start on the first line and the end
        // on the second.
        paramStart = event.getStartDate();
        paramEnd = event.getEndDate();
        tvDate.setText(paramStart + "\n" + paramEnd);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData so the bus stops delivering events to this
        // activity once it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
