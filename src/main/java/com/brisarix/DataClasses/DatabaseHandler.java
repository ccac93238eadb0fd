/*
 * Stores favourite articles in a local SQLite table and reads them back as
 * MainListOfArticle_DataClass objects. The SQLiteOpenHelper base opens the database on the first
 * getWritableDatabase or getReadableDatabase call and runs onCreate once when the file is new, so
 * the table exists before any add, query, update or delete. Rows are written from
 * ArticleDetailDataClass fields and keyed by article_id, so each id is stored at most once.
 * getAllArticles and getArticle read the six columns by index in the order onCreate declares them.
 */
package com.brisarix.DataClasses;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class DatabaseHandler extends SQLiteOpenHelper
{

	// All Static variables
	// Database Version
	private static final int DATABASE_VERSION = 1;

	// Database Name
	private static final String DATABASE_NAME = "japanese";

	// Favorite articles table name
	private static final String FAVORITE_ARTICLE = "fav_article";

	// Favorite articles table column names
	private static final String KEY_ARTICLE_IMAGE = "article_image";
	private static final String KEY_ARTICLE_TITLE_NUMBER = "article_title_number";
	private static final String KEY_ARTICLE_TITLE = "article_title";
	private static final String KEY_DATE = "date";
	private static final String KEY_TIME = "time";
	private static final String KEY_ARTICLE_ID = "article_id";
	
	
	public DatabaseHandler(Context context)
	{
		// Version 1 is passed here; raising DATABASE_VERSION makes the helper call onUpgrade on
		// devices that hold an older database file.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}
	
	// Creating Tables
	@Override
	public void onCreate(SQLiteDatabase db)
	{
		// Column order here fixes the cursor indices read elsewhere: 0 image, 1 title number, 2
		// title, 3 date, 4 time, 5 article_id. All columns are TEXT and article_id is the primary
		// key, so a second row with the same id is rejected.
		String CREATE_FAVORITE_ARTICLE_TABLE = "CREATE TABLE " + FAVORITE_ARTICLE
				+ "(" + KEY_ARTICLE_IMAGE + " TEXT," + KEY_ARTICLE_TITLE_NUMBER
				+ " TEXT," + KEY_ARTICLE_TITLE + " TEXT," + KEY_DATE
				+ " TEXT," + KEY_TIME + " TEXT," + KEY_ARTICLE_ID
				+ " TEXT PRIMARY KEY" + ")";
		// Adding favorite articles table
		db.execSQL(CREATE_FAVORITE_ARTICLE_TABLE);
	}

	/**
	 * Any version change drops the table, losing every stored favourite, and recreates it empty
	 * through onCreate.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
	{
		// Drop older table if existed
		db.execSQL("DROP TABLE IF EXISTS " + FAVORITE_ARTICLE);
		// Create tables again
		onCreate(db);
	}
	
	 
    
    public void addArticle(ArticleDetailDataClass articleDetailData)
	{
		SQLiteDatabase db = this.getWritableDatabase();
		
		ContentValues values = new ContentValues();
		values.put(KEY_ARTICLE_IMAGE,articleDetailData.getArticlePicURL());
		values.put(KEY_ARTICLE_TITLE_NUMBER, articleDetailData.getArticleNumber());
		values.put(KEY_ARTICLE_TITLE, articleDetailData.getArticleTitle());
		values.put(KEY_DATE, articleDetailData.getDate());
		values.put(KEY_TIME, articleDetailData.getTime());
		values.put(KEY_ARTICLE_ID, articleDetailData.getArticle_id());

		// Inserting Row
		db.insert(FAVORITE_ARTICLE, null, values);

		// SQLiteDatabase.insert does not throw on a constraint failure; if this article_id is
		// already stored it returns -1 and the existing row is left as it was.
		db.close(); // Closing database connection
		
	}
    
    
    /**
     * Looks up one row by article_id, passing the int as a selection argument string so the TEXT
     * key compares as text; for example 42 matches a stored "42" but not "042". Only the first row
     * is read, and the primary key allows no more than one.
     */
    MainListOfArticle_DataClass getArticle(int ArticleID) {
        SQLiteDatabase db = this.getReadableDatabase();
 
        Cursor cursor = db.query(FAVORITE_ARTICLE, new String[] { KEY_ARTICLE_IMAGE,
        		KEY_ARTICLE_TITLE_NUMBER,KEY_ARTICLE_TITLE,KEY_DATE,KEY_TIME,KEY_ARTICLE_ID  }, KEY_ARTICLE_ID + "=?",
                new String[] { String.valueOf(ArticleID) }, null, null, null, null);
        // An id with no stored row gives null.
        MainListOfArticle_DataClass articleData = null;
        if (cursor.moveToFirst())
            articleData = new MainListOfArticle_DataClass(cursor.getString(0), 
        		cursor.getString(1), cursor.getString(2),cursor.getString(3),cursor.getString(4),cursor.getString(5));
        cursor.close();
        
        // return article
        return articleData;
    }
    
    
    // Getting all articles
  	public ArrayList<MainListOfArticle_DataClass> getAllArticles()
  	{
  		// On an empty table moveToFirst fails and this empty list is returned, never null.
  		ArrayList<MainListOfArticle_DataClass> articleList = new ArrayList<MainListOfArticle_DataClass>();
  		// Select All Query
  		String selectQuery = "SELECT  * FROM " + FAVORITE_ARTICLE;

  		SQLiteDatabase db = this.getWritableDatabase();
  		Cursor cursor = db.rawQuery(selectQuery, null);

  		// looping through all rows and adding to list
  		if (cursor.moveToFirst())
  		{
  			do 
  			{
  				// One new object per row, filled through setters by index, which works because
  				// SELECT * returns the columns in the order onCreate created them.
  				MainListOfArticle_DataClass articleData = new MainListOfArticle_DataClass();
  				articleData.setPicUrl(cursor.getString(0));
  				articleData.setSerialNumber(cursor.getString(1));
  				articleData.setArticleName(cursor.getString(2));
  				articleData.setDate(cursor.getString(3));
  				articleData.setTime(cursor.getString(4));
  				articleData.setArticle_id(cursor.getString(5));
  				// Adding article to list
  				articleList.add(articleData);
  			} while (cursor.moveToNext());
  		}

  		cursor.close();
  		db.close();
  		// return article list
  		return articleList;
  	}
    
  	
  	/**
  	 * Rewrites all six columns of the row whose article_id matches and returns the number of rows
  	 * changed: 1 when the id is stored, 0 when it is not, since it never inserts a missing row.
  	 */
  	public int updateArticleData(ArticleDetailDataClass articleDetailData)
  	{
  		SQLiteDatabase db = this.getWritableDatabase();
  		
  		ContentValues values = new ContentValues();
  		values.put(KEY_ARTICLE_IMAGE,articleDetailData.getArticlePicURL());
  		values.put(KEY_ARTICLE_TITLE_NUMBER, articleDetailData.getArticleNumber());
  		values.put(KEY_ARTICLE_TITLE, articleDetailData.getArticleTitle());
  		values.put(KEY_DATE, articleDetailData.getDate());
  		values.put(KEY_TIME, articleDetailData.getTime());
  		values.put(KEY_ARTICLE_ID, articleDetailData.getArticle_id());

  		// updating row
  		return db.update(FAVORITE_ARTICLE, values, KEY_ARTICLE_ID + " = ?",
  				new String[] { String.valueOf(articleDetailData.getArticle_id()) });
  	}
  	
  	
  	// Deleting single article
  	public void deleteArticle(ArticleDetailDataClass articleData)
  	{
  		// Deleting an id that is not stored removes nothing and raises no error.
  		SQLiteDatabase db = this.getWritableDatabase();
  		db.delete(FAVORITE_ARTICLE, KEY_ARTICLE_ID + " = ?",
  				new String[] { String.valueOf(articleData.getArticle_id()) });
  		db.close();
  	}
  	
  	
  	// Getting article count
  	public int getArticlesCount()
  	{
  		// Counts by fetching every row and reading the cursor's row count; an empty table gives 0.
  		String countQuery = "SELECT  * FROM " + FAVORITE_ARTICLE;
  		SQLiteDatabase db = this.getReadableDatabase();
  		Cursor cursor = db.rawQuery(countQuery, null);
  		int count = cursor.getCount();
  		cursor.close();

  		// return count
  		return count;
  	}
}
