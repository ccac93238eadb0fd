/*
 * Plain holder for one listed article, with an empty constructor for filling fields one by one and
 * a six-argument one for filling them all at once.
 */
package com.brisarix.DataClasses;

/**
 * One row of an article list: picture URL, title number, title, date, time and article id.
 */
public class MainListOfArticle_DataClass 
{
	private String PicUrl;
	/**
	 * In CalendarAdapter this receives article_title_number; in the favourites store it holds the
	 * article number, so "7" is stored and read back as "7".
	 */
	private String SerialNumber;
	private String ArticleName;
	private String Date;
	private String Time;
	private String Article_id;

	/**
	 * Used where fields are set one at a time, as CalendarAdapter.fillArticles does from each JSON
	 * entry.
	 */
	public MainListOfArticle_DataClass()
	{
	}

	/**
	 * Arguments in the column order of the fav_article table.
	 */
	public MainListOfArticle_DataClass(String picUrl, String serialNumber, String articleName,
			String date, String time, String article_id)
	{
		// Arguments are stored as given, with no copies or null checks; swapping two String
		// arguments still compiles, so callers must keep the order.
		this.PicUrl = picUrl;
		this.SerialNumber = serialNumber;
		this.ArticleName = articleName;
		this.Date = date;
		this.Time = time;
		this.Article_id = article_id;
	}

	public String getPicUrl() 
	{
		return PicUrl;
	}
	public void setPicUrl(String picUrl) 
	{
		PicUrl = picUrl;
	}
	public String getSerialNumber() 
	{
		return SerialNumber;
	}
	public void setSerialNumber(String serialNumber) 
	{
		SerialNumber = serialNumber;
	}
	public String getArticleName() 
	{
		return ArticleName;
	}
	public void setArticleName(String articleName) 
	{
		ArticleName = articleName;
	}
	public String getDate() 
	{
		return Date;
	}
	public void setDate(String date) 
	{
		Date = date;
	}
	public String getTime() 
	{
		return Time;
	}
	public void setTime(String time) 
	{
		Time = time;
	}
	public String getArticle_id() 
	{
		return Article_id;
	}
	public void setArticle_id(String article_id) 
	{
		Article_id = article_id;
	}
}
