// Replacement for the network library's queue (outside code that can't be had): each request on a
// thread of its own, over HttpURLConnection, the time-out growing by the multiplier at each retry.
package com.renvanex.netlibsdk;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.stream.Collectors;

public class NetlibSdk {
    private static final NetlibSdk INSTANCE = new NetlibSdk();

    public static NetlibSdk getInstance() {
        return INSTANCE;
    }

    public <T> void add(BaseRequest<T> request) {
        new Thread(() -> execute(request)).start();
    }

    private <T> void execute(BaseRequest<T> request) {
        String query = request.params.entrySet().stream()
                .map(e -> URLEncoder.encode(e.getKey(), StandardCharsets.UTF_8) + "=" + URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8))
                .collect(Collectors.joining("&"));
        boolean post = request.method.equalsIgnoreCase("POST");
        String url = post ? request.url : request.url + "?" + query;
        float timeout = request.retryPolicy.timeoutMs;
        for (int retries = 0; ; retries++) {
            String error;
            boolean retry;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout((int) timeout);
                connection.setReadTimeout((int) timeout);
                connection.setRequestMethod(request.method);
                if (post) {
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(query.getBytes(StandardCharsets.UTF_8));
                    }
                }
                int status = connection.getResponseCode();
                if (status / 100 == 2) {
                    T response;
                    try {
                        response = request.parse(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
                    } catch (Exception e) {
                        request.listener.onFail("bad response: " + e.getMessage());
                        return;
                    }
                    request.listener.onSuccess(response);
                    return;
                }
                error = "HTTP " + status;
                retry = status >= 500 && request.retryServerErrors;
            } catch (IOException e) {
                error = e.toString();
                retry = request.retryConnectionErrors;
            }
            if (!retry || retries == request.retryPolicy.maxRetries) {
                request.listener.onFail(error);
                return;
            }
            timeout += timeout * request.retryPolicy.backoffMultiplier;
        }
    }
}
