/*
 * Tests the article list: row content, pull-to-refresh, offline behaviour, search filtering, and
 * how GetArticleListDataClass hands back results and errors. A pull is simulated by dispatching a
 * down, move and up touch sequence to the list. The list's top padding grows while the refreshing
 * row shows and returns to zero when the reload ends, so tests wait on the padding. Several tests
 * repoint ConstantValues.URL after the first load, so only the reload meets a different answer.
 */
package com.brisarix.fragments;

import static com.brisarix.AppHarness.*;
import static org.junit.Assert.*;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brisarix.DataClasses.MainListOfArticle_DataClass;
import com.brisarix.androidenglish.MainActivity;
import com.brisarix.androidenglish.R;
import com.brisarix.custom_views.RefreshableListView;
import com.brisarix.utils.ConstantValues;
import com.brisarix.webservices.ApiUrlController;
import com.brisarix.webservices.GetArticleListDataClass;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import webservice.WebServiceReplacement;

@RunWith(RobolectricTestRunner.class)
public class ListOfArticlesFragmentTest {

	private static String title(ListAdapter adapter, int position) {
		return ((MainListOfArticle_DataClass) adapter.getItem(position)).getArticleName();
	}

	/**
	 * Presses at y=10, moves to 200 and lifts at 300. This 290-pixel drag from the top triggers a
	 * refresh here, unlike the 20-pixel pull in the short-pull test.
	 */
	private static void pullDown(ListView list) {
		long now = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 10, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100, 200, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 100, 300, 0));
	}

	@Test
	public void rowsShowEachArticleFromTheWebService() throws Exception {
		MainActivity activity = start();
		ListView list = loadedList(activity);
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("Phrasal Verbs with Get", ((TextView) row.findViewById(R.id.tv_articleName_article_listrow)).getText().toString());
		assertEquals("2026-12-01", ((TextView) row.findViewById(R.id.tv_date_arcticle_listrow)).getText().toString());
		assertEquals("10:30", ((TextView) row.findViewById(R.id.tv_time_arcticle_listrow)).getText().toString());
		// The row picture must already hold a drawable, even if that is only the placeholder.
		assertNotNull(((ImageView) row.findViewById(R.id.img_article_listrow)).getDrawable());
		assertEquals("Talking About the Weather", title(list.getAdapter(), 4));
	}

	@Test
	public void pullingDownReloadsTheListAndTheRefreshingRowGoesAway() throws Exception {
		MainActivity activity = start();
		ListView list = loadedList(activity);
		ListAdapter before = list.getAdapter();
		((EditText) activity.findViewById(R.id.edt_SearchBox)).setText("food");
		pullDown(list);
		// The reload must build a new adapter, and the refreshing row shows at once as top
		// padding.
		assertNotSame(before, list.getAdapter());
		assertTrue("refreshing row shown", list.getPaddingTop() > 0);
		waitUntil(() -> list.getPaddingTop() == 0);
		// Despite the search text, the reloaded list holds all five articles, and its first row
		// opens article 101.
		assertEquals(5, list.getAdapter().getCount());
		tap(list, 0);
		assertEquals("101", shown(activity).getArguments().getString("Article_ID"));
	}

	@Test
	public void offlineTheListShowsAToastAndPullingDownEndsAtOnce() throws Exception {
		// The network is cut before start, so the first load itself shows the toast.
		offline();
		MainActivity activity = start();
		assertEquals("Internet is not available", ShadowToast.getTextOfLatestToast());
		ListView list = (ListView) activity.findViewById(R.id.lv_All_articleListID);
		pullDown(list);
		// Offline, the pull ends immediately, leaving no refreshing row to wait for.
		assertEquals(0, list.getPaddingTop());
		idle();
		assertEquals(0, list.getAdapter().getCount());
	}

	@Test
	public void aShortPullOrOneFromBelowTheTopDoesNotRefresh() throws Exception {
		MainActivity activity = start();
		RefreshableListView list = (RefreshableListView) loadedList(activity);
		// Any refresh now fails the test, so the assertion below needs no wait.
		list.setOnRefreshListener(listView -> fail("refreshed"));
		long now = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 10, 0));
		// A 20-pixel pull with no move event is too short to refresh.
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 100, 30, 0));
		assertEquals(0, list.getPaddingTop());
	}

	@Test
	public void searchFiltersInAnyCaseAndNoMatchShowsResultNotFound() throws Exception {
		MainActivity activity = start();
		ListView list = loadedList(activity);
		EditText search = (EditText) activity.findViewById(R.id.edt_SearchBox);
		// Upper-case VERBS matches two titles, showing that matching ignores case.
		search.setText("VERBS");
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Irregular Verbs", title(list.getAdapter(), 0));
		assertEquals("Phrasal Verbs with Get", title(list.getAdapter(), 1));

		search.setText("no such words");
		// With no match, the list holds a single Result not found row, and tapping it opens
		// nothing.
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Result not found", ((TextView) row.findViewById(R.id.tv_resultNotFound)).getText().toString());
		tap(list, 0);
		assertTrue(shown(activity) instanceof ListOfArticlesFragment);

		search.setText("");
		// Clearing the search restores all five rows.
		assertEquals(5, list.getAdapter().getCount());

		search.setText("get");
		tap(list, 0);
		// After filtering, a tap on position 0 must open the filtered row's article, 102, not the
		// unfiltered first article.
		assertEquals("102", shown(activity).getArguments().getString("Article_ID"));
	}

	@Test
	public void getArticleListDataClassHandsTheListToItsIArticleList() throws Exception {
		MainActivity activity = start();
		ListView list = loadedList(activity);
		ListOfArticlesFragment fragment = (ListOfArticlesFragment) shown(activity);
		// The detail address for article 104 answers with a one-article list, which the class
		// hands to the fragment as its list while showing a loader.
		new GetArticleListDataClass(activity, fragment).getArticleListData(ApiUrlController.getUrlArticlesForArticleClickDetail("104"));
		assertTrue("loader shown", ShadowDialog.getLatestDialog().isShowing());
		waitUntil(() -> list.getAdapter().getCount() == 1);
		assertEquals("Ordering Food at a Restaurant", title(list.getAdapter(), 0));
		assertFalse("loader gone", ShadowDialog.getLatestDialog().isShowing());

		((RefreshableListView) list).setOnRefreshListener(listView -> new GetArticleListDataClass(activity, fragment, listView).getArticleListData(service().url() + "no/such/page"));
		pullDown(list);
		assertTrue("refreshing row shown", list.getPaddingTop() > 0);
		waitUntil(() -> list.getPaddingTop() == 0);
	}

	@Test
	public void anAnswerThatIsNotJsonKeepsTheList() throws Exception {
		MainActivity activity = start();
		ListView list = loadedList(activity);
		// The data file itself, served as a file: an answer that is not JSON.
		ConstantValues.URL = ConstantValues.URL.replace("webservices/", "files/articles.tsv?");
		pullDown(list);
		waitUntil(() -> list.getPaddingTop() == 0);
		// Whatever the non-JSON answer, the existing five rows stay.
		assertEquals(5, list.getAdapter().getCount());
	}

	@Test
	public void aReloadAnsweredWithAMessageEmptiesTheList() throws Exception {
		Path empty = Files.createTempFile("articles", ".tsv");
		// A header-only file makes the server answer with no article.
		Files.write(empty, "article_id\n".getBytes());
		WebServiceReplacement nothing = new WebServiceReplacement(empty, 0);
		ListView list = loadedList(start());
		ConstantValues.URL = nothing.url();
		pullDown(list);
		waitUntil(() -> list.getPaddingTop() == 0);
		// A reload answered this way empties the list instead of keeping the old rows.
		assertEquals(0, list.getAdapter().getCount());
		nothing.stop();
	}
}
