/*
 * Shows a dialog of share buttons for one article and, on a tap, hands the article's title and
 * text to a matching installed app or to another activity. Each app button first asks the package
 * manager for plain-text send handlers and looks for one whose class name contains a fixed package
 * string. When one is found, the article picture is downloaded on a worker thread into the shared
 * myBitmap field, saved to the media store, and sent as a stream; when saving gives no path, only
 * text is sent. For most buttons a missing app leads to its market page.
 */
package com.brisarix.utils;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;

import com.brisarix.DataClasses.ArticleDetailDataClass;
import com.brisarix.androidenglish.MainFacebook_Activity;
import com.brisarix.androidenglish.R;
import com.google.android.gms.plus.PlusShare;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * Listens to its own buttons, and every tap that launches something also dismisses the dialog.
 */
public class ShareDialog extends Dialog implements View.OnClickListener {
	/**
	 * Used for the package manager, the content resolver and to start every outgoing activity.
	 */
	private FragmentActivity context;
	private ArticleDetailDataClass articleDetailData;
	/**
	 * Written by getBitmap on a worker thread and read on the tapping thread after join. It keeps
	 * the last downloaded image, so a later download that throws before decoding leaves the
	 * earlier picture in place.
	 */
	Bitmap myBitmap = null;
	/**
	 * Copied from the article in onCreate and read by getBitmap, so downloads only work after the
	 * dialog has been created.
	 */
	private String imgurl;
	
	public ShareDialog(Context context,ArticleDetailDataClass articleDetailData) {
		super(context);
		// The cast means the dialog must be built with a FragmentActivity, or the constructor
		// throws ClassCastException.
		this.context = (FragmentActivity)context;
		this.articleDetailData = articleDetailData;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// A transparent window background means only the layout's own drawing is visible around
		// the buttons.
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The platform requires window features to be requested before content is added, so this
        // must stay ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.share_dialog);
        
        ImageButton gmail = (ImageButton)findViewById(R.id.gmail);
        gmail.setOnClickListener(this);
        
        ImageButton facebook = (ImageButton)findViewById(R.id.facebook);
        facebook.setOnClickListener(this);
        
        ImageButton twitter = (ImageButton)findViewById(R.id.twitter);
        twitter.setOnClickListener(this);
        
        ImageButton line = (ImageButton)findViewById(R.id.line);
        line.setOnClickListener(this);
        
        ImageButton googlePlus = (ImageButton)findViewById(R.id.google_plus);
        googlePlus.setOnClickListener(this);
        
        // Both the back key and a touch outside close the dialog without sharing anything.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        imgurl=articleDetailData.getArticlePicURL();
	}
	
	
	
	@SuppressLint("InlinedApi")
	@Override
	public void onClick(View v) {
		// Dispatch is by button id, and any other id does nothing.
		switch (v.getId()) {
		case R.id.gmail:
			try {
				// Counts matching handlers. With several matches, the last one seen is the one
				// kept in activity.
				int foundValue = 0;
				// This probe intent only lists text send handlers. Matching uses its action and
				// type, so the extra text has no effect on the result.
				Intent intent = new Intent(Intent.ACTION_SEND);
		        intent.putExtra(Intent.EXTRA_TEXT, "dgd");
		        intent.setType("text/plain");
		        
		        PackageManager pm = context.getPackageManager();
		        List<ResolveInfo> activityList = pm.queryIntentActivities(intent, 0);
		        ActivityInfo activity=null;
		        int len=activityList.size();
				for (int i = 0; i < len; i++) {
					ResolveInfo app = activityList.get(i);

					// Matching is by substring of the activity class name, so any activity whose
					// class name includes this package string counts.
					if ((app.activityInfo.name.contains("com.google.android.gm"))) {
				        activity = app.activityInfo;
						foundValue++;
					}
				}
				// With no match nothing is launched and the dialog stays open.
				if (foundValue > 0) {
					// An explicit component sends straight to the found activity, so no chooser
					// appears.
					ComponentName name=new ComponentName(activity.applicationInfo.packageName, activity.name);
					
					// The platform refuses network I/O on the main thread, so the download runs on
					// its own thread. The join blocks until it ends, so myBitmap is set before the
					// media store call.
					Thread t = new Thread(new Runnable() {
			        public void run()
			        {
			        	myBitmap=getBitmap();
			        }
			    });
					t.start();    
					t.join();
			        
			        // Saving to the media store gives a content URI string the other app can read.
			        // A null path selects the text-only intent below.
			        String path = MediaStore.Images.Media.insertImage(context.getContentResolver(),myBitmap, "title", null);
			        if(path!=null)
	    			{
	    				Uri screenshotUri = Uri.parse(path);
	    				Intent intent3 = new Intent(android.content.Intent.ACTION_SEND);
	    				intent3.setType("image/png");
	    				intent3.addCategory(Intent.CATEGORY_LAUNCHER);
	    				intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			        
					    intent3.setComponent(name);
	    				intent3.putExtra(android.content.Intent.EXTRA_STREAM,screenshotUri);                
	    				intent3.putExtra(android.content.Intent.EXTRA_SUBJECT, "Share Article");
	    				// The body is the title, a newline, then the full article text.
	    				intent3.putExtra(android.content.Intent.EXTRA_TEXT, articleDetailData.getArticleTitle()+"\n"+articleDetailData.getArticleText());
	    				context.startActivity(intent3); 
	    				dismiss();
	    			}else
	    			{
	    				Intent intent3 = new Intent(android.content.Intent.ACTION_SEND);
	    				intent3.setType("text/plain");
	    				intent3.addCategory(Intent.CATEGORY_LAUNCHER);
	    			    intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			        
					    intent3.setComponent(name);
					    intent3.putExtra(android.content.Intent.EXTRA_SUBJECT, "Share Article");
					    intent3.putExtra(android.content.Intent.EXTRA_TEXT, articleDetailData.getArticleTitle()+"\n"+articleDetailData.getArticleText());
	    				context.startActivity(intent3); 
	    				dismiss();
	    			}
				}
			} catch (Exception e) {
				// Any failure in this branch, including an interrupted join or a missing activity,
				// is only printed, and the dialog stays open.
				e.printStackTrace();
			}
			break;
		case R.id.facebook:
			// Sharing is handed entirely to MainFacebook_Activity, which receives the whole
			// article object under the key articleDetailData.
			Intent myIntent=new Intent(context, MainFacebook_Activity.class);
			myIntent.putExtra("articleDetailData", articleDetailData);
			context.startActivity(myIntent);
			dismiss();
			break;
		case R.id.google_plus:
			try {
				int foundValue=0;
				Intent intent = new Intent(Intent.ACTION_SEND);
		        intent.putExtra(Intent.EXTRA_TEXT, "dgd");
		        intent.setType("text/plain");
		        
		        PackageManager pm = context.getPackageManager();
		        List<ResolveInfo> activityList = pm.queryIntentActivities(intent, 0);

				int len = activityList.size();
				for (int i = 0; i < len; i++) {
					ResolveInfo app = activityList.get(i);

					// Only the count matters here; no component is stored, because the intent
					// comes from PlusShare.Builder.
					if ((app.activityInfo.name.contains("com.google.android.apps.plus"))) {
						foundValue++;
					}
				}
				if (foundValue > 0) {
					Thread t = new Thread(new Runnable() {
				        public void run()
				        {
				        	myBitmap=getBitmap();
				        }
				    });
					t.start();    
					t.join();
					String path = MediaStore.Images.Media.insertImage(context.getContentResolver(),myBitmap, "title", null);
					if(path!=null){
			            Uri screenshotUri= Uri.parse(path);
			            ContentResolver cr = context.getContentResolver();
			            // The stream's MIME type is read back from the content resolver rather
			            // than fixed, then given to the builder.
			            String mime = cr.getType(screenshotUri);
			            
			            PlusShare.Builder share = new PlusShare.Builder(context);
			            share.setText(articleDetailData.getArticleTitle()+"\n"+articleDetailData.getArticleText());
			            share.addStream(screenshotUri);
			            share.setType(mime);
			            context.startActivity(share.getIntent());
			            dismiss();
					}else{
						// When the picture could not be saved, the builder gets plain text only.
						Intent shareIntent = new PlusShare.Builder(context)
				         .setType("text/plain")
				         .setText(articleDetailData.getArticleTitle()+"\n"+articleDetailData.getArticleText())
				         .getIntent();
				     context.startActivity(shareIntent);
			         dismiss();
					}					
				}else{
					// The app is not installed, so the store listing for its package is opened
					// instead; the dialog is not dismissed.
					Intent goToMarket = new Intent(Intent.ACTION_VIEW).setData(Uri
						.parse("market://details?id=com.google.android.apps.plus"));
					context.startActivity(goToMarket);
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.twitter:
			try {
				int foundValue=0;
				ComponentName name=null;
				Intent intent = new Intent(Intent.ACTION_SEND);
		        intent.putExtra(Intent.EXTRA_TEXT, "dgd");
		        intent.setType("text/plain");
		        
		        PackageManager pm = context.getPackageManager();
		        List<ResolveInfo> activityList = pm.queryIntentActivities(intent, 0);
		        ActivityInfo activity=null;
		        int len=activityList.size();
				for (int i = 0; i < len; i++) {
					ResolveInfo app = activityList.get(i);
					
					if ((app.activityInfo.name.contains("com.twitter.android"))) {
				        activity = app.activityInfo;
						foundValue++;
					}
				}
				if (foundValue > 0) {
					name=new ComponentName(activity.applicationInfo.packageName, activity.name);
					
					Thread t = new Thread(new Runnable() {
				        public void run()
				        {
				        	myBitmap=getBitmap();
				        }
				    });
					t.start();    
					t.join();
			        
				    String path = MediaStore.Images.Media.insertImage(context.getContentResolver(),myBitmap, "title", null);
				    String final_articleDetail="";
				    String articleDetail=articleDetailData.getArticleText();
						// Text of 100 or more characters is cut to its first 99. For example, 150
						// characters gives characters 0 to 98, while a 99-character text is sent
						// whole.
						if(articleDetail.length()>=100)
							final_articleDetail=articleDetail.substring(0,99);
						else
							final_articleDetail=articleDetail;

				    // Unlike the gmail branch, no subject is added, and the text is the shortened
				    // one.
				    if(path!=null)
		    		{
		   				Uri screenshotUri = Uri.parse(path);
		   				Intent intent3 = new Intent(android.content.Intent.ACTION_SEND);
		   				intent3.addCategory(Intent.CATEGORY_LAUNCHER);
		   				intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		    			intent3.setComponent(name);
		    			intent3.putExtra(android.content.Intent.EXTRA_STREAM,screenshotUri);                
		    			intent3.putExtra(android.content.Intent.EXTRA_TEXT, articleDetailData.getArticleTitle()+"\n"+final_articleDetail);
		    			intent3.setType("image/png");
		    			context.startActivity(intent3); 
		    			dismiss();
		    		}else{
		    			Intent intent3 = new Intent(android.content.Intent.ACTION_SEND);
		    			intent3.setType("text/plain");
		    			intent3.addCategory(Intent.CATEGORY_LAUNCHER);
		   			    intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		    		    intent3.setComponent(name);
					    intent3.putExtra(android.content.Intent.EXTRA_TEXT, articleDetailData.getArticleTitle()+"\n"+final_articleDetail);
					    context.startActivity(intent3); 
					    dismiss();
		    		}
					
				}else{
					Intent goToMarket = new Intent(Intent.ACTION_VIEW).setData(Uri
						.parse("market://details?id=com.twitter.android"));
					context.startActivity(goToMarket);
				}
				
			} catch (Exception e) {
				// Failures are printed only, and the dialog remains showing.
				e.printStackTrace();
			}
			break;
		case R.id.line:
			try {
				int foundValue=0;
				ComponentName name=null;
				Intent intent = new Intent(Intent.ACTION_SEND);
		        intent.putExtra(Intent.EXTRA_TEXT, "dgd");
		        intent.setType("text/plain");
		        
		        PackageManager pm = context.getPackageManager();
		        List<ResolveInfo> activityList = pm.queryIntentActivities(intent, 0);
		        ActivityInfo activity=null;
		        int len=activityList.size();
				for (int i = 0; i < len; i++) {
					ResolveInfo app = activityList.get(i);
					
					if ((app.activityInfo.name.contains("jp.naver.line.android"))) {
				        activity = app.activityInfo;
						foundValue++;
					}
				}
				if (foundValue > 0) {
					// The component is built from the last matching activity, as in the other
					// branches.
					name=new ComponentName(activity.applicationInfo.packageName, activity.name);
					Thread t = new Thread(new Runnable() {
				        public void run()
				        {
				        	myBitmap=getBitmap();
				        }
				    });
					t.start();    
					t.join();
	    			{
	   					// Title and full text go as plain text straight to the found activity.
	   					Intent intent3 = new Intent(android.content.Intent.ACTION_SEND);
	   					intent3.addCategory(Intent.CATEGORY_LAUNCHER);
	   					intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
	    				intent3.setType("text/plain");
						intent3.setComponent(name);
	    				intent3.putExtra(android.content.Intent.EXTRA_TEXT, articleDetailData.getArticleTitle()+"\n"+articleDetailData.getArticleText());
	    				context.startActivity(intent3); 
	    				dismiss();
	    			}
				}else{
					Intent goToMarket = new Intent(Intent.ACTION_VIEW).setData(Uri
						.parse("market://details?id=jp.naver.line.android"));
					context.startActivity(goToMarket);
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Downloads imgurl over HTTP, decodes it, and stores the result in myBitmap as well as
	 * returning it. Any exception is printed and the current myBitmap is returned, which is null
	 * if no earlier download succeeded. A response that cannot be decoded sets myBitmap to null.
	 * It blocks on the network, so onClick only calls it from worker threads.
	 */
	public Bitmap getBitmap() {
        try {
            URL url = new URL(imgurl);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            // The stream is read to the end before input and connection are closed.
            myBitmap = BitmapFactory.decodeStream(input);
            input.close();
            connection.disconnect();
        } catch (Exception e) {
            e.printStackTrace();

        }
        return myBitmap;
    }
}
