/*
 * Process-wide publish/subscribe bus that keeps one PublishSubject per target key and event name.
 * observe creates or reuses the subject for a pair. post sends data to the subject for that event
 * under every target. remove drops a target's whole map.
 */
package com.syriro.core.eventbus;

import android.support.annotation.NonNull;

import com.syriro.core.util.ErrorLogUtils;
import com.syriro.core.util.ValidateUtil;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.Subject;

public class RxEventBus {

    private static RxEventBus instance;

    private static final String TAG = RxEventBus.class.getSimpleName();

    /**
     * Maps each target key to a map from event name to subject. Hashtable locks single operations,
     * and observe adds its own lock for the get-then-put steps.
     */
    private Hashtable<String, Map<String, Subject>> subjects;

    private RxEventBus() {
        subjects = new Hashtable<>();
    }

    public synchronized static RxEventBus getInstance() {
        if (null == instance) {
            instance = new RxEventBus();
        }
        return instance;
    }

    public synchronized <T> Observable<T> observe(@NonNull String target, @NonNull String event,@NonNull Class<T> clazz){
        Map<String, Subject> targets = subjects.get(target);
        if (null == targets) {
            targets = new HashMap<>();
            subjects.put(target, targets);
        }
        // Repeated calls with the same target and event return the same subject, so their
        // subscribers share one stream. As a PublishSubject, it delivers only items posted after
        // subscribing.
        Subject subject = targets.get(event);
        if (null == subject) {
            subject = PublishSubject.create();
            targets.put(event, subject);
        }
        return subject;
    }

    /**
     * Looks up event among the event keys of every registered target and sends data to each
     * subject it finds. Errors raised while emitting are logged.
     */
    public void post(@NonNull Object event, @NonNull Object data) {
        Observable.from(subjects.entrySet())
                .map(Map.Entry::getValue)
                .filter(ValidateUtil::isNotEmpty)
                .map(map -> map.get(event))
                .filter(subject -> subject != null)
                .subscribe(subject -> subject.onNext(data), ErrorLogUtils::logError);
    }

    /**
     * The target's subscribers stay subscribed, but no later post reaches them.
     */
    public void remove(@NonNull String target) {
        subjects.remove(target);
    }

}
