/*
 * Checks that the main screen's button starts navigation_activity once a user has been signed in
 * through the Screens helper.
 */
package com.branelio.baap;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void buttonOpensHome() {
        // This runs before setup(), which already takes the activity through onCreate.
        Screens.signIn("+15550701");
        MainActivity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
        screen.findViewById(R.id.toscreenbutton).performClick();
        assertEquals(navigation_activity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
