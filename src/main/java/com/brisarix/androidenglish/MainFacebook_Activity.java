/*
 * Builds a text/plain send intent and looks through the installed activities that accept it for
 * the Facebook package. On a match that same intent is aimed at the activity and carries the
 * article's title and text; otherwise a store view intent is started. The activity sets no screen
 * of its own.
 */
package com.brisarix.androidenglish;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;

import com.brisarix.DataClasses.ArticleDetailDataClass;

/**
 * Shares the article under "articleDetailData" to the Facebook app's send activity, or opens the
 * Facebook app's store page when it is not installed, then finishes.
 */
public class MainFacebook_Activity extends Activity
{

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		ArticleDetailDataClass articleDetailData = (ArticleDetailDataClass) getIntent().getSerializableExtra("articleDetailData");
		// The same intent serves first as the query and then, once given a component, as the
		// intent started.
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		// The fallback, replaced only when the loop finds the package.
		Intent shareIntent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://details?id=com.facebook.katana"));
		for (ResolveInfo app : getPackageManager().queryIntentActivities(intent, 0))
		{
			if (app.activityInfo.packageName.equals("com.facebook.katana"))
			{
				intent.setComponent(new ComponentName(app.activityInfo.packageName, app.activityInfo.name));
				// Title and text are joined by a newline; a null field appears as the word null
				// through string concatenation.
				intent.putExtra(Intent.EXTRA_TEXT, articleDetailData.getArticleTitle() + "\n" + articleDetailData.getArticleText());
				shareIntent = intent;
			}
		}
		startActivity(shareIntent);
		// Finishing right after starting leaves nothing of this activity on the back stack.
		finish();
	}
}
