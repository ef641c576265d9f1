/*
 * Process-wide helper, created lazily by the holder class, that runs a Retrofit Observable through
 * result handling, the cache and a ProgressSubscriber.
 */
package com.dorromex.port.retrofit.http;

import com.dorromex.port.retrofit.util.ActivityLifeCycleEvent;

import rx.Observable;
import rx.functions.Action0;
import rx.subjects.PublishSubject;

public class HttpUtil {

    private HttpUtil() {

    }

    public static HttpUtil getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final HttpUtil INSTANCE = new HttpUtil();
    }

    /**
     * handleResult is applied first, and the dialog opens only when the network source is
     * subscribed. With a cache hit and no reload, the source is never subscribed, so no dialog
     * shows.
     */
    public void toSubscribe(Observable observable, ProgressSubscriber subscriber, String saveKey, ActivityLifeCycleEvent showEvent, PublishSubject<ActivityLifeCycleEvent> lifeHook, boolean isSaveToCache, boolean isReloadData, boolean isShowProgressDialog) {
        RetrofitCache.load(saveKey, observable.compose(RxHelper.handleResult(showEvent, lifeHook)).doOnSubscribe(new Action0() {
            @Override
            public void call() {
                if (isShowProgressDialog) {
                    subscriber.showProgressDialog();
                }
            }
        }), isSaveToCache, isReloadData).subscribe(subscriber);
    }

}
