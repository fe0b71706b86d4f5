/*
 * Runs the home and exit screens under Robolectric and checks three things. Back on home starts
 * the exit screen and finishes home. On the exit screen, one button starts home again and
 * finishes. Another button only finishes.
 */
package torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void backOnHomeOpensExitScreenWhoseBackComesHomeAndCloseFinishes() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The picker test relies on home's setup having filled in this shared width.
        assertTrue(ScreenSize.width > 0);
        home.onBackPressed();
        Intent exit = shadowOf(home).getNextStartedActivity();
        assertEquals(ExitHelpActivity.class.getName(), exit.getComponent().getClassName());
        assertTrue(home.isFinishing());

        // The exit screen is built from the intent that home actually sent, so it gets whatever
        // extras home put there.
        ExitHelpActivity exitScreen = Robolectric.buildActivity(ExitHelpActivity.class, exit).setup().get();
        exitScreen.findViewById(R.id.adsbacks).performClick();
        assertEquals(HomeActivity.class.getName(),
                shadowOf(exitScreen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(exitScreen.isFinishing());

        // A second exit screen is needed because the first is already finishing; the null check
        // proves close starts nothing.
        ExitHelpActivity again = Robolectric.buildActivity(ExitHelpActivity.class, exit).setup().get();
        again.findViewById(R.id.adacansels).performClick();
        assertTrue(again.isFinishing());
        assertEquals(null, shadowOf(again).getNextStartedActivity());
    }
}
