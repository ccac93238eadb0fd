/*
 * Shows the bundled help page in a transparent WebView under a banner ad that loads only when
 * online, plus a button that opens the app's store listing. The context used throughout is the
 * activity saved in onAttach.
 */
package com.brisarix.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.Toast;

import com.brisarix.androidenglish.R;
import com.brisarix.androidenglish.ToastAdListener;
import com.brisarix.utils.UtilMethods;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class HelpFragment extends Fragment {

	
	private Context context;
	private   Button btn_Privacy;
	private   Button btn_Review;
      /**
       * Assigned and loaded only when the device is online at view creation.
       */
      private AdView mAdView;
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.help_fragment_layout, container,
				false);
         
		if(UtilMethods.isInternetAvailable(context)){
		 mAdView = (AdView) view.findViewById(R.id.adView);
		 mAdView.setAdListener(new ToastAdListener(context));
		 
		 
		
		 
			// Create an ad request.
			AdRequest adRequest = new AdRequest.Builder().build();
			// Start loading the ad.
			mAdView.loadAd(adRequest);
			
			
		 
		}
		
		// The page is rendered in software with a transparent background, so the layout
		// behind it shows through.
		WebView webView = (WebView) view.findViewById(R.id.webviewID);
		webView.setLayerType(WebView.LAYER_TYPE_SOFTWARE,null);


		webView.loadUrl("file:///android_asset/help/HelpInEnglish.html");
		webView.setBackgroundColor(Color.TRANSPARENT);
		btn_Review = (Button) view.findViewById(R.id.btn_helpScreen_review_app);
		btn_Review.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The store intent starts only when online; otherwise a toast explains why nothing
				// happened.
				if(UtilMethods.isInternetAvailable(context)){
				Intent goToMarket = new Intent(Intent.ACTION_VIEW).
                setData(Uri.parse("market://details?id=com.brisarix.androidenglish"));
			     
                context.startActivity(goToMarket);
                }
				else Toast.makeText(context, "Internet is not available", Toast.LENGTH_SHORT).show();
				
			}
		});
		return view;
	}
	
	

	/**
	 * Adds the given fragment over frameLayoutmainActivity and onto the back stack, tagged with
	 * its class name. It skips the add when a fragment with that tag is found or the given one is
	 * visible. Called twice with two instances of the same class, it adds only the first, provided
	 * the first transaction has already run.
	 */
	public void replace_fragment(Fragment fragment) {
		String backStateName = fragment.getClass().getName();
		FragmentManager manager = getFragmentManager();
		boolean fragmentMissing = manager.findFragmentByTag(backStateName) == null
				&& !fragment.isVisible();

		if (fragmentMissing) { // fragment not in back stack, create it.

			FragmentManager fragmentManager = getActivity()
					.getSupportFragmentManager();
			FragmentTransaction ft = fragmentManager.beginTransaction();

			ft.add(R.id.frameLayoutmainActivity, fragment,
					fragment.getClass().getName());
			// A null entry name means this entry can be popped but not looked up by name.
			ft.addToBackStack(null);
		 
			ft.commit();
		}
	}


	
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		
		// onAttach runs before onCreateView, so the connectivity checks and the ad listener there
		// receive this activity.
		this.context=activity;
	}





	
}
