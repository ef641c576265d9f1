/*
 * Adapts a reply stream for a screen. The transformer from handleResult turns each HttpResult
 * envelope into its data or into an ApiException error. It runs the upstream work on the io
 * scheduler and delivers results on the Android main thread. It ends the stream once the lifecycle
 * subject emits the chosen event. Every successful reply overwrites the Hawk "msg" entry, which
 * other code can read.
 */
package com.dorromex.port.retrofit.http;

import com.dorromex.port.retrofit.model.HttpResult;
import com.dorromex.port.retrofit.util.ActivityLifeCycleEvent;
import com.orhanobut.hawk.Hawk;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

/**
 * Unwraps the reply envelope: code 200 gives the data (the message is kept in Hawk under "msg"),
 * any other code an ApiException. The request stops when the activity sends the given event.
 */
public class RxHelper {
    public static final int SUCCESS = 200;

    public static <T> Observable.Transformer<HttpResult<T>, T> handleResult(final ActivityLifeCycleEvent event, final PublishSubject<ActivityLifeCycleEvent> lifecycleSubject) {
        return new Observable.Transformer<HttpResult<T>, T>() {
            @Override
            public Observable<T> call(Observable<HttpResult<T>> tObservable) {
                // takeFirst emits once, for the first event equal to the given one, and then
                // completes. Because PublishSubject does not replay, events sent before
                // subscription are never seen here.
                Observable<ActivityLifeCycleEvent> lifecycle = lifecycleSubject.takeFirst(new Func1<ActivityLifeCycleEvent, Boolean>() {
                    @Override
                    public Boolean call(ActivityLifeCycleEvent activityLifeCycleEvent) {
                        return activityLifeCycleEvent.equals(event);
                    }
                });
                // takeUntil(lifecycle) unsubscribes from the request as soon as the matching event
                // arrives, so an event such as DESTROY stops a pending call and its delivery.
                return tObservable.flatMap(new Func1<HttpResult<T>, Observable<T>>() {
                    @Override
                    public Observable<T> call(HttpResult<T> result) {
                        if (result.getCode() == SUCCESS) {
                            Hawk.put("msg", result.getMsg());
                            return Observable.just(result.getData());
                        }
                        // A null message becomes "", so the ApiException always carries text. For
                        // example, code 500 with no msg gives ApiException(500, "").
                        return Observable.error(new ApiException(result.getCode(), result.getMsg() == null ? "" : result.getMsg()));
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).takeUntil(lifecycle);
            }
        };
    }
}
