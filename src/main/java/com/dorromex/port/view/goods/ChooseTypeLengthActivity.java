/*
 * Lets the user pick a vehicle type and a vehicle length from two tag flows, filled from lists
 * that CommonApi returns. It then passes the ids and labels of both picks back to the caller. Tag
 * clicks store the current pick in four fields. Reset sets all four to null. Confirm checks that
 * both ids are set before returning them under the keys PubGoodsActivity reads. The two lists load
 * independently. Each tag flow gets an adapter only once its own list has arrived and is not
 * empty.
 */
package com.dorromex.port.view.goods;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorromex.port.R;
import com.dorromex.port.base.BaseActivity;
import com.dorromex.port.model.common.CarLengthModel;
import com.dorromex.port.model.common.CarTypeModel;
import com.dorromex.port.retrofit.util.CommonApi;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class ChooseTypeLengthActivity extends BaseActivity {
    @BindView(R.id.rlBack)
    RelativeLayout rlBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tag_type)
    TagFlowLayout tagType;
    @BindView(R.id.tag_length)
    TagFlowLayout tagLength;
    @BindView(R.id.tv_reset)
    TextView tvReset;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;

    /**
     * Both adapters stay null until their list arrives with at least one item, which is why reset
     * checks them before notifying.
     */
    private TagAdapter<CarTypeModel> type_adapter;
    private TagAdapter<CarLengthModel> length_adapter;

    /**
     * Null until a tag is tapped. Confirm validates only the two ids, and the names travel along
     * as display labels.
     */
    private String car_type_id;
    private String car_type_name;

    private String car_length_id;
    private String car_length_value;

    /**
     * The tag listeners index these lists by the tapped tag's position. Each list is filled from
     * the same list passed to its adapter, so position n in the flow is element n here.
     */
    private List<CarTypeModel> carTypeModelList = new ArrayList<>();
    private List<CarLengthModel> carLengthModelList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTrans();
        setContentView(R.layout.activity_choose_type_length);
        ButterKnife.bind(this);
        initData();
        initListener();
    }

    @Override
    protected void initData() {
        tvTitle.setText("选择车型车长");
        // The two requests run independently, and either may answer first. Each callback touches
        // only its own list, adapter and flow layout.
        getDataCartype();
        getDataCarlenth();
    }

    /**
     * 获取车型
     */
    private void getDataCartype(){
        CommonApi.getInstance().getVehicleCategory(this, new CommonApi.IVehicleCategory() {
            @Override
            public void resultVehicleCategory(List<CarTypeModel> list) {
                // An empty result leaves any earlier list and adapter unchanged, so the flow keeps
                // showing what it had.
                if(list.size()>0){
                    carTypeModelList.clear();
                    carTypeModelList.addAll(list);
                    type_adapter = new TagAdapter<CarTypeModel>(list) {
                        @Override
                        public View getView(FlowLayout parent, int position, CarTypeModel carTypeModel) {
                            // The item is inflated against tagType with attachToRoot set to false.
                            // Layout parameters are taken from the flow, but the flow itself adds
                            // the view.
                            TextView tv = (TextView) LayoutInflater.from(ChooseTypeLengthActivity.this).inflate(R.layout.truck_character_item
                                    , tagType, false);
                            tv.setText(carTypeModel.getCar_type_name());
                            return tv;
                        }
                    };

                    tagType.setAdapter(type_adapter);
                }

            }
        });
    }

    /**
     * 获取车长
     */
    private void getDataCarlenth(){
        CommonApi.getInstance().getVehiclelenth(this, new CommonApi.IVehicleLength() {
            @Override
            public void resultVehicleLength(List<CarLengthModel> list) {
                if(list.size()>0){
                    carLengthModelList.clear();
                    carLengthModelList.addAll(list);
                    length_adapter = new TagAdapter<CarLengthModel>(list) {
                        @Override
                        public View getView(FlowLayout parent, int position, CarLengthModel carLengthModel) {
                            TextView tv = (TextView) LayoutInflater.from(ChooseTypeLengthActivity.this).inflate(R.layout.truck_character_item
                                    , tagLength, false);
                            tv.setText(carLengthModel.getCar_length_value());
                            return tv;
                        }
                    };

                    tagLength.setAdapter(length_adapter);
                }

            }
        });
    }

    @OnClick({R.id.rlBack, R.id.tv_reset, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rlBack:
                finish();
                break;
            case R.id.tv_reset:
                // A chained assignment sets all four fields to null, so confirm will refuse until
                // new picks are made.
                car_type_id = car_type_name = car_length_id = car_length_value = null;
                // An adapter is set only once its list has arrived with items.
                if (type_adapter != null) type_adapter.notifyDataChanged();
                if (length_adapter != null) length_adapter.notifyDataChanged();
                break;
            case R.id.tv_confirm:
                // The type is checked before the length. With both missing, only the vehicle-type
                // toast appears and the method returns.
                if(isEmpty(car_type_id)){
                    showToast("请选择车型");
                    return ;
                }if(isEmpty(car_length_id)){
                    showToast("请选择车长");
                    return ;
                }

                Intent intent = new Intent();
                // These four keys are the ones PubGoodsActivity's onActivityResult reads under the
                // TRUCK_TYPE_LENGTH request code.
                intent.putExtra("type_id",car_type_id);
                intent.putExtra("type_value",car_type_name);
                intent.putExtra("length_id",car_length_id);
                intent.putExtra("length_value",car_length_value);
                setResult(RESULT_OK,intent);
                finish();
                break;
        }
    }

    private void initListener(){
        //车型选择
        tagType.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Each tap overwrites the stored pick, so the last tapped tag wins. For example,
                // tapping position 2 then position 0 leaves element 0's id and name.
                car_type_id = carTypeModelList.get(position).getCar_type_id();
                car_type_name = carTypeModelList.get(position).getCar_type_name();
                return true;
            }
        });

        //车长选择
        tagLength.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Same pattern as the type flow, read from carLengthModelList by the tapped
                // position.
                car_length_id = carLengthModelList.get(position).getCar_length_id();
                car_length_value = carLengthModelList.get(position).getCar_length_value();
                return true;
            }
        });

    }
}
