/*
 * Exercises the calendar tab against a local web service replacement that serves a generated
 * tab-separated file. The file and server are built once and kept in a static field, so every test
 * shares them, and the server is stopped after the last test. Each test starts the app, points
 * ConstantValues.URL at that server, opens the calendar tab and keeps its grid. Helpers read the
 * month title, find a day's cell in the static CalendarAdapter.dayString list, and wait until a
 * cell's articles have arrived.
 */
package com.brisarix.fragments;

import static com.brisarix.AppHarness.*;
import static org.junit.Assert.*;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brisarix.DataClasses.DateTimeArticle;
import com.brisarix.DataClasses.MainListOfArticle_DataClass;
import com.brisarix.adapter.CalendarAdapter;
import com.brisarix.androidenglish.MainActivity;
import com.brisarix.androidenglish.R;
import com.brisarix.utils.ConstantValues;

import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import webservice.WebServiceReplacement;

@RunWith(RobolectricTestRunner.class)
public class CalenderArticlesFragmentTest {

	private static WebServiceReplacement service;
	private MainActivity activity;
	private GridView grid;

	/** A data file with articles on the 1st and the 20th of each month from last month on. */
	@Before
	public void openTheCalendar() throws Exception {
		if (service == null) {
			StringBuilder data = new StringBuilder("article_id\n");
			GregorianCalendar day = new GregorianCalendar();
			// Pinning day 1 before stepping back a month stops month arithmetic from clamping, as
			// it would when stepping back from a 31st into a shorter month.
			day.set(Calendar.DAY_OF_MONTH, 1);
			day.add(Calendar.MONTH, -1);
			// Ids 1 to 29 alternate, odd ids on the 1st and even ids on the 20th. The month
			// advances after each even id, so ids 1 and 2 fall in last month, 3 and 4 in this
			// month, and id 29 on the 1st fourteen months after last month.
			for (int id = 1; id < 30; id++) {
				day.set(Calendar.DAY_OF_MONTH, id % 2 == 1 ? 1 : 20);
				String date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day.getTime());
				// Each row holds the id twice, a title made of Article plus the date, the date, a
				// fixed time, two empty fields and an HTML body; assertions compare against the
				// title.
				data.append(id + "\t" + id + "\tArticle " + date + "\t" + date + "\t10:00\t\t\t<p>" + date + "</p>\n");
				if (id % 2 == 0)
					day.add(Calendar.MONTH, 1);
			}
			Path file = Files.createTempFile("calendar", ".tsv");
			Files.write(file, data.toString().getBytes());
			service = new WebServiceReplacement(file, 0);
		}
		activity = start();
		// This is assigned after start(), so the calendar tab opened next sends its requests to
		// this server.
		ConstantValues.URL = service.url();
		activity.findViewById(R.id.radioButtonCalenderTabMainActivity).performClick();
		// Lets the tab's fragment change run before the grid is looked up; without it the grid may
		// not exist yet.
		idle();
		grid = (GridView) activity.findViewById(R.id.gridview);
	}

	@AfterClass
	public static void stop() {
		service.stop();
	}

	private String title() {
		return ((TextView) activity.findViewById(R.id.title)).getText().toString();
	}

	/**
	 * Formats the 1st of the month offset from today. Locale.ENGLISH keeps month names matching
	 * the English title, and pinning day 1 avoids month-end clamping.
	 */
	private static String month(int monthsFromNow, String pattern) {
		GregorianCalendar month = new GregorianCalendar();
		month.set(Calendar.DAY_OF_MONTH, 1);
		month.add(Calendar.MONTH, monthsFromNow);
		return new SimpleDateFormat(pattern, Locale.ENGLISH).format(month.getTime());
	}

	/**
	 * Searches the adapter's static day list for an exact yyyy-MM-dd string. A day outside the
	 * visible cells fails the test with an AssertionError instead of returning an index.
	 */
	private static int position(String date) {
		for (int i = 0; i < CalendarAdapter.dayString.size(); i++)
			if (CalendarAdapter.dayString.get(i).getDateString().equals(date))
				return i;
		throw new AssertionError(date + " not in the grid");
	}

	private void waitForArticles(String date) {
		// A cell's article list stays null until its month's fetch has filled it, so this is how
		// the test knows the data arrived.
		waitUntil(() -> CalendarAdapter.dayString.get(position(date)).getDateArticleListl() != null);
	}

	private String dayList() {
		ListView list = (ListView) activity.findViewById(R.id.litViewArticleItemsListCalenderFragment);
		// Returns an empty string when the selected day lists nothing; otherwise it returns the
		// first article's name.
		return list.getAdapter().getCount() == 0 ? "" : ((MainListOfArticle_DataClass) list.getAdapter().getItem(0)).getArticleName();
	}

	@Test
	public void aMarkedDayListsItsArticlesWhichOpenAndBackReturns() {
		assertEquals(month(0, "MMMM yyyy"), title());
		String day20 = month(0, "yyyy-MM-20");
		waitForArticles(day20);
		// The 20th of this month holds an article, so its date icon is visible, while the 10th
		// holds none and stays invisible.
		assertEquals(View.VISIBLE, grid.getAdapter().getView(position(day20), null, grid).findViewById(R.id.date_icon).getVisibility());
		assertEquals(View.INVISIBLE, grid.getAdapter().getView(position(month(0, "yyyy-MM-10")), null, grid).findViewById(R.id.date_icon).getVisibility());

		tap(grid, position(day20));
		assertEquals("Article " + day20, dayList());
		// Tapping a day without articles leaves the previous day's list in place rather than
		// clearing it.
		tap(grid, position(month(0, "yyyy-MM-10")));
		assertEquals("Article " + day20, dayList());

		tap((ListView) activity.findViewById(R.id.litViewArticleItemsListCalenderFragment), 0);
		TextView articleTitle = (TextView) activity.findViewById(R.id.tv_ArticleName_detailFragment);
		waitUntil(() -> articleTitle.getText().length() > 0);
		assertEquals("Article " + day20, articleTitle.getText().toString());
		// Back must return to the calendar fragment and remove the detail view from the hierarchy.
		activity.findViewById(R.id.btn_back_DetailScreen).performClick();
		assertTrue(shown(activity) instanceof CalenderArticlesFragment);
		assertNull(activity.findViewById(R.id.tv_ArticleName_detailFragment));
	}

	@Test
	public void nextAndPreviousMoveAMonthAndFetchItsArticlesAndRefreshReturns() {
		View next = activity.findViewById(R.id.next);
		next.performClick();
		assertEquals(month(1, "MMMM yyyy"), title());
		waitForArticles(month(1, "yyyy-MM-20"));
		// The next button's tag must read Enable before another click is made, so each month's
		// fetch finishes in turn.
		waitUntil(() -> "Enable".equals(next.getTag()));
		View previous = activity.findViewById(R.id.previous);
		for (int i = 0; i < 2; i++) {
			previous.performClick();
			waitUntil(() -> "Enable".equals(previous.getTag()));
		}
		assertEquals(month(-1, "MMMM yyyy"), title());
		waitForArticles(month(-1, "yyyy-MM-20"));

		// Steps forward, at most 13 clicks, until the title names January, waiting for the tag
		// each time.
		for (int i = 0; i < 13 && !title().startsWith("January"); i++) {
			next.performClick();
			waitUntil(() -> "Enable".equals(next.getTag()));
		}
		assertEquals("January " + (new GregorianCalendar().get(Calendar.YEAR) + 1), title());
		// Refresh brings the calendar back to the current month from wherever it was.
		activity.findViewById(R.id.buttonRefreshAboveLayoutCalenderFragment).performClick();
		assertEquals(month(0, "MMMM yyyy"), title());
	}

	@Test
	public void nextAndPreviousFromTheThirtyFirstMoveOneMonth() {
		// Reaches into the fragment's month field and sets it to the 31st. Stepping from a day the
		// neighbouring month lacks must still land on that neighbouring month, not skip past it.
		GregorianCalendar month = ((CalenderArticlesFragment) shown(activity)).month;
		View next = activity.findViewById(R.id.next);
		month.set(2026, Calendar.JANUARY, 31);
		next.performClick();
		assertEquals("February 2026", title());
		waitUntil(() -> "Enable".equals(next.getTag()));
		month.set(2026, Calendar.MARCH, 31);
		activity.findViewById(R.id.previous).performClick();
		assertEquals("February 2026", title());
	}

	@Test
	public void aTapOnADayOfTheNextMonthMovesThereAndListsThatDay() {
		View next = activity.findViewById(R.id.next);
		int shown = 0;
		// A month that ends on a Saturday shows no day of the next: move on to one that does.
		while (!CalendarAdapter.dayString.get(CalendarAdapter.dayString.size() - 1).getDateString().startsWith(month(shown + 1, "yyyy-MM"))) {
			next.performClick();
			shown++;
			waitUntil(() -> "Enable".equals(next.getTag()));
		}
		String first = month(shown + 1, "yyyy-MM-01");
		// Tapping a day of the following month moves the title there, and that day's article list
		// then loads.
		tap(grid, position(first));
		assertEquals(month(shown + 1, "MMMM yyyy"), title());
		waitUntil(() -> ("Article " + first).equals(dayList()));
	}

	@Test
	public void theGridHoldsWholeWeeksFromSundayToSaturday() {
		RelativeLayout button = new RelativeLayout(activity);
		// Constructing a CalendarAdapter refills the static dayString, which is read right after.
		// Rows run Sunday to Saturday: a month whose 1st is a Sunday starts on its 1st, and 31
		// days plus 4 of the next month fill 5 weeks, which is 35 cells.
		new CalendarAdapter(activity, new GregorianCalendar(2026, Calendar.MARCH, 10), () -> {}, position -> {}, button, button);
		ArrayList<DateTimeArticle> march = CalendarAdapter.dayString;
		assertEquals(35, march.size());
		assertEquals("2026-03-01", march.get(0).getDateString());
		assertEquals("2026-04-04", march.get(34).getDateString());

		// This month's 1st is a Thursday, so the grid starts 4 days back in the previous month; 4
		// + 31 = 35 ends on its own Saturday, the 31st, with no next-month row. The day of the
		// month passed in does not change the grid.
		new CalendarAdapter(RuntimeEnvironment.getApplication(), new GregorianCalendar(2026, Calendar.JANUARY, 31), () -> {}, position -> {}, button, button);
		ArrayList<DateTimeArticle> january = CalendarAdapter.dayString;
		assertEquals(35, january.size());
		assertEquals("2025-12-28", january.get(0).getDateString());
		assertEquals("2026-01-31", january.get(34).getDateString());
	}
}
