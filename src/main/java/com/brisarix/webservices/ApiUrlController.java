package com.brisarix.webservices;

import com.brisarix.utils.ConstantValues;

import java.io.File;

public class ApiUrlController {

	/**
	 * @param monthM - Month we want to pass to API
	 * @param yearYYYY - Year we want to pass to API
	 * @return - Month Wise Articles
	 */
	public static String getUrlArticlesMonthWise(String monthM, String yearYYYY) {
		// File.separator is "/" on Android, so monthM "3" and yearYYYY "2015" give URL +
		// "calendarmonthapi/lang/ENG/month/3/year/2015".
		return ConstantValues.URL
				+ "calendarmonthapi"
				+ File.separator
				+ "lang"
				+ File.separator
				+ "ENG"
				+ File.separator
				+ "month"
				+ File.separator
				+ monthM
				+ File.separator
				+ "year"
				+ File.separator
				+ yearYYYY;
	}

	public static String getUrlArticlesList() {
		return ConstantValues.URL + "articlelistapi/lang/ENG";
	}

	public static String getUrlArticlesForArticleClickDetail(String articleID) {

		return ConstantValues.URL + "clickarticleapi/lang/ENG/id/" + articleID;

	}

	public static String getUrlArticlesImages() {
		return ConstantValues.URL + "imagelistapi/lang/ENG";
	}
	
	/**
	 * tokenid goes into the path as it is, with no encoding.
	 */
	public static String getUrltoSendToken(String tokenid) {
		return ConstantValues.URL+"tokens/tokenid/"+tokenid+"/lang/ENG";
	}

}
