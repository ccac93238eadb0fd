/*
 * onCreate sets the static instance, registers a receiver for the com.brisarix.call.GSMRECEIVER
 * broadcast and then starts push registration, so the receiver is listening before any token
 * broadcast can come. The receiver sends the DeviceToken extra to the web service as a GET.
 * addToRequestQueue tags each request and creates the shared queue on first use.
 */
package com.brisarix.webservices;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.brisarix.androidenglish.ApplicationCardinality;
import com.google.android.gcm.GCMRegistrar;

/**
 * The app's Application: holds the one Volley request queue, registers for push messages, and
 * sends the device token that GCMIntentService broadcasts to the web service.
 */
public class AppController extends Application {

	/**
	 * Set in onCreate; null before the Application has been created.
	 */
	private static AppController mInstance;
	private RequestQueue mRequestQueue;

	@Override
	public void onCreate() {
		super.onCreate();
		mInstance = this;
		registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String url = ApiUrlController.getUrltoSendToken(intent.getStringExtra("DeviceToken"));
				// A GET with the token in the URL; the answer is ignored and the error listener is
				// null, so a failed send is simply dropped.
				addToRequestQueue(new StringRequest(url, new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
					}
				}, null), "token_req");
			}
		}, new IntentFilter("com.brisarix.call.GSMRECEIVER"));
		GCMRegistrar.register(this, ApplicationCardinality.GCM_ID);
	}

	public static synchronized AppController getInstance() {
		return mInstance;
	}

	private RequestQueue getRequestQueue() {
		// Created lazily with the application context, so the queue holds no activity.
		if (mRequestQueue == null) {
			mRequestQueue = Volley.newRequestQueue(getApplicationContext());
		}
		return mRequestQueue;
	}

	public <T> void addToRequestQueue(Request<T> req, String tag) {
		// The tag lets requests of one kind be cancelled together through the queue.
		req.setTag(tag);
		getRequestQueue().add(req);
	}
}
