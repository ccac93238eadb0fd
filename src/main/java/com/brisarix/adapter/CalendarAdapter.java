/*
 * Backs the month calendar grid: refreshDays builds one DateTimeArticle per cell, publishes the
 * cells in the static dayString list that getCount, getItem and getView read, and asks
 * GetMonthArticles for the month's articles. When the JSON array arrives, fillArticles attaches
 * each article to the cell with its date, the grid is redrawn, the month buttons are tagged
 * Enable, and a date chosen before the month changed is selected again through autoUpdateList.
 * Selection is kept both as the marked view and as its date string, so a recycled view is
 * re-marked by date.
 */
package com.brisarix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.brisarix.AppInterfaces.AutoUpadteList;
import com.brisarix.AppInterfaces.ListCleaner;
import com.brisarix.DataClasses.DateTimeArticle;
import com.brisarix.DataClasses.MainListOfArticle_DataClass;
import com.brisarix.androidenglish.R;
import com.brisarix.webservices.ApiUrlController;
import com.brisarix.webservices.GetMonthArticles;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Month grid of whole weeks, Sunday first: the last days of the month before fill the first row
 * and the first days of the month after the last. Each cell's articles come from the web service
 * once the month's answer arrives.
 */
public class CalendarAdapter extends BaseAdapter
{
	/**
	 * One entry a grid cell, its DateString "yyyy-MM-dd".
	 */
	public static ArrayList<DateTimeArticle> dayString = new ArrayList<DateTimeArticle>();

	private Context context;
	/**
	 * The month on show; refreshDays only reads it through clones, so it never moves this calendar
	 * itself.
	 */
	private GregorianCalendar month;
	private ListCleaner listCleaner;
	private AutoUpadteList autoUpdateList;
	/**
	 * Both are tagged Enable after every answer or error, so a month change is possible again once
	 * the request has ended.
	 */
	private RelativeLayout next, previous;
	private View selectedView;
	/**
	 * Date string of the marked cell; getView compares each cell's date with it, so the mark
	 * follows the date through view recycling and refreshes.
	 */
	private String selectedDate;
	/**
	 * When true, the date in nextMonthSelectedDate is not selected again when the month's answer
	 * arrives.
	 */
	private boolean isNextorPreviousClick;
	private String nextMonthSelectedDate;
	/**
	 * Locale.US keeps the digits ASCII whatever the device locale, because these strings are
	 * compared with equals against article_date.
	 */
	private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

	/**
	 * Calls refreshDays at once, so the first request is sent during construction; listCleaner is
	 * used right away, and the rest must be set before the answer arrives.
	 */
	public CalendarAdapter(Context context, GregorianCalendar month, ListCleaner listCleaner,
			AutoUpadteList autoUpdateList, RelativeLayout next, RelativeLayout previous)
	{
		this.context = context;
		this.month = month;
		this.listCleaner = listCleaner;
		this.autoUpdateList = autoUpdateList;
		this.next = next;
		this.previous = previous;
		refreshDays();
	}

	@Override
	public int getCount()
	{
		// Reads the static list, so every instance shares one cell list and the count changes as
		// soon as any refreshDays replaces it.
		return dayString.size();
	}

	@Override
	public Object getItem(int position)
	{
		return dayString.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	/**
	 * Rebuilds the cells for month, empties the day list and asks for the month's articles.
	 */
	public void refreshDays()
	{
		// A new list for each call, captured by the callback, so a late answer fills the cells it
		// was asked for.
		final ArrayList<DateTimeArticle> days = new ArrayList<DateTimeArticle>();
		GregorianCalendar day = (GregorianCalendar) month.clone();
		// Steps back to the Sunday on or before the 1st: DAY_OF_WEEK runs from 1 for Sunday to 7,
		// so a month whose 1st is a Wednesday (4) moves back 3 days.
		day.set(GregorianCalendar.DAY_OF_MONTH, 1);
		day.add(GregorianCalendar.DAY_OF_MONTH, GregorianCalendar.SUNDAY - day.get(GregorianCalendar.DAY_OF_WEEK));
		GregorianCalendar lastDay = (GregorianCalendar) month.clone();
		lastDay.set(GregorianCalendar.DAY_OF_MONTH, month.getActualMaximum(GregorianCalendar.DAY_OF_MONTH));
		// Stops only past the last day and on a Sunday, so the grid ends on a full week: a 30-day
		// month starting on Wednesday gives 3 leading days, 30 days and 2 trailing days, 35 cells;
		// a 28-day month starting on Sunday gives exactly 28.
		while (!day.after(lastDay) || day.get(GregorianCalendar.DAY_OF_WEEK) != GregorianCalendar.SUNDAY)
		{
			DateTimeArticle cell = new DateTimeArticle();
			cell.setDateString(dateFormat.format(day.getTime()));
			days.add(cell);
			day.add(GregorianCalendar.DAY_OF_MONTH, 1);
		}
		// Published before the request, so the grid shows empty cells at once and the previous
		// cells are dropped.
		dayString = days;
		// Runs on every refresh, the first one inside the constructor included.
		listCleaner.clearList();

		// Calendar MONTH is zero-based, so the +1 sends 1 for January.
		String url = ApiUrlController.getUrlArticlesMonthWise(String.valueOf(month.get(GregorianCalendar.MONTH) + 1),
				String.valueOf(month.get(GregorianCalendar.YEAR)));
		new GetMonthArticles(context).getMonthArticleListData(url, new Response.Listener<JSONArray>() {
			@Override
			public void onResponse(JSONArray response) {
				fillArticles(days, response);
				notifyDataSetChanged();
				enableMonthButtons();
				// days == dayString tells whether this answer still belongs to the grid on show;
				// after a newer refreshDays, a stale answer only fills its own cells and selects
				// nothing.
				if (!isNextorPreviousClick && nextMonthSelectedDate != null && days == dayString)
				{
					// Cell dates are unique within one grid, so at most one cell matches and
					// updateList runs at most once.
					for (int i = 0; i < days.size(); i++)
					{
						if (days.get(i).getDateString().equals(nextMonthSelectedDate))
						{
							selectedDate = nextMonthSelectedDate;
							// The index passed is the cell's position in dayString.
							autoUpdateList.updateList(i);
						}
					}
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// On failure the cells stay without articles and only the buttons are tagged
				// again.
				enableMonthButtons();
			}
		});
	}

	/**
	 * Gives each cell the articles whose article_date is its date; a "message" entry ends the list.
	 */
	private void fillArticles(ArrayList<DateTimeArticle> days, JSONArray response)
	{
		// Any JSON error stops the filling at that entry; articles already attached stay, and
		// onResponse still redraws.
		try {
			for (int i = 0; i < response.length(); i++)
			{
				JSONObject jsonObject = response.getJSONObject(i);
				// An entry with a message key ends the loop, and entries after it are skipped too.
				if (jsonObject.has("message"))
					return;
				MainListOfArticle_DataClass article = new MainListOfArticle_DataClass();
				article.setArticleName(jsonObject.getString("article_title"));
				// Must be in yyyy-MM-dd form to match a cell; dates outside the grid's weeks match
				// no cell and the article is dropped.
				article.setDate(jsonObject.getString("article_date"));
				article.setSerialNumber(jsonObject.getString("article_title_number"));
				article.setTime(jsonObject.getString("article_time"));
				article.setPicUrl(jsonObject.getString("article_image"));
				article.setArticle_id(jsonObject.getString("article_id"));
				// Each article scans every cell, at most 42 for six weeks, and the dates being
				// unique it lands in at most one.
				for (DateTimeArticle cell : days)
				{
					if (cell.getDateString().equals(article.getDate()))
					{
						// The list is created on first use; a cell without articles keeps null,
						// which getView treats like an empty list.
						if (cell.getDateArticleListl() == null)
							cell.setDateArticleListl(new ArrayList<MainListOfArticle_DataClass>());
						cell.getDateArticleListl().add(article);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void enableMonthButtons()
	{
		next.setTag("Enable");
		previous.setTag("Enable");
	}

	/**
	 * Marks the tapped cell and unmarks the one marked before.
	 */
	public void setSelected(View view)
	{
		// The previously marked view, if any, goes back to the plain cell colour.
		if (selectedView != null)
			selectedView.setBackgroundResource(R.color.calendar_cell);
		view.setBackgroundResource(R.color.calendar_selected);
		selectedView = view;
		// The tag is the date string that getView sets, so view must be one that getView returned.
		selectedDate = (String) view.getTag();
	}

	public void setNextorPreviousClick(boolean isNextorPreviousClick)
	{
		this.isNextorPreviousClick = isNextorPreviousClick;
	}

	/**
	 * The tapped date, shown with its articles once its month's answer arrives.
	 */
	public void setNextMonthSelectedDate(String nextMonthSelectedDate)
	{
		this.nextMonthSelectedDate = nextMonthSelectedDate;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// A recycled view is reused, so every field below is set again for the new position.
		if (convertView == null)
			convertView = LayoutInflater.from(context).inflate(R.layout.calendar_item, parent, false);
		DateTimeArticle day = dayString.get(position);
		// Compared with MONTH + 1, the one-based number, so leading and trailing cells from the
		// neighbouring months get the other-month colour.
		boolean isThisMonth = day.getMonth() == month.get(GregorianCalendar.MONTH) + 1;
		TextView dayView = (TextView) convertView.findViewById(R.id.date);
		dayView.setText(String.valueOf(day.getDay()));
		dayView.setTextColor(context.getResources().getColor(isThisMonth ? android.R.color.black : R.color.calendar_other_month));
		boolean hasArticles = day.getDateArticleListl() != null && day.getDateArticleListl().size() > 0;
		convertView.findViewById(R.id.date_icon).setVisibility(hasArticles ? View.VISIBLE : View.INVISIBLE);
		// getDateString is called on the cell, so a null selectedDate simply gives false.
		boolean isSelected = day.getDateString().equals(selectedDate);
		convertView.setBackgroundResource(isSelected ? R.color.calendar_selected : R.color.calendar_cell);
		// Keeps selectedView pointing at whichever view now shows the selected date, so
		// setSelected unmarks the right one after scrolling.
		if (isSelected)
			selectedView = convertView;
		convertView.setTag(day.getDateString());
		return convertView;
	}
}
