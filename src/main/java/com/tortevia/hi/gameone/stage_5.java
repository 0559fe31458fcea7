/*
 * Runs one falling-egg stage: eggs drop down one of four columns, and the player swipes a catcher
 * between those columns to catch them while danger eggs fall alongside. The round starts from the
 * intro dialog's Start button, which calls objectAnimator_value. From then on the egg animator's
 * update listener drives everything: it scores or splats the egg and, near the bottom, calls
 * Random_Animation to pick the next column and relaunch it. Shared counters (Score, Egg_Max,
 * Medoc_Number) and the stop_ok flag tie the listeners together. Reaching 50 catches, or running
 * out of eggs or of Medoc_Number, ends the round through ovni_reset or Game_Over, which store
 * progress and lives in the "Game_One" preferences and reopen the dialog in its won or lost form.
 * A separate one-second handler loop adds lives back while fewer than five remain.
 */
package com.tortevia.hi.gameone;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.security.SecureRandom;

/**
 * An activity whose whole game state lives in its fields, touched from animator update listeners,
 * Handler callbacks and touch events, all set up on the main thread.
 */
public class stage_5 extends AppCompatActivity {

    private ObjectAnimator image_move_x;
    private ImageView image_move, image_ovni_bottom, image_ground, Ovni_Person, PlusOrMoinsOne, Egg_Score, Egg_Score_Vierge, Image_Spring;
    private ImageView[] Medoc_View = new ImageView[3];
    private TextView  Text_Hearth_Time, Text_health, Text_Egg_Max, Text_Egg_score_max;
    private RelativeLayout relativeLayout, star_layout, Relative_Score;
    private float displayWidth, displayHeight, image_move_x_DeltaX, move_shell_DeltaY;
    /**
     * These two sizes set the per-egg arrays: up to six danger eggs fall at once but only one
     * ordinary egg, so every shell index used in practice is 0.
     */
    static final int danger_number = 6, drop_number = 1;
    /**
     * X_Position_shell holds the x of the four drop columns, filled by size_view; the progress_*
     * and *_Y arrays hold each egg's latest animated translationY and the offset form of it that
     * is compared against the catch windows.
     */
    private float[] X_Position_canon = new float[4], X_Position_shell = new float[4], progress_danger = new float[danger_number], danger_Y = new float[danger_number], progress_egg = new float[drop_number], shell_Y = new float[drop_number];
    private ImageView[] Egg_Danger_View = new ImageView[danger_number], canon_view = new ImageView[4], shell_view = new ImageView[4], omelette_view = new ImageView[4], omelette_danger_view = new ImageView[4];
    private ObjectAnimator move_shell_Y[] = new ObjectAnimator[drop_number], Drop_egg_danger[] = new ObjectAnimator[danger_number];
    private Animation[] fadeOut_danger = new Animation[danger_number];
    private AnimationSet[] anim_fadout_danger = new AnimationSet[danger_number];
    /**
     * score_*_ok stays true until an egg is caught and omelette_* until its splat is shown, so
     * each egg scores or splats at most once per fall; the height_* and width_* flags are
     * recomputed on every animation frame.
     */
    private boolean[] score_danger_ok = new boolean[danger_number], omelette_ok = new boolean[danger_number], omelette_danger_ok = new boolean[danger_number], height_danger_ok = new boolean[danger_number], width_danger_ok = new boolean[danger_number], height_danger_omlette = new boolean[danger_number], height_shell_ok = new boolean[drop_number], width_shell_ok = new boolean[drop_number], score_shell_ok=new boolean[drop_number], height_shell_omlette = new boolean[drop_number];
    private boolean First_stage_5 = true, Game_won = false, Game_Over = false, Life_Reset_Ok = false, Life_All_Reset_Ok = false;
    private boolean egg_danger_view_bool = true;
    /**
     * Egg_Max counts the eggs left to drop, Egg_Min is the number of catches that wins, and
     * Medoc_Number is the number of danger hits still allowed; barre_number starts at -1 so its
     * first increment gives index 0.
     */
    private int munites, seconds, barre_number = -1, Score, stage_won, Life_Number, Egg_Max, Egg_Min, Medoc_Number;
    private MediaPlayer mp_back_1, mp_coin, mp_blop, mp_blump, mp_stars, mp_game_over, mp_cheer, mp_brocken, mp_omelette, mp_drop_shell, mp_move_x;
    /**
     * drop_shell picks one of the six egg drawables at random for each ordinary egg; the id arrays
     * after it map columns and slots to layout views.
     */
    private int[] egg_color_id = {R.drawable.egg_s5_01, R.drawable.egg_s5_02, R.drawable.egg_s5_03, R.drawable.egg_s5_04, R.drawable.egg_s5_05, R.drawable.egg_s5_06},
            canon_id = {R.id.canon_1, R.id.canon_2, R.id.canon_3, R.id.canon_4},
            barre_id = {R.id.barre_1}, omelette_id = {R.id.barre_1_1, R.id.barre_2_1, R.id.barre_3_1, R.id.barre_4_1}, omelette_danger_id = {R.id.barre_1_2, R.id.barre_2_2, R.id.barre_3_2, R.id.barre_4_2};
    private int[] image_egg_danger_id = {R.id.image_egg_danger_1, R.id.image_egg_danger_2, R.id.image_egg_danger_3, R.id.image_egg_danger_4, R.id.image_egg_danger_5, R.id.image_egg_danger_6};
    /**
     * Only the first three of these ids are looked up, matching Medoc_Number's starting value of
     * 3.
     */
    private int[] medoc_id = {R.id.image_medoc_1, R.id.image_medoc_2, R.id.image_medoc_3, R.id.image_medoc_4, R.id.image_medoc_5};
    /**
     * X_Image_Move is the catcher's current column, 0 to 3, and is compared with an egg's column
     * to decide a catch or a hit.
     */
    private int rando =0, X_Image_Move;
    //random danger animation
    private int[] rando_danger = new int[danger_number], rando_danger_preview = new int[danger_number];
    /**
     * Danger column rows: Random_Animation picks the row by the ordinary egg's current column, and
     * danger slot i reads entry i. For example, an egg in column 3 sends slot 0 to column 2 and
     * slot 3 to column 3.
     */
    private int[] rando_danger_list_0 = {2, 1, 3, 0, 2, 1};
    private int[] rando_danger_list_1 = {2, 0, 3, 1, 3, 2};
    private int[] rando_danger_list_2 = {0, 1, 3, 2, 3, 1};
    private int[] rando_danger_list_3 = {2, 1, 0, 3, 0, 2};
    //random danger drop
    private int[] position_list_1 = {0, 2, 1, 3}, position_list_2 = {1, 0, 3, 2}, position_list_3 = {2, 3, 1, 0}, position_list_4 = {3, 2, 0, 1};
    private int[] Delay_move_shell_y = new int[danger_number], Drop_Position_Int = new int[danger_number];
    /**
     * Time_move_shell_y is the fall duration in milliseconds and also scales the blink and
     * catcher-move timings; it stays 0 until objectAnimator_value raises it to 4000. click_move is
     * the catcher's target column and starts at 2.
     */
    private int Time_move_shell_y = 0, click_move = 2;
    private SecureRandom random_color = new SecureRandom(), random = new SecureRandom();
    /**
     * One editor for the "Game_One" preferences, shared by every save in the activity and replaced
     * in onCreate and Game_Over.
     */
    private static SharedPreferences.Editor edt;
    /**
     * first_listner makes Random_Animation attach the update listeners only once; while stop_ok is
     * true, the listeners and loops stop launching or scoring eggs.
     */
    private boolean first_listner = true, stop_ok = false;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //call data
        SharedPreferences pref = getApplicationContext().getSharedPreferences("Game_One", MODE_PRIVATE);
        // The stored values are read before anything else so that size_view and the dialog can
        // show the saved life count. The life count is written straight back, which stores 0 the
        // first time the key is missing.
        edt = pref.edit();
        Life_Number = pref.getInt("Life_Number", Life_Number);
        stage_won = pref.getInt("stage_won", stage_won);
        edt.putInt("Life_Number", Life_Number);
        edt.apply();

        setContentView(R.layout.activity_stage_5);
        getSupportActionBar().hide();

        //advertising
        MobileAds.initialize(this,
                "ca-app-pub-0000000000000000~0000000000");
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // x_width is the screen width in inches (pixels over horizontal dpi), used to scale text
        // sizes with the physical width.
        float x_width = metrics.widthPixels / metrics.xdpi;

        // Round settings: 61 eggs to drop, 50 catches to win, 3 danger hits allowed.
        Score = 0;
        Egg_Max = 61;
        Egg_Min = 50;
        Medoc_Number = 3;
        for (int j = 0; j < drop_number; j++) {
            omelette_ok[j] = true;
        }
        for (int j = 0; j < danger_number; j++) {
            score_danger_ok[j] = true;
            omelette_danger_ok[j] = true;
            Egg_Danger_View[j] = findViewById(image_egg_danger_id[j]);
        }
        relativeLayout = findViewById(R.id.relative_5);
        star_layout = findViewById(R.id.relative_star);
        Relative_Score = findViewById(R.id.relative_score);
        image_move = findViewById(R.id.image_one);
        image_ovni_bottom = findViewById(R.id.image_two);
        image_ground = findViewById(R.id.ground);
        Ovni_Person = findViewById(R.id.ovni_person);
        PlusOrMoinsOne = findViewById(R.id.plusormoinsone);
        Egg_Score = findViewById(R.id.image_egg_score);
        Egg_Score_Vierge = findViewById(R.id.Egg_score_vierge);
        Image_Spring = findViewById(R.id.image_spring);
        Text_health = findViewById(R.id.text_hearth);
        Text_Hearth_Time = findViewById(R.id.text_hearth_time);
        Text_Egg_Max = findViewById(R.id.text_egg_max);
        Text_Egg_score_max = findViewById(R.id.Egg_score_max);
        // Swipes anywhere on the root layout move the catcher; see OnSwipeTouchListener.
        relativeLayout.setOnTouchListener(new OnSwipeTouchListener(stage_5.this));

        //sound
        mp_cheer = MediaPlayer.create(getApplicationContext(), R.raw.cheer);
        mp_brocken = MediaPlayer.create(getApplicationContext(), R.raw.brocken);
        mp_game_over = MediaPlayer.create(getApplicationContext(), R.raw.game_over);
        mp_stars = MediaPlayer.create(getApplicationContext(), R.raw.star_sound);
        mp_blump = MediaPlayer.create(getApplicationContext(), R.raw.blump_2);
        mp_omelette = MediaPlayer.create(getApplicationContext(), R.raw.drop);
        mp_omelette.setVolume(0.5f, 0.5f);
        mp_coin = MediaPlayer.create(getApplicationContext(), R.raw.coin_1);
        mp_coin.setVolume(0.5f, 0.5f);
        mp_blop = MediaPlayer.create(getApplicationContext(), R.raw.blop);
        mp_drop_shell = MediaPlayer.create(getApplicationContext(), R.raw.drop_shell);
        mp_drop_shell.setVolume(1.95f, 1.95f);
        mp_move_x = MediaPlayer.create(getApplicationContext(), R.raw.move_x);
        mp_move_x.setVolume(0.5f, 0.05f);

        Text_Egg_Max.setTextSize((float) (x_width * 4));
        Text_Egg_score_max.setTextSize((float) (x_width * 4));
        // size_view must run before the next lines, since they read displayWidth, displayHeight,
        // shell_view[0] and the catcher's layout width that it sets.
        size_view();

        // This is the fall distance of an ordinary egg; danger eggs travel 10% further in
        // objectAnimator_value.
        move_shell_DeltaY = displayHeight - shell_view[0].getHeight();
        image_move_x_DeltaX = (displayWidth / 2) - image_move.getLayoutParams().width;
        // With Time_move_shell_y still 0 these moves have zero duration, so the catcher,
        // Ovni_Person and image_ovni_bottom snap to column 2 at once.
        move_Image_X(image_move);
        move_Image_X(Ovni_Person);
        move_Image_X(image_ovni_bottom);
        // The first dialog is the intro form, since neither Game_Over nor Game_won is set; its
        // Start button starts the canon_view animation and the drops.
        if (First_stage_5) {
            new NewDialog().newdialog(stage_5.this);
        }
        if (!First_stage_5) {
            canon_animation();
            objectAnimator_value();
        }
    }
    //********time_animation**********************************************************

    public void objectAnimator_value() {
        for (int i = 0; i < danger_number; i++) {
            Drop_egg_danger[i] = ObjectAnimator.ofFloat(Egg_Danger_View[i], "translationY", move_shell_DeltaY * 1.10f);
        }
        for (int i = 0; i < drop_number; i++) {
            move_shell_Y[i] = ObjectAnimator.ofFloat(shell_view[i], "translationY", move_shell_DeltaY);
        }
        // A duration of at least 2000 ms is kept; on the first start the value is 0 and becomes
        // 4000.
        if (Time_move_shell_y < 2000) {
            Time_move_shell_y = 4000;
        }
        Delay_move_shell_y[0] = Time_move_shell_y / 2000;

        Egg_Danger_View_Anim();
        Random_Animation(0);
    }

    /**
     * Called once to start the round, then each time the falling egg passes 98% of the screen
     * height. It shortens the fall, picks the next column, relaunches the egg and checks the
     * remaining-egg thresholds.
     */
    public void Random_Animation(int Random_ID) {
        // Starts the life countdown once when fewer than five lives remain; second() clears
        // Life_All_Reset_Ok when lives are back to five.
        if (Life_Number < 5 && Life_All_Reset_Ok == false) {
            life_number_reset(Text_Hearth_Time);
            Life_All_Reset_Ok = true;
        }

        // Each drop is 25 ms faster until 2900 ms. From 4000 that takes 44 drops (4000 − 44 × 25 =
        // 2900), after which the duration stays at 2900.
        if (Time_move_shell_y > 2900) {
            Time_move_shell_y -= 25;
        }
        // cancel stops the current fall before it is relaunched. removeAllListeners clears only
        // Animator listeners, so the update listener from update_listner stays attached and keeps
        // working for every later drop.
        move_shell_Y[0].cancel();
        move_shell_Y[0].removeAllListeners();
        if (stop_ok == false) {
            // Example: rando 2 with barre_number moving from 0 to 1 gives position_list_3[1] = 3,
            // so the egg falls in column 3; the counter wraps from 3 back to 0.
            rando = random.nextInt(4);
            if (barre_number == 3) {
                barre_number = -1;
            }
            barre_number++;

            for (int i = 0; i < drop_number; i++) {
                switch (rando) {
                    case 0:
                        Drop_Position_Int[i] = position_list_1[barre_number];
                        break;
                    case 1:
                        Drop_Position_Int[i] = position_list_2[barre_number];
                        break;
                    case 2:
                        Drop_Position_Int[i] = position_list_3[barre_number];
                        break;
                    case 3:
                        Drop_Position_Int[i] = position_list_4[barre_number];
                        break;
                }
            }
            // The danger row follows the egg's new column, but danger eggs already falling keep
            // their column because Drop_Danger copies it into rando_danger_preview.
            for (int i = 0; i < danger_number; i++) {
                switch (Drop_Position_Int[0]) {
                    case 0:
                        rando_danger[i] = rando_danger_list_0[i];
                        break;
                    case 1:
                        rando_danger[i] = rando_danger_list_1[i];
                        break;
                    case 2:
                        rando_danger[i] = rando_danger_list_2[i];
                        break;
                    case 3:
                        rando_danger[i] = rando_danger_list_3[i];
                        break;
                }
            }
            if (Random_ID == 0) {
                drop_shell(0);
            }
            // The listeners need the animators built by objectAnimator_value, so they are attached
            // on the first drop only; later drops reuse them.
            if (first_listner == true) {
                update_listner(0);
                Update_Danger_Anim(0);
                Update_Danger_Anim(1);
                Update_Danger_Anim(2);
                Update_Danger_Anim(3);
                Update_Danger_Anim(4);
                Update_Danger_Anim(5);
                first_listner = false;
            }

            // drop_shell has already lowered Egg_Max, so these checks see the count after this
            // drop: starting from 61, the first danger egg launches on the third drop (61 → 60 →
            // 59 → 58). Each value is reached once, so each danger slot is launched here once and
            // afterwards relaunches itself from its own listener.
            if (Egg_Max == 58) {
                Drop_Danger(0);
                Egg_Danger_View[0].setVisibility(0);
            }
            if (Egg_Max == 45) {
                Egg_Danger_View[1].setVisibility(0);
                Drop_Danger(1);
            }
            if (Egg_Max == 30) {
                Drop_Danger(2);
                Egg_Danger_View[2].setVisibility(0);
            }
            if (Egg_Max == 20) {
                Drop_Danger(3);
                Egg_Danger_View[3].setVisibility(0);
            }
            if (Egg_Max == 10) {
                Drop_Danger(4);
                Egg_Danger_View[4].setVisibility(0);
            }
            if (Egg_Max == 5) {
                Drop_Danger(5);
                Egg_Danger_View[5].setVisibility(0);
            }
            // The remaining-egg badge turns red at 25 eggs left and black at 8.
            if (Egg_Max == 25) {
                Text_Egg_score_max.setBackgroundResource(R.drawable.egg_score_max_red);
            }
            if (Egg_Max == 8) {
                Text_Egg_score_max.setBackgroundResource(R.drawable.egg_score_max_black);
            }
            // The drop that brings the count to 0 is cancelled at once by Game_Over, so at most 60
            // eggs can be caught in a round.
            if (Egg_Max == 0) {
                Text_Egg_score_max.setText(" ");
                Text_Egg_score_max.setBackgroundResource(R.drawable.egg_score_max_brocken);
                Game_Over();
            }
        }
    }

    /**
     * Relaunches a danger egg once its fall passes 98% of the screen height, in a column taken
     * from the row that matches the ordinary egg's current column.
     */
    public void Random_Danger_Animation(int Random_D_ID) {
        Egg_Danger_View[Random_D_ID].setVisibility(0);

        if (stop_ok == false) {
            for (int i = 0; i < danger_number; i++) {
                switch (Drop_Position_Int[0]) {
                    case 0:
                        rando_danger[i] = rando_danger_list_0[i];
                        break;
                    case 1:
                        rando_danger[i] = rando_danger_list_1[i];
                        break;
                    case 2:
                        rando_danger[i] = rando_danger_list_2[i];
                        break;
                    case 3:
                        rando_danger[i] = rando_danger_list_3[i];
                        break;
                }
            }
            Drop_Danger(Random_D_ID);
        }
    }

    /**
     * Shows the egg with a random one of the six drawables at its column's x. Its fall starts
     * after Delay_move_shell_y plus a quarter of the fall time per slot index (nothing extra for
     * slot 0), and it spends one egg from Egg_Max; both flags are rearmed so the new fall can
     * score or splat.
     */
    public void drop_shell(int shell_id) {
        mp_drop_shell.start();
        shell_view[shell_id].setVisibility(0);
        shell_view[shell_id].setBackgroundResource(egg_color_id[random_color.nextInt(6)]);
        shell_view[shell_id].setX(X_Position_shell[Drop_Position_Int[shell_id]]);
        move_shell_Y[shell_id].setStartDelay(Delay_move_shell_y[shell_id] + ((Time_move_shell_y / 4) * shell_id));
        move_shell_Y[shell_id].setDuration(Time_move_shell_y);
        move_shell_Y[shell_id].start();
        Egg_Max--;
        omelette_ok[shell_id] = true;
        score_shell_ok[shell_id] = true;
    }

    /**
     * Delay_Danger is 0, so the danger egg starts at once and falls for the current
     * Time_move_shell_y; copying rando_danger into rando_danger_preview fixes this egg's column
     * for its whole fall.
     */
    public void Drop_Danger(int shell_id) {
        omelette_danger_ok[shell_id] = true;
        score_danger_ok[shell_id] = true;
        int Delay_Danger = 0;
        rando_danger_preview[shell_id] = rando_danger[shell_id];

        Egg_Danger_View[shell_id].setX(X_Position_shell[rando_danger_preview[shell_id]]);
        Egg_Danger_View[shell_id].setVisibility(0);

        Drop_egg_danger[shell_id].setDuration(Time_move_shell_y - Delay_Danger);
        Drop_egg_danger[shell_id].setStartDelay(Delay_Danger);
        Drop_egg_danger[shell_id].start();
    }

    /**
     * Runs on every frame of the egg's fall: it relaunches near the bottom, then compares the
     * egg's offset height with two windows. A value of 40 to 100 with the catcher in the egg's
     * column is a catch; 140 to 320 without a catch is a splat in that column.
     */
    public void update_listner(final int shell_id) {
        // Offset from the shell's translation to its distance below image_move, computed once when
        // the listener is attached. For example, a shell 120 px high with image_move at y = 1500
        // gives catcher_offset = -1380, so shell_Y = translationY - 1380.
        final float catcher_offset = shell_view[shell_id].getHeight() - image_move.getY();

        move_shell_Y[shell_id].addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator anim_egg) {
                progress_egg[shell_id] = (float) anim_egg.getAnimatedValue();

                // The relaunch check comes first, so on that frame the windows see the reset
                // progress of 0 and nothing matches.
                if (progress_egg[shell_id] > 0.98f * displayHeight) {
                    PlusOrMoinsOne.setVisibility(View.INVISIBLE);
                    if (stop_ok == false) {
                        Random_Animation(shell_id);
                        progress_egg[shell_id] = 0; // the next egg starts at the top, not at the last egg's height
                    }
                }
                shell_Y[shell_id] = progress_egg[shell_id] + catcher_offset;

                // Example with catcher_offset −1380: translationY 1450 gives 70, inside the catch
                // window; 1600 gives 220, inside the splat window.
                height_shell_ok[shell_id] = shell_Y[shell_id] > 40 && shell_Y[shell_id] < 100;
                width_shell_ok[shell_id] = X_Image_Move == Drop_Position_Int[shell_id];

                height_shell_omlette[shell_id] = shell_Y[shell_id] > 140 && shell_Y[shell_id] < 320;

                // A catch clears score_shell_ok, which also blocks the splat check below, so a
                // caught egg never splats.
                if (height_shell_ok[shell_id] && width_shell_ok[shell_id] && score_shell_ok[shell_id]) {
                    Score += 1;
                    score_shell_ok[shell_id] = false;
                    shell_view[shell_id].setVisibility(View.INVISIBLE);
                    PlusOrMoinsOne.setBackgroundResource(R.drawable.plus_one);
                    PlusOrMoinsOne.setX(image_move.getX());
                    // The score egg fills in as catches rise: 25 catches give alpha 0.5 and 50
                    // catches give 1.0.
                    Egg_Score.setAlpha(0.02f * Score);
                    fade_anim(PlusOrMoinsOne, 500, 230, 0);
                    Ovni_Person.setBackgroundResource(R.drawable.ovni_person_happy);
                    image_zoom(Ovni_Person, 1, (float) 0.80, 100, 0, 1000, false);
                    image_zoom(image_move, 1, (float) 0.80, 100, 0, 1000, false);
                    ovni_reset();
                    mp_coin.start();
                    mp_blop.start();
                }
                if (height_shell_omlette[shell_id] && score_shell_ok[shell_id] && omelette_ok[shell_id]) {
                    omelette_anim(shell_id);
                    omelette_ok[shell_id] = false;
                }

                Text_Egg_score_max.setText(Integer.toString(Egg_Max));
                // Two leading spaces keep one-digit scores about as wide as two-digit ones, as in
                // "  7/50" and "12/50".
                if (Score < 10) {
                    Text_Egg_Max.setText("  " + Integer.toString(Score) + "/" + Integer.toString(Egg_Min));
                } else {
                    Text_Egg_Max.setText(Integer.toString(Score) + "/" + Integer.toString(Egg_Min));
                }
            }
        });
    }
    /**
     * Called after every catch and every danger hit. While hits remain, it restores Ovni_Person's
     * normal drawable 600 ms later; at zero remaining hits it ends the round. A round is won on
     * exactly Egg_Min catches, and since Score rises one at a time the equality can't be skipped
     * over.
     */
    public void ovni_reset() {
        if(Medoc_Number >0) {
            handler_4.postDelayed(myRunnable_4=new Runnable() {
                public void run() {
                    // The check runs when the runnable fires, so a round stopped within those 600
                    // ms keeps its danger or end drawable.
                    if (stop_ok == false) {
                        Ovni_Person.setBackgroundResource(R.drawable.ovni_person);
                    }
                }
            }, 600);
        }
        if(Medoc_Number ==0){Game_Over();}
        // A win cancels every danger fall and sets stop_ok so the listeners stop acting. It
        // records stage 6 as reached unless a higher stage is already stored, and shows the won
        // dialog 5 seconds later.
        if(Score==Egg_Min){
            for(int i = 0; i< danger_number; i++){
                Drop_egg_danger[i].cancel();
                Egg_Danger_View[i].setVisibility(View.INVISIBLE);
            }
            Confetti_explosion();
            Ovni_Person.setBackgroundResource(R.drawable.ovni_person_happy);

            stop_ok = true;
            First_stage_5 = false;
            Game_won = true;
            if(stage_won <6){
                stage_won = 6;
                edt.putInt("stage_won", stage_won);
                edt.apply();

            }
            handler_4.postDelayed(new Runnable() {
                @Override
                public void run() {
                    new NewDialog().newdialog(stage_5.this);
                }
            }, 5000);
        }
    }
    /**
     * These handlers are made at construction on the main thread. onDestroy clears handler_4 and
     * handler_01, and onPause drops the pending heart runnable of handler_dialog_1.
     */
    Runnable myRunnable_4;
    final Handler handler_4 = new Handler();
    Runnable myRunnable_Dialog_1;
    final Handler handler_dialog_1 = new Handler();

    /**
     * Uses the same scheme as update_listner for danger egg i_value: a hit in the 40 to 100 window
     * in the catcher's column costs one Medoc_Number, and the 140 to 320 window shows a fire splat
     * in that egg's column.
     */
    public void Update_Danger_Anim(final int i_value) {

        final float catcher_offset = Egg_Danger_View[i_value].getHeight() - image_move.getY();

        Drop_egg_danger[i_value].addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator anim_danger) {
                // Once stopped, every danger progress is forced to 0, so danger_Y equals the
                // negative offset, no window matches and no relaunch happens.
                if (stop_ok == false) {
                    progress_danger[i_value] = (float) anim_danger.getAnimatedValue();
                } else {
                    for (int i = 0; i < danger_number; i++) {
                        progress_danger[i] = 0;
                    }
                }

                danger_Y[i_value] = progress_danger[i_value] + catcher_offset ;

                height_danger_ok[i_value] = danger_Y[i_value] > 40 && danger_Y[i_value] < 100;
                width_danger_ok[i_value] = X_Image_Move == rando_danger_preview[i_value];
                height_danger_omlette[i_value] = danger_Y[i_value] > 140 && danger_Y[i_value] < 320;

                // Hiding a caught or splatted danger egg leaves its animator running, so this
                // check still relaunches it when the fall reaches the bottom.
                if (progress_danger[i_value] > 0.98f * displayHeight) {
                    PlusOrMoinsOne.setVisibility(View.INVISIBLE);
                    if (stop_ok == false) {
                        Random_Danger_Animation(i_value);
                    }
                }

                if (height_danger_ok[i_value] && width_danger_ok[i_value] && score_danger_ok[i_value]) {
                    // removeAllListeners leaves this update listener in place; clearing both flags
                    // is what prevents a second hit or a splat on the same fall.
                    Drop_egg_danger[i_value].removeAllListeners();
                    Egg_Danger_View[i_value].setVisibility(View.INVISIBLE);
                    omelette_danger_ok[i_value] = false;
                    score_danger_ok[i_value] = false;
                    Ovni_Person.setBackgroundResource(R.drawable.ovni_person_danger);
                    // Hits count down through the icons: they fade Medoc_View[2], then [1], then
                    // [0]. The third hit leaves 0, which ovni_reset turns into Game_Over.
                    if (Medoc_Number > 0) {
                        Medoc_Number = Medoc_Number - 1;
                        fade_anim(Medoc_View[Medoc_Number], 1000, 0, 0);
                    }
                    ovni_reset();
                    PlusOrMoinsOne.setBackgroundResource(R.drawable.medoc_moins_1);
                    PlusOrMoinsOne.setX(image_move.getX());
                    PlusOrMoinsOne.setVisibility(View.VISIBLE);
                    fade_anim(PlusOrMoinsOne, 1000, 200, 0);
                    image_zoom(image_move, 1, (float) 0.80, 100, 0, 1000, false);
                    image_zoom(Ovni_Person, 1, (float) 0.80, 100, 0, 1000, false);
                    mp_blump.start();
                }
                if (height_danger_omlette[i_value] && score_danger_ok[i_value] && omelette_danger_ok[i_value]) {
                    Drop_egg_danger[i_value].removeAllListeners();
                    // Clearing the old fade first lets a new splat in the same column start from
                    // full opacity.
                    omelette_danger_view[rando_danger_preview[i_value]].clearAnimation();
                    Egg_Danger_View[i_value].setVisibility(View.INVISIBLE);

                    omelette_danger_ok[i_value] = false;
                    mp_omelette.start();
                    omelette_danger_view[rando_danger_preview[i_value]].setVisibility(View.VISIBLE);

                    // The fade runs 700 ms with fill-after, so the splat ends fully transparent
                    // and stays that way until the next splat in that column; with no repeat count
                    // set, it plays once.
                    fadeOut_danger[i_value] = new AlphaAnimation(1, 0);
                    fadeOut_danger[i_value].setStartOffset(0);
                    fadeOut_danger[i_value].setDuration(700);
                    fadeOut_danger[i_value].setInterpolator(new AccelerateInterpolator());
                    fadeOut_danger[i_value].setFillAfter(true);
                    fadeOut_danger[i_value].setRepeatMode(Animation.REVERSE);
                    anim_fadout_danger[i_value] = new AnimationSet(false);
                    anim_fadout_danger[i_value].addAnimation(fadeOut_danger[i_value]);
                    omelette_danger_view[rando_danger_preview[i_value]].setAnimation(fadeOut_danger[i_value]);
                }
            }
        });
    }

    /**
     * Shows the plain splat in the egg's column and hides the egg, then fades the splat out over
     * 700 ms, the same way the danger splat is faded.
     */
    public void omelette_anim(int omlet_id) {
        omelette_view[Drop_Position_Int[omlet_id]].clearAnimation();
        shell_view[omlet_id].setVisibility(View.INVISIBLE);
        mp_omelette.start();
        omelette_view[Drop_Position_Int[omlet_id]].setVisibility(View.VISIBLE);

        Animation fadeOut = new AlphaAnimation(1, 0);
        fadeOut.setStartOffset(0);
        fadeOut.setDuration(700);
        fadeOut.setInterpolator(new AccelerateInterpolator());
        fadeOut.setFillAfter(true);
        fadeOut.setRepeatMode(Animation.REVERSE);
        omelette_view[Drop_Position_Int[omlet_id]].setAnimation(fadeOut);
    }

    /**
     * Makes the view visible, then fades it from opaque to transparent after Delay ms over
     * Duration ms. Fill-after keeps it transparent afterwards, and each call restarts the effect
     * from full opacity.
     */
    public void fade_anim(View view, int Duration, int Delay, int Repeat) {
        view.clearAnimation();
        view.setVisibility(View.VISIBLE);

        Animation fadeOut = new AlphaAnimation(1, 0);
        fadeOut.setStartOffset(Delay);
        fadeOut.setDuration(Duration);
        fadeOut.setRepeatCount(Repeat);
        fadeOut.setInterpolator(new AccelerateInterpolator());
        fadeOut.setFillAfter(true);
        fadeOut.setRepeatMode(0);
        view.setAnimation(fadeOut);
    }


    /**
     * Maps click_move to a horizontal offset from the layout position: the outer columns use the
     * full distance displayWidth / 2 − catcher width, and the inner ones use 35% of it. For a 1080
     * px screen with a 216 px catcher, columns 0 to 3 get −324, −113, 113 and 324 px.
     */
    public void move_Image_X(View view) {
        switch (click_move) {
            case 0:
                image_move_x_DeltaX = (int) (((-displayWidth / 2) + image_move.getLayoutParams().width) * 1.0);
                X_Image_Move = 0;
                break;
            case 1:
                image_move_x_DeltaX = (int) (((-displayWidth / 2) + image_move.getLayoutParams().width) * 0.35);
                X_Image_Move = 1;
                break;
            case 2:
                image_move_x_DeltaX = (int) (((displayWidth / 2) - image_move.getLayoutParams().width) * 0.35);
                X_Image_Move = 2;
                break;
            case 3:
                image_move_x_DeltaX = (int) (((displayWidth / 2) - image_move.getLayoutParams().width) * (float) (1));
                X_Image_Move = 3;
                break;
        }

        image_move_x = ObjectAnimator.ofFloat(view, "translationX", image_move_x_DeltaX);
        // Move time is the fall time divided by 500: 8 ms at 4000 ms and 5 ms at 2900 ms, so the
        // catcher moves almost at once.
        image_move_x.setDuration(Time_move_shell_y / 500);
        image_move_x.setStartDelay(0);
        image_move_x.start();
    }

    /**
     * Rocks the four canon_view images on rotationX from −10° to 0° forever. Each has its own
     * delay and period (canon_view[3]: 1100 ms delay, 1400 ms period), so they drift out of step.
     */
    public void canon_animation() {
        for (int j = 0; j < 4; j++) {
            ObjectAnimator animation = ObjectAnimator.ofFloat(canon_view[j], "rotationX", -10f, 0f);
            animation.setStartDelay(800+(100*j));
            animation.setDuration(800+(200*j));
            animation.setRepeatCount(ObjectAnimator.INFINITE);
            animation.setInterpolator(new LinearInterpolator());
            animation.start();
        }
    }

    /**
     * Tilts the view on rotationX from x_value_1 to x_value_2 over one second, repeated Repeat
     * more times.
     */
    public void image_move_animation(View view, int Repeat, int Delay, float x_value_1, float x_value_2) {
        ObjectAnimator animation = ObjectAnimator.ofFloat(view, "rotationX", x_value_1, x_value_2);
        animation.setStartDelay(Delay);
        animation.setDuration(1000);
        animation.setRepeatCount(Repeat);
        animation.setInterpolator(new LinearInterpolator());
        animation.start();
    }

    /**
     * The pivot is the view's horizontal centre and bottom edge, so a Y_value of 0.80 squashes the
     * view toward its base by 20% instead of shrinking it toward its middle.
     */
    public void image_zoom(View view, float X_value, float Y_value,int Delay,int Repeat,int Duration,boolean fillafter) {
        view.clearAnimation();

        ScaleAnimation scal = new ScaleAnimation(1f, X_value, 1f, Y_value, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1f);
        scal.setDuration(Duration);
        scal.setStartOffset(Delay);
        scal.setRepeatCount(Repeat);
        scal.setInterpolator(new LinearInterpolator());
        scal.setFillAfter(fillafter);
        view.setAnimation(scal);
    }

    /**
     * Blink loop: each tick swaps every danger egg and image_ovni_bottom between two drawables and
     * schedules the next tick. Ticks come every Time_move_shell_y / 10 ms, 400 ms at the start and
     * 290 ms at the fastest. stop_ok is checked only when a tick is scheduled, so a tick already
     * queued still runs once.
     */
    public void Egg_Danger_View_Anim() {

        Handler handler_view = new Handler();
        if (stop_ok == false) {
            handler_view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (egg_danger_view_bool == true) {
                        for (int i = 0; i < danger_number; i++) {
                            Egg_Danger_View[i].setBackgroundResource(R.drawable.egg_danger_2_1);
                        }
                        image_ovni_bottom.setBackgroundResource(R.drawable.ovni_person_bottom_rev_green);
                        egg_danger_view_bool = false;
                    } else {
                        for (int i = 0; i < danger_number; i++) {
                            Egg_Danger_View[i].setBackgroundResource(R.drawable.egg_danger_2_2);
                        }
                        image_ovni_bottom.setBackgroundResource(R.drawable.ovni_person_bottom_green);
                        egg_danger_view_bool = true;
                    }
                    Egg_Danger_View_Anim();
                }
            }, Time_move_shell_y / 10);
        }
    }

    /**
     * Puts 100 star images on star_layout at spots of a 10 × 10 grid: 60 px apart across from
     * displayWidth / 8, and 70 px apart down from displayHeight / 10. Sizes range from
     * displayWidth / 20 to displayWidth / 49, and random spots can repeat.
     */
    public void Confetti_explosion(){
        mp_stars.start();
        Egg_Score_Vierge.setVisibility(View.VISIBLE);
        Egg_Score_Vierge.setBackgroundResource(R.drawable.star_4);
        image_zoom(Egg_Score_Vierge, (float) 1.5, 3, 300, 0, 1500,true);
        int[]  star_ID = {R.drawable.star_4, R.drawable.star_5, R.drawable.star_6};
        ImageView[] confetti = new ImageView[100];

        for (int i = 0; i < 100; i++) {

            float star_dimen =20+ random.nextInt(30);
            confetti[i] = new ImageView(this);
            confetti[i].setBackgroundResource(star_ID[random.nextInt(3)]);

            confetti[i].setLayoutParams(new RelativeLayout.LayoutParams((int) (displayWidth / star_dimen), (int) (displayWidth / star_dimen)));
            confetti[i].setX((displayWidth/8)+(60*random.nextInt(10)));
            confetti[i].setY((displayHeight/10)+(70*random.nextInt(10)));
            star_layout.addView(confetti[i]);
            ScaleAnimation scal = new ScaleAnimation(0.2f, 3.5f, 0.2f, 3.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,  0.5f);
            scal.setDuration(3500);
            // Later stars start sooner: star 0 waits 1100 ms and star 99 only 110 ms. Each scales
            // from 0.2 to 3.5 over 3.5 s and plays three times (repeat count 2).
            scal.setStartOffset(1100-(i*10));
            scal.setRepeatCount(2);
            scal.setInterpolator(new LinearInterpolator());
            scal.setFillAfter(true);
            confetti[i].setAnimation(scal);
        }
    }

    /**
     * Stops every fall and sets stop_ok and Game_Over, so the listeners stop and the dialog takes
     * the lost path. It spends one stored life if any are left, then shows the lost dialog.
     */
    public void Game_Over() {

        for(int i = 0; i< danger_number; i++){
            Drop_egg_danger[i].cancel();
        }
        for(int i = 0; i< drop_number; i++){
            move_shell_Y[i].cancel();
        }
        mp_game_over.start();
        stop_ok = true;
        Game_Over = true;
        First_stage_5 = false;
        if (Life_Number > 0 && Game_Over == true) {
            Life_Number -= 1;
            SharedPreferences pref = getApplicationContext().getSharedPreferences("Game_One", MODE_PRIVATE);
            edt = pref.edit();
            edt.putInt("Life_Number", Life_Number);
            edt.apply();
        }
        new NewDialog().newdialog(stage_5.this);
        Ovni_Person.setBackgroundResource(R.drawable.ovni_person_over);
    }

    /**
     * getRealSize includes the system bars, so all sizes and positions are fractions of the full
     * physical screen. The method places 35 background stars at random within 10% to 99% of the
     * width and 10% to 89% of the height.
     */
    public void size_view() {
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getRealSize(size);
        displayWidth = size.x;
        displayHeight = size.y;
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        float x_width = metrics.widthPixels / metrics.xdpi;

        int[] star_ID = new int[]{R.drawable.star_1, R.drawable.star_2, R.drawable.star_3};
        ImageView[] star = new ImageView[35];

        for (int i = 0; i < 35; i++) {

            float star_dimen =25+ random.nextInt(30);
            star[i] = new ImageView(this);
            star[i].setBackgroundResource(star_ID[random.nextInt(3)]);

            star[i].setLayoutParams(new RelativeLayout.LayoutParams((int) (displayWidth / star_dimen), (int) (displayWidth / star_dimen)));

            star[i].setX(displayWidth * (0.10f + (0.01f * (random.nextInt(90)))));
            star[i].setY(displayHeight * (0.10f + (0.01f * (random.nextInt(80)))));
            star_layout.addView(star[i]);
        }

        X_Position_canon[0] = displayWidth * 0.08f;
        X_Position_canon[1] = displayWidth * 0.27f;
        X_Position_canon[2] = displayWidth * 0.465f;
        X_Position_canon[3] = displayWidth * 0.655f;

        // Column x positions as fractions of the width: for 1080 px they are about 157, 367, 589
        // and 794 px. The canon_view images sit slightly left of these, and the splat views share
        // them.
        X_Position_shell[0] = displayWidth * 0.145f;
        X_Position_shell[1] = displayWidth * 0.34f;
        X_Position_shell[2] = displayWidth * 0.545f;
        X_Position_shell[3] = displayWidth * 0.735f;

        ///text View
        Text_health.setTextSize((float) (8 * x_width));
        Text_health.setText(Integer.toString(Life_Number));
        Text_Hearth_Time.setTextSize((float) (5 * x_width));
        Text_Hearth_Time.setVisibility(View.INVISIBLE);

        // The bottom margins below are fractions of the screen height, so the catcher,
        // image_ovni_bottom and the ground keep the same proportions on any screen height.
        ViewGroup.MarginLayoutParams Margin_move = (ViewGroup.MarginLayoutParams) image_move.getLayoutParams();
        Margin_move.setMargins(Margin_move.leftMargin, Margin_move.topMargin, Margin_move.rightMargin, (int) (displayHeight * (float) (0.203)));

        ViewGroup.MarginLayoutParams Margin_Text_Egg_Max = (ViewGroup.MarginLayoutParams) Text_Egg_Max.getLayoutParams();
        Margin_Text_Egg_Max.setMargins(Margin_Text_Egg_Max.leftMargin, (int) (displayHeight * 0.01f), Margin_Text_Egg_Max.rightMargin, Margin_Text_Egg_Max.bottomMargin);

        ViewGroup.MarginLayoutParams Margin_image_ovni_bottom = (ViewGroup.MarginLayoutParams) image_ovni_bottom.getLayoutParams();
        Margin_image_ovni_bottom.setMargins(Margin_image_ovni_bottom.leftMargin, Margin_image_ovni_bottom.topMargin, Margin_image_ovni_bottom.rightMargin, (int) (displayHeight * (float) (0.15)));

        ViewGroup.MarginLayoutParams Margin_image_ground = (ViewGroup.MarginLayoutParams) image_ground.getLayoutParams();
        Margin_image_ground.setMargins(Margin_image_ground.leftMargin, Margin_image_ground.topMargin, Margin_image_ground.rightMargin, (int) (displayHeight * (float) (0.06)));

        Display_Sized(Text_Egg_score_max, (int) (displayWidth / 10), (int) (displayWidth / 10));
        Display_Sized(image_move, (int) (displayWidth / 5), (int) (displayWidth / 5));
        Display_Sized(image_ovni_bottom, (int) (displayWidth / 5), (int) (displayWidth / 5));
        Display_Sized(Ovni_Person, (int) (displayWidth / 5), (int) (displayWidth / 5));
        Display_Sized(image_ground, (int) (displayWidth * 0.90f), (int) (displayHeight / 4));
        Display_Sized(Text_health, (int) (displayWidth / 9), (int) (displayWidth / 9));
        Display_Sized(Text_Hearth_Time, (int) (displayWidth / 9), (int) (displayWidth / 16));
        Display_Sized(PlusOrMoinsOne, (int) (displayWidth / 9), (int) (displayWidth / 9));
        Display_Sized(Egg_Score_Vierge, (int) (displayWidth / 12), (int) (displayWidth / 12));
        Display_Sized(Egg_Score, (int) (displayWidth / 7), (int) (displayWidth / 7));
        Display_Sized(Image_Spring, (int) (displayWidth / 10), (int) (displayWidth / 10));

        Display_Sized(Relative_Score, (int) (displayWidth / 8), (int) (displayWidth / 6));
        Display_Sized(Relative_Score, (int) (displayWidth / 8), (int) (displayWidth / 6));

        Ovni_Person.setX(displayWidth * (float) (0.15));

        //animation set
        image_move_animation(Ovni_Person, ObjectAnimator.INFINITE, 500, 10, -10);
        image_move_animation(Image_Spring, ObjectAnimator.INFINITE, 500, 20, -20);
        image_move_animation(Text_Egg_score_max, ObjectAnimator.INFINITE, 1500, 20, -20);

        // Places the badge at y = −20% of the screen height in its parent.
        PlusOrMoinsOne.setY(-displayHeight * 0.20f);

        // All danger eggs start hidden at the top; Random_Animation reveals each one as it
        // launches.
        for (int i = 0; i < danger_number; i++) {

            Display_Sized(Egg_Danger_View[i], (int) (displayWidth / 9), (int) (displayWidth / 9));
            Egg_Danger_View[i].setY(-displayHeight * 0.00f);
            Egg_Danger_View[i].setVisibility(View.INVISIBLE);
        }
        // Only three Medoc_View icons are used, one per allowed hit.
        for (int ii = 0; ii < 3; ii++) {
            Medoc_View[ii] = findViewById(medoc_id[ii]);
            Medoc_View[ii].setBackgroundResource(R.drawable.medoc_1);
            Display_Sized(Medoc_View[ii], (int) (displayWidth / 8), (int) (displayWidth / 32));
        }
        // shell_view[0] is found here, so onCreate can read its height only after this call.
        for (int i = 0; i < drop_number; i++) {
            shell_view[i] = findViewById(barre_id[i]);
            Display_Sized(shell_view[i], (int) (displayWidth / 9), (int) (displayWidth / 9));
            shell_view[i].setY(-displayHeight * 0.00f);
        }

        for (int j = 0; j < 4; j++) {
            canon_view[j] = findViewById(canon_id[j]);
            Display_Sized(canon_view[j], (int) (displayWidth / 4), (int) (displayWidth / 6));
            canon_view[j].setX(X_Position_canon[j]);

            omelette_view[j] = findViewById(omelette_id[j]);
            Display_Sized(omelette_view[j], (int) (displayWidth / 8), (int) (displayWidth / 8));
            omelette_view[j].setX(X_Position_shell[j]);
            omelette_view[j].setY(displayHeight * -0.115f);

            omelette_danger_view[j] = findViewById(omelette_danger_id[j]);
            Display_Sized(omelette_danger_view[j], (int) (displayWidth / 8), (int) (displayWidth / 8));
            omelette_danger_view[j].setX(X_Position_shell[j]);
            omelette_danger_view[j].setY(displayHeight * -0.115f);
            omelette_danger_view[j].setBackgroundResource(R.drawable.omelette_fire);
        }
    }

    /**
     * Writes the size into the view's existing layout params without calling requestLayout, so it
     * relies on a layout pass still to come, as in onCreate before the first one.
     */
    public void Display_Sized(View view, int Width, int Height) {
        view.getLayoutParams().width = Width;
        view.getLayoutParams().height = Height;
    }

    /**
     * Shows the countdown and starts it at 3:29 toward the next life.
     */
    public void life_number_reset(TextView textView) {
        textView.setVisibility(View.VISIBLE);
        seconds = 29;
        munites = 3;
        if (Life_Number < 5) {
            Timer_60();
        }
    }

    final Handler handler_01 = new Handler();

    /**
     * Schedules one tick of second() a second later while fewer than five lives remain.
     */
    public void Timer_60() {
        if (Life_Number < 5) {
            handler_01.postDelayed(new Runnable() {
                @Override
                public void run() {
                    second();
                }
            }, 1000);
        }
    }

    /**
     * Ticks once per second, rescheduling itself only while seconds > 0; when a minute's seconds
     * reach 0 it rolls to the next minute at 59. The first life takes 206 s (29 + 59 + 59 + 59),
     * then the clock restarts at 1:59, so each later life takes 118 s. At five lives, the tick
     * after the last increment hides the clock and schedules nothing more.
     */
    public void second() {
        // These locals look the views up again by id, shadowing the fields of the same names.
        TextView Text_Hearth_Time = findViewById(R.id.text_hearth_time);
        TextView Text_Hearth = findViewById(R.id.text_hearth);
        if (Life_Number < 5) {
            if (seconds > 0) {
                seconds--;
                Timer_60();
                // The time is shown as minutes and seconds without zero padding, for example "2 :
                // 7".
                Text_Hearth_Time.setText(Integer.toString(munites) + " : " + Integer.toString(seconds));
            }
            if (munites != 0 && seconds == 0) {
                munites -= 1;
                seconds = 59;
            }
            if (munites == 0 && seconds == 0) {
                Life_Reset_Ok = true;
                munites = 1;
                seconds = 59;
            }
        }
        if (Life_Number == 5) {
            Text_Hearth_Time.setVisibility(View.INVISIBLE);
            Life_All_Reset_Ok = false;
        }

        // Each earned life is stored right away and shown on the heart counter.
        if (Life_Reset_Ok == true) {
            Life_Number += 1;
            edt.putInt("Life_Number", Life_Number);
            edt.apply();

            Text_Hearth.setText(Integer.toString(Life_Number));
            Life_Reset_Ok = false;
        }
    }

    /**
     * Builds the stage dialog in one of three forms read from Game_Over and Game_won. The intro
     * form shows eggs and catches needed, and Start begins the round; the lost form shows a heart
     * that breaks after 3.2 s, and Restart reopens this stage; the won form cheers, and Start
     * returns to MainActivity. Exit and cancel save the life count and return to MainActivity.
     */
    public class NewDialog {

        private Context context;

        public void newdialog(Context context) {
            this.context = context;
            final AlertDialog alertDialog = new AlertDialog.Builder(context).create();

            ///dialog_size
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            float x_width = metrics.widthPixels / metrics.xdpi;

            alertDialog.setContentView(R.layout.alertdialog_5);
            // Inflate the layout for the dialog
            LayoutInflater inflater = getLayoutInflater();
            View dialogView = inflater.inflate(R.layout.alertdialog_5, null);

            //buttons
            final Button Dialog_Start = dialogView.findViewById(R.id.dialog_start);
            final Button Dialog_ReStart = dialogView.findViewById(R.id.dialog_restart);
            final Button Dialog_Exit = dialogView.findViewById(R.id.dialog_exit);

            //imageView
            final ImageView Dialog_Min = dialogView.findViewById(R.id.dialog_score_min);
            final ImageView Dialog_Max = dialogView.findViewById(R.id.dialog_score_max);
            final ImageView Dialog_Separat = dialogView.findViewById(R.id.dialog_separation);
            final ImageView Dialog_Stage = dialogView.findViewById(R.id.dialog_stage);

            //text
            final TextView Text_Dialog_Min = dialogView.findViewById(R.id.text_score_min);
            final TextView Text_Dialog_Max = dialogView.findViewById(R.id.text_score_max);
            TextView Text_Dialog_Hearth = dialogView.findViewById(R.id.dialog_hearth);

            //relative
            RelativeLayout relative_dialog_5 = dialogView.findViewById(R.id.layout_dialog_5);

            //size button
            Dialog_Exit.getLayoutParams().width = (int) (displayWidth / 8);
            Dialog_Exit.getLayoutParams().height = (int) (displayWidth / 8);
            Dialog_Start.getLayoutParams().width = (int) (displayWidth / 8);
            Dialog_Start.getLayoutParams().height = (int) (displayWidth / 8);
            Dialog_ReStart.getLayoutParams().width = (int) (displayWidth / 8);
            Dialog_ReStart.getLayoutParams().height = (int) (displayWidth / 8);
            Dialog_Min.getLayoutParams().width = (int) (displayWidth / 8);
            Dialog_Min.getLayoutParams().height = (int) (displayWidth / 8);
            Dialog_Max.getLayoutParams().width = (int) (displayWidth / 8);
            Dialog_Max.getLayoutParams().height = (int) (displayWidth / 8);
            Dialog_Separat.getLayoutParams().width = (int) (displayWidth / 8);
            Dialog_Separat.getLayoutParams().height = (int) (displayWidth / 8);

            Dialog_Stage.getLayoutParams().width = (int) (displayWidth / 6);
            Dialog_Stage.getLayoutParams().height = (int) (displayWidth / 6);

            Text_Dialog_Min.setTextSize((float) (10 * x_width));
            Text_Dialog_Max.setTextSize((float) (10 * x_width));
            // In the intro form Egg_Max still holds 61, so the dialog shows 60, the eggs that can
            // be caught before the count reaches 0, against 50 needed.
            if (Game_Over == false && Game_won == false) {
                Text_Dialog_Max.setText(Integer.toString(Egg_Max-1));
                Text_Dialog_Min.setText(Integer.toString(Egg_Min));
                relative_dialog_5.setBackgroundResource(R.drawable.alrt_dial_5_back);
                Dialog_Separat.setBackgroundResource(R.drawable.separation);
            }

            if (Game_Over == true && Game_won == false) {
                Text_Dialog_Max.setVisibility(View.INVISIBLE);
                Text_Dialog_Min.setVisibility(View.INVISIBLE);
                Dialog_Max.setVisibility(View.INVISIBLE);
                Dialog_Min.setVisibility(View.INVISIBLE);
                Dialog_Separat.getLayoutParams().width = (int) (displayWidth * 0.25f);
                Dialog_Separat.getLayoutParams().height = (int) (displayWidth * 0.25f);
                relative_dialog_5.setBackgroundResource(R.drawable.alrt_diag_1_over);
                Dialog_Separat.setBackgroundResource(R.drawable.hearth);
                // The heart pulses three times (repeat count 2), 800 ms each after a 200 ms delay;
                // then the delayed runnable swaps it for the broken heart.
                image_zoom(Dialog_Separat,(float) 1.05,(float) 1.01,200,2,800,false);
                handler_dialog_1.postDelayed(myRunnable_Dialog_1 = new Runnable() {
                    @Override
                    public void run() {
                        // The state is checked again because the runnable fires 3.2 s later;
                        // onPause also removes it.
                        if (Game_Over == true && Game_won == false) {
                            mp_brocken.start();
                            Dialog_Separat.clearAnimation();
                            image_zoom(Dialog_Separat,(float) 1.1,(float) 1.01,20,0,1000,true);
                            Dialog_Separat.setBackgroundResource(R.drawable.hearth_brocken);
                        }
                    }
                }, 3200);

            }


            if (Game_Over == false && Game_won == true) {
                mp_cheer.start();
                Text_Dialog_Max.setVisibility(View.INVISIBLE);
                Text_Dialog_Min.setVisibility(View.INVISIBLE);
                relative_dialog_5.setBackgroundResource(R.drawable.alrt_dial_1_won);
                Dialog_Separat.setBackgroundResource(R.drawable.egg_won);
                image_move_animation(Dialog_Separat, ObjectAnimator.INFINITE, 200, -2, 10);
                Dialog_Separat.getLayoutParams().width = (int) (displayWidth / 2);
                Dialog_Separat.getLayoutParams().height = (int) (displayWidth / 2);
                Dialog_Max.setVisibility(View.INVISIBLE);
                Dialog_Min.setVisibility(View.INVISIBLE);
            }

            Text_Dialog_Hearth.setTextSize((float) (10 * x_width));
            Text_Dialog_Hearth.getLayoutParams().width = (int) (displayWidth / 8);
            Text_Dialog_Hearth.getLayoutParams().height = (int) (displayWidth / 8);
            Text_Dialog_Hearth.setText(Integer.toString(Life_Number));

            ///Dialog

            alertDialog.getWindow().setLayout((int) (displayWidth * 0.82f), (int) (displayHeight * 0.42f));

            // Cancelling the dialog, for example with the back key, acts like Exit.
            alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    Intent intent = new Intent(stage_5.this, MainActivity.class);
                    finish();
                    edt.putInt("Life_Number", Life_Number);
                    edt.apply();
                    startActivity(intent);
                    dialog.dismiss();
                }
            });

            if (Game_Over == false && Game_won == false) {
                Game_Over = false;
                Dialog_ReStart.setVisibility(View.INVISIBLE);
                Dialog_Start.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        canon_animation();
                        objectAnimator_value();
                        alertDialog.dismiss();
                    }
                });
            }
            if (Game_Over == true && Game_won == false) {
                Dialog_Start.setVisibility(View.INVISIBLE);
                Dialog_ReStart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Restart finishes this activity and opens a new instance of it, so the
                        // round starts over from onCreate with the life count as stored by
                        // Game_Over.
                        Intent intent = new Intent(stage_5.this, stage_5.class);
                        finish();
                        startActivity(intent);
                        alertDialog.dismiss();
                    }
                });
            }
            if (Game_Over == false && Game_won == true) {
                Dialog_ReStart.setVisibility(View.INVISIBLE);
                Dialog_Start.setVisibility(View.VISIBLE);
                Dialog_Start.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(stage_5.this, MainActivity.class);
                        finish();
                        startActivity(intent);
                        alertDialog.dismiss();
                    }
                });
            }
            Dialog_Exit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(stage_5.this, MainActivity.class);
                    finish();
                    edt.putInt("Life_Number", Life_Number);
                    edt.apply();
                    startActivity(intent);
                    alertDialog.dismiss();
                }
            });

            alertDialog.setView(dialogView);
            alertDialog.show();
        }
    }
    /**
     * Turns horizontal flings into one-column moves of the catcher, clamped to columns 0 to 3. All
     * three catcher views are re-animated even when a swipe hits an edge, but the sound plays only
     * when the column changes.
     */
    public class OnSwipeTouchListener implements View.OnTouchListener {

        private final GestureDetector gestureDetector;

        public OnSwipeTouchListener(Context context) {
            gestureDetector = new GestureDetector(context, new GestureListener());
        }

        public void onSwipeLeft() {
            if (click_move > 0) {
                click_move -= 1;
                mp_move_x.start();

            }
            move_Image_X(image_move);
            move_Image_X(Ovni_Person);
            move_Image_X(image_ovni_bottom);
        }

        public void onSwipeRight() {
            if (click_move < 3) {
                click_move += 1;
                mp_move_x.start();
            }
            move_Image_X(image_move);
            move_Image_X(Ovni_Person);
            move_Image_X(image_ovni_bottom);
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return gestureDetector.onTouchEvent(event);
        }

        private final class GestureListener extends GestureDetector.SimpleOnGestureListener {

            private static final int SWIPE_DISTANCE_THRESHOLD = 100;
            private static final int SWIPE_VELOCITY_THRESHOLD = 100;

            /**
             * Returning true consumes the down event, so the view keeps sending the rest of the
             * gesture, including the fling, to this detector.
             */
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // A fling counts only if it is more horizontal than vertical, longer than 100 px
                // and faster than 100 px/s; right moves the catcher up one column, left moves it
                // down one.
                boolean result = false;
                float distanceX = e2.getX() - e1.getX();
                float distanceY = e2.getY() - e1.getY();
                if (Math.abs(distanceX) > Math.abs(distanceY) && Math.abs(distanceX) > SWIPE_DISTANCE_THRESHOLD && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
                    if (distanceX > 0)
                        onSwipeRight();
                    else
                        onSwipeLeft();
                    result = true;
                }
                return result;
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(stage_5.this, MainActivity.class);
        edt.putInt("Life_Number", Life_Number);
        edt.apply();
        finish();
        startActivity(intent);
    }


    @Override
    public void onPause() {
        // The pending heart-break runnable is dropped so it doesn't play while the stage is away.
        handler_dialog_1.removeCallbacks(myRunnable_Dialog_1);
        super.onPause();

        // stop_ok holds the drop and danger loops until onResume and ends the blink loop. The
        // score is reset with it.
        stop_ok = true;
        Score = 0;

        // Paused animators keep their place, and onResume resumes them for a round still under
        // way.
        if (move_shell_Y[0] != null) {
            move_shell_Y[0].pause();
        }
        for (int i = 0; i < danger_number; i++) {
            if (Drop_egg_danger[i] != null) {
                Drop_egg_danger[i].pause();
            }
        }

        if (mp_back_1 != null) {
            mp_back_1.stop();
            mp_back_1.release();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The win dialog and the life countdown must not run for a stage that is gone.
        handler_4.removeCallbacksAndMessages(null);
        handler_01.removeCallbacksAndMessages(null);
        if (mp_move_x != null) {
            mp_move_x.stop();
            mp_move_x.release();
        }
        if (mp_drop_shell != null) {
            mp_drop_shell.stop();
            mp_drop_shell.release();
        }
        if (mp_coin != null) {
            mp_coin.stop();
            mp_coin.release();
        }
        if (mp_omelette != null) {
            mp_omelette.stop();
            mp_omelette.release();
        }
        if (mp_blump != null) {
            mp_blump.stop();
            mp_blump.release();
        }
        if (mp_stars != null) {
            mp_stars.stop();
            mp_stars.release();
        }
        if (mp_game_over != null) {
            mp_game_over.release();
        }
        if (mp_cheer != null) {
            mp_cheer.stop();
            mp_cheer.release();
        }
        if(mp_brocken !=null){
            mp_brocken.stop();
            mp_brocken.release();
        }
        if(mp_blop !=null){
            mp_blop.stop();
            mp_blop.release();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The background music is created on each resume, loops, and plays at 20% volume.
        mp_back_1 = MediaPlayer.create(getApplicationContext(), R.raw.music_back_1);
        mp_back_1.setLooping(true);
        mp_back_1.setVolume(0.20f, 0.20f);
        mp_back_1.start();

        // A round that a pause held goes on where it stood; a won or lost one stays stopped.
        if (Game_Over == false && Game_won == false) {
            stop_ok = false;
            if (move_shell_Y[0] != null) {
                move_shell_Y[0].resume();
            }
            for (int i = 0; i < danger_number; i++) {
                if (Drop_egg_danger[i] != null) {
                    Drop_egg_danger[i].resume();
                }
            }
        }
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        Life_Number = savedInstanceState.getInt("Life_Number");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt("Life_Number", Life_Number);
        super.onSaveInstanceState(outState);
    }
}
