/*
 * Runs one level of a catching game: one egg at a time falls down one of four columns, the player
 * flings left or right to move a catcher between four lanes, and bomb eggs join the fall as the
 * remaining-egg count drops. Play starts from the Start button of the dialog built by NewDialog,
 * which calls canon_animation and objectAnimator_value. Random_Animation then drops each egg, and
 * the egg animator's update listener calls it again once the egg nears the bottom, so the loop
 * feeds itself until stop_ok is set. The update listeners compare each object's lane with
 * X_Image_Move and its height with fixed windows: this scores a catch, shows an omelette for a
 * miss, or ends the round on a caught bomb. Catching Egg_Min eggs wins and stores stage_won;
 * running out of eggs or catching a bomb calls Game_Over, which costs a life kept in the
 * "Game_One" preferences, and lives below five come back on a countdown driven by Timer_60 and
 * second.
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

public class stage_10 extends AppCompatActivity {

    /**
     * Lane index 0 to 3 that move_Image_X last sent the catcher to; the egg and bomb listeners
     * compare it with each object's column to decide a catch.
     */
    private int X_Image_Move;
    private RelativeLayout star_layout,relativeLayout,Relative_Score;
    private ImageView PlusOrMoinsOne, Egg_Score, Egg_Score_Vierge,Image_Spring,Ovni_Person;
    private ObjectAnimator image_move_x;
    private ImageView image_move, image_ovni_bottom, image_ground;
    /**
     * image_move_x_DeltaX holds the translationX target of the latest lane move. move_shell_DeltaY
     * is the full translationY an egg falls: the display height less the egg view's height as read
     * in onCreate. Bombs fall 1.1 times this distance.
     */
    private float image_move_x_DeltaX,move_shell_DeltaY;
    private AdView mAdView;
    /**
     * Egg_Max counts the eggs still to drop and falls by one per drop_shell; Egg_Min is the catch
     * count that wins; Life_Number is the stored life count, refilled up to five; Medoc_Number
     * drops when a bomb is caught, and ovni_reset ends the round at zero; seconds and munites are
     * the life countdown; stage_won is the highest stage recorded as won.
     */
    private int Score,Egg_Max,Egg_Min,Life_Number,Medoc_Number,seconds,munites,stage_won;
    private MediaPlayer  mp_omelette, mp_coin, mp_drop_shell, mp_move_x, mp_back_1, mp_blop, mp_blump,mp_explode, mp_stars, mp_game_over, mp_cheer, mp_brocken;
    /**
     * Latest animated translationY of each bomb and egg, and that value shifted by the listener's
     * catcher offset; the listeners test the shifted value against the catch and omelette windows.
     */
    private float[] progress_danger = new float[danger_number];
    private float[] danger_Y = new float[danger_number];
    private float[] progress_egg = new float[drop_number];
    private float[] shell_Y = new float[drop_number];
    /**
     * Left x of the four cannons and of the four drop columns, as fractions of the display width
     * set in size_view; a column index 0 to 3 from Drop_Position_Int or rando_danger_preview
     * selects an entry.
     */
    private float[] X_Position_canon = new float[4];
    private float[] X_Position_shell = new float[4];
    private ImageView[] Medoc_View = new ImageView[3];
    private ImageView[] Egg_Danger_View = new ImageView[danger_number];
    private ImageView[] canon_view = new ImageView[4];
    private ImageView[]shell_view = new ImageView[4];
    private ImageView[] omelette_view = new ImageView[4];
    private ImageView[] omelette_danger_view = new ImageView[4];
    /**
     * Fall animators, built on Start by objectAnimator_value; each is reused for every drop of its
     * object, so the update listeners only need attaching once.
     */
    private ObjectAnimator[] move_shell_Y = new ObjectAnimator[drop_number];
    private ObjectAnimator[] Drop_egg_danger = new ObjectAnimator[danger_number];
    private Animation[] fadeOut_danger = new Animation[danger_number];
    private AnimationSet[] anim_fadout_danger = new AnimationSet[danger_number];
    /**
     * Per-object flags: score_*_ok stays true until the object has been caught, and omelette_*_ok
     * until its splash has shown. The height_* and width_* flags hold the latest window and lane
     * tests from the listeners. drop_shell and Drop_Danger set both ok flags back to true at each
     * launch, so each effect fires at most once per fall.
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
     * Guards the one-time attaching of the update listeners in Random_Animation, which runs for
     * every drop.
     */
    private boolean first_listner = true;
    /**
     * Halts the game loop: while true, no egg or bomb is launched, bomb progress reads as zero and
     * the blink loop stops rescheduling. Pause, game over and win set it; onResume clears it only
     * if the round is neither lost nor won.
     */
    private boolean stop_ok = false;
    private boolean First_stage_10 = true;
    /**
     * Game_won and Game_Over pick which of the three dialog layouts NewDialog shows, and keep
     * onResume from restarting a finished round.
     */
    private boolean Game_won = false;
    private boolean Game_Over = false;
    private boolean Life_Reset_Ok = false;
    private boolean Life_All_Reset_Ok = false;
    /**
     * Which of the two bomb drawables Egg_Danger_View_Anim shows next; it flips on each blink.
     */
    private boolean egg_danger_view_bool = true;
    private TextView Text_health,Text_Hearth_Time,Text_Egg_Max,Text_Egg_score_max;

    /**
     * Step through the chosen position list. Random_Animation wraps 3 back to -1 and then adds one
     * before each drop, so the step runs 0, 1, 2, 3, 0 and starts at 0.
     */
    private int barre_number = -1;


    /**
     * Six egg drawables; drop_shell picks one at random for each egg.
     */
    private int[] egg_color_id = {R.drawable.egg_s10_01,R.drawable.egg_s10_02,R.drawable.egg_s10_03,

            R.drawable.egg_s10_04,R.drawable.egg_s10_05,R.drawable.egg_s10_06};


    private int[] canon_id = {R.id.canon_1,R.id.canon_2,R.id.canon_3,R.id.canon_4};

    /**
     * One entry per egg view, matching drop_number of 1.
     */
    private int[] barre_id = {R.id.barre_1};

    /**
     * Splash views indexed by column: the miss splash for eggs, and the blast for bombs.
     */
    private int[] omelette_id = {R.id.barre_1_1,R.id.barre_2_1,R.id.barre_3_1,R.id.barre_4_1};
    private int[] omelette_danger_id = {R.id.barre_1_2,R.id.barre_2_2,R.id.barre_3_2,R.id.barre_4_2};

    private int[] image_egg_danger_id = {R.id.image_egg_danger_1,R.id.image_egg_danger_2,R.id.image_egg_danger_3,
                                       R.id.image_egg_danger_4,R.id.image_egg_danger_5,

            R.id.image_egg_danger_6};

    /**
     * size_view looks up only the first three ids, to fill Medoc_View.
     */
    private int[] medoc_id = {R.id.image_medoc_1, R.id.image_medoc_2, R.id.image_medoc_3, R.id.image_medoc_4,
                             R.id.image_medoc_5 };

    /**
     * Bomb lane tables, chosen by the egg's column in Random_Animation and
     * Random_Danger_Animation; entry i is the lane of bomb i. Since i runs only to danger_number -
     * 1, the last two entries are not read.
     */
    private int[] rando_danger_list_0 = {2, 1, 3, 0,2,1};
    private int[] rando_danger_list_1 = {2, 0, 3, 1,3,2};
    private int[] rando_danger_list_2 = {0,1,3,2,3,1};
    private int[] rando_danger_list_3 = {2,1,0,3,0,2};



    /**
     * Each list is an ordering of the four columns; Random_Animation picks a list through rando
     * and an entry through barre_number. For example, rando 2 with barre_number 1 gives
     * position_list_3[1], column 3.
     */
    private int[] position_list_1 = {0,2,1,3};
    private int[] position_list_2 = {1,0,3,2};
    private int[] position_list_3 = {2,3,1,0};
    private int[] position_list_4 = {3,2,0,1};
    private int rando = 0;

    /**
     * rando_danger is refilled for every egg. rando_danger_preview keeps the lane a bomb was
     * launched in, so a later egg does not shift that bomb's catch test during its fall.
     */
    private int[] rando_danger = new int[danger_number];
    private int[] rando_danger_preview = new int[danger_number];
    /**
     * Start delay and column of each egg; with one egg only index 0 is used.
     */
    private int[] Delay_move_shell_y = new int[danger_number];
    private int[] Drop_Position_Int = new int[danger_number];

    /**
     * Fall duration in ms, also the base of the lane move time and of the blink period. It is 0
     * until objectAnimator_value raises it to 4000. Random_Animation then cuts 40 per drop while
     * it is above 2900, so it settles at 2880 after 28 drops (2920 - 40).
     */
    private int Time_move_shell_y = 0;
    /**
     * Lane picked by the flings, 0 to 3, starting at lane 2; move_Image_X copies it into
     * X_Image_Move.
     */
    private int click_move = 2;


    private SecureRandom random_color = new SecureRandom();
    private SecureRandom random = new SecureRandom();

    private float displayWidth,displayHeight;

    /**
     * One editor for the "Game_One" preferences, shared by every write of Life_Number and
     * stage_won; each write is followed by apply.
     */
    private static SharedPreferences.Editor edt;
    /**
     * These are compile-time constants, so the array fields above can use them as sizes although
     * they are declared later. One egg falls at a time, with up to four bombs.
     */
    static final int drop_number = 1;
    static final int danger_number = 4;

    @Override
    //Run first
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Life_Number falls back to its field value of 0 when the
        // key is missing and is written back at once, so the key exists afterwards.
        SharedPreferences pref = getApplicationContext().getSharedPreferences("Game_One", MODE_PRIVATE);
        edt = pref.edit();
        Life_Number = pref.getInt("Life_Number",Life_Number);
        // stage_won also falls back to its field value of 0; a win compares against it to decide
        // whether to store stage 11.
        stage_won = pref.getInt("stage_won", stage_won);
        edt.putInt("Life_Number", Life_Number);
        edt.apply();

        setContentView(R.layout.activity_stage_10);

        getSupportActionBar().hide();

        // Starts the Mobile Ads SDK with the app's id and requests a banner for adView.
        MobileAds.initialize(this,"ca-app-pub-0000000000000000~0000000000");

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // Screen width in inches, pixels over horizontal dpi, used to scale text; for example 1080
        // px at 420 dpi gives about 2.57, so the counters get text size about 10.3.
        float x_width = metrics.widthPixels / metrics.xdpi;
        Score = 0;
        // A round drops 91 eggs and needs 70 catches to win, so at most 21 may be missed;
        // Medoc_Number starts at 1.
        Egg_Max = 91;
        Egg_Min = 70;
        Medoc_Number = 1;


        for (int i = 0; i < drop_number; i++) {
            omelette_ok[i] = true;
        }

        // Looks up the four bomb views and arms their flags; size_view later sizes and hides them.
        for (int i = 0; i < danger_number; i++) {
            score_danger_ok[i] = true;
            omelette_danger_ok[i] = true;
            Egg_Danger_View[i] = findViewById(image_egg_danger_id[i]);

        }


        relativeLayout = findViewById(R.id.relative_10);
        star_layout = findViewById(R.id.relative_star);
        Relative_Score= findViewById(R.id.relative_score);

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


        // Flings anywhere on the root layout move the catcher; OnSwipeTouchListener turns them
        // into lane changes.
        relativeLayout.setOnTouchListener(new OnSwipeTouchListener(this));




        // MediaPlayer.create is static, so each call through a field builds a new player;
        // onDestroy releases them all.
        mp_cheer = mp_cheer.create(getApplicationContext(), R.raw.cheer);
        mp_brocken = mp_brocken.create(getApplicationContext(), R.raw.brocken);
        mp_game_over = mp_game_over.create(getApplicationContext(), R.raw.game_over);

        mp_stars = mp_stars.create(getApplicationContext(), R.raw.star_sound);
        mp_blump = mp_blump.create(getApplicationContext(), R.raw.blump_2);
        mp_explode = mp_explode.create(getApplicationContext(), R.raw.explosion_2);


        mp_omelette = mp_omelette.create(getApplicationContext(), R.raw.drop);
        mp_omelette.setVolume(0.5f, 0.5f);
        mp_coin = mp_coin.create(getApplicationContext(), R.raw.coin_1);
        mp_coin.setVolume(0.5f, 0.5f);
        mp_blop = mp_blop.create(getApplicationContext(), R.raw.blop);
        mp_drop_shell = mp_drop_shell.create(getApplicationContext(), R.raw.drop_shell);
        mp_drop_shell.setVolume(1.95f, 1.95f);
        mp_move_x = mp_move_x.create(getApplicationContext(), R.raw.move_x);
        mp_move_x.setVolume(0.5f, 0.05f);

        Text_Egg_Max.setTextSize(x_width*4);
        Text_Egg_score_max.setTextSize(x_width*4);

        // size_view must run first: it fills shell_view, displayWidth and displayHeight and sizes
        // image_move, all of which the next lines read.
        size_view();



        move_shell_DeltaY = -shell_view[0].getHeight() + (displayHeight);
        image_move_x_DeltaX = (displayWidth / 2)-image_move.getLayoutParams().width;
        // Puts the catcher and both figures at click_move's starting lane 2; Time_move_shell_y is
        // still 0, so the move takes 0 ms.
        move_Image_X(image_move);
        move_Image_X(Ovni_Person);
        move_Image_X(image_ovni_bottom);

        // First_stage_10 is true on a new instance, so the start dialog opens, and play begins from
        // its Start button.
        if (First_stage_10){
            new NewDialog().newdialog(stage_10.this);
        }
        if (!First_stage_10) {
            canon_animation();
            objectAnimator_value();
        }

    }

    /**
     * Builds the fall animators for one round, sets the starting fall time, and launches the bomb
     * blink loop and the first egg. It needs size_view to have run, because it reads shell_view,
     * Egg_Danger_View and move_shell_DeltaY.
     */
    public void objectAnimator_value() {

        for (int i = 0; i < danger_number; i++) {
            Drop_egg_danger[i] = ObjectAnimator.ofFloat(Egg_Danger_View[i], "translationY", move_shell_DeltaY*1.1f);
        }


        for (int i = 0; i < drop_number; i++) {
            move_shell_Y[i] = ObjectAnimator.ofFloat(shell_view[i], "translationY", move_shell_DeltaY);
        }


        // Time_move_shell_y is 0 on a new round, so the first start sets 4000 ms.
        if (Time_move_shell_y < 2000) {
            Time_move_shell_y = 4000;
        }

        // 4000 / 2000 gives the egg a 2 ms start delay.
        Delay_move_shell_y[0] = (Time_move_shell_y / (2000));


        Egg_Danger_View_Anim();
        Random_Animation(0);



    }

    /**
     * Launches the next egg. It starts the life countdown if needed, shortens the fall time, picks
     * the egg column and the bomb lanes, drops the egg, and starts bombs or ends the round by the
     * remaining-egg count. It is called with 0 from objectAnimator_value, and from the egg
     * listener when the egg nears the bottom.
     */
    public void Random_Animation(final int Random_ID) {


        // Life_All_Reset_Ok keeps a new countdown from starting on every drop; second() clears it
        // once lives are back at five.
        if (Life_Number < 5 && !Life_All_Reset_Ok) {
            life_number_reset(Text_Hearth_Time);
            Life_All_Reset_Ok = true;
        }



        // Each drop speeds the fall by 40 ms until the time is no longer above 2900.
        if (Time_move_shell_y > 2900) {
           Time_move_shell_y -= 40;
        }

        // Ends the current fall before drop_shell restarts the same animator. removeAllListeners
        // clears only Animator listeners; the update listener from update_listner lives in a
        // separate list and stays attached.
        move_shell_Y[0].cancel();
        move_shell_Y[0].removeAllListeners();

        if (!stop_ok) {

            // rando picks one of the four position lists for this drop.
            rando = random.nextInt(4); //danger_number
            if (barre_number == 3) {
                barre_number = -1;
            }
            barre_number += 1;

            for (int i = 0; i < drop_number; i++) {

                // Example: rando 0 with barre_number 2 gives position_list_1[2], so the egg falls
                // in column 1.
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



            // The egg's column picks the bomb lane table; for example, column 2 gives
            // rando_danger_list_2, so bombs 0 to 3 get lanes 0, 1, 3 and 2. Drop_Danger copies a
            // lane into rando_danger_preview only when it launches that bomb.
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

            // Every caller passes 0, so each call drops the egg.
            if (Random_ID == 0) {

                drop_shell(0); // number_shell
            }

            // The listeners are attached after the first drop_shell, once the animators exist.
            // Their catcher offsets are fixed from the view sizes and the catcher position at this
            // moment.
            if (first_listner) {

                update_listner(0); // number shell
                Update_Danger_Anim(0);
                Update_Danger_Anim(1);
                Update_Danger_Anim(2);
                Update_Danger_Anim(3);
                first_listner = false;
            }


            // drop_shell has already lowered Egg_Max, so these tests see the count after the drop.
            // From 91, bomb 0 starts with the 13th egg (78), bomb 1 with the 31st (60), bomb 2
            // with the 41st (50) and bomb 3 with the 66th (25). Each bomb is started here once,
            // and its own listener relaunches it afterwards.
            if (Egg_Max == 78) {
                Drop_Danger(0);
                Egg_Danger_View[0].setVisibility(View.VISIBLE);

            }
            if (Egg_Max == 60) {
                Egg_Danger_View[1].setVisibility(View.VISIBLE);
                Drop_Danger(1);

            }

            if (Egg_Max == 50) {
                Drop_Danger(2);
                Egg_Danger_View[2].setVisibility(View.VISIBLE);
            }

            if (Egg_Max == 25) {
                Drop_Danger(3);
                Egg_Danger_View[3].setVisibility(View.VISIBLE);
            }

            // The counter badge turns red at 25 eggs left and black at 8.
            if (Egg_Max == 25) {
                Text_Egg_score_max.setBackgroundResource(R.drawable.egg_score_max_red);
            }
            if(Egg_Max == 8){
                Text_Egg_score_max.setBackgroundResource(R.drawable.egg_score_max_black);
            }

            // The 91st egg brings Egg_Max to 0, and the round ends as lost as that egg starts
            // falling.
            if(Egg_Max == 0){
                Text_Egg_score_max.setText(" ");
                Text_Egg_score_max.setBackgroundResource(R.drawable.egg_score_max_brocken);
                Game_Over();
            }



        }

    }


    /**
     * Relaunches bomb Random_D_ID once its fall nears the bottom. Its lane is recomputed from the
     * current egg column, so the bomb follows the same lane table as new eggs.
     */
    public void Random_Danger_Animation(final int Random_D_ID) {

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

                }

            }
            Drop_Danger(Random_D_ID);
        }
    }


    /**
     * Shows egg shell_id in its column with a random colour and starts its fall, then counts it
     * off Egg_Max and re-arms its catch and splash flags.
     */
    public void drop_shell(int shell_id) {

        mp_drop_shell.start();
        shell_view[shell_id].setVisibility(View.VISIBLE);
        shell_view[shell_id].setBackgroundResource(egg_color_id[random_color.nextInt(6)]);
        shell_view[shell_id].setX(X_Position_shell[Drop_Position_Int[shell_id]]);

        // The start delay is Delay_move_shell_y[shell_id] plus a quarter of the fall time per
        // index; for egg 0 at 4000 ms this is 2 ms.
        move_shell_Y[shell_id].setStartDelay(Delay_move_shell_y[shell_id] + ((Time_move_shell_y / 4) * shell_id));
        move_shell_Y[shell_id].setDuration((Time_move_shell_y));
        move_shell_Y[shell_id].start();
        // Egg_Max counts down when an egg is launched, not when it lands.
        Egg_Max -= 1;

        omelette_ok[shell_id] = true;
        score_shell_ok[shell_id] = true;

    }


    /**
     * Re-arms the flags of bomb shell_id, then launches it in the lane held in rando_danger, with
     * no start delay and the current egg fall time.
     */
    public void Drop_Danger(int shell_id) {

        omelette_danger_ok[shell_id] = true;
        score_danger_ok[shell_id] = true;
        int Delay_Danger = 0;


        // Snapshot of the lane; the listener tests this copy, not rando_danger, which the next egg
        // overwrites.
        rando_danger_preview[shell_id] = rando_danger[shell_id];



        Egg_Danger_View[shell_id].setX(X_Position_shell[rando_danger_preview[shell_id]]);
        Egg_Danger_View[shell_id].setVisibility(View.VISIBLE);
        Drop_egg_danger[shell_id].setDuration(Time_move_shell_y - Delay_Danger);
        Drop_egg_danger[shell_id].setStartDelay(Delay_Danger);
        Drop_egg_danger[shell_id].start();
    }


    /**
     * Attaches the per-frame egg logic: restart near the bottom, scoring a catch, a splash for a
     * miss, and refreshing the counters.
     */
    public void update_listner(final int shell_id) {
        // Fixed offset between the egg's translationY and the catcher, taken at attach time: egg
        // height minus the catcher's y. Adding it to the animated value gives the measure tested
        // against the windows.
        final float catcher_offset = shell_view[shell_id].getHeight() - image_move.getY();
        move_shell_Y[shell_id].addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override // Egg_move
            public void onAnimationUpdate(ValueAnimator anim_egg) {

                progress_egg[shell_id] = (float) anim_egg.getAnimatedValue();

                // Near the bottom the egg hands over to Random_Animation, which cancels and
                // relaunches this same animator.
                if (progress_egg[shell_id] > 0.98f * (displayHeight )) {

                        PlusOrMoinsOne.setVisibility(View.INVISIBLE);

                    if (!stop_ok) {

                        Random_Animation(shell_id);
                        progress_egg[shell_id] = 0; // the next egg starts at the top, not at the last egg's height
                    }

                }



                shell_Y[shell_id] = (progress_egg[shell_id]  + catcher_offset);



                // A catch needs the measure strictly between 40 and 100, with the catcher in the
                // egg's column. The splash window, 140 to 320, lies further down, so an uncaught
                // egg reaches it afterwards. Example: with offset -1380, translationY 1450 gives
                // 70, inside the catch window.
                height_shell_ok[shell_id] = (shell_Y[shell_id]  > 40f && shell_Y[shell_id]  < 100f);
                width_shell_ok[shell_id] = (X_Image_Move == Drop_Position_Int[shell_id]);
                height_shell_omlette[shell_id] =(shell_Y[shell_id] > 140f && shell_Y[shell_id] < 320f);

                // score_shell_ok limits a catch to one per fall; once it is false, it also blocks
                // the splash below.
                if (height_shell_ok[shell_id] && width_shell_ok[shell_id] && score_shell_ok[shell_id]) {
                    Score += 1;
                    score_shell_ok[shell_id] = false;
                    shell_view[shell_id].setVisibility(View.INVISIBLE);

                    PlusOrMoinsOne.setBackgroundResource(R.drawable.plus_one);
                    PlusOrMoinsOne.setX(image_move.getX());
                    // 0.014285714 is 1/70, so the score egg is fully opaque at 70 catches,
                    // Egg_Min; for example, 35 catches give alpha 0.5.
                    Egg_Score.setAlpha(Score*0.014285714f);
                    fade_anim(PlusOrMoinsOne, 500, 230, 0);
                    Ovni_Person.setBackgroundResource(R.drawable.ovni_person_happy);
                    image_zoom(Ovni_Person, 1.0f, 0.8f, 100, 0, (1000), false);
                    image_zoom(image_move, 1.0f, 0.8f, 100, 0, (1000), false);
                    ovni_reset();
                    mp_coin.start();
                    mp_blop.start();


                }

                if(height_shell_omlette[shell_id] && score_shell_ok[shell_id] &&omelette_ok[shell_id] ){
                    omelette_anim(shell_id);
                    mp_omelette.start();
                    omelette_ok[shell_id] = false;

                }

                // The counters are rewritten on every animation frame. Below 10 the score gets two
                // leading spaces, as in "  7/70", to keep the width near that of "12/70".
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
     * Runs after each catch. It restores the normal face after 600 ms, ends the round if
     * Medoc_Number is 0, and on reaching Egg_Min stops play, records the win and opens the win
     * dialog after 5 s.
     */
    public void ovni_reset() {
        if(Medoc_Number>0) {

            // The pending face reset skips its change if the round has stopped in the meantime;
            // onDestroy clears handler_4.
            handler_4.postDelayed(myRunnable_4 = new Runnable() {
                public void run() {

                    if (!stop_ok) {
                        Ovni_Person.setBackgroundResource(R.drawable.ovni_person);
                    }

                }
            }, 600);
        }

        if(Medoc_Number == 0){
            Game_Over();
        }

        if (Score== Egg_Min) {

            for (int i=0;i<danger_number; i++) {
                Drop_egg_danger[i].cancel();
                Egg_Danger_View[i].setVisibility(View.INVISIBLE);
            }
            Confetti_explosion();
            Ovni_Person.setBackgroundResource(R.drawable.ovni_person_happy);

            stop_ok = true;
            First_stage_10 = false;
            Game_won = true;
                 // stage_won only moves up: 11 is written only when the stored stage is lower.
                 if(stage_won <11){
                     stage_won = 11;
                     edt.putInt("stage_won", stage_won);
                     edt.apply();
                 }
                 // The confetti gets 5 s before the win dialog opens.
                 handler_4.postDelayed(new Runnable() {
                     public void run() {
                         new NewDialog().newdialog(stage_10.this);
                     }
                 }, 5000);


        }
    }

    /**
     * Attaches the per-frame logic for bomb i_value: relaunch near the bottom, end of the round on
     * a catch, or a blast in its lane once it passes the catcher.
     */
    public void Update_Danger_Anim(final int i_value) {

        final float catcher_offset = Egg_Danger_View[i_value].getHeight() - image_move.getY();

        Drop_egg_danger[i_value].addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator anim_danger) {

                // Once play has stopped, every bomb's progress reads as 0, so the bottom check
                // below relaunches nothing.
                if (!stop_ok) {
                    progress_danger[i_value] = (float) anim_danger.getAnimatedValue();
                } else {
                    for (int i = 0; i < danger_number; i++) {
                        progress_danger[i] = 0.0f;
                    }
                }

                danger_Y[i_value] = (progress_danger[i_value] + catcher_offset);


                height_danger_ok[i_value] = (danger_Y[i_value]  > 40f && danger_Y[i_value]  < 100f);
                width_danger_ok[i_value] = (X_Image_Move == rando_danger_preview[i_value]);
                height_danger_omlette[i_value] = (danger_Y[i_value] > 140f && danger_Y[i_value] < 320f);


                if (progress_danger[i_value] > 0.98f * displayHeight) {

                    PlusOrMoinsOne.setVisibility(View.INVISIBLE);

                    if (!stop_ok) {


                        Random_Danger_Animation(i_value);
                    }

                }



                // A caught bomb clears both flags, so neither this branch nor the blast branch
                // fires again for this fall, and Game_Over ends the round.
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

                    // Medoc_Number never goes below 0.
                    if (Medoc_Number > 0) {
                        Medoc_Number = Medoc_Number -1;
                    }

                    PlusOrMoinsOne.setBackgroundResource(R.drawable.omelette_explode);
                    PlusOrMoinsOne.setX(image_move.getX());
                    PlusOrMoinsOne.setVisibility(View.VISIBLE);
                    fade_anim(PlusOrMoinsOne, 1000, 200, 0);
                    image_zoom(image_move, 1.0f, 0.8f, 100, 0, (1000), false);
                    image_zoom(Ovni_Person, 1.0f, 0.8f, 100, 0, (1000), false);
                    image_zoom(image_ovni_bottom, 1.0f, 1.18f, 100, 0, (1000), false);
                    // Each explosion releases the old player and builds a new one, so the sound
                    // starts from its beginning even if the last one is still playing.
                    if (mp_explode != null) {
                        mp_explode.stop();
                        mp_explode.release();
                    }

                    mp_explode = mp_explode.create(getApplicationContext(), R.raw.explosion_2);
                    mp_explode.start();

                }

                // A bomb that passes the catcher uncaught is hidden, and the blast view of its
                // launch lane fades out over 700 ms. score_danger_ok stays true here, so only
                // omelette_danger_ok stops a repeat.
                if (height_danger_omlette[i_value] && score_danger_ok[i_value] && omelette_danger_ok[i_value]) {

                    Drop_egg_danger[i_value].removeAllListeners();
                    omelette_danger_view[rando_danger_preview[i_value]].clearAnimation();
                    Egg_Danger_View[i_value].setVisibility(View.INVISIBLE);

                    omelette_danger_ok[i_value] = false;
                    if (mp_explode != null) {
                        mp_explode.stop();
                        mp_explode.release();
                    }

                    mp_explode = mp_explode.create(getApplicationContext(), R.raw.explosion_2);
                    mp_explode.start();

                    omelette_danger_view[rando_danger_preview[i_value]].setVisibility(View.VISIBLE);
                    fadeOut_danger[i_value]= new AlphaAnimation(1, 0);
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
     * Replaces egg omlet_id with the splash of its column and fades the splash out over 700 ms;
     * fillAfter keeps it transparent until the next clearAnimation on that view.
     */
    public  void omelette_anim(int omlet_id) {

        omelette_view[Drop_Position_Int[omlet_id]].clearAnimation();

        shell_view[omlet_id].setVisibility(View.INVISIBLE);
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
     * Shows view and fades it from opaque to transparent over Duration ms after Delay ms, repeated
     * Repeat more times, and fillAfter leaves it transparent. clearAnimation first drops any fade
     * still running from an earlier call.
     */
    public void fade_anim(final View view, int Duration, int Delay, int Repeat) {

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
     * Slides view to the lane in click_move and records that lane in X_Image_Move. Lanes 0 and 3
     * sit the full distance (half the display width less the catcher width) from the start point,
     * and lanes 1 and 2 sit at 35% of it. Example: a 1080 px display with a 216 px catcher
     * (width/5 from size_view) gives a distance of 324, so the targets are -324, -113, 113 and
     * 324.
     */
    public void move_Image_X(View view) {

        switch (click_move) {

            case 0:
                image_move_x_DeltaX = (int) (((-displayWidth /2)+image_move.getLayoutParams().width)*1);
                X_Image_Move = 0;

                break;

            case 1:
                image_move_x_DeltaX =(int) (((-displayWidth /2)+image_move.getLayoutParams().width)*0.35);
                X_Image_Move = 1;

                break;

            case 2:
                image_move_x_DeltaX = (int) (((displayWidth /2)-image_move.getLayoutParams().width)*0.35);
                X_Image_Move = 2;

                break;

            case 3:
                image_move_x_DeltaX = (int) (((displayWidth /2)-image_move.getLayoutParams().width)*1);
                X_Image_Move = 3;

                break;

        }
        // image_move_x is replaced on every call, so after the three calls of a fling it holds the
        // last view's animator.
        image_move_x = ObjectAnimator.ofFloat(view, "translationX", (float) (image_move_x_DeltaX));
        // The duration is the fall time / 500: 8 ms at 4000 ms, and 0 before play starts.
        image_move_x.setDuration((Time_move_shell_y / 500));
        image_move_x.setStartDelay(0);
        image_move_x.start();


    }


    /**
     * Starts endless rocking of the four cannons, each tilting from -10 to 0 degrees about x.
     * Cannon j starts after 800 + 100 j ms and takes 800 + 200 j ms (800 to 1400 ms), so the four
     * drift out of step.
     */
    public void canon_animation(){
        for (int j = 0; j < 4; j++) {
            ObjectAnimator animation = ObjectAnimator.ofFloat(canon_view[j], "rotationX", -10.0f, 0.0f);
            animation.setStartDelay( 800 + (100 * j));
            animation.setDuration((800 + (200 * j)));
            animation.setRepeatCount(ObjectAnimator.INFINITE);
            animation.setInterpolator(new LinearInterpolator());
            animation.start();
        }

    }
    /**
     * Rocks view about the x axis between the two angles over 1 s after Delay ms; callers pass -1,
     * ValueAnimator.INFINITE, to repeat without end.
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
     * Scales view from full size to X_value by Y_value about its bottom centre, so it squashes or
     * stretches toward the ground; fillafter keeps the end scale.
     */
    public void image_zoom(final View view, float X_value, float Y_value, int Delay, int Repeat, int Duration, boolean fillafter) {
        view.clearAnimation();
        ScaleAnimation scal = new ScaleAnimation(1.0f, X_value,1.0f, Y_value,
                ScaleAnimation.RELATIVE_TO_SELF,0.5f,ScaleAnimation.RELATIVE_TO_SELF,1.0f);
        scal.setDuration(Duration);
        scal.setStartOffset(Delay);
        scal.setRepeatCount(Repeat);
        scal.setInterpolator(new LinearInterpolator());
        scal.setFillAfter(fillafter);
        view.setAnimation(scal);
    }

    /**
     * Blink loop: every fall time / 10 ms (400 ms at 4000) it swaps the bomb and catcher-bottom
     * drawables and schedules itself again. stop_ok is checked only when scheduling, so a swap
     * already pending can still run after a stop, and then the loop ends.
     */
    public void Egg_Danger_View_Anim() {

        final Handler handler_view = new Handler();

        if (!stop_ok) {

            handler_view.postDelayed(new Runnable() {
                public void run() {

                    if (egg_danger_view_bool) {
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

            }, (Time_move_shell_y / 10));

        }

    }

    /**
     * Win effect: grows the blank score egg into a star and adds 100 stars to star_layout. Star i
     * is displayWidth / (20 to 49) px square, sits on a 10 by 10 grid of 60 px by 70 px steps from
     * (width/8, height/10), and starts after 1100 - 10 i ms, so later stars grow first. Each grows
     * from 0.2 to 3.5 scale over 3.5 s, three times in all.
     */
    public void Confetti_explosion(){
        mp_stars .start();
        Egg_Score_Vierge.setVisibility(View.VISIBLE);
        Egg_Score_Vierge.setBackgroundResource(R.drawable.star_4);

        image_zoom(Egg_Score_Vierge, 1.5f, 3.0f, 300, 0, (1500), true);

        int[] star_ID = { R.drawable.star_4,R.drawable.star_5,R.drawable.star_6};

        ImageView[] confetti = new ImageView[100];


        for (int i = 0; i < 100; i++) {

            float star_dimen = 20+random.nextInt(30);
            confetti[i] = new ImageView(this);
            confetti[i].setBackgroundResource(star_ID[random.nextInt(3)]);
            confetti[i].setLayoutParams(new RelativeLayout.LayoutParams((int) ((displayWidth / (star_dimen))),
                    (int) (displayWidth / (star_dimen))));
            confetti[i].setX(((displayWidth/8)+(random.nextInt(10)*60)));
            confetti[i].setY(((displayHeight/10)+(random.nextInt(10)*70)));

            star_layout.addView(confetti[i]);

            ScaleAnimation scal = new ScaleAnimation(0.2f, 3.5f,0.2f, 3.5f,
                    ScaleAnimation.RELATIVE_TO_SELF,0.5f,ScaleAnimation.RELATIVE_TO_SELF,0.5f);
            scal.setDuration(3500);
            scal.setStartOffset((1100 - ((i)*10)));
            scal.setRepeatCount(2);
            scal.setInterpolator(new LinearInterpolator());
            scal.setFillAfter(true);
            confetti[i].setAnimation(scal);
        }

    }

    /**
     * Ends the round as lost: cancels every fall, sets the stop and lost flags, takes one life if
     * any remain and stores it, then opens the lost dialog. A life count of 0 stays 0.
     */
    public void Game_Over() {
        for (int i = 0; i < danger_number; i++) {
            Drop_egg_danger[i].cancel();
        }
        for (int i = 0; i < drop_number; i++) {
            move_shell_Y[i].cancel();
        }

        mp_game_over.start();
        stop_ok = true;
        Game_Over = true;
        First_stage_10 = false;

        if(Life_Number >0){
            if(true) {

                Life_Number -= 1;

                SharedPreferences pref = getApplicationContext().getSharedPreferences("Game_One", MODE_PRIVATE);
                edt = pref.edit();
                edt.putInt("Life_Number", Life_Number);
                edt.apply();

            }
        }

        new NewDialog().newdialog(stage_10.this);

        Ovni_Person.setBackgroundResource(R.drawable.ovni_person_over);

    }

    /**
     * Measures the full screen with getRealSize, which includes the system bars, and lays out the
     * scene from it. This covers 35 background stars, the column and cannon x positions, the
     * margins and sizes of the views, the idle rocking of three views, and the bomb, medicine,
     * egg, cannon and splash views.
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


        int[] star_ID = new int[3];
        star_ID[0] = R.drawable.star_1;
        star_ID[1] = R.drawable.star_2;
        star_ID[2] = R.drawable.star_3;

        float star_dimen;
        ImageView[] star = new ImageView[35];

        for (int i = 0; i < 35; i++) {


            star_dimen = 25+random.nextInt(30);
            star[i] = new ImageView(this);
            star[i].setBackgroundResource(star_ID[random.nextInt(3)]);
            star[i].setLayoutParams(new RelativeLayout.LayoutParams((int) ((displayWidth / (star_dimen))),
                    (int) (displayWidth / (star_dimen))));
            // Stars land between 10% and 99% of the width and between 10% and 89% of the height,
            // each displayWidth / (25 to 54) px square.
            star[i].setX(displayWidth * (0.1f + ((0.01f) * (random.nextInt(90)))));
            star[i].setY(displayHeight * (0.1f + ((0.01f) * (random.nextInt(80)))));

            star_layout.addView(star[i]);

        }



        X_Position_canon[0] = (displayWidth * 0.08f);
        X_Position_canon[1] = (displayWidth * 0.27f);
        X_Position_canon[2] = (displayWidth * 0.465f);
        X_Position_canon[3] = (displayWidth * 0.655f);

        // Column x positions; for a 1080 px width these are about 157, 367, 589 and 794.
        X_Position_shell[0] = (displayWidth * 0.145f);
        X_Position_shell[1] = (displayWidth * 0.34f);
        X_Position_shell[2] = (displayWidth * 0.545f);
        X_Position_shell[3] = (displayWidth * 0.735f);

        Text_health.setTextSize(x_width * 8);
        Text_health.setText(Integer.toString(Life_Number));

        Text_Hearth_Time.setTextSize(x_width * 5);
        Text_Hearth_Time.setVisibility(View.INVISIBLE);

        // A bottom margin of 20.3% of the height fixes the catcher's y, which the update listeners
        // read for their offsets.
        ViewGroup.MarginLayoutParams Margin_move = (ViewGroup.MarginLayoutParams) image_move.getLayoutParams();
        Margin_move.setMargins(Margin_move.leftMargin, Margin_move.topMargin, Margin_move.rightMargin, (int) (displayHeight * 0.203f));

        ViewGroup.MarginLayoutParams Margin_Text_Egg_Max = (ViewGroup.MarginLayoutParams) Text_Egg_Max.getLayoutParams();
        Margin_Text_Egg_Max.setMargins(Margin_Text_Egg_Max.leftMargin, (int) (displayHeight * 0.01f), Margin_Text_Egg_Max.rightMargin, Margin_Text_Egg_Max.bottomMargin);

        ViewGroup.MarginLayoutParams Margin_image_ovni_bottom = (ViewGroup.MarginLayoutParams) image_ovni_bottom.getLayoutParams();
        Margin_image_ovni_bottom.setMargins(Margin_image_ovni_bottom.leftMargin,Margin_image_ovni_bottom.topMargin, Margin_image_ovni_bottom.rightMargin, (int) (displayHeight * 0.150f));


        ViewGroup.MarginLayoutParams Margin_image_ground = (ViewGroup.MarginLayoutParams) image_ground.getLayoutParams();
        Margin_image_ground.setMargins(Margin_image_ground.leftMargin, Margin_image_ground.topMargin, Margin_image_ground.rightMargin, (int) ((displayHeight) * 0.06f));

        Display_Sized(Text_Egg_score_max, (int) (displayWidth / (10)), (int) (displayWidth / (10)));

        Display_Sized(image_move, (int) (displayWidth / (5)), (int) (displayWidth / (5)));
        Display_Sized(image_ovni_bottom, (int) (displayWidth / (5)), (int) (displayWidth / (5)));
        Display_Sized(Ovni_Person, (int) (displayWidth / (5)), (int) (displayWidth / (5)));

        Display_Sized(image_ground, (int) (displayWidth * 0.9f), (int) ((displayHeight) / 4));

        Display_Sized(Text_health, (int) (displayWidth / (9)), (int) (displayWidth / (9)));
        Display_Sized(Text_Hearth_Time, (int) (displayWidth / (9)), (int) (displayWidth / (16)));
        Display_Sized(PlusOrMoinsOne, (int) (displayWidth / (9)), (int) (displayWidth / (9)));

        Display_Sized(Egg_Score_Vierge, (int) (displayWidth / (12)), (int) (displayWidth / (12)));
        Display_Sized(Egg_Score, (int) (displayWidth / (7)), (int) (displayWidth / (7)));
        Display_Sized(Image_Spring, (int) (displayWidth / (10)), (int) (displayWidth / (10)));
        Display_Sized(Relative_Score, (int) (displayWidth / 8), (int) (displayWidth / 6));
        Display_Sized(Relative_Score, (int) (displayWidth / 8), (int) (displayWidth / 6));

        // Repeat -1 makes these three rockings run without end.
        Ovni_Person.setX(0.15f*(displayWidth));
        image_move_animation(Ovni_Person, -1, 500,10f, -10f);
        image_move_animation(Image_Spring, -1, 500,20f, -20f);
        image_move_animation(Text_Egg_score_max, -1, 1500,20f, -20f);
        PlusOrMoinsOne.setY(-(displayHeight * 0.20f));


        // Bombs start hidden at the top; Random_Animation shows each one when its turn comes.
        for (int i = 0; i < danger_number; i++) {
            Display_Sized(Egg_Danger_View[i], (int) (displayWidth / (9)), (int) (displayWidth / (9)));
            Egg_Danger_View[i].setY(-(displayHeight * 0.00f));
            Egg_Danger_View[i].setVisibility(View.INVISIBLE);
        }

        for (int i = 0; i < 3; i++) {

            Medoc_View[i] = findViewById(medoc_id[i]);
            Medoc_View[i].setBackgroundResource(R.drawable.medoc);
            Medoc_View[i].setVisibility(View.INVISIBLE);
            Display_Sized(Medoc_View[i], (int) (displayWidth / (8)), (int) (displayWidth / (32)));

        }



        for (int i = 0; i < drop_number; i++) {

            shell_view[i] = findViewById(barre_id[i]);
            Display_Sized(shell_view[i], (int) (displayWidth / (9)), (int) (displayWidth / (9)));
            shell_view[i].setY(-(displayHeight * 0.00f));

        }



        // Cannons, splash views and blast views share the column positions; the splashes sit 11.5%
        // of the height above their layout position.
        for (int i = 0; i < 4; i++) {

            canon_view[i] = findViewById(canon_id[i]);
            Display_Sized(canon_view[i], (int) (displayWidth / (4)), (int) (displayWidth / (6)));
            canon_view[i].setX(X_Position_canon[i]);

            omelette_view[i] = findViewById(omelette_id[i]);
            Display_Sized(omelette_view[i], (int) (displayWidth / (8)), (int) (displayWidth / (8)));
            omelette_view[i].setX(X_Position_shell[i]);
            omelette_view[i].setY(displayHeight * -0.115f);

            omelette_danger_view[i] = findViewById(omelette_danger_id[i]);
            Display_Sized(omelette_danger_view[i], (int) (displayWidth / (8)), (int) (displayWidth / (8)));
            omelette_danger_view[i].setX(X_Position_shell[i]);
            omelette_danger_view[i].setY(displayHeight* - 0.115f);
            omelette_danger_view[i].setBackgroundResource(R.drawable.omelette_explode);

        }


    }

    /**
     * Writes the size into the view's existing layout params object; the view must already have
     * params from the layout.
     */
    public void Display_Sized(View view, int Width, int Height) {
        view.getLayoutParams().width = Width;
        view.getLayoutParams().height = Height;


    }

    /**
     * Shows the countdown and starts it at 3 min 29 s. From there second() grants the first life
     * after 206 ticks (29 + 3 × 59), and each further life after 118 ticks, since the clock
     * restarts from 1:59.
     */
    public void life_number_reset(TextView textView) {

        textView.setVisibility(View.VISIBLE);
        seconds = 29;
        munites = 3;

        if(Life_Number<5) {    Timer_60(); }
    }

    final Handler handler_01 = new Handler();
    /**
     * Schedules one call of second() a second later, only while lives are below five; second()
     * calls back here to keep the countdown going.
     */
    public void Timer_60() {

        if(Life_Number<5) {

            handler_01.postDelayed(new Runnable() {
                public void run() {
                    second();

                }
            }, 1000);
        }

    }

    /**
     * One countdown tick. Seconds drop by one and the next tick is booked. At 0 seconds a minute
     * is borrowed (m:0 becomes m-1:59) within the same tick, and at 0:0 a life is granted and the
     * clock restarts at 1:59. Example: 0:1 shows "0 : 0", then grants the life and sets 1:59.
     */
    public void second(){
        TextView Text_Hearth_Time = findViewById(R.id.text_hearth_time);
        TextView Text_Hearth = findViewById(R.id.text_hearth);

        if(Life_Number<5) {

            // The next tick is booked only from here; the borrow and restart below keep seconds
            // above 0 for the next tick, so the chain runs on.
            if (seconds > 0) {
                seconds -= 1;
                Timer_60();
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


        // At five lives the text hides and Life_All_Reset_Ok is cleared, so a later drop below
        // five lets Random_Animation start a new countdown.
        if(Life_Number == 5){
            Text_Hearth_Time.setVisibility(View.INVISIBLE);
            Life_All_Reset_Ok = false;

        }

        // A granted life is stored at once and shown.
        if(Life_Reset_Ok ) {

            Life_Number +=1;
            edt.putInt("Life_Number", Life_Number);
            edt.apply();

            Text_Hearth.setText(Integer.toString(Life_Number));
            Life_Reset_Ok = false;

        }


    }

    /**
     * Stores the life count and opens MainActivity instead of going back to the previous screen.
     */
    @Override
    public void onBackPressed() {

        super.onBackPressed();
        Intent intent = new Intent(this, MainActivity.class);
        edt.putInt("Life_Number",Life_Number);
        edt.apply();
        finish();
        startActivity(intent);

    }


    @Override
    public void onPause() {
        // Removes the pending heart-break runnable, so it does not call mp_brocken after the stage
        // is left.
        handler_dialog_1.removeCallbacks(myRunnable_Dialog_1);
        super.onPause();

        // Score also returns to 0 here, so catches made before a pause stop counting toward
        // Egg_Min, while Egg_Max keeps its count.
        stop_ok = true;
        // Pausing holds the run until onResume: stop_ok blocks further drops and the animators are
        // paused. The null checks cover a pause before Start has built them.
        Score =0;

        if (move_shell_Y[0] != null) { move_shell_Y[0].pause(); }

        for (int i = 0; i < danger_number; i++) {
            if (Drop_egg_danger[i] != null) { Drop_egg_danger[i].pause(); }
        }

        // The background music is released here and rebuilt in onResume.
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

        // Each sound player is stopped and released; onPause handles mp_back_1.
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

        // A new looping music player at 20% volume is built on every resume, to match the release
        // in onPause.
        mp_back_1 = mp_back_1.create(getApplicationContext(), R.raw.music_back_1);
        mp_back_1.setLooping(true);
        mp_back_1.setVolume(0.2f, 0.2f);
        mp_back_1.start();

        // A round that a pause held goes on where it stood; a won or lost one stays stopped.
        if (Game_Over == false && Game_won == false) {
            stop_ok = false;
            if (move_shell_Y[0] != null) { move_shell_Y[0].resume(); }

            for (int i = 0; i < danger_number; i++) {
                if (Drop_egg_danger[i] != null) { Drop_egg_danger[i].resume(); }
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();

    }
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {

        // The saved count replaces the one read from the preferences in onCreate; Text_health
        // keeps the value size_view wrote.
        Life_Number = savedInstanceState.getInt("Life_Number");

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        outState.putInt("Life_Number",Life_Number);
        super.onSaveInstanceState(outState);
    }

    /**
     * Turns flings on the root layout into lane changes for the catcher.
     */
    public  class OnSwipeTouchListener implements View.OnTouchListener {

        private final GestureDetector gestureDetector;

        public OnSwipeTouchListener(Context context) {
            gestureDetector = new GestureDetector(context, new GestureListener());
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return gestureDetector.onTouchEvent(event);
        }

        private final class GestureListener extends GestureDetector.SimpleOnGestureListener {

            private static final int SWIPE_DISTANCE_THRESHOLD = 100;
            private static final int SWIPE_VELOCITY_THRESHOLD = 100;

            /**
             * Returning true claims the gesture from its first touch; without it the detector
             * would not get the later events it needs to report a fling.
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
                // A fling counts only if it is mostly horizontal and longer than 100 px at over
                // 100 px/s; for example, 150 px right and 20 px down at 400 px/s moves the catcher
                // right.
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
         * Moves one lane left, down to lane 0. The sound plays only if the lane changed, but all
         * three views are sent to the lane either way.
         */
        public void onSwipeLeft() {
            if (click_move > 0) {
                click_move = click_move - 1;
                mp_move_x.start();
            }

            move_Image_X(image_move);
            move_Image_X(Ovni_Person);
            move_Image_X(image_ovni_bottom);
        }


        /**
         * Moves one lane right, up to lane 3, with the same sound rule as onSwipeLeft.
         */
        public void onSwipeRight() {
            if (click_move < 3) {
                click_move = click_move + 1;
                mp_move_x.start();
            }

            move_Image_X(image_move);
            move_Image_X(Ovni_Person);
            move_Image_X(image_ovni_bottom);

        }

    }


    /**
     * Posts the face reset after a catch and the delayed win dialog; onDestroy clears it.
     */
    final Handler handler_4 = new Handler();
    Runnable myRunnable_4;
    /**
     * Builds and shows the stage dialog in one of three states, from Game_Over and Game_won:
     * before play (Start begins the round), lost (Restart opens the stage anew) or won (Start
     * returns to MainActivity). Exit and cancelling store the lives and return to MainActivity.
     */
    public class NewDialog {
        private Context context;
        public void newdialog(Context context) {
            this.context = context;

            final AlertDialog alertDialog  = new AlertDialog.Builder(context).create();
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);

            float x_width = metrics.widthPixels / metrics.xdpi;

            //----------------------------------------------------------------------
            alertDialog.setContentView(R.layout.alertdialog_10);

            // The layout is inflated into dialogView, which setView attaches below; the controls
            // are looked up in that view.
            LayoutInflater inflater = stage_10.this.getLayoutInflater();
            final View dialogView  = inflater.inflate(R.layout.alertdialog_10, null);

            final Button Dialog_Start  = dialogView.findViewById(R.id.dialog_start);
            final Button Dialog_ReStart  = dialogView.findViewById(R.id.dialog_restart);
            final Button Dialog_Exit  = dialogView.findViewById(R.id.dialog_exit);
            final ImageView Dialog_Min = dialogView.findViewById(R.id.dialog_score_min);
            final ImageView Dialog_Max = dialogView.findViewById(R.id.dialog_score_max);
            final ImageView Dialog_Separat = dialogView.findViewById(R.id.dialog_separation);
            final ImageView Dialog_Stage = dialogView.findViewById(R.id.dialog_stage);
            final TextView Text_Dialog_Min = dialogView.findViewById(R.id.text_score_min);
            final TextView Text_Dialog_Max = dialogView.findViewById(R.id.text_score_max);
            final TextView Text_Dialog_Hearth = dialogView.findViewById(R.id.dialog_hearth);

            final RelativeLayout relative_dialog_10 = dialogView.findViewById(R.id.layout_dialog_10);



            // Buttons and badges are sized to an eighth of the display width.
            Dialog_Exit.getLayoutParams().width = (int) ((displayWidth) / (8));
            Dialog_Exit.getLayoutParams().height = (int) ((displayWidth) / (8));
            Dialog_Start.getLayoutParams().width = (int) ((displayWidth) / (8));
            Dialog_Start.getLayoutParams().height = (int) ((displayWidth) / (8));
            Dialog_ReStart.getLayoutParams().width = (int) ((displayWidth) / (8));
            Dialog_ReStart.getLayoutParams().height = (int) ((displayWidth) / (8));
            Dialog_Min.getLayoutParams().width = (int) ((displayWidth) / (8));
            Dialog_Min.getLayoutParams().height = (int) ((displayWidth) / (8));

            Dialog_Max.getLayoutParams().width = (int) ((displayWidth) / (8));
            Dialog_Max.getLayoutParams().height = (int) ((displayWidth) / (8));

            Dialog_Separat.getLayoutParams().width = (int) ((displayWidth) / (8));
            Dialog_Separat.getLayoutParams().height = (int) ((displayWidth) / (8));

            Dialog_Stage.getLayoutParams().width = (int) ((displayWidth) / (6));
            Dialog_Stage.getLayoutParams().height = (int) ((displayWidth) / (6));


            Text_Dialog_Min.setTextSize(x_width*10);
            Text_Dialog_Max.setTextSize(x_width*10);

            // Before play the dialog shows Egg_Max - 1 and Egg_Min; with the starting 91 this
            // reads 90 and 70.
            if (!Game_Over && !Game_won){
                Text_Dialog_Max.setText(Integer.toString(Egg_Max-1));
                Text_Dialog_Min.setText(Integer.toString(Egg_Min));

                relative_dialog_10.setBackgroundResource(R.drawable.alrt_dial_10_back);
                Dialog_Separat.setBackgroundResource(R.drawable.separation);

            }

            // Lost: the score badges hide and a beating heart shows. Through handler_dialog_1,
            // which onPause clears, it breaks 3.2 s later with a sound.
            if (Game_Over && !Game_won){

                Text_Dialog_Max.setVisibility(View.INVISIBLE);
                Text_Dialog_Min.setVisibility(View.INVISIBLE);
                Dialog_Max.setVisibility(View.INVISIBLE);
                Dialog_Min.setVisibility(View.INVISIBLE);

                Dialog_Separat.getLayoutParams().width = (int) ((0.25f*displayWidth));
                Dialog_Separat.getLayoutParams().height = (int) ((0.25f*displayWidth));

                relative_dialog_10.setBackgroundResource(R.drawable.alrt_diag_1_over);
                Dialog_Separat.setBackgroundResource(R.drawable.hearth);
                image_zoom(Dialog_Separat,1.05f,1.01f,200,2,(800),false);

                handler_dialog_1.postDelayed(myRunnable_Dialog_1 = new Runnable() {
                    public void run() {

                        if (Game_Over && !Game_won) {

                            mp_brocken.start();
                            Dialog_Separat.clearAnimation();
                            image_zoom(Dialog_Separat,1.1f,1.01f,20,0,(1000),true);
                            Dialog_Separat.setBackgroundResource(R.drawable.hearth_brocken);
                        }

                    }
                }, 3200);


            }

            // Won: cheering and a rocking egg at half the display width replace the score badges.
            if (!Game_Over && Game_won){

                mp_cheer.start();

                Text_Dialog_Max.setVisibility(View.INVISIBLE);
                Text_Dialog_Min.setVisibility(View.INVISIBLE);

                relative_dialog_10.setBackgroundResource(R.drawable.alrt_dial_1_won);

                Dialog_Separat.setBackgroundResource(R.drawable.egg_won);
                image_move_animation(Dialog_Separat,-1,200,-2f,10f);

                Dialog_Separat.getLayoutParams().width = (int) ((displayWidth/2));
                Dialog_Separat.getLayoutParams().height = (int) ((displayWidth/2));

                Dialog_Max.setVisibility(View.INVISIBLE);
                Dialog_Min.setVisibility(View.INVISIBLE);
            }

            Text_Dialog_Hearth.setTextSize(x_width*10);
            Text_Dialog_Hearth.getLayoutParams().width = (int) ((displayWidth) / (8));
            Text_Dialog_Hearth.getLayoutParams().height = (int) ((displayWidth) / (8));
            Text_Dialog_Hearth.setText(Integer.toString(Life_Number));




            // The dialog window takes 82% of the display width and 42% of its height.
            alertDialog.getWindow().setLayout((int) (displayWidth*0.82f), (int) (displayHeight*0.42f));

            // Cancelling by back or an outside touch stores the life count and opens MainActivity.
            alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {

                    Intent intent = new Intent(stage_10.this, com.tortevia.hi.gameone.MainActivity.class);
                    finish();

                    edt.putInt("Life_Number",Life_Number);
                    edt.apply();

                    startActivity(intent);
                    dialog.dismiss();

                }
            });

            // Before play Restart is hidden, and Start rocks the cannons and lets
            // objectAnimator_value launch the first egg.
            if(!Game_Over && !Game_won ) {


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


            // Restart finishes this instance and opens a new one; there First_stage_10 is true
            // again, so it begins with the before-play dialog.
            if (Game_Over && !Game_won){

                Dialog_Start.setVisibility(View.INVISIBLE);

                Dialog_ReStart.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(stage_10.this, stage_10.class);
                        finish();
                        startActivity(intent);
                        alertDialog.dismiss();


                    }


                });
            }

            // After a win, Start returns to MainActivity.
            if (!Game_Over && Game_won){

                Dialog_ReStart.setVisibility(View.INVISIBLE);
                Dialog_Start.setVisibility(View.VISIBLE);


                Dialog_Start.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(stage_10.this, com.tortevia.hi.gameone.MainActivity.class);
                        finish();
                        startActivity(intent);
                        alertDialog.dismiss();

                    }


                });
            }



            // Exit stores the life count before leaving for MainActivity.
            Dialog_Exit.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(stage_10.this, com.tortevia.hi.gameone.MainActivity.class);
                    finish();

                    edt.putInt("Life_Number",Life_Number);
                    edt.apply();

                    startActivity(intent);
                    alertDialog.dismiss();
                }


            });

            alertDialog.setView(dialogView);
            alertDialog.show();
            //----------------------------------------------------------------------



        }

    }

    /**
     * Posts the heart-break step of the lost dialog; myRunnable_Dialog_1 is kept so onPause can
     * remove it.
     */
    final Handler handler_dialog_1 = new Handler();
    Runnable myRunnable_Dialog_1;

}
