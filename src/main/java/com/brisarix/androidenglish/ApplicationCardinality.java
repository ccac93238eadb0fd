/*
 * Holds the sender ID that GCMIntentService hands to its base class.
 */
package com.brisarix.androidenglish;

public class ApplicationCardinality {
	public static final String GCM_ID ="YOUR_GCM_SENDER_ID";
}
