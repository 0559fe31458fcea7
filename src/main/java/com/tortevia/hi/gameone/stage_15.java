/*
 * Runs one timed stage of an Android catching game. Eggs fall down four cannon lanes, and the
 * player swipes a catcher between four lane positions to catch them, while up to six blinking
 * danger eggs fall alongside and end the round if the catcher meets one. onCreate loads lives and
 * progress from SharedPreferences, places every view from the real screen size in size_view, and
 * shows the intro dialog. That dialog's Start button builds the ObjectAnimators and drops the
 * first egg. From then on, update listeners on the falling animators test each frame for a catch
 * or a splat, and when an egg passes the bottom they call Random_Animation or
 * Random_Danger_Animation to drop the next. Reaching Egg_Min catches wins and saves the stage;
 * running out of eggs or meeting a danger egg calls Game_Over, which costs a life, and a countdown
 * refills lives one at a time while fewer than five remain.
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
 * Activity holding the whole stage; the two inner classes read and change its fields directly, and
 * stop_ok is the flag the drop, blink and restart paths check before going on.
 */
public class stage_15 extends AppCompatActivity {

    //declaration variable music//
    private MediaPlayer mp_back_1, mp_move_x, mp_explode, mp_omelette, mp_coin, mp_brocken, mp_blop, mp_drop_shell, mp_stars, mp_game_over;
    private MediaPlayer mp_blump, mp_cheer;
    /**
     * Replaced on every call to move_Image_X, so it only ever refers to the latest lane move.
     */
    private ObjectAnimator image_move_x;
    /**
     * With drop_number 1 only index 0 is used, and that one animator is reused for every egg by
     * cancel and start rather than rebuilt; it stays null until the intro dialog's Start button
     * runs objectAnimator_value.
     */
    private ObjectAnimator[] move_shell_Y = new ObjectAnimator[drop_number];
    /**
     * One animator per danger egg, built in objectAnimator_value and restarted by Drop_Danger each
     * time its egg passes the bottom.
     */
    private ObjectAnimator[] Drop_egg_danger = new ObjectAnimator[danger_number];
    /**
     * Full real screen size in pixels from size_view; most sizes, margins and positions in this
     * class are fractions of these two values.
     */
    private float displayHeight;
    private float displayWidth;
    private float image_move_x_DeltaX;
    /**
     * translationY target of a falling egg; danger eggs are sent 10% further.
     */
    private float move_shell_DeltaY;
    /**
     * Latest animated translationY of each danger egg and of the egg; the _Y arrays hold the same
     * value shifted by the catcher offset, and that shifted value is what the catch and splat
     * bands test.
     */
    private float[] progress_danger = new float[danger_number];
    private float[] danger_Y = new float[danger_number];
    private float[] shell_Y = new float[drop_number];
    /**
     * Left edges of the four cannons and of the four egg lanes; a lane index 0–3 from
     * Drop_Position_Int or rando_danger_preview selects from X_Position_shell.
     */
    private float[] X_Position_canon = new float[4];
    private float[] X_Position_shell = new float[4];
    private RelativeLayout relativeLayout, star_layout, Relative_Score;
    private ImageView image_ground, Image_Spring, image_move, Egg_Score, Egg_Score_Vierge, Ovni_Person, PlusOrMoinsOne;
    private ImageView[] Medoc_View = new ImageView[3];
    private ImageView[] Egg_Danger_View = new ImageView[danger_number];
    private ImageView[] canon_view = new ImageView[4];
    private ImageView[] shell_view = new ImageView[4];
    private ImageView[] omelette_view = new ImageView[4];
    private ImageView[] omelette_danger_view = new ImageView[4];
    private ImageView image_ovni_bottom;
    /**
     * X_Image_Move is the catcher's lane 0–3, Egg_Max counts the eggs still to drop, Egg_Min is
     * the catch target, and munites and seconds hold the life-refill countdown.
     */
    private int Life_Number, munites, seconds, Medoc_Number, Score, X_Image_Move, Egg_Max, Egg_Min, stage_won;
    private Animation fadeOut_danger[] = new Animation[danger_number];
    private AnimationSet anim_fadout_danger[] = new AnimationSet[danger_number];
    /**
     * Per-egg gates: score_*_ok and omelette_*_ok are set true when an egg starts falling and
     * cleared once it has scored, hit or splashed, so each egg counts at most once; the height and
     * width arrays only hold the latest frame's band and lane tests.
     */
    private boolean score_danger_ok[] = new boolean[danger_number], omelette_ok[] = new boolean[danger_number];
    private boolean omelette_danger_ok[] = new boolean[danger_number], height_danger_ok[] = new boolean[danger_number], width_danger_ok[] = new boolean[danger_number], height_danger_omlette[] = new boolean[danger_number];
    private boolean height_shell_ok[] = new boolean[drop_number], width_shell_ok[] = new boolean[drop_number], score_shell_ok[] = new boolean[drop_number], height_shell_omlette[] = new boolean[drop_number];
    /**
     * Static editor shared with NewDialog's listeners; Game_Over swaps in a fresh editor before it
     * writes.
     */
    private static SharedPreferences.Editor edt;
    /**
     * first_listner makes sure the update listeners are attached only once, since they stay on
     * their animators across cancel and removeAllListeners.
     */
    private boolean first_listner = true, stop_ok = false, First_stage_15 = true;
    /**
     * egg_danger_view_bool picks which of the two blink frames Egg_Danger_View_Anim shows next.
     */
    private boolean Game_won = false, Game_Over = false, Life_Reset_Ok = false, Life_All_Reset_Ok = false, egg_danger_view_bool = true;
    private TextView Text_Egg_Max, Text_Egg_score_max, Text_health, Text_Hearth_Time;
    /**
     * Index into the position lists; it is advanced before each drop and wrapped from 3 back to 0,
     * so the first drop reads index 0.
     */
    private int barre_number = -1;
    /**
     * Fall time of one egg in ms: 0 until objectAnimator_value raises it to 4000, then 50 less per
     * drop down to 2900. click_move is the catcher's lane and starts at lane 2.
     */
    private int Time_move_shell_y = 0, click_move = 2;
    /**
     * handler_4 reverts the ship face and shows the won dialog, handler_01 ticks the life
     * countdown, and handler_dialog_1 breaks the heart in the game-over dialog.
     */
    final Handler handler_4 = new Handler();
    final Handler handler_01 = new Handler();
    final Handler handler_dialog_1 = new Handler();

    //variable System//
    static final int drop_number = 1; // maximum number of eggs fallen simultaneously//
    static final int danger_number = 6; // maximum number of egg danger fallen simultaneously//
    private float[] progress_egg = new float[drop_number];

    /**
     * Lane of each danger egg, picked from a rando_danger_list by the egg's lane.
     * rando_danger_preview copies it when that danger egg starts falling, so later recomputations
     * do not move an egg already in the air.
     */
    private int[] rando_danger = new int[danger_number];
    private int[] rando_danger_preview = new int[danger_number];
    /**
     * Start delay in ms for an egg drop; only index 0 is set, to Time_move_shell_y / 2000.
     */
    private int[] Delay_move_shell_y = new int[danger_number];
    /**
     * random picks lanes, list choices and star placement; random_color only picks the egg skin.
     */
    private SecureRandom random = new SecureRandom();
    private SecureRandom random_color = new SecureRandom();
    /**
     * Kept in fields so handler_dialog_1 can remove its runnable in onPause.
     */
    Runnable myRunnable_4, myRunnable_Dialog_1;
    /**
     * Lane of each falling egg, chosen per drop in Random_Animation.
     */
    private int[] Drop_Position_Int = new int[danger_number];
    private static final String PREF = "Game_One";
    private AdView mAdView;

    /**
     * Six egg skins; drop_shell picks one at random for each egg.
     */
    private int[] egg_color_id = new int[]{R.drawable.egg_s15_01, R.drawable.egg_s15_02, R.drawable.egg_s15_03,
            R.drawable.egg_s15_04, R.drawable.egg_s15_05, R.drawable.egg_s15_06};

    private int[] canon_id = new int[]{R.id.canon_1, R.id.canon_2, R.id.canon_3, R.id.canon_4};

    /**
     * Holds the single falling egg view, looked up into shell_view[0].
     */
    private int[] barre_id = new int[]{R.id.barre_1};

    /**
     * Lane-indexed splat images: the first set for missed eggs, the second for danger eggs that
     * reach the ground.
     */
    private int[] omelette_id = new int[]{R.id.barre_1_1, R.id.barre_2_1, R.id.barre_3_1, R.id.barre_4_1};

    private int[] omelette_danger_id = new int[]{R.id.barre_1_2, R.id.barre_2_2, R.id.barre_3_2, R.id.barre_4_2};

    private int[] image_egg_danger_id = new int[]{R.id.image_egg_danger_1, R.id.image_egg_danger_2, R.id.image_egg_danger_3,
            R.id.image_egg_danger_4, R.id.image_egg_danger_5, R.id.image_egg_danger_6};

    /**
     * Five ids, though size_view looks up only the first three.
     */
    private int[] medoc_id = new int[]{R.id.image_medoc_1, R.id.image_medoc_2, R.id.image_medoc_3, R.id.image_medoc_4, R.id.image_medoc_5};

    /**
     * Danger lanes indexed by the egg's lane 0–3; in each of the four lists, danger egg 3 gets the
     * egg's own lane.
     */
    private int[] rando_danger_list_0 = new int[]{2, 1, 3, 0, 2, 1};
    private int[] rando_danger_list_1 = new int[]{2, 0, 3, 1, 3, 2};
    private int[] rando_danger_list_2 = new int[]{0, 1, 3, 2, 3, 1};
    private int[] rando_danger_list_3 = new int[]{2, 1, 0, 3, 0, 2};

    /**
     * Each list orders the four lanes; Random_Animation picks a list at random for each drop and
     * reads it at barre_number, e.g. rando 1 with barre_number 2 gives lane 3. The list changes
     * between drops, so a lane can repeat within one four-drop cycle.
     */
    private int[] position_list_1 = new int[]{0, 2, 1, 3};
    private int[] position_list_2 = new int[]{1, 0, 3, 2};
    private int[] position_list_3 = new int[]{2, 3, 1, 0};
    private int[] position_list_4 = new int[]{3, 2, 0, 1};

    private int rando = 0;

    // id of the first falling shell//
    final int first = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // The stored Life_Number is read with the field's value, 0 on a new instance, as default
        // and written straight back, so a missing key is saved as 0.
        final SharedPreferences pref = getApplicationContext().getSharedPreferences(PREF, MODE_PRIVATE);
        edt = pref.edit();
        Life_Number = pref.getInt("Life_Number", Life_Number);
        stage_won = pref.getInt("stage_won", stage_won);
        edt.putInt("Life_Number", Life_Number);
        edt.apply();

        // The layout must be set before any of the findViewById calls below.
        setContentView(R.layout.activity_stage_15);
        getSupportActionBar().hide();


        MobileAds.initialize(this,
                "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");


        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);


        //Asked the size of the screen//
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Width in inches, used to scale text, e.g. a 2.5 inch wide screen gives text size 10 at
        // the factor 4 used below.
        float x_width = displayMetrics.widthPixels / displayMetrics.xdpi; //screen width in inches//

        //Objectifs of the stage//
        Score = 0;
        Egg_Max = 171;
        Egg_Min = 150;

        Medoc_Number = 1;

        for (int i = 0; i < drop_number; i++) {
            omelette_ok[i] = true;
        }

        // The danger views are looked up here, before size_view sizes and hides them.
        for (int i = 0; i < danger_number; i++) {
            score_danger_ok[i] = true;
            omelette_danger_ok[i] = true;
            Egg_Danger_View[i] = findViewById(image_egg_danger_id[i]);
        }


        relativeLayout = findViewById(R.id.relative_15);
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

        // Swipes anywhere on the stage layout move the catcher one lane.
        relativeLayout.setOnTouchListener(new OnSwipeTouchListener(this)); //Gestion instruction LEFT, RIGHT//

        mp_cheer = MediaPlayer.create(getApplicationContext(), R.raw.cheer);
        mp_brocken = MediaPlayer.create(getApplicationContext(), R.raw.brocken);
        mp_game_over = MediaPlayer.create(getApplicationContext(), R.raw.game_over);
        mp_stars = MediaPlayer.create(getApplicationContext(), R.raw.star_sound);
        mp_blump = MediaPlayer.create(getApplicationContext(), R.raw.blump_2);
        mp_explode = MediaPlayer.create(getApplicationContext(), R.raw.explosion_2);


        mp_omelette = MediaPlayer.create(getApplicationContext(), R.raw.drop);
        mp_omelette.setVolume(0.5f, 0.5f);
        mp_coin = MediaPlayer.create(getApplicationContext(), R.raw.coin_1);
        mp_coin.setVolume(0.5f, 0.5f);
        mp_blop = MediaPlayer.create(getApplicationContext(), R.raw.blop);
        mp_drop_shell = MediaPlayer.create(getApplicationContext(), R.raw.drop_shell);
        mp_drop_shell.setVolume(1.95f, 1.95f);
        mp_move_x = MediaPlayer.create(getApplicationContext(), R.raw.move_x);
        // Left and right channels get different gains here, 0.5 and 0.05.
        mp_move_x.setVolume(0.5f, 0.05f);

        Text_Egg_Max.setTextSize(x_width * 4);

        Text_Egg_score_max.setTextSize(x_width * 4);


        // size_view must run first: it fills shell_view and the display size read on the next two
        // lines, and it sets the catcher width that move_Image_X reads.
        size_view();
        move_shell_DeltaY = displayHeight - shell_view[0].getHeight(); //the eggs cannot fall further than the height of the screen//
        image_move_x_DeltaX = displayWidth / 2 - image_move.getLayoutParams().width;


        // Moves the catcher and both ship images together into lane 2. Time_move_shell_y is still
        // 0 here, so each move has duration 0 and lands at once.
        move_Image_X(image_move);
        move_Image_X(Ovni_Person);
        move_Image_X(image_ovni_bottom);
        // A new instance always starts with First_stage_15 true, so the stage waits for the intro
        // dialog. Its Start button calls canon_animation and objectAnimator_value, and the branch
        // below does not run from onCreate.
        if (First_stage_15 == true) {
            new NewDialog().newdialog(this);
        }

        if (First_stage_15 == false) {
            canon_animation();
            objectAnimator_value();
        }


    }


    /**
     * Builds the drop animators and starts play; it needs size_view's results for
     * move_shell_DeltaY and the views, and is called from the intro dialog's Start button.
     */
    public void objectAnimator_value() {

        for (int i = 0; i < danger_number; i++) {
            Drop_egg_danger[i] = ObjectAnimator.ofFloat(Egg_Danger_View[i], "translationY", new float[]{move_shell_DeltaY * 1.1f});
        }
        for (int i = 0; i < drop_number; i++) {

            move_shell_Y[i] = ObjectAnimator.ofFloat(shell_view[i], "translationY", new float[]{move_shell_DeltaY});


        }
        // Sets the starting fall time: from 0 it becomes 4000 ms, so Delay_move_shell_y[0] is 4000
        // / 2000 = 2 ms.
        if (Time_move_shell_y < 2000) {
            Time_move_shell_y = 4000;
        }
        Delay_move_shell_y[0] = Time_move_shell_y / 2000;

        // Starts the blink loop, then drops the first egg and attaches the listeners that chain
        // all later drops.
        Egg_Danger_View_Anim();
        Random_Animation(first);


    }


    /**
     * Called once per egg, first from objectAnimator_value and then from the egg's update listener
     * when it passes the bottom. It picks the next lane, drops the egg, and uses Egg_Max as a
     * clock to release danger eggs and end the round.
     */
    public void Random_Animation(final int Random_ID) {
        // The countdown starts only once; second() clears Life_All_Reset_Ok when lives are back to
        // five, and only then can a later call start it again.
        if(Life_Number <5) {
            if(Life_All_Reset_Ok == false) {
                life_number_reset(Text_Hearth_Time);
                Life_All_Reset_Ok = true;
            }
        }


        // Shortens the fall by 50 ms per drop until 2900; from 4000 that takes 22 drops (4000 − 22
        // × 50 = 2900).
        if (Time_move_shell_y > 2900) {
            Time_move_shell_y = Time_move_shell_y -= 50;

        }

        // Stops the egg before it is reused; removeAllListeners drops only Animator listeners, so
        // the update listener added by update_listner stays attached.
        move_shell_Y[0].cancel();
        move_shell_Y[0].removeAllListeners();

        if (stop_ok == false) {


            rando = random.nextInt(4);
            //Repeatance of the barrels//

            if (barre_number == 3) {
                barre_number = -1;

            }
            barre_number = barre_number + 1;

            //Drop shell and danger on barre//
            for (int i = 0; i < drop_number; i++) {
                // The random list choice combined with barre_number gives this egg's lane.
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

            //The egg danger on half barre//
            for (int i = 0; i < danger_number; i++) {
                // Danger lanes follow the egg lane just chosen, e.g. lane 2 gives {0, 1, 3, 2, 3,
                // 1}.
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
                    default:
                        break;
                }


            }

            // In the shown calls Random_ID is always first, since drop_number is 1.
            if (Random_ID == first) {

                drop_shell(0);

            }

            // Attached after the first drop, so catcher_offset in both listeners is read from the
            // catcher's position at that moment.
            if (first_listner == true) {

                update_listner(0);


                for (int i = 0; i < danger_number; i++) {
                    Update_Danger_Anim(i);
                }
                first_listner = false;
            }

            // drop_shell has already lowered Egg_Max, so from 171 the third drop releases danger
            // egg 0 (171 → 170 → 169 → 168); each later threshold releases one more, up to six,
            // and each then restarts itself from its own listener.
            if (Egg_Max == 168) {
                Drop_Danger(0);
                Egg_Danger_View[0].setVisibility(View.VISIBLE);
            }
            if (Egg_Max == 145) {
                Egg_Danger_View[1].setVisibility(View.VISIBLE);
                Drop_Danger(1);
            }
            if (Egg_Max == 130) {
                Drop_Danger(2);
                Egg_Danger_View[2].setVisibility(View.VISIBLE);
            }
            if (Egg_Max == 110) {
                Drop_Danger(3);
                Egg_Danger_View[3].setVisibility(View.VISIBLE);
            }
            if (Egg_Max == 90) {
                Drop_Danger(4);
                Egg_Danger_View[4].setVisibility(View.VISIBLE);
            }
            if (Egg_Max == 70) {
                Drop_Danger(5);
                Egg_Danger_View[5].setVisibility(View.VISIBLE);
            }
            // Warning colours on the eggs-left counter as it runs low.
            if (Egg_Max == 45) {

                Text_Egg_score_max.setBackgroundResource(R.drawable.egg_score_max_red);
            }
            if (Egg_Max == 8) {

                Text_Egg_score_max.setBackgroundResource(R.drawable.egg_score_max_black);
            }
            // The drop that brings Egg_Max to 0 is cancelled by Game_Over right after it starts,
            // so 170 of the 171 drops can be caught; the intro dialog likewise shows Egg_Max − 1.
            if (Egg_Max == 0) {
                Text_Egg_score_max.setText(" ");

                Text_Egg_score_max.setBackgroundResource(R.drawable.egg_score_max_brocken);
                Game_Over();

            }
        }
    }


    /**
     * Restarts danger egg Random_D_ID from its listener when it passes the bottom. Its lane is
     * recomputed from the current egg's lane, so a danger egg can change lane between falls.
     */
    public void Random_Danger_Animation(final int Random_D_ID) {
        Egg_Danger_View[Random_D_ID].setVisibility(View.VISIBLE);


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
                    default:
                        break;
                }


            }


            Drop_Danger(Random_D_ID);

        }
    }

    /**
     * Shows the egg in its lane with a random skin and starts its fall, then counts it as dropped
     * and re-arms its score and splat gates.
     */
    public void drop_shell(int shell_id) {
        mp_drop_shell.start();
        shell_view[shell_id].setVisibility(View.VISIBLE);
        shell_view[shell_id].setBackgroundResource(egg_color_id[random_color.nextInt(6)]);
        shell_view[shell_id].setX(X_Position_shell[Drop_Position_Int[shell_id]]);
        // Start delay is Delay_move_shell_y[0] + (Time / 4) × shell_id; for shell 0 at 4000 ms
        // that is 2 + 0 = 2 ms.
        move_shell_Y[shell_id].setStartDelay(Delay_move_shell_y[shell_id] + (Time_move_shell_y / 4) * (shell_id));
        move_shell_Y[shell_id].setDuration(Time_move_shell_y);
        move_shell_Y[shell_id].start();
        Egg_Max = Egg_Max -= 1;

        omelette_ok[shell_id] = true;
        score_shell_ok[shell_id] = true;

    }

    /**
     * Delay_Danger is 0, so the danger egg starts at once and falls for the whole
     * Time_move_shell_y. Its lane is copied into rando_danger_preview, which the hit test and the
     * splat image read.
     */
    public void Drop_Danger(int shell_id) {
        omelette_danger_ok[shell_id] = true;
        score_danger_ok[shell_id] = true;
        int Delay_Danger = 0;
        rando_danger_preview[shell_id] = rando_danger[shell_id];
        Egg_Danger_View[shell_id].setX(X_Position_shell[rando_danger_preview[shell_id]]);
        Egg_Danger_View[shell_id].setVisibility(View.VISIBLE);
        Drop_egg_danger[shell_id].setDuration(Time_move_shell_y - Delay_Danger);
        Drop_egg_danger[shell_id].setStartDelay(Delay_Danger);
        Drop_egg_danger[shell_id].start();
    }

    /**
     * Attaches the per-frame logic of one egg: restart at the bottom, catch test, splat test and
     * score text. It is added once, so it runs for every egg this animator drops.
     */
    public void update_listner(final int shell_id) {
        // shell_Y falls in the 40–100 px catch band when the egg's translation is 40–100 px past
        // image_move.getY() minus the egg's height.
        float catcher_offset = shell_view[shell_id].getHeight() - image_move.getY();
        move_shell_Y[shell_id].addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator anim_egg) {

                progress_egg[shell_id] = (float) anim_egg.getAnimatedValue();
                // At 98% of the display height the egg counts as gone and the next one is dropped
                // from inside this callback.
                if (progress_egg[shell_id] > displayHeight * 0.98f) {
                    PlusOrMoinsOne.setVisibility(View.INVISIBLE);
                    if (stop_ok == false) {
                        Random_Animation(shell_id);
                        progress_egg[shell_id] = 0; // the next egg starts at the top, not at the last egg's height
                    }

                }


                // catcher_offset was captured once, when the listener was added. Later changes to
                // image_move's Y or to the shell's height are not reflected. shell_Y is the
                // animated translation plus that fixed offset, in raw pixels.
                shell_Y[shell_id] = progress_egg[shell_id] + catcher_offset;

                // Catch band, lane match and splat band are all recomputed every frame.
                height_shell_ok[shell_id] = shell_Y[shell_id] > 40 && shell_Y[shell_id] < 100;
                width_shell_ok[shell_id] = X_Image_Move == Drop_Position_Int[shell_id];
                height_shell_omlette[shell_id] = shell_Y[shell_id] > 140 && shell_Y[shell_id] < 320;


                // A catch needs the band, the lane and an unscored egg. Clearing score_shell_ok
                // stops later frames of the same egg from scoring, and since the egg passes the
                // catch band before the splat band, a caught egg also skips the splat.
                if (height_shell_ok[shell_id] == true && width_shell_ok[shell_id] == true && score_shell_ok[shell_id] == true) {
                    Score = Score + 1;
                    score_shell_ok[shell_id] = false;
                    shell_view[shell_id].setVisibility(View.INVISIBLE);

                    PlusOrMoinsOne.setBackgroundResource(R.drawable.plus_one);
                    PlusOrMoinsOne.setX(image_move.getX());
                    float Egg = Score;
                    // Alpha Score/150 fills the score egg: 75 catches give 0.5 and 150, which
                    // equals Egg_Min, give about 1.0.
                    Egg_Score.setAlpha(Egg * 0.006666667f); //Egg score bar//
                    fade_anim(PlusOrMoinsOne, 500, 230, 0);
                    Ovni_Person.setBackgroundResource(R.drawable.ovni_person_happy);
                    image_zoom(Ovni_Person, 1.0f, 0.8f, 100, 0, 1000, false);
                    image_zoom(image_move, 1.0f, 0.8f, 100, 0, 1000, false);

                    // Runs after Score has changed, so its win test sees this catch.
                    ovni_reset();
                    mp_coin.start();
                    mp_blop.start();
                }


                // A missed egg in the splat band splashes once, guarded by omelette_ok.
                if (height_shell_omlette[shell_id] == true && score_shell_ok[shell_id] == true && omelette_ok[shell_id] == true) {

                    omelette_anim(shell_id);
                    mp_omelette.start();
                    omelette_ok[shell_id] = false;


                }
                Text_Egg_score_max.setText(Integer.toString(Egg_Max));

                // Pads with two spaces below 10 catches, e.g. "  7/150", so the text keeps its
                // width.
                if (Score < 10) {
                    Text_Egg_Max.setText("  " + Integer.toString(Score) + "/" + Integer.toString(Egg_Min));

                } else {
                    Text_Egg_Max.setText(Integer.toString(Score) + "/" + Integer.toString(Egg_Min));
                }


            }
        });
    }

    /**
     * Runs after each catch: schedules the happy face to revert after 600 ms, ends the round if
     * Medoc_Number is 0, and wins the stage when Score reaches Egg_Min.
     */
    public void ovni_reset() {
        if (Medoc_Number > 0) {
            handler_4.postDelayed(myRunnable_4 = new Runnable() {
                public void run() {
                    if (stop_ok == false) {
                        Ovni_Person.setBackgroundResource(R.drawable.ovni_person);
                    }

                }
            }, 600);

        }
        if (Medoc_Number == 0) {
            Game_Over();
        }

        // Score rises by one per catch, so the equality is met exactly when the target is reached.
        if (Score == Egg_Min) {
            for (int i = 0; i < danger_number; i++) {
                Drop_egg_danger[i].cancel();
                Egg_Danger_View[i].setVisibility(View.INVISIBLE);

            }
            Confetti_explosion();
            Ovni_Person.setBackgroundResource(R.drawable.ovni_person_happy);
            stop_ok = true;
            First_stage_15 = false;
            Game_won = true;
            // Saves 15 as the stage won.
            stage_won = 15;

            edt.putInt("stage_won", stage_won);
            edt.apply();


            // Shows the won dialog 5000 ms later, after every confetti start offset (at most 1100
            // ms) has passed; onDestroy clears this runnable.
            handler_4.postDelayed(new Runnable() {
                public void run() {
                    new NewDialog().newdialog(stage_15.this);

                }
            }, 5000);


        }
    }

    /**
     * Per-frame logic of one danger egg, added once per animator: restart at the bottom, hit test
     * against the catcher and ground splat.
     */
    public void Update_Danger_Anim(final int i_value) {

        // The offset is captured once, as catcher_offset is in update_listner. danger_Y uses the same
        // 40–100 px and 140–320 px windows as the shell.
        float catcher_offset = Egg_Danger_View[i_value].getHeight() - image_move.getY();
        Drop_egg_danger[i_value].addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator anim_danger) {

                // Once stopped, every progress value is zeroed on each frame, so no danger egg
                // passes the bottom test and none restarts.
                if (stop_ok == false) {


                    progress_danger[i_value] = (float) anim_danger.getAnimatedValue();
                } else {
                    for (int i = 0; i < danger_number; i++) {
                        progress_danger[i] = 0;

                    }


                }
                danger_Y[i_value] = progress_danger[i_value] + catcher_offset;

                height_danger_ok[i_value] = danger_Y[i_value] > 40 && danger_Y[i_value] < 100;
                // The lane test uses the snapshot taken when this danger egg started falling.
                width_danger_ok[i_value] = X_Image_Move == rando_danger_preview[i_value];
                height_danger_omlette[i_value] = danger_Y[i_value] > 140 && danger_Y[i_value] < 320;


                if (progress_danger[i_value] > displayHeight * 0.98f) {
                    PlusOrMoinsOne.setVisibility(View.INVISIBLE);
                    if (stop_ok == false) {
                        Random_Danger_Animation(i_value);
                    }

                }


                // A danger egg in the catch band in the catcher's lane ends the round. The gates
                // are cleared before Game_Over, so the same egg cannot also splat.
                if (height_danger_ok[i_value] == true && width_danger_ok[i_value] == true && score_danger_ok[i_value] == true) {


                    // Update listeners are not removed by this call, so this one stays attached
                    // for the egg's next fall.
                    Drop_egg_danger[i_value].removeAllListeners();

                    Egg_Danger_View[i_value].setVisibility(View.INVISIBLE);
                    omelette_danger_ok[i_value] = false;
                    score_danger_ok[i_value] = false;
                    image_ovni_bottom.setBackgroundResource(R.drawable.boom_2);
                    image_ovni_bottom.clearAnimation();
                    Game_Over = true;
                    stop_ok = true;
                    Game_Over();
                    // Lowered after Game_Over has run; it does not go below 0.
                    if (Medoc_Number > 0) {
                        Medoc_Number = Medoc_Number - 1;
                    }


                    PlusOrMoinsOne.setBackgroundResource(R.drawable.omelette_explode);
                    PlusOrMoinsOne.setX(image_move.getX());
                    PlusOrMoinsOne.setVisibility(View.VISIBLE);
                    fade_anim(PlusOrMoinsOne, 1000, 200, 0);
                    image_zoom(image_move, 1.0f, 0.8f, 100, 0, 1000, false);
                    image_zoom(Ovni_Person, 1.0f, 0.8f, 100, 0, 1000, false);
                    image_zoom(image_ovni_bottom, 1.0f, 1.18f, 100, 0, 1000, false);

                    // The player is released and rebuilt for each explosion so the sound restarts
                    // from its beginning even if it is still playing.
                    if (mp_explode != null) {
                        mp_explode.stop();
                        mp_explode.release();
                    }
                    mp_explode = MediaPlayer.create(getApplicationContext(), R.raw.explosion_2);
                    mp_explode.start();


                }
                // A danger egg that reaches the splat band outside the catcher's lane explodes on
                // the ground: the explosion image of its lane is shown and faded out over 700 ms.
                if (height_danger_omlette[i_value] == true && score_danger_ok[i_value] == true && omelette_danger_ok[i_value] == true) {


                    Drop_egg_danger[i_value].removeAllListeners();

                    omelette_danger_view[rando_danger_preview[i_value]].clearAnimation();

                    Egg_Danger_View[i_value].setVisibility(View.INVISIBLE);
                    omelette_danger_ok[i_value] = false;

                    if (mp_explode != null) {
                        mp_explode.stop();
                        mp_explode.release();
                    }
                    mp_explode = MediaPlayer.create(getApplicationContext(), R.raw.explosion_2);
                    mp_explode.start();
                    omelette_danger_view[rando_danger_preview[i_value]].setVisibility(View.VISIBLE);
                    fadeOut_danger[i_value] = new AlphaAnimation(1.0f, 0.0f);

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
     * Swaps the missed egg for the splat image of its lane and fades that image out over 700 ms;
     * fill-after keeps it transparent until the next splat in that lane clears the animation.
     */
    public void omelette_anim(int omlet_id) {
        omelette_view[Drop_Position_Int[omlet_id]].clearAnimation();
        shell_view[omlet_id].setVisibility(View.INVISIBLE);
        omelette_view[Drop_Position_Int[omlet_id]].setVisibility(View.VISIBLE);
        Animation fadeOut = new AlphaAnimation(1.0f, 0.0f);
        fadeOut.setStartOffset(0);
        fadeOut.setDuration(700);
        fadeOut.setInterpolator(new AccelerateInterpolator());
        fadeOut.setFillAfter(true);
        fadeOut.setRepeatMode(Animation.REVERSE);

        omelette_view[Drop_Position_Int[omlet_id]].setAnimation(fadeOut);


    }


    /**
     * Shows view1 and fades it from opaque to transparent after Delay ms over Duration ms, then
     * Repeat more times; fill-after leaves it transparent. clearAnimation first drops any fade
     * still running on the view.
     */
    public void fade_anim(View view1, int Duration, int Delay, int Repeat) {
        view1.clearAnimation();
        view1.setVisibility(View.VISIBLE);
        Animation fadeOut = new AlphaAnimation(1.0f, 0.0f);

        fadeOut.setStartOffset(Delay);
        fadeOut.setDuration(Duration);
        fadeOut.setRepeatCount(Repeat);
        fadeOut.setInterpolator(new AccelerateInterpolator());
        fadeOut.setFillAfter(true);
        fadeOut.setRepeatMode(Animation.RESTART);

        view1.setAnimation(fadeOut);

    }

    /**
     * Slides view to the lane in click_move and records it in X_Image_Move, which the catch and
     * hit tests compare with each egg's lane. Offsets are from centre: ±(displayWidth/2 − catcher
     * width) for the outer lanes and 35% of that for the inner ones, e.g. a 1080 px width with a
     * 216 px catcher gives −324, −113, 113 and 324 px.
     */
    public void move_Image_X(View view) {
        switch (click_move) {
            case 0:
                image_move_x_DeltaX = (int) ((-(displayWidth / 2) + image_move.getLayoutParams().width) * 1);
                X_Image_Move = 0;
                break;
            case 1:
                image_move_x_DeltaX = (int) ((-(displayWidth / 2) + image_move.getLayoutParams().width) * 0.35);
                X_Image_Move = 1;
                break;
            case 2:
                image_move_x_DeltaX = (int) (((displayWidth / 2) - image_move.getLayoutParams().width) * 0.35);
                X_Image_Move = 2;
                break;
            case 3:
                image_move_x_DeltaX = (int) (((displayWidth / 2) - image_move.getLayoutParams().width) * 1);
                X_Image_Move = 3;
                break;

        }

        image_move_x = ObjectAnimator.ofFloat(view, "translationX", new float[]{image_move_x_DeltaX});

        // Move time is Time_move_shell_y/500: 8 ms at 4000, 5 ms at 2900, and 0 before play
        // starts.
        image_move_x.setDuration((Time_move_shell_y / 500)); //move time//
        image_move_x.setStartDelay(0);
        image_move_x.start();
    }

    /**
     * Rocks each cannon forever about the X axis from −10° to 0. Cannon j waits 800 + 100j ms and
     * swings for 800 + 200j ms, e.g. cannon 3 waits 1100 ms and swings for 1400 ms.
     */
    public void canon_animation() {
        for (int j = 0; j < 4; j++) {
            ObjectAnimator animation = ObjectAnimator.ofFloat(canon_view[j], "rotationX", -10.0f, 0);
            animation.setStartDelay(800 + 100 * j); //time before animation//
            animation.setDuration(800 + 200 * j); //Animation time//
            animation.setRepeatCount(ObjectAnimator.INFINITE);
            animation.setInterpolator(new LinearInterpolator());
            animation.start();
        }
    }

    /**
     * Rocks view about the X axis between the two angles in one-second swings, after Delay ms,
     * Repeat more times.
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
     * Scales view from full size to X_value × Y_value about its bottom centre (pivot 0.5, 1.0 of
     * itself), so 1.0 × 0.8 squashes it down onto its base; without fill-after it returns to full
     * size at the end.
     */
    public void image_zoom(View view, float X_value, float Y_value, int Delay, int Repeat, int Duration, boolean fillafter) {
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
     * Blink loop: every Time_move_shell_y/10 ms (400 ms at the start, 290 ms at the fastest) it
     * swaps the danger-egg and ship-bottom frames and reschedules itself. stop_ok is checked only
     * before posting, so a frame already posted still runs once after a stop, and the loop then
     * ends.
     */
    public void Egg_Danger_View_Anim() {
        final Handler handler_view = new Handler();


        if (stop_ok == false) {
            handler_view.postDelayed(new Runnable() {
                public void run() {

                    // alternate the blinking frames of the danger eggs and the ship bottom//
                    if (egg_danger_view_bool == true) {
                        for (int i = 0; i < danger_number; i++) {
                            Egg_Danger_View[i].setBackgroundResource(R.drawable.egg_bombe_1);
                        }
                        image_ovni_bottom.setBackgroundResource(R.drawable.ovni_person_bottom_rev_green);
                        egg_danger_view_bool = false;
                    } else {
                        for (int i = 0; i < danger_number; i++) {

                            Egg_Danger_View[i].setBackgroundResource(R.drawable.egg_bombe_1_2);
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
     * Win effect: a star grows over the score egg, and 100 stars sized displayWidth/20 to
     * displayWidth/49 are added on a grid of 60 × 70 px steps from (W/8, H/10). Each scales from
     * 0.2 to 3.5 about its centre, with start offsets from 1100 ms for the first down to 110 ms
     * for the last, so later stars burst first.
     */
    public void Confetti_explosion() {

        mp_stars.start();
        Egg_Score_Vierge.setVisibility(View.VISIBLE);
        Egg_Score_Vierge.setBackgroundResource(R.drawable.star_4);
        image_zoom(Egg_Score_Vierge, 1.5f, 3.0f, 300, 0, 1500, true);
        int[] star_ID = new int[3];
        star_ID[0] = R.drawable.star_4;
        star_ID[1] = R.drawable.star_5;
        star_ID[2] = R.drawable.star_6;
        ImageView[] confetti = new ImageView[100];


        for (int i = 0; i < 100; i++) {
            float star_dimen = (float) (20 + random.nextInt(30));


            confetti[i] = new ImageView(this);
            confetti[i].setBackgroundResource(star_ID[random.nextInt(3)]);
            confetti[i].setLayoutParams(new RelativeLayout.LayoutParams((int) (displayWidth / star_dimen), (int) (displayWidth / star_dimen)));
            confetti[i].setX(displayWidth / 8 + 60 * (random.nextInt(10)));
            confetti[i].setY(displayHeight / 10 + 70 * (random.nextInt(10)));
            star_layout.addView(confetti[i]);
            ScaleAnimation scal = new ScaleAnimation(0.2f, 3.5f, 0.2f, 3.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scal.setDuration(3500);
            scal.setStartOffset(1100 - (10 * i));
            scal.setRepeatCount(2);
            scal.setInterpolator(new LinearInterpolator());
            scal.setFillAfter(true);
            confetti[i].setAnimation(scal);
        }


    }

    /**
     * Ends the round: cancels every falling egg, sets stop_ok so no listener drops another, takes
     * one life if any remain and saves it, then shows the game-over dialog. It is reached from a
     * danger hit, from Egg_Max reaching 0, and from ovni_reset when Medoc_Number is 0.
     */
    public void Game_Over() {
        boolean lose_life_ok = true;
        for (int i = 0; i < danger_number; i++) {
            Drop_egg_danger[i].cancel();

        }

        for (int i = 0; i < drop_number; i++) {
            move_shell_Y[i].cancel();

        }
        mp_game_over.start();

        stop_ok = true;
        // Game_Over = true selects the game-over mode of NewDialog and stops onResume from
        // restarting play.
        Game_Over = true;

        First_stage_15 = false;
        if (Life_Number > 0) {
            if (lose_life_ok == true) {
                Life_Number = Life_Number -= 1;
                SharedPreferences pref = getApplicationContext().getSharedPreferences(PREF, MODE_PRIVATE);
                edt = pref.edit();
                edt.putInt("Life_Number", Life_Number);
                edt.apply();
            }
        }

        new NewDialog().newdialog(this);
        Ovni_Person.setBackgroundResource(R.drawable.ovni_person_over);

    }

    /**
     * Lays out the stage from the real screen size; it must run before anything reads
     * displayWidth, displayHeight, shell_view or the lane positions. It also scatters 35
     * background stars and starts the idle rocking of the ship and score views.
     */
    public void size_view() {

        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getRealSize(size); //finaliser la hauteur et largeur de l'écran//
        displayWidth = (float) size.x;
        displayHeight = (float) size.y;

        DisplayMetrics metrics = new DisplayMetrics();

        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        float x_width = metrics.widthPixels / metrics.xdpi;
        int[] star_ID = new int[3];
        star_ID[0] = R.drawable.star_1;
        star_ID[1] = R.drawable.star_2;
        star_ID[2] = R.drawable.star_3;
        ImageView[] star = new ImageView[35];



        for (int i = 0; i < 35; i++) {
            // Stars are sized displayWidth/25 to displayWidth/54 and placed at 10–99% of the width
            // and 10–89% of the height.
            float star_dimen = (float) (25 + random.nextInt(30));
            star[i] = new ImageView(this);
            star[i].setBackgroundResource(star_ID[random.nextInt(3)]);
            star[i].setLayoutParams(new RelativeLayout.LayoutParams((int) (displayWidth / star_dimen), (int) (displayWidth / star_dimen)));
            star[i].setX(displayWidth *(0.1f+ (0.01f * random.nextInt(90))));
            star[i].setY(displayHeight *(0.1f+ (0.01f * random.nextInt(80))));
            star_layout.addView(star[i]);
        }

        // Each egg lane sits right of its cannon's left edge, e.g. lane 0 at 0.145 W against
        // cannon 0 at 0.08 W.
        X_Position_canon[0] = displayWidth * 0.08f;
        X_Position_canon[1] = displayWidth * 0.27f;
        X_Position_canon[2] = displayWidth * 0.465f;
        X_Position_canon[3] = displayWidth * 0.655f;


        X_Position_shell[0] = displayWidth * 0.145f;
        X_Position_shell[1] = displayWidth * 0.34f;
        X_Position_shell[2] = displayWidth * 0.545f;
        X_Position_shell[3] = displayWidth * 0.735f;

        Text_health.setTextSize(8 * x_width);
        Text_health.setText(Integer.toString(Life_Number));

        Text_Hearth_Time.setTextSize(5 * x_width);
        Text_Hearth_Time.setVisibility(View.INVISIBLE);

        // Margins are pixel fractions of the display height, e.g. the catcher's bottom margin on a
        // 1920 px screen is (int) (1920 × 0.203) = 389.
        ViewGroup.MarginLayoutParams Margin_move = (ViewGroup.MarginLayoutParams) image_move.getLayoutParams();
        Margin_move.setMargins(Margin_move.leftMargin, Margin_move.topMargin, Margin_move.rightMargin, (int) (displayHeight * 0.203f));

        ViewGroup.MarginLayoutParams Margin_Text_Egg_Max = (ViewGroup.MarginLayoutParams) Text_Egg_Max.getLayoutParams();
        Margin_Text_Egg_Max.setMargins(Margin_Text_Egg_Max.leftMargin, (int) (displayHeight * 0.01f), Margin_Text_Egg_Max.rightMargin, Margin_Text_Egg_Max.bottomMargin);

        ViewGroup.MarginLayoutParams Margin_image_ovni_bottom = (ViewGroup.MarginLayoutParams) image_ovni_bottom.getLayoutParams();
        Margin_image_ovni_bottom.setMargins(Margin_image_ovni_bottom.leftMargin, Margin_image_ovni_bottom.topMargin, Margin_image_ovni_bottom.rightMargin, (int) (displayHeight * 0.15f));

        ViewGroup.MarginLayoutParams Margin_image_ground = (ViewGroup.MarginLayoutParams) image_ground.getLayoutParams();
        Margin_image_ground.setMargins(Margin_image_ground.leftMargin, Margin_image_ground.topMargin, Margin_image_ground.rightMargin, (int) (displayHeight * 0.06f));

        Display_Sized(Text_Egg_score_max, (int) (displayWidth / 10), (int) (displayWidth / 10));
        Display_Sized(image_move, (int) (displayWidth / 5), (int) (displayWidth / 5));
        Display_Sized(image_ovni_bottom, (int) (displayWidth / 5), (int) (displayWidth / 5));
        Display_Sized(Ovni_Person, (int) (displayWidth / 5), (int) (displayWidth / 5));
        Display_Sized(image_ground, (int) (displayWidth * 0.9f), (int) (displayHeight / 4));
        Display_Sized(Text_health, (int) (displayWidth / 9), (int) (displayWidth / 9));
        Display_Sized(Text_Hearth_Time, (int) (displayWidth / 9), (int) (displayWidth / 16));
        Display_Sized(PlusOrMoinsOne, (int) (displayWidth / 9), (int) (displayWidth / 9));
        Display_Sized(Egg_Score_Vierge, (int) (displayWidth / 12), (int) (displayWidth / 12));
        Display_Sized(Egg_Score, (int) (displayWidth / 7), (int) (displayWidth / 7));
        Display_Sized(Image_Spring, (int) (displayWidth / 10), (int) (displayWidth / 10));
        Display_Sized(Relative_Score, (int) (displayWidth / 8), (int) (displayWidth / 6));
        Display_Sized(Relative_Score, (int) (displayWidth / 8), (int) (displayWidth / 6));

        Ovni_Person.setX(displayWidth * 0.15f);

        image_move_animation(Ovni_Person, ObjectAnimator.INFINITE, 500, 10, -10); //object animate Egg sur bateau//
        image_move_animation(Image_Spring, ObjectAnimator.INFINITE, 500, 20, -20); //object animate Score Egg//
        image_move_animation(Text_Egg_score_max, ObjectAnimator.INFINITE, 1500, 20, -20); //object animate Nbr Egg cannon//

        PlusOrMoinsOne.setY(-(displayHeight * 0.2f));


        for (int i = 0; i < danger_number; i++) {
            Display_Sized(Egg_Danger_View[i], (int) (displayWidth / 9), (int) (displayWidth / 9));
            // Danger eggs start at the top and hidden; Random_Animation makes each visible when it
            // is released.
            Egg_Danger_View[i].setY(-(displayHeight * 0));
            Egg_Danger_View[i].setVisibility(View.INVISIBLE);


        }
        for (int i = 0; i < 3; i++) {

            Medoc_View[i] = findViewById((medoc_id[i]));
            Medoc_View[i].setBackgroundResource(R.drawable.medoc);
            Medoc_View[i].setVisibility(View.INVISIBLE);
            Display_Sized(Medoc_View[i], (int) (displayWidth / 8), (int) (displayWidth / 32));
        }


        // Fills shell_view[0], which onCreate and every drop rely on.
        for (int i = 0; i < drop_number; i++) {

            shell_view[i] = findViewById(barre_id[i]);
            Display_Sized(shell_view[i], (int) (displayWidth / 9), (int) (displayWidth / 9));
            shell_view[i].setY(-(displayHeight * 0));
        }


        for (int i = 0; i < 4; i++) {

            canon_view[i] = findViewById(canon_id[i]);
            Display_Sized(canon_view[i], (int) (displayWidth / 4), (int) (displayWidth / 6));
            canon_view[i].setX(X_Position_canon[i]);


            omelette_view[i] = findViewById(omelette_id[i]);
            Display_Sized(omelette_view[i], (int) (displayWidth / 8), (int) (displayWidth / 8));
            omelette_view[i].setX(X_Position_shell[i]);
            // Splat images sit 11.5% of the display height above their layout position, in each
            // lane's X.
            omelette_view[i].setY(displayHeight * -0.115f);

            omelette_danger_view[i] = findViewById(omelette_danger_id[i]);
            Display_Sized(omelette_danger_view[i], (int) (displayWidth / 8), (int) (displayWidth / 8));
            omelette_danger_view[i].setX(X_Position_shell[i]);
            omelette_danger_view[i].setY(displayHeight * -0.115f);
            omelette_danger_view[i].setBackgroundResource(R.drawable.omelette_explode);

        }





    }


    /**
     * Writes width and height into the view's existing layout params without requesting a new
     * layout; the size_view calls happen before the views are first laid out.
     */
    public void Display_Sized(View Image, int Width, int Height) {
        Image.getLayoutParams().width = Width;
        Image.getLayoutParams().height = Height;
    }


    /**
     * Shows the countdown and starts it at 3:29; with the ticks in second(), the first life
     * returns after 206 one-second ticks and each later one after 118.
     */
    public void life_number_reset(TextView view) {

        view.setVisibility(View.VISIBLE);
        seconds = 29;
        munites = 3;
        if (Life_Number < 5) {
            Timer_60();
        }

    }

    /**
     * Posts one second() tick 1 s ahead while below five lives; second() calls back here to keep
     * the countdown going.
     */
    public void Timer_60() {

        if (Life_Number < 5) {
            handler_01.postDelayed(new Runnable() {
                public void run() {
                    second();
                }
            }, 1000);
        }
    }

    /**
     * One countdown tick; it looks up both text views again by id, in locals that hide the fields
     * of the same names.
     */
    public void second() {

        TextView Text_Hearth_Time = findViewById(R.id.text_hearth_time);
        TextView Text_Hearth = findViewById(R.id.text_hearth);


        if (Life_Number < 5) {


            // From 3:29 the text reads 3 : 28, 3 : 27 and so on; the next tick is posted before
            // the text is updated.
            if (seconds > 0) {
                seconds = seconds -= 1;
                Timer_60();
                Text_Hearth_Time.setText(Integer.toString(munites) + " : " + Integer.toString(seconds));

            }


            // At m:00 the minutes roll down and seconds restart at 59, so "m − 1 : 59" itself is
            // never shown.
            if (munites != 0 && seconds == 0) {
                munites = munites -= 1;

                seconds = 59;
            }
            // At 0:00 a life is due and the countdown restarts at 1:59, i.e. 118 ticks per further
            // life.
            if (munites == 0 && seconds == 0) {
                Life_Reset_Ok = true;
                munites = 1;
                seconds = 59;

            }
        }
        // On the tick after the fifth life no tick is posted, the timer is hidden, and
        // Random_Animation may start a new countdown after a later loss.
        if (Life_Number == 5) {
            Text_Hearth_Time.setVisibility(View.INVISIBLE);
            Life_All_Reset_Ok = false;

        }

        // Adds the life, saves it and shows it, once per 0:00.
        if (Life_Reset_Ok == true) {
            Life_Number = Life_Number += 1;
            edt.putInt("Life_Number", Life_Number);
            edt.apply();

            Text_Hearth.setText(Integer.toString(Life_Number));
            Life_Reset_Ok = false;
        }


    }


    /**
     * Saves lives and returns to MainActivity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent main = new Intent(stage_15.this, MainActivity.class);
        edt.putInt("Life_Number", Life_Number);
        edt.apply();
        finish();
        startActivity(main);


    }

    /**
     * Stops the round while hidden: removes the pending broken-heart runnable, sets stop_ok,
     * pauses the animators if they exist, and releases the background music that onResume creates
     * again. Score is set to 0 here, so catches made before a pause no longer count toward
     * Egg_Min.
     */
    @Override
    public void onPause() {

        handler_dialog_1.removeCallbacks(myRunnable_Dialog_1);
        super.onPause();
        stop_ok = true;
        Score = 0;


        // The animators stay null until the intro Start button builds them.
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

    /**
     * Releases every MediaPlayer this stage created; mp_back_1 is already released in onPause.
     */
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
        if (mp_explode != null) {
            mp_explode.stop();
            mp_explode.release();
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
        if (mp_brocken != null) {
            mp_brocken.stop();
            mp_brocken.release();
        }
        if (mp_blop != null) {
            mp_blop.stop();
            mp_blop.release();
        }
    }


    @Override
    public void onResume() {
        super.onResume();


        // Background music loops at 0.2 volume. onPause releases it and onResume creates it again.
        mp_back_1 = MediaPlayer.create(getApplicationContext(), R.raw.music_back_1);
        mp_back_1.setLooping(true);
        mp_back_1.setVolume(0.2f, 0.2f);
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

    /**
     * Restores only Life_Number, from the bundle that onSaveInstanceState writes.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        Life_Number = savedInstanceState.getInt("Life_Number");
    }

    @Override

    public void onSaveInstanceState(Bundle outState) {
        // Only Life_Number is kept across recreation.
        outState.putInt("Life_Number", Life_Number);

        super.onSaveInstanceState(outState);
    }

    /**
     * Turns horizontal flings on the stage layout into one-lane moves of the catcher. The lane is
     * clamped to 0–3, and the sound plays only when it changes, but all three views are animated
     * again either way.
     */
    public class OnSwipeTouchListener implements View.OnTouchListener {

        private final GestureDetector gestureDetector;

        public OnSwipeTouchListener(Context context) {
            gestureDetector = new GestureDetector(context, new GestureListener());
        }

        public void onSwipeLeft() {
            if (click_move > 0) {
                click_move = click_move -= 1;
                mp_move_x.start();
            }
            move_Image_X(image_move);
            move_Image_X(Ovni_Person);
            move_Image_X(image_ovni_bottom);



        }

        public void onSwipeRight() {
            if (click_move < 3) {
                click_move = click_move += 1;
                mp_move_x.start();
            }
            move_Image_X(image_move);
            move_Image_X(Ovni_Person);
            move_Image_X(image_ovni_bottom);


        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Forwards every touch to the detector; its result decides whether the layout keeps
            // receiving the gesture.
            return gestureDetector.onTouchEvent(event);
        }

        private final class GestureListener extends GestureDetector.SimpleOnGestureListener {

            /**
             * Minimum horizontal travel in pixels and speed in pixels per second for a fling to
             * count.
             */
            private static final int SWIPE_DISTANCE_THRESHOLD = 100;
            private static final int SWIPE_VELOCITY_THRESHOLD = 100;

            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true claims the ACTION_DOWN, so the layout keeps receiving the rest of
                // the gesture and onFling can fire.
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                boolean result = false;
                float distanceX = e2.getX() - e1.getX();
                float distanceY = e2.getY() - e1.getY();
                // The fling must be more horizontal than vertical and pass both limits, e.g. 150
                // px right and 40 px down at 300 px/s is a right swipe.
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


    /**
     * Builds the stage's only dialog in one of three modes read from Game_Over and Game_won: intro
     * (neither set), game over, or won. Each mode shows different images and wires a different
     * button; Exit and cancelling always save lives and return to MainActivity.
     */
    public class NewDialog {

        private Context context;

        public void newdialog(Context context) {
            this.context = context;
            final AlertDialog alertDialog = new AlertDialog.Builder(this.context).create();

            DisplayMetrics metrics = new DisplayMetrics();

            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // Width in inches, used to scale the dialog's text.
            float x_width = metrics.widthPixels / metrics.xdpi;

            alertDialog.setContentView(R.layout.alertdialog_15);
            LayoutInflater inflater = getLayoutInflater();
            final View dialogView = inflater.inflate(R.layout.alertdialog_15, null);

            Button Dialog_Start = dialogView.findViewById(R.id.dialog_start);
            Button Dialog_ReStart = dialogView.findViewById(R.id.dialog_restart);
            Button Dialog_Exit = dialogView.findViewById(R.id.dialog_exit);

            ImageView Dialog_Min = dialogView.findViewById(R.id.dialog_score_min);
            ImageView Dialog_Max = dialogView.findViewById(R.id.dialog_score_max);
            ImageView Dialog_Separat = dialogView.findViewById(R.id.dialog_separation);
            ImageView Dialog_Stage = dialogView.findViewById(R.id.dialog_stage);
            TextView Text_Dialog_Min = dialogView.findViewById(R.id.text_score_min);
            TextView Text_Dialog_Max = dialogView.findViewById(R.id.text_score_max);
            TextView Text_Dialog_Hearth = dialogView.findViewById(R.id.dialog_hearth);
            final RelativeLayout relative_dialog_15 = dialogView.findViewById(R.id.layout_dialog_15);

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

            Text_Dialog_Min.setTextSize(10 * x_width);

            Text_Dialog_Max.setTextSize(10 * x_width);

            // Intro mode shows the drops available and the target, e.g. 170 and 150 on a new
            // stage.
            if (Game_Over == false && Game_won == false) {

                Text_Dialog_Max.setText(Integer.toString(Egg_Max - 1));
                Text_Dialog_Min.setText(Integer.toString(Egg_Min));
                relative_dialog_15.setBackgroundResource(R.drawable.alrt_dial_15_back);
                Dialog_Separat.setBackgroundResource(R.drawable.separation);

            }


            // Game-over mode pulses a heart three times, then breaks it at 3200 ms if the stage is
            // still lost; onPause removes that runnable.
            if (Game_Over == true && Game_won == false) {


                Text_Dialog_Max.setVisibility(View.INVISIBLE);
                Text_Dialog_Min.setVisibility(View.INVISIBLE);
                Dialog_Max.setVisibility(View.INVISIBLE);
                Dialog_Min.setVisibility(View.INVISIBLE);
                Dialog_Separat.getLayoutParams().width = (int) (displayWidth * 0.25f);
                Dialog_Separat.getLayoutParams().height = (int) (displayWidth * 0.25f);

                relative_dialog_15.setBackgroundResource(R.drawable.alrt_diag_1_over);
                Dialog_Separat.setBackgroundResource(R.drawable.hearth);
                image_zoom(Dialog_Separat, 1.05f, 1.01f, 200, 2, 800, false);
                handler_dialog_1.postDelayed(myRunnable_Dialog_1 = new Runnable() {
                    public void run() {
                        if (Game_Over == true && Game_won == false) {
                            mp_brocken.start();
                            Dialog_Separat.clearAnimation();
                            image_zoom(Dialog_Separat, 1.1f, 1.01f, 20, 0, 1000, true);
                            Dialog_Separat.setBackgroundResource(R.drawable.hearth_brocken);

                        }
                    }
                }, 3200);


            }

            // Won mode cheers and rocks a large egg image in place of the scores.
            if (Game_Over == false && Game_won == true) {
                mp_cheer.start();
                Text_Dialog_Max.setVisibility(View.INVISIBLE);
                Text_Dialog_Min.setVisibility(View.INVISIBLE);
                relative_dialog_15.setBackgroundResource(R.drawable.alrt_dial_1_won);
                Dialog_Separat.setBackgroundResource(R.drawable.egg_won);
                image_move_animation(Dialog_Separat, ObjectAnimator.INFINITE, 200, -2, 10);
                Dialog_Separat.getLayoutParams().width = (int) (displayWidth / 2);
                Dialog_Separat.getLayoutParams().height = (int) (displayWidth / 2);
                Dialog_Max.setVisibility(View.INVISIBLE);
                Dialog_Min.setVisibility(View.INVISIBLE);


            }


            Text_Dialog_Hearth.setTextSize(10 * x_width);
            Text_Dialog_Hearth.getLayoutParams().width = (int) (displayWidth / 8);
            Text_Dialog_Hearth.getLayoutParams().height = (int) (displayWidth / 8);

            Text_Dialog_Hearth.setText(Integer.toString(Life_Number));

            // The dialog window takes 82% of the screen width and 42% of its height.
            alertDialog.getWindow().setLayout((int) (displayWidth * 0.82f), (int) (displayHeight * 0.42f));
            // Back or an outside tap cancels the dialog, which saves lives and leaves to
            // MainActivity.
            alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    Intent main = new Intent(stage_15.this, MainActivity.class);
                    stage_15.this.finish();
                    stage_15.edt.putInt("Life_Number", Life_Number);
                    stage_15.edt.apply();
                    startActivity(main);
                    dialog.dismiss();

                }
            });


            // Only in intro mode does Start begin play: cannons first, then the animators that
            // drop the first egg.
            if (Game_Over == false && Game_won == false) {

                Game_Over = false;
                Dialog_ReStart.setVisibility(View.INVISIBLE);


                Dialog_Start.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        canon_animation();
                        objectAnimator_value();
                        alertDialog.dismiss();

                    }
                });
            }

            // Restart finishes this stage and launches a fresh one, which reloads lives from
            // SharedPreferences.
            if (Game_Over == true && Game_won == false) {
                Dialog_Start.setVisibility(View.INVISIBLE);


                Dialog_ReStart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent stage_15 = new Intent(stage_15.this, stage_15.class);
                        stage_15.this.finish();

                        startActivity(stage_15);
                        alertDialog.dismiss();

                    }
                });
            }

            // In won mode the Start button returns to MainActivity instead of starting play.
            if (Game_Over == false && Game_won == true) {


                Dialog_ReStart.setVisibility(View.INVISIBLE);
                Dialog_Start.setVisibility(View.VISIBLE);


                Dialog_Start.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent main = new Intent(stage_15.this, MainActivity.class);

                        stage_15.this.finish();

                        startActivity(main);
                        alertDialog.dismiss();

                    }
                });
            }


            Dialog_Exit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent main = new Intent(stage_15.this, MainActivity.class);
                    stage_15.this.finish();
                    stage_15.edt.putInt("Life_Number", Life_Number);
                    stage_15.edt.apply();
                    startActivity(main);
                    alertDialog.dismiss();

                }
            });


            // The inflated view, with its sizes and listeners set above, becomes the dialog
            // content before showing.
            alertDialog.setView(dialogView);
            alertDialog.show();

        }


    }


}
