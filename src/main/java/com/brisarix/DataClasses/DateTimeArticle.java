/*
 * Groups articles under one date string, with a separate month label, and parses month and day
 * numbers out of the date string by splitting it on hyphens.
 */
package com.brisarix.DataClasses;

import java.util.ArrayList;

public class DateTimeArticle
{
	private String DateString;
	private String MonthString;
    ArrayList<MainListOfArticle_DataClass> dateArticleListl;
    
	@Override
	public String toString() 
	{
		return DateString ;
	}
	
	public String getMonthString() 
	{
		return MonthString;
	}

	public void setMonthString(String monthString)
	{
		MonthString = monthString;
	}
	public String getDateString() 
	{
		return DateString;
	}
	public void setDateString(String dateString)
	{
		DateString = dateString;
	}
	public ArrayList<MainListOfArticle_DataClass> getDateArticleListl() 
	{
		return dateArticleListl;
	}
	public void setDateArticleListl(
			ArrayList<MainListOfArticle_DataClass> dateArticleListl) 
	{
		this.dateArticleListl = dateArticleListl;
	}
	
	/**
	 * Takes the second hyphen-separated field, so "Y-03-07" gives 3 here and 7 from getDay; fewer
	 * than three fields, a non-numeric field or a null DateString throws.
	 */
	public int getMonth()
    {
    	return Integer.parseInt(DateString.split("-")[1]);
    }
    
    public int getDay()
    {
    	return Integer.parseInt(DateString.split("-")[2]);
    } 
}
