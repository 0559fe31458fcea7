/*
 * Runs one stage of an egg-catching game: eggs fall down one of four lanes, and the player swipes
 * a catcher left or right to catch good eggs and dodge danger eggs. Play starts from a dialog.
 * Each time the good egg's fall animation passes near the screen bottom, its update listener calls
 * Random_Animation, which picks the next lane, launches the next egg and counts down the eggs
 * left; each danger egg relaunches itself the same way. The per-frame listeners score catches,
 * spend a medicine on danger hits and splat missed eggs, while ovni_reset and Game_Over end the
 * round and reopen the dialog as a win or loss screen. Lives and the highest stage reached are
 * kept in the "Game_One" shared preferences, and a countdown adds back one life at a time while
 * there are fewer than five. The stop_ok flag is the shared switch that halts relaunches on a win,
 * a loss or a pause.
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
 * Holds all game state in fields shared by the animator listeners, the handlers and the dialog.
 * The Handlers are built during construction with no looper argument and the listeners are
 * animation callbacks, so all of this code runs on the main thread.
 */
public class stage_1 extends AppCompatActivity {

    /**
     * Score counts caught good eggs. Egg_Max is the number of eggs still to fall; it is shown on
     * the badge and lowered once per drop. seconds and munites drive the countdown that gives back
     * a life.
     */
    private int Score,Egg_Max,Egg_Min,seconds,munites;

    /**
     * drop_number and danger_number are static constants, so these instance arrays can be sized by
     * them even though the constants are declared further down.
     */
    private ObjectAnimator[] move_shell_Y = new ObjectAnimator[drop_number];
    /**
     * Fall distance for good eggs, set once in onCreate from the screen height; danger eggs fall
     * 1.1 times this distance in the same time.
     */
    private float move_shell_DeltaY;
    private ObjectAnimator image_move_x;
    /**
     * Signed translationX of the catcher for the current lane, recomputed by move_Image_X on each
     * lane change.
     */
    private float image_move_x_DeltaX;

    /**
     * The progress arrays hold each egg's latest animated translationY; danger_Y and shell_Y hold
     * that value plus the catcher offset, and the hit bands are tested against them.
     */
    private float[] progress_danger = new float[danger_number];
    private float[] danger_Y = new float[danger_number];
    private float[] progress_egg = new float[drop_number];
    private float[] shell_Y = new float[drop_number];

    /**
     * Left x of each of the four cannons and lanes, filled by size_view as fractions of the screen
     * width; X_Position_shell is indexed by lane number 0 to 3 for eggs and splats alike.
     */
    private float[] X_Position_canon = new float[4];
    private float[] X_Position_shell = new float[4];

    private ImageView image_move,PlusOrMoinsOne,image_ground,image_ovni_bottom;
    private ImageView[] Egg_Danger_View = new ImageView[danger_number];
    /**
     * The five medicine sprites. A danger hit fades out the one at the lowered Medoc_Number, so
     * they disappear from index 4 down to 0.
     */
    private ImageView[] Medoc_View = new ImageView[5];
    private ImageView Ovni_Person;
    private ImageView[] canon_view = new ImageView[4];
    private ImageView[] shell_view = new ImageView[4];
    /**
     * Splat sprites are indexed by lane, not by egg, so a splat always appears under the lane the
     * egg fell in.
     */
    private ImageView[] omelette_view = new ImageView[4];
    private ImageView[] omelette_danger_view = new ImageView[4];
    private ImageView Egg_Score,Egg_Score_Vierge;
    private ImageView Image_Spring;
    private TextView Text_health,Text_Hearth_Time,Text_Egg_Max,Text_Egg_score_max;
    private RelativeLayout relativeLayout,star_layout,Relative_Score;

    /**
     * One fall animator per danger egg; the fade objects next to it are rebuilt each time that egg
     * splats.
     */
    private ObjectAnimator[] Drop_egg_danger = new ObjectAnimator[danger_number];
    private Animation[] fadeOut_danger = new Animation[danger_number];
    private AnimationSet[] anim_fadout_danger = new AnimationSet[danger_number];

    /**
     * The score flags are cleared on a catch or hit, so an egg counts only once while it stays
     * inside the band for several frames. The omelette flags stop a second splat. Both are set
     * again when the egg is relaunched.
     */
    private boolean[] score_danger_ok = new boolean[danger_number];
    private boolean[] omelette_ok = new boolean[danger_number];
    private boolean[] omelette_danger_ok = new boolean[danger_number];
    private boolean[] height_danger_ok = new boolean[danger_number];
    private boolean[] width_danger_ok = new boolean[danger_number];
    private boolean[] height_danger_omlette = new boolean[danger_number];
    private boolean[] height_shell_ok = new boolean[drop_number];
    private boolean[] width_shell_ok = new boolean[drop_number];
    private boolean[] score_shell_ok = new boolean[drop_number];
    private boolean[] height_shell_omlette = new boolean[drop_number];

    /**
     * stop_ok halts relaunches and is set on a win, a loss or a pause. Game_won and Game_Over
     * choose the dialog layout. Life_All_Reset_Ok marks that the life countdown is already
     * running, so Random_Animation does not start a second chain.
     */
    private boolean first_listner = true,stop_ok = false,First_Stage_1 = true,Game_won = false,Game_Over = false,Life_Reset_Ok = false,Life_All_Reset_Ok = false;
    /**
     * Blink phase for Egg_Danger_View_Anim, flipped on each tick.
     */
    private boolean egg_danger_view_bool = true;

    /**
     * One MediaPlayer per sound. All are created in onCreate except mp_back_1, which onResume
     * creates.
     */
    private MediaPlayer mp_back_1 , mp_move_x , mp_drop_shell,mp_coin, mp_omelette,mp_blop,mp_blump,mp_stars,mp_game_over,mp_cheer,mp_brocken;

    private AdView mAdView;


    /**
     * danger_number sizes the danger arrays and loops, and also omelette_ok, Delay_move_shell_y
     * and Drop_Position_Int; drop_number sizes the other good-egg arrays.
     */
    final static int drop_number = 1;
    final static int danger_number = 3;

    /**
     * Static editor for the "Game_One" preferences, reused across methods. apply writes in the
     * background, so each call returns at once.
     */
    private static SharedPreferences.Editor edt;
    /**
     * click_move is the catcher lane, 0 to 3, starting at lane 2, and Medoc_Number is the number
     * of medicines left. -10 in Life_Number and stage_won is the default passed to getInt, so a
     * stage_won still at -10 after loading means nothing was saved yet.
     */
    private int click_move = 2,Medoc_Number = 5,Life_Number = -10,stage_won = -10;

    /**
     * Six egg skins; drop_shell picks one at random for every drop.
     */
    private int[] egg_color_id = {R.drawable.egg_s1_01,R.drawable.egg_s1_02,R.drawable.egg_s1_03,R.drawable.egg_s1_04,R.drawable.egg_s1_05,R.drawable.egg_s1_06};
    private int[] canon_id = {R.id.canon_1, R.id.canon_2, R.id.canon_3, R.id.canon_4};
    /**
     * A single entry, matching drop_number = 1, since size_view looks up one shell view per good
     * egg through this array.
     */
    private int[] barre_id = {R.id.barre_1};
    private int[] omelette_id = {R.id.barre_1_1, R.id.barre_2_1, R.id.barre_3_1, R.id.barre_4_1};
    private int[] omelette_danger_id = {R.id.barre_1_2, R.id.barre_2_2, R.id.barre_3_2, R.id.barre_4_2};
    private int[] image_egg_danger_id = {R.id.image_egg_danger_1, R.id.image_egg_danger_2, R.id.image_egg_danger_3,R.id.image_egg_danger_4,R.id.image_egg_danger_5, R.id.image_egg_danger_6};
    private int[] medoc_id = {R.id.image_medoc_1, R.id.image_medoc_2, R.id.image_medoc_3,R.id.image_medoc_4,R.id.image_medoc_5};
    /**
     * For good lane k, rando_danger_list_k lists the other three lanes, one per danger egg, so at
     * launch a danger egg never takes the lane the good egg was given; for example, good lane 2
     * uses {0,1,3}.
     */
    private int[] rando_danger_list_0 = {2,1,3};
    private int[] rando_danger_list_1 = {2,0,3};
    private int[] rando_danger_list_2 = {0,1,3};
    private int[] rando_danger_list_3 = {2,1,0};
    /**
     * Each position list is a permutation of the four lanes. Random_Animation picks a list at
     * random for each drop and indexes it with barre_number, which cycles 0 to 3. Example: rando 3
     * and barre_number 2 give position_list_4[2] = 0.
     */
    private int[] position_list_1 = {0,2,1,3};
    private int[] position_list_2 = {1,0,3,2};
    private int[] position_list_3 = {2,3,1,0};
    private int[] position_list_4 = {3,2,0,1};

    /**
     * rando selects the permutation list for the current drop.
     */
    private int rando = 0;
    /**
     * Starts at -1 so that the first increment in Random_Animation gives index 0.
     */
    private int barre_number = - 1 ;
    /**
     * rando_danger holds the current targets; rando_danger_preview keeps the lane each danger egg
     * actually launched in.
     */
    private int[] rando_danger = new int[danger_number];
    private int[] rando_danger_preview  = new int[danger_number];
    /**
     * Start delays in ms; only entry 0 is set, by objectAnimator_value.
     */
    private int[] Delay_move_shell_y = new int[danger_number];
    private int[] Drop_Position_Int = new int[danger_number];
    /**
     * Fall time in ms for every egg. It stays 0 until objectAnimator_value raises it to 4500, and
     * Random_Animation then shortens it.
     */
    private int Time_move_shell_y = 0;

    /**
     * One generator picks the egg skin; the other picks the lanes and the star layouts.
     */
    private SecureRandom random_color = new SecureRandom();
    private SecureRandom random = new SecureRandom();

    /**
     * Real screen size in pixels, set by size_view; nearly every size and position in the stage is
     * derived from these two values.
     */
    private float displayHeight;
    private float displayWidth;

    /**
     * Current lane of the catcher; the hit tests compare it with the egg lanes.
     */
    private int X_Image_Move;
    public int Image_One;
    public int Ovni_person_bottom;
    public int Ovni_person_bottom_rev;

    Runnable myRunnable_4;
    Runnable myRunnable_Dialog_1;

    /**
     * handler_4 posts the face reset and the win dialog, handler_01 the life countdown ticks, and
     * handler_dialog_1 the broken-heart swap.
     */
    final Handler handler_4 = new Handler();
    final Handler handler_01 = new Handler();
    final Handler handler_dialog_1 = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Loads the saved lives and stage progress. The write-back just below stores whatever
        // Life_Number now holds, which on a first run is the -10 default until the next block
        // replaces it with 5.
        SharedPreferences pref = getApplicationContext().getSharedPreferences("Game_One", MODE_PRIVATE);
        edt=pref.edit();

        Life_Number = pref.getInt("Life_Number", Life_Number);
        stage_won = pref.getInt("stage_won", stage_won);


        edt.putInt("Life_Number", Life_Number);
        edt.apply();

        // First run: with no saved stage, unlock stage 1 and grant five lives.
        if(stage_won == -10) {
            stage_won = 1;
            Life_Number = 5;
            edt.putInt("stage_won", stage_won); // Storing integer
            edt.putInt("Life_Number", Life_Number);
            edt.apply();
        }



        setContentView(R.layout.activity_stage_1);
        getSupportActionBar().hide();
        // Starts the mobile ads library with the app id and loads a banner into adView.
        MobileAds.initialize(this,
                "ca-app-pub-0000000000000000~0000000000");

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Screen width in inches (pixels divided by horizontal dpi), used to scale the text sizes.
        // For example, 1080 px at 400 dpi gives 2.7, so the badge text size is set to 10.8.
        float width_x = metrics.widthPixels / metrics.xdpi;

        // Egg_Max starts at 101 because Random_Animation lowers it before any check. The first
        // drop makes it 100, danger eggs join at 99, 70 and 60, and the drop that brings it to 0
        // ends the round.
        Score = 0;
        // Egg_Min is the target: the dialog shows it and ovni_reset wins the round when Score
        // reaches it.
        Egg_Max = 101;
        Egg_Min = 50;

        // Only the catch flags are primed here; drop_shell and Drop_Danger set them again for each
        // launch.
        for (int i = 0; i < drop_number; i++) {
            omelette_ok[i] = true;
        }

        for (int i = 0; i < danger_number; i++) {
            score_danger_ok[i] = true;
            omelette_danger_ok[i] = true;
            Egg_Danger_View[i] = findViewById(image_egg_danger_id[i]);
        }


        relativeLayout = findViewById(R.id.relative_1);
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


        //************* la fonction slide *************//
        relativeLayout.setOnTouchListener(new OnSwipeTouchListener(stage_1.this));


        // The players are created before play can start, since the listeners call start on them
        // directly.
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
        // Volume is set per channel, so the move sound plays at 0.5 on the left and 0.05 on the
        // right.
        mp_move_x.setVolume(0.50f, 0.05f);

        Text_Egg_Max.setTextSize(width_x * 4);
        Text_Egg_score_max.setTextSize(width_x * 4);
        // size_view must run before the next lines, because it fills displayWidth, displayHeight,
        // the lane positions and shell_view, which the fall distance and the catcher moves read.
        size_view();


        // Good eggs fall from their top position by the screen height minus the egg height.
        move_shell_DeltaY = (displayHeight - shell_view[0].getHeight());
        image_move_x_DeltaX =  ((displayWidth / 2) - (image_move.getLayoutParams().width));

        // Time_move_shell_y is still 0 here, so the move duration is 0 and the catcher, its rider
        // and its base snap to lane 2 before play.
        move_Image_X(image_move);
        move_Image_X(Ovni_Person);
        move_Image_X(image_ovni_bottom);

        // First_Stage_1 still holds its initial true here, so the stage opens on the intro dialog
        // and play begins from that dialog's start button.
        if(First_Stage_1 == true) {
            new NewDialog().newdialog(this);
        }

        if(First_Stage_1 == false) {
            canon_animation();
            objectAnimator_value();
        }
    }


    /**
     * Builds the fall animators and starts play; the intro dialog's start button calls it after
     * canon_animation. The animators only target translationY, and their update listeners are
     * attached later, on Random_Animation's first pass.
     */
    public void objectAnimator_value() {

        for (int i = 0; i < danger_number; i++) {
            // Danger eggs travel 10% further than good eggs in the same time, so they fall faster.
            Drop_egg_danger[i] = ObjectAnimator.ofFloat(Egg_Danger_View[i], "translationY", move_shell_DeltaY * 1.1f);
        }

        for (int j = 0; j < drop_number; j++) {
            move_shell_Y[j] = ObjectAnimator.ofFloat(shell_view[j], "translationY", move_shell_DeltaY);
        }

        // The fall time starts at 4500 ms. The guard only raises values below 2000, which covers
        // the initial 0.
        if (Time_move_shell_y < 2000) {
            Time_move_shell_y = 4500;
        }

        // Integer division: 4500 / 2000 gives a start delay of 2 ms.
        Delay_move_shell_y [0] = (Time_move_shell_y / 2000) ;

        // Starts the sprite blinking and the first good-egg drop; after this, Random_Animation
        // drives every later drop from the egg listener.
        Egg_Danger_View_Anim();
        Random_Animation(0);
    }

    /**
     * Launches the next good egg and advances the round. update_listner calls it each time the
     * falling egg passes 98% of displayHeight, and objectAnimator_value calls it once to begin.
     * Random_ID selects which egg drops; only 0 is ever passed.
     */
    public void Random_Animation(final int Random_ID) {

        // Starts the life countdown once per stretch with fewer than five lives; second() clears
        // Life_All_Reset_Ok when the lives reach 5 again.
        if(Life_Number < 5 && Life_All_Reset_Ok !=true) {
            life_number_reset(Text_Hearth_Time);
            Life_All_Reset_Ok = true;
        }




        // Speeds up by 25 ms per drop until 3500 ms: from 4500, that floor is reached after 40
        // drops and the time then stays there.
        if (Time_move_shell_y > 3500) {
            Time_move_shell_y -= 25;
        }

        // The animator is cancelled before it is restarted, because this method runs from inside
        // its own update callback. removeAllListeners clears Animator listeners, not the update
        // listener added by update_listner, so that listener stays attached across drops.
        move_shell_Y[0].cancel();
        move_shell_Y[0].removeAllListeners();

        if (stop_ok == false) {

            // rando picks one of the four permutations while barre_number walks 0, 1, 2, 3 and
            // wraps, so each step reads its lane from a freshly chosen list.
            rando = random.nextInt(4);

            if (barre_number == 3) {
                barre_number = -1;
            }

            barre_number++;


            for (int j = 0; j < drop_number; j++) {

                switch (rando) {
                    case 0:
                        Drop_Position_Int[j] = position_list_1[barre_number];
                        break;
                    case 1:
                        Drop_Position_Int[j] = position_list_2[barre_number];
                        break;
                    case 2:
                        Drop_Position_Int[j] = position_list_3[barre_number];
                        break;
                    case 3:
                        Drop_Position_Int[j] = position_list_4[barre_number];
                        break;
                }
            }

            for (int j = 0; j < danger_number; j++) {

                // The danger targets follow the lane just chosen for egg 0.
                switch (Drop_Position_Int[0]) {
                    case 0:
                        rando_danger[j] = rando_danger_list_0[j];
                        break;
                    case 1:
                        rando_danger[j] = rando_danger_list_1[j];
                        break;
                    case 2:
                        rando_danger[j] = rando_danger_list_2[j];
                        break;
                    case 3:
                        rando_danger[j] = rando_danger_list_3[j];
                        break;
                }
            }

            if (Random_ID == 0) {

                drop_shell(0);

            }

            // Listeners are attached on the first pass only; after that, the same animators are
            // reused and restarted.
            if (first_listner == true) {
                update_listner(0);
                Update_Danger_Anim(0);
                Update_Danger_Anim(1);
                Update_Danger_Anim(2);

                first_listner = false;
            }

            // One egg is spent per drop. The checks below recolor the badge at 50 and at 10, end
            // the round at 0, and bring in danger eggs 0, 1 and 2 at 99, 70 and 60; each danger
            // egg then relaunches itself through its own listener.
            Egg_Max -= 1;

            if (Egg_Max == 50) {
                Text_Egg_score_max.setBackgroundResource(R.drawable.egg_score_max_red);
            }

            if (Egg_Max == 10) {
                Text_Egg_score_max.setBackgroundResource(R.drawable.egg_score_max_black);
            }

            if (Egg_Max == 0) {
                Text_Egg_score_max.setBackgroundResource(R.drawable.egg_score_max_brocken);
                Game_Over();
            }

            if (Egg_Max == 99) {
                Drop_Danger(0);
                Egg_Danger_View[0].setVisibility(View.VISIBLE);
            }

            if (Egg_Max == 70) {
                Egg_Danger_View[1].setVisibility(View.VISIBLE);
                Drop_Danger(1);
            }

            if (Egg_Max == 60) {
                Drop_Danger(2);
                Egg_Danger_View[2].setVisibility(View.VISIBLE);
            }


        }
    }

    /**
     * Relaunches danger egg Random_D_ID after it has fallen past the bottom; its update listener
     * calls this. The target lane is recomputed from the good egg's current lane, so the
     * relaunched egg avoids the lane the good egg is using now.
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
                }
            }

            Drop_Danger(Random_D_ID);
        }

    }

    /**
     * Places good egg shell_id in the lane Random_Animation chose, gives it a random skin and
     * starts its fall, so Drop_Position_Int must already be set. The start delay adds a quarter of
     * the fall time per egg index, which is 0 for the single egg. Resetting omelette_ok and
     * score_shell_ok re-arms the catch and splat tests for the new egg.
     */
    public void drop_shell(final int shell_id ) {

        mp_drop_shell.start();

        shell_view[shell_id].setVisibility(View.VISIBLE);

        int rando_color = random_color.nextInt(6);

        shell_view[shell_id].setBackgroundResource(egg_color_id[rando_color]);
        shell_view[shell_id].setX(X_Position_shell[Drop_Position_Int[shell_id]]);
        move_shell_Y[shell_id].setStartDelay(Delay_move_shell_y[shell_id] + ((Time_move_shell_y / 4) * shell_id));
        move_shell_Y[shell_id].setDuration(Time_move_shell_y);
        move_shell_Y[shell_id].start();

        omelette_ok[shell_id] = true;
        score_shell_ok[shell_id] = true;

    }

    /**
     * Launches danger egg shell_id from the top of its lane. rando_danger_preview keeps the lane
     * used at launch, so the listener tests where this egg really falls even after
     * Random_Animation rewrites rando_danger. Example: an egg 1 launched while the good lane is 0
     * gets lane 1 and keeps it for the whole fall.
     */
    public void Drop_Danger(final int shell_id) {

        omelette_danger_ok[shell_id] = true;
        score_danger_ok[shell_id] = true;

        int Delay_Danger = 0;
        rando_danger_preview[shell_id] = rando_danger[shell_id];
        Egg_Danger_View[shell_id].setX(X_Position_shell[rando_danger_preview[shell_id]]);
        Egg_Danger_View[shell_id].setVisibility(View.VISIBLE);
        Drop_egg_danger[shell_id].setDuration(Time_move_shell_y);
        Drop_egg_danger[shell_id].setStartDelay(Delay_Danger);
        Drop_egg_danger[shell_id].start();
    }


    /**
     * Attaches the per-frame logic for good egg shell_id: relaunching at the bottom, the catch,
     * the splat and the score labels.
     */
    public void update_listner(final int shell_id) {

        // The offset is the egg height minus the catcher's top y. Example: an egg of 120 px and a
        // catcher top at 1400 px give -1280, so the catch band covers animated values from 1320 to
        // 1380.
        final float catcher_offset = (shell_view[shell_id].getHeight() - image_move.getY());

        move_shell_Y[shell_id].addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator anim_egg) {

                progress_egg[shell_id] = (float) anim_egg.getAnimatedValue();

                // Past 98% of the screen height the egg counts as gone: the +1 sprite is hidden
                // and the next drop starts.
                if (progress_egg[shell_id] > (displayHeight * 0.98f)) {

                    PlusOrMoinsOne.setVisibility(View.INVISIBLE);
                    if (stop_ok == false) {
                        Random_Animation(shell_id);
                        progress_egg[shell_id] = 0; // the next egg starts at the top, not at the last egg's height
                    }
                }

                // catcher_offset is captured once, when the listener is attached, so shell_Y is the egg's
                // travel shifted by a constant. The catch band is 40–100 and the splat band
                // 140–320 in this shifted value.
                shell_Y[shell_id] = progress_egg[shell_id] + catcher_offset;

                height_shell_ok[shell_id] = (shell_Y[shell_id] > 40 && shell_Y[shell_id] < 100);
                // The lane test compares lane numbers, not pixels, so a catch needs the catcher's
                // lane to equal the egg's lane while the egg is inside the band.
                width_shell_ok[shell_id] = (X_Image_Move == Drop_Position_Int[shell_id]);

                height_shell_omlette[shell_id] = (shell_Y[shell_id] > 140 && shell_Y[shell_id] < 320);

                // score_shell_ok turns false on the first frame inside the band, so the egg scores
                // once. Since the splat test also needs this flag, a caught egg never splats.
                if (height_shell_ok[shell_id] && width_shell_ok[shell_id] && score_shell_ok[shell_id]) {

                    Score++;
                    score_shell_ok[shell_id] = false;
                    shell_view[shell_id].setVisibility(View.INVISIBLE);

                    PlusOrMoinsOne.setBackgroundResource(R.drawable.plus_one);
                    PlusOrMoinsOne.setX(image_move.getX());
                    // The score egg fills in as the score rises: alpha 0.02 per egg reaches 1.0 at
                    // the target of 50.
                    Egg_Score.setAlpha(Score * 0.02f);
                    fade_anim(PlusOrMoinsOne, 500, 230, 0);

                    Ovni_Person.setBackgroundResource(R.drawable.ovni_person_happy);
                    image_zoom(Ovni_Person, 1f, 0.8f, 100, 0, 1000, false);
                    image_zoom(image_move, 1f, 0.8f, 100, 0, 1000, false);

                    // ovni_reset runs the win check, so it must come after Score++.
                    ovni_reset();
                    mp_coin.start();
                    mp_blop.start();

                }

                // An uncaught egg that reaches the 140–320 band splats once; drop_shell re-arms
                // omelette_ok for the next egg.
                if (height_shell_omlette[shell_id] && score_shell_ok[shell_id] && omelette_ok[shell_id]) {

                    omelette_anim(shell_id);
                    omelette_ok[shell_id] = false;
                }

                // The labels are rewritten on every frame. A score below 10 gets two leading
                // spaces, so "  7/50" lines up with "12/50".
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
     * Called after every catch and every danger hit. It restores the normal face after 600 ms
     * while medicines remain, ends the round as lost when none remain, and ends it as won when
     * Score equals Egg_Min. The win test is an equality, so it fires on the very catch that
     * reaches 50.
     */
    public void ovni_reset() {

        if (Medoc_Number > 0) {

            handler_4.postDelayed(myRunnable_4  = new Runnable() {
                public void run() {

                    if (stop_ok != true) {
                        Ovni_Person.setBackgroundResource(R.drawable.ovni_person);

                    }
                }
            }, 600);
        }

        if (Medoc_Number == 0 ) {
            Game_Over();
        }

        if (Score == Egg_Min) {

            // Falling danger eggs are cancelled and hidden, so nothing can hit the catcher during
            // the celebration.
            for (int i = 0; i < danger_number; i++) {
                Drop_egg_danger[i].cancel();
                Egg_Danger_View[i].setVisibility(View.INVISIBLE);
            }

            Confetti_explosion();
            Ovni_Person.setBackgroundResource(R.drawable.ovni_person_happy);
            stop_ok = true;
            First_Stage_1 = false;

            Game_won = true;
            // stage_won only ever rises, so replaying this stage after later stages are unlocked
            // keeps the higher value.
            if(stage_won < 2) {
                stage_won = 2;
                edt.putInt("stage_won", stage_won); // Storing integer
                edt.apply();
            }

            // The win dialog opens 5 s later, while the star animations started by
            // Confetti_explosion are still running.
            handler_4.postDelayed(new Runnable() {
                public void run() {

                    new NewDialog().newdialog(stage_1.this);


                }

            }, 5000);
        }
    }

    /**
     * Attaches the per-frame logic for danger egg i_value: relaunching at the bottom, a hit on the
     * catcher, and a splat when the egg is missed.
     */
    public void Update_Danger_Anim(final int i_value) {

        // Same offset rule as for the good egg, using the danger sprite's height.
        final float catcher_offset = (Egg_Danger_View[i_value].getHeight() - image_move.getY());

        Drop_egg_danger[i_value].addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator anim_danger) {

                // Once stopped, all danger progress is forced to 0, so no egg can cross the
                // relaunch threshold. The hit bands then depend on catcher_offset alone.
                if(stop_ok != true) {
                    progress_danger[i_value] = (float) anim_danger.getAnimatedValue();
                }
                else
                {
                    for (int i = 0; i < danger_number; i++) {
                            progress_danger[i] = 0;
                    }
                }

                danger_Y[i_value] = progress_danger[i_value] + catcher_offset;

                height_danger_ok[i_value] = (danger_Y[i_value] > 40 && danger_Y[i_value] < 100);
                // The lane test uses the lane captured at launch, not the current rando_danger.
                width_danger_ok[i_value] = (X_Image_Move == rando_danger_preview[i_value]);
                height_danger_omlette[i_value] = (danger_Y[i_value] > 140 && danger_Y[i_value] < 320);


                // Past 98% of the screen height, Random_Danger_Animation restarts this same
                // animator from the top of a new lane.
                if (progress_danger[i_value] > (displayHeight * 0.98f)) {
                            PlusOrMoinsOne.setVisibility(View.INVISIBLE);
                    if (stop_ok == false) {
                        Random_Danger_Animation(i_value);
                    }
                }


                // A hit costs one medicine, and the flags are cleared first so later frames in the
                // band do nothing. Medoc_Number is lowered before it is used as an index, so from
                // 5 the first hit fades Medoc_View[4] and the fifth fades Medoc_View[0], after
                // which ovni_reset ends the round. The update listener survives
                // removeAllListeners, so the hidden egg still falls on to its relaunch.
                if (height_danger_ok[i_value] && width_danger_ok[i_value] && score_danger_ok[i_value]) {

                    Drop_egg_danger[i_value].removeAllListeners();

                    Egg_Danger_View[i_value].setVisibility(View.INVISIBLE);

                    omelette_danger_ok[i_value] = false;
                    score_danger_ok[i_value] = false;
                    Ovni_Person.setBackgroundResource(R.drawable.ovni_person_danger);

                    if (Medoc_Number > 0) {
                        Medoc_Number -= 1;
                        fade_anim(Medoc_View[Medoc_Number], 1000, 0, 0);
                    }

                    ovni_reset();

                    PlusOrMoinsOne.setBackgroundResource(R.drawable.medoc_moins);
                    PlusOrMoinsOne.setX(image_move.getX());
                    PlusOrMoinsOne.setVisibility(View.VISIBLE);
                    fade_anim(PlusOrMoinsOne, 1000, 200, 0);

                    image_zoom(image_move, 1f, 0.8f, 100, 0, 1000, false);
                    image_zoom(Ovni_Person, 1f, 0.8f, 100, 0, 1000, false);
                    mp_blump.start();



                }



                // A missed danger egg splats in its launch lane and is hidden. score_danger_ok
                // stays true, so only omelette_danger_ok blocks a second splat. The splat fades
                // over 700 ms and stays at alpha 0 through fill-after.
                if (height_danger_omlette[i_value] && score_danger_ok[i_value] && omelette_danger_ok[i_value]) {

                    Drop_egg_danger[i_value].removeAllListeners();

                    omelette_danger_view[rando_danger_preview[i_value]].clearAnimation();
                    Egg_Danger_View[i_value].setVisibility(View.INVISIBLE);
                    omelette_danger_ok[i_value] = false;
                    mp_omelette.start();

                    omelette_danger_view[rando_danger_preview[i_value]].setVisibility(View.VISIBLE);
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
     * Shows the splat in the good egg's lane and hides the egg. clearAnimation comes first, so a
     * new fade restarts on a splat view that still holds the previous one. Fill-after keeps the
     * splat transparent after 700 ms until the next splat in that lane.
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
     * Makes view visible, then fades it from opaque to transparent over Duration ms after a wait
     * of Delay ms, repeated Repeat extra times. Fill-after leaves it transparent while its
     * visibility stays VISIBLE. Example: the +1 sprite waits 230 ms, then fades over 500 ms.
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
     * Animates view to the x offset of lane click_move and records that lane in X_Image_Move.
     * Every view uses the catcher's width, so the catcher, its rider and its base land at the same
     * offsets. On a 1080 px screen with a 216 px catcher, half the width minus 216 is 324, giving
     * -324, -113, 113 and 324 for lanes 0 to 3 after truncation to int.
     */
    public void move_Image_X(View view) {

        switch (click_move) {
            case 0:
                image_move_x_DeltaX = (int) (((-displayWidth / 2) + (image_move.getLayoutParams().width)) * 1);
                X_Image_Move = 0;
                break;
            case 1:
                image_move_x_DeltaX = (int) (((-displayWidth / 2) + (image_move.getLayoutParams().width)) * 0.35);
                X_Image_Move = 1;
                break;
            case 2:
                image_move_x_DeltaX = (int) (((displayWidth / 2) - (image_move.getLayoutParams().width)) * 0.35);
                X_Image_Move = 2;
                break;
            case 3:
                image_move_x_DeltaX = (int) (((displayWidth / 2) - (image_move.getLayoutParams().width)) * 1);
                X_Image_Move = 3;
                break;
        }

        image_move_x = ObjectAnimator.ofFloat(view, "translationX", image_move_x_DeltaX);
        // The move time is the fall time divided by 500: 9 ms at 4500, 7 ms at 3500, and 0 before
        // play starts.
        image_move_x.setDuration((Time_move_shell_y / 500));
        image_move_x.setStartDelay(0);
        image_move_x.start();
    }

    /**
     * Rocks the four cannons forever on rotationX. Start delays of 800 to 1100 ms and durations of
     * 800 to 1400 ms rise with the index, which keeps the cannons out of step.
     */
    public void canon_animation() {
        for (int j = 0; j < 4; j++) {
            ObjectAnimator animation = ObjectAnimator.ofFloat(canon_view[j], "rotationX", -10, 0);
            animation.setStartDelay((j * 100) + 800);
            animation.setDuration((j * 200) + 800);
            animation.setRepeatCount(ObjectAnimator.INFINITE);
            animation.setInterpolator(new LinearInterpolator());
            animation.start();
        }
    }

    /**
     * Swings view on rotationX between the two angles once per second, after a start delay,
     * repeating Repeat extra times; callers pass INFINITE for the idle wobbles.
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
     * Scales view from full size to X_value by Y_value over Duration ms, pivoting on the middle of
     * its bottom edge so it stays on its base. With 1 and 0.8, a catch or hit keeps the width and
     * drops the height to 80%; with fill-after false the view snaps back afterwards.
     */
    public void image_zoom(View view, float X_value, float Y_value, int Delay, int Repeat, int Duration, boolean fillafter) {

        view.clearAnimation();

        ScaleAnimation scal = new ScaleAnimation(1, X_value, 1, Y_value, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1);
        scal.setDuration(Duration);
        scal.setStartOffset(Delay);
        scal.setRepeatCount(Repeat);

        scal.setInterpolator(new LinearInterpolator());
        scal.setFillAfter(fillafter);
        view.setAnimation(scal);
    }

    /**
     * Toggles the danger-egg and bottom sprites every Time_move_shell_y / 10 ms: 450 ms at 4500,
     * 350 ms at 3500. objectAnimator_value starts it once the fall time is set. It stops
     * rescheduling once stop_ok is true, which is checked before each post.
     */
    public void Egg_Danger_View_Anim() {

        Handler handler_view = new Handler();

        if(stop_ok != true) {

            handler_view.postDelayed(new Runnable() {
                public void run() {
                    // The danger skins and the bottom sprite swap together, so all danger eggs
                    // blink in phase with the base.
                    if (egg_danger_view_bool == true) {
                        for (int i = 0; i < danger_number; i++) {
                            Egg_Danger_View[i].setBackgroundResource(R.drawable.egg_danger_1_1);
                        }

                        image_ovni_bottom.setBackgroundResource(R.drawable.ovni_person_bottom_rev_green);

                        egg_danger_view_bool = false;
                    } else {
                        for (int i = 0; i < danger_number; i++) {
                            Egg_Danger_View[i].setBackgroundResource(R.drawable.egg_danger_1);
                        }

                        image_ovni_bottom.setBackgroundResource(R.drawable.ovni_person_bottom_green);

                        egg_danger_view_bool = true;
                    }
                    Egg_Danger_View_Anim();
                }
            }, (Time_move_shell_y / 10));
        }
    }

    /**
     * Celebrates a win. The score egg swells to 1.5 by 3 and keeps that size, and 100 star views
     * are added to star_layout on grid points spaced 60 px by 70 px from (W/8, H/10). Each star
     * scales from 0.2 to 3.5 three times, with start offsets running from 1100 ms for the first
     * star down to 110 ms for the last, so the later stars start first.
     */
    public void Confetti_explosion() {

        mp_stars.start();

        Egg_Score_Vierge.setVisibility(View.VISIBLE);
        Egg_Score_Vierge.setBackgroundResource(R.drawable.star_4);
        image_zoom(Egg_Score_Vierge, 1.5f, 3f, 300, 0, 1500, true);

        float star_dimen;
        int[] star_ID = {R.drawable.star_4, R.drawable.star_5, R.drawable.star_6};

        ImageView[] confetti = new ImageView[100];

        for (int i = 0; i < 100; i++) {

            // A divisor of 20 to 49 gives stars between 54 and 22 px wide on a 1080 px screen.
            star_dimen = 20 + random.nextInt(30);

            confetti[i] = new ImageView(this);
            confetti[i].setBackgroundResource(star_ID[random.nextInt(3)]);
            confetti[i].setLayoutParams(new RelativeLayout.LayoutParams((int) (displayWidth / star_dimen), (int) (displayWidth / star_dimen)));
            confetti[i].setX((displayWidth / 8 + random.nextInt(10) * 60));
            confetti[i].setY((displayHeight / 10 + random.nextInt(10) * 70));

            star_layout.addView(confetti[i]);

            ScaleAnimation scal = new ScaleAnimation(0.2f, 3.5f, 0.2f, 3.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scal.setDuration(3500);
            scal.setStartOffset(1100 - (i * 10));
            scal.setRepeatCount(2);
            scal.setInterpolator(new LinearInterpolator());
            scal.setFillAfter(true);
            confetti[i].setAnimation(scal);
        }


    }

    /**
     * Ends the round as lost; Random_Animation calls it when no eggs remain and ovni_reset when
     * the medicines run out. It stops every fall, sets the stop and end flags, takes one life if
     * any remain and saves it, then shows the loss dialog.
     */
    public void Game_Over() {

        boolean Life_Over_Check = Life_Number > 0;

        for (int i = 0; i < danger_number; i++) {
            Drop_egg_danger[i].cancel();
        }

        for (int j = 0; j < drop_number; j++) {
            move_shell_Y[j].cancel();
        }

        mp_game_over.start();
        stop_ok = true;
        Game_Over = true;
        First_Stage_1 = false;

        if(Life_Number > 0 && Life_Over_Check == true) {

            // With 3 lives a loss stores 2. At 0 nothing is taken, and the dialog then hides both
            // start and restart.
            Life_Number--;

            SharedPreferences pref = getApplicationContext().getSharedPreferences("Game_One", MODE_PRIVATE);
            edt=pref.edit();
            edt.putInt("Life_Number", Life_Number); // Storing integer
            edt.apply();

        }

        new NewDialog().newdialog(this);

        Ovni_Person.setBackgroundResource(R.drawable.ovni_person_over);
    }

    /**
     * Lays out the stage for the screen's real pixel size: random background stars, lane
     * positions, margins and view sizes as fractions of the width or height, the idle wobbles, and
     * the lookup of the medicine, egg, cannon and splat views. It must run before anything reads
     * displayWidth, the lane arrays or shell_view.
     */
    public void size_view() {

        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        // getRealSize reports the full display, including the areas under the system bars.
        display.getRealSize(size);

        displayWidth = size.x;
        displayHeight = size.y;
        float star_dimen;

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        float width_x = metrics.widthPixels / metrics.xdpi;


        int[] star_ID = new int[3];
        star_ID[0] =R.drawable.star_1;
        star_ID[1] =R.drawable.star_2;
        star_ID[2] =R.drawable.star_3;
        ImageView[] star = new ImageView[35];

        // 35 stars of width W/25 to W/54. Their x spans 1% to 93.4% of the width in 1.1% steps,
        // and their y spans 12% to 96% of the height in 1% steps.
        for (int i =0; i< 35; i++) {

            star_dimen = 25 + random.nextInt(30);
            star[i] = new ImageView(this);
            star[i].setBackgroundResource(star_ID[random.nextInt(3)]);
            star[i].setLayoutParams(new RelativeLayout.LayoutParams((int) (displayWidth / star_dimen), (int) (displayWidth / star_dimen)));
            star[i].setX(displayWidth * (0.01f + (0.011f * random.nextInt(85))));
            star[i].setY(displayHeight * (0.12f + (0.01f * random.nextInt(85))));
            star_layout.addView(star[i]);
        }

        X_Position_canon[0] = displayWidth * 0.080f;
        X_Position_canon[1] = displayWidth * 0.270f;
        X_Position_canon[2] = displayWidth * 0.465f;
        X_Position_canon[3] = displayWidth * 0.655f;

        // Lane positions: on a 1080 px screen, the eggs and splats sit at about 157, 367, 589 and
        // 794 px.
        X_Position_shell[0] = displayWidth * 0.145f;
        X_Position_shell[1] = displayWidth * 0.340f;
        X_Position_shell[2] = displayWidth * 0.545f;
        X_Position_shell[3] = displayWidth * 0.735f;

        Text_health.setTextSize(width_x * 8);
        Text_health.setText(Integer.toString(Life_Number));
        Text_Hearth_Time.setTextSize(width_x * 5);
        Text_Hearth_Time.setVisibility(View.INVISIBLE);

        // Bottom margins of 20.3%, 15% and 5% of the height for the catcher, its base and the
        // ground.
        ViewGroup.MarginLayoutParams Margin_move = (ViewGroup.MarginLayoutParams) image_move.getLayoutParams();
        Margin_move.setMargins(Margin_move.leftMargin, Margin_move.topMargin, Margin_move.rightMargin, (int) (displayHeight * 0.203f));

        ViewGroup.MarginLayoutParams Margin_Text_Egg_Max = (ViewGroup.MarginLayoutParams) Text_Egg_Max.getLayoutParams();
        Margin_Text_Egg_Max.setMargins(Margin_Text_Egg_Max.leftMargin, (int) (displayHeight * 0.01f), Margin_Text_Egg_Max.rightMargin, Margin_Text_Egg_Max.bottomMargin);

        ViewGroup.MarginLayoutParams Margin_image_ovni_bottom = (ViewGroup.MarginLayoutParams) image_ovni_bottom.getLayoutParams();
        Margin_image_ovni_bottom.setMargins(Margin_image_ovni_bottom.leftMargin, Margin_image_ovni_bottom.topMargin, Margin_image_ovni_bottom.rightMargin, (int) (displayHeight * 0.150f));

        ViewGroup.MarginLayoutParams Margin_image_ground = (ViewGroup.MarginLayoutParams) image_ground.getLayoutParams();
        Margin_image_ground.setMargins(Margin_image_ground.leftMargin, Margin_image_ground.topMargin, Margin_image_ground.rightMargin, (int) (displayHeight * 0.05f));


        Display_Sized(Text_Egg_score_max, (int) (displayWidth / 10), (int) (displayWidth / 10));
        // The catcher, its rider and its base are a fifth of the width, 216 px on a 1080 px
        // screen; move_Image_X later reads this width back.
        Display_Sized(image_move, (int) (displayWidth / 5), (int) (displayWidth / 5));
        Display_Sized(image_ovni_bottom, (int) (displayWidth / 5), (int) (displayWidth / 5));
        Display_Sized(Ovni_Person, (int) (displayWidth / 5), (int) (displayWidth / 5));
        Display_Sized(image_ground, (int) displayWidth, (int) (displayHeight / 3.5f));
        Display_Sized(Text_health, (int) (displayWidth / 9), (int) (displayWidth / 9));
        Display_Sized(Text_Hearth_Time, (int) (displayWidth / 9), (int) (displayWidth / 16));
        Display_Sized(PlusOrMoinsOne, (int) (displayWidth / 9), (int) (displayWidth / 9));
        Display_Sized(Egg_Score_Vierge, (int) (displayWidth / 12), (int) (displayWidth / 12));

        Display_Sized(Egg_Score, (int) (displayWidth / 7), (int) (displayWidth / 7));
        Display_Sized(Image_Spring, (int) (displayWidth / 10), (int) (displayWidth / 10));
        Display_Sized(Relative_Score, (int) (displayWidth / 8), (int) (displayWidth / 6));


        Ovni_Person.setX(displayWidth * 0.150f);

        image_move_animation(Ovni_Person, ObjectAnimator.INFINITE, 500, 10, -10);
        image_move_animation(Image_Spring, ObjectAnimator.INFINITE, 500, 20, -20);
        image_move_animation(Text_Egg_score_max, ObjectAnimator.INFINITE, 1500, 20, -20);

        // Shifts the +1/-1 sprite up by 20% of the height; catches and hits only move its x.
        PlusOrMoinsOne.setY(-displayHeight * 0.200f);

        // Danger eggs start hidden at their layout y; Random_Animation shows each one when its
        // turn comes.
        for (int i = 0; i < danger_number; i++) {

            Display_Sized(Egg_Danger_View[i], (int) (displayWidth / 9), (int) (displayWidth / 9));
            Egg_Danger_View[i].setY(-displayHeight * 0.000f);
            Egg_Danger_View[i].setVisibility(View.INVISIBLE);

        }

        for (int i = 0; i < 5; i++) {

            Medoc_View[i] = findViewById(medoc_id[i]);
            Display_Sized(Medoc_View[i], (int) (displayWidth / 8), (int) (displayWidth / 32));

        }

        // One good-egg view per drop_number, looked up through barre_id.
        for (int i = 0; i < drop_number; i++) {

            shell_view[i] = findViewById(barre_id[i]);
            Display_Sized(shell_view[i], (int) (displayWidth / 9), (int) (displayWidth / 9));
            shell_view[i].setY(-displayHeight * 0.000f);
        }

        // The splat views share the lane x positions of the eggs and are lifted by 11.5% of the
        // height.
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

        }
    }

    /**
     * Writes the size into the view's existing LayoutParams object instead of setting new ones.
     */
    public void Display_Sized(View view, int Width, int Height) {

        view.getLayoutParams().width = Width;
        view.getLayoutParams().height = Height;

    }


    /**
     * Shows the countdown label and starts a 3:29 countdown toward the next life; only
     * Random_Animation calls it, once per stretch with fewer than five lives.
     */
    public void life_number_reset(TextView textView) {

        textView.setVisibility(View.VISIBLE);
        seconds = 29;
        munites = 3;

        if(Life_Number < 5) {
            Timer_60();
        }
    }

    /**
     * Schedules one call to second() 1 s later while there are fewer than five lives; second()
     * calls back here after each decrement, which forms a chain of 1 s ticks.
     */
    public void Timer_60() {

        if(Life_Number < 5 ) {
            handler_01.postDelayed(new Runnable() {

                public void run() {

                    second();
                }

            }, 1000);
        }

    }

    /**
     * One countdown tick. From 3:29 the label steps down every second and rolls to 2:59, 1:59 and
     * 0:59 as the seconds reach 0, so a life arrives after 29 + 3 × 59 = 206 ticks, and the timer
     * restarts at 3:29. The next tick is posted before the life is added, so the tick after the
     * fifth life sees 5, hides the label, stops and clears Life_All_Reset_Ok.
     */
    public void second() {

        TextView Text_Hearth_Time = findViewById(R.id.text_hearth_time);
        TextView Text_Hearth = findViewById(R.id.text_hearth);

        if(Life_Number < 5 ) {
            if(seconds > 0) {
                seconds--;
                Timer_60();
                // The seconds are not zero-padded, so the label reads, for example, "3 : 5".
                Text_Hearth_Time.setText(Integer.toString(munites) + " : " + Integer.toString(seconds));
            }

            if(munites != 0 && seconds == 0) {
                munites -- ;
                seconds = 59;
            }

            if(munites == 0 && seconds == 0) {

                Life_Reset_Ok = true;
                munites = 3;
                seconds = 29;
            }
        }

        if (Life_Number == 5) {
            Text_Hearth_Time.setVisibility(View.INVISIBLE);
            Life_All_Reset_Ok = false;

        }

        // Each life earned is saved at once and shown on the heart label.
        if (Life_Reset_Ok == true) {

            Life_Number++;

            edt.putInt("Life_Number", Life_Number); // Storing integer
            edt.apply();

            Text_Hearth.setText(Integer.toString(Life_Number));
            Life_Reset_Ok = false;
        }
    }


    /**
     * Builds and shows the stage dialog in one of three states chosen by Game_Over and Game_won:
     * the intro with the egg count and target, the loss screen with a heart that breaks, or the
     * win screen with a wobbling egg. Which buttons appear, and what they do, depends on that
     * state and on Life_Number.
     */
    public class NewDialog {

        private Context context;

        public void newdialog(final Context context) {

            this.context = context;
            final android.support.v7.app.AlertDialog alertDialog = new android.support.v7.app.AlertDialog.Builder(context).create();


            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            float width_x = metrics.widthPixels / metrics.xdpi;

            alertDialog.setContentView(R.layout.alertdialog_1);
            
            LayoutInflater inflater = getLayoutInflater();
            // The layout is inflated here and attached with setView just before show, so every
            // lookup and size below acts on this inflated copy.
            View dialogView = inflater.inflate(R.layout.alertdialog_1, null);

            Button Dialog_Start = dialogView.findViewById(R.id.dialog_start);
            Button Dialog_ReStart = dialogView.findViewById(R.id.dialog_restart);
            Button Dialog_Exit = dialogView.findViewById(R.id.dialog_exit);

            ImageView Dialog_Min = dialogView.findViewById(R.id.dialog_score_min);
            ImageView Dialog_Max = dialogView.findViewById(R.id.dialog_score_max);
            final ImageView Dialog_Separat = dialogView.findViewById(R.id.dialog_separation);
            ImageView Dialog_Stage = dialogView.findViewById(R.id.dialog_stage);

            TextView Text_Dialog_Min = dialogView.findViewById(R.id.text_score_min);
            TextView Text_Dialog_Max = dialogView.findViewById(R.id.text_score_max);

            TextView Text_Dialog_Hearth = dialogView.findViewById(R.id.dialog_hearth);
            RelativeLayout relative_dialog_1 = dialogView.findViewById(R.id.layout_dialog_1);

            // Buttons and icons are squares one eighth of the screen width; the stage icon is one
            // sixth.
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


            Text_Dialog_Min.setTextSize(width_x * 10f);
            Text_Dialog_Max.setTextSize(width_x * 10f);


            if(Game_Over == false && Game_won == false ) {

                // Intro: shows the number of eggs that will fall, Egg_Max - 1 = 100 at the start,
                // next to the target of 50.
                Text_Dialog_Max.setText(Integer.toString(Egg_Max-1));
                Text_Dialog_Min.setText(Integer.toString(Egg_Min));

                relative_dialog_1.setBackgroundResource(R.drawable.alrt_dial_1_back);
                Dialog_Separat.setBackgroundResource(R.drawable.separation);
            }

            // Loss: the heart pulses in three runs of 800 ms, and 3200 ms later it becomes a
            // broken heart if the round is still lost at that moment.
            if(Game_Over == true && Game_won == false) {

                Text_Dialog_Max.setVisibility(View.INVISIBLE);
                Text_Dialog_Min.setVisibility(View.INVISIBLE);
                Dialog_Max.setVisibility(View.INVISIBLE);
                Dialog_Min.setVisibility(View.INVISIBLE);

                Dialog_Separat.getLayoutParams().width = (int) (displayWidth *0.25f);
                Dialog_Separat.getLayoutParams().height = (int) (displayWidth * 0.25f);

                relative_dialog_1.setBackgroundResource(R.drawable.alrt_diag_1_over);
                Dialog_Separat.setBackgroundResource(R.drawable.hearth);
                image_zoom(Dialog_Separat, 1.05f, 1.01f, 200, 2, 800, false);

                handler_dialog_1.postDelayed(myRunnable_Dialog_1  = new Runnable() {
                    public void run() {

                        if(Game_Over == true && Game_won == false) {

                            mp_brocken.start();

                            Dialog_Separat.clearAnimation();
                            // This last zoom keeps its final size through fill-after.
                            image_zoom(Dialog_Separat, 1.1f, 1.01f, 20, 0, 1000, true);
                            Dialog_Separat.setBackgroundResource(R.drawable.hearth_brocken);
                        }

                    }}, 3200);

            }

            // Win: the cheer plays, the scores are hidden, and the separator becomes a large egg
            // that wobbles forever.
            if(Game_Over == false && Game_won == true ) {

                mp_cheer.start();

                Text_Dialog_Max.setVisibility(View.INVISIBLE);
                Text_Dialog_Min.setVisibility(View.INVISIBLE);

                relative_dialog_1.setBackgroundResource(R.drawable.alrt_dial_1_won);
                Dialog_Separat.setBackgroundResource(R.drawable.egg_won);
                image_move_animation(Dialog_Separat, ObjectAnimator.INFINITE, 200, -2, 10);


                Dialog_Separat.getLayoutParams().width = (int) (displayWidth / 2);
                Dialog_Separat.getLayoutParams().height = (int) (displayWidth / 2);

                Dialog_Max.setVisibility(View.INVISIBLE);
                Dialog_Min.setVisibility(View.INVISIBLE);

            }

            Text_Dialog_Hearth.setTextSize(width_x * 10f);
            Text_Dialog_Hearth.getLayoutParams().width = (int) (displayWidth / 8);
            Text_Dialog_Hearth.getLayoutParams().height = (int) (displayWidth / 8);
            Text_Dialog_Hearth.setText(Integer.toString(Life_Number));

            // The dialog window takes 82% of the screen width and 42% of its height.
            alertDialog.getWindow().setLayout((int) (displayWidth * 0.82f), (int) (displayHeight * 0.42f));

            // Cancelling the dialog saves Life_Number and leaves for MainActivity.
            alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(android.content.DialogInterface dialog) {

                    Intent intent = new Intent(stage_1.this, MainActivity.class);
                    finish();

                    edt.putInt("Life_Number", Life_Number); // Storing integer
                    edt.apply();

                    startActivity(intent);
                    dialog.dismiss();
                }
            });

            // Intro with lives left: start begins play and restart is hidden.
            if(Game_Over == false && Game_won == false && Life_Number > 0) {
                Game_Over = false;

                Dialog_ReStart.setVisibility(View.INVISIBLE);

                Dialog_Start.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        canon_animation();
                        objectAnimator_value();
                        alertDialog.dismiss();
                    }
                });
            }

            // Loss: restart opens a fresh stage_1, which reloads the saved lives; start is hidden.
            if(Game_Over == true && Game_won == false) {

                Dialog_Start.setVisibility(View.INVISIBLE);

                Dialog_ReStart.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        Intent intent = new Intent(stage_1.this, stage_1.class);
                        finish();
                        startActivity(intent);
                        alertDialog.dismiss();
                    }
                });

            }

            // Win with lives left: start returns to MainActivity.
            if(Game_Over == false && Game_won == true && Life_Number > 0) {

                Dialog_ReStart.setVisibility(View.INVISIBLE);
                Dialog_Start.setVisibility(View.VISIBLE);
                Dialog_Start.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        Intent intent = new Intent(stage_1.this, MainActivity.class);
                        finish();
                        startActivity(intent);
                        alertDialog.dismiss();
                    }
                });
            }

            // With no lives left, start and restart are both hidden, so only exit or a cancel
            // leads out.
            if(Life_Number == 0) {
                Dialog_ReStart.setVisibility(View.INVISIBLE);
                Dialog_Start.setVisibility(View.INVISIBLE);
                Dialog_Start.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        Intent intent = new Intent(stage_1.this, MainActivity.class);
                        finish();
                        startActivity(intent);
                    }
                });
            }

            // Exit always saves Life_Number and returns to MainActivity.
            Dialog_Exit.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent intent = new Intent(stage_1.this, MainActivity.class);
                    finish();

                    edt.putInt("Life_Number", Life_Number); // Storing integer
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
     * Turns horizontal flings on the play area into lane changes for the catcher, its rider and
     * its base.
     */
    public class OnSwipeTouchListener implements View.OnTouchListener {

        private final GestureDetector gestureDetector;

        public OnSwipeTouchListener(Context context) {
            gestureDetector = new GestureDetector(context, new GestureListener());
        }

        /**
         * Moves one lane left, stopping at lane 0. The sound plays only when the lane actually
         * changed, but the three views are re-animated either way.
         */
        public void onSwipeLeft() {

            if(click_move > 0) {
                click_move = click_move -1;
                mp_move_x.start();
            }

            move_Image_X(image_move);
            move_Image_X(Ovni_Person);
            move_Image_X(image_ovni_bottom);

        }

        /**
         * Moves one lane right, stopping at lane 3, with the same sound and animation rule as
         * onSwipeLeft.
         */
        public void onSwipeRight() {

            if(click_move < 3) {
                click_move = click_move+1;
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
             * Returning true for the down event lets the detector receive the rest of the gesture,
             * which onFling needs.
             */
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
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

    /**
     * Back saves Life_Number and opens MainActivity in place of this stage.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        Intent intent = new Intent(stage_1.this, MainActivity.class);


        edt.putInt("Life_Number", Life_Number); // Storing integer
        edt.apply();

        finish();
        startActivity(intent);

    }

    /**
     * Setting stop_ok to true holds new drops and danger relaunches until onResume, ends the
     * sprite blinking, and the score is reset. The falls are paused; mp_back_1 is released here
     * and created again in onResume, the other players in onDestroy.
     */
    @Override
    public void onPause() {

        handler_dialog_1.removeCallbacks(myRunnable_Dialog_1);

        super.onPause();

        stop_ok = true;
        Score = 0;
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
        // The background music loops at 0.2 volume.
        mp_back_1 = MediaPlayer.create(getApplicationContext(), R.raw.music_back_1);
        mp_back_1.setLooping(true);
        mp_back_1.setVolume(0.2f, 0.2f);
        mp_back_1.start();

        // A round that a pause held goes on where it stood; a won or lost one stays stopped.
        if (Game_Over == false && Game_won == false) {
            stop_ok = false;
            // On the first resume after onCreate the animators are still null, so only stop_ok is
            // cleared.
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
     * Runs after onCreate, so a Life_Number kept in the bundle replaces the value loaded from the
     * preferences there.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        Life_Number = savedInstanceState.getInt("Life_Number");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        // Keeps Life_Number for a recreated activity; onRestoreInstanceState reads it back.
        outState.putInt("Life_Number", Life_Number);
        super.onSaveInstanceState(outState);
    }
}
