/*
 * Covers the picture tab, the help tab, offline guards on the detail and other tabs, and the
 * calendar title after switching to Japanese. Each test starts the app through the harness and
 * switches tabs by clicking their radio buttons. It then inspects the shown fragment, its views,
 * and Robolectric's records of toasts, dialogs and started activities.
 */
package com.brisarix.fragments;

import static com.brisarix.AppHarness.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import com.brisarix.androidenglish.MainActivity;
import com.brisarix.androidenglish.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PicturesAndHelpFragmentTest {

	@Test
	@Config(qualifiers = "xhdpi")
	public void thePictureGridOpensTheTappedArticleAndBackReturns() throws Exception {
		MainActivity activity = start();
		activity.findViewById(R.id.radioButtonImageTabMainActivity).performClick();
		assertTrue(shown(activity) instanceof PicturesFragment);
		GridView grid = (GridView) activity.findViewById(R.id.gridViewCustom);
		waitUntil(() -> grid.getAdapter().getCount() == 5);
		// At this density each grid cell is laid out 230 pixels wide.
		assertEquals(230, grid.getAdapter().getView(0, null, grid).getLayoutParams().width);

		// Cell 3 opens the fourth article; back must then rebuild a grid that still holds all
		// five.
		tap(grid, 3);
		TextView title = (TextView) activity.findViewById(R.id.tv_ArticleName_detailFragment);
		waitUntil(() -> title.getText().length() > 0);
		assertEquals("Ordering Food at a Restaurant", title.getText().toString());
		activity.findViewById(R.id.btn_back_DetailScreen).performClick();
		assertTrue(shown(activity) instanceof PicturesFragment);
		assertEquals(5, ((GridView) activity.findViewById(R.id.gridViewCustom)).getAdapter().getCount());
	}

	@Test
	public void offlineTheScreensShowAToastAndAskNothing() throws Exception {
		MainActivity activity = start();
		loadedList(activity);
		// The network is cut only after the list has loaded, so only later requests find no
		// network.
		offline();
		tap(loadedList(activity), 0);
		assertEquals("Internet is not available", ShadowToast.getTextOfLatestToast());
		// Offline, the picture, share and favourite buttons all do nothing: favourite stays
		// unchecked and no dialog was ever shown.
		activity.findViewById(R.id.btn_image_detailScreen).performClick();
		activity.findViewById(R.id.btn_share_detailScreen).performClick();
		CheckBox favourite = (CheckBox) activity.findViewById(R.id.btn_faviourite);
		favourite.performClick();
		assertFalse(favourite.isChecked());
		assertNull(ShadowDialog.getLatestDialog());
		// Clearing the toast record ensures that the next assertion sees a toast from the next
		// tab, not the earlier one.
		ShadowToast.reset();
		activity.findViewById(R.id.radioButtonImageTabMainActivity).performClick();
		idle();
		assertEquals("Internet is not available", ShadowToast.getTextOfLatestToast());
		assertEquals(0, ((GridView) activity.findViewById(R.id.gridViewCustom)).getAdapter().getCount());
		ShadowToast.reset();
		activity.findViewById(R.id.radioButtonHelpTabMainActivity).performClick();
		idle();
		activity.findViewById(R.id.btn_helpScreen_review_app).performClick();
		assertEquals("Internet is not available", ShadowToast.getTextOfLatestToast());
		// Offline, the review button starts no activity.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void helpShowsTheBundledPageAndReviewOpensTheStorePage() throws Exception {
		MainActivity activity = start();
		activity.findViewById(R.id.radioButtonHelpTabMainActivity).performClick();
		HelpFragment help = (HelpFragment) shown(activity);
		WebView page = (WebView) activity.findViewById(R.id.webviewID);
		// Help loads a page bundled in the app's assets, and the asset must exist.
		assertEquals("file:///android_asset/help/HelpInEnglish.html", shadowOf(page).getLastLoadedUrl());
		assertNotNull(activity.getAssets().open("help/HelpInEnglish.html"));
		activity.findViewById(R.id.btn_helpScreen_review_app).performClick();
		assertEquals("market://details?id=com.brisarix.androidenglish", shadowOf(activity).getNextStartedActivity().getDataString());

		Fragment added = new PicturesFragment();
		// Replacing twice with the same fragment must leave one back stack entry, with the
		// fragment findable by its class name as tag.
		help.replace_fragment(added);
		idle();
		help.replace_fragment(added);
		idle();
		assertSame(added, activity.getSupportFragmentManager().findFragmentByTag(PicturesFragment.class.getName()));
		assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
	}

	@Test
	public void afterUpdateLanguageToJapaneseTheCalendarTitleIsJapanese() throws Exception {
		MainActivity activity = start();
		// Switching the language before the calendar opens makes its title use Japanese month
		// names, matched against the JDK's own Japanese format of today.
		activity.updateLanguageToJapanese();
		activity.findViewById(R.id.radioButtonCalenderTabMainActivity).performClick();
		idle();
		String month = new SimpleDateFormat("MMMM yyyy", Locale.JAPANESE).format(new Date());
		assertEquals(month, ((TextView) activity.findViewById(R.id.title)).getText().toString());
	}
}
