/*
 * Rx transformer that shifts each item one second later and then delivers it on the Android main
 * thread.
 */
package com.syriro.core.transform;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class ObservableDelayer<T> implements Observable.Transformer<T, T> {


    @Override
    public Observable<T> call(Observable<T> source) {
        return delay(source);
    }

    public Observable<T> delay(Observable<T> source) {
        return source.delay(1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread());
    }
}
