/*
 * Radio button with one extra flag, false at first. MainActivity sets the flag once a tap has
 * switched the screen and clears it again in onClick, so the second listener for the same tap does
 * not switch twice.
 */
package com.brisarix.custom_views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

public class CustomTabRadio extends RadioButton 
{

	private boolean isAlreadyActionPerformesOnThisTab=false;
	public CustomTabRadio(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);
	}


	public CustomTabRadio(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
	}

	public CustomTabRadio(Context context) 
	{
		super(context);
	}

	public boolean isAlreadyActionPerformesOnThisTab() {
		return isAlreadyActionPerformesOnThisTab;
	}


	public void setAlreadyActionPerformesOnThisTab(boolean isAlreadyActionPerformesOnThisTab) {
		this.isAlreadyActionPerformesOnThisTab = isAlreadyActionPerformesOnThisTab;
	}


}
