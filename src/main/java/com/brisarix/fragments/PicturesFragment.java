/*
 * Shows pictures in a grid, fetching them with ImageListDataAsync into image_List the first time a
 * view is created, and opens the article detail screen for a tapped picture. The tapped position
 * is kept in index and applied again when the view is recreated, so returning from the detail
 * screen scrolls the grid back to it.
 */
package com.brisarix.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.brisarix.DataClasses.ImageListDataClass;
import com.brisarix.adapter.GridViewCustomAdapter;
import com.brisarix.androidenglish.R;
import com.brisarix.androidenglish.ToastAdListener;
import com.brisarix.utils.UtilMethods;
import com.brisarix.webservices.ImageListDataAsync;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class PicturesFragment extends Fragment {

	private GridView gridview ;
	private GridViewCustomAdapter gridviewAdapter ;
	private Context context;
	private ArrayList<ImageListDataClass> image_List = new ArrayList<ImageListDataClass>();
	private AdView mAdView;
	private int index = 0;
	private boolean isOnCreate = true;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.picture_gridviewlayout, container, false);
		gridview = (GridView) view.findViewById(R.id.gridViewCustom);
		// Posted so the selection is applied after the grid is attached and laid out; index is 0
		// on first creation.
		gridview.post(new Runnable() {
			
			@Override
			public void run() {
				gridview.setSelection(index);
			}
		});
		// The ad is requested only when a connection is available.
		if(UtilMethods.isInternetAvailable(context)){
			mAdView = (AdView) view.findViewById(R.id.adView);
			mAdView.setAdListener(new ToastAdListener(context));
			AdRequest adRequest = new AdRequest.Builder()
			.build();
			mAdView.loadAd(adRequest);

		}
		// The first view creates the adapter and starts the fetch into image_List; later views of
		// the same instance bind a new adapter to the retained list without fetching again.
		if(isOnCreate){
			isOnCreate = false;
			gridviewAdapter = new GridViewCustomAdapter(context,image_List);
			gridview.setAdapter(gridviewAdapter);
			if(UtilMethods.isInternetAvailable(context)){
				new ImageListDataAsync(gridviewAdapter, image_List).execute();
	
			}else{
				Toast.makeText(context, "Internet is not available", Toast.LENGTH_SHORT).show();
			}

		}else{
			gridviewAdapter = new GridViewCustomAdapter(context,image_List);
			gridview.setAdapter(gridviewAdapter);
		}
		
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				index = position;
				FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
				FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
				DetailOfArticleFragment detailFragment = new DetailOfArticleFragment();
				Bundle bundle=new Bundle();
				// The picture's article ID is passed under "Article_ID", the same key the article
				// list uses when it opens DetailOfArticleFragment.
				bundle.putString("Article_ID", image_List.get(position).getArticle_ID());
				detailFragment.setArguments(bundle);
				fragmentTransaction.replace(R.id.frameLayoutmainActivity, detailFragment);
				fragmentTransaction.addToBackStack("previous");
				fragmentTransaction.commit();
			}
		});
		return view;
		
	}
	

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// onAttach runs before onCreateView, so the context is set by the time the adapter and the
		// ad listener use it.
		context = activity;
	}

	
}
