/*
 * Checks the favourites store both through the screens and directly through DatabaseHandler:
 * saving and removing from the detail screen, searching the favourites list, and the handler's
 * rules on duplicate ids, updates, lookups and deletes. article builds rows whose fields can be
 * compared one by one.
 */
package com.brisarix.DataClasses;

import static com.brisarix.AppHarness.*;
import static org.junit.Assert.*;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.brisarix.androidenglish.MainActivity;
import com.brisarix.androidenglish.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHandlerTest {

	private static ArticleDetailDataClass article(String id, String title) {
		ArticleDetailDataClass article = new ArticleDetailDataClass();
		article.setArticle_id(id);
		article.setArticleTitle(title);
		article.setArticlePicURL("http://127.0.0.1/" + id + ".png");
		article.setArticleNumber("7");
		article.setDate("2026-12-14");
		article.setTime("08:15");
		return article;
	}

	@Test
	public void theFavouriteCheckboxSavesAndRemovesTheArticle() throws Exception {
		MainActivity activity = start();
		// The favourites tab is disabled while nothing is stored.
		assertFalse(((RadioButton) activity.findViewById(R.id.radioButton_FavoriteSwitchButtonArticleListScreen)).isEnabled());
		// Opens the third row, index 2.
		openArticle(activity, 2);
		((CheckBox) activity.findViewById(R.id.btn_faviourite)).performClick();
		// Going back returns to the list, where the favourites tab reflects the store again.
		activity.findViewById(R.id.btn_back_DetailScreen).performClick();
		idle();

		RadioButton favorites = (RadioButton) activity.findViewById(R.id.radioButton_FavoriteSwitchButtonArticleListScreen);
		assertTrue(favorites.isEnabled());
		favorites.performClick();
		ListView favoriteList = (ListView) activity.findViewById(R.id.lv_Favorite_articleListID);
		assertTrue(favoriteList.isShown());
		assertEquals(1, favoriteList.getAdapter().getCount());
		// The one stored row carries the title of the article opened at index 2.
		assertEquals("Present Perfect or Past Simple?", ((MainListOfArticle_DataClass) favoriteList.getAdapter().getItem(0)).getArticleName());

		tap(favoriteList, 0);
		TextView title = (TextView) activity.findViewById(R.id.tv_ArticleName_detailFragment);
		waitUntil(() -> title.getText().length() > 0);
		CheckBox favourite = (CheckBox) activity.findViewById(R.id.btn_faviourite);
		// Checked because the article is stored.
		assertTrue(favourite.isChecked());
		favourite.performClick();
		activity.findViewById(R.id.btn_back_DetailScreen).performClick();
		idle();
		// Removing the last favourite disables the tab again and leaves 0 rows.
		assertFalse(((RadioButton) activity.findViewById(R.id.radioButton_FavoriteSwitchButtonArticleListScreen)).isEnabled());
		assertEquals(0, new DatabaseHandler(activity).getArticlesCount());
	}

	@Test
	public void searchOnTheFavoritesListFiltersTheFavourites() throws Exception {
		// Rows are added before start, so the list screen finds them when it is built.
		DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
		db.addArticle(article("101", "Irregular Verbs"));
		db.addArticle(article("104", "Ordering Food at a Restaurant"));
		MainActivity activity = start();
		activity.findViewById(R.id.radioButton_FavoriteSwitchButtonArticleListScreen).performClick();
		((EditText) activity.findViewById(R.id.edt_SearchBox)).setText("food");
		ListView favoriteList = (ListView) activity.findViewById(R.id.lv_Favorite_articleListID);
		assertEquals(1, favoriteList.getAdapter().getCount());
		tap(favoriteList, 0);
		// The argument is 104, the filtered row's id, so the tap goes by the filtered list's
		// position.
		assertEquals("104", shown(activity).getArguments().getString("Article_ID"));
	}

	@Test
	public void aStoredIdIsKeptOnceAndUpdatesTouchOnlyStoredIds() {
		DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
		db.addArticle(article("101", "Irregular Verbs"));
		// A second add with a stored id is ignored: the count stays 1 and the first title is kept.
		db.addArticle(article("101", "Another Title"));
		assertEquals(1, db.getArticlesCount());
		assertEquals("Irregular Verbs", db.getAllArticles().get(0).getArticleName());

		// An update for an id not stored returns 0 rows changed and adds nothing.
		assertEquals(0, db.updateArticleData(article("999", "Not Stored")));
		assertEquals(1, db.getArticlesCount());
		assertEquals(1, db.updateArticleData(article("101", "Irregular Verbs, Updated")));

		// getArticle takes the id as an int and returns every column as stored.
		MainListOfArticle_DataClass stored = db.getArticle(101);
		assertEquals("http://127.0.0.1/101.png", stored.getPicUrl());
		assertEquals("7", stored.getSerialNumber());
		assertEquals("Irregular Verbs, Updated", stored.getArticleName());
		assertEquals("2026-12-14", stored.getDate());
		assertEquals("08:15", stored.getTime());
		assertEquals("101", stored.getArticle_id());
		assertNull(db.getArticle(999));

		db.deleteArticle(article("999", "Not Stored"));
		assertEquals(1, db.getArticlesCount());
		// Delete goes by id alone, so an empty title still removes row 101.
		db.deleteArticle(article("101", ""));
		assertEquals(0, db.getAllArticles().size());
	}
}
