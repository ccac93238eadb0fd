/*
 * Shows each article's name as one text row in the layout_article_calander_fragment layout,
 * keeping the text view in a ViewHolder tag so recycled rows skip the lookup.
 */
package com.brisarix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.brisarix.DataClasses.MainListOfArticle_DataClass;
import com.brisarix.androidenglish.R;

import java.util.ArrayList;

public class CalenderArticleListForDateAtapter extends ArrayAdapter<MainListOfArticle_DataClass>
{
	private ArrayList<MainListOfArticle_DataClass> mListItems = new ArrayList<MainListOfArticle_DataClass>() ;
	private Context mContext;
	private LayoutInflater inflater;
	public CalenderArticleListForDateAtapter(Context context,int textViewResourceId, 
				ArrayList<MainListOfArticle_DataClass> objects)
	{
		super(context, textViewResourceId, objects);
		this.mContext=context;
		this.mListItems=objects;
		inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	

	static class ViewHolder
	{
		public TextView testViewId;
		public TextView testViewName;
	}

	@Override
	public int getCount() 
	{
		// Counts from the list reference kept here, the one handed to the constructor, so items
		// added to or removed from that list change the row count.
		return mListItems.size();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View rowView = convertView;
		// reuse views

		if (rowView == null) 
		{
			rowView = inflater.inflate(R.layout.layout_article_calander_fragment, null);
			// configure view holder
			ViewHolder viewHolder = new ViewHolder();
			
			viewHolder.testViewName = (TextView) rowView.findViewById(R.id.textviewArticleNameLayoutCalander);
			rowView.setTag(viewHolder);
		}

		// fill data
		ViewHolder holder = (ViewHolder) rowView.getTag();
		// The list calls this with positions from 0 to getCount minus 1, which keeps the index
		// within mListItems.
		holder.testViewName.setText(mListItems.get(position).getArticleName());

		return rowView;
	}
	
}
