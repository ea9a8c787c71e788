/*
 * Opens Tips and checks that the tips_text string resource appears somewhere in its content.
 */
package com.branelio.baap;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TipsTest {

    @Test
    public void showsTheTips() {
        Tips screen = Robolectric.buildActivity(Tips.class).setup().get();
        ViewGroup content = screen.findViewById(android.R.id.content);
        // innerText joins the text of the content's descendant views, so the string matches
        // whichever child shows it.
        assertTrue(shadowOf(content).innerText().contains(screen.getString(R.string.tips_text)));
    }
}
