/*
 * Drives MainActivity and AboutActivity under Robolectric to check what each screen shows. Each
 * step of a roll is checked by assertScreen, which reads the visibility of the loading view, both
 * dice and the button, and reads each die's face from the resource its drawable came from. Timed
 * steps run only when a test idles the main looper by hand. Other tests cover restoring faces from
 * a saved Bundle, the options menu opening the about screen, and the about text.
 */
package net.welnetro.zaria;

import static android.view.View.GONE;
import static android.view.View.INVISIBLE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.Menu;
import android.widget.ImageView;
import android.widget.TextView;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** A die's face, 1..6; zari_1..zari_6 have consecutive ids. */
    private static int face(Activity activity, int id) {
        ImageView die = activity.findViewById(id);
        // Maps the drawable's source resource back to a face: a drawable created from zari_1 + 2
        // gives 3.
        return shadowOf(die.getDrawable()).getCreatedFromResId() - R.drawable.zari_1 + 1;
    }

    private static void assertScreen(Activity activity, int loading, int dice, int button) {
        assertEquals(loading, activity.findViewById(R.id.loading).getVisibility());
        assertEquals(dice, activity.findViewById(R.id.zari_1).getVisibility());
        assertEquals(dice, activity.findViewById(R.id.zari_2).getVisibility());
        assertEquals(button, activity.findViewById(R.id.button).getVisibility());
        // Faces must stay in range even while the dice are GONE, so a hidden die still holds a
        // valid drawable.
        for (int id : new int[] {R.id.zari_1, R.id.zari_2}) {
            int face = face(activity, id);
            assertTrue(face >= 1 && face <= 6);
        }
    }

    @Test
    public void startShowsTwoFacesAndTheButton() {
        assertScreen(Robolectric.setupActivity(MainActivity.class), GONE, VISIBLE, VISIBLE);
    }

    @Test
    public void rollHidesTheDiceForTwoSecondsThenShowsThem() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.findViewById(R.id.button).performClick();
        assertScreen(activity, VISIBLE, GONE, INVISIBLE);
        // Idling in two steps pins the pause to exactly 2000 ms: at 1999 ms the roll is still
        // pending, and one more millisecond ends it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1999));
        assertScreen(activity, VISIBLE, GONE, INVISIBLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertScreen(activity, GONE, VISIBLE, VISIBLE);
    }

    @Test
    public void recreateKeepsTheFaces() {
        Bundle state = new Bundle();
        state.putInt("STATE_ZARI_1", 3);
        state.putInt("STATE_ZARI_2", 5);
        // setup passes the bundle to onCreate, then recreate saves and restores into a new
        // instance, so the faces must survive that round trip.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup(state).recreate().get();
        assertEquals(3, face(activity, R.id.zari_1));
        assertEquals(5, face(activity, R.id.zari_2));

        // A state without the keys leaves the layout's default faces.
        activity = Robolectric.buildActivity(MainActivity.class).setup(new Bundle()).get();
        assertEquals(1, face(activity, R.id.zari_1));
        assertEquals(1, face(activity, R.id.zari_2));

        // A roll is saved before its pause ends.
        activity.findViewById(R.id.button).performClick();
        activity.onSaveInstanceState(state);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        // The faces shown after the pause must match the ones saved during it, so a roll's faces
        // are expected to be fixed at the click, not when the pause ends.
        assertEquals(face(activity, R.id.zari_1), state.getInt("STATE_ZARI_1"));
        assertEquals(face(activity, R.id.zari_2), state.getInt("STATE_ZARI_2"));
    }

    @Test
    public void aboutItemOpensTheAboutScreen() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        Menu menu = new RoboMenu(activity);
        // The menu must be filled by onCreateOptionsMenu before findItem can return the about
        // item.
        activity.onCreateOptionsMenu(menu);
        assertTrue(activity.onOptionsItemSelected(menu.findItem(R.id.about)));
        assertEquals(AboutActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // An item the activity does not handle must report false.
        assertFalse(activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.copy)));
    }

    @Test
    public void aboutScreenShowsItsText() {
        Activity activity = Robolectric.setupActivity(AboutActivity.class);
        assertEquals(activity.getString(R.string.about_text),
                ((TextView) shadowOf(activity).getContentView()).getText().toString());
    }
}
