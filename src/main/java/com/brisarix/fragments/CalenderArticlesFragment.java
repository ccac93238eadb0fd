/*
 * Shows a month calendar grid, the month's name as a title, and a list of the articles for a
 * chosen day. CalendarAdapter supplies the grid cells and each day's articles. It is built on the
 * shared month calendar and receives this fragment, which implements ListCleaner and
 * AutoUpadteList. The previous and next controls move month in place and then call
 * refreshCalendar, while the refresh button starts a new adapter on the current date. Tapping an
 * article adds a DetailOfArticleFragment over the activity's frame, with a back-stack entry.
 */
package com.brisarix.fragments;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brisarix.AppInterfaces.AutoUpadteList;
import com.brisarix.AppInterfaces.ListCleaner;
import com.brisarix.DataClasses.MainListOfArticle_DataClass;
import com.brisarix.adapter.CalendarAdapter;
import com.brisarix.adapter.CalenderArticleListForDateAtapter;
import com.brisarix.androidenglish.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.Locale;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class CalenderArticlesFragment  extends Fragment implements ListCleaner,View.OnClickListener,AutoUpadteList
{
	/**
	 * Month navigation changes this calendar in place, and refreshCalendar then asks the adapter
	 * to rebuild its days.
	 */
	public GregorianCalendar month;
	public  static boolean isOnCreate=true;
	public   CalendarAdapter adapter;
	TextView title;
	ArrayList<String> date;
	
	GridView gridview;
	private RelativeLayout next,previous;
	private ImageButton refreshButton;
	private ListView articleListView;
	/**
	 * Set in onAttach, which runs before onCreateView, so the adapters built there get the
	 * activity.
	 */
	private Context context;
	/**
	 * One backing list is reused for the day list: it is cleared, refilled, then wrapped in a new
	 * adapter each time.
	 */
	private ArrayList<MainListOfArticle_DataClass> dateArticleList =new ArrayList<MainListOfArticle_DataClass>();
	
	public int isCalendarRestored=1;
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) 
	{
		View baseView=inflater.inflate(R.layout.calendar, container, false);
		// Sets the whole process's default locale to US each time the view is created; the title
		// formats name their locale explicitly, so this does not affect them.
		Locale.setDefault(Locale.US);
		// The cast holds because the default locale was just set to US, for which getInstance
		// gives a Gregorian calendar at the current date and time.
		month = (GregorianCalendar) GregorianCalendar.getInstance();
		articleListView = (ListView) baseView.findViewById(R.id.litViewArticleItemsListCalenderFragment);
		next = (RelativeLayout) baseView.findViewById(R.id.next);
		previous = (RelativeLayout) baseView.findViewById(R.id.previous);
		// Both controls start as "Enable", so the first click on each is accepted.
		next.setTag("Enable");
		previous.setTag("Enable");
		
		articleListView.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) 
			{
				FragmentManager fragmentManager=getActivity().getSupportFragmentManager();
				FragmentTransaction fragmentTransaction=fragmentManager.beginTransaction();
				DetailOfArticleFragment detailFragment=new DetailOfArticleFragment();
				Bundle singleArticleDataBundle =new Bundle();
				singleArticleDataBundle.putString("Article_ID",((MainListOfArticle_DataClass)articleListView.getAdapter().getItem(position)).getArticle_id());
				detailFragment.setArguments(singleArticleDataBundle);
				// The detail is added rather than replaced, so the calendar stays beneath it and
				// Back removes it; MainActivity's tab switch also pops one back-stack entry.
				fragmentTransaction.add(R.id.frameLayoutmainActivity, detailFragment);
				fragmentTransaction.addToBackStack("previous");
				fragmentTransaction.commit();
			}
		});


		adapter = new CalendarAdapter(context, month,this,this,next,previous);
		gridview = (GridView) baseView.findViewById(R.id.gridview);
		gridview.setAdapter(adapter);
		title  = (TextView) baseView.findViewById(R.id.title);
		SimpleDateFormat sdf;
		// Any Japanese locale, the bare "ja" that MainActivity sets or "ja_JP", gives a Japanese title.
		if(getResources().getConfiguration().locale.getLanguage().equals(Locale.JAPANESE.getLanguage()))
			sdf =new SimpleDateFormat("MMMM yyyy", Locale.JAPANESE);
		else
			sdf =new SimpleDateFormat("MMMM yyyy", Locale.ENGLISH);
		title.setText(sdf.format(month.getTime()));
		refreshButton=(ImageButton)baseView.findViewById(R.id.buttonRefreshAboveLayoutCalenderFragment);
		refreshButton.setOnClickListener(this);

		previous.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				// The tag is compared trimmed and case-insensitively; once it is set to "Disable",
				// later clicks are ignored until it is set back to "Enable".
				if((previous.getTag().toString()).trim().equalsIgnoreCase("Enable"))
				{
					isOnCreate=true;
					previous.setTag("Disable");
					// The adapter is marked before refreshCalendar runs refreshDays; a grid tap
					// resets the mark to false.
					adapter.setNextorPreviousClick(true);
					setPreviousMonth();
					refreshCalendar();
				}
			}
		});


		next.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v)
			{
				if((next.getTag().toString()).trim().equalsIgnoreCase("Enable"))
				{
					isOnCreate=true;
					next.setTag("Disable");
					adapter.setNextorPreviousClick(true);
					setNextMonth();
					refreshCalendar();
				}
			}
		});

		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
			@TargetApi(Build.VERSION_CODES.HONEYCOMB)
			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) 
			{
				date = new ArrayList<String>();
				 ((CalendarAdapter)parent.getAdapter()).setSelected(v);
				 // CalendarAdapter.dayString is static and indexed by grid position; the day is
				 // the third dash-separated field of the date string, so a field "05" loses its
				 // leading zero and parses to 5.
				 String selectedGridDate = CalendarAdapter.dayString.get(position).getDateString();
				 ((CalendarAdapter)parent.getAdapter()).setNextorPreviousClick(false);
				 ((CalendarAdapter)parent.getAdapter()).setNextMonthSelectedDate(selectedGridDate);
				 String gridvalueString = selectedGridDate.split("-")[2].replaceFirst("^0*", "");
				 int gridvalue = Integer.parseInt(gridvalueString);

				 // Cells at the start/end of the grid belong to the neighbouring months
				 if ((gridvalue > 10) && (position < 8))
				 {
					 // For example, a cell at position 2 showing day 29 sits in the first row and
					 // belongs to the month before, so the calendar steps back instead of listing
					 // articles.
					 setPreviousMonth();
					 refreshCalendar();
				 } else if ((gridvalue < 7) && (position > 28)) 
				 {
					 // Likewise, a cell past position 28 showing day 3 belongs to the next month;
					 // these neighbouring-month cells never fill the article list.
					 setNextMonth();
					 refreshCalendar();

				 } else if((CalendarAdapter.dayString.get(position).getDateArticleListl()!=null)&&((CalendarAdapter.dayString.get(position).getDateArticleListl().size()>0)))
				 {

					 // Only a day with at least one article replaces the list; tapping an empty
					 // day leaves the last day's articles showing.
					 dateArticleList.clear();
					 dateArticleList.addAll(CalendarAdapter.dayString.get(position).getDateArticleListl());
					 articleListView.setAdapter(new CalenderArticleListForDateAtapter(context, R.layout.layout_article_calander_fragment, dateArticleList));
				 }
			}
		});
		return baseView;

	}

	@Override
	public void onStart() {
		super.onStart();
	}
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.context=activity;
	}

	protected void setNextMonth() 
	{
		// December rolls over to January of the next year, day 1. Otherwise MONTH is added to, and
		// a day past the new month's end becomes its last day.
		if (month.get(GregorianCalendar.MONTH) == month.getActualMaximum(GregorianCalendar.MONTH)) {
			month.set((month.get(GregorianCalendar.YEAR) + 1),
					month.getActualMinimum(GregorianCalendar.MONTH), 1);
		} else {
			month.add(GregorianCalendar.MONTH, 1);
		}

	}

	protected void setPreviousMonth()
	{
		// January rolls back to December of the previous year, day 1. Otherwise a day past the
		// previous month's end becomes its last day.
		if (month.get(GregorianCalendar.MONTH) == month
				.getActualMinimum(GregorianCalendar.MONTH)) {
			month.set((month.get(GregorianCalendar.YEAR) - 1),
					month.getActualMaximum(GregorianCalendar.MONTH), 1);
		} else {
			month.add(GregorianCalendar.MONTH, -1);
		}

	}

	@Override
	public void onPause() 
	{
		super.onPause();
	}

	protected void showToast(String string) {
		Toast.makeText(context, string, Toast.LENGTH_SHORT).show();

	}

	public void refreshCalendar() 
	{
		
		// refreshDays runs before notifyDataSetChanged so the grid redraws from the rebuilt days.
		adapter.refreshDays();
		adapter.notifyDataSetChanged();
		SimpleDateFormat sdf;
		// The same language test and pattern appear in onCreateView and onClick, so a format
		// change must be made in all three places.
		if(getResources().getConfiguration().locale.getLanguage().equals(Locale.JAPANESE.getLanguage()))
			sdf =new SimpleDateFormat("MMMM yyyy", Locale.JAPANESE);
		else
			sdf =new SimpleDateFormat("MMMM yyyy", Locale.ENGLISH);
		title.setText(sdf.format(month.getTime()));
	}

	@Override
	public void clearList() 
	{
		dateArticleList.clear();
		// A new adapter over the emptied list leaves the article list blank.
		articleListView.setAdapter(new CalenderArticleListForDateAtapter(context, R.layout.layout_article_calander_fragment, dateArticleList));
		
	}

	@Override
	public void onClick(View v) 
	{
		// The refresh button drops the navigated month and the old adapter and starts over on the
		// current date; it leaves the next and previous tags and the article list unchanged.
		month = (GregorianCalendar) GregorianCalendar.getInstance();
		adapter = new CalendarAdapter(context, month,this,this,next,previous);
		gridview.setAdapter(adapter);
		SimpleDateFormat sdf;
		if(getResources().getConfiguration().locale.getLanguage().equals(Locale.JAPANESE.getLanguage()))
			sdf =new SimpleDateFormat("MMMM yyyy", Locale.JAPANESE);
		else
			sdf =new SimpleDateFormat("MMMM yyyy", Locale.ENGLISH);
		title.setText(sdf.format(month.getTime()));
	}

	@Override
	public void updateList(int position) 
	{
		// Follows the same rule as a grid tap, so only a day with articles replaces the list;
		// position must be a valid index into dayString.
		if((CalendarAdapter.dayString.get(position).getDateArticleListl()!=null)&&((CalendarAdapter.dayString.get(position).getDateArticleListl().size()>0)))
		{
			dateArticleList.clear();
			dateArticleList.addAll(CalendarAdapter.dayString.get(position).getDateArticleListl());
			articleListView.setAdapter(new CalenderArticleListForDateAtapter(context, R.layout.layout_article_calander_fragment, dateArticleList));
		}
		
	}
}
