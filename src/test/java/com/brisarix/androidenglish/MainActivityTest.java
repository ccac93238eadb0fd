/*
 * Checks the first screen after start: the four tab radio buttons carry their words in order, the
 * list tab is checked, and the frame shows ListOfArticlesFragment.
 */
package com.brisarix.androidenglish;

import static com.brisarix.AppHarness.*;
import static org.junit.Assert.*;

import android.widget.RadioButton;

import com.brisarix.fragments.ListOfArticlesFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void startShowsFourTabsWithTheArticleListSelected() throws Exception {
		MainActivity activity = start();
		// Ids and words are paired by index, so both arrays must keep the same order.
		int[] tabs = { R.id.radioButtonListTabMainActivity, R.id.radioButtonImageTabMainActivity,
				R.id.radioButtonCalenderTabMainActivity, R.id.radioButtonHelpTabMainActivity };
		String[] words = { "Articles", "Pictures", "Calendar", "Help" };
		for (int i = 0; i < tabs.length; i++)
			assertEquals(words[i], ((RadioButton) activity.findViewById(tabs[i])).getText().toString());
		assertTrue(((RadioButton) activity.findViewById(R.id.radioButtonListTabMainActivity)).isChecked());
		// shown idles the looper first, so the fragment transaction has completed.
		assertTrue(shown(activity) instanceof ListOfArticlesFragment);
	}
}
