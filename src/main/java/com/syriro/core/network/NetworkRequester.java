package com.syriro.core.network;

import com.fennotix.volley.ResourceIds;
import com.fennotix.volley.core.exception.NetworkError;
import com.fennotix.volley.core.network.BasicNetwork;
import com.fennotix.volley.core.request.Request;
import com.fennotix.volley.core.response.Response;
import com.fennotix.volley.core.stack.HurlStack;
import com.fennotix.volley.utils.ResourceUtil;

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

    private BasicNetwork client;

    private Hashtable<String, Observable<?>> requests; // Avoid Duplicate Request

    private NetworkRequester() {

    }

    /**
     * Calls with the same request id get the same Observable, and share its one call, while the id
     * is in the map; a subscriber that comes as the call ends still gets its result. The entry is
     * removed before the call's end reaches its subscribers, so a later call builds a new one.
     */
    public <T> Observable<Response<T>> execute(Request<T> request) {
        final String requestId = request.getRequestId();
        Observable<Response<T>> observable;

        if (!requests.containsKey(requestId)) {
            observable = Observable.create((Subscriber<? super Response<T>> subscriber) -> {
                try {
                    Response<T> response = request.parseNetworkResponse(client.performRequest(request));
                    // Code 0 means success. Any other code becomes a NetworkError carrying the
                    // response's message and code.
                    if (response.code == 0) {
                        subscriber.onNext(response);
                        subscriber.onCompleted();
                    } else {
                        NetworkError networkError = new NetworkError();
                        networkError.setErrorMessage(response.getMessage());
                        networkError.setErrorCode(response.code);
                        subscriber.onError(networkError);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception is reported as a 404 error with a localized message.
                    NetworkError networkError = new NetworkError();
                    networkError.setErrorCode(404);
                    networkError.setErrorMessage(ResourceUtil.getString(ResourceIds.Strings.status_errorcode404));
                    subscriber.onError(networkError);
                } finally {
                    // Removed on success and on failure alike, so a failed id can be retried.
                    requests.remove(request.getRequestId());
                }
            }).subscribeOn(Schedulers.io()).doOnTerminate(() -> requests.remove(requestId)).cache();
            requests.put(requestId, observable);
        } else {
            observable = (Observable<Response<T>>) requests.get(requestId);
        }
        return observable;
    }

    public void init() {
        requests = new Hashtable<>();
        client = new BasicNetwork(new HurlStack());
    }
}
