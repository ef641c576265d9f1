/*
 * Shows one transport order's header (route, driver phone, vehicle and container number) and a
 * list of step groups whose slots take photos or videos, and it handles uploading evidence for a
 * tapped slot. A click event from the list records the parent and child positions and the slot
 * model. Depending on the slot's button status, the activity either opens UploadOrderInfoActivity
 * or starts a watermark photo or video capture through CommonApi. Captured or picked media goes to
 * cloud storage through CommonApi, then requestUpLoadImage reports the stored path to the server
 * and patches that slot in place. When the order still needs a container bound, a modal dialog
 * must succeed before the list is loaded, and onDestroy releases the EventBus registration, the
 * light sensor and the compressed video file.
 */
package com.dorromex.port.view.order;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.dorromex.port.R;
import com.dorromex.port.base.BaseActivity;
import com.dorromex.port.base.MyApplication;
import com.dorromex.port.model.common.UploadModel;
import com.dorromex.port.model.event.AddOrEditOrderSuccess;
import com.dorromex.port.model.event.CameraOrderListVideoEvent;
import com.dorromex.port.model.event.OrderImageUploadClickEvent;
import com.dorromex.port.model.order.OrderImageListContainerModel;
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
import com.dorromex.port.utils.PickUpGoodsUtils;
import com.dorromex.port.utils.ToastUtils;
import com.dorromex.port.viewholer.BindTwoBoxHolder;
import com.dorromex.port.viewholer.OrderItemItemViewHolder;
import com.dorromex.port.viewholer.OrderListItemContainerItemViewHoler;
import com.orhanobut.hawk.Hawk;
import com.vincent.videocompressor.VideoCompress;
import com.yanzhenjie.alertdialog.AlertDialog;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * Implements CommonApi.UpLoadImageParam so that CommonApi, after pushing an image to cloud
 * storage, calls back resultImageUrl or resultImageFail on this activity.
 */
public class UpLoadImageListActivity extends BaseActivity implements CommonApi.UpLoadImageParam {

    @Bind(R.id.tv_title_left)
    TextView tvTitleLeft;
    @Bind(R.id.tv_title_right)
    TextView tvTitleRight;
    @Bind(R.id.easyrecycleview)
    EasyRecyclerView easyrecycleview;
    @Bind(R.id.easyrecycleview_images)
    EasyRecyclerView easyrecycleviewImages;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.iv_ship_icon)
    ImageView ivShipIcon;
    @Bind(R.id.tv_ship_no)
    TextView tvShipNo;
    @Bind(R.id.tv_pack_number)
    TextView tvPackNumber;
    @Bind(R.id.tv_transport_title)
    TextView tvTransportTitle;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.tv_create_date)
    TextView tvCreateDate;
    @Bind(R.id.ll_limit)
    LinearLayout llLimit;
    @Bind(R.id.ll_ship_con)
    LinearLayout llShipCon;
    @Bind(R.id.ll_pack_con)
    LinearLayout llPackCon;

    /**
     * Backs the single-row list inside the container-number dialog; it is created only in
     * showTwoBoxTip.
     */
    RecyclerArrayAdapter<String> bindBoxAdapter;
    RecyclerArrayAdapter<String> mAdapter;

    /**
     * Static, so every instance of this activity shares it and it outlives the screen;
     * showTwoBoxTip resets it to one empty entry, and requestBindTwoBox submits whatever index 0
     * holds.
     */
    public static List<String> inputNoList = new ArrayList<>();
    /**
     * Attached to the top list; initData only clears it and nothing here fills it.
     */
    RecyclerArrayAdapter<OrderItemModel.MultiTitleBean> adapterTop;
    /**
     * Shows the step groups; its items are the same objects held in mOrderImageConList.
     */
    RecyclerArrayAdapter<OrderImageListContainerModel> adapter;

    private OrderListItemBean model;
    /**
     * Mirrors the adapter's content, so the positions carried by click events index the same
     * groups here; getData clears and refills both together.
     */
    private List<OrderImageListContainerModel> mOrderImageConList = new ArrayList<>();
    /**
     * Together with clickChildPosition and clickImageListModel, holds the last tapped slot, and
     * the upload result is written into whichever slot was tapped most recently.
     */
    private int clickParentPosition;
    private int clickChildPosition;
    private Intent mIntent;
    private AlertDialog.Builder dialogTwoBox;
    private AlertDialog alertDialogTwoBox;
    private String mTopTitle;
    private ArrayList<String> mMultiTitle;
    TextView tv_dialog_cancel, tv_dialog_confirm, tv_dialog_plate;
    EasyRecyclerView easyRecycleView_dialog;
    /**
     * The slot model read from mOrderImageConList at click time; requestUpLoadImage reads its
     * stepId and mutates it when the upload succeeds.
     */
    private OrderImageListContainerModel.ListBean clickImageListModel;

    /**
     * Set to true right after a successful in-place patch, so the AddOrEditOrderSuccess that the
     * same success posts skips a full refetch; getData and the event handler reset it to false.
     */
    boolean isLocalUpSuccess = true;
    private String videoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTransWhite();
        setContentView(R.layout.activity_upload_image_list);
        ButterKnife.bind(this);
        // Called only after ButterKnife.bind, because initData writes to the bound views straight
        // away.
        initData();
    }

    @Override
    protected void initData() {
        // The matching unregister is in onDestroy; the three @Subscribe handlers below receive
        // events only while the activity is registered.
        EventBus.getDefault().register(this);
        tvTitle.setText("上传图片");
        // The "model" extra must be present, since nearly every later step dereferences this field
        // without a null check.
        model = (OrderListItemBean) getIntent().getSerializableExtra("model");

        // The vehicle row is hidden, with the fallback icon, when either the ship number or the
        // plate number is empty; both must be present to show it.
        if (isEmpty(model.getShipNumber()) || TextUtils.isEmpty(model.getPlateNumber())) {
            llShipCon.setVisibility(View.GONE);
            ivShipIcon.setImageResource(R.mipmap.icon_no);
        } else {
            tvShipNo.setText(model.getShipNumber());
            ivShipIcon.setImageResource(R.mipmap.icon_vehicle_no);
        }
        if (!isEmpty(model.getPackNumber())) {
            llPackCon.setVisibility(View.VISIBLE);
            tvPackNumber.setText(model.getPackNumber());
        } else {
            llPackCon.setVisibility(View.GONE);
        }
        // The layout manager refuses vertical scrolling, so this list never scrolls on its own;
        // the images list below is set up the same way.
        easyrecycleview.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        adapterTop = new RecyclerArrayAdapter<OrderItemModel.MultiTitleBean>(this) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new OrderItemItemViewHolder(parent);
            }
        };
        easyrecycleview.setAdapter(adapterTop);
        tvTransportTitle.setText(model.getTransportTitle());
        adapterTop.clear();
        tvTitleLeft.setText(model.getSourceMergeShowName());
        tvTitleRight.setText(model.getDestinationMergeShowName());
        tvPhone.setText(model.getDriverPhone());
        tvCreateDate.setText(model.getOperateTime());


        easyrecycleviewImages.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        adapter = new RecyclerArrayAdapter<OrderImageListContainerModel>(this) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {

                return new OrderListItemContainerItemViewHoler(parent);
            }
        };
        easyrecycleviewImages.setAdapter(adapter);

        //检查绑箱情况
        if (model.getBindPackStatus().equals("1")) {
            showTwoBoxTip();
        } else {
            getData(true);
        }

        // Clears the application's stored address; the click handler rejects photo and video steps
        // while the current address, longitude or latitude is empty, until onResume's location
        // request provides new values.
        MyApplication.getInstances().clearAddress();

    }

    /**
     * -1 marks "no reading yet"; the listener records only the first value it gets after this is
     * reset.
     */
    float currentLight = -1;
    private SensorManager sensorManager;
    /**
     * Runs on every onResume and resets the marker, so each resume stores one fresh light reading;
     * onPause and onDestroy unregister the listener.
     */
    private void initSensor() {
        currentLight = -1;
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        Sensor mLightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        sensorManager.registerListener(listener, mLightSensor, SensorManager.SENSOR_DELAY_NORMAL);
    }
    private SensorEventListener listener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            // For example, readings of 120 then 80 after a resume store only 120 under the
            // "brightness" key; later readings are ignored until the next resume.
            if (currentLight == -1) {
                currentLight = event.values[0];
                Hawk.put("brightness", currentLight);
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };


    private void getData(boolean refresh) {
        // Cleared so that the next AddOrEditOrderSuccess event triggers a refetch instead of being
        // skipped.
        isLocalUpSuccess = false;
        Map<String, String> map = MapUtils.createMap();
        map.put("id", model.getTransportId());
        Observable<HttpResult<List<OrderImageListContainerModel>>> observable = Api.getDefault().upload_image_list(map);
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<List<OrderImageListContainerModel>>(this) {
            @Override
            protected void _onNext(List<OrderImageListContainerModel> model) {
                // Inside this callback, model is the response list and shadows the order field;
                // both the adapter and the mirror list are replaced, so positions stay aligned.
                adapter.clear();
                mOrderImageConList.clear();
                adapter.addAll(model);
                mOrderImageConList.addAll(model);
            }
        }, "upload_image_list", ActivityLifeCycleEvent.DESTROY, lifecycleSubject, false, true, false);
    }

    /**
     * Builds a non-cancelable dialog that asks for a container number: cancel leaves the screen
     * through onBackPressed, and confirm calls requestBindTwoBox, which closes the dialog only on
     * success.
     */
    private void showTwoBoxTip() {
        inputNoList.clear();
        dialogTwoBox = AlertDialog.newBuilder(this);
        View inflate = LayoutInflater.from(this).inflate(R.layout.bind_two_box_dialog, null, false);
        tv_dialog_plate = inflate.findViewById(R.id.tv_dialog_plate);
        tv_dialog_cancel = inflate.findViewById(R.id.tv_dialog_cancel);
        tv_dialog_confirm = inflate.findViewById(R.id.tv_dialog_confirm);
        easyRecycleView_dialog = inflate.findViewById(R.id.easyRecycleView_dialog);
        easyRecycleView_dialog.setLayoutManager(new LinearLayoutManager(this));
        tv_dialog_plate.setText(model.getTransportTitle());
        dialogTwoBox.setView(inflate);
        dialogTwoBox.setCancelable(false);
        alertDialogTwoBox = dialogTwoBox.create();
        Window window = alertDialogTwoBox.getWindow();
        // The dialog window's background is made transparent, so only the inflated layout's own
        // drawing shows.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        easyRecycleView_dialog.setAdapter(bindBoxAdapter = new RecyclerArrayAdapter<String>(this) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new BindTwoBoxHolder(parent, window);
            }
        });

        // A single empty string yields exactly one input row in the dialog list.
        inputNoList.add("");
        bindBoxAdapter.addAll(inputNoList);

        alertDialogTwoBox.show();
        tv_dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tv_dialog_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestBindTwoBox();
            }
        });
    }

    private void hideTwoBoxTip() {
        alertDialogTwoBox.dismiss();
    }

    /**
     * 绑定双箱
     */
    private void requestBindTwoBox() {
        // An empty first entry shows a toast and returns, leaving the dialog open for another try.
        if (isEmpty(inputNoList.get(0))) {
            showToast("请输入箱号");
            return;
        } else {
            CommonUtils.hideSoft(UpLoadImageListActivity.this, tv_dialog_confirm);
        }
        //提交绑定箱号请求
        Map map = MapUtils.createMap();
        map.put("transportId", model.getTransportId());
        map.put("packNumber", inputNoList.get(0));
        Observable<HttpResult<List<Object>>> observable = Api.getDefault().bind_pack(map);
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<List<Object>>(UpLoadImageListActivity.this) {
            @Override
            protected void _onNext(List<Object> o) {
                // On success, other screens are told that the order changed, the dialog closes,
                // and the list is loaded for the first time or again.
                CommonUtils.setSuccessNoFinish(UpLoadImageListActivity.this, "操作成功！");
                EventBus.getDefault().post(new AddOrEditOrderSuccess());
                hideTwoBoxTip();
                //刷新list数据
                getData(true);
                //更新顶部 有箱号了
                model.setPackNumber(inputNoList.get(0));
                llPackCon.setVisibility(View.VISIBLE);
                tvPackNumber.setText(inputNoList.get(0));
            }
        }, "bind_pack", ActivityLifeCycleEvent.DESTROY, lifecycleSubject, false, true, true);
    }

    /**
     * Path of the file actually uploaded: the picked file itself when it is under 6 MB, otherwise
     * the compression target; onDestroy deletes it only when the path contains "COMPRESS".
     */
    private String tarVideoPath;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled, so cancelled pickers or cameras leave the state
        // unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CommonApi.LOCAL_SELECT_VIDEO:
                    //选择的视频
                    if(data==null){
                        return;
                    }
                    // Resolves the picked content URI to a file path, which then goes through the
                    // same size check and compression as recorded video.
                    String path = FileUtil.getPath(UpLoadImageListActivity.this, data.getData());
                    startCompress(path);
                    break;
                case CommonApi.LOCAL_SELECT_PHOTO:
                    //选择的图片
                    if (data == null) {
                        return;
                    }
                    Uri uri = data.getData();
                    // CommonApi uploads the picked photo and reports back through resultImageUrl
                    // or resultImageFail, because this activity is passed as the callback.
                    CommonApi.getInstance().setSelectPhotoPathAndQ(UpLoadImageListActivity.this
                            , uri, "user", "transport/upload_image", this);
                    break;
                case CommonApi.UPLOAD_TYPE_WATER_IMAGE_CODE:
                    //相机
                    localImagePath = data.getStringExtra("imageLocalPath");
                    CommonApi.getInstance().setPath(UpLoadImageListActivity.this,
                            "receipt", "transport/upload_image", localImagePath, UpLoadImageListActivity.this);
                    break;
            }
        }
    }

    /**
     * 开始压缩
     * @param path
     */
    private void startCompress(String path) {
        //选择的视频小于6M，那么不压缩，否则压缩
        showCommonDialog("视频处理中...");
        try {
            File videoFile = new File(path);
            long videoFileSize = FileUtil.getFileSize(videoFile);
            // Logs the size in whole megabytes using integer division, so 6291455 bytes logs as 5.
            LogUtils.d("flag", "源视频size=" + (videoFileSize / 1024 / 1024));
            // 6291456 equals 6 × 1024 × 1024 bytes: a 5 MB video is submitted as it is, while a 20
            // MB video is first compressed into a new target file.
            if(videoFileSize < 6291456L ){
                tarVideoPath = path;
                LogUtils.d("flag", "源视频小于6M=");
                submitCompressVideo();
            }else{
                tarVideoPath = PickUpGoodsUtils.getInstance().createTargetFile(UpLoadImageListActivity.this);
                VideoCompress.compressVideoLow(path, tarVideoPath, new VideoCompress.CompressListener(){

                    @Override
                    public void onStart() {

                    }
                    // The size logging sits in its own try block, so a failure to read the
                    // compressed file's size still lets the submission go ahead.
                    @Override
                    public void onSuccess() {
                        try {
                            File tarFile = new File(tarVideoPath);
                            long tarFileSize = FileUtil.getFileSize(tarFile);
                            double v = tarFileSize * 1.0 / 1024 / 1024;
                            LogUtils.d("flag", "压缩完成size="+v);
                            LogUtils.d("flag", "压缩完成tarVideoPath"+tarVideoPath);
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
            Log.d("flag", "startCompress: video size="+videoFileSize);
        } catch (Exception e) {
            e.printStackTrace();
            dismissCommonDialog();
            ToastUtils.getInstance().toastShow("上传失败，重新上传");
        }
    }

    /**
     * 提交压缩好的视频
     */
    private void submitCompressVideo() {
        CommonApi.getInstance().requestCosVideo(this
                , "transport/upload_image", "receipt",tarVideoPath, new CommonApi.UpLoadVideoParam() {
                    @Override
                    public void resultVideoUrl(String selectVideoPath, String cosPath,File tarVideoFile) {
                            requestUpLoadImage(selectVideoPath,cosPath,tarVideoFile);
                    }

                    @Override
                    public void resultVideoFail() {
                        dismissCommonDialog();
                    }
                });
    }
    /**
     * 请求服务器，告知上传完成
     * @param localPath
     * @param cosPath
     * @param tarImageFile
     */
    private void requestUpLoadImage(String localPath, String cosPath, File tarImageFile) {
        Log.d("flag", "requestUpLoadImage localPath: "+localPath);
        Log.d("flag", "requestUpLoadImage: "+cosPath);
        Map map = MapUtils.createMap();
        map.put("transportId", model.getTransportId());
        map.put("stepId", clickImageListModel.getStepId());
        map.put("receiptImg",  cosPath);
        // Size, SHA-1 and MD5 are each computed in a separate try block, so a failure leaves out
        // only that key and the report is still sent.
        try {
            map.put("size", FileUtil.getFileSize(tarImageFile) + "");
        }catch (Exception e){
            e.printStackTrace();
        }
        try {
            map.put("sha1_file", FileUtil.getFileSha1(tarImageFile) );
        }catch (Exception e){
            LogUtils.d("flag", "requestUpLoadImage sha1_file:获取失败 ");
        }
        try {
            map.put("md5_file", FileUtil.getFileMd5(tarImageFile) );
        }catch (Exception e){
            LogUtils.d("flag", "requestUpLoadImage md5_file:获取失败 ");
        }

        // The optional ids are sent only when they are non-empty, so the server never receives
        // empty values for them.
        if (!isEmpty(mOrderImageConList.get(clickParentPosition).getTransportConveyanceId())) {
            map.put("transportConveyanceId", mOrderImageConList.get(clickParentPosition).getTransportConveyanceId());
        }
        if (!isEmpty(clickImageListModel.getCompanyPointStepTypeId())) {
            map.put("companyPointStepTypeId", clickImageListModel.getCompanyPointStepTypeId());
        }
        Observable<HttpResult<List<UploadModel>>> observable = Api.getDefault().transport_upload_image(map);
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<List<UploadModel>>(UpLoadImageListActivity.this) {
            @Override
            protected void _onNext(List<UploadModel> o) {
                LogUtils.d("flag","_onNext url=: "+cosPath);
                // A local path ending in "mp4" counts as a video and is only logged; any other
                // path is a photo, which is also saved to the album on API 30 (R) and later.
                if(localPath.endsWith("mp4")){
                    LogUtils.d("flag","_onNext localVideoPath=: "+localPath);
                }else{
                    //照片成功上传后   保存到相册中
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
                        FileSaveUtils.saveImgToAlbum(UpLoadImageListActivity.this,localPath);
                    }
                    LogUtils.d("flag","_onNext localPath=: "+localPath);
                }

                CommonApi.getInstance().submitServiceLog(UpLoadImageListActivity.this,"ransport/upload_image 成功 更新UI");
                // Patches the slot in place: its receipt image and thumbnail now point to the
                // local file, so the new media shows without a network refetch.
                List<OrderImageListContainerModel.ListBean> imageLogList = mOrderImageConList.get(clickParentPosition).getImageLogList();
                OrderImageListContainerModel.ListBean model = clickImageListModel;
                model.setReceiptImg(localPath);
                model.setReceiptImgThumbnail(localPath);
                model.setStepSourceType(clickImageListModel.getStepSourceType());
                imageLogList.set(clickChildPosition, model);
                OrderImageListContainerModel orderImageListContainerModel = mOrderImageConList.get(clickParentPosition);
                orderImageListContainerModel.setImageLogList(imageLogList);
                mOrderImageConList.set(clickParentPosition, orderImageListContainerModel);
                //提交完成后刷新UI  局部更新
                adapter.update(orderImageListContainerModel, clickParentPosition);
                //如果视频本地上传成功了， 不回调刷新了  完全已经显示出来了的
                isLocalUpSuccess = true;

                EventBus.getDefault().post(new AddOrEditOrderSuccess());
                CommonApi.getInstance().submitServiceLog(UpLoadImageListActivity.this,"更新UI成功 隐藏dialog  成功完成");
                dismissCommonDialog();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismissCommonDialog();
                CommonApi.getInstance().submitServiceLog(UpLoadImageListActivity.this,"1transport/upload_image 异常 隐藏dialog 失败结束");

            }
        }, "transport_upload_image", ActivityLifeCycleEvent.DESTROY, lifecycleSubject, false, true, false);
    }

    /**
     * Set from the camera result and again by resultImageUrl with the path that CommonApi reports.
     */
    private String localImagePath;

    @Override
    public void resultImageUrl(String localPath, String cosPath,File tarImageFile) {
        localImagePath = localPath;
        CommonApi.getInstance().submitServiceLog(this,"图片文件上传成功 回调 resultImageUrl 执行 transport/upload_image");
        requestUpLoadImage(localPath, cosPath,tarImageFile);
    }

    @Override
    public void resultImageFail() {
        CommonApi.getInstance().submitServiceLog(this,"图片文件上传失败 回调 resultImageFail  隐藏dialog  失败结束");
        dismissCommonDialog();
    }

    @Subscribe
    public void event(AddOrEditOrderSuccess m) {
        //如果视频本地上传成功了， 不回调刷新了  完全已经显示出来了的
        if(!isLocalUpSuccess){
            getData(true);
        }
       isLocalUpSuccess = false;
    }

    @Subscribe
    public void event(CameraOrderListVideoEvent m) {
        videoPath = m.getVideoPath();
        Log.d("flag", "onActivityResult:video  "+videoPath);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            FileSaveUtils.saveVideoToAlbum(UpLoadImageListActivity.this, videoPath);
        }else{
            // 通知媒体库更新文件夹
            Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.parse("file://" + videoPath);
            scanIntent.setData(uri);
            sendBroadcast(scanIntent);
        }
        startCompress(videoPath);
    }

    private void getTopInfo() {
    }

    @Subscribe
    public void event(OrderImageUploadClickEvent m) {
        clickParentPosition = m.getParentPosition();
        clickChildPosition = m.getChildPosition();
        clickImageListModel = mOrderImageConList.get(clickParentPosition).getImageLogList().get(clickChildPosition);
        // The intent is filled for every status but started only for statuses "1" to "7"; status
        // "0" captures media directly instead.
        mIntent = new Intent(UpLoadImageListActivity.this, UploadOrderInfoActivity.class);
        mIntent.putExtra("model", model);
        mIntent.putExtra("plate", clickImageListModel.getWatermarkTitle());
        mIntent.putExtra("step_id", clickImageListModel.getStepId());
        mIntent.putExtra("receiptImg", clickImageListModel.getReceiptImg());
        mIntent.putExtra("receiptImgThumbnail", clickImageListModel.getReceiptImgThumbnail());
        // A missing example image path is sent as an empty string instead of being left out.
        if (!TextUtils.isEmpty(clickImageListModel.getImagePath())) {
            mIntent.putExtra("imagePath", clickImageListModel.getImagePath());
        } else {
            mIntent.putExtra("imagePath", "");
        }
        mIntent.putExtra("stepSourceType", clickImageListModel.getStepSourceType());
        if (!isEmpty(clickImageListModel.getCompanyPointStepTypeId())) {
            mIntent.putExtra("company_point_step_type_id", clickImageListModel.getCompanyPointStepTypeId());
        }
        if (!isEmpty(mOrderImageConList.get(clickParentPosition).getTransportConveyanceId())) {
            mIntent.putExtra("transport_conveyance_id", mOrderImageConList.get(clickParentPosition).getTransportConveyanceId());
        }
        if(!isEmpty(clickImageListModel.getStepTitle())) {
            mIntent.putExtra("title", clickImageListModel.getStepTitle());
        }
        // Status maps to the "type" extra as "1"→"1", "2"→"4", "3"→"3", "4"→"5", "5"→"6", "6"→"7"
        // and "7"→"8"; the last two also pass sealNo, and any other status does nothing.
        switch (clickImageListModel.getButtonStatus()) {
            case "0"://上传图片
                // Source type "1" takes a watermarked photo and "2" records a video; it must be
                // non-null for equals to work.
                String stepSourceType = clickImageListModel.getStepSourceType();
                if(stepSourceType.equals("1")){
                  //照片水印
                    CommonApi.getInstance().setRandomHead();
                    CommonApi.getInstance().submitServiceLog(this,"点击上传图片："+clickImageListModel.getStepTitle());
                    // Capture is refused until the application holds an address and coordinates,
                    // which the watermark presumably shows.
                    if (isEmpty(MyApplication.getInstances().getCurrentAddress())
                            || isEmpty(MyApplication.getInstances().getCurrentlongitude())
                            || isEmpty(MyApplication.getInstances().getCurrentlatitude())) {
                        showToast("正在获取位置信息，请稍后重试");
                        return;
                    }
                    String examplePath = "";
                    if (!isEmpty(clickImageListModel.getImagePath())) {
                        examplePath = clickImageListModel.getImagePath();
                    }
                    // This activity is passed as the UpLoadImageParam, so the captured photo comes
                    // back through resultImageUrl.
                    CommonApi.getInstance().checkExamplePermission(this,
                            examplePath, "receipt","transport/upload_image",
                            "waterImage",clickImageListModel.getStepTitle(),
                            clickImageListModel.getWatermarkTitle(),this);
                }
                if(stepSourceType.equals("2")){
                    if (isEmpty(MyApplication.getInstances().getCurrentAddress())
                            || isEmpty(MyApplication.getInstances().getCurrentlongitude())
                            || isEmpty(MyApplication.getInstances().getCurrentlatitude())) {
                        showToast("正在获取位置信息，请稍后重试");
                        return;
                    }
                    // The callback stores the chosen path and starts compression directly, the
                    // same way a picked video is handled.
                    CommonApi.getInstance().checkVideoPermission(this,
                            clickImageListModel.getWatermarkTitle(),clickImageListModel.getStepTitle(),
                            "orderList",new CommonApi.ISelectVideoPath() {
                        @Override
                        public void resultVideoPath(String videoPath) {
                            UpLoadImageListActivity.this.videoPath = videoPath;
                            startCompress(videoPath);
                        }
                    });
                }
                break;
            case "1":
                mIntent.putExtra("type", "1");
                startActivity(mIntent);
                break;
            case "2":
                mIntent.putExtra("type", "4");
                startActivity(mIntent);
                break;
            case "3":
                mIntent.putExtra("type", "3");
                startActivity(mIntent);
                break;
            case "4":
                mIntent.putExtra("type", "5");
                startActivity(mIntent);
                break;
            case "5":
                mIntent.putExtra("type", "6");
                startActivity(mIntent);
                break;
            case "6":
                mIntent.putExtra("type", "7");
                mIntent.putExtra("sealNo", clickImageListModel.getSealNo());
                startActivity(mIntent);
                break;
            case "7":
                mIntent.putExtra("type", "8");
                mIntent.putExtra("sealNo", clickImageListModel.getSealNo());
                startActivity(mIntent);
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.d("flag", "onStart: ");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.d("flag", "onRestart: ");
    }





    @Override
    protected void onResume() {
        super.onResume();
        // The sensor and the location request start on every resume, to match the unregister in
        // onPause.
        initSensor();
        Log.d("flag", "onResume: ");
        //请求定位
        BaiduMapManager.getInstance().initAndStartBaiDuMap();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // sensorManager is always set by the preceding onResume, so no null check is needed here.
        sensorManager.unregisterListener(listener);
        Log.d("flag", "onPause: ");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d("flag", "onStop: ");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only paths containing "COMPRESS" are deleted; an uncompressed file submitted as it is
        // stays on the device.
        if(!isEmpty(tarVideoPath) && tarVideoPath.contains("COMPRESS")){
            PickUpGoodsUtils.getInstance().deleteSingleFile(tarVideoPath);
        }
        // A null check is needed here because onResume, which creates the manager, may not have
        // run before the activity is destroyed.
        if(sensorManager != null){
            sensorManager.unregisterListener(listener);
        }
        clearCacheImgVideo();
        // Unregistering here matches the register call in initData, so no events reach a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.rl_back)
    public void onViewClicked() {
        finish();
    }
}
