/*
 * Static front for the shared RxEventBus that keys each subscription by the tag object's class and
 * hash code.
 */
package com.syriro.core.app;

import android.support.annotation.NonNull;

import com.syriro.core.eventbus.RxEventBus;

import rx.Observable;

public class RxBusHelper {

    public final static RxEventBus bus = RxEventBus.getInstance();

    public static <T> Observable<T> observe(Object tag, @NonNull String event, @NonNull Class<T> clazz) {
        // The key is the canonical class name followed by the hashCode, so a.B with hash 42 gives
        // a.B42. unregister must be given the same tag to remove it.
        return bus.observe(tag.getClass().getCanonicalName() + tag.hashCode(), event,clazz);
    }

    public static void unregister(@NonNull Object tag) {
        bus.remove(tag.getClass().getCanonicalName() + tag.hashCode());
    }

    public static void post(@NonNull String event, @NonNull Object data) {
        // The event name is passed on unchanged and is matched in RxEventBus.post.
        bus.post(event, data);
    }

}
