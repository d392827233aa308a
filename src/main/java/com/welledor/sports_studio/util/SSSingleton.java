package com.welledor.sports_studio.util;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

/**
 * Holds the app's one Volley RequestQueue, made from the application context. When the system
 * property sheets.url is set, requests to the Google Sheets API go to that address instead, so
 * that a run here reaches the stand-in on this machine; unset, URLs go out as they are.
 */
public class SSSingleton {
    private static final String SHEETS_API = "https://sheets.googleapis.com";
    private static SSSingleton mInstance;
    private RequestQueue mRequestQueue;

    private SSSingleton(Context context) {
        mRequestQueue = Volley.newRequestQueue(context.getApplicationContext(), new HurlStack(new HurlStack.UrlRewriter() {
            @Override
            public String rewriteUrl(String originalUrl) {
                String sheetsUrl = System.getProperty("sheets.url");
                if (sheetsUrl != null && originalUrl.startsWith(SHEETS_API)) {
                    return sheetsUrl + originalUrl.substring(SHEETS_API.length());
                }
                return originalUrl;
            }
        }));
    }

    public static synchronized SSSingleton getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new SSSingleton(context);
        }
        return mInstance;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        mRequestQueue.add(req);
    }
}
