/*
 * Shows articles in a pull-to-refresh list, plus a second list of favourites read from
 * DatabaseHandler, with a pair of radio buttons to switch between them and a search box that
 * filters whichever list is showing. onAttach stores the context that every later step uses.
 * onCreateView starts the article fetch through ArticleListDataAsync and wires the refresh,
 * switch, search and click listeners. Those listeners share the flags isFavorite and
 * isSearchViewList to decide which list a row position refers to. A click saves its position in
 * index, so onResume can scroll back after the detail screen is popped off the back stack.
 */
package com.brisarix.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.brisarix.AppInterfaces.IArticleList;
import com.brisarix.DataClasses.DatabaseHandler;
import com.brisarix.DataClasses.MainListOfArticle_DataClass;
import com.brisarix.adapter.ArticleListAdapter;
import com.brisarix.androidenglish.R;
import com.brisarix.androidenglish.ToastAdListener;
import com.brisarix.custom_views.RefreshableListView;
import com.brisarix.utils.UtilMethods;
import com.brisarix.webservices.ArticleListDataAsync;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class ListOfArticlesFragment extends Fragment implements IArticleList{

	private RefreshableListView All_articleListview;
	private ListView favorite_article_Listview;
	private EditText searchView;
	private ArticleListAdapter articleAdapter;
	private Context context;
	private RadioButton radioButtonLeftSwitch,radioButtonRightSwitch;
	/**
	 * resultNotFoundList holds one placeholder row, shown when a search matches nothing;
	 * searchlistOfArticle is rebuilt on every change of the search text and holds the matching
	 * rows.
	 */
	private ArrayList<MainListOfArticle_DataClass> resultNotFoundList,favoriteList,searchlistOfArticle;
	/**
	 * True while a non-empty search result is bound, so clicks index into searchlistOfArticle
	 * instead of the full list.
	 */
	private boolean isSearchViewList;
	private AdView mAdView;
	/**
	 * The same list object is handed to ArticleListDataAsync, and articleList() replaces it
	 * wholesale, so adapters built later wrap whatever list this field holds at that moment.
	 */
	private ArrayList<MainListOfArticle_DataClass> listOfArticle = new ArrayList<MainListOfArticle_DataClass>();
	private boolean isFavorite = false;
	/**
	 * Position of the last clicked row, which onResume uses to restore scrolling.
	 */
	int index = 0;
	/**
	 * Starts true, so only the first onCreateView of this instance creates the adapter and starts
	 * the network fetch; later views of the same instance, as when returning from the back stack,
	 * skip that block.
	 */
	boolean isonCreate = true;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The placeholder is built once here, and the click listeners compare rows to it by
		// identity, so this exact object must be the one that is shown.
		resultNotFoundList = new ArrayList<MainListOfArticle_DataClass>();
		MainListOfArticle_DataClass listItemData = new MainListOfArticle_DataClass();
		listItemData.setArticleName("Result not found");
		resultNotFoundList.add(listItemData);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.listof_articles_layout, container, false);
		searchView = (EditText) view.findViewById(R.id.edt_SearchBox);
		// The banner ad is requested only when a connection is available; otherwise the AdView
		// gets no request.
		if(UtilMethods.isInternetAvailable(context)){
			mAdView = (AdView) view.findViewById(R.id.adView);
			mAdView.setAdListener(new ToastAdListener(context));
			AdRequest adRequest = new AdRequest.Builder()
			.build();
			mAdView.loadAd(adRequest);
		}
		All_articleListview = (RefreshableListView) view.findViewById(R.id.lv_All_articleListID);
		favorite_article_Listview = (ListView) view.findViewById(R.id.lv_Favorite_articleListID);
		if(isonCreate){
			isonCreate = false;
			articleAdapter = new ArticleListAdapter(context, R.layout.article_list_item_layout, listOfArticle);
			All_articleListview.setAdapter(articleAdapter);
			if(UtilMethods.isInternetAvailable(context)){
				// The task receives the adapter and the same list object that the adapter wraps.
				new ArticleListDataAsync(context, articleAdapter,listOfArticle).execute();
			}else{
				Toast.makeText(context, "Internet is not available", Toast.LENGTH_SHORT).show();
			}
		}
		All_articleListview.setItemsCanFocus(true);
		favorite_article_Listview.setItemsCanFocus(true);
		// Shows whichever list was visible before the view was recreated.
		if(isFavorite){
			All_articleListview.setVisibility(View.GONE);
			favorite_article_Listview.setVisibility(View.VISIBLE);
		}else{
			All_articleListview.setVisibility(View.VISIBLE);
			favorite_article_Listview.setVisibility(View.GONE);
		}
		
		All_articleListview.setOnRefreshListener(new RefreshableListView.OnRefreshListener() {
			public void onRefresh(RefreshableListView listView) {
					// Refresh clears the search, rebinds the same list and passes the list view,
					// which is then responsible for ending the refresh indicator.
					searchView.setText("");
					// A new adapter over the current listOfArticle replaces any search-result
					// adapter that the search left bound.
					articleAdapter = new ArticleListAdapter(context,R.layout.article_list_item_layout,listOfArticle);
					All_articleListview.setAdapter(articleAdapter);
				if(UtilMethods.isInternetAvailable(context)){
					new ArticleListDataAsync(context, articleAdapter,listOfArticle,All_articleListview).execute();
				}else{
					Toast.makeText(context, "Internet is not available", Toast.LENGTH_SHORT).show();
					// No fetch runs in this case, so the refresh indicator is ended here directly.
					All_articleListview.completeRefreshing();
				}
			}
		});
		
		radioButtonLeftSwitch = (RadioButton) view.findViewById(R.id.radioButton_AllSwitchButtonArticleListScreen);
		radioButtonRightSwitch = (RadioButton)  view.findViewById(R.id.radioButton_FavoriteSwitchButtonArticleListScreen);
		// This is checked before the group listener is attached below, so it does not trigger
		// onCheckedChanged.
		radioButtonLeftSwitch.setChecked(true);
		DatabaseHandler db = new DatabaseHandler(context);
		// Favourites are read from the database on each view creation; an empty result disables
		// the favourites button.
		favoriteList = db.getAllArticles();
		if(favoriteList.size() == 0){
			radioButtonRightSwitch.setEnabled(false);
		}else{
			radioButtonRightSwitch.setEnabled(true);
		}
		RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.radiogroupID);
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.radioButton_AllSwitchButtonArticleListScreen:
					// Clearing the text fires the watcher while isFavorite still holds the
					// previous mode, so the watcher resets that mode's list; the following lines
					// then show and rebind the full article list.
					searchView.setText("");
					isFavorite = false;
					All_articleListview.setVisibility(View.VISIBLE);
					favorite_article_Listview.setVisibility(View.GONE);
					ArticleListAdapter articleAdapter = new ArticleListAdapter(context, R.layout.article_list_item_layout, listOfArticle);
					All_articleListview.setAdapter(articleAdapter);
					break;
				case R.id.radioButton_FavoriteSwitchButtonArticleListScreen:
					if(favoriteList.size()>0){
						searchView.setText("");
						All_articleListview.setVisibility(View.GONE);
						favorite_article_Listview.setVisibility(View.VISIBLE);
						isFavorite = true;
						ArticleListAdapter articleAdapterFav = new ArticleListAdapter(context, R.layout.article_list_item_layout, favoriteList);
						favorite_article_Listview.setAdapter(articleAdapterFav);
					}else{
						// Choosing favourites when there are none moves the selection back to the
						// all-articles button.
						radioButtonLeftSwitch.setChecked(true);
				}

					break;
				default:
					break;
				}
			}
		});
		All_articleListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The "Result not found" row opens nothing.
				if(parent.getItemAtPosition(position) == resultNotFoundList.get(0))
					return;
				index = position;
				FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
				FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
				DetailOfArticleFragment detailFragment = new DetailOfArticleFragment();
				Bundle bundle=new Bundle();
				// While a search result is showing, position counts rows of searchlistOfArticle;
				// e.g. if a search shows two matches, position 1 is the second match, not row 1 of
				// the full list.
				if(isSearchViewList){
					bundle.putString("Article_ID", searchlistOfArticle.get(position).getArticle_id());
				}else{
					bundle.putString("Article_ID", listOfArticle.get(position).getArticle_id());
				}
				detailFragment.setArguments(bundle);
				fragmentTransaction.replace(R.id.frameLayoutmainActivity, detailFragment);
				// The transaction goes on the back stack so that Back returns to this fragment,
				// whose onResume then scrolls to index.
				fragmentTransaction.addToBackStack("previous");
				fragmentTransaction.commit();
				// Clearing the text after the click runs the watcher, which rebinds the full list
				// and resets isSearchViewList.
				searchView.setText("");
			}
		});
		
		
		favorite_article_Listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The "Result not found" row opens nothing.
				if(parent.getItemAtPosition(position) == resultNotFoundList.get(0))
					return;
				index = position;
				FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
				FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
				DetailOfArticleFragment detailFragment = new DetailOfArticleFragment();
				Bundle bundle=new Bundle();
				// Same rule as in the other list: a position in a search result maps into
				// searchlistOfArticle, not into favoriteList.
				if(isSearchViewList){
					bundle.putString("Article_ID", searchlistOfArticle.get(position).getArticle_id());
				}else{
					bundle.putString("Article_ID", favoriteList.get(position).getArticle_id());
				}
				detailFragment.setArguments(bundle);
				fragmentTransaction.replace(R.id.frameLayoutmainActivity, detailFragment);
				fragmentTransaction.addToBackStack("previous");
				fragmentTransaction.commit();
				searchView.setText("");
			}
		});
		
		searchView.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Keeps every row of the current mode whose trimmed name contains the search text,
				// ignoring case; e.g. "Ver" keeps "Irregular Verbs" but not "Past tense".
				searchlistOfArticle = new ArrayList<MainListOfArticle_DataClass>();
				int textlength = searchView.getText().length();
				ArrayList<MainListOfArticle_DataClass> listToInflate = new ArrayList<MainListOfArticle_DataClass>();
				if(isFavorite){
					listToInflate = favoriteList;
				}else{
					listToInflate = listOfArticle;
				}
				for (int i = 0; i < listToInflate.size(); i++) {
					String searchString = listToInflate.get(i)
							.getArticleName().trim();
					if (searchString.toLowerCase().contains(searchView.getText().toString().toLowerCase())) {
						searchlistOfArticle.add(listToInflate.get(i));
					}
				}
				
				// When nothing matches, the list shows the single placeholder row, laid out with
				// help_layout.
				if(searchlistOfArticle.size() == 0){
					if(isFavorite){
						ArticleListAdapter favarticleAdapter = new ArticleListAdapter(context,R.layout.help_layout,resultNotFoundList);
						favorite_article_Listview.setAdapter(favarticleAdapter);
					}else{
						ArticleListAdapter articleAdapter = new ArticleListAdapter(context,R.layout.help_layout,resultNotFoundList);
						All_articleListview.setAdapter(articleAdapter);
					}
				}else{
					if(isFavorite){
						ArticleListAdapter favarticleAdapter = new ArticleListAdapter(context, R.layout.article_list_item_layout, searchlistOfArticle);
						favorite_article_Listview.setAdapter(favarticleAdapter);
						isSearchViewList = true;
					}else{
						ArticleListAdapter articleAdapter = new ArticleListAdapter(context, R.layout.article_list_item_layout, searchlistOfArticle);
						All_articleListview.setAdapter(articleAdapter);
						isSearchViewList = true;
					}
				}
				// Empty text matches every row above, so this branch replaces that result with the
				// full list and clears isSearchViewList.
				if(textlength == 0){
					if(isFavorite){
						isSearchViewList = false;
						ArticleListAdapter allDataarticleAdapter = new ArticleListAdapter(context, R.layout.article_list_item_layout, favoriteList);
						favorite_article_Listview.setAdapter(allDataarticleAdapter);
					}else{
						isSearchViewList = false;
						ArticleListAdapter allDataarticleAdapter = new ArticleListAdapter(context, R.layout.article_list_item_layout, listOfArticle);
						All_articleListview.setAdapter(allDataarticleAdapter);
					}
				}
			}
		});
	
		return view;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Scrolls to the last clicked row if the visible list still has that many rows, and
		// otherwise to the top; e.g. index 7 with 5 rows goes to row 0.
		if(isFavorite){
			if(favorite_article_Listview != null){
				if(favorite_article_Listview.getCount() > index){
					favorite_article_Listview.setSelectionFromTop(index, 0);
				}else{
					favorite_article_Listview.setSelectionFromTop(0, 0);
				}
			}
		}else{
			if(All_articleListview != null){
				if(All_articleListview.getCount() > index){
					All_articleListview.setSelectionFromTop(index, 0);
				}else{
					All_articleListview.setSelectionFromTop(0, 0);
				}
			}
		}
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The activity is kept as the context; onAttach runs before onCreateView, so the context
		// is set by the time views and adapters are built.
		context = activity;
	}

	/* (non-Javadoc)
	 * @see com.brisarix.AppInterfaces.IArticleList#articleList(java.util.ArrayList)
	 */
	@Override
	public void articleList(ArrayList<MainListOfArticle_DataClass> list) {
		// Called through IArticleList: the field now refers to the given list, so later searches
		// and clicks read from it, and the all-articles list view is rebound to it.
		listOfArticle = list;
		ArticleListAdapter articleAdapter = new ArticleListAdapter(context, R.layout.article_list_item_layout, listOfArticle);
		All_articleListview.setAdapter(articleAdapter);
	}
}
