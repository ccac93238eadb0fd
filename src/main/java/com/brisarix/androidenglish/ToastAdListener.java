/*
 * Listens for ad events from the Google Mobile Ads SDK and does nothing on load, load failure,
 * open, close or leaving the app.
 */
package com.brisarix.androidenglish;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

public class ToastAdListener extends AdListener 
{

	private Context mContext;

	public ToastAdListener(Context context) {
		this.mContext = context;
	}

	@Override
	public void onAdLoaded() {
	}

	@Override
	public void onAdFailedToLoad(int errorCode) 
	{
	}

	@Override
	public void onAdOpened() 
	{
	}

	@Override
	public void onAdClosed() 
	{
	}

	@Override
	public void onAdLeftApplication() 
	{
	}

}
