/*
 * An Android screen for recording one step of a transport order and submitting it. Depending on
 * the "type" extra, the step is a time and quantity, a mileage reading, or a seal number, and each
 * step carries an image or video receipt. initData reads the intent extras, sets labels by type,
 * fills the order header and starts getData, which prefills fields and media from the server
 * detail. The upload clicks lead, through CommonApi, onActivityResult or the EventBus camera
 * event, to resultImageUrl or startCompress then submitCompressVideo. These set the shared
 * paramUrl and file size and hash fields, which requestSubmit then sends.
 */
package com.dorromex.port.view.order;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.dorromex.port.R;
import com.dorromex.port.base.BaseActivity;
import com.dorromex.port.base.MyApplication;
import com.dorromex.port.model.event.AddOrEditOrderSuccess;
import com.dorromex.port.model.event.CameraOrderInfoVideoEvent;
import com.dorromex.port.model.order.LoadDetailModel;
import com.dorromex.port.model.order.OrderItemModel;
import com.dorromex.port.model.order.OrderListItemBean;
import com.dorromex.port.receiver.BaiduMapManager;
import com.dorromex.port.retrofit.http.Api;
import com.dorromex.port.retrofit.http.HttpUtil;
import com.dorromex.port.retrofit.http.ProgressSubscriber;
import com.dorromex.port.retrofit.model.HttpResult;
import com.dorromex.port.retrofit.util.ActivityLifeCycleEvent;
import com.dorromex.port.retrofit.util.CommonApi;
import com.dorromex.port.retrofit.util.LogUtils;
import com.dorromex.port.retrofit.util.MapUtils;
import com.dorromex.port.utils.CommonUtils;
import com.dorromex.port.utils.FileSaveUtils;
import com.dorromex.port.utils.FileUtil;
import com.dorromex.port.utils.GetTime;
import com.dorromex.port.utils.PickUpGoodsUtils;
import com.dorromex.port.utils.ToastUtils;
import com.dorromex.port.viewholer.OrderItemItemViewHolder;
import com.vincent.videocompressor.VideoCompress;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.io.File;
import java.util.Date;
import java.util.List;
import java.util.Map;

import rx.Observable;

/*
  上传订单信息
 */
public class UploadOrderInfoActivity extends BaseActivity implements CommonApi.UpLoadImageParam
{
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rlBack)
    RelativeLayout rlBack;
    @BindView(R.id.iv_load_image)
    ImageView ivLoadImage;
    @BindView(R.id.iv_load_image_close)
    ImageView ivLoadImageClose;
    @BindView(R.id.rl_load_image_container)
    RelativeLayout rlLoadImageContainer;
    @BindView(R.id.tv_submit)
    ImageView tvSubmit;
    @BindView(R.id.tvTitleLeft)
    TextView tvTitleLeft;
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.llPhone)
    LinearLayout llPhone;
    @BindView(R.id.tvTransportTitle)
    TextView tvTransportTitle;

    @BindView(R.id.iv_ship_icon)
    ImageView ivShipIcon;
    @BindView(R.id.tv_ship_no)
    TextView tvShipNo;
    @BindView(R.id.ll_ship_con)
    LinearLayout llShipCon;
    @BindView(R.id.tv_pack_number)
    TextView tvPackNumber;
    @BindView(R.id.ll_pack_con)
    LinearLayout llPackCon;
    @BindView(R.id.tv_create_date)
    TextView tvCreateDate;
    @BindView(R.id.llLimit)
    LinearLayout llLimit;
    @BindView(R.id.tv_titleRight)
    TextView tvTitleRight;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.llChooseTime)
    LinearLayout llChooseTime;
    @BindView(R.id.auoi_et_seal_num)
    EditText auoiEtSealNum;
    @BindView(R.id.auoi_ll_seal_con)
    LinearLayout auoiLlSealCon;
    @BindView(R.id.etInputNum)
    EditText etInputNum;
    @BindView(R.id.easyrecycleview)
    EasyRecyclerView easyrecycleview;
    @BindView(R.id.tvTimeTip)
    TextView tvTimeTip;
    @BindView(R.id.tvNumTip)
    TextView tvNumTip;
    @BindView(R.id.tvNumUnitTip)
    TextView tvNumUnitTip;
    /**
     * The name differs from its id: this binds R.id.llPackCon, the time and number block, while
     * the field llPackCon binds R.id.ll_pack_con. Types 7 and 8 hide this block.
     */
    @BindView(R.id.llPackCon)
    LinearLayout llNumTimeCon;
    @BindView(R.id.tvPlanTime)
    TextView tvPlanTime;
    @BindView(R.id.llChoosePlanTime)
    LinearLayout llChoosePlanTime;
    @BindView(R.id.llChoosePlanTimeCon)
    LinearLayout llChoosePlanTimeCon;
    @BindView(R.id.llUpImgInfo)
    LinearLayout llUpImgInfo;
    @BindView(R.id.ll_load_video_child)
    LinearLayout llLoadVideoChild;
    @BindView(R.id.iv_load_video_close)
    ImageView ivLoadVideoClose;
    @BindView(R.id.iv_show_video_thumb)
    ImageView ivShowVideoThumb;
    @BindView(R.id.iv_video_play)
    ImageView ivVideoPlay;
    @BindView(R.id.rl_load_video_container)
    RelativeLayout rlLoadVideoContainer;
    @BindView(R.id.llUpVideoInfo)
    LinearLayout llUpVideoInfo;
    @BindView(R.id.rl_load_image_child)
    LinearLayout rlLoadImageChild;
    @BindView(R.id.videoView)
    VideoView videoView;

    /**
     * The order passed as the "model" extra. initData and getData dereference it without a null
     * check, so the launching intent must supply it.
     */
    private OrderListItemBean model;
    /**
     * This id and the plate, company step type and conveyance ids below come from the intent;
     * requestSubmit adds each one to the request only when it is non-empty.
     */
    private String mStep_id;
    private String mTransportConveyanceId;
    private String mPlate;
    private String mTitle;
    private String mCompanyPointStepTypeId;
    /**
     * Overwritten in initData by getStringExtra, which returns null when the extra is absent. It
     * is passed unchanged to checkExamplePermission.
     */
    private String mImagePath = "";
    /**
     * Read from the intent only for types 7 and 8, where it prefills the seal number field.
     */
    private String mSealNo = "";
    /**
     * The receipt value sent as "receiptImg". The submit click is refused while it is empty.
     * getData, setVideoUI and both upload callbacks set it, and the last writer wins.
     */
    private String paramUrl;
    RecyclerArrayAdapter<OrderItemModel.MultiTitleBean> mAdapter;
    /**
     * The path previewed when iv_load_image_close is tapped. After prefill it holds the remote
     * receipt value; after a new photo it holds the local file path.
     */
    private String localImagePath;
    /**
     * The step kind. It drives the labels, the prefill, the submit validation and the server type
     * code. Java's switch on a null String throws, so the "type" extra must be present.
     */
    private String type;
    Date date;
    private LoadDetailModel mDetailModel;
    /**
     * The value "2" selects the video layout for types 1, 3, 5 and 6. getData calls equals on it,
     * so the extra must be non-null for those types.
     */
    private String mStepSourceType = "";
    /**
     * Size and hashes of the last file uploaded from this screen. They stay 0 or "" for a
     * prefilled receipt and then are left out of the request.
     */
    private long mFileSize;
    private String mFileSha1 = "";
    private String mFileMd5 = "";
    private String videoPath;
    /**
     * The file that is actually uploaded: the picked video itself when it is small, or else a
     * compressed copy. onDestroy deletes it only when its path contains "COMPRESS".
     */
    private String tarVideoPath;
    private String mReceiptImgThumbnail = "";
    private String mReceiptImg = "";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setStatusBarTransWhite();
        // The layout must be set before ButterKnife.bind, and both must run before initData reads
        // any bound view.
        setContentView(R.layout.activity_upload_order_info);
        ButterKnife.bind(this);
        initData();
    }

    @Override
    protected void initData()
    {
        // Registration lets event(CameraOrderInfoVideoEvent) receive camera recordings; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
        date = new Date();

        Log.d("flag", "UploadOrderInfoActivity");
        model = (OrderListItemBean) getIntent().getSerializableExtra("model");
        mStep_id = getIntent().getStringExtra("step_id");
        mPlate = getIntent().getStringExtra("plate");
        mTitle = getIntent().getStringExtra("title");
        mCompanyPointStepTypeId = getIntent().getStringExtra("company_point_step_type_id");
        mTransportConveyanceId = getIntent().getStringExtra("transport_conveyance_id");

        mReceiptImg = getIntent().getStringExtra("receiptImg");
        mReceiptImgThumbnail = getIntent().getStringExtra("receiptImgThumbnail");
        mImagePath = getIntent().getStringExtra("imagePath");

        mStepSourceType = getIntent().getStringExtra("stepSourceType");
        type = getIntent().getStringExtra("type");
        // Sets the title and labels per type. For example, "5" changes only the time and number
        // labels and the unit, and keeps the default title. "2" changes nothing, and "7" and "8"
        // swap the time and number block for the seal field.
        switch (type)
        {
            case "1"://装车
                tvTitle.setText(getString(R.string.load));
                tvTimeTip.setText(R.string.loadTime);
                tvNumTip.setText(R.string.loadNumber);
                llChoosePlanTimeCon.setVisibility(View.VISIBLE);
                break;
            case "2":
                break;
            case "3"://卸车
                tvTitle.setText(getString(R.string.unload));
                tvTimeTip.setText(R.string.unLoadTime);
                tvNumTip.setText(R.string.unLoadNumber);
                break;
            case "4"://加工
                tvTitle.setText(getString(R.string.process));
                tvTimeTip.setText(getString(R.string.processTime));
                tvNumTip.setText(getString(R.string.processWeight));
                break;
            case "5"://启程里程
                tvTimeTip.setText(getString(R.string.startMileageTime));
                tvNumTip.setText(getString(R.string.startMileageWeight));
                tvNumUnitTip.setText(getString(R.string.startMileageUnit));
                break;
            case "6"://行程里程
                tvTimeTip.setText(getString(R.string.endMileageTime));
                tvNumTip.setText(getString(R.string.endMileageWeight));
                tvNumUnitTip.setText(getString(R.string.endMileageUnit));
                break;
            case "7":
            case "8":
                auoiLlSealCon.setVisibility(View.VISIBLE);
                llNumTimeCon.setVisibility(View.GONE);
                llChoosePlanTimeCon.setVisibility(View.GONE);
                mSealNo = getIntent().getStringExtra("sealNo");
                if (!isEmpty(mSealNo))
                {
                    auoiEtSealNum.setText(mSealNo);
                }
                break;
        }
        // An explicit title extra overrides the title chosen by type. getData also skips the
        // server process title when this one is set.
        if (!isEmpty(mTitle))
        {
            tvTitle.setText(mTitle);
        }
        GetTime showTime = GetTime.getInstance();
        // Defaults the step time to now. getData replaces it when the server already holds a time
        // for this step.
        tvTime.setText(showTime.Format(showTime.GetDate(),0));
        tvTitleLeft.setText(model.getSourceMergeShowName());
        tvTitleRight.setText(model.getDestinationMergeShowName());
        tvPhone.setText(model.getDriverPhone());
        tvCreateDate.setText(model.getOperateTime());
        tvTransportTitle.setText(model.getTransportTitle());
        // The ship row shows only when both ship number and plate number are non-empty. If either
        // is empty the row is hidden and the icon switches to icon_no.
        if (isEmpty(model.getShipNumber()) || TextUtils.isEmpty(model.getPlateNumber()))
        {
            llShipCon.setVisibility(View.GONE);
            ivShipIcon.setImageResource(R.mipmap.icon_no);
        } else {
            tvShipNo.setText(model.getShipNumber());
            ivShipIcon.setImageResource(R.mipmap.icon_vehicle_no);
        }

        //打包件数
        if (isEmpty(model.getPackNumber()))
        {
            llPackCon.setVisibility(View.GONE);
        } else {
            tvPackNumber.setText(model.getPackNumber());
            llPackCon.setVisibility(View.VISIBLE);
        }
        // An anonymous LinearLayoutManager whose canScrollVertically returns false, so the list
        // itself never scrolls vertically.
        easyrecycleview.setLayoutManager(new LinearLayoutManager(this)
        {
            @Override
            public boolean canScrollVertically()
            {
                return false;
            }
        });

        easyrecycleview.setAdapter(mAdapter = new RecyclerArrayAdapter<OrderItemModel.MultiTitleBean>(UploadOrderInfoActivity.this)
        {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType)
            {
                return new OrderItemItemViewHolder(parent);
            }
        });
        // The request is asynchronous. Until it returns, the fields show the defaults set above,
        // and an early submit uses them.
        getData();
        //循环播放
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
        {
            @Override
            public void onCompletion(MediaPlayer mp)
            {
                mp.setLooping(true);
            }
        });
        // Clears the cached location, so the upload clicks are refused until the location started
        // in onResume reports a fresh address, longitude and latitude.
        MyApplication.getInstances().clearAddress();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Location is restarted on every resume because both upload paths in onViewClicked require
        // a current address.
        BaiduMapManager.getInstance().initAndStartBaiDuMap();
    }
    /*
        获取详情
     */
    private void getData()
    {
        // Fetches the transport detail by transport id and reads only the first element. An empty
        // list would make model.get(0) throw.
        Map<String, String> map = MapUtils.createMap();
        map.put("id", model.getTransportId());
        Observable<HttpResult<List<LoadDetailModel>>> observable = Api.getDefault().load_detail(map);
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<List<LoadDetailModel>>(this)
        {
            @Override
            protected void _onNext(List<LoadDetailModel> model)
            {
                mDetailModel = model.get(0);
                // Each server value replaces a default only when it is non-empty. A blank pickup
                // number, for example, leaves whatever etInputNum already holds.
                switch (type) {
                    case "1"://装车
                        if (!TextUtils.isEmpty(mDetailModel.getPickupTime()))
                        {
                            tvTime.setText(mDetailModel.getPickupTime()); //装车时间
                        }
                        if (!TextUtils.isEmpty(mDetailModel.getPickupNumber()))
                        {
                            etInputNum.setText(mDetailModel.getPickupNumber()); //装车数量
                        }
                        if (!TextUtils.isEmpty(mDetailModel.getPlanUnloadTime()))
                        {
                            tvPlanTime.setText(mDetailModel.getPlanUnloadTime()); //计划卸车时间
                        }

                        // The thumbnail is preferred for display, but paramUrl and localImagePath
                        // take the full receipt value. Submitting without a new upload therefore
                        // resends the existing receipt.
                        if (!isEmpty(mReceiptImgThumbnail))
                        {
                            setImageUI(mReceiptImgThumbnail);
                        } else if (!isEmpty(mReceiptImg))
                        {
                            setImageUI(mReceiptImg);
                        }
                        paramUrl = mReceiptImg;
                        localImagePath = mReceiptImg;
                        // Video mode hides the image section. setVideoUI then assigns paramUrl the
                        // same receipt value again and starts a thumbnail extraction from it.
                        if (mStepSourceType.equals("2"))
                        {
                            //视频
                            llUpVideoInfo.setVisibility(View.VISIBLE);
                            llUpImgInfo.setVisibility(View.GONE);
                            if (!isEmpty(mReceiptImg))
                                setVideoUI(mReceiptImg);
                        } else {
                            //图片
                            llUpVideoInfo.setVisibility(View.GONE);
                            llUpImgInfo.setVisibility(View.VISIBLE);
                        }
                        break;
                    case "2":
                        break;
                    case "3":
                        if (!TextUtils.isEmpty(mDetailModel.getUnloadTime()))
                        {
                            tvTime.setText(mDetailModel.getUnloadTime()); //卸车时间
                        }
                        if (!TextUtils.isEmpty(mDetailModel.getUnloadNumber()))
                        {
                            etInputNum.setText(mDetailModel.getUnloadNumber()); //卸车数量
                        }

                        if (!isEmpty(mReceiptImgThumbnail))
                        {
                            setImageUI(mReceiptImgThumbnail);
                        } else if (!isEmpty(mReceiptImg))
                        {
                            setImageUI(mReceiptImg);
                        }
                        paramUrl = mReceiptImg;
                        localImagePath = mReceiptImg;
                        if (mStepSourceType.equals("2"))
                        {
                            //视频
                            llUpVideoInfo.setVisibility(View.VISIBLE);
                            llUpImgInfo.setVisibility(View.GONE);
                            if (!isEmpty(mReceiptImg))
                                setVideoUI(mReceiptImg);
                        } else {
                            //图片
                            llUpVideoInfo.setVisibility(View.GONE);
                            llUpImgInfo.setVisibility(View.VISIBLE);
                        }
                        break;
                    case "4"://加工
                        if (!TextUtils.isEmpty(mDetailModel.getProcess_time()))
                        {
                            tvTime.setText(mDetailModel.getProcess_time()); //加工时间
                        }
                        if (!TextUtils.isEmpty(mDetailModel.getProcess_number()))
                        {
                            etInputNum.setText(mDetailModel.getProcess_number()); //加工数量
                        }

                        // Processing uses the server pound list, not the intent receipt. When
                        // process_video_button is "1" and a process video exists, setVideoUI
                        // overwrites paramUrl. A later submit then sends the video value as
                        // receiptImg instead of the pound list image.
                        if (!isEmpty(mDetailModel.getProcess_pound_list()))
                        {
                            setImageUI(mDetailModel.getProcess_pound_list());
                        }
                        paramUrl = mDetailModel.getProcess_pound_list();
                        localImagePath = mDetailModel.getProcess_pound_list();
                        if (!isEmpty(mDetailModel.getProcess_video_button()) && mDetailModel.getProcess_video_button().equals("1"))
                        {
                            llUpVideoInfo.setVisibility(View.VISIBLE);
                            if (!isEmpty(mDetailModel.getProcess_video()))
                                setVideoUI(mDetailModel.getProcess_video());
                        } else {
                            llUpVideoInfo.setVisibility(View.GONE);
                        }
                        // The server step title applies only when no title extra was given.
                        if (!isEmpty(mDetailModel.getProcess_step_title()) && isEmpty(mTitle))
                        {
                            tvTitle.setText(mDetailModel.getProcess_step_title());
                        }
                        break;
                    case "5"://启程里程数
                        if (!TextUtils.isEmpty(mDetailModel.getDrivingBeginTime()))
                        {
                            tvTime.setText(mDetailModel.getDrivingBeginTime());
                        }
                        if (!TextUtils.isEmpty(mDetailModel.getPickupVehicleKm()))
                        {
                            etInputNum.setText(mDetailModel.getPickupVehicleKm());
                        }
                        if (!isEmpty(mReceiptImgThumbnail))
                        {
                            setImageUI(mReceiptImgThumbnail);
                        } else if (!isEmpty(mReceiptImg))
                        {
                            setImageUI(mReceiptImg);
                        }
                        paramUrl = mReceiptImg;
                        localImagePath = mReceiptImg;
                        if (mStepSourceType.equals("2"))
                        {
                            //视频
                            llUpVideoInfo.setVisibility(View.VISIBLE);
                            llUpImgInfo.setVisibility(View.GONE);
                            if (!isEmpty(mReceiptImg))
                                setVideoUI(mReceiptImg);
                        } else {
                            //图片
                            llUpVideoInfo.setVisibility(View.GONE);
                            llUpImgInfo.setVisibility(View.VISIBLE);
                        }
                        break;
                    case "6"://行程里程数
                        if (!TextUtils.isEmpty(mDetailModel.getDrivingEndTime()))
                        {
                            tvTime.setText(mDetailModel.getDrivingEndTime());
                        }
                        if (!TextUtils.isEmpty(mDetailModel.getUnloadVehicleKm()))
                        {
                            etInputNum.setText(mDetailModel.getUnloadVehicleKm());
                        }
                        if (!isEmpty(mReceiptImgThumbnail))
                        {
                            setImageUI(mReceiptImgThumbnail);
                        } else if (!isEmpty(mReceiptImg))
                        {
                            setImageUI(mReceiptImg);
                        }
                        paramUrl = mReceiptImg;
                        localImagePath = mReceiptImg;
                        if (mStepSourceType.equals("2"))
                        {
                            //视频
                            llUpVideoInfo.setVisibility(View.VISIBLE);
                            llUpImgInfo.setVisibility(View.GONE);
                            if (!isEmpty(mReceiptImg))
                                setVideoUI(mReceiptImg);
                        } else {
                            //图片
                            llUpVideoInfo.setVisibility(View.GONE);
                            llUpImgInfo.setVisibility(View.VISIBLE);
                        }
                        break;
                    // Seal steps have no time or quantity to prefill, so only the receipt display
                    // and the paramUrl and localImagePath values are restored.
                    case "7":
                    case "8":

                        if (!isEmpty(mReceiptImgThumbnail))
                        {
                            setImageUI(mReceiptImgThumbnail);
                        } else if (!isEmpty(mReceiptImg))
                        {
                            setImageUI(mReceiptImg);
                        }
                        paramUrl = mReceiptImg;
                        localImagePath = mReceiptImg;

                        break;

                }
            }
        }, "transport_submit", ActivityLifeCycleEvent.DESTROY, lifecycleSubject, false, true, true);


    }

    /**
     * Hides the empty upload placeholder and loads the image into the main receipt view. It does
     * not change paramUrl.
     */
    private void setImageUI(String receiptImg)
    {
        rlLoadImageChild.setVisibility(View.GONE);
        CommonUtils.getInstance().setGlideImg(UploadOrderInfoActivity.this, receiptImg, ivLoadImage);
    }

    /**
     * Sets paramUrl to the video value and reveals the playback controls. The thumbnail is
     * extracted on a new thread, and the bitmap is posted back with runOnUiThread because views
     * may only be changed on the main thread.
     */
    private void setVideoUI(final String videoUrl)
    {
        llLoadVideoChild.setVisibility(View.GONE);
        ivLoadImageClose.setVisibility(View.VISIBLE);
        ivVideoPlay.setVisibility(View.VISIBLE);
        ivShowVideoThumb.setVisibility(View.VISIBLE);
        paramUrl = videoUrl;
        //开线程加载视频缩略图
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap loadBitmap = CommonUtils.createVideoThumbnail(videoUrl, MediaStore.Images.Thumbnails.MINI_KIND);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ivShowVideoThumb.setImageBitmap(loadBitmap);
                    }
                });
            }
        }).start();
    }

    @OnClick({R.id.tv_submit, R.id.iv_load_image, R.id.rl_load_image_child, R.id.llChoosePlanTimeCon, R.id.llChooseTime,
            R.id.iv_load_image_close, R.id.iv_video_play, R.id.rl_load_video_container, R.id.ll_load_video_child, R.id.rlBack})
    public void onViewClicked(View view)
    {
        // Handles every click bound above: media pick, preview, playback, time pickers, back and
        // submit.
        switch (view.getId())
        {
            case R.id.iv_load_image://选择上传
            case R.id.rl_load_image_child:
                // Picking is refused until a fresh location exists, because the address and
                // coordinates are cleared in initData and filled only by the location client.
                if (isEmpty(MyApplication.getInstances().getCurrentAddress()) || isEmpty(MyApplication.getInstances().getCurrentlongitude()) || isEmpty(MyApplication.getInstances().getCurrentlatitude())) {
                    showToast("正在获取位置信息，请稍后重试");
                    return;
                }
                // Passing this as the UpLoadImageParam routes the finished upload to
                // resultImageUrl or resultImageFail.
                CommonApi.getInstance().checkExamplePermission(this, mImagePath, "receipt", "transport/submit", "waterImage", tvTitle.getText().toString(), mPlate, this);
                break;
            case R.id.iv_load_image_close://图片预览放大
                // Previews localImagePath, which is the prefilled remote receipt or the newly
                // taken local photo.
                CommonUtils.imageBrower(UploadOrderInfoActivity.this, localImagePath, ivLoadImage);
                break;
            case R.id.iv_video_play://播放视频
                // Playback uses paramUrl, so after an image upload this would open the image value
                // in the video player.
                if (isEmpty(paramUrl))
                {
                    showToast(getString(R.string.url_none));
                    return;
                }
                Intent intent = new Intent(UploadOrderInfoActivity.this, PlayVideoActivity.class);
                intent.putExtra("title", "视频");
                intent.putExtra("url", paramUrl);
                startActivity(intent);
                break;
            case R.id.llChoosePlanTimeCon:
                // The picker writes the chosen date and minute straight into the given TextView,
                // and requestSubmit later reads it from there.
                CommonUtils.getPickTimeWithMin(this, tvPlanTime);
                break;
            case R.id.llChooseTime:
                CommonUtils.getPickTimeWithMin(this, tvTime);
                break;
            case R.id.rlBack:
                finish();
                break;
            case R.id.rl_load_video_container:
            case R.id.ll_load_video_child://选择上传
                if (isEmpty(MyApplication.getInstances().getCurrentAddress()) || isEmpty(MyApplication.getInstances().getCurrentlongitude()) || isEmpty(MyApplication.getInstances().getCurrentlatitude())) {
                    showToast("正在获取位置信息，请稍后重试");
                    return;
                }
                // The chosen local video path goes straight to startCompress, the same path that
                // videos from onActivityResult and the camera event take.
                CommonApi.getInstance().checkVideoPermission(this, mPlate, tvTitle.getText().toString(), "orderInfo", new CommonApi.ISelectVideoPath() {
                    @Override
                    public void resultVideoPath(String localVideoPath) {
                        startCompress(localVideoPath);
                    }
                });
                break;
            case R.id.tv_submit://上传信息
                // Time and quantity are required for every type except the seal steps 7 and 8. A
                // receipt in paramUrl is required for all types, including video steps, even
                // though the message asks for an image.
                if (!type.equals("7") && !type.equals("8"))
                {
                    if (isEmpty(tvTime.getText().toString()))
                    {
                        showToast("请选择时间");
                        return;
                    }
                    if (isEmpty(etInputNum.getText().toString()))
                    {
                        showToast("请输入数量");
                        return;
                    }
                }

                if (isEmpty(paramUrl))
                {
                    showToast("请上传图片");
                    return;
                }
                requestSubmit();
                break;
        }
    }

    /**
     * Builds the submit form. The screen type is mapped to a different server code: 1→1, 3→3, 4→2,
     * 5→4, 6→5, 7→6 and 8→7, while "2" sends no type. Optional keys are added only when non-empty,
     * so absent values are omitted rather than sent as "".
     */
    private void requestSubmit()
    {
        Map<String, String> map = MapUtils.createMap();
        switch (type) {
            case "1"://装车
                map.put("type", "1");
                break;
            case "2":
                break;
            case "3":
                map.put("type", "3");
                break;
            case "4":
                map.put("type", "2");
                break;
            case "5":
                map.put("type", "4");
                break;
            case "6":
                map.put("type", "5");
                break;
            case "7":
                map.put("type", "6");
                break;
            case "8":
                map.put("type", "7");
                break;
        }
        if (!isEmpty(tvTime.getText().toString()))
        {
            map.put("time", tvTime.getText().toString());
        }
        if (!isEmpty(model.getTransportId()))
        {
            map.put("transportId", model.getTransportId());
        }
        if (!isEmpty(etInputNum.getText().toString()))
        {
            map.put("number", etInputNum.getText().toString());
        }
        if (!isEmpty(auoiEtSealNum.getText().toString()))
        {
            map.put("sealNo", auoiEtSealNum.getText().toString());
        }
        // The plan time is sent for any type whose field is non-empty, but only type 1 shows its
        // picker and prefills it.
        if (!isEmpty(tvPlanTime.getText().toString()))
        {
            map.put("planUnloadTime", tvPlanTime.getText().toString());
        }
        if (!isEmpty(mStep_id))
        {
            map.put("stepId", mStep_id);
        }
        if (!isEmpty(paramUrl))
        {
            map.put("receiptImg", paramUrl);
        }
        if (!isEmpty(mCompanyPointStepTypeId))
        {
            map.put("companyPointStepTypeId", mCompanyPointStepTypeId);
        }
        if (!isEmpty(mTransportConveyanceId))
        {
            map.put("transportConveyanceId", mTransportConveyanceId);
        }
        // These exist only after an upload made in this screen. A resubmitted prefilled receipt
        // goes out without size or hashes.
        if (mFileSize > 0)
        {
            map.put("size", mFileSize+"");
        }
        if (!isEmpty(mFileSha1))
        {
            //上传的单据文件sha1
            map.put("sha1_file", mFileSha1);
        }
        if (!isEmpty(mFileMd5))
        {
            //上传的单据文件md5
            map.put("md5_file", mFileMd5);
        }
        Observable<HttpResult<List<Object>>> observable = Api.getDefault().transport_submit(map);
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<List<Object>>(this)
        {
            @Override
            protected void _onNext(List<Object> model)
            {
                // After a success, AddOrEditOrderSuccess is posted on EventBus so subscribers
                // elsewhere can react.
                CommonUtils.showSuccess(UploadOrderInfoActivity.this, "提交成功");
                EventBus.getDefault().post(new AddOrEditOrderSuccess());
            }

            @Override
            public void onError(Throwable e)
            {
                super.onError(e);
            }
        }, "transport_submit", ActivityLifeCycleEvent.DESTROY, lifecycleSubject, false, true, true);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results return before any branch runs, so neither the receipt nor
        // localImagePath changes.
        if (resultCode != RESULT_OK)
            return;
        switch (requestCode)
        {
            case CommonApi.UPLOAD_TYPE_WATER_IMAGE_CODE://拍照
                // The watermark-camera branch reads data without the null check the other branches
                // use. It stores the local photo path first, so the preview works before the
                // upload finishes.
                localImagePath = data.getStringExtra("imageLocalPath");
                CommonApi.getInstance().setPath(this, "receipt", "transport/submit", localImagePath, this);
                break;
            case CommonApi.LOCAL_SELECT_PHOTO://相册选图
                if (data == null)
                    return;
                Uri uri = data.getData();
                CommonApi.getInstance().setSelectPhotoPathAndQ(this, uri, "receipt", "transport/submit", this);
                break;
            case CommonApi.LOCAL_SELECT_VIDEO://选择视频
                if (data == null)
                    return;
                // The content Uri is resolved to a file path. If it resolves to null, new
                // File(null) throws inside startCompress and is caught there.
                String path = FileUtil.getPath(this, data.getData());
                startCompress(path);
                break;
        }
    }

    /**
     * Files under 6 × 1024 × 1024 = 6,291,456 bytes are uploaded as they are. A 5 MB clip goes
     * straight to submitCompressVideo, while a 20 MB clip is first compressed into a new target
     * file.
     */
    private void startCompress(String path)
    {
        // The dialog is dismissed by the compress-failure or upload callbacks, or below when the
        // video cannot be read.
        showCommonDialog("视频处理中...");
        try {
            long videoFileSize = FileUtil.getFileSize(new File(path));
            if (videoFileSize < 1024 * 1024 * 6)
            {
                tarVideoPath = path;
                submitCompressVideo();
            } else {
                tarVideoPath = PickUpGoodsUtils.getInstance().createTargetFile(this);
                // Compression runs asynchronously, and the upload starts only from onSuccess.
                // onFail dismisses the processing dialog and leaves paramUrl unchanged.
                VideoCompress.compressVideoLow(path, tarVideoPath, new VideoCompress.CompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess() {
                        try {
                            LogUtils.d("flag", "压缩完成" + "size=" + FileUtil.getFileSize(new File(tarVideoPath)) / 1024 / 1024);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        submitCompressVideo();
                    }

                    @Override
                    public void onFail() {
                        dismissCommonDialog();
                        ToastUtils.getInstance().toastShow("上传失败，重新上传");
                    }

                    @Override
                    public void onProgress(float percent) {

                    }


                });
            }


            // This runs right after compression is started, not after it finishes. videoFileSize is the
            // original file's size.
            Log.d("flag", "startCompress: video size=" + videoFileSize);
        } catch (Exception e) {
            // Catches a failure to read the file size, such as a missing file or a null path, and
            // clears the dialog so the screen does not stay blocked.
            e.printStackTrace();
            dismissCommonDialog();
            ToastUtils.getInstance().toastShow("上传失败，重新上传");
        }
    }

    /**
     * Uploads tarVideoPath. On success the returned value becomes paramUrl, and the size and
     * hashes are taken from the returned file.
     */
    private void submitCompressVideo() {
        CommonApi.getInstance().requestCosVideo(this, "transport/submit", "receipt", tarVideoPath, new CommonApi.UpLoadVideoParam() {
            @Override
            public void resultVideoUrl(final String localPath, String paramUrl, File file) {
                UploadOrderInfoActivity.this.paramUrl = paramUrl;
                try {
                    // Each of the size, MD5 and SHA-1 values is computed independently. A failure
                    // resets only that value, and requestSubmit then omits it.
                    mFileSize = FileUtil.getFileSize(file);
                } catch (Exception e) {
                    mFileSize = 0;
                    e.printStackTrace();
                }
                try {
                    mFileMd5 = FileUtil.getFileMd5(file);
                } catch (Exception e) {
                    mFileMd5 = "";
                    e.printStackTrace();
                }
                try {
                    mFileSha1 = FileUtil.getFileSha1(file);
                } catch (Exception e) {
                    mFileSha1 = "";
                    e.printStackTrace();
                }
                // View changes are posted to the main thread, and the dialog opened in
                // startCompress is closed here.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        llLoadVideoChild.setVisibility(View.GONE);
                        CommonUtils.getInstance().setGlideImg(UploadOrderInfoActivity.this, localPath, ivShowVideoThumb);
                        ivVideoPlay.setVisibility(View.VISIBLE);
                        dismissCommonDialog();

                    }
                });
            }

            @Override
            public void resultVideoFail() {
                dismissCommonDialog();
            }
        });
    }


    /**
     * The image upload callback. It can arrive off the main thread, as the thread-name log checks,
     * so view work goes through runOnUiThread, which runs at once if already on the main thread.
     */
    @Override
    public void resultImageUrl(final String localPath, String paramUrl, File file)
    {
        Log.d("flag", "resultImageUrl: " + paramUrl);
        Log.d("flag", "resultImageUrl: " + Thread.currentThread().getName());
        localImagePath = localPath;
        try {
            mFileSize = FileUtil.getFileSize(file);
        } catch (Exception e) {
            mFileSize = 0;
            e.printStackTrace();
        }
        try {
            mFileMd5 = FileUtil.getFileMd5(file);
        } catch (Exception e) {
            mFileMd5 = "";
            e.printStackTrace();
        }
        try {
            mFileSha1 = FileUtil.getFileSha1(file);
        } catch (Exception e) {
            mFileSha1 = "";
            e.printStackTrace();
        }
        // paramUrl is set only after the metadata, so a submit that reads it finds the size and
        // hashes of the same file.
        this.paramUrl = paramUrl;
        runOnUiThread(new Runnable() {
            @Override
            public void run()
            {
                Log.d("flag", "runOnUiThread: " + Thread.currentThread().getName());
                rlLoadImageChild.setVisibility(View.GONE);
                dismissCommonDialog();
                CommonUtils.getInstance().setGlideImg(UploadOrderInfoActivity.this, localPath, ivLoadImage);
                // On Android 11 and later the watermarked photo is also copied into the album.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) //Android11
                {
                    FileSaveUtils.saveImgToAlbum(UploadOrderInfoActivity.this, localPath);
                }
            }
        });
    }
    @Subscribe
    public void event(CameraOrderInfoVideoEvent event) {
        videoPath = event.getVideoPath();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) //Android11
        {
            FileSaveUtils.saveVideoToAlbum(this, videoPath);
        } else {
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + videoPath)));
        }
        Log.d("flag", "onActivityResult:video  " + videoPath);
        startCompress(videoPath);
    }
    /**
     * A failed image upload only closes the dialog; the previous paramUrl and preview stay in
     * place.
     */
    @Override
    public void resultImageFail()
    {
        dismissCommonDialog();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The cleanup is inherited from the base activity. The "COMPRESS" check below deletes only
        // the compressed copy, so a small original video used directly as tarVideoPath is never
        // removed.
        clearCacheImgVideo();

        //删除压缩生成的临时视频
        if (!isEmpty(tarVideoPath) && tarVideoPath.contains("COMPRESS")) {
            PickUpGoodsUtils.getInstance().deleteSingleFile(tarVideoPath);
        }
    }
}
