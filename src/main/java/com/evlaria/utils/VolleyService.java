/*
 * A lazily built singleton wraps one Volley request queue and sends POST requests whose form body
 * comes from a map, answering success with the response text and failure with the error message.
 */
package com.evlaria.utils;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.Map;

/**
 * One Volley queue for the app; posts form parameters and answers on the main thread.
 */
public class VolleyService {
    /**
     * Created on the first getInstance call; a later call's context is ignored.
     */
    private static VolleyService instance;
    private final RequestQueue requestQueue;

    public interface Callback {
        void onSuccess(String result);

        void onError(String error);
    }

    private VolleyService(Context context) {
        // The application context is used, so the queue does not keep a caller's activity alive.
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    /**
     * Synchronized, so concurrent first calls still build only one queue.
     */
    public static synchronized VolleyService getInstance(Context context) {
        if (instance == null) {
            instance = new VolleyService(context);
        }
        return instance;
    }

    public void post(String url, final Map<String, String> params, final Callback callback) {
        StringRequest request = new StringRequest(Request.Method.POST, url, callback::onSuccess,
                error -> callback.onError(String.valueOf(error.getMessage()))) {
            @Override
            protected Map<String, String> getParams() {
                // Volley form-encodes this map as the POST body; the map is read when the request
                // is sent, not when it is queued.
                return params;
            }
        };
        requestQueue.add(request);
    }
}
