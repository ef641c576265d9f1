/*
 * Fetches temporary storage credentials from the backend's cos_sts request and builds a COS XML
 * service client from them, reporting the outcome through ICosResult. The decoded secrets and time
 * bounds sit in static fields that MySessionCredentialProvider reads whenever the SDK asks it for
 * credentials. As a result, getCosXmlService returns null until a getCosIntInfo response has
 * arrived. initClient instead builds an OSSClient directly from keys passed in.
 */
package com.dorromex.port.utils.cos;

import android.content.Context;
import android.util.Log;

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
import com.dorromex.port.utils.CommonUtils;
import com.tencent.cos.xml.CosXmlServiceConfig;
import com.tencent.cos.xml.CosXmlSimpleService;
import com.tencent.qcloud.core.auth.BasicLifecycleCredentialProvider;
import com.tencent.qcloud.core.auth.QCloudLifecycleCredentials;
import com.tencent.qcloud.core.auth.SessionQCloudCredentials;
import com.tencent.qcloud.core.common.QCloudClientException;

import java.util.List;
import java.util.Map;

import rx.Observable;

public class CosUploadInstance {

    /**
     * Null until the first successful credential response and replaced on each later one.
     */
    CosXmlSimpleService cosXmlService;

    public interface ICosResult {
        void initCosSuccess();

        void initCosFail();
    }

    private static volatile CosUploadInstance instance;

    public static CosUploadInstance getInstance() {
        if (instance == null) {
            synchronized (CosUploadInstance.class) {
                if (instance == null) {
                    instance = new CosUploadInstance();
                }
            }
        }
        return instance;
    }


    private String mAccessKeyId;

    private String mEndpoint;

    private OSS oss;

    /**
     * Static because the static nested provider has no reference to the instance and must read
     * these values directly.
     */
    private static long mStartTime;
    private static long mExpiredTime;
    private static String mTmpSecretId;
    private static String mTmpSecretKey;
    private static String mSessionToken;

    /**
     * 获取上传凭证
     */
    public void getCosIntInfo(Context context, ICosResult iCosResult) {
        Map<String, String> map = MapUtils.createMap();
        Observable<HttpResult<List<OssStsModel>>> observable = Api.getDefault().cos_sts(map);
        // The context is cast to BaseActivity for its lifecycleSubject, so it must be a
        // BaseActivity; the request is tied to that screen's DESTROY event.
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<List<OssStsModel>>(context) {
            @Override
            protected void _onNext(List<OssStsModel> response) {
                // Only the first model in the list is used; an empty list throws
                // IndexOutOfBoundsException here.
                OssStsModel model = response.get(0);
                // Stores the access key id exactly as received, before any formatBaseDecode call,
                // unlike mTmpSecretId below.
                mAccessKeyId = model.getAccessKeyId();

                Log.d("flag", "_onNext");
                mTmpSecretId = CommonUtils.getInstance().formatBaseDecode(model.getAccessKeyId());
                mTmpSecretKey = CommonUtils.getInstance().formatBaseDecode(model.getAccessKeySecret());
                mSessionToken = CommonUtils.getInstance().formatBaseDecode(model.getSecurityToken());

                // Both time bounds must decode to plain digits, or Long.parseLong throws
                // NumberFormatException.
                mStartTime = Long.parseLong(CommonUtils.getInstance().formatBaseDecode(model.getStartTime()));
                mExpiredTime = Long.parseLong(CommonUtils.getInstance().formatBaseDecode(model.getExpiredTime()));

                // The provider holds no state of its own, so a later fetch changes what this same
                // provider hands to the SDK.
                MySessionCredentialProvider myCredentialProvider = new MySessionCredentialProvider();

                // The decoded endpoint value is used as the region of the service config.
                String region = CommonUtils.getInstance().formatBaseDecode(model.getEndpoint());
                CosXmlServiceConfig cosXmlServiceConfig = new CosXmlServiceConfig.Builder()
                        .setRegion(region)
                        .isHttps(true) // 使用 HTTPS 请求
                        .builder();
                cosXmlService = new CosXmlSimpleService(context, cosXmlServiceConfig, myCredentialProvider);


                // Called only after cosXmlService is assigned, so the callback can call
                // getCosXmlService right away.
                iCosResult.initCosSuccess();
                Log.d("flag", "_onNext: initCosSuccess");

            }

            @Override
            public void onError(Throwable e) {
                // On failure cosXmlService keeps its earlier value, which is null if no fetch has
                // succeeded yet.
                iCosResult.initCosFail();
                Log.d("flag", "_onNext: initCosFail"+e.getMessage());
            }
        }, "oss_sts", ActivityLifeCycleEvent.DESTROY, ((BaseActivity) context).lifecycleSubject, false, true, false);
    }

    public CosXmlSimpleService getCosXmlService() {
        return cosXmlService;
    }

    /**
     * 初始化Oss
     *
     * @param endpoint
     * @param accessKeyId
     * @param accessKeySecret
     */
    public void initClient(String endpoint, String accessKeyId, String accessKeySecret, String securityToken, ICosResult iCosResult) {
        // The endpoint is kept in a field, but no method here reads it.
        this.mEndpoint = endpoint;
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken);

        ClientConfiguration conf = new ClientConfiguration();
        // 15 * 1000 = 15000 milliseconds for both the connect timeout and the socket timeout.
        conf.setConnectionTimeout(15 * 1000); // 连接超时，15秒
        conf.setSocketTimeout(15 * 1000); // socket超时，15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数，5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数，2次

        // Built with the application context; no request is made at this point, so success is
        // reported right away and never fails.
        oss = new OSSClient(MyApplication.getInstances(), endpoint, credentialProvider, conf);
        iCosResult.initCosSuccess();
    }

    /**
     * Gives the raw access key id from the last response, not the decoded one.
     */
    public String getmAccessKeyId() {
        return mAccessKeyId;
    }


    public static class MySessionCredentialProvider extends BasicLifecycleCredentialProvider {

        @Override
        protected QCloudLifecycleCredentials fetchNewCredentials() throws QCloudClientException {
            return new SessionQCloudCredentials(mTmpSecretId, mTmpSecretKey, mSessionToken, mStartTime, mExpiredTime);
        }
    }


}
