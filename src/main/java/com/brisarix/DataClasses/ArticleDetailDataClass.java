/*
 * Plain holder for one article's fields, all stored as strings with getters and setters and no
 * checks, so null or empty values pass through unchanged. Being Serializable, a whole instance can
 * be put into an Intent extra and read back on the other side, as MainFacebook_Activity does under
 * the key articleDetailData.
 */
package com.brisarix.DataClasses;

import java.io.Serializable;

/**
 * One article's detail. Serializable, so it travels in an Intent extra.
 */
public class ArticleDetailDataClass implements Serializable
{
	/**
	 * A fixed value, so a serialized instance still reads back after compatible field changes;
	 * changing it makes instances serialized earlier fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	private String Article_id;
	private String ArticleNumber;
	private String ArticlePicURL;
	private String ArticleText;
	private String ArticleTitle;
	private String Audio;
	/**
	 * Date and Time are separate strings; no parsing or format check happens here.
	 */
	private String Date;
	private String Time;

	public String getArticle_id() 
	{
		return Article_id;
	}
	public void setArticle_id(String article_id) 
	{
		Article_id = article_id;
	}
	public String getArticleNumber() 
	{
		return ArticleNumber;
	}
	public void setArticleNumber(String articleNumber) 
	{
		ArticleNumber = articleNumber;
	}
	public String getArticlePicURL() 
	{
		return ArticlePicURL;
	}
	public void setArticlePicURL(String articlePicURL) 
	{
		ArticlePicURL = articlePicURL;
	}
	public String getArticleText() 
	{
		return ArticleText;
	}
	public void setArticleText(String articleText) 
	{
		ArticleText = articleText;
	}
	public String getArticleTitle() 
	{
		return ArticleTitle;
	}
	public void setArticleTitle(String articleTitle) 
	{
		ArticleTitle = articleTitle;
	}
	public String getAudio() 
	{
		return Audio;
	}
	public void setAudio(String audio) 
	{
		Audio = audio;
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
}
