/*
 * Runs one stage of an egg-catching game as an Android activity. Shells fall one at a time down
 * one of four columns, bomb eggs join them as the drop counter falls, and the player swipes left
 * or right to move a catcher between the columns. onCreate sizes everything from the real display
 * size and shows the intro dialog, whose Start button calls canon_animation and
 * objectAnimator_value to build the fall animators and launch the first drop through
 * Random_Animation. Each animator's update listener tests its falling view against fixed height
 * windows and the catcher's column index, then scores a catch, draws a splat or ends the game, and
 * starts the next fall near the bottom. The callbacks share state through fields such as stop_ok,
 * Game_Over, Game_won, Score and Egg_Max, and lives and the unlocked stage are stored in the
 * "Game_One" shared preferences.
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
 * Keeps all stage state in instance fields that the animator listeners, Handler runnables, dialog
 * buttons and swipe handlers read and write. The Handlers are created without a Looper argument
 * while the activity is constructed, so their runnables are queued on that thread's looper next to
 * the other callbacks.
 */
public class stage_14 extends AppCompatActivity {

    /**
     * The constant edt.
     */
    private static SharedPreferences.Editor edt;
    /**
     * The M ad view.
     */
    private AdView mAdView;
    /**
     * The Delay move shell y.
     */
    private int[] Delay_move_shell_y = new int[danger_number];
    /**
     * The constant drop_number.
     */
    static final int drop_number = 1;
    /**
     * The constant danger_number.
     */
    static final int danger_number = 6;
    /**
     * The Progress egg.
     */
    private float[] progress_egg = new float[drop_number];
    /**
     * The Progress danger.
     */
    private float[] progress_danger = new float[danger_number];
    /**
     * The Stage won.
     */
    private int stage_won;
    /**
     * The Image spring.
     */
    private ImageView Image_Spring;
    /**
     * The Relative score.
     */
    private RelativeLayout Relative_Score;
    /**
     * The Drop position int.
     */
    private int[] Drop_Position_Int = new int[danger_number];
    /**
     * The Height shell ok.
     */
    private boolean[] height_shell_ok = new boolean[drop_number];
    /**
     * The Height danger ok.
     */
    private boolean[] height_danger_ok = new boolean[danger_number];
    /**
     * The Score danger ok.
     */
    private boolean[] score_danger_ok = new boolean[danger_number];
    /**
     * The Score shell ok.
     */
    private boolean[] score_shell_ok = new boolean[drop_number];
    /**
     * The Omelette ok.
     */
    private boolean[] omelette_ok = new boolean[danger_number];
    /**
     * The Omelette danger ok.
     */
    private boolean[] omelette_danger_ok = new boolean[danger_number];
    /**
     * The Height danger omlette.
     */
    private boolean[] height_danger_omlette = new boolean[danger_number];
    /**
     * The Height shell omlette.
     */
    private boolean[] height_shell_omlette = new boolean[drop_number];
    /**
     * The Width danger ok.
     */
    private boolean[] width_danger_ok = new boolean[danger_number];
    /**
     * The Width shell ok.
     */
    private boolean[] width_shell_ok = new boolean[drop_number];
    /**
     * The First listner.
     */
    private boolean first_listner = true;
    /**
     * The Stop ok.
     */
    private boolean stop_ok = false;
    /**
     * The First stage 4.
     */
    private boolean First_stage_14 = true;
    /**
     * The Game won.
     */
    private boolean Game_won = false;
    /**
     * The Game over.
     */
    private boolean Game_Over = false;
    /**
     * The Life reset ok.
     */
    private boolean Life_Reset_Ok = false;
    /**
     * The Life all reset ok.
     */
    private boolean Life_All_Reset_Ok = false;
    /**
     * The Egg danger view bool.
     */
    private boolean egg_danger_view_bool = true;
    /**
     * The Time move shell y.
     */
    private int Time_move_shell_y = 0;
    /**
     * The Click move.
     */
    private int click_move = 2;
    /**
     * The Egg max.
     */
    private int Egg_Max;
    /**
     * The Egg min.
     */
    private int Egg_Min;
    /**
     * The Medoc number.
     */
    private int Medoc_Number;
    /**
     * The Life number.
     */
    private int Life_Number;
    /**
     * The Score.
     */
    private int Score;
    /**
     * The Seconds.
     */
    private int seconds;
    /**
     * The Munites.
     */
    private int munites;
    /**
     * The Medoc view.
     */
    private ImageView[] Medoc_View = new ImageView[3];
    /**
     * The Egg danger view.
     */
    private ImageView[] Egg_Danger_View = new ImageView[danger_number];
    /**
     * The Canon view.
     */
    private ImageView[] canon_view = new ImageView[4];
    /**
     * The Shell view.
     */
    private ImageView[] shell_view = new ImageView[4];
    /**
     * The Omelette view.
     */
    private ImageView[] omelette_view = new ImageView[4];
    /**
     * The Omelette danger view.
     */
    private ImageView[] omelette_danger_view = new ImageView[4];
    /**
     * The Egg color id.
     */
    private int[] egg_color_id = {R.drawable.egg_s14_01, R.drawable.egg_s14_02, R.drawable.egg_s14_03, R.drawable.egg_s14_04, R.drawable.egg_s14_05, R.drawable.egg_s14_06};
    /**
     * The Canon id.
     */
    private int[] canon_id = {R.id.canon_1, R.id.canon_2, R.id.canon_3, R.id.canon_4};
    /**
     * The Barre id.
     */
    private int[] barre_id = {R.id.barre_1};
    /**
     * The Omelette id.
     */
    private int[] omelette_id = {R.id.barre_1_1, R.id.barre_2_1, R.id.barre_3_1, R.id.barre_4_1};
    /**
     * The Omelette danger id.
     */
    private int[] omelette_danger_id = {R.id.barre_1_2, R.id.barre_2_2, R.id.barre_3_2, R.id.barre_4_2};
    /**
     * The Image egg danger id.
     */
    private int[] image_egg_danger_id = {R.id.image_egg_danger_1, R.id.image_egg_danger_2, R.id.image_egg_danger_3, R.id.image_egg_danger_4, R.id.image_egg_danger_5, R.id.image_egg_danger_6};
    /**
     * The Medoc id.
     */
    private int[] medoc_id = {R.id.image_medoc_1, R.id.image_medoc_2, R.id.image_medoc_3, R.id.image_medoc_4, R.id.image_medoc_5};
    /**
     * The Rando danger list 0.
     */
    private int[] rando_danger_list_0 = {2, 1, 3, 0, 2, 1};
    /**
     * The Rando danger list 1.
     */
    private int[] rando_danger_list_1 = {2, 0, 3, 1, 3, 2};
    /**
     * The Rando danger list 2.
     */
    private int[] rando_danger_list_2 = {0, 1, 3, 2, 3, 1};
    /**
     * The Rando danger list 3.
     */
    private int[] rando_danger_list_3 = {2, 1, 0, 3, 0, 2};
    /**
     * The Position list 1.
     */
    private int[] position_list_1 = {0, 2, 1, 3};
    /**
     * The Position list 2.
     */
    private int[] position_list_2 = {1, 0, 3, 2};
    /**
     * The Position list 3.
     */
    private int[] position_list_3 = {2, 3, 1, 0};
    /**
     * The Position list 4.
     */
    private int[] position_list_4 = {3, 2, 0, 1};
    /**
     * The Rando.
     */
    private int rando = 0;
    /**
     * The Rando danger.
     */
    private int[] rando_danger = new int[danger_number];
    /**
     * The Rando danger preview.
     */
    private int[] rando_danger_preview = new int[danger_number];
    /**
     * The Egg max view.
     */
    private TextView Text_Egg_Max;
    /**
     * The Egg score max view.
     */
    private TextView Text_Egg_score_max;
    /**
     * The Text health.
     */
    private TextView Text_health;
    /**
     * The Text hearth time.
     */
    private TextView Text_Hearth_Time;
    /**
     * The Barre number.
     */
    private int barre_number = -1;
    /**
     * The Plus or moins one.
     */
    private ImageView PlusOrMoinsOne;
    /**
     * The Egg score.
     */
    private ImageView Egg_Score;
    /**
     * The Egg score vierge.
     */
    private ImageView Egg_Score_Vierge;
    /**
     * The Ovni person.
     */
    private ImageView Ovni_Person;
    /**
     * The Image move.
     */
    private ImageView image_move;
    /**
     * The Image move x.
     */
    private ObjectAnimator image_move_x;
    /**
     * The Image move x delta x.
     */
    private float image_move_x_DeltaX;
    /**
     * The Image ground.
     */
    private ImageView image_ground;
    /**
     * The Image ovni bottom.
     */
    private ImageView image_ovni_bottom;
    /**
     * The Drop egg danger.
     */
    private ObjectAnimator[] Drop_egg_danger = new ObjectAnimator[danger_number];
    /**
     * The Fade out danger.
     */
    private Animation[] fadeOut_danger = new Animation[danger_number];
    /**
     * The Anim fadout danger.
     */
    private AnimationSet[] anim_fadout_danger = new AnimationSet[danger_number];
    /**
     * The Move shell y.
     */
    private ObjectAnimator[] move_shell_Y = new ObjectAnimator[drop_number];
    /**
     * The Move shell delta y.
     */
    private float move_shell_DeltaY;
    /**
     * The Shell y.
     */
    private float[] shell_Y = new float[drop_number];
    /**
     * The Danger y.
     */
    private float[] danger_Y = new float[danger_number];
    /**
     * The X position shell.
     */
    private float[] X_Position_shell = new float[4];
    /**
     * The X position canon.
     */
    private float[] X_Position_canon = new float[4];
    /**
     * The X image move.
     */
    private int X_Image_Move;
    /**
     * The Displaywidth.
     */
    private float displaywidth;
    /**
     * The Displayheight.
     */
    private float displayheight;
    /**
     * The Random color.
     */
    private SecureRandom random_color = new SecureRandom();
    /**
     * The Random.
     */
    private SecureRandom random = new SecureRandom();
    /**
     * The Handler.
     */
    final Handler handler_4 = new Handler();
    /**
     * The Handler 01.
     */
    final Handler handler_01 = new Handler();
    /**
     * The Handler dialog 1.
     */
    final Handler handler_dialog_1 = new Handler();
    /**
     * The My runnable 4.
     */
    Runnable myRunnable_4;
    /**
     * The My runnable dialog 1.
     */
    Runnable myRunnable_Dialog_1;
    /**
     * The Relative layout.
     */
    private RelativeLayout relativeLayout;
    /**
     * The Star layout.
     */
    private RelativeLayout star_layout;

//**********************************SOUNDS*********************************
    /**
     * Mp cheer soud
     */
    private MediaPlayer mp_cheer;
    /**
     * Mp back 1 sound
     */
    private MediaPlayer mp_back_1;
    /**
     * Mp game over
     */
    private MediaPlayer mp_game_over;
    /**
     * Mp blump sound
     */
    private MediaPlayer mp_blump;
    /**
     * Mp stars sound
     */
    private MediaPlayer mp_stars;
    /**
     * Mp brocken sound
     */
    private MediaPlayer mp_brocken;
    /**
     * Mp explode sound
     */
    private MediaPlayer mp_explode;
    /**
     * Mp omelette sound
     */
    private MediaPlayer mp_omelette;
    /**
     * Mp coin sound
     */
    private MediaPlayer mp_coin;
    /**
     * Mp blop sound
     */
    private MediaPlayer mp_blop;
    /**
     * Mp move x sound
     */
    private MediaPlayer mp_move_x;
    /**
     * Mp drop shell sound
     */
    private MediaPlayer mp_drop_shell;

    /**
     * Sets up the stage but does not start play. Play starts later from the intro dialog, once the
     * views, sizes and sounds prepared here are in place.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When a key is missing, the field's own starting value of 0 is the default. Life_Number
        // is written straight back, so the key exists after the first launch.
        SharedPreferences pref = getApplicationContext().getSharedPreferences("Game_One", MODE_PRIVATE);
        edt = pref.edit();
        Life_Number = pref.getInt("Life_Number", Life_Number);
        stage_won = pref.getInt("stage_won", stage_won);
        edt.putInt("Life_Number", Life_Number);
        edt.apply();

        setContentView(R.layout.activity_stage_14);
        getSupportActionBar().hide();
        // The ads SDK is initialized before the banner in the layout loads its first request.
        MobileAds.initialize(this,
                "ca-app-pub-0000000000000000~0000000000");
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        DisplayMetrics d_metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(d_metrics);
        // Physical screen width in inches, used to scale text sizes. For example, 1080 px at 420
        // dpi gives about 2.57, so the counters below get a text size of about 10.3.
        float x_width = d_metrics.widthPixels / d_metrics.xdpi;

        // drop_shell lowers Egg_Max before Random_Animation checks it, so the 111th drop reaches 0
        // and ends the game at once. Only 110 shells can be caught, which allows 20 misses before
        // 90 catches is out of reach.
        Score = 0;
        Egg_Max = 111;
        Egg_Min = 90;
        Medoc_Number = 1;
        for (int i = 0; i < drop_number; i++) {
            omelette_ok[i] = true;
        }
        // Egg_Danger_View must be filled here, before size_view, because size_view sizes and hides
        // these six views.
        for (int i = 0; i < danger_number; i++) {
            score_danger_ok[i] = true;
            omelette_danger_ok[i] = true;
            Egg_Danger_View[i] = findViewById(image_egg_danger_id[i]);
        }
        relativeLayout = findViewById(R.id.relative_14);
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

        // The listener sits on the root layout, so a swipe anywhere on the stage moves the
        // catcher.
        relativeLayout.setOnTouchListener(new OnSwipeTouchListener(this));

        // Each player is created once per activity and released in onDestroy. mp_explode alone is
        // rebuilt before every explosion.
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
        mp_move_x.setVolume(0.5f, 0.05f);

        // Both drop counters scale with physical screen width rather than pixels.
        Text_Egg_Max.setTextSize(4 * x_width);
        Text_Egg_score_max.setTextSize(4 * x_width);

        // This must run before the next two lines, because it sets displaywidth and displayheight
        // and fills shell_view[0], which they both read.
        size_view();
        // Fall distance for shells. Bomb animators use 1.1 times this value.
        move_shell_DeltaY = (displayheight - shell_view[0].getHeight());
        // Only a starting value; move_Image_X overwrites it from click_move on every call.
        image_move_x_DeltaX = (displaywidth / 2) - (image_move.getLayoutParams().width);
        // click_move starts at 2, one lane right of centre. Time_move_shell_y is still 0 here, so
        // the 0/500 duration is zero and the three views jump into place.
        move_Image_X(image_move);
        move_Image_X(Ovni_Person);
        move_Image_X(image_ovni_bottom);
        // First_stage_14 starts true and is cleared only by Game_Over or a win, so onCreate always
        // shows the intro dialog. Play begins from that dialog's Start button, not from the branch
        // below.
        if (First_stage_14) {
            new NewDialog().newdialog(stage_14.this);
        }
        if (!First_stage_14) {
            canon_animation();
            objectAnimator_value();
        }
    }

    //***************************************OBJECTANIMATOR UPDATE VALUE START ANIM**************************
    // ***************************************FIRST ANIMATION WHEN START ANIM**************************

    /**
     * Object animator value.
     */
    public void objectAnimator_value() {

        // Builds one animator per bomb and one for the shell. It runs from the intro dialog's
        // Start button, and each animator gets its update listener only later, in the
        // first_listner block of Random_Animation.
        for (int i = 0; i < danger_number; i++) {
            Drop_egg_danger[i] = ObjectAnimator.ofFloat(Egg_Danger_View[i], "translationY", move_shell_DeltaY * 1.1f);
        }
        for (int i = 0; i < drop_number; i++) {
            move_shell_Y[i] = ObjectAnimator.ofFloat(shell_view[i], "translationY", move_shell_DeltaY);
        }
        // On the first call the time is 0, so a fall lasts 4000 ms and the shell's start delay
        // becomes 4000/2000 = 2 ms.
        if (Time_move_shell_y < 2000) {
            Time_move_shell_y = 4000;
        }
        Delay_move_shell_y[0] = Time_move_shell_y / 2000;
        // The animators must exist before Random_Animation runs, because it cancels
        // move_shell_Y[0] first thing.
        Egg_Danger_View_Anim();
        Random_Animation(0);
    }
//****************************************RANDOM ANIMATION START WHEN LISTINER AND EVERY TIME DROP_SHELL START************************

    /**
     * Random animation.
     *
     * @param Random_ID the random id
     */
    public void Random_Animation(int Random_ID) {

        // Starts the life countdown once. second() clears Life_All_Reset_Ok when lives are back at
        // 5, so a later drop can start the countdown again.
        if (Life_Number < 5 && !Life_All_Reset_Ok) {
            life_number_reset(Text_Hearth_Time);
            Life_All_Reset_Ok = true;
        }
        // Each drop shortens the fall by 50 ms, down to a floor. Starting at 4000, the
        // twenty-second drop sees 2950 and sets 2900; after that 2900 is not above 2900, so the
        // fall time stays there.
        if (Time_move_shell_y > 2900) {
            Time_move_shell_y = Time_move_shell_y - 50;
        }
        // removeAllListeners clears Animator listeners only. The update listener added in
        // update_listner survives, so that one listener serves every drop.
        move_shell_Y[0].cancel();
        move_shell_Y[0].removeAllListeners();
        if (!stop_ok) {
//POSITION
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
                    default:
                        break;
                }
            }
            // Bomb columns come from a fixed table chosen by the shell's current column. With the
            // shell in column 3, bombs 0 to 5 use columns 2, 1, 0, 3, 0, 2.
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

            // With drop_number at 1, only shell 0 exists, and it drops only when the caller passes
            // id 0.
            for (int i = 0; i < drop_number; i++) {
                if (Random_ID == 0) {
                    drop_shell(i);
                }
            }
            // The listeners are attached once, on the first drop. They stay on the same animator
            // objects, so attaching them again would add duplicate listeners.
            if (first_listner) {
                update_listner(0);
                Update_Danger_Anim(0);
                Update_Danger_Anim(1);
                Update_Danger_Anim(2);
                Update_Danger_Anim(3);
                Update_Danger_Anim(4);
                Update_Danger_Anim(5);
                first_listner = false;
            }

//DROP DANGER
            if (Egg_Max == 98) {
                Drop_Danger(0);
                Egg_Danger_View[0].setVisibility(View.VISIBLE);
            }
            if (Egg_Max == 90) {
                Egg_Danger_View[1].setVisibility(View.VISIBLE);
                Drop_Danger(1);
            }
            if (Egg_Max == 80) {
                Drop_Danger(2);
                Egg_Danger_View[2].setVisibility(View.VISIBLE);
            }
            if (Egg_Max == 70) {
                Drop_Danger(3);
                Egg_Danger_View[3].setVisibility(View.VISIBLE);
            }
            if (Egg_Max == 60) {
                Drop_Danger(4);
                Egg_Danger_View[4].setVisibility(View.VISIBLE);
            }
            if (Egg_Max == 108) {
                Drop_Danger(5);
                Egg_Danger_View[5].setVisibility(View.VISIBLE);
            }

            // The counter badge turns red at 25 drops left, black at 8, and broken at 0, where the
            // round is lost.
            if (Egg_Max == 25) {
                Text_Egg_score_max.setBackgroundResource(R.drawable.egg_score_max_red);
            }
            if (Egg_Max == 8) {
                Text_Egg_score_max.setBackgroundResource(R.drawable.egg_score_max_black);
            }
            if (Egg_Max == 0) {
                Text_Egg_score_max.setText(" ");
                Text_Egg_score_max.setBackgroundResource(R.drawable.egg_score_max_brocken);
                Game_Over();
            }
        }
    }

    /**
     * Random danger animation.
     *
     * @param Random_D_ID the random d id
     */
    public void Random_Danger_Animation(int Random_D_ID) {

        // Called from a bomb's own listener when it nears the bottom. Its column is chosen again
        // from the shell's column at that moment, so a bomb moves with the shell's pattern. The
        // view is made visible even when stop_ok is set, but the drop itself is skipped.
        Egg_Danger_View[Random_D_ID].setVisibility(View.VISIBLE);
        if (!stop_ok) {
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
     * Drop shell.
     *
     * @param shell_id the shell id
     */
    public void drop_shell(int shell_id) {

        // The shell gets one of six random colours and moves to its column's X. Its start delay is
        // Delay_move_shell_y plus a quarter fall per shell index, which is 2 ms for shell 0, and
        // it falls over the current Time_move_shell_y.
        mp_drop_shell.start();
        shell_view[shell_id].setVisibility(View.VISIBLE);
        shell_view[shell_id].setBackgroundResource(egg_color_id[random_color.nextInt(6)]);
        shell_view[shell_id].setX(X_Position_shell[Drop_Position_Int[shell_id]]);
        move_shell_Y[shell_id].setStartDelay(Delay_move_shell_y[shell_id] + (Time_move_shell_y / 4) * shell_id);
        move_shell_Y[shell_id].setDuration(Time_move_shell_y);
        move_shell_Y[shell_id].start();
        // Arming both flags lets the listener award one catch or one splat for this new fall.
        Egg_Max = Egg_Max - 1;
        omelette_ok[shell_id] = true;
        score_shell_ok[shell_id] = true;
    }

    /**
     * Drop danger.
     *
     * @param shell_id the shell id
     */
    public void Drop_Danger(int shell_id) {

        // rando_danger_preview keeps this bomb's column for its whole fall. The listener tests
        // against it, so later rewrites of rando_danger by other drops do not move a bomb that is
        // already falling.
        omelette_danger_ok[shell_id] = true;
        score_danger_ok[shell_id] = true;
        int Delay_Danger = 0;
        rando_danger_preview[shell_id] = rando_danger[shell_id];
        Egg_Danger_View[shell_id].setX(X_Position_shell[rando_danger_preview[shell_id]]);
        Egg_Danger_View[shell_id].setVisibility(View.VISIBLE);
        // With Delay_Danger at 0, a bomb starts at once and falls over the shell's fall time. Its
        // distance is 1.1 times larger, so it falls faster than the shell.
        Drop_egg_danger[shell_id].setDuration(Time_move_shell_y - Delay_Danger);
        Drop_egg_danger[shell_id].setStartDelay(Delay_Danger);
        Drop_egg_danger[shell_id].start();

    }

    /**
     * Update listner.
     *
     * @param shell_id the shell id
     */
    public void update_listner(final int shell_id) {

        // catcher_offset is read once, when the listener is attached after the Start button. It uses the
        // heights and positions laid out at that moment.
        final float catcher_offset = shell_view[shell_id].getHeight() - image_move.getY();
        // On every frame the listener reads the translation, starts the next drop near the bottom,
        // then tests for a catch and a splat and refreshes the counters.
        move_shell_Y[shell_id].addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator anim_egg) {
                progress_egg[shell_id] = (float) anim_egg.getAnimatedValue();
                // Past 98% of the display height the fall counts as finished. Random_Animation
                // cancels this animator and starts the next drop, and the +1 badge is hidden.
                if (progress_egg[shell_id] > 0.98f * displayheight) {
                    PlusOrMoinsOne.setVisibility(View.INVISIBLE);
                    if (!stop_ok) {
                        Random_Animation(shell_id);
                        progress_egg[shell_id] = 0; // the next egg starts at the top, not at the last egg's height
                    }
                }
                shell_Y[shell_id] = progress_egg[shell_id] + catcher_offset;
                // The catch window is 40..100 px of shell_Y and the splat window below it is
                // 140..320 px. Both are fixed pixel bounds that do not scale with the display.
                // shell_Y adds the animated translation to catcher_offset (shell height minus the
                // catcher's Y), so the windows are measured relative to the catcher.
                height_shell_ok[shell_id] = shell_Y[shell_id] > 40 && shell_Y[shell_id] < 100;
                // Compares column indices, 0 to 3, not pixel positions. The catcher's lane from
                // the last swipe must equal the shell's column.
                width_shell_ok[shell_id] = X_Image_Move == Drop_Position_Int[shell_id];
                height_shell_omlette[shell_id] = shell_Y[shell_id] > 140 && shell_Y[shell_id] < 320;
                // score_shell_ok is cleared on the first qualifying frame, so one shell scores
                // only once even though many frames fall inside the window.
                if (height_shell_ok[shell_id] && width_shell_ok[shell_id] && score_shell_ok[shell_id]) {
                    Score++;
                    score_shell_ok[shell_id] = false;
                    shell_view[shell_id].setVisibility(View.INVISIBLE);
                    PlusOrMoinsOne.setBackgroundResource(R.drawable.plus_one);
                    PlusOrMoinsOne.setX(image_move.getX());
                    // Alpha grows by 1/90 per catch. At Score 45 the egg is half visible, and at
                    // 90 it is fully opaque.
                    Egg_Score.setAlpha(0.011111111f * Score);
                    fade_anim(PlusOrMoinsOne, 500, 230, 0);
                    Ovni_Person.setBackgroundResource(R.drawable.ovni_person_happy);
                    image_zoom(Ovni_Person, 1, 0.8f, 100, 0, 1000, false);
                    image_zoom(image_move, 1, 0.8f, 100, 0, 1000, false);
                    // The win check and the face reset run after Score has been raised.
                    ovni_reset();
                    mp_coin.start();
                    mp_blop.start();
                }
                // A splat happens only if the shell was not caught, since a catch clears
                // score_shell_ok. omelette_ok limits it to one splat per fall.
                if (height_shell_omlette[shell_id] && score_shell_ok[shell_id] && omelette_ok[shell_id]) {
                    omelette_anim(shell_id);
                    mp_omelette.start();
                    omelette_ok[shell_id] = false;
                }
                // Scores below 10 get two leading spaces to keep the width. Score 7 shows "
                // 7/90", and 12 shows "12/90".
                Text_Egg_score_max.setText(Integer.toString(Egg_Max));
                if (Score < 10) {
                    Text_Egg_Max.setText("  " + Integer.toString(Score) + "/" + Integer.toString(Egg_Min));
                } else {
                    Text_Egg_Max.setText(Integer.toString(Score) + "/" + Integer.toString(Egg_Min));
                }
            }
        });
    }

    /**
     * Ovni reset.
     */
    public void ovni_reset() {

        // The happy face reverts after 600 ms unless the round has stopped by then. handler_4 is
        // cleared in onDestroy, so this cannot fire on a destroyed stage.
        if (Medoc_Number > 0) {
            handler_4.postDelayed(myRunnable_4 = new Runnable() {
                public void run() {
                    if (!stop_ok) {
                        Ovni_Person.setBackgroundResource(R.drawable.ovni_person);
                    }
                }
            }, 600);
        }
        // Medoc_Number starts at 1, and in the shown code only a bomb hit lowers it.
        if (Medoc_Number == 0) {
            Game_Over();
        }
        // Score rises by one per catch, so equality is met on the 90th catch. Bombs are cancelled
        // and hidden so they cannot end the won round.
        if (Score == Egg_Min) {
            for (int i = 0; i < danger_number; i++) {
                Drop_egg_danger[i].cancel();
                Egg_Danger_View[i].setVisibility(View.INVISIBLE);
            }
            Confetti_explosion();
            Ovni_Person.setBackgroundResource(R.drawable.ovni_person_happy);
            stop_ok = true;
            First_stage_14 = false;
            Game_won = true;
            // The stored stage only moves up. A player who already reached a later stage keeps it.
            if (stage_won < 15) {
                stage_won = 15;
                edt.putInt("stage_won", stage_won);
                edt.apply();
            }
            // The 5 s delay lets the confetti play before the win dialog covers it.
            handler_4.postDelayed(new Runnable() {
                public void run() {
                    new NewDialog().newdialog(stage_14.this);
                }
            }, 5000);
        }
    }

    /**
     * Update danger anim.
     *
     * @param i_value the danger index
     */
    public void Update_Danger_Anim(final int i_value) {

        final float catcher_offset = Egg_Danger_View[i_value].getHeight() - image_move.getY();
        // Works like the shell listener, but for one bomb. A catch in the window ends the round,
        // and a bomb that passes the catcher explodes in its column.
        Drop_egg_danger[i_value].addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator anim_danger) {

                // Once stopped, every bomb's progress is zeroed, which moves danger_Y out of both
                // test windows.
                if (!stop_ok) {
                    progress_danger[i_value] = (float) anim_danger.getAnimatedValue();
                } else {
                    for (int all = 0; all < danger_number; all++) {
                        progress_danger[all] = 0;
                    }
                }
                danger_Y[i_value] = progress_danger[i_value] + catcher_offset;
                height_danger_ok[i_value] = danger_Y[i_value] > 40 && danger_Y[i_value] < 100;
                width_danger_ok[i_value] = X_Image_Move == rando_danger_preview[i_value];
                height_danger_omlette[i_value] = danger_Y[i_value] > 140 && danger_Y[i_value] < 320;
                // Near the bottom the bomb restarts itself at once through Random_Danger_Animation
                // while play continues.
                if (progress_danger[i_value] > 0.98f * displayheight) {
                    PlusOrMoinsOne.setVisibility(View.INVISIBLE);
                    if (!stop_ok) {
                        Random_Danger_Animation(i_value);
                    }
                }
                // Both flags are cleared before the effects play, so later frames of the same fall
                // cannot trigger a second hit or a splat.
                if (height_danger_ok[i_value] && width_danger_ok[i_value] && score_danger_ok[i_value]) {
                    Drop_egg_danger[i_value].removeAllListeners();
                    Egg_Danger_View[i_value].setVisibility(View.INVISIBLE);
                    omelette_danger_ok[i_value] = false;
                    score_danger_ok[i_value] = false;
                    image_ovni_bottom.setBackgroundResource(R.drawable.boom_2);
                    image_ovni_bottom.clearAnimation();
                    Game_Over = true;
                    stop_ok = true;
                    Game_Over();
                    if (Medoc_Number > 0) {
                        Medoc_Number = Medoc_Number - 1;
                    }
                 PlusOrMoinsOne.setBackgroundResource(R.drawable.omelette_explode);
                    PlusOrMoinsOne.setX(image_move.getX());
                    PlusOrMoinsOne.setVisibility(View.VISIBLE);
                    fade_anim(PlusOrMoinsOne, 1000, 200, 0);

                    image_zoom(image_move, 1, 0.8f, 100, 0, 1000, false);
                    image_zoom(Ovni_Person, 1, 0.8f, 100, 0, 1000, false);
                    image_zoom(image_ovni_bottom, 1, 1.18f, 100, 0, 1000, false);
                    // The explosion player is released and rebuilt, so each explosion plays its
                    // sound from the start.
                    if (mp_explode != null) {
                        mp_explode.stop();
                        mp_explode.release();
                    }
                    mp_explode = MediaPlayer.create(getApplicationContext(), R.raw.explosion_2);
                    mp_explode.start();
                }
                // Shows the explosion image in the bomb's column and fades it out over 700 ms.
                // fillAfter leaves it transparent.
                if (height_danger_omlette[i_value] && score_danger_ok[i_value] && omelette_danger_ok[i_value]) {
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
                    // The repeat count stays at its default of zero, so the fade plays once.
                    fadeOut_danger[i_value].setRepeatMode(Animation.REVERSE);
                    anim_fadout_danger[i_value] = new AnimationSet(false);
                    anim_fadout_danger[i_value].addAnimation(fadeOut_danger[i_value]);
                    omelette_danger_view[rando_danger_preview[i_value]].setAnimation(fadeOut_danger[i_value]);
                }
            }
        });
    }

    /**
     * Omelette anim.
     *
     * @param omlet_id the omlet id
     */
    public void omelette_anim(int omlet_id) {

        // Clearing first restarts a fade that is still running in the same column. The splat image
        // sits in the shell's column, not the catcher's.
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
     * Fade anim.
     *
     * @param view     the view
     * @param Duration the duration
     * @param Delay    the delay
     * @param Repeat   the repeat
     */
    public void fade_anim(View view, int Duration, int Delay, int Repeat) {

        // The view is made visible and then faded from opaque to clear after Delay ms. fillAfter
        // keeps it at alpha 0, so it stays clear while still VISIBLE. For example,
        // fade_anim(PlusOrMoinsOne, 500, 230, 0) waits 230 ms and fades once over 500 ms.
        view.clearAnimation();
        view.setVisibility(View.VISIBLE);
        Animation fadeOut = new AlphaAnimation(1.0f, 0.0f);
        fadeOut.setStartOffset(Delay);
        fadeOut.setDuration(Duration);
        fadeOut.setRepeatCount(Repeat);
        fadeOut.setInterpolator(new AccelerateInterpolator());
        fadeOut.setFillAfter(true);
        fadeOut.setRepeatMode(Animation.RESTART);
        view.setAnimation(fadeOut);
    }

    /**
     * Move image x.
     *
     * @param view the view
     */
    public void move_Image_X(View view) {
        // Maps the lane index to an X offset from the catcher's width. With width 1080 and catcher
        // width 216, (540 − 216) = 324 gives lanes 0 to 3 the offsets −324, −113, 113 and 324.
        switch (click_move) {
            case 0:
                image_move_x_DeltaX = (int) ((-((displaywidth / 2) - image_move.getLayoutParams().width)) * 1.0);
                X_Image_Move = 0;
                break;
            case 1:
                image_move_x_DeltaX = (int) ((-((displaywidth / 2) - image_move.getLayoutParams().width)) * 0.35);
                X_Image_Move = 1;
                break;
            case 2:
                image_move_x_DeltaX = (int) (((displaywidth / 2) - image_move.getLayoutParams().width) * 0.35);
                X_Image_Move = 2;
                break;
            case 3:
                image_move_x_DeltaX = (int) (((displaywidth / 2) - image_move.getLayoutParams().width) * 1.0);
                X_Image_Move = 3;
                break;
        }
        // A new animator is built on each call and stored in image_move_x, so the field holds the
        // last of the three views moved. The duration is the fall time divided by 500, which is 8
        // ms at 4000 and 5 ms at 2900.
        image_move_x = ObjectAnimator.ofFloat(view, "translationX", image_move_x_DeltaX);
        image_move_x.setDuration(Time_move_shell_y / 500);
        image_move_x.setStartDelay(0);
        image_move_x.start();
    }

    /**
     * Canon animation.
     */
    public void canon_animation() {

        // Each cannon rocks forever, with delays of 800 to 1100 ms and durations of 800 to 1400
        // ms. The different periods let them drift out of step.
        for (int j = 0; j < 4; j++) {
            ObjectAnimator animation = ObjectAnimator.ofFloat(canon_view[j], "rotationX", -10.0f, 0.0f);
            animation.setStartDelay(800 + (j * 100));
            animation.setDuration(800 + (j * 200));
            animation.setRepeatCount(ObjectAnimator.INFINITE);
            animation.setInterpolator(new LinearInterpolator());
            animation.start();
        }
    }

    /**
     * Image move animation.
     *
     * @param view     the view
     * @param Repeat   the repeat
     * @param Delay    the delay
     * @param x_value1 the x value 1
     * @param x_value2 the x value 2
     */
    public void image_move_animation(View view, int Repeat, int Delay, float x_value1, float x_value2) {

        // Tilts a view around the X axis between the two angles once per second. For example,
        // Repeat INFINITE gives a rocking that does not end.
        ObjectAnimator animation = ObjectAnimator.ofFloat(view, "rotationX", x_value1, x_value2);
        animation.setStartDelay(Delay);
        animation.setDuration(1000);
        animation.setRepeatCount(Repeat);
        animation.setInterpolator(new LinearInterpolator());
        animation.start();
    }

    /**
     * Image zoom.
     *
     * @param view     the view
     * @param x_value  the x value
     * @param Y_value  the y value
     * @param Delay    the delay
     * @param Repeat   the repeat
     * @param Duration the duration
     * @param fillafter the fillafter
     */
    public void image_zoom(View view, float x_value, float Y_value, int Delay, int Repeat, int Duration, boolean fillafter) {

        // The pivot is the horizontal centre at the bottom edge, so a squash keeps the view on its
        // base. For example, scaling Y to 0.8 shortens it from the top. With fillafter false, the
        // view returns to full size afterwards.
        view.clearAnimation();
        ScaleAnimation scal = new ScaleAnimation(1f, x_value, 1f, Y_value, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1.0f);
        scal.setDuration(Duration);
        scal.setStartOffset(Delay);
        scal.setRepeatCount(Repeat);
        scal.setInterpolator(new LinearInterpolator());
        scal.setFillAfter(fillafter);
        view.setAnimation(scal);
    }

    /**
     * Egg danger view anim.
     */
    public void Egg_Danger_View_Anim() {

        // Alternates the two bomb and base images every tenth of the fall time, 400 ms at 4000, so
        // the blinking speeds up with the drops. Each step reschedules the next one only while
        // stop_ok is false.
        Handler handler_view = new Handler();
        if (!stop_ok) {
            handler_view.postDelayed(new Runnable() {
                public void run() {

                    if (egg_danger_view_bool) {
                        for (int view_1 = 0; view_1 < danger_number; view_1++) {
                            Egg_Danger_View[view_1].setBackgroundResource(R.drawable.egg_bombe_1);
                        }
                        image_ovni_bottom.setBackgroundResource(R.drawable.ovni_person_bottom_rev_green);
                        egg_danger_view_bool = false;
                    } else {
                        for (int view_2 = 0; view_2 < danger_number; view_2++) {
                            Egg_Danger_View[view_2].setBackgroundResource(R.drawable.egg_bombe_1_2);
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
     * Confetti explosion.
     */
    public void Confetti_explosion() {

        // Scatters 100 stars across the layout. With width 1080, their sides run from 1080/49,
        // about 22 px, to 1080/20 = 54 px, and X runs from 135 to 675. Start offsets fall from
        // 1100 ms to 110 ms, and each scale plays three times over 3.5 s.
        mp_stars.start();
        Egg_Score_Vierge.setVisibility(View.VISIBLE);
        Egg_Score_Vierge.setBackgroundResource(R.drawable.star_4);
        image_zoom(Egg_Score_Vierge, 1.5f, 3f, 300, 0, 1500, true);
        int[] star_ID = {R.drawable.star_4, R.drawable.star_5, R.drawable.star_6};
        ImageView[] confetti = new ImageView[100];
        for (int all_confetti = 0; all_confetti < 100; all_confetti++) {
            float star_dimen = (float) ((20 + random.nextInt(30)));
            confetti[all_confetti] = new ImageView(this);
            confetti[all_confetti].setBackgroundResource(star_ID[random.nextInt(3)]);
            confetti[all_confetti].setLayoutParams(new RelativeLayout.LayoutParams((int) (displaywidth / star_dimen), (int) (displaywidth / star_dimen)));
            confetti[all_confetti].setX(((displaywidth / 8) + (random.nextInt(10) * 60)));
            confetti[all_confetti].setY(((displayheight / 10) + random.nextInt(10) * 70));
            star_layout.addView(confetti[all_confetti]);
            ScaleAnimation scal = new ScaleAnimation(0.2f, 3.5f, 0.2f, 3.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scal.setDuration(3500);
            scal.setStartOffset(1100 - (all_confetti * 10));
            scal.setRepeatCount(2);
            scal.setInterpolator(new LinearInterpolator());
            scal.setFillAfter(true);
            confetti[all_confetti].setAnimation(scal);
        }
    }

    /**
     * Game over.
     */
    public void Game_Over() {

        // Stops every fall before the flags change, so no listener starts another drop.
        for (int i = 0; i < danger_number; i++) {
            Drop_egg_danger[i].cancel();
        }
        for (int i_m = 0; i_m < drop_number; i_m++) {
            move_shell_Y[i_m].cancel();
        }
        mp_game_over.start();
        stop_ok = true;
        Game_Over = true;
        First_stage_14 = false;
        // Lives are lowered only while above zero and saved at once, so leaving the stage keeps
        // the loss.
        if ((Life_Number > 0) && true) {
            Life_Number = Life_Number - 1;
            SharedPreferences pref = getApplicationContext().getSharedPreferences("Game_One", MODE_PRIVATE);
            edt = pref.edit();
            edt.putInt("Life_Number", Life_Number);
            edt.apply();
        }
        // With Game_Over now set, the dialog opens in its lost mode.
        new NewDialog().newdialog(stage_14.this);

        Ovni_Person.setBackgroundResource(R.drawable.ovni_person_over);
    }

    /**
     * Size view.
     */
    public void size_view() {

        // Uses the real display size, which includes system bar areas, for every proportional size
        // and position below.
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getRealSize(size);
        displaywidth = size.x;
        displayheight = size.y;
        DisplayMetrics d_metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(d_metrics);
        float x_width = d_metrics.widthPixels / d_metrics.xdpi;

//      *******************************   START STAR ANIM  ***************************************
        int[] star_ID = {
                R.drawable.star_1,
                R.drawable.star_2,
                R.drawable.star_3};
        // Background stars. Their sides are width divided by 25 to 54, X falls between 10% and 99%
        // of the width, and Y between 10% and 89% of the height.
        ImageView[] star = new ImageView[35];
        for (int all_star = 0; all_star < 35; all_star++) {
            float star_dimen = (float) ((25 + random.nextInt(30)));
            star[all_star] = new ImageView(this);
            star[all_star].setBackgroundResource(star_ID[random.nextInt(3)]);
            star[all_star].setLayoutParams(new RelativeLayout.LayoutParams((int) (displaywidth / star_dimen), (int) (displaywidth / star_dimen)));
            star[all_star].setX(displaywidth * (0.1f + 0.01f * random.nextInt(90)));
            star[all_star].setY(displayheight * (0.1f + 0.01f * random.nextInt(80)));
            star_layout.addView(star[all_star]);
        }
//      *******************************   END STAR ANIM  ***************************************
        X_Position_canon[0] = (displaywidth * 0.080f);
        // Cannon X positions as fractions of the display width, set apart from the shell columns.
        X_Position_canon[1] = (displaywidth * 0.270f);
        X_Position_canon[2] = (displaywidth * 0.465f);
        X_Position_canon[3] = (displaywidth * 0.655f);

        // The four column X positions that Drop_Position_Int, rando_danger_preview and the splat
        // views index. For width 1080 they are about 156.6, 367.2, 588.6 and 793.8.
        X_Position_shell[0] = (displaywidth * 0.145f);
        X_Position_shell[1] = (displaywidth * 0.340f);
        X_Position_shell[2] = (displaywidth * 0.545f);
        X_Position_shell[3] = (displaywidth * 0.735f);

        Text_health.setTextSize(8 * x_width);
        Text_health.setText(Integer.toString(Life_Number));
        Text_Hearth_Time.setTextSize(5 * x_width);
        Text_Hearth_Time.setVisibility(View.INVISIBLE);

        // Bottom margins as fractions of height place the catcher, its base and the ground at the
        // same relative heights on any screen.
        ViewGroup.MarginLayoutParams Margin_move = (ViewGroup.MarginLayoutParams) image_move.getLayoutParams();
        Margin_move.setMargins(Margin_move.leftMargin, Margin_move.topMargin, Margin_move.rightMargin, (int) (displayheight * 0.203f));
        ViewGroup.MarginLayoutParams Margin_Text_Egg_Max = (ViewGroup.MarginLayoutParams) Text_Egg_Max.getLayoutParams();
        Margin_Text_Egg_Max.setMargins(Margin_Text_Egg_Max.leftMargin, (int) (displayheight * 0.01f), Margin_Text_Egg_Max.rightMargin, Margin_Text_Egg_Max.bottomMargin);
        ViewGroup.MarginLayoutParams Margin_image_ovni_bottom = (ViewGroup.MarginLayoutParams) image_ovni_bottom.getLayoutParams();
        Margin_image_ovni_bottom.setMargins(Margin_image_ovni_bottom.leftMargin, Margin_image_ovni_bottom.topMargin, Margin_image_ovni_bottom.rightMargin, (int) (displayheight * 0.15f));
        ViewGroup.MarginLayoutParams Margin_image_ground = (ViewGroup.MarginLayoutParams) image_ground.getLayoutParams();
        Margin_image_ground.setMargins(Margin_image_ground.leftMargin, Margin_image_ground.topMargin, Margin_image_ground.rightMargin, (int) (displayheight * 0.060f));

        // Square sizes are fractions of width. For example, the catcher is width/5, or 216 px at
        // 1080.
        Display_Sized(Text_Egg_score_max, (int) (displaywidth / 10), (int) (displaywidth / 10));
        Display_Sized(image_move, (int) (displaywidth / 5), (int) (displaywidth / 5));
        Display_Sized(image_ovni_bottom, (int) (displaywidth / 5), (int) (displaywidth / 5));
        Display_Sized(Ovni_Person, (int) (displaywidth / 5), (int) (displaywidth / 5));
        Display_Sized(image_ground, (int) (displaywidth * 0.90f), (int) (displayheight / 4));
        Display_Sized(Text_health, (int) (displaywidth / 9), (int) (displaywidth / 9));
        Display_Sized(Text_Hearth_Time, (int) (displaywidth / 9), (int) (displaywidth / 16));
        Display_Sized(PlusOrMoinsOne, (int) (displaywidth / 9), (int) (displaywidth / 9));
        Display_Sized(Egg_Score_Vierge, (int) (displaywidth / 12), (int) (displaywidth / 12));
        Display_Sized(Egg_Score, (int) (displaywidth / 7), (int) (displaywidth / 7));
        Display_Sized(Image_Spring, (int) (displaywidth / 10), (int) (displaywidth / 10));
        Display_Sized(Relative_Score, (int) (displaywidth / 8), (int) (displaywidth / 6));
        Display_Sized(Relative_Score, (int) (displaywidth / 8), (int) (displaywidth / 6));
        Ovni_Person.setX(displaywidth * 0.150f);

        image_move_animation (Ovni_Person, ObjectAnimator.INFINITE, 500, 10, -10);
        image_move_animation (Image_Spring, ObjectAnimator.INFINITE, 500, 20, -20);
        image_move_animation (Text_Egg_score_max, ObjectAnimator.INFINITE, 1500, 20, -20);
        PlusOrMoinsOne.setY((-displayheight * 0.200f));
        // Bombs start at the top and hidden. They appear only when Drop_Danger or
        // Random_Danger_Animation shows them.
        for (int i = 0; i < danger_number; i++) {
            Display_Sized(Egg_Danger_View[i], (int) (displaywidth / 9), (int) (displaywidth / 9));
            Egg_Danger_View[i].setY((-displayheight * 0.000f));
            Egg_Danger_View[i].setVisibility(View.INVISIBLE);
        }
        for (int i_medoc = 0; i_medoc < 3; i_medoc++) {
            Medoc_View[i_medoc] = findViewById(medoc_id[i_medoc]);
            Medoc_View[i_medoc].setBackgroundResource(R.drawable.medoc);
            Medoc_View[i_medoc].setVisibility(View.INVISIBLE);
            Display_Sized(Medoc_View[i_medoc], (int) (displaywidth / 8), (int) (displaywidth / 32));
        }

        // The single shell view comes from barre_id and is sized like the bombs.
        for (int i = 0; i < drop_number; i++) {
            shell_view[i] = findViewById(barre_id[i]);
            Display_Sized(shell_view[i], (int) (displaywidth / 9), (int) (displaywidth / 9));
            shell_view[i].setY((-displayheight * 0.000f));
        }
        // For each column this places a cannon, a splat image and a bomb explosion image. The
        // splat views share the shell columns' X values, so effects line up with the falling eggs.
        for (int i_canon = 0; i_canon < 4; i_canon++) {
            canon_view[i_canon] = findViewById(canon_id[i_canon]);
            Display_Sized(canon_view[i_canon], (int) (displaywidth / 4), (int) (displaywidth / 6));
            canon_view[i_canon].setX(X_Position_canon[i_canon]);
            omelette_view[i_canon] = findViewById(omelette_id[i_canon]);
            Display_Sized(omelette_view[i_canon], (int) (displaywidth / 8), (int) (displaywidth / 8));
            omelette_view[i_canon].setX(X_Position_shell[i_canon]);
            omelette_view[i_canon].setY(displayheight * -0.115f);
            omelette_danger_view[i_canon] = findViewById(omelette_danger_id[i_canon]);
            Display_Sized(omelette_danger_view[i_canon], (int) (displaywidth / 8), (int) (displaywidth / 8));
            omelette_danger_view[i_canon].setX(X_Position_shell[i_canon]);
            omelette_danger_view[i_canon].setY(displayheight * -0.115f);
            omelette_danger_view[i_canon].setBackgroundResource(R.drawable.omelette_explode);
        }
    }

    /**
     * Display sized.
     *
     * @param view   the view
     * @param Width  the width
     * @param Height the height
     */
    public void Display_Sized(View view, int Width, int Height) {

        // Writes straight into the existing LayoutParams. The size takes effect when the view is
        // next laid out.
        view.getLayoutParams().width = Width;
        view.getLayoutParams().height = Height;
    }

    /**
     * Life number reset.
     *
     * @param Life_Reset the life reset
     */
    public void life_number_reset(TextView Life_Reset) {

        // Shows the countdown and sets it to 3:29 for the first life.
        Life_Reset.setVisibility(View.VISIBLE);
        seconds = 29;
        munites = 3;
        if (Life_Number < 5) {
            Timer_60();
        }
    }

    /**
     * Method for make the hearth timer
     */
    public void Timer_60() {

        // Queues one tick a second after each call, but only while lives are below 5. second()
        // calls this again to continue the chain.
        if (Life_Number < 5) {
            handler_01.postDelayed(new Runnable() {
                public void run() {
                    second();
                }
            }, 1000);
        }
    }

    /**
     * Method for second when hearth timer
     */
    public void second() {

        // One countdown tick, traced: 3:29 counts down to "3 : 0", then becomes 2:59 and shows "2
        // : 58" on the next tick. Reaching 0:00 grants a life and restarts at 1:59. The first life
        // takes about 206 ticks and each later one about 118.
        TextView Text_Hearth_Time = findViewById(R.id.text_hearth_time);
        TextView Text_Hearth = findViewById(R.id.text_hearth);
        if (Life_Number < 5) {
            if (seconds > 0) {
                seconds = seconds - 1;
                Timer_60();
                Text_Hearth_Time.setText(Integer.toString(munites) + " : " + Integer.toString(seconds));
            }
            if (munites != 0 && seconds == 0) {
                munites = munites - 1;
                seconds = 59;
            }
            // Sets the life flag handled below and restarts the count at 1:59 for the next life.
            if (munites == 0 && seconds == 0 && true) {
                Life_Reset_Ok = true;
                munites = 1;
                seconds = 59;
            }
        }
        // Once lives reach 5 the timer hides, and Random_Animation may start a fresh countdown
        // after the next loss.
        if (Life_Number == 5) {
            Text_Hearth_Time.setVisibility(View.INVISIBLE);
            Life_All_Reset_Ok = false;
        }

        // The life is saved right away, so it is kept if the stage closes before the next tick.
        if (Life_Reset_Ok) {
            Life_Number = Life_Number + 1;
            edt.putInt("Life_Number", Life_Number);
            edt.apply();
            Text_Hearth.setText(Integer.toString(Life_Number));
            Life_Reset_Ok = false;
        }
    }


//********************** START TRANSMIT DATA ********************************

    public void onBackPressed() {
        // Saves lives and returns to MainActivity instead of the previous screen.
        super.onBackPressed();
        Intent intent = new Intent(this, MainActivity.class);
        edt.putInt("Life_Number", Life_Number);
        edt.apply();
        finish();
        startActivity(intent);
    }
//*****************************************NEWDIALOG******************************************************************

    /**
     * The type New dialog.
     */
    public class NewDialog {

        private Context context;

        /**
         * Newdialog.
         *
         * @param context the context
         */
        public void newdialog(Context context) {

            // Builds a single dialog whose mode comes from Game_Over and Game_won: intro when
            // neither is set, lost when only Game_Over is set, won when only Game_won is set. Each
            // mode sets up its own images and buttons.
            this.context = context;
            final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
            DisplayMetrics d_metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(d_metrics);
            float x_width = d_metrics.widthPixels / d_metrics.xdpi;

            alertDialog.setContentView(R.layout.alertdialog_14);
            LayoutInflater inflater = getLayoutInflater();
            View dialogView = inflater.inflate(R.layout.alertdialog_14, null);

            final Button Dialog_Start = dialogView.findViewById(R.id.dialog_start);
            final Button Dialog_ReStart = dialogView.findViewById(R.id.dialog_restart);
            final Button Dialog_Exit = dialogView.findViewById(R.id.dialog_exit);
            final ImageView Dialog_Min = dialogView.findViewById(R.id.dialog_score_min);
            final ImageView Dialog_Max = dialogView.findViewById(R.id.dialog_score_max);
            final ImageView Dialog_Separat = dialogView.findViewById(R.id.dialog_separation);
            final ImageView Dialog_Stage = dialogView.findViewById(R.id.dialog_stage);
            final TextView Text_Dialog_Min = dialogView.findViewById(R.id.text_score_min);
            final TextView Text_Dialog_Max = dialogView.findViewById(R.id.text_score_max);
            final TextView Text_Dialog_Hearth = dialogView.findViewById(R.id.dialog_hearth);
            final RelativeLayout relative_dialog_14 = dialogView.findViewById(R.id.layout_dialog_14);

            Dialog_Exit.getLayoutParams().width = (int) (displaywidth / 8);
            Dialog_Exit.getLayoutParams().height = (int) (displaywidth / 8);
            Dialog_Start.getLayoutParams().width = (int) (displaywidth / 8);
            Dialog_Start.getLayoutParams().height = (int) (displaywidth / 8);
            Dialog_ReStart.getLayoutParams().width = (int) (displaywidth / 8);
            Dialog_ReStart.getLayoutParams().height = (int) (displaywidth / 8);
            Dialog_Min.getLayoutParams().width = (int) (displaywidth / 8);
            Dialog_Min.getLayoutParams().height = (int) (displaywidth / 8);
            Dialog_Max.getLayoutParams().width = (int) (displaywidth / 8);
            Dialog_Max.getLayoutParams().height = (int) (displaywidth / 8);
            Dialog_Separat.getLayoutParams().width = (int) (displaywidth / 8);
            Dialog_Separat.getLayoutParams().height = (int) (displaywidth / 8);
            Dialog_Stage.getLayoutParams().width = (int) (displaywidth / 6);
            Dialog_Stage.getLayoutParams().height = (int) (displaywidth / 6);
            Text_Dialog_Min.setTextSize(10 * x_width);
            Text_Dialog_Max.setTextSize(10 * x_width);

            // Intro mode. With Egg_Max at 111 it shows 110, the number of shells that can be
            // caught, next to the 90 needed.
            if (!Game_Over && !Game_won) {
                Text_Dialog_Max.setText(Integer.toString(Egg_Max - 1));
                Text_Dialog_Min.setText(Integer.toString(Egg_Min));
                relative_dialog_14.setBackgroundResource(R.drawable.alrt_dial_14_back);
                Dialog_Separat.setBackgroundResource(R.drawable.separation);
            }
            // Lost mode. The heart pulses three times for 800 ms after 200 ms. At 3.2 s it
            // switches to the broken heart, but only if the round is still lost.
            if (Game_Over && !Game_won) {
                Text_Dialog_Max.setVisibility(View.INVISIBLE);
                Text_Dialog_Min.setVisibility(View.INVISIBLE);
                Dialog_Max.setVisibility(View.INVISIBLE);
                Dialog_Min.setVisibility(View.INVISIBLE);
                Dialog_Separat.getLayoutParams().width = (int) (displaywidth * 0.250f);
                Dialog_Separat.getLayoutParams().height = (int) (displaywidth * 0.250f);
                relative_dialog_14.setBackgroundResource(R.drawable.alrt_diag_1_over);
                Dialog_Separat.setBackgroundResource(R.drawable.hearth);
                image_zoom(Dialog_Separat, 1.05f, 1.01f, 200, 2, 800, false);
                handler_dialog_1.postDelayed(myRunnable_Dialog_1 = new Runnable() {
                    public void run() {
                        if (Game_Over && !Game_won) {
                            mp_brocken.start();
                            Dialog_Separat.clearAnimation();
                            image_zoom(Dialog_Separat, 1.1f, 1.01f, 20, 0, 1000, true);
                            Dialog_Separat.setBackgroundResource(R.drawable.hearth_brocken);
                        }
                    }
                }, 3200);
            }

            // Won mode. The won egg image is enlarged to half the width and rocks without end.
            if (!Game_Over && Game_won) {
                mp_cheer.start();
                Text_Dialog_Max.setVisibility(View.INVISIBLE);
                Text_Dialog_Min.setVisibility(View.INVISIBLE);
                relative_dialog_14.setBackgroundResource(R.drawable.alrt_dial_1_won);
                Dialog_Separat.setBackgroundResource(R.drawable.egg_won);
                image_move_animation (Dialog_Separat, ObjectAnimator.INFINITE, 200, -2, 10);
                Dialog_Separat.getLayoutParams().width = (int) (displaywidth / 2);
                Dialog_Separat.getLayoutParams().height = (int) (displaywidth / 2);
                Dialog_Max.setVisibility(View.INVISIBLE);
                Dialog_Min.setVisibility(View.INVISIBLE);
            }

            Text_Dialog_Hearth.setTextSize(10 * x_width);
            Text_Dialog_Hearth.getLayoutParams().width = (int) (displaywidth / 8);
            Text_Dialog_Hearth.getLayoutParams().height = (int) (displaywidth / 8);
            Text_Dialog_Hearth.setText(Integer.toString(Life_Number));

            // The dialog is 82% of the display wide and 42% tall.
            alertDialog.getWindow().setLayout((int) (displaywidth * 0.82f), (int) (displayheight * 0.42f));
            // Dismissing the dialog by back or by touching outside leaves the stage for
            // MainActivity and saves lives first.
            alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    Intent intent = new Intent(stage_14.this, MainActivity.class);
                    finish();
                    edt.putInt("Life_Number", Life_Number);
                    edt.apply();
                    stage_14.this.startActivity(intent);
                    dialogInterface.dismiss();
                }
            });
            // Only the intro's Start button begins play, by starting the cannons and the first
            // drop.
            if (!Game_Over && !Game_won) {
                Game_Over = false;
                Dialog_ReStart.setVisibility(View.INVISIBLE);
                Dialog_Start.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view_1) {

                        canon_animation();
                        objectAnimator_value();
                        alertDialog.dismiss();
                    }
                });
            }
            // Restart finishes this activity and opens a new stage_14, so all fields start again
            // from their initial values.
            if (Game_Over && !Game_won) {
                Dialog_Start.setVisibility(View.INVISIBLE);
                Dialog_ReStart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view_4) {
                        Intent intent = new Intent(stage_14.this, stage_14.class);
                        finish();
                        stage_14.this.startActivity(intent);
                        alertDialog.dismiss();
                    }
                });
            }
            // After a win, Start leads back to MainActivity rather than replaying the stage.
            if (!Game_Over && Game_won) {
                Dialog_ReStart.setVisibility(View.INVISIBLE);
                Dialog_Start.setVisibility(View.VISIBLE);
                Dialog_Start.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view_4) {
                        Intent intent = new Intent(stage_14.this, MainActivity.class);
                        finish();
                        stage_14.this.startActivity(intent);
                        alertDialog.dismiss();
                    }
                });
            }
            // Exit is wired in every mode. It saves lives and returns to MainActivity.
            Dialog_Exit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view_4) {
                    Intent intent = new Intent(stage_14.this, MainActivity.class);
                    finish();
                    edt.putInt("Life_Number", Life_Number);
                    edt.apply();
                    stage_14.this.startActivity(intent);
                    alertDialog.dismiss();
                }
            });
            // The inflated view becomes the dialog body before it is shown.
            alertDialog.setView(dialogView);
            alertDialog.show();
        }
    }

    //******************************MOTION_EVENT***************************************************************************

    /**
     * The type On swipe touch listener.
     */
    public class OnSwipeTouchListener implements View.OnTouchListener {

        private final GestureDetector gestureDetector;

        /**
         * Instantiates a new On swipe touch listener.
         *
         * @param context the context
         */
        public OnSwipeTouchListener(Context context) {
            // Feeds every touch event on the layout to a GestureDetector, which reports flings to
            // the listener below.
            gestureDetector = new GestureDetector(context, new GestureListener());
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return gestureDetector.onTouchEvent(event);
        }

        private final class GestureListener extends GestureDetector.SimpleOnGestureListener {

            private static final int SWIPE_DISTANCE_THRESHOLD = 100;
            private static final int SWIPE_VELOCITY_THRESHOLD = 100;

            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on the down event lets the detector receive the rest of the
                // gesture and report the fling.
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                boolean result = false;
                float distanceX = e2.getX() - e1.getX();
                float distanceY = e2.getY() - e1.getY();
                // A fling counts only if it is mostly horizontal, longer than 100 px and faster
                // than 100 px/s. For example, a drag of 150 px across and 40 px down at 800 px/s
                // moves one lane.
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

        /**
         * On swipe right.
         */
        public void onSwipeRight() {

            // The lane stops at 3, and the sound plays only when it changes. The three views are
            // re-aimed even at the edge.
            if (click_move < 3) {
                click_move = click_move + 1;
                mp_move_x.start();
            }
            move_Image_X(image_move);
            move_Image_X(Ovni_Person);
            move_Image_X(image_ovni_bottom);
        }

        /**
         * On swipe left.
         */
        public void onSwipeLeft() {

            // The lane stops at 0. This mirrors onSwipeRight, with the same re-aiming of the three
            // views.
            if (click_move > 0) {
                click_move = click_move - 1;
                mp_move_x.start();
            }
            move_Image_X(image_move);
            move_Image_X(Ovni_Person);
            move_Image_X(image_ovni_bottom);
        }
    }

    @Override
    public void onPause() {

        // Pausing holds the round until onResume: all falls pause, Score resets and the background
        // music is released; onResume creates it again.
        handler_dialog_1.removeCallbacks(myRunnable_Dialog_1);
        // Stopping the round here keeps listeners and handler steps from starting new drops while
        // the stage is hidden.
        super.onPause();
        stop_ok = true;
        Score = 0;
        // The animators exist only after the intro Start, so a pause before that skips them.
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
        // Releases every sound player created in onCreate, plus the current mp_explode.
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

        // The music player is created on each resume and released in onPause; it loops at 20%
        // volume.
        mp_back_1 = MediaPlayer.create(getApplicationContext(), R.raw.music_back_1);
        mp_back_1.setLooping(true);
        mp_back_1.setVolume(0.2f, 0.2f);
        mp_back_1.start();

        // A round that a pause held goes on where it stood; a won or lost one stays stopped.
        if (Game_Over == false && Game_won == false) {
            // stop_ok is cleared before the falls resume, so their listeners can start the next
            // drop again.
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

//*****************    Method for onRestoreInstanceState restoring data
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // Runs after onStart when the activity is recreated. It replaces the Life_Number that
        // onCreate read from preferences with the value saved in the bundle.
        Life_Number = savedInstanceState.getInt("Life_Number");
    }

//*****************    Method for onSaveInstanceState saving data
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves Life_Number so onRestoreInstanceState can read it back after recreation.
        outState.putInt("Life_Number", Life_Number);
        super.onSaveInstanceState(outState);
    }
}
