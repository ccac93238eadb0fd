/*
 * Static helpers for the Robolectric tests: service starts one WebServiceReplacement for the whole
 * run and points ConstantValues.URL at it, and start builds MainActivity through setup. The usual
 * order is start, then loadedList or openArticle, then tap and shown. Each helper idles the main
 * looper, and waitUntil keeps idling, so work posted from worker threads has run before
 * assertions.
 */
package com.brisarix;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;

import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.brisarix.androidenglish.MainActivity;
import com.brisarix.androidenglish.R;
import com.brisarix.fragments.DetailOfArticleFragment;
import com.brisarix.utils.ConstantValues;

import java.io.IOException;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import webservice.WebServiceReplacement;

/** Shared steps of the tests: the web service replacement, the start, waiting for answers. */
public final class AppHarness {

	/**
	 * Static, so one replacement serves every test in the same JVM.
	 */
	private static WebServiceReplacement service;

	/** Starts the replacement with the shipped data file, once, and points the app at it. */
	public static WebServiceReplacement service() {
		if (service == null) {
			try {
				// The path is relative to the working directory the tests run in.
				service = new WebServiceReplacement(Paths.get("stubs/data/articles.tsv"), 0);
			} catch (IOException e) {
				// Turns the checked exception into a test failure.
				throw new AssertionError(e);
			}
		}
		// Set on every call, not only the first.
		ConstantValues.URL = service.url();
		return service;
	}

	/** The app as a user starts it, its list tab loaded. */
	public static MainActivity start() {
		service();
		// setup drives the activity through creation to resumed, as a user launch would.
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** The list tab's list, once the web service's articles are in it. */
	public static ListView loadedList(MainActivity activity) {
		idle();
		ListView list = (ListView) activity.findViewById(R.id.lv_All_articleListID);
		// Waits for exactly 5 rows; any other count times out after 10 seconds.
		waitUntil(() -> list.getAdapter().getCount() == 5);
		return list;
	}

	/** Taps a row of a list or grid, as a user does. */
	public static void tap(AdapterView<?> view, int position) {
		// getView with a null convertView builds a fresh row for the click, and the position
		// doubles as the row id.
		view.performItemClick(view.getAdapter().getView(position, null, view), position, position);
		idle();
	}

	/** Opens an article from the list tab; the detail screen once its answer has arrived. */
	public static DetailOfArticleFragment openArticle(MainActivity activity, int position) {
		tap(loadedList(activity), position);
		TextView title = (TextView) activity.findViewById(R.id.tv_ArticleName_detailFragment);
		// A non-empty title marks that the detail answer has arrived.
		waitUntil(() -> title.getText().length() > 0);
		return (DetailOfArticleFragment) shown(activity);
	}

	public static Fragment shown(MainActivity activity) {
		idle();
		return activity.getSupportFragmentManager().findFragmentById(R.id.frameLayoutmainActivity);
	}

	public static void offline() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, UtilMethods.isInternetAvailable reports false.
		shadowOf(cm).setActiveNetworkInfo(null);
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until condition holds, as answers from worker threads arrive. */
	public static void waitUntil(BooleanSupplier condition) {
		// Checks the condition before the deadline on each pass and sleeps 20 ms between passes,
		// about 500 polls in the 10 seconds.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			idle();
			if (condition.getAsBoolean())
				return;
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
