/*
 * Shows one article's details: it reads the article id from the fragment arguments, requests that
 * article with Volley, and fills the title, date, time and HTML body when the answer arrives. The
 * parsed article is kept in a field that the favourite box and the image and share buttons check
 * for null before they use it. Favourites are stored in a local database. The box starts checked
 * when the id is already stored, and toggling it adds or deletes the article. Audio plays through
 * a MediaPlayer that is rebuilt for each play and released when the view is destroyed.
 */
package com.brisarix.fragments;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.brisarix.DataClasses.ArticleDetailDataClass;
import com.brisarix.DataClasses.DatabaseHandler;
import com.brisarix.DataClasses.MainListOfArticle_DataClass;
import com.brisarix.androidenglish.R;
import com.brisarix.androidenglish.ToastAdListener;
import com.brisarix.utils.CustomAsynkLoader;
import com.brisarix.utils.ImageDialogClass;
import com.brisarix.utils.ShareDialog;
import com.brisarix.utils.UtilMethods;
import com.brisarix.webservices.ApiUrlController;
import com.brisarix.webservices.AppController;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DetailOfArticleFragment extends Fragment implements View.OnClickListener {

	private TextView text_articletitle;
	private TextView text_Date;
	private TextView text_time;
	private WebView text_articleText;
	/**
	 * Id from the "Article_ID" argument; it stays null when no arguments were given. It is used
	 * both to match stored favourites and to build the request URL.
	 */
	private String articleID;
	private Context context;
	private CustomAsynkLoader mDialog;
	/**
	 * Null until parseResponse succeeds; parseResponse assigns it directly and resets it to null
	 * when parsing throws.
	 */
	private ArticleDetailDataClass articleDetailData;
	private DatabaseHandler db;
	private  AdView mAdView;
      /**
       * Null until the first play; playaudio replaces it on each play, and onDestroyView releases
       * and clears it.
       */
      private MediaPlayer player;
   
	private  ImageButton btn_article_audio;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.article_detail_layout, container,
				false);
		try {
			Bundle bundle = getArguments();
			if (bundle != null)
				articleID = bundle.getString("Article_ID");

		} catch (Exception e) {
			e.printStackTrace();
		}
     
		// The ad view is looked up and loaded only when online, so mAdView stays null offline.
		if(UtilMethods.isInternetAvailable(context)){
			
		 mAdView = (AdView) view.findViewById(R.id.adView);
		mAdView.setAdListener(new ToastAdListener(context));

		// Create an ad request.
		AdRequest adRequest = new AdRequest.Builder().build();

		// Start loading the ad.
		mAdView.loadAd(adRequest);
		
		}
		
		
		text_articletitle = (TextView) view
				.findViewById(R.id.tv_ArticleName_detailFragment);

		text_Date = (TextView) view.findViewById(R.id.tv_Date_detailFragment);
		text_time = (TextView) view.findViewById(R.id.tv_time_detailFragment);

		text_articleText = (WebView) view.findViewById(R.id.tv_articleText);
		
		
		
		
		
		// Pinch zoom works, but the on-screen zoom buttons are hidden.
		text_articleText.getSettings().setBuiltInZoomControls(true);
		text_articleText.getSettings().setDisplayZoomControls(false);

		Button btnBack = (Button) view.findViewById(R.id.btn_back_DetailScreen);
		btnBack.setOnClickListener(this);

		Button imageBtn = (Button) view.findViewById(R.id.btn_image_detailScreen);
		imageBtn.setOnClickListener(this);

		Button shareButton = (Button) view.findViewById(R.id.btn_share_detailScreen);
		shareButton.setOnClickListener(this);

		final CheckBox favorite_button = (CheckBox) view
				.findViewById(R.id.btn_faviourite);

		db = new DatabaseHandler(context);

		ArrayList<MainListOfArticle_DataClass> ArticleList = db.getAllArticles();

		// The box is checked when any stored article's id equals articleID. This runs before the
		// change listener is attached below, so the initial check does not add the article to the
		// database a second time.
		for (int i = 0; i < ArticleList.size(); i++) {
			if (ArticleList.get(i).getArticle_id().equals(articleID)) {
				favorite_button.setChecked(true);

			}
		}

		// Offline, no request is sent, so articleDetailData stays null and the null guards keep
		// the favourite box and buttons inert.
		if (UtilMethods.isInternetAvailable(context)) {
			getClickedArticleListData(ApiUrlController
					.getUrlArticlesForArticleClickDetail(articleID));
		} else
			Toast.makeText(context, "Internet is not available",
					Toast.LENGTH_SHORT).show();

		favorite_button
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {

						// With no article loaded there is nothing to save or remove, so the box
						// goes back.
						if (articleDetailData == null) {
							buttonView.setChecked(!isChecked);
							return;
						}
						if (isChecked) {

							db.addArticle(articleDetailData);

						} else {

							db.deleteArticle(articleDetailData);

						}
					}
				});

	btn_article_audio =(ImageButton) view.findViewById(R.id.audio);
	btn_article_audio.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Clicks are ignored when the audio URL is empty. First click: player is null, so
			// playback starts. Second click while playing: it stops. Third click: the stopped
			// player is not playing, so playaudio releases it and builds a new one.
			if(!articleDetailData.getAudio().equalsIgnoreCase("")){
			if(player==null)
			  playaudio(articleDetailData.getAudio());
			else if(player.isPlaying())
				player.stop();
			else playaudio(articleDetailData.getAudio());
			}
		}
	});
	
	return view;
	}

	/**
	 * Shows the loader, then queues the JSON array request on the shared AppController queue under
	 * the tag "jarray_req". Both listeners dismiss the loader, and only a response that parses
	 * updates the views.
	 */
	public void getClickedArticleListData(String url) {
		String tag_json_arry = "jarray_req";
		mDialog = new CustomAsynkLoader(context);
		mDialog.showDialog();

		JsonArrayRequest req = new JsonArrayRequest(url,
				new Response.Listener<JSONArray>() {
					@Override
					public void onResponse(JSONArray response) {
						// This local shadows the field, but parseResponse assigns the field as
						// well, so both refer to the same object afterwards.
						ArticleDetailDataClass articleDetailData = parseResponse(response);
						// The loader is closed before the null check so that a response that fails
						// to parse does not leave it on screen.
						if (mDialog.isDialogShowing())
							mDialog.dismissDialog();
						if (articleDetailData == null)
							return;

						text_articletitle.setText(articleDetailData
								.getArticleTitle());
						text_Date.setText(articleDetailData.getDate());
						text_time.setText(articleDetailData.getTime());

						String data = articleDetailData.getArticleText();
						// With a null base URL, the HTML string is rendered directly as UTF-8
						// text/html.
						text_articleText.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
                      // The audio button is shown only when the article has a non-empty audio URL.
                      if (!articleDetailData.getAudio().equals(""))
						btn_article_audio.setVisibility(View.VISIBLE);                      
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// A failed request only closes the loader; the views stay empty and
						// articleDetailData keeps its previous value.
						if (mDialog.isDialogShowing())
							mDialog.dismissDialog();

					}
				});
		AppController.getInstance().addToRequestQueue(req, tag_json_arry);
	}

	/**
	 * Only the first array element is read. If reading fails, for example on an empty array or a
	 * missing key, the exception is printed and null is returned.
	 */
	private ArticleDetailDataClass parseResponse(JSONArray jsonArray) {
		if (jsonArray != null) {
			try {
				JSONObject jsonObject = jsonArray.getJSONObject(0);

				articleDetailData = new ArticleDetailDataClass();

				articleDetailData
						.setArticle_id(jsonObject.getString("article_id"));

				articleDetailData.setArticleNumber(jsonObject
						.getString("article_title_number"));

				articleDetailData.setArticlePicURL(jsonObject
						.getString("article_image"));

				articleDetailData.setArticleText(jsonObject
						.getString("article_in-App_text"));

				articleDetailData.setArticleTitle(jsonObject
						.getString("article_title"));

				articleDetailData.setAudio(jsonObject.getString("article_audio"));
				
				articleDetailData.setDate(jsonObject.getString("article_date"));
				articleDetailData.setTime(jsonObject.getString("article_time"));
				articleDetailData.setAudio(jsonObject.getString("article_audio"));

			} catch (Exception e) {
				e.printStackTrace();
				articleDetailData = null;
			}
		}
		// With a null array nothing is parsed, and whatever the field already held is returned.
		return articleDetailData;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back_DetailScreen:
			// Back pops the top entry of the activity's back stack.
			FragmentManager fm = getActivity().getSupportFragmentManager();
			fm.popBackStack();
			break;

		case R.id.btn_image_detailScreen:
			// Offline or before the answer there is no article to show.
			if (articleDetailData == null)
				break;

			ImageDialogClass dialog = new ImageDialogClass(context,
					articleDetailData.getArticlePicURL());
			// setCancelable(false) stops the back key and outside touches from closing the dialog.
			dialog.setCancelable(false);
			dialog.show();

			break;

		case R.id.btn_share_detailScreen:
			if (articleDetailData == null)
				break;

			ShareDialog shareDialog = new ShareDialog(context, articleDetailData);
			shareDialog.setCancelable(false);
			shareDialog.show();

			break;

		}

	}
	
	/**
	 * Each call releases the previous MediaPlayer and creates a new one, which starts once it has
	 * prepared off the UI thread. Any failure is only printed.
	 */
	public void playaudio(String url){
		try {   
			if (player != null)
				player.release();
			player=new MediaPlayer();
			player.setAudioStreamType(AudioManager.STREAM_MUSIC);
			player.setDataSource(url);
			player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					mp.start();
				}
			});
			player.prepareAsync();
			} catch(Exception e) {
			e.printStackTrace();
			}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Leaving the screen ends the audio; a new view starts with no player.
		if (player != null) {
			player.release();
			player = null;
		}
	}

}
