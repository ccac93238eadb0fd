/*
 * Loads the article image list in the background and feeds it entry by entry into a grid adapter's
 * list. doInBackground fetches the body, and parseResponse publishes a null marker that clears the
 * list on the UI thread. It then publishes one ImageListDataClass per JSON entry, holding that
 * entry's image and article id, and each update notifies the adapter.
 */
package com.brisarix.webservices;

import android.os.AsyncTask;

import com.brisarix.DataClasses.ImageListDataClass;
import com.brisarix.adapter.GridViewCustomAdapter;
import com.brisarix.utils.UtilMethods;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ImageListDataAsync extends
		AsyncTask<String, ImageListDataClass, String> 
	{
	private GridViewCustomAdapter articleAdapter;
	private ArrayList<ImageListDataClass> list ;
	ImageListDataClass ImagelistData;
	
	
	public ImageListDataAsync(GridViewCustomAdapter articleAdapter, ArrayList<ImageListDataClass> list) {
		
		this.articleAdapter = articleAdapter;
		this.list=list;
	}

	

	@Override
	protected String doInBackground(String... params) {
		String url = ApiUrlController.getUrlArticlesImages();
		String response = UtilMethods.getResponce(url);
		parseResponse(response);
		return null;
	}
	
	@Override
	protected void onProgressUpdate(ImageListDataClass... values) {
		super.onProgressUpdate(values);
		
		// A null value asks for the list to be emptied, here on the UI thread that the grid reads it on.
		if (values[0] == null)
			list.clear();
		else
			list.add(values[0]);
		articleAdapter.notifyDataSetChanged();
		
	}

	private void parseResponse(String json) {
		try {
			// A body that is not a JSON array throws here, before the clear is published, so the
			// grid keeps its old items.
			JSONArray jsonArray = new JSONArray(json);
			if (jsonArray!=null) {
				publishProgress((ImageListDataClass) null);
			}
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				// Entries before a "message" entry stay in the list; later ones are not read.
				if(jsonObject.has("message")){
					return;	
				}	
				ImageListDataClass ImagelistData = new ImageListDataClass();
				ImagelistData.setArticle_Image(jsonObject.getString("article_image"));
				ImagelistData.setArticle_ID(jsonObject.getString("article_id"));
				
				publishProgress(ImagelistData);
				}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	 

}
