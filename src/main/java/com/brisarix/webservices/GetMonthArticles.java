package com.brisarix.webservices;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonArrayRequest;

import org.json.JSONArray;

public class GetMonthArticles {
	public GetMonthArticles(Context context) {
	}

	/**
	 * Requests the month's article list from the given URL; results go to the passed listeners.
	 */
	public void getMonthArticleListData(String urlMonth, Response.Listener<JSONArray> response_Listener, Response.ErrorListener error_Listener) {
		// Same tag string as GetArticleListDataClass, so requests from both share one tag in the
		// queue.
		String tag_json_arry = "jarray_req";
		JsonArrayRequest req = new JsonArrayRequest(urlMonth , response_Listener , error_Listener);
		// Adding request to request queue
		AppController.getInstance().addToRequestQueue(req, tag_json_arry);
		
	}
}
