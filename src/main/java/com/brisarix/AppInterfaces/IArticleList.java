/*
 * Callback that hands over a whole ArrayList of MainListOfArticle_DataClass articles in one call.
 */
package com.brisarix.AppInterfaces;

import com.brisarix.DataClasses.MainListOfArticle_DataClass;

import java.util.ArrayList;

public interface IArticleList
{
	public void articleList(ArrayList<MainListOfArticle_DataClass> articleList);
}
