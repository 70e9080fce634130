package app.device;

import android.os.Handler;
import android.os.Looper;

import java.net.HttpURLConnection;
import java.net.URL;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Runs on its own thread: the server counts as reachable when GET /api/health answers with any
 * HTTP status within 5 seconds. The answer goes to callback on the main looper.
 */
public final class DmsHealthCheck implements Runnable {
    public final Function1<? super Boolean, Unit> callback;

    public DmsHealthCheck(Function1<? super Boolean, Unit> callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        boolean reachable;
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(DmsApi.baseUrl + "/api/health").openConnection();
            try {
                conn.setConnectTimeout(5000);
                conn.setReadTimeout(5000);
                reachable = conn.getResponseCode() != -1;
            } finally {
                conn.disconnect();
            }
        } catch (Exception e) {
            reachable = false;
        }
        new Handler(Looper.getMainLooper()).post(new DeferredInvoker(callback, reachable, 0));
    }
}
