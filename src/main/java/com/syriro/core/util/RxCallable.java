/*
 * Wraps a Callable as an Observable that runs it on the io scheduler at each subscription. It
 * emits the one result and completes, or prints the exception and emits it as an error.
 */
package com.syriro.core.util;

import java.util.concurrent.Callable;

import rx.Observable;
import rx.schedulers.Schedulers;

public class RxCallable {


    public static <T> Observable<T> fromCallable(Callable<T> callable) {
        return Observable.<T>create(subscriber -> {
                    try {
                        subscriber.onNext(callable.call());
                        subscriber.onCompleted();
                    } catch (Exception e) {
                        e.printStackTrace();
                        subscriber.onError(e);
                    }
                }
        ).subscribeOn(Schedulers.io());
    }


}
