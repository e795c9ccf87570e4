/*
 * Wraps a Callable in an Observable that runs it on the io scheduler once per subscription and
 * emits its single result, or its exception as an error.
 */
package com.syriro.core.database;

import java.util.concurrent.Callable;

import rx.Observable;
import rx.schedulers.Schedulers;

public class RxObservables {

	protected static <T> Observable<T> makeObservable(final Callable<T> func) {
		return Observable.create((Observable.OnSubscribe<T>) subscriber -> {
			try {
				subscriber.onNext(func.call());
			} catch (Exception e) {
				e.printStackTrace();
				subscriber.onError(e);
			} finally {
				subscriber.onCompleted();
			}
		}).subscribeOn(Schedulers.io());
	}

}
