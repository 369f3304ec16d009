// Replacement for the network library's request (outside code that can't be had).
package com.renvanex.netlibsdk;

import java.util.Map;

public abstract class BaseRequest<T> {
    public interface Listener<T> {
        void onSuccess(T response);

        void onFail(String error);
    }

    final String url;
    String method;
    Map<String, String> params;
    boolean retryConnectionErrors;
    boolean retryServerErrors;
    DefaultRetryPolicy retryPolicy;
    Listener<T> listener;

    protected BaseRequest(String url) {
        this.url = url;
    }

    public void addBody(String httpMethod, Map<String, String> params) {
        this.method = httpMethod;
        this.params = params;
    }

    public void setShouldRetryConnectionErrors(boolean retry) {
        retryConnectionErrors = retry;
    }

    public void setShouldRetryServerErrors(boolean retry) {
        retryServerErrors = retry;
    }

    public void setRetryPolicy(DefaultRetryPolicy retryPolicy) {
        this.retryPolicy = retryPolicy;
    }

    public void setListener(Listener<T> listener) {
        this.listener = listener;
    }

    /** A 2xx answer's body as T; throwing fails the request. */
    protected abstract T parse(String body) throws Exception;
}
