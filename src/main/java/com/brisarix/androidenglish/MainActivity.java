/*
 * Runs the main screen, where four CustomTabRadio tabs each swap a new fragment into
 * frameLayoutmainActivity. One tap can reach both onCheckedChanged and onClick, so both lead into
 * changeScreen. Each tab's flag stops one tap from switching twice: changeScreen sets the flag and
 * onClick clears it. Tapping an unchecked tab checks it first, so onCheckedChanged switches and
 * sets the flag, then onClick skips the switch and clears the flag. Tapping the tab that is
 * already checked fires only onClick, which reloads that tab's fragment.
 */
package com.brisarix.androidenglish;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;

import com.brisarix.custom_views.CustomTabRadio;
import com.brisarix.fragments.CalenderArticlesFragment;
import com.brisarix.fragments.HelpFragment;
import com.brisarix.fragments.ListOfArticlesFragment;
import com.brisarix.fragments.PicturesFragment;

import java.util.Locale;

public class MainActivity extends FragmentActivity implements CompoundButton.OnCheckedChangeListener,View.OnClickListener
{

	private CustomTabRadio tabArticlesList,tabArticlesImages,tabCalenderForArticle,tabHelp;

	private FragmentManager fragmentManager;
	/**
	 * Each of these fields is replaced with a new fragment on every switch to its tab, so it
	 * refers to the latest instance.
	 */
	private ListOfArticlesFragment listOfAriclesFragment;
	private PicturesFragment picturesFragment;
	private CalenderArticlesFragment calenderArticlesFragment;
	private HelpFragment helpFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.base_layout);
		fragmentManager=getSupportFragmentManager();

		tabArticlesList = (CustomTabRadio) findViewById(R.id.radioButtonListTabMainActivity);
		tabArticlesImages = (CustomTabRadio) findViewById(R.id.radioButtonImageTabMainActivity);
		tabCalenderForArticle = (CustomTabRadio) findViewById(R.id.radioButtonCalenderTabMainActivity);
		tabHelp = (CustomTabRadio) findViewById(R.id.radioButtonHelpTabMainActivity);

		tabArticlesList.setOnCheckedChangeListener(this);
		tabArticlesImages.setOnCheckedChangeListener(this);
		tabCalenderForArticle.setOnCheckedChangeListener(this);
		tabHelp.setOnCheckedChangeListener(this);

		tabArticlesList.setOnClickListener(this);
		tabArticlesImages.setOnClickListener(this);
		tabCalenderForArticle.setOnClickListener(this);
		tabHelp.setOnClickListener(this);


		// If the first tab was unchecked, checking it fires onCheckedChanged, since the listener
		// is already set, so the article list is shown and the flag set; the next line clears the
		// flag so a later tap on this tab reloads it.
		tabArticlesList.setChecked(true);
		tabArticlesList.setAlreadyActionPerformesOnThisTab(false);

		listOfAriclesFragment=new ListOfArticlesFragment();
		picturesFragment=new PicturesFragment();
		helpFragment=new HelpFragment();

	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
	{
		if(isChecked)
			if(!((CustomTabRadio)buttonView).isAlreadyActionPerformesOnThisTab())
			{
				changeScreen(((CustomTabRadio)buttonView));
			}
	}

	@Override
	public void onClick(View v) 
	{
		if(!((CustomTabRadio)v).isAlreadyActionPerformesOnThisTab())
			changeScreen(((CustomTabRadio)v));
		((CustomTabRadio)v).setAlreadyActionPerformesOnThisTab(false);
		
	}

	private void changeScreen(CustomTabRadio radioButtonClicked) 
	{
		FragmentTransaction fragmentTransaction=fragmentManager.beginTransaction();
		// Asks for a back-stack entry, such as an article detail added over the calendar, to be
		// popped before the replace is committed.
		fragmentManager.popBackStack();
		switch (radioButtonClicked.getId()) 
		{
		case R.id.radioButtonListTabMainActivity:
		{
			listOfAriclesFragment=new ListOfArticlesFragment();
			fragmentTransaction.replace(R.id.frameLayoutmainActivity, listOfAriclesFragment);
			fragmentTransaction.commit();
			break;
		}

		case R.id.radioButtonImageTabMainActivity:
		{
			picturesFragment=new PicturesFragment();
			fragmentTransaction.replace(R.id.frameLayoutmainActivity, picturesFragment);
			fragmentTransaction.commit();
			break;
		}

		case R.id.radioButtonCalenderTabMainActivity:
		{
			calenderArticlesFragment=new CalenderArticlesFragment();
			fragmentTransaction.replace(R.id.frameLayoutmainActivity, calenderArticlesFragment);
			fragmentTransaction.commit();

			break;
		}

		case R.id.radioButtonHelpTabMainActivity:
		{
			helpFragment=new HelpFragment();
			fragmentTransaction.replace(R.id.frameLayoutmainActivity, helpFragment);
			fragmentTransaction.commit();
			break;
		}

		default:
			break;
		}
		// Marks that this tap has already switched, which makes onClick skip its own changeScreen
		// call.
		radioButtonClicked.setAlreadyActionPerformesOnThisTab(true);
	}


	/**
	 * Switches the app locale to Japanese.
	 */
	public void updateLanguageToJapanese()
	{
		Locale mLocale = new Locale("ja");
		Locale.setDefault(mLocale);
		Configuration config = new Configuration();
		config.locale = mLocale;
		// Only resources looked up after this call come out in Japanese; CalenderArticlesFragment
		// picks its title format from this configuration's language.
		getResources().updateConfiguration(config,null);

	}
	@Override
	public void onBackPressed() 
	{
		// The default handling pops one back-stack entry or, if there is none, finishes the
		// activity; one more pop request follows.
		super.onBackPressed();
		FragmentManager fm = getSupportFragmentManager();
		fm.popBackStack();
	}
}
