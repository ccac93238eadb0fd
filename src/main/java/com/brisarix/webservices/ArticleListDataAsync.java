/*
 * Downloads the article list off the UI thread and streams it into a list shared with an adapter,
 * one item at a time. doInBackground fetches the body with UtilMethods.getResponce and hands it to
 * parseResponse, which publishes a null marker first and then one MainListOfArticle_DataClass per
 * JSON entry. onProgressUpdate applies each of these to the list on the UI thread and refreshes
 * the adapter. When the task ends, onPostExecute stops the pull-to-refresh animation if a list
 * view was given.
 */
package com.brisarix.webservices;

import android.content.Context;
import android.os.AsyncTask;

import com.brisarix.DataClasses.MainListOfArticle_DataClass;
import com.brisarix.adapter.ArticleListAdapter;
import com.brisarix.custom_views.RefreshableListView;
import com.brisarix.utils.UtilMethods;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ArticleListDataAsync extends
		AsyncTask<String, MainListOfArticle_DataClass, String> 
	{
	private ArticleListAdapter articleAdapter;
	
	private ArrayList<MainListOfArticle_DataClass> list ;
	private Context context;
	private RefreshableListView mRefreshListView;
	
	
	public ArticleListDataAsync(Context context, ArticleListAdapter articleAdapter, ArrayList<MainListOfArticle_DataClass> list, RefreshableListView refreshlistView) {
		this.context = context;
		this.articleAdapter = articleAdapter;
		this.list=list;
		mRefreshListView = refreshlistView;
	} 
	/**
	 * Without a list view, mRefreshListView stays null and onPostExecute skips completeRefreshing.
	 */
	public ArticleListDataAsync(Context context, ArticleListAdapter articleAdapter, ArrayList<MainListOfArticle_DataClass> list) {
		this.context = context;
		this.articleAdapter = articleAdapter;
		this.list=list;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected String doInBackground(String... params) {
		String url = ApiUrlController.getUrlArticlesList();
		String response = UtilMethods.getResponce(url);
		parseResponse(response);
		return null;
	}
	

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		if (mRefreshListView!=null) {
			mRefreshListView.completeRefreshing();
		}
	}

	@Override
	protected void onProgressUpdate(MainListOfArticle_DataClass... values) {
		super.onProgressUpdate(values);
		// A null value asks for the list to be emptied, here on the UI thread that the list view reads it on.
		if (values[0] == null)
			list.clear();
		else
			list.add(values[0]);
		articleAdapter.notifyDataSetChanged();
	}

	private void parseResponse(String json) {
		try {
			// If the body is not a JSON array this throws before anything is published, so the
			// shown list keeps its old items.
			JSONArray jsonArray = new JSONArray(json);
			if (jsonArray!=null) {
				publishProgress((MainListOfArticle_DataClass) null);
			}
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				// A "message" entry stops parsing; entries published before it stay in the list,
				// so a message as the first entry leaves the list empty.
				if(jsonObject.has("message"))
					return;	 
				MainListOfArticle_DataClass listItemData = new MainListOfArticle_DataClass();
				listItemData.setArticleName(jsonObject.getString("article_title"));
				listItemData.setDate(jsonObject.getString("article_date"));
				listItemData.setSerialNumber(jsonObject.getString("article_title_number"));
				listItemData.setTime(jsonObject.getString("article_time"));
				listItemData.setPicUrl(jsonObject.getString("article_image"));
				listItemData.setArticle_id(jsonObject.getString("article_id"));

				publishProgress(listItemData);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	 

}
