/*
 * Robolectric tests of the splash and menu activities. They drive the main looper's clock and
 * check the "Game_One" preferences that the menu reads and writes: "Life_Number" for lives,
 * "stage_won" for the highest open stage, and the chosen character drawables. Tests that need a
 * particular state seed the preferences before building the menu, because it reads them during
 * setup. The @Before method makes every media source resolvable and makes players fail the test on
 * an illegal state call.
 */
package com.tortevia.hi.gameone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    @Before
    public void media() {
        // The host is told the sounds exist; a long length keeps the looping music from piling up events.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
        // Once made (create sets its source), a player fails the test on a call that its state does not allow.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> new Handler(Looper.getMainLooper())
                .post(() -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT)));
    }

    @Test
    public void splashOpensTheMenuAfterTwoAndAHalfSeconds() {
        // The clock is read before setup because setup itself advances it. If setup took 300 ms,
        // the first wait is 2100 ms, which still lands on 2.4 s after start.
        long start = SystemClock.uptimeMillis();
        Tortevia_Activity splash = Robolectric.setupActivity(Tortevia_Activity.class);
        // Showing the window runs the title's animation, which moves the clock on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(start + 2400 - SystemClock.uptimeMillis()));
        // Nothing has started at 2.4 s, while the menu has started by 2.6 s. Together these place
        // the splash's delay between those two times.
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue("Back from the menu would return to the splash", splash.isFinishing());
    }

    @Test
    public void firstLaunchStoresFiveLivesAndUnlocksStageOneOnly() {
        MainActivity menu = Robolectric.setupActivity(MainActivity.class);
        // getInt defaults to 0 here, so reading 5 and 1 shows the menu wrote both values on its
        // first launch.
        assertEquals(5, prefs().getInt("Life_Number", 0));
        assertEquals(1, prefs().getInt("stage_won", 0));
        assertEquals("5", ((Button) menu.findViewById(R.id.button_hearth)).getText().toString());
        assertTrue(menu.findViewById(R.id.button_start_1).isClickable());
        // With stage_won at 1, only the first stage's button takes clicks.
        assertFalse(menu.findViewById(R.id.button_start_2).isClickable());
    }

    @Test
    public void belowFiveLivesALifeIsAddedAndSavedAfterThirtyOneTicks() {
        // Three lives is below the cap of five, so the menu shows and runs its refill countdown.
        prefs().edit().putInt("Life_Number", 3).putInt("stage_won", 1).apply();
        long start = SystemClock.uptimeMillis();
        MainActivity menu = Robolectric.setupActivity(MainActivity.class);
        TextView countdown = menu.findViewById(R.id.text_hearth_time);
        assertEquals(View.VISIBLE, countdown.getVisibility());
        // At 30.5 s the countdown shows "0 : 1" and the lives are still 3. One second later they
        // are 4 in both the preferences and the button, so the refill lands between 30.5 s and
        // 31.5 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(start + 30500 - SystemClock.uptimeMillis()));
        assertEquals("0 : 1", countdown.getText().toString());
        assertEquals(3, prefs().getInt("Life_Number", 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(4, prefs().getInt("Life_Number", 0));
        assertEquals("4", ((Button) menu.findViewById(R.id.button_hearth)).getText().toString());
    }

    /** Paused and resumed without being stopped, as under a translucent screen, then paused again. */
    @Test
    public void aResumedMenuPlaysItsMusicAndRefillsLivesAgain() {
        prefs().edit().putInt("Life_Number", 3).putInt("stage_won", 1).apply();
        ActivityController<MainActivity> menu = Robolectric.buildActivity(MainActivity.class).setup();
        // Pausing and then resuming without a stop must start the music again. In ASSERT mode, an
        // illegal start on that player would fail the test here.
        menu.pause().resume();
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(menu.get().mp_back_0).getState());
        // 32 s is enough to cover the 31-tick refill, so the countdown is shown to restart after
        // resume.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(32));
        assertEquals(4, prefs().getInt("Life_Number", 0));
        // Ending in pause also exercises the pause path's player calls under ASSERT mode.
        menu.pause();
    }

    @Test
    public void anUnlockedStageOpensOnlyWhileLivesRemain() {
        // With stage_won at 3, the third stage's button is open. performClick returns true only
        // when a click listener is set.
        prefs().edit().putInt("Life_Number", 5).putInt("stage_won", 3).apply();
        MainActivity menu = Robolectric.setupActivity(MainActivity.class);
        assertTrue(menu.findViewById(R.id.button_start_3).performClick());
        assertEquals(stage_3.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());

        // Same unlocked stages, zero lives: a freshly built menu reads 0 and starts nothing on
        // click.
        prefs().edit().putInt("Life_Number", 0).apply();
        MainActivity lifeless = Robolectric.setupActivity(MainActivity.class);
        lifeless.findViewById(R.id.button_start_1).performClick();
        assertNull(shadowOf(lifeless).getNextStartedActivity());
    }

    @Test
    public void hintShowsTheSocialButtonsThatOpenTheirAddressesAndHidesThemAgain() {
        MainActivity menu = Robolectric.setupActivity(MainActivity.class);
        View youtube = menu.findViewById(R.id.youtube);
        assertEquals(View.INVISIBLE, youtube.getVisibility());
        // The hint button toggles the social buttons. The first click shows them and the second
        // makes them unclickable again.
        menu.findViewById(R.id.button_hint).performClick();
        assertEquals(View.VISIBLE, youtube.getVisibility());
        assertTrue(youtube.isClickable());
        youtube.performClick();
        // The social button's click starts an ACTION_VIEW intent carrying the channel address.
        Intent view = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://www.youtube.com/channel/UCxxxxxxxxxxxxxxxxxxxxxx", view.getDataString());
        menu.findViewById(R.id.button_hint).performClick();
        assertFalse(youtube.isClickable());
    }

    @Test
    public void personButtonStoresTheChosenCharacter() {
        MainActivity menu = Robolectric.setupActivity(MainActivity.class);
        // One click stores three yellow drawable resource ids as ints, under three keys.
        menu.findViewById(R.id.image_perrson).performClick();
        assertEquals(R.drawable.ovni_person_yellow, prefs().getInt("ovni_person", 0));
        assertEquals(R.drawable.ovni_person_bottom_yellow, prefs().getInt("ovni_person_bottom", 0));
        assertEquals(R.drawable.ovni_person_bottom_rev_yellow, prefs().getInt("ovni_person_bottom_rev", 0));
    }

    private static SharedPreferences prefs() {
        // Mode 0 is Context.MODE_PRIVATE. The file name must match the one the app uses.
        return RuntimeEnvironment.getApplication().getSharedPreferences("Game_One", 0);
    }
}
