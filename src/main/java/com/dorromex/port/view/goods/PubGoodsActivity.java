/*
 * A form that publishes a goods source. The goods name and the vehicle type and length are chosen
 * in ChooseTypeActivity and ChooseTypeLengthActivity, started for a result. onActivityResult
 * stores each choice according to its request code. The load and unload regions come from an
 * AddressManagerUtils dialog whose callback fills the province, city and district fields.
 * Submitting checks the required inputs one at a time, then submit builds a parameter map and
 * posts it through Api. On success, a message read from Hawk is shown.
 */
package com.dorromex.port.view.goods;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorromex.port.R;
import com.dorromex.port.base.BaseActivity;
import com.dorromex.port.model.common.TypeModel;
import com.dorromex.port.retrofit.http.Api;
import com.dorromex.port.retrofit.http.HttpUtil;
import com.dorromex.port.retrofit.http.ProgressSubscriber;
import com.dorromex.port.retrofit.model.HttpResult;
import com.dorromex.port.retrofit.util.ActivityLifeCycleEvent;
import com.dorromex.port.retrofit.util.MapUtils;
import com.dorromex.port.utils.AddressManagerUtils;
import com.dorromex.port.utils.CommonUtils;
import com.orhanobut.hawk.Hawk;

import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * 发布货源
 */
public class PubGoodsActivity extends BaseActivity {
    @BindView(R.id.rlBack)
    RelativeLayout rlBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.llGoodsNameClick)
    LinearLayout llGoodsNameClick;
    @BindView(R.id.tvGoodsName)
    TextView tvGoodsName;
    @BindView(R.id.etNum)
    EditText etNum;
    @BindView(R.id.llTruckType)
    LinearLayout llTruckType;
    @BindView(R.id.tvTruckType)
    TextView tvTruckType;
    @BindView(R.id.tvSourceAddress)
    TextView tvSourceAddress;
    @BindView(R.id.etSourceAddress)
    EditText etSourceAddress;
    @BindView(R.id.llSourceAddressClick)
    LinearLayout llSourceAddressClick;
    @BindView(R.id.tvDestionAddress)
    TextView tvDestionAddress;
    @BindView(R.id.etDestionAddress)
    EditText etDestionAddress;
    @BindView(R.id.llDestionAddressClick)
    LinearLayout llDestionAddressClick;
    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.ivSubmit)
    ImageView ivSubmit;

    /**
     * Request codes that tell onActivityResult which picker returned. Each must differ from the
     * other.
     */
    public static final int CHOOSE_NAME = 100;
    public static final int TRUCK_TYPE_LENGTH = 500;
    private TypeModel goodsNameModel;
    //货物名称id
    private String param_name_id;
    private String param_unit_id;

    //车型车长
    private String type_id;
    private String type_value;
    private String length_id;
    private String length_value;

    //装卸货地址
    private AddressManagerUtils mManagerUtils ;

    /**
     * Written only by the load-address dialog callback, then copied into the request map by
     * submit.
     */
    private String load_province;
    private String load_city;
    private String load_district;

    private String unload_province;
    private String unload_city;
    private String unloadPoiName;
    private String unload_district;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTrans();
        setContentView(R.layout.activity_pub_goods);
        ButterKnife.bind(this);
        initData();
    }

    @Override
    protected void initData() {
        tvTitle.setText("发布货源");

        // init runs during creation, before either address dialog can be opened from a click.
        mManagerUtils = AddressManagerUtils.getInstance();
        mManagerUtils.init();
    }


    @OnClick({R.id.rlBack, R.id.llGoodsNameClick, R.id.llTruckType, R.id.llSourceAddressClick, R.id.llDestionAddressClick, R.id.ivSubmit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rlBack:
                finish();
                break;
            case R.id.llGoodsNameClick:
                //选择货物种类
                startActivityForResult(new Intent(this,ChooseTypeActivity.class),CHOOSE_NAME);
                break;
            case R.id.llTruckType:
                //车型车长
                startActivityForResult(new Intent(this,ChooseTypeLengthActivity.class),TRUCK_TYPE_LENGTH);
                break;
            case R.id.llSourceAddressClick:
                //装货地址
                mManagerUtils.showDialogAddress(this, tvSourceAddress, new AddressManagerUtils.InSetData() {
                    @Override
                    public void setData(String province, String city, String district, int regionId) {
                        load_province = province ;
                        load_city= city ;
                        load_district= district ;
                    }
                });
                break;
            case R.id.llDestionAddressClick:
                //卸货地址
                mManagerUtils.showDialogAddress(this, tvDestionAddress, new AddressManagerUtils.InSetData() {
                    @Override
                    public void setData(String province, String city, String district,  int regionId) {
                        unload_province = province ;
                        unload_city= city ;
                        unload_district= district ;
                    }
                });
                break;
            case R.id.ivSubmit:
                //发布货源

                if(isEmpty(param_name_id)){
                    showToast("请选择货物名称");
                    return ;
                }
                if(isEmpty(etNum.getText().toString())){
                    showToast("请输入货物数量");
                    return ;
                }
                // Both ids come from one picker, so a single message covers either one missing.
                if(isEmpty(type_id)||isEmpty(length_id)){
                    showToast("请选择车型");
                    return ;
                }
                if(isEmpty(tvSourceAddress.getText().toString())){
                    showToast("请选择装货地区");
                    return ;
                }
                if(isEmpty(tvDestionAddress.getText().toString())){
                    showToast("请选择卸货地区");
                    return ;
                }

                submit();

                break;
        }
    }

    /**
     * 发布货源
     */
    private void submit() {
        // Required fields are always put. Each optional text field below is added only when it is
        // non-empty, so a blank field is left out of the request instead of being sent as an empty
        // string.
        Map<String, String> map = MapUtils.createMap();
        map.put("goods_category_id",param_name_id);
        map.put("plan_number", etNum.getText().toString());
        map.put("vehicle_category_id", type_id);
        map.put("vehicle_length_id", length_id);
        map.put("source_province", load_province);
        map.put("source_city", load_city);
        map.put("source_district", load_district);
        if (!isEmpty(etSourceAddress.getText().toString()))
            map.put("source_address", etSourceAddress.getText().toString());
        map.put("destination_province", unload_province);
        map.put("destination_city", unload_city);
        map.put("destination_district", unload_district);
        if (!isEmpty(etDestionAddress.getText().toString()))
            map.put("destination_address", etDestionAddress.getText().toString());
        if (!isEmpty(etName.getText().toString()))
            map.put("contact_realname", etName.getText().toString());
        if (!isEmpty(etPhone.getText().toString()))
            map.put("contact_phone", etPhone.getText().toString());
        Observable<HttpResult<List<Object>>> observable = Api.getDefault().goods_create_goods_source(map);
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<List<Object>>(this) {
            @Override
            protected void _onNext(List<Object> objects) {
                // The success text is read from Hawk under "msg". The response's List<Object> body
                // is not used.
                String msg = Hawk.get("msg");
                CommonUtils.showSuccess(PubGoodsActivity.this, msg);
            }

        }, "goods_create_goods_source", ActivityLifeCycleEvent.DESTROY, lifecycleSubject, false, true, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled or failed picker leaves the earlier choice and its label in place.
        if(resultCode==RESULT_OK){
            switch (requestCode){
                case CHOOSE_NAME:
                    //获取到选择的货物种类
                    goodsNameModel = (TypeModel) data.getSerializableExtra("model");
                    param_name_id = goodsNameModel.getId();
                    tvGoodsName.setText(goodsNameModel.getTitle());
                    break;
                case TRUCK_TYPE_LENGTH:
                    //获取到选择的车型车长
                    type_id = data.getStringExtra("type_id");
                    type_value = data.getStringExtra("type_value");
                    length_id = data.getStringExtra("length_id");
                    length_value = data.getStringExtra("length_value");
                    // Joins both labels with three spaces. A type "A" with a length "B" shows as
                    // "A   B".
                    tvTruckType.setText(type_value+"   "+length_value);
                    break;
            }
        }
    }
}
