/*
 * Parameterized Robolectric tests that play each of the 15 stages the way a player does.
 * Choreographer frames are paused, so time moves only when the test idles the main looper, usually
 * 16 ms at a time. Moves are made by dispatching fling touch events on the stage's frame view.
 * Setup seeds the lives and the unlocked stage, clicks the stage's menu button, follows the
 * started intent, destroys the menu and waits at the start dialog. Each test then presses Start
 * and steers the catcher: laneOf maps a view's x to the nearest lane, band gives its height
 * against the catcher, and dangerIn and safeLane choose where to go.
 */
package com.tortevia.hi.gameone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collection;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Each stage played from the menu as a player plays it: once to the win, once to the loss. */
@RunWith(ParameterizedRobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StagesTest {

    /**
     * The danger eggs, scanned every frame to dodge or, in the loss test, to meet.
     */
    private static final int[] DANGERS = {R.id.image_egg_danger_1, R.id.image_egg_danger_2, R.id.image_egg_danger_3,
            R.id.image_egg_danger_4, R.id.image_egg_danger_5, R.id.image_egg_danger_6};
    /** The lanes' left edges as fractions of the width, as the stages place eggs. */
    private static final float[] LANES = {0.145f, 0.340f, 0.545f, 0.735f};

    @ParameterizedRobolectricTestRunner.Parameters(name = "stage_{0}")
    public static Collection<Object[]> stages() {
        // One parameter per stage, 1 to 15; the runner names each run "stage_1" to "stage_15".
        Object[][] stages = new Object[15][];
        for (int n = 1; n <= 15; n++) {
            stages[n - 1] = new Object[] {n};
        }
        return Arrays.asList(stages);
    }

    private final int stage;
    private ActivityController<? extends Activity> controller;
    private Activity activity;
    private View frame;
    private Dialog startDialog;
    /**
     * The test's own count of the catcher's lane. It starts at 2, only moveTo changes it, and it
     * is never read back from the views.
     */
    private int lane = 2;

    public StagesTest(int stage) {
        this.stage = stage;
    }

    @Before
    public void media() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
        // Once made (create sets its source), a player fails the test on a call that its state does not allow.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> new Handler(Looper.getMainLooper())
                .post(() -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT)));
        // Frames come only as the test moves the clock, so the round is played frame by frame.
        ShadowChoreographer.setPaused(true);
        openFromTheMenu(5);
    }

    /** Opens the stage from the menu, which closes, and waits at its start dialog. */
    private void openFromTheMenu(int lives) {
        // stage_won is set to this stage, so its menu button is open.
        prefs().edit().putInt("Life_Number", lives).putInt("stage_won", stage).apply();
        ActivityController<MainActivity> menu = Robolectric.buildActivity(MainActivity.class).setup();
        // The button is found by name, for example "button_start_7" for stage 7.
        assertTrue(menu.get().findViewById(menu.get().getResources().getIdentifier("button_start_" + stage, "id", menu.get().getPackageName())).performClick());
        controller = follow(menu.get());
        // Tearing the menu down leaves only the stage's handlers and players running as the clock
        // moves.
        menu.pause().stop().destroy();
        activity = controller.get();
        assertEquals("stage_" + stage, activity.getClass().getSimpleName());
        // The frame view receives the flings and gives the width that laneOf divides by.
        frame = activity.findViewById(activity.getResources().getIdentifier("relative_" + stage, "id", activity.getPackageName()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the first frames lay the stage out
        // This dialog is kept so that later dialogs can be told apart from it by identity.
        startDialog = ShadowDialog.getLatestDialog();
        assertTrue(startDialog.isShowing());
    }

    private void pressStart() {
        dialogButton(R.id.dialog_start).performClick();
        assertTrue(!startDialog.isShowing());
    }

    @Test
    public void catchingUpToTheTargetWinsAndUnlocksTheNextStage() {
        pressStart();
        catchUntil(this::shownAfterTheRound);
        // A win raises stage_won by one, capped at 15, so stage 15 stays at 15. Lives stay at 5.
        assertEquals(Math.min(stage + 1, 15), prefs().getInt("stage_won", 0));
        assertEquals(5, prefs().getInt("Life_Number", 0));
        // The result dialog shows Start only after a win; after a loss it is hidden.
        assertEquals(View.VISIBLE, dialogButton(R.id.dialog_start).getVisibility());
        dialogButton(R.id.dialog_start).performClick();
        assertEquals(MainActivity.class, follow(activity).get().getClass());
    }

    /** Leaving in the 5 s between the win and its dialog: the gone stage shows no dialog and plays no sound. */
    @Test
    public void aStageLeftBeforeItsWinDialogShowsNothingAfterwards() {
        pressStart();
        View star = activity.findViewById(R.id.Egg_score_vierge);
        // The predicate idles one frame itself and stops at the first frame the score star shows.
        // That is the win, which comes before the 5 s wait for its dialog.
        catchUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            return star.getVisibility() == View.VISIBLE;
        });
        activity.onBackPressed();
        controller.pause().stop().destroy();
        // Six seconds is more than the 5 s delay. If the latest dialog is still the start dialog,
        // the destroyed stage showed none, and ASSERT mode would have caught an illegal sound
        // call.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(startDialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void runningIntoDangerEndsTheRoundAndRestartReopensTheStage() {
        pressStart();
        // This loop is the reverse of catchUntil: it steers into any visible danger whose band is
        // above -200. shownAfterTheRound idles one frame per pass, so 60000 frames is about 16
        // minutes of game clock.
        for (int frame = 0; !shownAfterTheRound(); frame++) {
            assertTrue("no loss in time", frame < 60000);
            for (int id : DANGERS) {
                View danger = activity.findViewById(id);
                if (danger.getVisibility() == View.VISIBLE && band(danger) > -200) {
                    moveTo(laneOf(danger));
                }
            }
        }
        // A loss costs one life, from 5 to 4, and leaves stage_won unchanged.
        assertEquals(4, prefs().getInt("Life_Number", 0));
        assertEquals(stage, prefs().getInt("stage_won", 0));
        assertEquals(View.INVISIBLE, dialogButton(R.id.dialog_start).getVisibility());
        dialogButton(R.id.dialog_restart).performClick();
        // Restart starts the same stage class again.
        assertEquals(activity.getClass(), follow(activity).get().getClass());
    }

    @Test
    public void backSavesTheLivesAndOpensTheMenu() {
        pressStart();
        // The stored count is lowered to 1 after Start. Reading 5 after back shows the stage
        // writes its own count of lives over the stored value.
        prefs().edit().putInt("Life_Number", 1).apply();
        activity.onBackPressed();
        assertEquals(5, prefs().getInt("Life_Number", 0));
        assertEquals(MainActivity.class, follow(activity).get().getClass());
    }

    /** A pause at the start dialog, then one mid-round: each time the round plays on after it, with its sounds. */
    @Test
    public void aPausedStagePlaysOnWhenResumed() {
        // barre_1 is the egg the player catches; its translationY grows as it falls.
        View egg = activity.findViewById(R.id.barre_1);
        controller.pause().resume();
        pressStart();
        // 60 frames is about 960 ms of clock.
        playFrames(60);
        assertTrue("no egg falls after Start", egg.getTranslationY() > 0);
        controller.pause().resume();
        float held = egg.getTranslationY();
        // A lane change after resuming shows touches still steer the catcher. The egg must then
        // fall past where the pause held it.
        moveTo(lane == 0 ? 1 : 0);
        playFrames(60);
        assertTrue("the egg stays where the pause held it", egg.getTranslationY() > held);
        controller.pause();
    }

    /** Lives below five: once the stage is left, its countdown grants no life. */
    @Test
    public void aStageLeftWithFewerThanFiveLivesGrantsNoMoreLives() {
        // The fields are replaced with a stage opened at four lives, which starts the countdown.
        openFromTheMenu(4);
        pressStart();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.text_hearth_time).getVisibility());
        activity.onBackPressed();
        controller.pause().stop().destroy();
        // Four minutes is far longer than the 31-tick refill. Reading 4 afterwards shows the
        // destroyed stage's countdown saved nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(4));
        assertEquals(4, prefs().getInt("Life_Number", 0));
    }

    /** On a 480 px wide screen, as each egg launches, it is not splatted by the last egg's height. */
    @Test
    @Config(qualifiers = "w320dp-h533dp-hdpi")
    public void onASmallScreenEachEggShowsFromItsLaunchWithNoOmelette() {
        pressStart();
        View egg = activity.findViewById(R.id.barre_1);
        int[] omeletteIds = {R.id.barre_1_1, R.id.barre_2_1, R.id.barre_3_1, R.id.barre_4_1};
        Animation[] omelettes = new Animation[4];
        boolean shown = false;
        // The counter starts at 100 so the first launch is not taken as near a splat; it counts
        // frames since any omelette's animation last changed.
        int sinceSplat = 100;
        float last = egg.getTranslationY();
        for (int launches = 0, frame = 0; launches < 6; frame++) {
            assertTrue("too few eggs in time", frame < 5000);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            moveTo(dangerIn(lane) ? safeLane() : lane);
            sinceSplat++;
            for (int l = 0; l < 4; l++) {
                Animation now = activity.findViewById(omeletteIds[l]).getAnimation();
                // A new Animation object on any omelette view counts as a splat and resets the
                // count to 0.
                sinceSplat = now != omelettes[l] ? 0 : sinceSplat;
                omelettes[l] = now;
            }
            // A launch is the frame where the egg's translationY drops, as it returns to the top.
            boolean launch = egg.getTranslationY() < last;
            last = egg.getTranslationY();
            launches += launch ? 1 : 0;
            // A launch within 5 frames, about 80 ms, of a splat fails.
            assertTrue("an omelette at launch " + launches, !launch || sinceSplat > 5);
            shown |= egg.getVisibility() == View.VISIBLE;
            // Once the egg has shown, it must stay visible until its band reaches 40.
            assertTrue("egg " + launches + " hidden before the catch band", !shown || band(egg) >= 40 || egg.getVisibility() == View.VISIBLE);
        }
    }

    /** Plays frame by frame, catching the good egg and dodging danger, until done (which idles a frame). */
    private void catchUntil(BooleanSupplier done) {
        for (int frame = 0; !done.getAsBoolean(); frame++) {
            assertTrue("no win in time", frame < 60000);
            View egg = activity.findViewById(R.id.barre_1);
            // Chase the egg's lane while it is visible, otherwise hold. A danger in the wanted
            // lane keeps the catcher where it is, unless that lane is also in danger, in which
            // case it goes to a safe lane.
            int wanted = egg.getVisibility() == View.VISIBLE ? laneOf(egg) : lane;
            if (dangerIn(wanted)) {
                wanted = dangerIn(lane) ? safeLane() : lane;
            }
            moveTo(wanted);
        }
    }

    private static void playFrames(int frames) {
        for (int frame = 0; frame < frames; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    /** Idles one frame; true once the round is over and its dialog is up. */
    private boolean shownAfterTheRound() {
        // Each call advances one frame before looking, so loops that test this predicate keep time
        // moving.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The round is over once a dialog other than the start dialog is showing.
        return dialog != startDialog && dialog.isShowing();
    }

    /** How far the view's bottom is past the catcher's top, in the stages' own measure. */
    private float band(View view) {
        // translationY, not y, plus the height, minus the catcher's y. For example, translationY
        // 900, height 60 and catcher y 920 give 40.
        return view.getTranslationY() + view.getHeight() - activity.findViewById(R.id.image_one).getY();
    }

    private boolean dangerIn(int wanted) {
        for (int id : DANGERS) {
            View danger = activity.findViewById(id);
            // Only a danger whose band lies strictly between 10 and 110 counts as near enough to
            // hit.
            if (danger.getVisibility() == View.VISIBLE && laneOf(danger) == wanted && band(danger) > 10 && band(danger) < 110) {
                return true;
            }
        }
        return false;
    }

    private int safeLane() {
        // The lowest lane without danger wins. If all four are in danger, the catcher stays put.
        for (int other = 0; other < 4; other++) {
            if (!dangerIn(other)) {
                return other;
            }
        }
        return lane;
    }

    private int laneOf(View view) {
        // At xhdpi the frame is 720 px wide. An x of 392 gives 0.544, nearest to 0.545, so lane 2.
        // On a tie, the lower lane is kept because the test uses a strict less-than.
        float fraction = view.getX() / frame.getWidth();
        int nearest = 0;
        for (int l = 1; l < 4; l++) {
            if (Math.abs(LANES[l] - fraction) < Math.abs(LANES[nearest] - fraction)) {
                nearest = l;
            }
        }
        return nearest;
    }

    /** Flings across the stage, one lane a fling, as a player does. */
    private void moveTo(int wanted) {
        // One fling per lane step: down at (360, 600), move halfway, and up 300 px away 20 ms
        // later. The lane is counted on without checking the views.
        while (lane != wanted) {
            float dx = wanted > lane ? 300 : -300;
            long t = SystemClock.uptimeMillis();
            frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 360, 600, 0));
            frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 360 + dx / 2, 600, 0));
            frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 360 + dx, 600, 0));
            lane += wanted > lane ? 1 : -1;
        }
    }

    private static View dialogButton(int id) {
        // This always reads the latest dialog, so after a round ends it finds the result dialog's
        // buttons rather than the start dialog's.
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    private static ActivityController<? extends Activity> follow(Activity from) {
        // getNextStartedActivity takes the intent off the shadow's queue, so each started activity
        // is followed only once.
        Intent next = shadowOf(from).getNextStartedActivity();
        try {
            return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup();
        } catch (ClassNotFoundException e) {
            // A class that cannot be loaded fails the test.
            throw new AssertionError(e);
        }
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("Game_One", 0);
    }
}
