/*
 * Puts a Hawk-backed cache in front of a network Observable. If a value is stored under saveKey,
 * it is emitted first; otherwise the network result is emitted and, optionally, saved back under
 * the same key.
 */
package com.dorromex.port.retrofit.http;

import com.orhanobut.hawk.Hawk;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class RetrofitCache {

    public static <T> Observable<T> load(final String saveKey, Observable<T> source, boolean isSaveToCache, boolean isNeedReload) {
        Observable<T> cache = Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(Subscriber<? super T> subscriber) {
                T cacheData = Hawk.get(saveKey);
                if (cacheData != null) {
                    // After a hit the cache never calls onCompleted; takeFirst takes the value and
                    // unsubscribes, so the network source is not subscribed.
                    subscriber.onNext(cacheData);
                } else {
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

        if (isSaveToCache) {
            source = source.map(new Func1<T, T>() {
                @Override
                public T call(T t) {
                    Hawk.put(saveKey, t);//如果保存到本地,map操作将请求的数据存储到本地
                    return t;
                }
            });
        }
        // Reload skips the cache read entirely but still saves the fresh result when isSaveToCache
        // is set.
        if (isNeedReload) {
            return source;
        } else {
            //concat操作符是将两个Observable按顺序连接，类似于merge,
            // 不过它是有序的，所以先发送了cache的数据，然后发送了source的数据
            return Observable.concat(cache, source).takeFirst(new Func1<T, Boolean>() {
                @Override
                public Boolean call(T data) {
                    return data != null;
                }
            });
        }
    }
}
