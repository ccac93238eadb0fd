/*
 * Fetches the article list with a Volley JsonArrayRequest, shows a loading dialog meanwhile and
 * hands the parsed items to an IArticleList callback. getArticleListData opens the dialog and
 * queues the request through AppController. The response listener fills the list field via
 * parseResponse before passing it on. The error listener only dismisses the dialog and ends
 * refreshing, so the callback is not called on failure.
 */
package com.brisarix.webservices;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.brisarix.AppInterfaces.IArticleList;
import com.brisarix.DataClasses.MainListOfArticle_DataClass;
import com.brisarix.custom_views.RefreshableListView;
import com.brisarix.utils.CustomAsynkLoader;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetArticleListDataClass {

	private ArrayList<MainListOfArticle_DataClass> list = new ArrayList<MainListOfArticle_DataClass>();

	private Context context;
	private CustomAsynkLoader mDialog;
	private String tag_json_arry = "jarray_req";
	private IArticleList callback;
    private RefreshableListView mRefreshListView;
    
	public GetArticleListDataClass(Context context,
			IArticleList callback) {
		this.context = context;
		this.callback = callback;
	}

	/**
	 * The list view is optional; when given, both success and error end its refresh animation.
	 */
	public GetArticleListDataClass(Context context,
			IArticleList callback, RefreshableListView refreshlistView) {
		this.context = context;
		this.callback = callback;
		this.mRefreshListView = refreshlistView;
	}
	public void getArticleListData(String url) {
		
		// A new dialog is made for each call and set before the request is queued, so both
		// listeners can check and dismiss it.
		mDialog = new CustomAsynkLoader(context);
		mDialog.showDialog();
		JsonArrayRequest req = new JsonArrayRequest(url,
				new Response.Listener<JSONArray>() {
					@Override
					public void onResponse(JSONArray response) {
						// Parsing runs first so the callback receives the filled list.
						parseResponse(response);
						if (mDialog.isDialogShowing())
							mDialog.dismissDialog();
						callback.articleList(list);
						if (mRefreshListView!=null) {
							mRefreshListView.completeRefreshing();
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						if (mDialog.isDialogShowing())
							mDialog.dismissDialog();
						if (mRefreshListView!=null) {
							mRefreshListView.completeRefreshing();
						}
					}
				});
		AppController.getInstance().addToRequestQueue(req, tag_json_arry);
	}

	private void parseResponse(JSONArray jsonArray) {
		if (jsonArray != null) {
			try {
				// A JSON error midway is caught below, leaving the entries already added in the
				// list.
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					if (jsonObject.has("message")) // a "message" entry ends parsing
						return;

					MainListOfArticle_DataClass listItemData = new MainListOfArticle_DataClass();
					listItemData.setArticleName(jsonObject
							.getString("article_title"));
					listItemData
							.setDate(jsonObject.getString("article_date"));

					listItemData.setSerialNumber(jsonObject
							.getString("article_title_number"));
					listItemData
							.setTime(jsonObject.getString("article_time"));
					listItemData.setPicUrl(jsonObject
							.getString("article_image"));
					listItemData
							.setArticle_id(jsonObject.getString("article_id"));

					list.add(listItemData);

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
