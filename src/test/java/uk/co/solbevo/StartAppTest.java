/*
 * Launches the splash screen against the stub server and follows the screen it starts. It checks
 * that the screen is the home screen and that the restaurant name the server sent was stored in
 * the local database.
 */
package uk.co.solbevo;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import uk.co.solbevo.base.MyNetDatabase;
import uk.co.solbevo.ui.HomePageActivity;
import uk.co.solbevo.ui.SplashScreenActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The start (README): the launcher screen against the stub server, then the home screen. */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest {
    @Test
    public void launchReachesHomeWithTheRestaurantStored() {
        // The server must be running and set as the base URL before the splash makes its first
        // call.
        Run.server();
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        Run.print(splash);
        // next idles for up to 10 seconds until the splash starts a screen, then creates that
        // screen.
        Activity home = Run.next(splash);
        assertTrue(home instanceof HomePageActivity);
        assertEquals("Sample Restaurant", new MyNetDatabase(home).getAllRestInfo().getResturantName());
    }
}
