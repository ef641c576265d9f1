/*
 * Shows a screen for entering load, unload or processing details of one order. onCreate inflates
 * the layout, binds views through ButterKnife and then runs initData, which fills the header from
 * the OrderItemModel and the string extras of the launching intent. Taps arrive in onViewClicked.
 * The image button starts the pick and upload flow in CommonApi with this activity as the
 * UpLoadImageParam callback, and the outcome comes back through resultImageUrl or resultImageFail.
 */
package com.dorromex.port.view.order;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.dorromex.port.R;
import com.dorromex.port.base.BaseActivity;
import com.dorromex.port.model.order.OrderItemModel;
import com.dorromex.port.retrofit.util.CommonApi;
import com.dorromex.port.utils.CommonUtils;
import com.dorromex.port.utils.GetTime;
import com.dorromex.port.viewholer.OrderItemItemViewHolder;

import java.io.File;
import java.util.Date;

/**
 * Description : 上传装货信息
 */

public class UploadInfoActivity extends BaseActivity implements CommonApi.UpLoadImageParam{
    ImageView ivChooseImg;
    LinearLayout rl_load_image_child;
    RelativeLayout rlBack;
    TextView tvTitle;
    TextView tvTitleLeft;
    TextView tvTitleRight;
    EasyRecyclerView easyrecycleview;
    TextView tvPhone;
    TextView tvCreateDate;
    TextView tvTimeTip;
    TextView tvTime;
    LinearLayout llChooseTime;
    TextView tvNumTip;
    EditText etInputNum;
    RelativeLayout rlLoadImageContainer;

    /**
     * Order passed in the "model" extra; initData reads its addresses, driver phone and creation
     * time, so the extra must be present.
     */
    private OrderItemModel model;

    Date date;
    ImageView iv_load_image;
    ImageView ivLoadImageClose;

    /**
     * Adapter created in initData; nothing in this class adds items to it.
     */
    RecyclerArrayAdapter<OrderItemModel.MultiTitleBean> mAdapter;
    private String mStep_id;
    private String mTitle;
    private String mCompanyPointStepTypeId;
    private String mTransportConveyanceId;
    private String type;
    /**
     * Set only by resultImageUrl, from its urlParam argument.
     */
    private String paramUrl;
    private String videoParamUrl;
    /**
     * Path of the last picked image, set by resultImageUrl. It stays null until the first
     * successful pick, and it is what a click on the close icon passes to CommonUtils.imageBrower.
     */
    private String localImagePath;
    private String videoPath;
    private String tarVideoPath;
    private String upinfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTrans();
        setContentView(R.layout.activity_upload_info);
        // Binding has to run before initData, because initData writes to the bound views; with the
        // order reversed those fields would still be null and the first setText would throw.
        ButterKnife.bind(this);
        initData();
    }

    @Override
    protected void initData() {
        // Overriding canScrollVertically to return false stops the list from scrolling vertically
        // by itself.
        easyrecycleview.setLayoutManager(new LinearLayoutManager(this){
            //禁止EasyrecyclerView滑动
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        easyrecycleview.setAdapter(mAdapter=new RecyclerArrayAdapter<OrderItemModel.MultiTitleBean>(this) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new OrderItemItemViewHolder(parent);
            }
        });
        model = (OrderItemModel) getIntent().getSerializableExtra("model");
        mStep_id = getIntent().getStringExtra("step_id");
        mTitle = getIntent().getStringExtra("title");
        mCompanyPointStepTypeId = getIntent().getStringExtra("company_point_step_type_id");
        mTransportConveyanceId = getIntent().getStringExtra("transport_conveyance_id");
        type = getIntent().getStringExtra("type");


        // A Java switch on a String throws NullPointerException when the value is null, so the
        // launching intent must carry a "type" extra. "1", "3" and "5" set the title and the time
        // and number labels; "2" and any other value keep the layout's own texts.
        switch (type){
            case "1" :
                tvTitle.setText(getString(R.string.load));
                tvTimeTip.setText(R.string.loadTime);
                tvNumTip.setText(R.string.loadNumber);
                break;
            case "2" :
                break;
            case "3" :
                tvTitle.setText(getString(R.string.unload));
                tvTimeTip.setText(R.string.unLoadTime);
                tvNumTip.setText(R.string.unLoadNumber);
                break;
            case "5" :
                tvTitle.setText(getString(R.string.process));
                tvTimeTip.setText(getString(R.string.processTime));
                tvNumTip.setText(getString(R.string.processWeight));
                break;

        }

        // A non-empty "title" extra overrides the title picked by the switch above.
        if (!isEmpty(mTitle)){
            tvTitle.setText(mTitle);
        }
        GetTime getTime = GetTime.getInstance();
        // The time field starts at the current date; the llChooseTime picker can later replace it.
        tvTime.setText(getTime.Format(getTime.GetDate(),1));
        tvTitleLeft.setText(model.getSource_address());
        tvTitleRight.setText(model.getDestination_address());
        tvPhone.setText("手机号码：" + model.getDriver_phone());
        tvCreateDate.setText("创建时间：" + model.getCreate_time());
    }


    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rlBack:
                finish();
                break;
            case R.id.iv_load_image:
            case R.id.rl_load_image_child:
                // Permission check and image pick are handed to CommonApi; this activity, passed
                // as the last argument, then receives resultImageUrl or resultImageFail.
                CommonApi.getInstance().checkExamplePermission(UploadInfoActivity.this,
                        "", "receipt",
                        "transport/upload_image", "waterImage", "", "",UploadInfoActivity.this);
                break;
            case R.id.iv_load_image_close:
                CommonUtils.imageBrower(UploadInfoActivity.this,localImagePath,iv_load_image);
                break;
            case R.id.llChooseTime:
                CommonUtils.getPickTime(UploadInfoActivity.this, tvTime);
                break;
        }
    }

    /**
     * Empty overload; the binding calls it right after onViewClicked(View) for llChooseTime, so
     * removing it breaks that listener.
     */
    public void onViewClicked() {
    }

    @Override
    public void resultImageUrl(String url, String urlParam, File tarFile) {
        rl_load_image_child.setVisibility(View.GONE);

        localImagePath = url;
        paramUrl = urlParam;
        Glide.with(this).load(url).into(iv_load_image);

    }

    @Override
    public void resultImageFail() {
        // Only closes the common dialog; the image fields keep whatever an earlier success stored.
        dismissCommonDialog();
    }



}
