/*
 * Two static helpers: a connectivity check through ConnectivityManager and a blocking HTTP GET
 * that reads the whole body into memory.
 */
package com.brisarix.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UtilMethods {

	/**
	 * True when the system reports a connected network.
	 */
	public static boolean isInternetAvailable(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo is null when there is no network, which counts as offline;
		// AppHarness.offline uses that case.
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		return networkInfo != null && networkInfo.isConnected();
	}

	/**
	 * HTTP GET of url; the body as a String, or null when the request fails. Blocks, so it is
	 * called off the UI thread.
	 */
	public static String getResponce(String url) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			// For error statuses such as 404 this throws, so those requests also return null.
			InputStream input = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// Reads in 4 KB blocks until -1 marks the end; the output buffer grows as needed.
			for (int read; (read = input.read(buffer)) != -1;) {
				body.write(buffer, 0, read);
			}
			input.close();
			// Decodes as UTF-8 whatever charset the response declares.
			return body.toString("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
