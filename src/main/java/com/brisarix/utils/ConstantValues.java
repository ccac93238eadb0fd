/*
 * Holds shared string constants: a reassignable web-service base URL and a language string.
 */
package com.brisarix.utils;

public class ConstantValues {

		public static String URL = "http://203.0.113.10/webservices/";
		
    public static final String LANGUAGE = "Language";
	
}
