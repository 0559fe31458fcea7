/*
 * Runs a lane-catching round: one egg at a time falls down one of four lanes, the player swipes a
 * catcher sideways to meet it, and from set points up to five danger eggs fall too and must be
 * dodged. onCreate sizes and places every view from the real screen size, then shows a dialog
 * whose Start button rocks the cannons and builds the fall animators. From then on each fall's
 * update listener drives the game: it restarts the next drop, scores catches, shows omelettes for
 * misses and ends the round. Shared flags tie the parts together: stop_ok halts new drops, while
 * Game_Over and Game_won pick the dialog and decide whether onResume restarts play. Lives and the
 * highest stage won live in the "Game_One" shared preferences, and a countdown gives back a life
 * at intervals while fewer than five remain.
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

public class stage_3 extends AppCompatActivity {
    /**
     * Sizes every danger-egg array; Egg_Max thresholds in Random_Animation launch danger eggs 0 to
     * 4 one by one.
     */
    final static int danger_number = 5;
    /**
     * One regular egg falls at a time, so every loop over drop_number touches index 0 only.
     */
    final static int drop_number = 1;
    /**
     * Static, so one editor is shared by every instance of this screen; onCreate and Game_Over
     * replace it with a fresh editor on the same "Game_One" file before writing.
     */
    private static SharedPreferences.Editor edt;
    /**
     * Real screen size in pixels, filled by size_view; nearly every size, position and band here
     * is a fraction of these.
     */
    private float displayHeight;
    private float displayWidth;
    /**
     * Latest translationY of each danger egg, copied from its animator on each frame in
     * Update_Danger_Anim.
     */
    private float[] progress_danger = new float[danger_number];
    private float[] danger_Y = new float[danger_number];
    private float[] progress_egg = new float[drop_number];
    private float[] shell_Y = new float[drop_number];
    /**
     * Left x of the four cannons and of the four lanes; index 0 is the leftmost lane, matching
     * X_Image_Move and the lane numbers in the position tables.
     */
    private float[] X_Position_canon = new float[4];
    private float[] X_Position_shell = new float[4];
    private RelativeLayout relativeLayout;
    private RelativeLayout star_layout;
    private RelativeLayout Relative_Score;
    private TextView Text_Hearth_Time;
    private TextView Text_health;
    private TextView Text_Egg_Max;
    private TextView Text_Egg_score_max;
    private ImageView[] Medoc_View = new ImageView[danger_number];
    private ImageView[] Egg_Danger_View = new ImageView[danger_number];
    private ImageView Image_Spring;
    private ImageView Egg_Score;
    private ImageView Egg_Score_Vierge;
    private ImageView[] canon_view = new ImageView[4];
    private ImageView[] shell_view = new ImageView[4];
    private ImageView[] omelette_view = new ImageView[4];
    private ImageView[] omelette_danger_view = new ImageView[4];
    private ObjectAnimator[] move_shell_Y = new ObjectAnimator[drop_number];
    private ObjectAnimator[] Drop_egg_danger = new ObjectAnimator[danger_number];
    private Animation[] fadeOut_danger = new Animation[danger_number];
    private AnimationSet[] anim_fadout_danger = new AnimationSet[danger_number];

    /**
     * score_danger_ok stays true while a danger egg can still hit the catcher and
     * omelette_danger_ok while it can still smash; Drop_Danger sets both again on each launch.
     */
    private boolean[] score_danger_ok = new boolean[danger_number];
    /**
     * Used at index 0 only, for the single regular egg.
     */
    private boolean[] omelette_ok = new boolean[danger_number];
    private boolean[] omelette_danger_ok = new boolean[danger_number];

    private ImageView image_move;
    private ImageView PlusOrMoinsOne;
    private ObjectAnimator image_move_x;
    private ImageView image_ovni_bottom;
    private ImageView image_ground;
    private ImageView Ovni_Person;
    private AdView mAdView;

    private MediaPlayer mp_cheer, mp_blump, mp_brocken, mp_stars, mp_game_over, mp_omelette, mp_coin;
    private MediaPlayer mp_blop, mp_drop_shell, mp_move_x, mp_back_1;

    /**
     * Results of the band and lane tests, recomputed on every animator frame.
     */
    private boolean[] height_danger_ok = new boolean[danger_number];
    private boolean[] width_danger_ok = new boolean[danger_number];
    private boolean[] height_danger_omlette = new boolean[danger_number];
    private boolean[] height_shell_ok = new boolean[drop_number];
    private boolean[] width_shell_ok = new boolean[drop_number];
    private boolean[] score_shell_ok = new boolean[drop_number];
    private boolean[] height_shell_omlette = new boolean[drop_number];


    /**
     * Makes Random_Animation attach the update listeners once, on the first drop; attaching them
     * again would run every check twice per frame.
     */
    private boolean first_listner = true;
    /**
     * True while no new drop may start: set on pause, win and loss, and cleared in onResume only
     * while neither outcome has happened.
     */
    private boolean stop_ok = false;
    private boolean First_stage_3 = true;
    private boolean Game_won = false;
    private boolean Game_Over = false;
    private boolean Life_Reset_Ok = false;
    private boolean Life_All_Reset_Ok = false;
    private boolean egg_danger_view_bool = true;
    /**
     * Index into the chosen position list; Random_Animation steps it 0, 1, 2, 3, 0, … so lists are
     * read in order.
     */
    private int barre_number = -1;
    /**
     * Six egg images; drop_shell picks one at random for each drop.
     */
    private int[] egg_color_id = {R.drawable.egg_s3_01, R.drawable.egg_s3_02, R.drawable.egg_s3_03, R.drawable.egg_s3_04,
            R.drawable.egg_s3_05, R.drawable.egg_s3_06};
    private int[] canon_id = {R.id.canon_1, R.id.canon_2, R.id.canon_3, R.id.canon_4};
    private int[] barre_id = {R.id.barre_1};
    private int[] omelette_id = {R.id.barre_1_1, R.id.barre_2_1, R.id.barre_3_1, R.id.barre_4_1};
    private int[] omelette_danger_id = {R.id.barre_1_2, R.id.barre_2_2, R.id.barre_3_2, R.id.barre_4_2};
    private int[] image_egg_danger_id = {R.id.image_egg_danger_1, R.id.image_egg_danger_2, R.id.image_egg_danger_3,
            R.id.image_egg_danger_4, R.id.image_egg_danger_5, R.id.image_egg_danger_6};
    /**
     * One view per remaining Medoc_Number; a danger hit fades the one at the new count.
     */
    private int[] medoc_id = {R.id.image_medoc_1, R.id.image_medoc_2, R.id.image_medoc_3, R.id.image_medoc_4, R.id.image_medoc_5};
    /**
     * Danger lanes, one list per lane of the regular egg: when the egg falls in lane N, list N is
     * used and danger egg i takes entry i.
     */
    private int[] rando_danger_list_0 = {2, 1, 3, 0, 2};
    private int[] rando_danger_list_1 = {2, 0, 3, 1, 3};
    private int[] rando_danger_list_2 = {0, 1, 3, 2, 1};
    private int[] rando_danger_list_3 = {2, 1, 0, 3, 0};
    /**
     * Each list holds lanes 0 to 3 once; Random_Animation picks a list at random and reads it at
     * barre_number.
     */
    private int[] position_list_1 = {0, 2, 1, 3};
    private int[] position_list_2 = {1, 0, 3, 2};
    private int[] position_list_3 = {2, 3, 1, 0};
    private int[] position_list_4 = {3, 2, 0, 1};

    private int rando = 0;
    private int[] rando_danger = new int[danger_number];
    private int[] rando_danger_preview = new int[danger_number];
    private int[] Delay_move_shell_y = new int[danger_number];
    private int[] Drop_Position_Int = new int[danger_number];
    /**
     * Lane the catcher stands in, 0 to 3, set by move_Image_X; the catch tests compare it with the
     * egg's lane.
     */
    private int X_Image_Move;
    /**
     * Fall time in ms of every egg; 0 until objectAnimator_value sets 4000, after which each drop
     * shortens it by 25 down to 2900. The blink period and catcher move time derive from it.
     */
    private int Time_move_shell_y = 0;
    /**
     * Lane the catcher is sent to; it starts at 2, the third lane from the left.
     */
    private int click_move = 2;
    /**
     * Danger hits the player can still take; each hit lowers it, and at 0 ovni_reset ends the
     * round.
     */
    private int Medoc_Number = 5;
    /**
     * Countdown to the next restored life, shown as "munites : seconds".
     */
    private int seconds;
    private int munites;
    private int Life_Number;
    private int stage_won;
    /**
     * Egg_Max counts eggs left to drop, lowered by each drop_shell, and its value also launches
     * the danger eggs; Egg_Min is the catch count that wins.
     */
    private int Egg_Max, Egg_Min;
    private int Score;
    private float move_shell_DeltaY;
    private float image_move_x_DeltaX;
    private SecureRandom random_color = new SecureRandom();
    private SecureRandom random = new SecureRandom();
    /**
     * handler_4 carries the face reset and the delayed win dialog, handler_01 the life countdown,
     * handler_dialog_1 the broken-heart step of the game-over dialog; onPause and onDestroy clear
     * their posts.
     */
    final Handler handler_4 = new Handler();
    final Handler handler_01 = new Handler();
    final Handler handler_dialog_1 = new Handler();
    Runnable myRunnable_4;
    Runnable myRunnable_Dialog_1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Missing keys fall back to the field's current value, which is 0 on a
        // fresh instance.
        SharedPreferences pref = getApplicationContext().getSharedPreferences("Game_One", MODE_PRIVATE);
        edt = pref.edit();
        this.Life_Number = pref.getInt("Life_Number", Life_Number);
        this.stage_won = pref.getInt("stage_won", stage_won);
        // Writes the loaded count straight back, so a first launch stores 0 under Life_Number.
        edt.putInt("Life_Number", Life_Number);
        edt.apply();

        setContentView(R.layout.activity_stage_3);
        getSupportActionBar().hide();

        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Screen width in inches, pixels over horizontal dpi; text sizes multiply it so lettering
        // follows the physical width, e.g. 1080 px at 420 dpi gives about 2.57, and size 4 × that
        // is about 10.3.
        float x_width = (metrics.widthPixels / metrics.xdpi);


        Score = 0;
        // Counting down from 81: the first drop leaves 80, and the drop that reaches 0 ends the
        // round.
        Egg_Max = 81;
        Egg_Min = 50;


        for (int i = 0; i < drop_number; i++)
        {
            omelette_ok[i] = true;
        }
        for (int i = 0; i < danger_number; i++)
        {
            score_danger_ok[i] = true;
            omelette_danger_ok[i] = true;
            // Danger views are found here, before size_view, which sizes and hides them.
            Egg_Danger_View[i] = findViewById(image_egg_danger_id[i]);
        }

        relativeLayout = findViewById(R.id.relative_3);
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


        // Swipes anywhere on the root layout move the catcher between lanes.
        relativeLayout.setOnTouchListener(new OnSwipeTouchListener(stage_3.this));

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


        // Must run before the lines below: it sets displayWidth and displayHeight, finds
        // shell_view and fixes the catcher's width.
        size_view();

        // End translationY of the regular egg's fall; danger eggs go 10% further.
        move_shell_DeltaY = (displayHeight - shell_view[0].getHeight());
        image_move_x_DeltaX = displayWidth / 2 - image_move.getLayoutParams().width;
        // Time_move_shell_y is still 0 here, so these moves take 0 ms and catcher, face and saucer
        // bottom start already in lane 2.
        move_Image_X(image_move);
        move_Image_X(Ovni_Person);
        move_Image_X(image_ovni_bottom);


        // First_stage_3 starts true on a new instance, so a fresh screen opens on the start dialog
        // and play begins from its Start button.
        if (First_stage_3)
        {
            new NewDialog().newdialog(this);
        }
        if (!First_stage_3)
        {
            canon_animation();
            objectAnimator_value();
        }

    }

    /**
     * Builds the fall animators and starts play, called from the start dialog's Start button.
     * Time_move_shell_y is 0 on the first call, so it becomes 4000 and Delay_move_shell_y[0]
     * becomes 4000 / 2000 = 2 ms. It then starts the danger-egg blinking and the first drop.
     */
    public void objectAnimator_value()
    {
        for (int i = 0; i < danger_number; i++)
        {
            // With a single value, each animator reads its start from the view's current
            // translationY when it starts.
            Drop_egg_danger[i] = ObjectAnimator.ofFloat(Egg_Danger_View[i], "translationY", new float[]{move_shell_DeltaY * 1.1f});
        }
        for (int i = 0; i < drop_number; i++)
        {
            move_shell_Y[i] = ObjectAnimator.ofFloat(shell_view[i], "translationY", new float[]{move_shell_DeltaY});
        }
        if (Time_move_shell_y < 2000)
        {
            Time_move_shell_y = 4000;
        }
        Delay_move_shell_y[0] = Time_move_shell_y / 2000;
        Egg_Danger_View_Anim();
        Random_Animation(0);
    }

    /**
     * Starts the next regular drop and runs the per-drop checks; called once from
     * objectAnimator_value, then from the egg's update listener each time the egg nears the
     * bottom. Lane choice comes before drop_shell, which lowers Egg_Max, so the Egg_Max tests
     * below see the new count.
     */
    public void Random_Animation(int Random_ID)
    {
        // Starts the life countdown once: Life_All_Reset_Ok blocks a second start until second()
        // sees five lives.
        if ((Life_Number < 5) && (!Life_All_Reset_Ok))
        {
            life_number_reset(Text_Hearth_Time);
            Life_All_Reset_Ok = true;
        }
        // Trace: 4000 ms on the first drop, 3975 on the next, and after 44 drops 2900, where the
        // test fails and the time stays.
        if (Time_move_shell_y > 2900)
        {
            Time_move_shell_y -= 25;
        }
        // Stops the running fall so drop_shell can restart it; removeAllListeners clears Animator
        // listeners only, so the update listener from update_listner stays attached for every
        // later drop.
        move_shell_Y[0].cancel();
        move_shell_Y[0].removeAllListeners();

        if (!stop_ok)
        {
            // Example: rando 2 while barre_number steps to 1 gives position_list_3[1], lane 3.
            rando = random.nextInt(4);
            if (barre_number == 3)
            {
                barre_number = -1;
            }
            barre_number++;

            for (int i = 0; i < drop_number; i++)
            {
                switch (rando)
                {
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

            // Danger lanes follow the regular egg's lane: with the egg in lane 3, rando_danger
            // becomes {2, 1, 0, 3, 0}. Danger eggs already falling read it only when relaunched.
            for (int i = 0; i < danger_number; i++)
            {
                switch (Drop_Position_Int[0])
                {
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
            if (Random_ID == 0)
            {
                drop_shell(0);
            }
            if (first_listner)
            {
                update_listner(0);
                Update_Danger_Anim(0);
                Update_Danger_Anim(1);
                Update_Danger_Anim(2);
                Update_Danger_Anim(3);
                Update_Danger_Anim(4);
                first_listner = false;
            }
            // Danger eggs join as Egg_Max counts down: from 81 the third drop leaves 78 and
            // launches danger egg 0, and eggs 1 to 4 follow at 65, 50, 45 and 30. Once launched,
            // each relaunches from its own listener.
            if (Egg_Max == 78)
            {
                Drop_Danger(0);
                Egg_Danger_View[0].setVisibility(View.VISIBLE);

            }
            if (Egg_Max == 65)
            {
                Egg_Danger_View[1].setVisibility(View.VISIBLE);
                Drop_Danger(1);
            }
            if (Egg_Max == 50)
            {
                Drop_Danger(2);
                Egg_Danger_View[2].setVisibility(View.VISIBLE);
            }
            if (Egg_Max == 45)
            {
                Drop_Danger(3);
                Egg_Danger_View[3].setVisibility(View.VISIBLE);
            }
            if (Egg_Max == 30)
            {
                Drop_Danger(4);
                Egg_Danger_View[4].setVisibility(View.VISIBLE);
            }
            // The counter's background turns red from 25 eggs left and black from 8.
            if (Egg_Max == 25) {Text_Egg_score_max.setBackgroundResource(R.drawable.egg_score_max_red);}
            if (Egg_Max == 8) {Text_Egg_score_max.setBackgroundResource(R.drawable.egg_score_max_black);}
            // The drop that took Egg_Max to 0 has just started; Game_Over cancels it at once, so
            // 80 eggs can actually be caught.
            if (Egg_Max == 0)
            {
                Text_Egg_score_max.setText(" ");
                Text_Egg_score_max.setBackgroundResource(R.drawable.egg_score_max_brocken);
                Game_Over();
            }
        }
    }

    /**
     * Relaunches danger egg Random_D_ID after it reached the bottom, using the lanes listed for
     * the regular egg's current lane.
     */
    public void Random_Danger_Animation(int Random_D_ID)
    {
        Egg_Danger_View[Random_D_ID].setVisibility(View.VISIBLE);
        if (!stop_ok)
        {

            for (int i = 0; i < danger_number; i++)
            {
                switch (Drop_Position_Int[0])
                {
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
     * Places the regular egg in its lane with one of six random images and starts its fall;
     * clearing its score and omelette flags lets the new egg be caught or smashed once.
     */
    public void drop_shell(int shell_id)
    {
        mp_drop_shell.start();
        shell_view[shell_id].setVisibility(View.VISIBLE);
        shell_view[shell_id].setBackgroundResource(egg_color_id[random_color.nextInt(6)]);
        shell_view[shell_id].setX(X_Position_shell[Drop_Position_Int[shell_id]]);
        // For index 0 this is Delay_move_shell_y[0] alone, 2 ms after the first setup.
        move_shell_Y[shell_id].setStartDelay(Delay_move_shell_y[shell_id] + Time_move_shell_y / 4 * shell_id);
        move_shell_Y[shell_id].setDuration(Time_move_shell_y);
        move_shell_Y[shell_id].start();
        // Counted at launch, not at landing.
        Egg_Max--;
        omelette_ok[shell_id] = true;
        score_shell_ok[shell_id] = true;

    }

    /**
     * Launches danger egg shell_id over the current fall time with no start delay. Copying its
     * lane into rando_danger_preview fixes it for this fall, so the hit and omelette tests keep
     * the lane the egg was placed in even when rando_danger changes meanwhile.
     */
    public void Drop_Danger(int shell_id)
    {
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
     * Attaches the regular egg's per-frame logic, once; it restarts the drop near the bottom,
     * scores a catch and shows an omelette for a miss.
     */
    public void update_listner(int shell_id)
    {
        // Taken once from the heights and catcher position at attach time and added to every later
        // frame's fall value.
        float catcher_offset = (shell_view[shell_id].getHeight() - image_move.getY());

        move_shell_Y[shell_id].addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
        {
            @Override
            public void onAnimationUpdate(ValueAnimator anim_egg)
            {
                progress_egg[shell_id] = (float) anim_egg.getAnimatedValue();
                // The restart needs the fall's end value, move_shell_DeltaY, to pass 98% of
                // displayHeight.
                if (progress_egg[shell_id] > displayHeight * 0.98f)
                {
                    PlusOrMoinsOne.setVisibility(View.INVISIBLE);
                    if (!stop_ok)
                    {
                        Random_Animation(shell_id);
                        // Example: an egg at 0.99 × displayHeight would otherwise be tested
                        // against the catch bands at that height on this frame.
                        progress_egg[shell_id] = 0; // the next egg starts at the top, not at the last egg's height
                    }
                }
                shell_Y[shell_id] = progress_egg[shell_id] + catcher_offset;

                // Caught while shell_Y is between 40 and 100 and the catcher is in the egg's lane;
                // a missed egg reaches 140 to 320 later, since the fall value only grows, and
                // becomes an omelette.
                height_shell_ok[shell_id] = ((shell_Y[shell_id] > 40) && (shell_Y[shell_id] < 100));
                width_shell_ok[shell_id] = (X_Image_Move == Drop_Position_Int[shell_id]);
                height_shell_omlette[shell_id] = ((shell_Y[shell_id] > 140) && (shell_Y[shell_id] < 320));

                // Clearing score_shell_ok makes a catch count once, though several frames fall
                // inside the band.
                if (height_shell_ok[shell_id] && width_shell_ok[shell_id] && score_shell_ok[shell_id])
                {
                    Score = Score + 1;
                    score_shell_ok[shell_id] = false;
                    shell_view[shell_id].setVisibility(View.INVISIBLE);
                    PlusOrMoinsOne.setBackgroundResource(R.drawable.plus_one);
                    PlusOrMoinsOne.setX(image_move.getX());
                    // Lights the egg icon in steps of 0.02, reaching full opacity at 50, the
                    // Egg_Min win count.
                    Egg_Score.setAlpha(0.02f * Score);
                    fade_anim(PlusOrMoinsOne, 500, 230, 0);
                    Ovni_Person.setBackgroundResource(R.drawable.ovni_person_happy);
                    image_zoom(Ovni_Person, 1.0f, 0.8f, 100, 0, 1000, false);
                    image_zoom(image_move, 1.0f, 0.8f, 100, 0, 1000, false);
                    ovni_reset();
                    mp_coin.start();
                    mp_blop.start();
                }
                // score_shell_ok still true means this egg was not caught.
                if (height_shell_omlette[shell_id] && score_shell_ok[shell_id] && omelette_ok[shell_id])
                {
                    omelette_anim(shell_id);
                    omelette_ok[shell_id] = false;
                }
                Text_Egg_score_max.setText(Integer.toString(Egg_Max));
                // Two leading spaces keep one-digit scores lined up, e.g. "  7/50" against
                // "12/50".
                if (Score < 10)
                {
                    Text_Egg_Max.setText("  " + Integer.toString(Score) + "/" + Integer.toString(Egg_Min));
                }
                else
                {
                    Text_Egg_Max.setText(Integer.toString(Score) + "/" + Integer.toString(Egg_Min));
                }
            }
        });
    }

    /**
     * Runs after each catch or danger hit: schedules the face back to normal, ends the round once
     * Medoc_Number is 0, and handles the win when Score reaches Egg_Min.
     */
    public void ovni_reset()
    {
        if (Medoc_Number > 0)
        {

            // After 600 ms the plain face returns, unless the round stopped meanwhile.
            handler_4.postDelayed(myRunnable_4 = new Runnable()
            {
                public void run()
                {
                    if (!stop_ok)
                    {
                        Ovni_Person.setBackgroundResource(R.drawable.ovni_person);
                    }
                }
            }, 600);
        }
        if (Medoc_Number == 0)
        {
            Game_Over();
        }
        // Score rises by one per catch, so equality is met exactly at the 50th.
        if (Score == Egg_Min)
        {
            for (int i = 0; i < danger_number; i++)
            {
                Drop_egg_danger[i].cancel();
                Egg_Danger_View[i].setVisibility(View.INVISIBLE);

            }
            Confetti_explosion();
            Ovni_Person.setBackgroundResource(R.drawable.ovni_person_happy);
            stop_ok = true;
            First_stage_3 = false;
            Game_won = true;
            // The stored value is only raised here, never lowered.
            if (stage_won < 4)
            {
                stage_won = 4;
                edt.putInt("stage_won", stage_won);
                edt.apply();
            }

            // The win dialog follows 5 s later; onDestroy removes it if the screen closes first.
            handler_4.postDelayed(new Runnable()
            {
                public void run()
                {
                    new NewDialog().newdialog(stage_3.this);
                }
            }, 5000);
        }
    }

    /**
     * Attaches danger egg i_value's per-frame logic, once per egg. It uses the same bands as the
     * regular egg, but a catch costs one Medoc_Number, a miss shows a danger omelette, and
     * reaching the bottom relaunches the egg through Random_Danger_Animation.
     */
    public void Update_Danger_Anim(final int i_value)
    {
        float catcher_offset = (Egg_Danger_View[i_value].getHeight() - image_move.getY());

        Drop_egg_danger[i_value].addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
        {
            @Override
            public void onAnimationUpdate(ValueAnimator anim_danger)
            {
                // Once stop_ok is set every danger position reads 0, so no egg passes the relaunch
                // threshold.
                if (!stop_ok)
                {
                    progress_danger[i_value] = (float) anim_danger.getAnimatedValue();
                }
                else
                {
                    for (int i = 0; i < danger_number; i++)
                    {
                        progress_danger[i] = 0;
                    }
                }


                danger_Y[i_value] = progress_danger[i_value] + catcher_offset;

                height_danger_ok[i_value] = ((danger_Y[i_value] > 40) && (danger_Y[i_value] < 100));
                // Compares with the lane fixed at launch, not the current rando_danger.
                width_danger_ok[i_value] = (X_Image_Move == rando_danger_preview[i_value]);
                height_danger_omlette[i_value] = ((danger_Y[i_value] > 140) && (danger_Y[i_value] < 320));

                if (progress_danger[i_value] > displayHeight * 0.98f)
                {
                    PlusOrMoinsOne.setVisibility(View.INVISIBLE);
                    if (!stop_ok)
                    {
                        Random_Danger_Animation(i_value);
                    }
                }

                // Both flags go false, so this fires once per fall; Drop_Danger sets them again on
                // relaunch.
                if (height_danger_ok[i_value] && width_danger_ok[i_value] && score_danger_ok[i_value])
                {
                    Drop_egg_danger[i_value].removeAllListeners();
                    Egg_Danger_View[i_value].setVisibility(View.INVISIBLE);
                    omelette_danger_ok[i_value] = false;
                    score_danger_ok[i_value] = false;
                    Ovni_Person.setBackgroundResource(R.drawable.ovni_person_danger);
                    if (Medoc_Number > 0)
                    {
                        // Decrements first, then fades the view at the new count: with 5 left the
                        // hit fades Medoc_View[4], the next Medoc_View[3].
                        Medoc_Number = Medoc_Number - 1;
                        fade_anim(Medoc_View[Medoc_Number], 1000, 0, 0);
                    }
                    ovni_reset();
                    PlusOrMoinsOne.setBackgroundResource(R.drawable.medoc_moins);
                    PlusOrMoinsOne.setX(image_move.getX());
                    PlusOrMoinsOne.setVisibility(View.VISIBLE);
                    fade_anim(PlusOrMoinsOne, 1000, 200, 0);
                    image_zoom(image_move, 1.0f, 0.8f, 100, 0, 1000, false);
                    image_zoom(Ovni_Person, 1.0f, 0.8f, 100, 0, 1000, false);

                    mp_blump.start();

                }
                // Both flags still true means the egg passed the catch band untouched.
                if (height_danger_omlette[i_value] && score_danger_ok[i_value] && omelette_danger_ok[i_value])
                {
                    Drop_egg_danger[i_value].removeAllListeners();
                    // Clearing an earlier fade lets the same lane's omelette show again.
                    omelette_danger_view[rando_danger_preview[i_value]].clearAnimation();
                    Egg_Danger_View[i_value].setVisibility(View.INVISIBLE);
                    omelette_danger_ok[i_value] = false;
                    mp_omelette.start();
                    omelette_danger_view[rando_danger_preview[i_value]].setVisibility(View.VISIBLE);
                    // Kept per egg in fadeOut_danger and anim_fadout_danger; only the alpha
                    // animation is set on the view.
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
     * Swaps the missed regular egg for an omelette in its lane that fades out over 700 ms;
     * fillAfter keeps it clear until the next miss in that lane clears the animation.
     */
    public void omelette_anim(final int omlet_id)
    {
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
     * Shows the view, then fades it from opaque to clear over Duration ms after Delay ms, plus
     * Repeat extra runs; fillAfter keeps it clear afterwards. Used for the +1 or minus popup and
     * the Medoc_View markers.
     */
    public void fade_anim(View view, int Duration, int Delay, int Repeat)
    {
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
     * Slides the view by translationX to the lane in click_move and records it in X_Image_Move.
     * Offsets use image_move's width for all three views; with displayWidth 1080 and width 216
     * from size_view, lanes 0 to 3 get -324, -113, 113 and 324.
     */
    public void move_Image_X(View view)
    {
        // click_move selects one of the four lanes, from left (0) to right (3)
        switch (click_move)
        {
            case 0:
                image_move_x_DeltaX = (int) ((-displayWidth / 2 + image_move.getLayoutParams().width) * 1.0);
                X_Image_Move = 0;
                break;
            case 1:
                image_move_x_DeltaX = (int) ((-displayWidth / 2 + image_move.getLayoutParams().width) * 0.35);
                X_Image_Move = 1;
                break;
            case 2:
                image_move_x_DeltaX = (int) ((displayWidth / 2 - image_move.getLayoutParams().width) * 0.35);
                X_Image_Move = 2;
                break;
            case 3:
                image_move_x_DeltaX = (int) ((displayWidth / 2 - image_move.getLayoutParams().width) * 1.0);
                X_Image_Move = 3;
                break;

        }

        image_move_x = ObjectAnimator.ofFloat(view, "translationX", new float[]{image_move_x_DeltaX});
        // Integer division: 8 ms at a 4000 ms fall, 5 ms at 2900, 0 before play starts.
        image_move_x.setDuration(Time_move_shell_y / 500);
        image_move_x.setStartDelay(0);
        image_move_x.start();
    }

    /**
     * Rocks the four cannons forever on rotationX from -10° to 0; cannon j waits 800 + 100j ms and
     * swings over 800 + 200j ms, so they drift out of step.
     */
    public void canon_animation()
    {
        for (int j = 0; j < 4; j++)
        {
            ObjectAnimator animation = ObjectAnimator.ofFloat(canon_view[j], "rotationX", -10, 0);
            animation.setStartDelay(j * 100 + 800);
            animation.setDuration(j * 200 + 800);
            animation.setRepeatCount(ObjectAnimator.INFINITE);
            animation.setInterpolator(new LinearInterpolator());
            animation.start();
        }
    }

    /**
     * Swings the view on rotationX between two angles once per 1000 ms after Delay; every call
     * here passes -1, which equals ValueAnimator.INFINITE.
     */
    public void image_move_animation(View view, int Repeat, int Delay, float x_value_1, float x_value_2)
    {
        ObjectAnimator animation = ObjectAnimator.ofFloat(view, "rotationX", x_value_1, x_value_2);
        animation.setStartDelay(Delay);
        animation.setDuration(1000);
        animation.setRepeatCount(Repeat);
        animation.setInterpolator(new LinearInterpolator());
        animation.start();
    }

    /**
     * Scales the view from full size to X_value × Y_value over Duration ms, pivoting at its bottom
     * centre so it stays on its base; e.g. 1.0 × 0.8 shortens it by a fifth. Clearing first
     * replaces any zoom already set.
     */
    public void image_zoom(View view, float X_value, float Y_value, int Delay, int Repeat, int Duration,
                           boolean fillafter)
    {
        view.clearAnimation();
        ScaleAnimation scal = new ScaleAnimation(1.0f, X_value, 1.0f, Y_value, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 1.0f);
        scal.setDuration(Duration);
        scal.setStartOffset(Delay);
        scal.setRepeatCount(Repeat);
        scal.setInterpolator(new LinearInterpolator());
        scal.setFillAfter(fillafter);
        view.setAnimation(scal);
    }

    // Alternates the danger egg and saucer bottom images, rescheduling itself until stopped
    public void Egg_Danger_View_Anim()
    {
        Handler handler_view = new Handler();
        if (!stop_ok)
        {
            // Period is a tenth of the fall time, 400 ms at the start and 290 at the fastest;
            // stop_ok is read when each call is made, so a swap already posted still runs once
            // after a stop before the chain ends.
            handler_view.postDelayed(new Runnable()
            {
                public void run()
                {
                    if (egg_danger_view_bool)
                    {
                        for (int i = 0; i < danger_number; i++)
                        {
                            Egg_Danger_View[i].setBackgroundResource(R.drawable.egg_danger_1_1);
                        }
                        image_ovni_bottom.setBackgroundResource(R.drawable.ovni_person_bottom_rev_green);
                        egg_danger_view_bool = false;
                    }
                    else
                    {
                        for (int i = 0; i < danger_number; i++)
                        {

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
     * Win effect: grows the egg score icon and adds 100 star images to star_layout, each scaling
     * from 0.2 to 3.5 times its size and played three times. Sizes run from displayWidth/20 to
     * displayWidth/49, and positions fall on a 10 × 10 grid of 60 px and 70 px steps from W/8 and
     * H/10. Start offsets drop from 1100 ms for the first star to 110 ms for the last, so later
     * stars appear first.
     */
    public void Confetti_explosion()
    {
        mp_stars.start();
        Egg_Score_Vierge.setVisibility(View.VISIBLE);
        Egg_Score_Vierge.setBackgroundResource(R.drawable.star_4);
        image_zoom(Egg_Score_Vierge, 1.5f, 3.0f, 300, 0, 1500, true);
        float delta_size;
        final int[] star_ID = {R.drawable.star_4, R.drawable.star_5, R.drawable.star_6};

        ImageView[] confetti = new ImageView[100];

        for (int i = 0; i < 100; i++)
        {
            delta_size = 20 + random.nextInt(30);
            confetti[i] = new ImageView(this);
            confetti[i].setBackgroundResource(star_ID[random.nextInt(3)]);
            confetti[i].setLayoutParams(new RelativeLayout.LayoutParams((int) (displayWidth / delta_size), (int) (displayWidth / delta_size)));
            confetti[i].setX(displayWidth / 8 + random.nextInt(10) * 60);
            confetti[i].setY(displayHeight / 10 + random.nextInt(10) * 70);
            star_layout.addView(confetti[i]);
            ScaleAnimation scal = new ScaleAnimation(0.2f, 3.5f, 0.2f, 3.5f, Animation.RELATIVE_TO_SELF,
                    0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scal.setDuration(3500);
            scal.setStartOffset(1100 - i * 10);
            scal.setRepeatCount(2);
            scal.setInterpolator(new LinearInterpolator());
            scal.setFillAfter(true);
            confetti[i].setAnimation(scal);
        }
    }

    /**
     * Ends the round as lost, when Egg_Max runs out or Medoc_Number reaches 0. It cancels every
     * fall, and sets stop_ok and Game_Over, which select the game-over dialog and keep onResume
     * from restarting. It costs one life, saved at once.
     */
    public void Game_Over()
    {
        for (int i = 0; i < danger_number; i++)
        {
            Drop_egg_danger[i].cancel();
        }
        for (int i = 0; i < drop_number; i++)
        {
            move_shell_Y[i].cancel();
        }
        mp_game_over.start();
        stop_ok = true;
        Game_Over = true;
        First_stage_3 = false;
        // Life_Number never drops below 0 here.
        if ((Life_Number > 0) && (true))
        {
            Life_Number--;
            SharedPreferences pref = getApplicationContext().getSharedPreferences("Game_One", MODE_PRIVATE);
            edt = pref.edit();
            edt.putInt("Life_Number", Life_Number);
            edt.apply();
        }
        new NewDialog().newdialog(this);
        Ovni_Person.setBackgroundResource(R.drawable.ovni_person_over);
    }

    /**
     * Reads the real display size and lays out the whole screen from it: 35 random background
     * stars, lane and cannon x positions, margins and view sizes as fractions of width and height.
     * It also finds the Medoc, egg, cannon and omelette views, so it must run before anything that
     * uses them.
     */
    public void size_view()
    {
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        // getRealSize counts the system bars too, so all fractions are of the full panel.
        display.getRealSize(size);
        displayWidth = size.x;
        displayHeight = size.y;

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        float x_width = (metrics.widthPixels / metrics.xdpi);


        float delta_size;
        final int[] star_ID = new int[3];
        star_ID[0] = R.drawable.star_1;
        star_ID[1] = R.drawable.star_2;
        star_ID[2] = R.drawable.star_3;


        ImageView[] star = new ImageView[35];

        for (int i = 0; i < 35; i++)
        {
            delta_size = 25 + random.nextInt(30);
            star[i] = new ImageView(this);
            star[i].setBackgroundResource(star_ID[random.nextInt(3)]);
            star[i].setLayoutParams(new RelativeLayout.LayoutParams((int) (displayWidth / delta_size), (int) (displayWidth / delta_size)));
            // x from 10% to 99% of the width, y from 10% to 89% of the height.
            star[i].setX(displayWidth * (0.1f + 0.01f * random.nextInt(90)));
            star[i].setY(displayHeight * (0.1f + 0.01f * random.nextInt(80)));
            star_layout.addView(star[i]);
        }

        X_Position_canon[0] = displayWidth * 0.08f;
        X_Position_canon[1] = displayWidth * 0.270f;
        X_Position_canon[2] = displayWidth * 0.465f;
        X_Position_canon[3] = displayWidth * 0.655f;
        // Lane x positions; the regular egg, danger eggs and both omelette views of lane i all use
        // X_Position_shell[i].
        X_Position_shell[0] = displayWidth * 0.145f;
        X_Position_shell[1] = displayWidth * 0.340f;
        X_Position_shell[2] = displayWidth * 0.545f;
        X_Position_shell[3] = displayWidth * 0.735f;

        Text_health.setTextSize(8 * x_width);
        Text_health.setText(Integer.toString(Life_Number));
        Text_Hearth_Time.setTextSize(5 * x_width);
        Text_Hearth_Time.setVisibility(View.INVISIBLE);

        // Lifts the catcher 20.3% of the height off the bottom; the saucer bottom and ground get
        // 15% and 6%.
        ViewGroup.MarginLayoutParams Margin_Score = (ViewGroup.MarginLayoutParams) image_move.getLayoutParams();
        Margin_Score.setMargins(Margin_Score.leftMargin, Margin_Score.topMargin, Margin_Score.rightMargin,
                (int) (displayHeight * 0.203f));

        ViewGroup.MarginLayoutParams Margin_Text_Egg_Max = (ViewGroup.MarginLayoutParams) Text_Egg_Max.getLayoutParams();
        Margin_Text_Egg_Max.setMargins(Margin_Text_Egg_Max.leftMargin, (int) (displayHeight * 0.01f),
                Margin_Text_Egg_Max.rightMargin, Margin_Text_Egg_Max.bottomMargin);

        ViewGroup.MarginLayoutParams Margin_image_ovni_bottom = (ViewGroup.MarginLayoutParams) image_ovni_bottom.getLayoutParams();
        Margin_image_ovni_bottom.setMargins(Margin_image_ovni_bottom.leftMargin, Margin_image_ovni_bottom.topMargin,
                Margin_image_ovni_bottom.rightMargin, (int) (displayHeight * 0.150f));

        ViewGroup.MarginLayoutParams Margin_image_ground = (ViewGroup.MarginLayoutParams) image_ground.getLayoutParams();
        Margin_image_ground.setMargins(Margin_image_ground.leftMargin, Margin_image_ground.topMargin,
                Margin_image_ground.rightMargin, (int) (displayHeight * 0.06f));

        Display_Sized(Text_Egg_score_max, (int) (displayWidth / 10),(int) (displayWidth / 10));
        Display_Sized(image_move, (int) (displayWidth / 5), (int) (displayWidth / 5));
        Display_Sized(image_ovni_bottom, (int) (displayWidth / 5), (int) (displayWidth / 5));
        Display_Sized(Ovni_Person, (int) (displayWidth / 5), (int) (displayWidth / 5));
        Display_Sized(image_ground, (int) (displayWidth * 0.9f), (int) (displayHeight / 4));
        Display_Sized(Text_health, (int) (displayWidth / 9),(int) (displayWidth / 9));
        Display_Sized(Text_Hearth_Time, (int) (displayWidth / 9),(int) (displayWidth / 16));
        Display_Sized(PlusOrMoinsOne, (int) (displayWidth / 9), (int) (displayWidth / 9));
        Display_Sized(Egg_Score_Vierge, (int) (displayWidth / 12), (int) (displayWidth / 12));
        Display_Sized(Egg_Score, (int) (displayWidth / 7), (int) (displayWidth / 7));
        Display_Sized(Image_Spring, (int) (displayWidth / 10),(int) (displayWidth / 10));
        Display_Sized(Relative_Score, (int) (displayWidth / 8), (int) (displayWidth / 6));

        Display_Sized(Relative_Score, (int) (displayWidth / 8),(int) (displayWidth / 6));

        // Face, spring and egg counter then rock forever.
        Ovni_Person.setX(displayWidth * 0.15f);
        image_move_animation(Ovni_Person,-1,500,10, -10);
        image_move_animation(Image_Spring, -1, 500, 20, -20);
        image_move_animation(Text_Egg_score_max, -1, 1500, 20, -20);
        PlusOrMoinsOne.setY(-displayHeight * 0.20f);

        for (int i = 0; i < danger_number; i++)
        {
            Display_Sized(Egg_Danger_View[i], (int) (displayWidth / 9), (int) (displayWidth / 9));
            Egg_Danger_View[i].setY(-displayHeight * 0.0f);
            Egg_Danger_View[i].setVisibility(View.INVISIBLE);

        }

        for (int i = 0; i < danger_number; i++)
        {
            Medoc_View[i] = findViewById(medoc_id[i]);
            Display_Sized(Medoc_View[i], (int) (displayWidth / 8),(int) (displayWidth / 32));
        }

        for (int i = 0; i < drop_number; i++)
        {
            // barre_id holds one id, the regular egg's view.
            shell_view[i] = findViewById(barre_id[i]);
            Display_Sized(shell_view[i], (int) (displayWidth / 9),(int) (displayWidth / 9));
            shell_view[i].setY(-displayHeight * 0.0f);
        }

        for (int i = 0; i < 4; i++)
        {
            canon_view[i] = findViewById(canon_id[i]);
            Display_Sized(canon_view[i], (int) (displayWidth / 4),(int) (displayWidth / 6));
            canon_view[i].setX(X_Position_canon[i]);


            omelette_view[i] = findViewById(omelette_id[i]);
            Display_Sized(omelette_view[i], (int) (displayWidth / 8),(int) (displayWidth / 8));
            omelette_view[i].setX(X_Position_shell[i]);
            // Omelettes sit 11.5% of the height above their layout position, in the lane their egg
            // fell down.
            omelette_view[i].setY(displayHeight * -0.115f);

            omelette_danger_view[i] = findViewById(omelette_danger_id[i]);
            Display_Sized(omelette_danger_view[i], (int) (displayWidth / 8),(int) (displayWidth / 8));
            omelette_danger_view[i].setX(X_Position_shell[i]);
            omelette_danger_view[i].setY(displayHeight * -0.115f);


        }


    }

    /**
     * Writes the size into the view's existing layout params without requesting a layout, so it
     * shows at the next layout pass; every call comes from size_view during onCreate.
     */
    public void Display_Sized(View view, int Width, int Height)
    {
        view.getLayoutParams().width = Width;
        view.getLayoutParams().height = Height;
    }

    /**
     * Shows the countdown and starts it at 3 min 29 s; see second for when lives return.
     */
    public void life_number_reset(TextView textView)
    {
        textView.setVisibility(View.VISIBLE);
        seconds = 29;
        munites = 3;
        if (Life_Number < 5)
        {
            Timer_60();
        }
    }

    /**
     * Schedules one call of second() a second from now; second() keeps the chain going through
     * here until Life_Number is 5.
     */
    public void Timer_60()
    {
        if (Life_Number < 5)
        {
            handler_01.postDelayed(new Runnable()
            {
                public void run()
                {
                    second();
                }
            }, 1000);
        }
    }

    /**
     * One tick of the life countdown. From 3:29, 29 ticks reach 3:0 and roll to 2:59, 59 ticks
     * each roll to 1:59 and 0:59, and 59 more reach 0:0, which adds a life and restarts at 1:59:
     * 206 ticks for the first life, then 118 for each next.
     */
    public void second()
    {
        // Local lookups stand in for the fields of the same views.
        TextView Text_Hearth_Time = findViewById(R.id.text_hearth_time);
        TextView Text_Hearth = findViewById(R.id.text_hearth);
        if (Life_Number < 5)
        {
            // Reschedules only while seconds is above 0; the rollovers below always leave 59, so
            // the chain goes on.
            if (seconds > 0)
            {
                seconds--;
                Timer_60();
                Text_Hearth_Time.setText(Integer.toString(munites) + " : " + Integer.toString(seconds));
            }
            if ((munites != 0) && (seconds == 0))
            {
                munites--;
                seconds = 59;
            }
            if ((munites == 0) && (seconds == 0))
            {
                Life_Reset_Ok = true;
                munites = 1;
                seconds = 59;
            }
        }

        // The tick after the fifth life skips the count and hides the timer; clearing
        // Life_All_Reset_Ok lets Random_Animation start a new countdown after the next loss.
        if (Life_Number == 5)
        {
            Text_Hearth_Time.setVisibility(View.INVISIBLE);
            Life_All_Reset_Ok = false;
        }

        // Applied after the five-lives check, so the timer hides on the following tick.
        if (Life_Reset_Ok)
        {
            Life_Number++;
            edt.putInt("Life_Number", Life_Number);
            edt.apply();
            Text_Hearth.setText(Integer.toString(Life_Number));
            Life_Reset_Ok = false;
        }

    }

    /**
     * Back returns to MainActivity, saving the life count first.
     */
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        Intent intent = new Intent(this, MainActivity.class);
        edt.putInt("Life_Number", Life_Number);
        edt.apply();
        finish();
        startActivity(intent);

    }

    /**
     * Holds the current run until onResume: blocks further drops, pauses the falls and releases
     * the music.
     */
    @Override
    public void onPause()
    {
        // Drops the pending broken-heart step of the game-over dialog.
        handler_dialog_1.removeCallbacks(myRunnable_Dialog_1);
        super.onPause();
        stop_ok = true;
        Score = 0;
        // Animators are null until the Start button builds them.
        if (move_shell_Y[0] != null)
        {
            move_shell_Y[0].pause();
        }

        for (int i = 0; i < danger_number; i++)
        {
            if (Drop_egg_danger[i] != null)
            {
                Drop_egg_danger[i].pause();
            }
        }
        // onResume creates a new player each time, so each pause releases the one from the last
        // resume.
        if (mp_back_1 != null)
        {
            mp_back_1.stop();
            mp_back_1.release();
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // The win dialog and the life countdown must not run for a stage that is gone.
        handler_4.removeCallbacksAndMessages(null);
        handler_01.removeCallbacksAndMessages(null);
        if (mp_move_x != null)
        {
            mp_move_x.stop();
            mp_move_x.release();
        }
        if (mp_drop_shell != null)
        {
            mp_drop_shell.stop();
            mp_drop_shell.release();
        }
        if (mp_coin != null)
        {
            mp_coin.stop();
            mp_coin.release();
        }
        if (mp_omelette != null)
        {
            mp_omelette.stop();
            mp_omelette.release();
        }
        if (mp_blump != null)
        {
            mp_blump.stop();
            mp_blump.release();
        }
        if (mp_stars != null)
        {
            mp_stars.stop();
            mp_stars.release();
        }
        if (mp_game_over != null)
        {
            mp_game_over.release();
        }
        if (mp_cheer != null)
        {
            mp_cheer.stop();
            mp_cheer.release();
        }
        if (mp_brocken != null)
        {
            mp_brocken.stop();
            mp_brocken.release();
        }
        if (mp_blop != null)
        {
            mp_blop.stop();
            mp_blop.release();
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // A new looping player per resume at 20% volume; onPause releases it.
        mp_back_1 = MediaPlayer.create(getApplicationContext(), R.raw.music_back_1);
        mp_back_1.setLooping(true);
        mp_back_1.setVolume(0.2f, 0.2f);
        mp_back_1.start();

        // A round that a pause held goes on where it stood; a won or lost one stays stopped.
        if (Game_Over == false && Game_won == false)
        {
            stop_ok = false;
            // Null behind the start dialog, so resuming there starts nothing.
            if (move_shell_Y[0] != null)
            {
                move_shell_Y[0].resume();
            }

            for (int i = 0; i < danger_number; i++)
            {
                if (Drop_egg_danger[i] != null)
                {
                    Drop_egg_danger[i].resume();
                }
            }
        }

    }

    @Override
    public void onStop()
    {
        super.onStop();
    }

    /**
     * Only Life_Number is taken back from the saved state.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState)
    {
        Life_Number = savedInstanceState.getInt("Life_Number");
    }

    /**
     * Keeps the life count across recreation of the screen.
     */
    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        outState.putInt("Life_Number", Life_Number);
        super.onSaveInstanceState(outState);
    }

    /**
     * Turns horizontal flings on the root layout into lane changes: each swipe moves click_move
     * one step, kept within 0 to 3, then moves catcher, face and saucer bottom together.
     */
    public class OnSwipeTouchListener implements View.OnTouchListener
    {

        private final GestureDetector gestureDetector;

        public OnSwipeTouchListener(Context context)
        {
            gestureDetector = new GestureDetector(context, new GestureListener());
        }

        public void onSwipeLeft()
        {
            // At the left edge the lane stays 0 and no sound plays, but the three moves still run;
            // onSwipeRight does the same at 3.
            if (click_move > 0)
            {
                click_move = click_move - 1;
                mp_move_x.start();
            }
            move_Image_X(image_move);
            move_Image_X(Ovni_Person);
            move_Image_X(image_ovni_bottom);
        }

        public void onSwipeRight()
        {
            if (click_move < 3)
            {
                click_move = click_move + 1;
                mp_move_x.start();
            }
            move_Image_X(image_move);
            move_Image_X(Ovni_Person);
            move_Image_X(image_ovni_bottom);
        }

        public boolean onTouch(View v, MotionEvent event)
        {
            return gestureDetector.onTouchEvent(event);
        }

        private final class GestureListener extends GestureDetector.SimpleOnGestureListener
        {

            private static final int SWIPE_DISTANCE_THRESHOLD = 100;
            private static final int SWIPE_VELOCITY_THRESHOLD = 100;

            /**
             * Returning true on down keeps the detector receiving the gesture, which onFling
             * needs.
             */
            @Override
            public boolean onDown(MotionEvent e)
            {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
            {
                boolean result = false;
                float distanceX = e2.getX() - e1.getX();
                float distanceY = e2.getY() - e1.getY();
                // A fling counts when mostly horizontal, longer than 100 px and faster than 100
                // px/s; e.g. 150 px right and 40 px down at 800 px/s moves one lane right.
                if (Math.abs(distanceX) > Math.abs(distanceY) && Math.abs(distanceX) > SWIPE_DISTANCE_THRESHOLD && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD)
                {
                    if (distanceX > 0)
                    {
                        onSwipeRight();
                    }
                    else
                    {
                        onSwipeLeft();
                    }
                    result = true;
                }

                return result;
            }

        }
    }

    public class NewDialog
    {
        private Context context;

        /**
         * Builds the dialog for the current state. Before play it shows the egg and target counts
         * and a Start button that begins the round. After a loss it shows a heart that breaks
         * after 3.2 s and a Restart button that opens a new stage_3. After a win it shows a
         * cheering egg and a Start button back to MainActivity. Exit and cancelling both save
         * lives and go to MainActivity.
         */
        public void newdialog(Context context)
        {
            this.context = context;
            final android.support.v7.app.AlertDialog alertDialog = new android.support.v7.app.AlertDialog.Builder(context).create();

            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // Width in inches again, for the dialog's text sizes.
            float x_width = (metrics.widthPixels / metrics.xdpi);

            alertDialog.setContentView(R.layout.alertdialog_3);

            LayoutInflater inflater = getLayoutInflater();
            View dialogView = inflater.inflate(R.layout.alertdialog_3, null);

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
            RelativeLayout relative_dialog_3 = dialogView.findViewById(R.id.layout_dialog_3);

            Dialog_Exit.getLayoutParams().height = (int) (displayWidth / 8);
            Dialog_Exit.getLayoutParams().width = (int) (displayWidth / 8);
            Dialog_Start.getLayoutParams().height = (int) (displayWidth / 8);
            Dialog_Start.getLayoutParams().width = (int) (displayWidth / 8);
            Dialog_ReStart.getLayoutParams().height = (int) (displayWidth / 8);
            Dialog_ReStart.getLayoutParams().width = (int) (displayWidth / 8);
            Dialog_Min.getLayoutParams().height = (int) (displayWidth / 8);
            Dialog_Min.getLayoutParams().width = (int) (displayWidth / 8);
            Dialog_Max.getLayoutParams().width = (int) (displayWidth / 8);
            Dialog_Max.getLayoutParams().height = (int) (displayWidth / 8);
            Dialog_Separat.getLayoutParams().height = (int) (displayWidth / 8);
            Dialog_Separat.getLayoutParams().width = (int) (displayWidth / 8);
            Dialog_Stage.getLayoutParams().height = (int) (displayWidth / 6);
            Dialog_Stage.getLayoutParams().width = (int) (displayWidth / 6);


            Text_Dialog_Min.setTextSize(10 * x_width);
            Text_Dialog_Max.setTextSize(10 * x_width);
            if (!Game_Over && !Game_won)
            {
                // With Egg_Max at 81 this shows 80, the eggs that can actually be caught.
                Text_Dialog_Max.setText(Integer.toString(Egg_Max-1));
                Text_Dialog_Min.setText(Integer.toString(Egg_Min));
                relative_dialog_3.setBackgroundResource(R.drawable.alrt_dial_3_back);
                Dialog_Separat.setBackgroundResource(R.drawable.separation);

            }
            if (Game_Over && !Game_won)
            {
                Text_Dialog_Max.setVisibility(View.INVISIBLE);
                Text_Dialog_Min.setVisibility(View.INVISIBLE);
                Dialog_Max.setVisibility(View.INVISIBLE);
                Dialog_Min.setVisibility(View.INVISIBLE);
                Dialog_Separat.getLayoutParams().height = (int) (displayWidth * 0.25f);
                Dialog_Separat.getLayoutParams().width = (int) (displayWidth * 0.25f);
                relative_dialog_3.setBackgroundResource(R.drawable.alrt_diag_1_over);
                Dialog_Separat.setBackgroundResource(R.drawable.hearth);
                image_zoom(Dialog_Separat, 1.05f, 1.01f, 200, 2, 800, false);
                // Kept in myRunnable_Dialog_1 so onPause can remove it; the state is tested again
                // when it fires.
                handler_dialog_1.postDelayed(myRunnable_Dialog_1 = new Runnable()
                {
                    public void run()
                    {
                        if (Game_Over && !Game_won)
                        {
                            mp_brocken.start();
                            Dialog_Separat.clearAnimation();
                            image_zoom(Dialog_Separat, 1.1f, 1.01f, 20, 0, 1000, true);
                            Dialog_Separat.setBackgroundResource(R.drawable.hearth_brocken);

                        }
                    }
                }, 3200);

            }
            if (!Game_Over && Game_won)
            {
                mp_cheer.start();
                Text_Dialog_Max.setVisibility(View.INVISIBLE);
                Text_Dialog_Min.setVisibility(View.INVISIBLE);
                relative_dialog_3.setBackgroundResource(R.drawable.alrt_dial_1_won);
                Dialog_Separat.setBackgroundResource(R.drawable.egg_won);
                image_move_animation(Dialog_Separat, -1, 200, -2, 10);
                Dialog_Separat.getLayoutParams().height = (int) (displayWidth / 2);
                Dialog_Separat.getLayoutParams().width = (int) (displayWidth / 2);
                Dialog_Max.setVisibility(View.INVISIBLE);
                Dialog_Min.setVisibility(View.INVISIBLE);
            }

            Text_Dialog_Hearth.setTextSize(10 * x_width);

            Text_Dialog_Hearth.getLayoutParams().width = (int) (displayWidth / 8);
            Text_Dialog_Hearth.getLayoutParams().height = (int) (displayWidth / 8);
            Text_Dialog_Hearth.setText(Integer.toString(Life_Number));

            // The dialog takes 82% of the screen width and 42% of its height.
            alertDialog.getWindow().setLayout((int) (displayWidth * 0.82f), (int) (displayHeight * 0.42f));

            alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener()
            {
                @Override
                public void onCancel(DialogInterface dialog)
                {
                    Intent intent = new Intent(stage_3.this, MainActivity.class);
                    finish();
                    edt.putInt("Life_Number", Life_Number);
                    edt.apply();
                    startActivity(intent);
                    dialog.dismiss();
                }
            });

            if (!Game_Over && !Game_won)
            {
                Game_Over = false;
                Dialog_ReStart.setVisibility(View.INVISIBLE);
                Dialog_Start.setOnClickListener(new View.OnClickListener()
                {
                    public void onClick(View v)
                    {
                        canon_animation();
                        objectAnimator_value();
                        alertDialog.dismiss();
                    }
                });
            }
            if (Game_Over && !Game_won)
            {
                Dialog_Start.setVisibility(View.INVISIBLE);
                Dialog_ReStart.setOnClickListener(new View.OnClickListener()
                {
                    public void onClick(View v)
                    {
                        // The fresh stage_3 reloads lives in onCreate, already lowered and saved
                        // by Game_Over.
                        Intent intent = new Intent(stage_3.this, stage_3.class);
                        finish();
                        startActivity(intent);
                        alertDialog.dismiss();
                    }
                });
            }
            if (!Game_Over && Game_won)
            {
                Dialog_ReStart.setVisibility(View.INVISIBLE);
                Dialog_Start.setVisibility(View.VISIBLE);
                Dialog_Start.setOnClickListener(new View.OnClickListener()
                {
                    public void onClick(View v)
                    {
                        Intent intent = new Intent(stage_3.this, MainActivity.class);
                        finish();
                        startActivity(intent);
                        alertDialog.dismiss();
                    }
                });
            }

            Dialog_Exit.setOnClickListener(new View.OnClickListener()
            {
                public void onClick(View v)
                {
                    Intent intent = new Intent(stage_3.this, MainActivity.class);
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
}
