package com.syriro.core.network;

import com.fennotix.volley.core.b.b_2;
import com.fennotix.volley.core.exception.NetworkError;
import com.fennotix.volley.core.request.Request;
import com.fennotix.volley.utils.c;

import java.util.Hashtable;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * init() must run before execute, since requests and client stay null until then.
 */
public class NetworkRequester {

    public static final NetworkRequester INSTANCE;

    static {
        INSTANCE = new NetworkRequester();
    }

    private b_2 client;

    private Hashtable<String, Observable<?>> requests; // Avoid Duplicate Request

    private NetworkRequester() {

    }

    /**
     * Calls with the same request id get the same Observable while the id is in the map. The entry
     * is removed once the work ends, so a later call builds a new one.
     */
    public <T> Observable<com.fennotix.volley.core.response.b_2<T>> execute(Request<T> request) {
        final String requestId = request.o();
        Observable<com.fennotix.volley.core.response.b_2<T>> observable;

        if (!requests.containsKey(requestId)) {
            observable = Observable.create((Subscriber<? super com.fennotix.volley.core.response.b_2<T>> subscriber) -> {
                try {
                    com.fennotix.volley.core.response.b_2<T> inlineResponse = request.a(client.a(request));
                    // Code 0 means success. Any other code becomes a NetworkError carrying the
                    // response's message and code.
                    if (inlineResponse.a == 0) {
                        subscriber.onNext(inlineResponse);
                        subscriber.onCompleted();
                    } else {
                        NetworkError networkError = new NetworkError();
                        networkError.a(inlineResponse.a());
                        networkError.a(inlineResponse.a);
                        subscriber.onError(networkError);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception is reported as a 404 error with a localized message.
                    NetworkError networkError = new NetworkError();
                    networkError.a(404);
                    networkError.a(c.a(com.fennotix.volley.a_2.a_3.status_errorcode404));
                    subscriber.onError(networkError);
                } finally {
                    // Removed on success and on failure alike, so a failed id can be retried.
                    requests.remove(request.o());
                }
            }).subscribeOn(Schedulers.io());
            requests.put(requestId, observable);
        } else {
            observable = (Observable<com.fennotix.volley.core.response.b_2<T>>) requests.get(requestId);
        }
        return observable;
    }

    public void init() {
        requests = new Hashtable<>();
        com.fennotix.volley.core.e.b_2 coreStack = new com.fennotix.volley.core.e.b_2();
        client = new b_2(coreStack);
    }
}
