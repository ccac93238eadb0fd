/*
 * Holds an article's image string and its id as plain text, the item type that
 * GridViewCustomAdapter shows as grid images.
 */
package com.brisarix.DataClasses;

public class ImageListDataClass 
{
	private String article_Image;
	private String article_ID;
	
	public String getArticle_Image()
	{
		return article_Image;
	}
	public void setArticle_Image(String article_Image) 
	{
		this.article_Image = article_Image;
	}
	public String getArticle_ID() 
	{
		return article_ID;
	}
	public void setArticle_ID(String article_ID) 
	{
		this.article_ID = article_ID;
	}
}
