/*
 * Callback with one method that receives a list position to update.
 */
package com.brisarix.AppInterfaces;

public interface AutoUpadteList
{
	public void updateList(int position);
}
