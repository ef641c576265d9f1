/*
 * Singleton that asks the server for temporary OSS credentials and builds the shared OSS client
 * that getOss returns. The key id, secret, token and endpoint are Base64-decoded first. getOss
 * returns null until a getOssTst call has succeeded. The caller learns the outcome only through
 * IOssResult, and the request ends when the activity sends DESTROY.
 */
package com.dorromex.port.utils;

import android.app.Activity;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.dorromex.port.base.BaseActivity;
import com.dorromex.port.base.MyApplication;
import com.dorromex.port.model.common.OssStsModel;
import com.dorromex.port.retrofit.http.Api;
import com.dorromex.port.retrofit.http.HttpUtil;
import com.dorromex.port.retrofit.http.ProgressSubscriber;
import com.dorromex.port.retrofit.model.HttpResult;
import com.dorromex.port.retrofit.util.ActivityLifeCycleEvent;
import com.dorromex.port.retrofit.util.MapUtils;

import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * Singleton that fetches temporary OSS credentials from the server and builds the Aliyun OSS
 * client with them.
 */
public class OssUploadInstance {

    public interface IOssResult {
        void initOssSuccess();

        void initOssFail();
    }

    /**
     * volatile together with the double check in getInstance makes every thread see a fully built
     * instance.
     */
    private static volatile OssUploadInstance instance;
    /** The key id of the current client as the server sent it (still encoded); "" before the first. */
    private String mAccessKeyId = "";
    private OSS oss;

    public static OssUploadInstance getInstance() {
        if (instance == null) {
            synchronized (OssUploadInstance.class) {
                if (instance == null) {
                    instance = new OssUploadInstance();
                }
            }
        }
        return instance;
    }

    /**
     * 获取上传凭证并初始化 OSS 客户端。context must be a BaseActivity.
     */
    public void getOssTst(Activity context, IOssResult iOssResult) {
        Map<String, String> map = MapUtils.createMap();
        Observable<HttpResult<List<OssStsModel>>> observable = Api.getDefault().oss_sts(map);
        // context is cast to BaseActivity to reach its lifecycleSubject, so any other Activity
        // throws ClassCastException.
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<List<OssStsModel>>(context) {
            @Override
            protected void _onNext(List<OssStsModel> response) {
                // Only the first model of the reply is used. An empty list throws here.
                OssStsModel model = response.get(0);
                CommonUtils utils = CommonUtils.getInstance();
                // Each field arrives Base64-encoded and is decoded to UTF-8 text before it is
                // used.
                OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(
                        utils.formatBaseDecode(model.getAccessKeyId()),
                        utils.formatBaseDecode(model.getAccessKeySecret()),
                        utils.formatBaseDecode(model.getSecurityToken()));
                ClientConfiguration conf = new ClientConfiguration();
                // 15 * 1000 ms gives 15 s connection and socket timeouts. At most 5 requests run
                // at once, and a failed request is retried up to 2 times.
                conf.setConnectionTimeout(15 * 1000);
                conf.setSocketTimeout(15 * 1000);
                conf.setMaxConcurrentRequest(5);
                conf.setMaxErrorRetry(2);
                // The client gets the application context rather than the activity.
                oss = new OSSClient(MyApplication.getInstances(), utils.formatBaseDecode(model.getEndpoint()), credentialProvider, conf);
                // These fields are set only on success, so a failed refresh leaves the previous
                // client and id in place.
                mAccessKeyId = model.getAccessKeyId();
                iOssResult.initOssSuccess();
            }

            @Override
            public void onError(Throwable e) {
                // Request and reply errors end up here. The client and id fields are not touched.
                iOssResult.initOssFail();
            }
        }, "oss_sts", ActivityLifeCycleEvent.DESTROY, ((BaseActivity) context).lifecycleSubject, false, true, false);
    }

    public String getmAccessKeyId() {
        return mAccessKeyId;
    }

    public OSS getOss() {
        return oss;
    }
}
