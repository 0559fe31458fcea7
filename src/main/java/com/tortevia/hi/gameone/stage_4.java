/*
 * Runs one stage of an egg-catching game on Android: eggs fall down one of four columns and the
 * player swipes a saucer between the columns to catch them. onCreate sizes every view from the
 * real display size in size_view, parks the saucer in column 2 and shows NewDialog, whose start
 * button calls canon_animation and then objectAnimator_value, which builds the fall animators and
 * starts the first round through Random_Animation. Per-frame update listeners on those animators
 * check the catch and break windows, and when an egg reaches the bottom they call Random_Animation
 * or Random_Danger_Animation to start the next fall, so the game is a self-feeding chain of
 * animator callbacks. The flag stop_ok breaks that chain, and Game_Over and Game_won choose which
 * dialog NewDialog builds. Lives and the best stage reached are kept in the "Game_One"
 * SharedPreferences through the static editor edt.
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
 * The stage logic lives in this activity's fields, so every method below reads and writes this
 * shared state directly instead of passing values around.
 */
public class stage_4 extends AppCompatActivity{

    private RelativeLayout relativeLayout, star_layout, Relative_Score;
    private TextView Text_health, Text_Egg_Max, Text_Hearth_Time, Text_Egg_score_max;
    private ImageView image_move, image_ovni_bottom, image_ground, Ovni_Person,Image_Spring;
    private ImageView PlusOrMoinsOne, Egg_Score, Egg_Score_Vierge;
    /**
     * move_shell_DeltaY is the downward translation a falling egg covers, and image_move_x_DeltaX
     * is the sideways translation last given to the saucer views.
     */
    private float move_shell_DeltaY, image_move_x_DeltaX, displayWidth, displayHeight;
    /**
     * These arrays can use drop_number and danger_number although those are declared further down,
     * because they are static final constants. progress_* hold the latest translationY of each
     * egg, *_Y hold that value shifted by the catcher offset, and X_Position_shell holds the x of
     * each of the four columns.
     */
    private float[] progress_danger = new float[danger_number], danger_Y = new float[danger_number], progress_egg = new float[drop_number], shell_Y = new float[drop_number], X_Position_canon = new float[4],
            X_Position_shell = new float[4];
    private AdView mAdView;
    /**
     * drop_number 1 means only one normal egg is in the air at a time; danger_number 6 is the
     * count of dangerous eggs that can join the round.
     */
    static final int drop_number = 1, danger_number = 6;
    private MediaPlayer mp_back_1, mp_cheer, mp_brocken, mp_game_over, mp_stars, mp_blump, mp_omelette, mp_drop_shell,
            mp_coin, mp_blop, mp_move_x;
    private ImageView[] Medoc_View = new ImageView[5];
    private ImageView[] Egg_Danger_View = new ImageView[danger_number];
    private ImageView[] canon_view = new ImageView[4];
    private ImageView[] shell_view = new ImageView[4];
    private ImageView[] omelette_view = new ImageView[4];
    private ImageView[] omelette_danger_view = new ImageView[4];
    private ObjectAnimator[] move_shell_Y = new ObjectAnimator[drop_number];
    private ObjectAnimator[] Drop_egg_danger = new ObjectAnimator[danger_number];
    private Animation[] fadeOut_danger = new Animation[danger_number];
    private AnimationSet[] anim_fadout_danger = new AnimationSet[danger_number];
    private SecureRandom random_color = new SecureRandom();
    private SecureRandom random = new SecureRandom();
    private ObjectAnimator image_move_x;
    /**
     * first_listner makes sure the update listeners are attached once. stop_ok halts the drop
     * chain, and Game_Over and Game_won pick the dialog variant. Life_All_Reset_Ok stops a second
     * life countdown from starting while one is running.
     */
    private boolean first_listner = true, stop_ok = false, First_stage_4 = true, Game_won = false, Game_Over = false,
            egg_danger_view_bool = true,Life_Reset_Ok= false, Life_All_Reset_Ok=false;
    /**
     * Per-egg flags: the *_ok score and omelette flags let each fall score or break at most once,
     * and the height/width flags hold each frame's window tests. omelette_ok is sized by
     * danger_number but is indexed by normal-egg ids.
     */
    private boolean[] score_danger_ok = new boolean[danger_number], omelette_ok = new boolean[danger_number], omelette_danger_ok = new boolean[danger_number], height_danger_ok = new boolean[danger_number], width_danger_ok = new boolean[danger_number],
            height_danger_omlette = new boolean[danger_number], height_shell_ok = new boolean[drop_number], width_shell_ok = new boolean[drop_number],
            score_shell_ok = new boolean[drop_number], height_shell_omlette = new boolean[drop_number];
    /**
     * Starts at -1 so that the first increment in Random_Animation makes it 0; after that it
     * cycles 0, 1, 2, 3.
     */
    private int barre_number = -1;
    /**
     * Six egg drawables; drop_shell picks one at random for each fall, so the colour is only looks
     * and does not affect the score.
     */
    private int[] egg_color_id = {R.drawable.egg_s4_01, R.drawable.egg_s4_02, R.drawable.egg_s4_03, R.drawable.egg_s4_04, R.drawable.egg_s4_05, R.drawable.egg_s4_06};
    private int[] canon_id = {R.id.canon_1, R.id.canon_2, R.id.canon_3, R.id.canon_4};
    private int[] barre_id = {R.id.barre_1};
    private int[] omelette_id = {R.id.barre_1_1, R.id.barre_2_1, R.id.barre_3_1, R.id.barre_4_1};
    private int[] omelette_danger_id = {R.id.barre_1_2, R.id.barre_2_2, R.id.barre_3_2, R.id.barre_4_2};
    private int[] image_egg_danger_id = {R.id.image_egg_danger_1, R.id.image_egg_danger_2, R.id.image_egg_danger_3, R.id.image_egg_danger_4,
            R.id.image_egg_danger_5, R.id.image_egg_danger_6,};
    private int[] medoc_id = {R.id.image_medoc_1, R.id.image_medoc_2, R.id.image_medoc_3, R.id.image_medoc_4, R.id.image_medoc_5,};
    /**
     * Each row gives the column of each of the six dangerous eggs, and the row is chosen by the
     * column of the current normal egg.
     */
    private int[] rando_danger_list_0 = {2, 1, 3, 0, 2, 1}, rando_danger_list_1 = {2, 0, 3, 1, 3, 2}, rando_danger_list_2 = {0, 1, 3, 2, 3, 1}, rando_danger_list_3 = {2, 1, 0, 3, 0, 2};
    /**
     * Each list is an ordering of the columns 0 to 3. Random_Animation picks one list at random
     * each round and reads it at the cycling index barre_number.
     */
    private int[] position_list_1 = {0, 2, 1, 3}, position_list_2 = {1, 0, 3, 2}, position_list_3 = {2, 3, 1, 0},
            position_list_4 = {3, 2, 0, 1};
    /**
     * Egg_Max counts the eggs still to drop (71 at start) and Egg_Min is the number of catches
     * that wins the stage (50).
     */
    private int Score, Egg_Max, Egg_Min,  rando = 0, Life_Number, stage_won;
    private int[] rando_danger = new int[danger_number], rando_danger_preview = new int[danger_number], Delay_move_shell_y = new int[danger_number], Drop_Position_Int = new int[danger_number];
    /**
     * click_move is the saucer column chosen by swipes (starting in column 2), X_Image_Move is the
     * column the catch test compares against, and Time_move_shell_y is the fall duration in ms.
     */
    private int Time_move_shell_y = 0, click_move = 2, X_Image_Move, Medoc_Number = 5, munites, seconds;
    /**
     * handler_4 posts the face reset and the delayed win dialog, handler_01 posts the life
     * countdown ticks and handler_dialog_1 posts the broken-heart step; onDestroy and onPause
     * clear them.
     */
    final Handler handler_4 = new Handler(), handler_01 = new Handler(),handler_dialog_1 = new Handler();
    Runnable myRunnable_4, myRunnable_Dialog_1;
    /**
     * The editor is static and is reused by every method that saves lives or stage progress, so
     * its puts only take effect when apply is called.
     */
    private static SharedPreferences.Editor edt;


    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // On first run nothing is stored yet, so both reads fall back to the current field values,
        // which are still 0 at this point.
        SharedPreferences pref = getApplicationContext().getSharedPreferences("Game_One", MODE_PRIVATE);
        edt = pref.edit();
        Life_Number = pref.getInt("Life_Number", Life_Number);
        stage_won = pref.getInt("stage_won",stage_won);
        // Writes the life count straight back so the key exists in the preferences even on first
        // run.
        edt.putInt("Life_Number", Life_Number);
        edt.apply();

        setContentView(R.layout.activity_stage_4);
        getSupportActionBar().hide();
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Screen width in inches (pixels divided by horizontal dpi). For example, 1080 px at 420
        // dpi gives about 2.57, so the text sizes below come out near 10.3.
        float x_width = displayMetrics.widthPixels / displayMetrics.xdpi;

        Score = 0;
        Egg_Max = 71;
        Egg_Min = 50;

        // Only the normal-egg slots are primed here; the danger slots are primed in the loop below
        // through omelette_danger_ok and score_danger_ok.
        for (int i = 0; i < drop_number; i++) {
            omelette_ok[i] = true;
        }
        for (int i = 0; i < danger_number; i++) {
            score_danger_ok[i] = true;
            omelette_danger_ok[i] = true;
            Egg_Danger_View[i] = findViewById(image_egg_danger_id[i]);
        }

        relativeLayout = findViewById(R.id.relative_4);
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
        // Swipes anywhere on the root layout move the saucer between the four columns.
        relativeLayout.setOnTouchListener(new OnSwipeTouchListener(stage_4.this));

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

        Text_Egg_Max.setTextSize(x_width * 4);
        Text_Egg_score_max.setTextSize(x_width * 4);

        // Must run before the lines below: it fills displayWidth, displayHeight, shell_view and
        // the column positions that they and the animators read.
        size_view();

        // The view has not been laid out yet, so getHeight() still returns 0 here and the fall
        // distance equals the full display height.
        move_shell_DeltaY = displayHeight - shell_view[0].getHeight();
        // This starting value is replaced as soon as move_Image_X runs on the next lines.
        image_move_x_DeltaX = (displayWidth / 2) - image_move.getLayoutParams().width;

        // click_move is 2 and Time_move_shell_y is still 0 here, so the animator duration works
        // out to 0 ms and the three saucer views jump straight to column 2.
        move_Image_X(image_move);
        move_Image_X(Ovni_Person);
        move_Image_X(image_ovni_bottom);

        // The intro dialog starts the game from its start button
        if (First_stage_4) {

            new NewDialog().newdialog(stage_4.this);
        }
        if(!First_stage_4) {
            canon_animation();
            objectAnimator_value();
        }

    }

    /**
     * Builds the fall animators and starts the first round. It has to run before Random_Animation,
     * which cancels move_shell_Y[0], and before Game_Over, which cancels every animator here.
     */
    public void objectAnimator_value() {

        for(int i = 0; i<danger_number; i++) {

            // Dangerous eggs travel 1.1 times as far as normal eggs. With a 2000 px fall they end
            // at 2200, so they cross the 0.98 × height bottom test (1960) before their animation
            // ends.
            Drop_egg_danger[i] = ObjectAnimator.ofFloat(Egg_Danger_View[i], "translationY", move_shell_DeltaY * 1.1f);
        }
        for (int i = 0; i < drop_number; i++) {

            move_shell_Y[i] = ObjectAnimator.ofFloat(shell_view[i], "translationY", move_shell_DeltaY);
        }
        // Only the first call finds 0 here, so every game begins with a 4000 ms fall.
        if (Time_move_shell_y < 2000) {
            Time_move_shell_y = 4000;
        }
        // Integer division: 4000 / 2000 gives a start delay of 2 ms for the normal egg.
        Delay_move_shell_y[0] = Time_move_shell_y / 2000;
        Egg_Danger_View_Anim();
        Random_Animation(0);
    }

    public void Random_Animation(int Random_ID) {

        // Starts the life countdown the first time a round begins with fewer than 5 lives;
        // second() clears the flag once lives are back to 5.
        if(Life_Number<5 && !Life_All_Reset_Ok) {
            life_number_reset(Text_Hearth_Time);
            Life_All_Reset_Ok =true;
        }

        // Eggs fall a little faster each round
        if (Time_move_shell_y > 2900) {
            // Starting from 4000 ms, 44 rounds bring the duration to 2900, and from then on it
            // stays at 2900.
            Time_move_shell_y = Time_move_shell_y - 25;
        }

        // Cancelling stops the current fall so drop_shell restarts it from the top.
        // removeAllListeners clears only lifecycle listeners, so the update listener from
        // update_listner stays attached, which is why that listener is added only once.
        move_shell_Y[0].cancel();
        move_shell_Y[0].removeAllListeners();
        if (stop_ok == false) {

            // Example: rando 2 with barre_number becoming 1 reads position_list_3[1], which is 3,
            // so the egg falls in column 3.
            rando = random.nextInt(4);
            // Wraps the index after column slot 3 so the next increment goes back to 0.
            if (barre_number == 3) {
                barre_number = -1;
            }
            barre_number = barre_number + 1;

            for (int i = 0; i < drop_number; i++) {
                switch (rando) {
                    case 0:
                        Drop_Position_Int[i] = (position_list_1[barre_number]);
                        break;
                    case 1:
                        Drop_Position_Int[i] = (position_list_2[barre_number]);
                        break;
                    case 2:
                        Drop_Position_Int[i] = (position_list_3[barre_number]);
                        break;
                    case 3:
                        Drop_Position_Int[i] = (position_list_4[barre_number]);
                        break;
                }
            }
            // Example: a normal egg in column 3 selects rando_danger_list_3 = {2,1,0,3,0,2}, so
            // dangerous egg 0 uses column 2 and egg 3 uses column 3.
            for (int i = 0; i < danger_number; i++) {
                switch (Drop_Position_Int[0]) {
                    case 0:
                        rando_danger[i] = (rando_danger_list_0[i]);
                        break;

                    case 1:
                        rando_danger[i] = (rando_danger_list_1[i]);
                        break;

                    case 2:
                        rando_danger[i] = (rando_danger_list_2[i]);
                        break;

                    case 3:
                        rando_danger[i] = (rando_danger_list_3[i]);
                        break;
                }
            }

            // drop_number is 1, so 0 is the only normal-egg id the round ever drops.
            if (Random_ID == 0) {
                drop_shell(0);
            }

            // The listeners read view heights and the saucer Y, so they are attached on the first
            // round, after the dialog and the layout pass, and never again.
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
            // Dangerous eggs join the game as the remaining egg count goes down
            if (Egg_Max == 68) {

                // drop_shell has already taken Egg_Max down by one, and Egg_Max drops by exactly
                // one per round, so each threshold is met once. For example, the third round takes
                // 71 to 68 and releases dangerous egg 0, and from then on that egg relaunches
                // itself through its own listener.
                Drop_Danger(0);
                Egg_Danger_View[0].setVisibility(View.VISIBLE);
            }
            if (Egg_Max == 55) {
                Egg_Danger_View[1].setVisibility(View.VISIBLE);
                Drop_Danger(1);
            }
            if (Egg_Max == 40) {
                Drop_Danger(2);
                Egg_Danger_View[2].setVisibility(View.VISIBLE);
            }
            if (Egg_Max == 30) {

                Drop_Danger(3);
                Egg_Danger_View[3].setVisibility(View.VISIBLE);
            }
            if (Egg_Max == 20) {
                Drop_Danger(4);
                Egg_Danger_View[4].setVisibility(View.VISIBLE);
            }
            if (Egg_Max == 10) {
                Drop_Danger(5);
                Egg_Danger_View[5].setVisibility(View.VISIBLE);
            }
            // At 25 and again at 8 remaining eggs the counter background changes colour as a
            // warning.
            if (Egg_Max == 25) {
                Text_Egg_score_max.setBackgroundResource(R.drawable.egg_score_max_red);
            }
            if (Egg_Max == 8) {
                Text_Egg_score_max.setBackgroundResource(R.drawable.egg_score_max_black);
            }

            // This is the call whose drop_shell took Egg_Max from 1 to 0; Game_Over then cancels
            // that last drop and shows the lost dialog.
            if (Egg_Max == 0) {
                Text_Egg_score_max.setText(" ");
                Text_Egg_score_max.setBackgroundResource(R.drawable.egg_score_max_brocken);
                Game_Over();

            }

        }
    }

    /**
     * Relaunches one dangerous egg after it has passed the bottom. The column table is chosen
     * again from the normal egg's current column, so its next lane follows the latest round.
     */
    public void Random_Danger_Animation(int Random_D_ID) {

        Egg_Danger_View[Random_D_ID].setVisibility(View.VISIBLE);
        if (stop_ok == false) {

            for (int i = 0; i < danger_number; i++) {

                switch (Drop_Position_Int[0]) {
                    case 0:
                        rando_danger[i] = (rando_danger_list_0[i]);

                        break;
                    case 1:
                        rando_danger[i] = (rando_danger_list_1[i]);
                        break;
                    case 2:
                        rando_danger[i] = (rando_danger_list_2[i]);
                        break;
                    case 3:
                        rando_danger[i] = (rando_danger_list_3[i]);
                        break;
                }
            }

            Drop_Danger(Random_D_ID);

        }
    }

    /**
     * Launches normal egg shell_id from the top of its column and counts it against Egg_Max. It
     * must be called after Random_Animation has set Drop_Position_Int for this round.
     */
    public void drop_shell(int shell_id) {

        mp_drop_shell.start();
        shell_view[shell_id].setVisibility(View.VISIBLE);
        // random_color.nextInt(6) returns 0 to 5, one index per drawable in egg_color_id.
        shell_view[shell_id].setBackgroundResource(egg_color_id[random_color.nextInt(6)]);
        shell_view[shell_id].setX(X_Position_shell[Drop_Position_Int[shell_id]]);
        // For id 0 the second term is 0, so the delay is just Delay_move_shell_y[0], for example 2
        // ms.
        move_shell_Y[shell_id].setStartDelay(Delay_move_shell_y[shell_id] + (Time_move_shell_y / 4) * shell_id);
        move_shell_Y[shell_id].setDuration(Time_move_shell_y);
        move_shell_Y[shell_id].start();
        // The remaining-egg count drops when an egg is launched, not when it lands or is caught.
        Egg_Max = Egg_Max - 1;

        // Re-arms the one-point and one-omelette guards so the new egg can score or break once.
        omelette_ok[shell_id] = true;
        score_shell_ok[shell_id] = true;

}

    /**
     * Starts dangerous egg shell_id falling with the current fall duration and re-arms its catch
     * and break guards.
     */
    public void Drop_Danger(int shell_id) {

        omelette_danger_ok[shell_id] = true;
        score_danger_ok[shell_id] = true;
        int Delay_Danger;

        // Always 0 here, so the dangerous egg falls for the full Time_move_shell_y with no start
        // delay.
        Delay_Danger = 0;

        // Copies the column at launch time so the catch test and the splash use the lane this egg
        // actually falls in, even after later rounds change rando_danger.
        rando_danger_preview[shell_id] = rando_danger[shell_id];
        Egg_Danger_View[shell_id].setX(X_Position_shell[rando_danger_preview[shell_id]]);
        Egg_Danger_View[shell_id].setVisibility(View.VISIBLE);
        Drop_egg_danger[shell_id].setDuration(Time_move_shell_y - Delay_Danger);
        Drop_egg_danger[shell_id].setStartDelay(Delay_Danger);
        Drop_egg_danger[shell_id].start();

    }

    /**
     * Attaches the per-frame handler for normal egg shell_id; it both scores the egg and triggers
     * the next round when the egg leaves the screen.
     */
    public void update_listner(int shell_id) {

        // The view heights and the saucer Y are read once here, so any later change to the
        // saucer's height does not move the catch window.
        float catcher_offset = (shell_view[shell_id].getHeight() - image_move.getY());

        move_shell_Y[shell_id].addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator anim_egg) {
                // The animated value is the egg's current translationY in pixels.
                progress_egg[shell_id] = (float) anim_egg.getAnimatedValue();
                // Egg reached the bottom of the screen: start the next drop
                if (progress_egg[shell_id] > 0.98f * displayHeight) {
                    PlusOrMoinsOne.setVisibility(View.INVISIBLE);
                    if ((stop_ok == false)) {
                        Random_Animation(shell_id);
                        progress_egg[shell_id] = 0; // the next egg starts at the top, not at the last egg's height

                    }


                }

                // catcher_offset is fixed when the listener is attached, and the windows below are plain
                // pixels. For example, with a shell height of 120 and a saucer Y of 1500, catcher_offset
                // = -1380, so a catch needs a translation between 1420 and 1480.
                shell_Y[shell_id] = progress_egg[shell_id] + catcher_offset;

                // Catch zone is at the saucer's height, in the saucer's column; below it the egg breaks
                height_shell_ok[shell_id] = (shell_Y[shell_id] > 40) && ((shell_Y[shell_id] < 100));
                // A catch also needs the saucer's column to match the egg's column; being at the
                // right height alone is not enough.
                width_shell_ok[shell_id] = (X_Image_Move == Drop_Position_Int[shell_id]);
                height_shell_omlette[shell_id] = ((shell_Y[shell_id] > 140) && (shell_Y[shell_id] < 320));

                // score_shell_ok is cleared right after a catch, so an egg scores at most one
                // point even though the window covers several frames, and the break test below
                // then cannot fire for it.
                if (height_shell_ok[shell_id] && width_shell_ok[shell_id] && score_shell_ok[shell_id]) {

                    Score = Score + 1;
                    score_shell_ok[shell_id] = false;

                    shell_view[shell_id].setVisibility(View.INVISIBLE);

                    PlusOrMoinsOne.setBackgroundResource(R.drawable.plus_one);
                    PlusOrMoinsOne.setX(image_move.getX());
                    // The score egg darkens by 0.02 per catch, so it becomes fully opaque at 50,
                    // which equals Egg_Min.
                    Egg_Score.setAlpha(Score * 0.02f);
                    // The +1 badge fades out over 500 ms after a 230 ms delay and stays hidden
                    // afterwards.
                    fade_anim(PlusOrMoinsOne, 500, 230, 0);

                    Ovni_Person.setBackgroundResource(R.drawable.ovni_person_happy);
                    image_zoom(Ovni_Person, 1.0f, 0.8f, 100, 0, 1000, false);
                    image_zoom(image_move, 1.0f, 0.8f, 100, 0, 1000, false);

                    // Puts the face back after a catch and checks for the win, because the Score
                    // == Egg_Min test lives in ovni_reset.
                    ovni_reset();
                    mp_coin.start();
                    mp_blop.start();

                }
                // An egg that passes the catch window without being caught enters this lower
                // window and breaks once; omelette_ok keeps it to a single splash.
                if (height_shell_omlette[shell_id] && score_shell_ok[shell_id] && omelette_ok[shell_id]) {

                    omelette_anim(shell_id);
                    omelette_ok[shell_id] = false;

                }
                Text_Egg_score_max.setText(Integer.toString(Egg_Max));
                // Two leading spaces keep the text the same width below 10, for example "  7/50"
                // against "12/50".
                if (Score < 10) {
                    Text_Egg_Max.setText("  " + Integer.toString(Score) + "/" + Integer.toString(Egg_Min));
                } else Text_Egg_Max.setText(Integer.toString(Score) + "/" + Integer.toString(Egg_Min));
            }

        });
    }

    /**
     * Runs after every catch of either kind. It restores the face after 600 ms, ends the game when
     * the medicines are gone, and handles the win once Score reaches Egg_Min.
     */
    public void ovni_reset() {

        // The delayed reset checks stop_ok again when it runs, so it does not overwrite the face
        // set by a win or a loss.
        if (Medoc_Number > 0) {
            handler_4.postDelayed(myRunnable_4 = new Runnable() {
                @Override
                public void run() {
                    if (!stop_ok) {
                        Ovni_Person.setBackgroundResource(R.drawable.ovni_person);
                    }
                }
            }, 600);
        }
        // Reached on a dangerous catch that used up the last medicine.
        if (Medoc_Number == 0) {
            Game_Over();
        }
        // Score rises by one per catch, so an exact equality test is enough to detect the 50th
        // catch.
        if (Score == Egg_Min) {
            for (int i = 0; i < danger_number; i++) {
                Drop_egg_danger[i].cancel();
                Egg_Danger_View[i].setVisibility(View.INVISIBLE);
            }
            Confetti_explosion();
            Ovni_Person.setBackgroundResource(R.drawable.ovni_person_happy);
            stop_ok = true;
            First_stage_4 = false;
            Game_won = true;
            // Only raises the saved stage, so winning this stage never lowers progress already
            // recorded from a later stage.
            if(stage_won < 5) {
                stage_won = 5;
                edt.putInt("stage_won", stage_won);
                edt.apply();
            }

            // The 5 s delay lets the confetti play before the won dialog appears; onDestroy clears
            // this post together with the rest of handler_4.
            handler_4.postDelayed(new Runnable() {
                @Override
                public void run() {

                    new NewDialog().newdialog(stage_4.this);

                }

            }, 5000);

        }
    }

    /**
     * Attaches the per-frame handler for dangerous egg i_value: catching it costs a medicine,
     * missing it leaves a splash, and leaving the screen relaunches it.
     */
    public void Update_Danger_Anim(int i_value) {


            float catcher_offset = (Egg_Danger_View[i_value].getHeight() - image_move.getY());
            Drop_egg_danger[i_value].addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator anim_danger) {

                    // While stopped, every dangerous progress value is held at 0, so neither the
                    // bottom relaunch nor the low windows can fire.
                    if (stop_ok == false) {

                        progress_danger[i_value] = (float) anim_danger.getAnimatedValue();
                    } else {
                        for (int i = 0; i < danger_number; i++) {
                            progress_danger[i] = 0;
                        }
                    }
                    danger_Y[i_value] = (progress_danger[i_value] + catcher_offset);
                    height_danger_ok[i_value] = ((danger_Y[i_value] > 40) && (danger_Y[i_value] < 100));
                    // Compared against the column saved at launch in rando_danger_preview, not
                    // against the current rando_danger.
                    width_danger_ok[i_value] = (X_Image_Move == rando_danger_preview[i_value]);
                    height_danger_omlette[i_value] = ((danger_Y[i_value] > 140) && (danger_Y[i_value] < 320));

                    // 0.98 × height is reached well before the 1.1 × height end point, so the
                    // relaunch always happens while the animation is still running.
                    if (progress_danger[i_value] > 0.98f * displayHeight) {
                        PlusOrMoinsOne.setVisibility(View.INVISIBLE);
                        if ((stop_ok == false)) {
                            Random_Danger_Animation(i_value);

                        }
                    }
                    // Catching a dangerous egg costs one medicine
                    if ((height_danger_ok[i_value] && width_danger_ok[i_value]) && (score_danger_ok[i_value])) {

                        // removeAllListeners clears only lifecycle listeners, so this update
                        // listener keeps running for the egg's later relaunches.
                        Drop_egg_danger[i_value].removeAllListeners();
                        Egg_Danger_View[i_value].setVisibility(View.INVISIBLE);
                        omelette_danger_ok[i_value] = false;
                        score_danger_ok[i_value] = false;

                        Ovni_Person.setBackgroundResource(R.drawable.ovni_person_danger);

                        // The guard keeps the index at 0 or above. For example, going from 5 to 4
                        // medicines fades Medoc_View[4], the last icon.
                        if (Medoc_Number > 0) {
                            Medoc_Number = Medoc_Number - 1;
                            fade_anim(Medoc_View[Medoc_Number], 1000, 0, 0);
                        }


                        // Called after the decrement, so losing the last medicine ends the game
                        // right away.
                        ovni_reset();
                        PlusOrMoinsOne.setBackgroundResource(R.drawable.medoc_moins);
                        PlusOrMoinsOne.setX(image_move.getX());
                        PlusOrMoinsOne.setVisibility(View.VISIBLE);
                        fade_anim(PlusOrMoinsOne, 1000, 200, 0);
                        image_zoom(image_move, 1.0f, 0.8f, 100, 0, 1000, false);
                        image_zoom(Ovni_Person, 1.0f, 0.8f, 100, 0, 1000, false);
                        mp_blump.start();

                    }

                    // Break window for a missed dangerous egg; its splash appears in the lane
                    // saved at launch.
                    if ((height_danger_omlette[i_value]) && (score_danger_ok[i_value]) && (omelette_danger_ok[i_value])) {

                        Drop_egg_danger[i_value].removeAllListeners();
                        omelette_danger_view[rando_danger_preview[i_value]].clearAnimation();
                        Egg_Danger_View[i_value].setVisibility(View.INVISIBLE);

                        omelette_danger_ok[i_value] = false;

                        mp_omelette.start();

                        omelette_danger_view[rando_danger_preview[i_value]].setVisibility(View.VISIBLE);
                        fadeOut_danger[i_value] = new AlphaAnimation(1.00f, 0.00f);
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
     * Shows and fades out the splash under normal egg omlet_id's column and hides the egg itself.
     */
    public void omelette_anim(int omlet_id) {

            // Clearing first lets a new splash in the same column restart even if the previous
            // fade has not finished.
            omelette_view[Drop_Position_Int[omlet_id]].clearAnimation();
            shell_view[omlet_id].setVisibility(View.INVISIBLE);
            mp_omelette.start();

            omelette_view[Drop_Position_Int[omlet_id]].setVisibility(View.VISIBLE);
            Animation fadeOut = new AlphaAnimation(1.00f, 0.00f);
            fadeOut.setStartOffset(0);
            fadeOut.setDuration(700);
            fadeOut.setInterpolator(new AccelerateInterpolator());
            // fillAfter keeps the splash at alpha 0 once the 700 ms fade ends, instead of snapping
            // back to visible.
            fadeOut.setFillAfter(true);
            fadeOut.setRepeatMode(Animation.REVERSE);
            omelette_view[Drop_Position_Int[omlet_id]].setAnimation(fadeOut);

    }

    /**
     * Makes view visible, then fades it from opaque to transparent after Delay ms over Duration
     * ms, with Repeat extra runs.
     */
    public void fade_anim(View view, int Duration, int Delay, int Repeat) {

        view.clearAnimation();
        view.setVisibility(View.VISIBLE);

        Animation fadeOut = new AlphaAnimation(1.00f, 0.00f);
        fadeOut.setStartOffset(Delay);
        fadeOut.setDuration(Duration);
        fadeOut.setRepeatCount(Repeat);
        fadeOut.setInterpolator(new AccelerateInterpolator());
        // The view stays transparent after the fade, so the next call has to make it visible
        // again, as the line above does.
        fadeOut.setFillAfter(true);
        fadeOut.setRepeatMode(0);
        view.setAnimation(fadeOut);

    }

    /**
     * Slides view to the column in click_move and records that column in X_Image_Move for the
     * catch tests.
     */
    public void move_Image_X(View view) {

            // Four columns: 0 and 1 left of center, 2 and 3 right of center
            switch (click_move) {

                case 0:
                    // Example with displayWidth 1080 and a saucer width of 216 (width / 5): column
                    // 0 gets -324, column 1 gets -113, column 2 gets 113 and column 3 gets 324.
                    image_move_x_DeltaX = (int) (((-displayWidth / 2) + image_move.getLayoutParams().width) * 1.00);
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
                    image_move_x_DeltaX = (int) (((displayWidth / 2) - image_move.getLayoutParams().width) * 1.00);
                    X_Image_Move = 3;
                    break;
            }

            // A new animator is built on every call, and its end value is a translation relative
            // to the view's layout position.
            image_move_x = ObjectAnimator.ofFloat(view, "translationX", image_move_x_DeltaX);
            // With a 4000 ms fall this gives 8 ms, so the saucer changes columns almost instantly.
            image_move_x.setDuration(Time_move_shell_y / 500);
            image_move_x.setStartDelay(0);
            image_move_x.start();

    }

    /**
     * Rocks the four cannons forever, each on a slightly different rhythm so they are not in step.
     */
    public void canon_animation() {

        for (int j = 0; j < 4; j++) {

            ObjectAnimator animation = ObjectAnimator.ofFloat(canon_view[j], "rotationX", -10.0f, 0.0f);
            // Cannon j waits 800 + 100·j ms and loops every 800 + 200·j ms; for cannon 3 that is
            // 1100 ms and 1400 ms.
            animation.setStartDelay(800 + j * 100);
            animation.setDuration(800 + j * 200);
            animation.setRepeatCount(ValueAnimator.INFINITE);
            animation.setInterpolator(new LinearInterpolator());
            animation.start();
        }


    }

    /**
     * Tilts view about its X axis from x_value_1 to x_value_2 over 1 s; a Repeat of -1 equals
     * ValueAnimator.INFINITE.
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
     * Scales view from full size to X_value by Y_value and back to normal once it ends, unless
     * fillafter is true.
     */
    public void image_zoom(View view, float X_value, float Y_value, int Delay, int Repeat, int Duration, boolean fillafter) {

        view.clearAnimation();
        // The pivot is the horizontal centre and the bottom edge, so a Y_value of 0.8 squashes the
        // view 20% toward its base.
        ScaleAnimation scal = new ScaleAnimation(1.00f, X_value, 1.00f, Y_value, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1.0f);
        scal.setDuration(Duration);
        scal.setStartOffset(Delay);
        scal.setRepeatCount(Repeat);
        scal.setInterpolator(new LinearInterpolator());
        scal.setFillAfter(fillafter);
        view.setAnimation(scal);
    }

    // Blinks the dangerous eggs and the saucer bottom, rescheduling itself until the game stops
    public void Egg_Danger_View_Anim() {

        // A new Handler is made on every call; each one posts a single runnable, which calls this
        // method again.
        Handler handler_view = new Handler();

        // The flag is checked when this method is called, so after stop_ok becomes true the chain
        // stops once the runnable already posted has run; the period is Time_move_shell_y / 10,
        // for example 400 ms at 4000.
        if (!stop_ok) {

            handler_view.postDelayed(new Runnable() {
                @Override
                public void run() {

                    if (egg_danger_view_bool) {
                        for(int i=0; i<danger_number; i++) {
                            Egg_Danger_View[i].setBackgroundResource(R.drawable.egg_danger_1_1);
                        }
                        image_ovni_bottom.setBackgroundResource(R.drawable.ovni_person_bottom_rev_green);
                        egg_danger_view_bool = false;

                    } else {

                        for(int i=0; i<danger_number; i++) {
                            Egg_Danger_View[i].setBackgroundResource(R.drawable.egg_danger_1);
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
     * Win celebration: plays the star sound, enlarges the score star and throws 100 growing stars
     * onto star_layout.
     */
    public void Confetti_explosion(){

        mp_stars.start();
        Egg_Score_Vierge.setVisibility(View.VISIBLE);
        Egg_Score_Vierge.setBackgroundResource(R.drawable.star_4);
        image_zoom(Egg_Score_Vierge,1.5f,3.0f,300,0,1500,true);

        int[] star_ID = {R.drawable.star_4,R.drawable.star_5,R.drawable.star_6};
        // These views are added to the layout and not kept anywhere else after the method returns.
        ImageView[] confetti = new ImageView[100];
        float star_dimen;


        for(int i=0; i<100; i++) {

            // Star side is displayWidth / 20 to displayWidth / 49; on a 1080 px screen that is 54
            // down to 22 px.
            star_dimen = 20 + random.nextInt(30);
            confetti[i] = new ImageView(this);
            confetti[i].setBackgroundResource(star_ID[random.nextInt(3)]);
            confetti[i].setLayoutParams(new RelativeLayout.LayoutParams((int) (displayWidth / star_dimen), (int) (displayWidth / star_dimen)));
            // Ten fixed slots across and down, 60 px and 70 px apart, starting at one eighth of
            // the width and one tenth of the height.
            confetti[i].setX(displayWidth / 8 + (random.nextInt(10)) * 60);
            confetti[i].setY(displayHeight / 10 + (random.nextInt(10)) * 70);
            star_layout.addView(confetti[i]);
            ScaleAnimation scal = new ScaleAnimation(0.2f, 3.5f, 0.2f, 3.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scal.setDuration(3500);
            // Start offsets fall from 1100 ms for the first star to 110 ms for the last, and each
            // star plays 3 times (repeat count 2).
            scal.setStartOffset(1100-(i*10));
            scal.setRepeatCount(2);
            scal.setInterpolator(new LinearInterpolator());
            scal.setFillAfter(true);
            confetti[i].setAnimation(scal);

        }
    }

    /**
     * Ends the round as lost: stops every egg, sets the stop flags, takes and saves one life, then
     * shows the lost dialog. It needs the animators from objectAnimator_value to exist.
     */
    public void Game_Over() {

        for(int i = 0; i< danger_number; i++) {
            Drop_egg_danger[i].cancel();

        }
        for(int i=0; i<drop_number; i++){

            move_shell_Y[i].cancel();
        }

        mp_game_over.start();
        stop_ok = true;
        Game_Over = true;
        First_stage_4 = false;
        boolean bool = true;
        // Lives never go below 0; the new count is saved at once so leaving the app keeps the
        // loss.
        if(Life_Number>0 && bool) {
            Life_Number = Life_Number - 1;
            SharedPreferences pref = getApplicationContext().getSharedPreferences("Game_One", MODE_PRIVATE);
            edt = pref.edit();
            edt.putInt("Life_Number", Life_Number);
            edt.apply();
        }

        // Game_Over is already true, so NewDialog builds the lost variant with the restart button.
        new NewDialog().newdialog(stage_4.this);

        Ovni_Person.setBackgroundResource(R.drawable.ovni_person_over);

    }

    /**
     * Sizes and places every game view from the real display size; it must run after the
     * findViewById calls in onCreate and before any animator is built.
     */
    public void size_view() {
        Display display = getWindowManager().getDefaultDisplay();

        Point size = new Point();
        // getRealSize includes the system bars, so every size and position below is a fraction of
        // the full screen.
        display.getRealSize(size);

        displayWidth = size.x;
        displayHeight = size.y;

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        float x_width = displayMetrics.widthPixels / displayMetrics.xdpi;

        int[] star_ID = {R.drawable.star_1, R.drawable.star_2, R.drawable.star_3};
        ImageView[] star = new ImageView[35];
        float star_dimen;

        // 35 decorative stars, each displayWidth / 25 to / 54 wide, placed at 10%–99% of the width
        // and 10%–89% of the height.
        for (int i = 0; i < 35; i++) {

            star_dimen = 25 + random.nextInt(30);
            star[i] = new ImageView(this);
            star[i].setBackgroundResource(star_ID[random.nextInt(3)]);
            star[i].setLayoutParams(new RelativeLayout.LayoutParams((int) (displayWidth / star_dimen), (int) (displayWidth / star_dimen)));
            star[i].setX(displayWidth * (0.1f + 0.01f * random.nextInt(90)));
            star[i].setY(displayHeight * (0.1f + 0.01f * random.nextInt(80)));
            star_layout.addView(star[i]);
        }
        // Cannon and shell x positions are fixed fractions of the width, so each column lines up
        // under its cannon on any screen size.
        X_Position_canon[0] = displayWidth * 0.08f;
        X_Position_canon[1] = displayWidth * 0.27f;
        X_Position_canon[2] = displayWidth * 0.465f;
        X_Position_canon[3] = displayWidth * 0.655f;

        // These four values define the columns 0 to 3 used by eggs, dangerous eggs and splashes.
        X_Position_shell[0] = displayWidth * 0.145f;
        X_Position_shell[1] = displayWidth * 0.34f;
        X_Position_shell[2] = displayWidth * 0.545f;
        X_Position_shell[3] = displayWidth * 0.735f;


        Text_health.setTextSize(x_width * 8);
        Text_health.setText(Integer.toString(Life_Number));
        Text_Hearth_Time.setTextSize(x_width * 5);
        Text_Hearth_Time.setVisibility(View.INVISIBLE);

        // Margins are scaled to the screen height so the saucer, its base and the ground keep the
        // same vertical layout on any device.
        ViewGroup.MarginLayoutParams Margin_move = (ViewGroup.MarginLayoutParams) image_move.getLayoutParams();
        Margin_move.setMargins(Margin_move.leftMargin, Margin_move.topMargin, Margin_move.rightMargin, (int) (displayHeight * 0.203f));

        ViewGroup.MarginLayoutParams Margin_Text_Egg_Max = (ViewGroup.MarginLayoutParams) Text_Egg_Max.getLayoutParams();
        Margin_Text_Egg_Max.setMargins(Margin_Text_Egg_Max.leftMargin, (int) (displayHeight * 0.01f), Margin_Text_Egg_Max.rightMargin, Margin_Text_Egg_Max.bottomMargin);

        ViewGroup.MarginLayoutParams Margin_image_ovni_bottom = (ViewGroup.MarginLayoutParams) image_ovni_bottom.getLayoutParams();
        Margin_image_ovni_bottom.setMargins(Margin_image_ovni_bottom.leftMargin, Margin_image_ovni_bottom.topMargin, Margin_image_ovni_bottom.rightMargin, (int) (displayHeight * 0.150f));

        ViewGroup.MarginLayoutParams Margin_image_ground = (ViewGroup.MarginLayoutParams) image_ground.getLayoutParams();
        Margin_image_ground.setMargins(Margin_image_ground.leftMargin, Margin_image_ground.topMargin, Margin_image_ground.rightMargin, (int) (displayHeight * 0.060f));

        // Sizes are set by writing into each view's existing LayoutParams before the first layout
        // pass.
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

        // The character is given a fixed x here and then shifted by move_Image_X, which animates
        // translationX.
        Ovni_Person.setX(displayWidth * 0.15f);
        image_move_animation(Ovni_Person, -1, 500, 10.0f, -10.0f);
        image_move_animation(Image_Spring, -1, 500, 20f, -20f);
        image_move_animation(Text_Egg_score_max, -1, 1500, 20f, -20f);

        PlusOrMoinsOne.setY(-displayHeight * 0.2f);

        // Dangerous eggs start hidden at the top; Random_Animation makes each one visible when its
        // Egg_Max threshold comes up.
        for (int i = 0; i < danger_number; i++) {

            Display_Sized(Egg_Danger_View[i], (int) (displayWidth / 9), (int) (displayWidth / 9));
            Egg_Danger_View[i].setY(-displayHeight * 0.0f);
            Egg_Danger_View[i].setVisibility(View.INVISIBLE);

        }
        for (int i = 0; i < medoc_id.length; i++) {

            Medoc_View[i] = findViewById(medoc_id[i]);
            Display_Sized(Medoc_View[i], (int) (displayWidth / 8), (int) (displayWidth / 32));

        }

        // drop_number is 1, so only barre_1 becomes a falling egg.
        for (int i = 0; i < drop_number; i++) {

            shell_view[i] = findViewById(barre_id[i]);
            Display_Sized(shell_view[i], (int) (displayWidth / 9), (int) (displayWidth / 9));
            shell_view[i].setY(-displayHeight * 0.0f);

        }

        // Each column's cannon, egg splash and dangerous-egg splash share index i and are placed
        // at the same column x.
        for (int i = 0; i < 4; i++) {

            canon_view[i] = findViewById(canon_id[i]);
            Display_Sized(canon_view[i], (int) (displayWidth / 4), (int) (displayWidth / 6));
            canon_view[i].setX(X_Position_canon[i]);

            omelette_view[i] = findViewById(omelette_id[i]);
            Display_Sized(omelette_view[i], (int) (displayWidth / 8), (int) (displayWidth / 8));
            omelette_view[i].setX(X_Position_shell[i]);
            omelette_view[i].setY(displayHeight * -0.115f);

            omelette_danger_view[i] = findViewById(omelette_danger_id[i]);
            Display_Sized(omelette_danger_view[i], (int) (displayWidth / 8), (int) (displayWidth / 8));
            omelette_danger_view[i].setX(X_Position_shell[i]);
            omelette_danger_view[i].setY(displayHeight * -0.115f);

        }

    }

    /**
     * Overwrites the width and height of the view's existing LayoutParams; the view must already
     * have params from its layout.
     */
    public void Display_Sized(View view_obje, int Width_View, int Height_View) {

        view_obje.getLayoutParams().width = Width_View;
        view_obje.getLayoutParams().height = Height_View;
    }

    // Countdown that gives back one life when it runs out
    public void life_number_reset(TextView textView) {

        // Starts a 3 min 29 s countdown and shows it, but only ticks while the player has fewer
        // than 5 lives.
        textView.setVisibility(View.VISIBLE);
        seconds = 29;
        munites = 3;
        if(Life_Number < 5) {
            Timer_60();
        }
    }

    /**
     * Schedules the next tick one second later while lives are below 5, so reaching 5 ends the
     * chain.
     */
    public void Timer_60() {

        if(Life_Number < 5) {

            handler_01.postDelayed(new Runnable() {
                @Override
                public void run() {
                    second();
                }
            }, 1000);
        }
    }

    /**
     * One countdown tick. From 3:29 the first life returns after 206 ticks (29 + 3 × 59), and each
     * later one after 118 ticks counted from 1:59.
     */
    public void second() {

        // These locals look up the same views as the Text_Hearth_Time and Text_health fields.
        TextView Text_Hearth_Time = findViewById(R.id.text_hearth_time);
        TextView Text_Hearth = findViewById(R.id.text_hearth);

        if(Life_Number<5) {

            if (seconds > 0) {

                seconds = seconds - 1;
                Timer_60();
                Text_Hearth_Time.setText(Integer.toString(munites) + " : " + Integer.toString(seconds));
            }
            // When the seconds reach 0 with minutes left, the clock rolls to the next minute at
            // 59; the tick was already scheduled above.
            if (munites != 0 && seconds == 0) {

                munites = munites - 1;
                seconds = 59;
            }
            // At 0:00 a life is granted and the clock restarts at 1:59.
            if (munites == 0 && seconds == 0) {

                Life_Reset_Ok = true;
                munites = 1;
                seconds = 59;
            }
        }

        // Hides the clock and lets Random_Animation start a new countdown the next time lives fall
        // below 5.
        if(Life_Number == 5){
            Text_Hearth_Time.setVisibility(View.INVISIBLE);
            Life_All_Reset_Ok = false;
        }

        // The life is added after the tick for the next second was scheduled, so that tick finds 5
        // lives and ends the chain.
        if(Life_Reset_Ok) {

            Life_Number = Life_Number + 1;
            edt.putInt("Life_Number", Life_Number);
            edt.apply();
            Text_Hearth.setText(Integer.toString(Life_Number));
            Life_Reset_Ok=false;
        }
    }

    /**
     * Builds the stage dialog in one of three variants chosen by Game_Over and Game_won: intro,
     * lost or won. Each variant decides which buttons show and where they lead.
     */
    public class NewDialog {
        private Context context;

        public void newdialog(final Context context) {

            this.context = context;

            final AlertDialog alertDialog = new AlertDialog.Builder(context).create();

            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            float x_width = displayMetrics.widthPixels / displayMetrics.xdpi;

            alertDialog.setContentView(R.layout.alertdialog_4);
            LayoutInflater inflater = getLayoutInflater();
            // The buttons and images below come from this inflated copy, which setView later puts
            // into the dialog.
            View dialogView = inflater.inflate(R.layout.alertdialog_4, null);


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

            final RelativeLayout relative_dialog_4 = dialogView.findViewById(R.id.layout_dialog_4);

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

            Text_Dialog_Min.setTextSize((x_width)*10);
            Text_Dialog_Max.setTextSize((x_width)*10);

            // Intro variant: shows the eggs to play against the catch target. With the starting 71
            // it shows 70, since the 71st drop ends the game.
            if (!Game_Over && !Game_won) {

                Text_Dialog_Max.setText(Integer.toString(Egg_Max-1));
                Text_Dialog_Min.setText(Integer.toString(Egg_Min));
                relative_dialog_4.setBackgroundResource(R.drawable.alrt_dial_4_back);
                Dialog_Separat.setBackgroundResource(R.drawable.separation);
            }
            // Lost variant: the heart pulses three times, then breaks after 3.2 s if the game is
            // still lost; onPause removes that delayed step.
            if (Game_Over && !Game_won) {
                Text_Dialog_Max.setVisibility(View.INVISIBLE);
                Text_Dialog_Min.setVisibility(View.INVISIBLE);
                Dialog_Max.setVisibility(View.INVISIBLE);
                Dialog_Min.setVisibility(View.INVISIBLE);
                Dialog_Separat.getLayoutParams().width = (int) (displayWidth * 0.25f);
                Dialog_Separat.getLayoutParams().height = (int) (displayWidth * 0.25f);
                relative_dialog_4.setBackgroundResource(R.drawable.alrt_diag_1_over);
                Dialog_Separat.setBackgroundResource(R.drawable.hearth);
                image_zoom(Dialog_Separat,1.05f,1.01f,200,2,800,false);

                handler_dialog_1.postDelayed(myRunnable_Dialog_1 = new Runnable() {
                    @Override
                    public void run() {
                        if (Game_Over && !Game_won) {
                            mp_brocken.start();
                            Dialog_Separat.clearAnimation();
                            image_zoom(Dialog_Separat,1.10f,1.01f,20,0,1000,true);
                            Dialog_Separat.setBackgroundResource(R.drawable.hearth_brocken);
                        }
                    }
                },3200);

            }
            // Won variant: the cheer plays, and a large egg image rocks forever in place of the
            // score figures.
            if (!Game_Over && Game_won) {

                mp_cheer.start();
                Text_Dialog_Max.setVisibility(View.INVISIBLE);
                Text_Dialog_Min.setVisibility(View.INVISIBLE);
                relative_dialog_4.setBackgroundResource(R.drawable.alrt_dial_1_won);
                Dialog_Separat.setBackgroundResource(R.drawable.egg_won);
                image_move_animation(Dialog_Separat, -1, 200, -2.0f, 10.0f);
                Dialog_Separat.getLayoutParams().width = (int) (displayWidth / 2);
                Dialog_Separat.getLayoutParams().height = (int) (displayWidth / 2);
                Dialog_Max.setVisibility(View.INVISIBLE);
                Dialog_Min.setVisibility(View.INVISIBLE);
            }
            Text_Dialog_Hearth.setTextSize((x_width)*10);
            Text_Dialog_Hearth.getLayoutParams().width = (int) (displayWidth / 8);
            Text_Dialog_Hearth.getLayoutParams().height = (int) (displayWidth / 8);
            Text_Dialog_Hearth.setText(Integer.toString(Life_Number));

            // The dialog window takes 82% of the screen width and 42% of the height.
            alertDialog.getWindow().setLayout((int) (displayWidth * 0.82f), (int) (displayHeight * 0.42f));

            // Cancelling (for example with Back) leaves the stage for MainActivity and saves the
            // current life count first.
            alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    Intent intent = new Intent(stage_4.this, MainActivity.class);
                    finish();
                    edt.putInt("Life_Number", Life_Number);
                    edt.apply();
                    startActivity(intent);
                    dialog.dismiss();
                }
            });
            // Intro start button: starts the cannons, then the egg animators and the first round,
            // in that order.
            if (!Game_Over && !Game_won){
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
            // Restart opens a fresh stage_4 and finishes this one; the lost life was already saved
            // by Game_Over.
            if(Game_Over && !Game_won) {
                Dialog_Start.setVisibility(View.INVISIBLE);
                Dialog_ReStart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(stage_4.this, stage_4.class);
                        finish();
                        startActivity(intent);
                        alertDialog.dismiss();
                    }
                });
            }
            // After a win the start button leads back to MainActivity instead of starting another
            // round.
            if (!Game_Over && Game_won){
                Dialog_ReStart.setVisibility(View.INVISIBLE);
                Dialog_Start.setVisibility(View.VISIBLE);
                Dialog_Start.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(stage_4.this, MainActivity.class);
                        finish();
                        startActivity(intent);
                        alertDialog.dismiss();
                    }
                });
            }

            // Exit from any variant saves the lives and returns to MainActivity.
            Dialog_Exit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(stage_4.this, MainActivity.class);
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
     * Turns horizontal flings on the game layout into one-column saucer moves.
     */
    public class OnSwipeTouchListener implements View.OnTouchListener {

        private final GestureDetector gestureDetector;

        public OnSwipeTouchListener(Context c) {
            gestureDetector = new GestureDetector(c, new GestureListener());
        }
        /**
         * Moves one column left, never below column 0. The sound plays only on a real move, but
         * the three saucer views are re-aimed either way.
         */
        public void onSwipeLeft() {
            if(click_move>0){
                click_move = click_move - 1;
                mp_move_x.start();
            }
            move_Image_X(image_move);
            move_Image_X(Ovni_Person);
            move_Image_X(image_ovni_bottom);


        }
        public void onSwipeRight() {
            if(click_move<3) {
                click_move = click_move + 1;
                mp_move_x.start();
            }
            move_Image_X(image_move);
            move_Image_X(Ovni_Person);
            move_Image_X(image_ovni_bottom);
        }
        /**
         * Every touch goes to the GestureDetector, and its answer tells the view whether the event
         * was used.
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return gestureDetector.onTouchEvent(event);
        }
        private final class GestureListener extends GestureDetector.SimpleOnGestureListener {
            /**
             * Both limits are in pixels: a fling must travel more than 100 px and move faster than
             * 100 px/s.
             */
            private static final int SWIPE_DISTANCE_THRESHOLD = 100;
            private static final int SWIPE_VELOCITY_THRESHOLD = 100;
            /**
             * Returning true from onDown is what makes the GestureDetector go on to report the
             * fling.
             */
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }
            /**
             * A fling counts only when it is mostly horizontal and beats both limits; its sign
             * picks the direction, and true is returned only in that case.
             */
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
     * Back saves lives and opens MainActivity after the default handling has finished this
     * activity.
     */
    public void onBackPressed() {

        super.onBackPressed();
        Intent intent = new Intent(this, MainActivity.class);
        edt.putInt("Life_Number", Life_Number);
        edt.apply();
        finish();

        startActivity(intent);
    }

    public void onPause() {
        handler_dialog_1.removeCallbacks(myRunnable_Dialog_1);

        super.onPause();
        // stop_ok halts the drop chain and the danger relaunches until onResume clears it, and
        // ends the blink rescheduling and the delayed face reset.
        stop_ok = true;

        // A paused round keeps its remaining-egg count, but its catch count starts over from 0.
        Score = 0;

        // The animators exist only after the intro start button, so a pause during the intro finds
        // them null.
        if(move_shell_Y[0] != null){
            move_shell_Y[0].pause();
        }

        for (int i = 0; i < danger_number; i++) {
            if(Drop_egg_danger[i] != null) {
                Drop_egg_danger[i].pause();
            }
        }
        // Background music is created again in onResume on every return.
        if(mp_back_1 != null) {
            mp_back_1.stop();
            mp_back_1.release();
        }
    }

    /**
     * Releases every sound player created in onCreate along with the pending handler posts.
     */
    protected void onDestroy() {
        super.onDestroy();
        // The win dialog and the life countdown must not run for a stage that is gone.
        handler_4.removeCallbacksAndMessages(null);
        handler_01.removeCallbacksAndMessages(null);
        if(mp_move_x != null) {
            mp_move_x.stop();
            mp_move_x.release();
        }
        if(mp_drop_shell != null) {
            mp_drop_shell.stop();
            mp_drop_shell.release();
        }
        if(mp_coin != null) {
            mp_coin.stop();
            mp_coin.release();
        }
        if(mp_omelette != null) {
            mp_omelette.stop();
            mp_omelette.release();
        }
        if(mp_blump != null) {
            mp_blump.stop();
            mp_blump.release();
        }
        if(mp_stars != null) {
            mp_stars.stop();
            mp_stars.release();
        }
        if(mp_game_over != null){
            mp_game_over.release();
        }
        if(mp_cheer != null) {
            mp_cheer.stop();
            mp_cheer.release();
        }
        if(mp_brocken != null) {
            mp_brocken.stop();
            mp_brocken.release();
        }
        if(mp_blop != null) {
            mp_blop.stop();
            mp_blop.release();
        }

    }

    /**
     * Background music is created and started on each resume and released again in onPause.
     */
    public void onResume() {
        super.onResume();

        mp_back_1 = MediaPlayer.create(getApplicationContext(), R.raw.music_back_1);
        mp_back_1.setLooping(true);
        mp_back_1.setVolume(.2f, .2f);
        mp_back_1.start();

        // A round that a pause held goes on where it stood; a won or lost one stays stopped.
        if (Game_Over == false && Game_won == false) {
            stop_ok = false;
            if(move_shell_Y[0] != null){
                move_shell_Y[0].resume();
            }

            for (int i = 0; i < danger_number; i++) {
                if(Drop_egg_danger[i] != null) {
                    Drop_egg_danger[i].resume();
                }
            }
        }
    }

    public void onStop() {
        super.onStop();
    }

    /**
     * Runs after onCreate, so the life count saved with the instance replaces the one read from
     * preferences.
     */
    public void onRestoreInstanceState(Bundle savedInstanceState) {

        Life_Number = savedInstanceState.getInt("Life_Number");
    }

    /**
     * Saves the life count so that onRestoreInstanceState can put it back when the activity is
     * recreated.
     */
    public void onSaveInstanceState(Bundle outState) {
        //saving the instance of the variable
        outState.putInt("Life_Number", Life_Number);
        super.onSaveInstanceState(outState);
    }
}
