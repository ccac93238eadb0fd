/*
 * Callback with a single method, clearList, taking no arguments and returning nothing.
 */
package com.brisarix.AppInterfaces;

public interface ListCleaner
{
	public void clearList();
}
