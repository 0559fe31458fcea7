/*
 * Runs one catching stage: a catcher that swipes between four lanes must collect Egg_Min falling
 * eggs out of Egg_Max drops, and must dodge bomb eggs that join as Egg_Max counts down. onCreate
 * sizes the views and shows the intro dialog. Its Start button calls canon_animation and
 * objectAnimator_value, which build the fall animators and make the first Random_Animation call.
 * Each egg's update listener scores catches and splats misses. When the egg reaches the bottom,
 * the listener calls Random_Animation again, so drops chain one after another, and bombs chain the
 * same way through Random_Danger_Animation. The shared flag stop_ok halts every chain, Game_Over
 * and Game_won choose which dialog NewDialog builds, and lives and the highest stage reached
 * persist in the Game_One preferences, with a countdown returning lives while fewer than five
 * remain.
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
 * Holds all stage state in fields that animator listeners, handler runnables, swipe handling and
 * lifecycle methods read and change in turn.
 */
public class stage_13 extends AppCompatActivity {

    private RelativeLayout relativeLayout;
    private RelativeLayout star_layout;
    private RelativeLayout Relative_Score;
    private TextView Text_health;
    private TextView Text_Hearth_Time;
    private TextView Text_Egg_Max;
    private TextView Text_Egg_score_max;

    /**
     * These arrays can use danger_number and drop_number above their declaration because those are
     * static constants, set before any instance field initializer runs. The progress arrays hold
     * each animator's latest translationY, and the Y arrays hold that value shifted by the catcher
     * offset.
     */
    private float[] progress_danger = new float[danger_number];
    private float[] danger_Y = new float[danger_number];
    private float[] progress_egg = new float[drop_number];
    private float[] shell_Y = new float[drop_number];
    private float[] X_Position_canon = new float[4];
    private float[] X_Position_shell = new float[4];
    /**
     * Three slots; size_view fills them from the first three ids in medoc_id.
     */
    private ImageView[] Medoc_View = new ImageView[3];
    private ImageView[] Egg_Danger_View = new ImageView[danger_number];
    private ImageView[] canon_view = new ImageView[4];
    private ImageView[] shell_view = new ImageView[4];
    private ImageView[] omelette_view = new ImageView[4];
    private ImageView[] omelette_danger_view = new ImageView[4];

    private ImageView Egg_Score, Egg_Score_Vierge;
    private ImageView image_move;
    private ImageView Image_Spring;
    private ImageView Ovni_Person, image_ovni_bottom;
    private ImageView PlusOrMoinsOne;
    private ImageView image_ground;

    private ObjectAnimator[] move_shell_Y = new ObjectAnimator[drop_number];
    private ObjectAnimator image_move_x;
    private ObjectAnimator[] Drop_egg_danger = new ObjectAnimator[danger_number];

    private Animation[] fadeOut_danger = new Animation[danger_number];
    private AnimationSet[] anim_fadout_danger = new AnimationSet[danger_number];

    /**
     * Per-fall flags: score_* stays true until that fall is caught once, and omelette_* until it
     * has splatted once; the height and width flags hold the latest hit tests and are recomputed
     * on every animation frame.
     */
    private boolean[] score_danger_ok = new boolean[danger_number];
    private boolean[] omelette_ok = new boolean[danger_number];
    private boolean[] omelette_danger_ok= new boolean[danger_number];
    private boolean[] height_danger_ok= new boolean[danger_number];
    private boolean[] width_danger_ok= new boolean[danger_number];
    private boolean[] height_danger_omlette= new boolean[danger_number];

    private boolean[] height_shell_ok= new boolean[drop_number];
    private boolean[] width_shell_ok= new boolean[drop_number];
    private boolean[] score_shell_ok= new boolean[drop_number];
    private boolean[] height_shell_omlette= new boolean[drop_number];

    /**
     * first_listner lets the update listeners attach only on the first Random_Animation call.
     * stop_ok halts every drop, blink and relaunch chain. Game_Over and Game_won choose the dialog
     * variant and decide whether onResume resumes play.
     */
    private boolean first_listner = true;
    private boolean stop_ok = false;
    private boolean First_stage_13= true;
    private boolean Game_won= false;
    private boolean Game_Over = false;
    private boolean Life_Reset_Ok= false;
    private boolean Life_All_Reset_Ok= false;
    /**
     * Toggles between the two bomb images on each step of Egg_Danger_View_Anim.
     */
    private boolean egg_danger_view_bool= true;

    private float image_move_x_DeltaX;

    /**
     * Six egg images, matched by random_color.nextInt(6) in drop_shell.
     */
    private int[] egg_color_id = {R.drawable.egg_s13_01,R.drawable.egg_s13_02,R.drawable.egg_s13_03,R.drawable.egg_s13_04,R.drawable.egg_s13_05,R.drawable.egg_s13_06};
    private int[] canon_id = {R.id.canon_1,R.id.canon_2,R.id.canon_3,R.id.canon_4,};
    /**
     * One falling-egg view, matching drop_number 1.
     */
    private int[] barre_id = {R.id.barre_1};
    private int[] omelette_id = {R.id.barre_1_1,R.id.barre_2_1,R.id.barre_3_1,R.id.barre_4_1};
    private int[] omelette_danger_id = {R.id.barre_1_2,R.id.barre_2_2,R.id.barre_3_2,R.id.barre_4_2};
    /**
     * Six bomb view ids; onCreate looks up only the first danger_number (five) of them.
     */
    private int[] image_egg_danger_id = {R.id.image_egg_danger_1,R.id.image_egg_danger_2,R.id.image_egg_danger_3,R.id.image_egg_danger_4,R.id.image_egg_danger_5,R.id.image_egg_danger_6};
    /**
     * Five ids, of which size_view reads the first three.
     */
    private int[] medoc_id = {R.id.image_medoc_1,R.id.image_medoc_2,R.id.image_medoc_3,R.id.image_medoc_4,R.id.image_medoc_5};

    static final int danger_number= 5;
    static final int drop_number= 1;

    /**
     * Bomb lane tables, one for each lane the current egg can be in: entry i is bomb i's lane.
     * Only the first five entries are read, because danger_number is 5.
     */
    private int[] rando_danger_list_0 = {2,1,3,0,2,1};
    private int[] rando_danger_list_1 = {2,0,3,1,3,2};
    private int[] rando_danger_list_2 = {0,1,3,2,3,1};
    private int[] rando_danger_list_3 = {2,1,0,3,0,2};



    /**
     * Four lane orders, each a permutation of 0..3. Random_Animation picks one list at random for
     * each drop and indexes it with the cycling barre_number.
     */
    private int[] position_list_1 = {0,2,1,3};
    private int[] position_list_2 = {1,0,3,2};
    private int[] position_list_3 = {2,3,1,0};
    private int[] position_list_4 = {3,2,0,1};

    private int rando=0;

    /**
     * rando_danger holds the bomb lanes just derived from the egg's lane. rando_danger_preview
     * keeps the lane each bomb was actually launched in, so recomputing rando_danger doesn't move
     * a bomb already falling.
     */
    private int[] rando_danger={0,0,0,0,0};
    private int[] rando_danger_preview = {0,0,0,0,0};
    /**
     * Only index 0 of these five-slot arrays is used, since drop_number is 1.
     */
    private int[] Delay_move_shell_y={0,0,0,0,0};
    private int[] Drop_Position_Int={0,0,0,0,0};
    /**
     * Fall duration in ms: 0 until objectAnimator_value sets it to 4000, then shortened by 50 per
     * drop down to 2900.
     */
    private int Time_move_shell_y=0;
    private int Score;
    private int Life_Number;
    private int Egg_Max;
    private int Egg_Min;
    private int Medoc_Number;
    private int stage_won;

    /**
     * Starts at -1 so the first increment in Random_Animation gives index 0.
     */
    private int barre_number= -1;

    private MediaPlayer mp_back_1,mp_cheer,mp_brocken, mp_game_over, mp_stars, mp_blump, mp_explode, mp_omelette, mp_coin, mp_blop, mp_drop_shell, mp_move_x;

    private float displayWidth;
    private float displayHeight;
    private float move_shell_DeltaY;

    /**
     * Catcher lane, 0 to 3, starting in lane 2; move_Image_X copies it into X_Image_Move.
     */
    private int click_move=2;
    /**
     * One editor shared by every preference write in the stage: lives, the countdown, and
     * stage_won.
     */
    private static SharedPreferences.Editor edt;
    private int X_Image_Move;


    private AdView mAdView;

    private SecureRandom random_color = new SecureRandom();
    private SecureRandom random = new SecureRandom();

    /**
     * handler_4 carries the pilot face reset and the delayed win dialog, handler_01 the life
     * countdown, and handler_dialog_1 the broken-heart step of the lost dialog.
     */
    Runnable myRunnable_4, myRunnable_Dialog_1;
    final Handler handler_4 = new Handler();
    final Handler handler_01 = new Handler();
    final Handler handler_dialog_1 = new Handler();


    /**
     * Minutes and seconds of the life countdown driven by second().
     */
    private int seconds;
    private int munites;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Life_Number falls back to its field value 0 when nothing is
        // stored, and is written straight back.
        SharedPreferences pref = getApplicationContext().getSharedPreferences("Game_One", MODE_PRIVATE);
        // This editor is kept in the static field and reused by the countdown and by the back,
        // exit and cancel paths.
        edt = pref.edit();
        Life_Number = pref.getInt("Life_Number", Life_Number);
        stage_won=pref.getInt("stage_won", stage_won);
        edt.putInt("Life_Number", Life_Number);
        edt.apply();
        setContentView(R.layout.activity_stage_13);
        getSupportActionBar().hide();
        MobileAds.initialize(this,
                "ca-app-pub-0000000000000000~0000000000");

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // x_width is the screen width in inches (pixels / horizontal dpi), and text sizes scale
        // with it; e.g. 1080 px at 432 dpi gives 2.5, so the counters below get text size 10.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int widthPixels = displayMetrics.widthPixels;
        float widthDpi = displayMetrics.xdpi;
        float x_width = widthPixels / widthDpi;

        // Starting totals: 131 drops, of which 90 must be caught, and a single medoc, so one
        // caught bomb ends the round.
        Score=0;
        Egg_Max=131;
        Egg_Min= 90;
        Medoc_Number=1;
        // Arms each egg and bomb to score and splat before any fall starts, and looks up the five
        // bomb views that size_view then sizes.
        for(int i_ok_Medoc=0; i_ok_Medoc<drop_number; i_ok_Medoc++){
            omelette_ok[i_ok_Medoc]= true;
        }
        for(int i_ok_danger=0; i_ok_danger<danger_number; i_ok_danger++){
            score_danger_ok[i_ok_danger]= true;
            omelette_danger_ok[i_ok_danger]= true;
            Egg_Danger_View[i_ok_danger]= findViewById(image_egg_danger_id[i_ok_danger]);
        }

        relativeLayout = findViewById(R.id.relative_13);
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

        // Swipes anywhere on the stage layout move the catcher; see OnSwipeTouchListener.
        relativeLayout.setOnTouchListener(new OnSwipeTouchListener(this));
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
        // Plays at 0.5 on the left channel and 0.05 on the right.
        mp_move_x.setVolume(0.5f, 0.05f);

        Text_Egg_Max.setTextSize(x_width * 4);
        Text_Egg_score_max.setTextSize(x_width * 4);
        // set size view
        size_view();

        // Fall distance for eggs: the screen height less the egg view's height. A relaunch fires
        // only when a fall passes 0.98 × displayHeight, so this end value has to exceed that mark.
        move_shell_DeltaY= displayHeight -(shell_view[0].getHeight());

        image_move_x_DeltaX = (displayWidth/2)- image_move.getLayoutParams().width;

        // Puts the catcher and both saucer views in lane 2, click_move's start. Time_move_shell_y
        // is still 0 here, so these moves have zero duration.
        move_Image_X(image_move);
        move_Image_X(Ovni_Person);
        move_Image_X(image_ovni_bottom);




        // First_stage_13 is still true here, so play starts from the intro dialog's Start button,
        // which calls canon_animation and objectAnimator_value.
        if (First_stage_13) {
            new NewDialog().newdialog(this);
        }
        if (!(First_stage_13)){
            canon_animation();
            objectAnimator_value();
        }

    }

    /**
     * Builds the bomb and egg fall animators, fixes the starting fall time, then starts the bomb
     * blink loop and the first drop. Random_Animation, drop_shell, Drop_Danger and Game_Over all
     * use these animators, so this must run before them; it is called from the intro dialog's
     * Start button.
     */
    public void objectAnimator_value(){

        for (int i_danger = 0; i_danger<danger_number; i_danger++) {

            // Bombs fall 10% further than eggs, e.g. 1980 px where an egg falls 1800 px.
            Drop_egg_danger[i_danger] = ObjectAnimator.ofFloat(Egg_Danger_View[i_danger], "translationY", (float) move_shell_DeltaY*1.1f);

        }

        for (int i_move = 0; i_move<drop_number; i_move++){

            move_shell_Y[i_move] = ObjectAnimator.ofFloat(shell_view[i_move], "translationY", (float)move_shell_DeltaY);
        }

        // On the first start Time_move_shell_y is still 0, so each fall begins at 4000 ms.
        if (Time_move_shell_y<2000){
            Time_move_shell_y=4000;

        }
        // 4000 / 2000 gives the egg animator a start delay of 2 ms.
        Delay_move_shell_y[0]= Time_move_shell_y/2000;

        Egg_Danger_View_Anim();
        Random_Animation(0);
    }


    /**
     * Called once for each egg drop: from objectAnimator_value for the first drop, then from the
     * egg's update listener whenever the egg passes the bottom. It speeds up the fall, picks the
     * next lane, re-derives the bomb lanes and relaunches the egg. It also launches bombs at set
     * Egg_Max counts and ends the round when the drops run out.
     */
    public void Random_Animation(final int Random_ID){


        // Starts the life countdown once while fewer than five lives remain; second() clears
        // Life_All_Reset_Ok once lives reach five, which lets it start again later.
        if(Life_Number<5 && !Life_All_Reset_Ok){
            life_number_reset(Text_Hearth_Time);
            Life_All_Reset_Ok=true;
        }

        // Shortens the fall by 50 ms per call: the first egg already falls in 3950 ms, and after
        // 22 calls the time stays at 2900.
        if (Time_move_shell_y > 2900){
            Time_move_shell_y -= 50;
        }


        // Stops the egg animator, which is still running when this is called from its own update
        // listener. removeAllListeners clears only start and end listeners, not update listeners,
        // so the listener from update_listner stays in place, and first_listner keeps it from
        // being added twice.
        move_shell_Y[0].cancel();
        move_shell_Y[0].removeAllListeners();

        // Everything below, including the Egg_Max checks, runs only while the round is active.
        // Once lost or won, stop_ok stays true and the drop loop does not resume; after a pause,
        // onResume sets it back to false.
        if(!stop_ok){

        // barre_number steps 0,1,2,3,0,… and rando picks one of the four lane lists; e.g. rando 2
        // with barre_number 1 reads position_list_3[1] = 3, which is lane 3.
        rando= random.nextInt(4);
            if (barre_number== 3){
                barre_number= -1;
            }
            barre_number++;

        for ( int i_barre=0; i_barre < drop_number; i_barre++){

        switch (rando) {
            case 0:

                Drop_Position_Int[i_barre]= position_list_1[barre_number];

                break;
            case 1:

                Drop_Position_Int[i_barre]= position_list_2[barre_number];

                break;
            case 2:

                Drop_Position_Int[i_barre]= position_list_3[barre_number];

                break;
            case 3:

                Drop_Position_Int[i_barre]= position_list_4[barre_number];

                break;
            default:

            break;

        }}

            // Bomb i's lane comes from the table for the egg's lane: an egg in lane 1 gives bombs
            // lanes 2,0,3,1,3 from rando_danger_list_1. A lane outside 0..3 would leave the
            // previous values in place.
            for ( int i_danger=0; i_danger< danger_number; i_danger++){

            switch (Drop_Position_Int[0]) {
                case 0:

                    rando_danger[i_danger]=rando_danger_list_0[i_danger];

                    break;
                case 1:

                    rando_danger[i_danger]=rando_danger_list_1[i_danger];

                    break;
                case 2:

                    rando_danger[i_danger]=rando_danger_list_2[i_danger];

                    break;
                case 3:

                    rando_danger[i_danger]=rando_danger_list_3[i_danger];

                    break;
                default:

                    break;

            }}

            // drop_shell runs before the Egg_Max checks below, so they see the count after this
            // drop: the first call takes 131 to 130, and bomb 0 starts on the third drop, when 128
            // is reached.
            if (Random_ID==0){
                drop_shell(0);
            }



        // On the first call only, attaches one update listener to the egg animator and one to each
        // of the five bomb animators. The animator objects are reused for every drop, so these
        // listeners serve the whole round.
        if (first_listner){

            update_listner(0);
            Update_Danger_Anim(0);
            Update_Danger_Anim(1);
            Update_Danger_Anim(2);
            Update_Danger_Anim(3);
            Update_Danger_Anim(4);
            first_listner =false;
        }

        // Each threshold matches exactly once, because Egg_Max falls by one per drop; bombs 0 to 4
        // join at 128, 100, 80, 70 and 60, and each one then relaunches itself through its own
        // listener.
        if (Egg_Max == 128){
            Drop_Danger(0);
            Egg_Danger_View[0].setVisibility(View.VISIBLE);
        }
        if (Egg_Max == 100){
            Egg_Danger_View[1].setVisibility(View.VISIBLE);
            Drop_Danger(1);
        }
        if (Egg_Max == 80){
            Drop_Danger(2);
            Egg_Danger_View[2].setVisibility(View.VISIBLE);
        }
        if (Egg_Max == 70){
            Drop_Danger(3);
            Egg_Danger_View[3].setVisibility(View.VISIBLE);
        }
        if (Egg_Max == 60){
            Drop_Danger(4);
            Egg_Danger_View[4].setVisibility(View.VISIBLE);
        }

        // The counter badge turns red with 25 drops left, black with 8 left, and broken at 0,
        // where the round is lost.
        if (Egg_Max== 25){
            Text_Egg_score_max.setBackgroundResource(R.drawable.egg_score_max_red);

        }
        if (Egg_Max== 8){
            Text_Egg_score_max.setBackgroundResource(R.drawable.egg_score_max_black);

        }
        if (Egg_Max== 0){

            Text_Egg_score_max.setText(" ");
            Text_Egg_score_max.setBackgroundResource(R.drawable.egg_score_max_brocken);
            Game_Over();
        }


    }}
    /**
     * Relaunches bomb Random_D_ID when its listener sees it pass the bottom. The bomb lanes are
     * first recomputed from the egg's current lane, so a bomb's next lane depends on where the egg
     * is now; e.g. an egg in lane 2 sends bomb 3 to rando_danger_list_2[3] = 2.
     */
    public void Random_Danger_Animation(final int Random_D_ID){

        Egg_Danger_View[Random_D_ID].setVisibility(View.VISIBLE);

        if(!stop_ok){

            for ( int i_danger=0; i_danger< danger_number; i_danger++){

                switch (Drop_Position_Int[0]) {
                    case 0:

                        rando_danger[i_danger]=rando_danger_list_0[i_danger];

                        break;
                    case 1:

                        rando_danger[i_danger]=rando_danger_list_1[i_danger];

                        break;
                    case 2:

                        rando_danger[i_danger]=rando_danger_list_2[i_danger];

                        break;
                    case 3:

                        rando_danger[i_danger]=rando_danger_list_3[i_danger];

                        break;
                    default:

                        break;

                }}

            Drop_Danger(Random_D_ID);
        }

    }


    /**
     * Launches egg shell_id from the top of its lane in a random color. With one egg the start
     * delay is just Delay_move_shell_y[0], 2 ms; the (Time_move_shell_y/4)*shell_id term adds a
     * quarter fall per index and is zero for index 0.
     */
    public void drop_shell(int shell_id){
        mp_drop_shell.start();
        shell_view[shell_id].setVisibility(View.VISIBLE);
        shell_view[shell_id]. setBackgroundResource(egg_color_id[random_color.nextInt(6)]);
        shell_view[shell_id].setX(X_Position_shell[Drop_Position_Int[shell_id]]);
        move_shell_Y[shell_id].setStartDelay(Delay_move_shell_y[shell_id]+(Time_move_shell_y/4)*shell_id);
        move_shell_Y[shell_id].setDuration(Time_move_shell_y);
        move_shell_Y[shell_id].start();
        // Each drop uses up one of Egg_Max. The flags below re-arm this egg so that it can score
        // once and splat once.
        Egg_Max--;
        omelette_ok[shell_id] = true;
        score_shell_ok[shell_id] = true;

    }

    /**
     * Launches bomb shell_id down the lane chosen in rando_danger and re-arms its catch and splat
     * flags. The lane is copied into rando_danger_preview, which the bomb's listener uses for its
     * hit test and splat position. With Delay_Danger at 0, the bomb falls over the full
     * Time_move_shell_y with no start delay.
     */
    public void Drop_Danger(final int shell_id) {

        omelette_danger_ok[shell_id]=true;
        score_danger_ok[shell_id]=true;
        int Delay_Danger=0;
        rando_danger_preview[shell_id]= rando_danger[shell_id];

        Egg_Danger_View[shell_id].setX(X_Position_shell[rando_danger_preview[shell_id]]);
        Egg_Danger_View[shell_id].setVisibility(View.VISIBLE);
        Drop_egg_danger[shell_id].setDuration(Time_move_shell_y - Delay_Danger);
        Drop_egg_danger[shell_id].setStartDelay(Delay_Danger);
        Drop_egg_danger[shell_id].start();

    }

    /**
     * Attaches the per-frame egg logic: the relaunch at the bottom, the catch test, the splat test
     * and the counter text. catcher_offset is taken once, when the listener is attached, from the
     * egg view's height less the catcher's y. Every later frame adds it to the fall progress to
     * get shell_Y, which is compared with the fixed pixel windows below.
     */
    public void update_listner(final int shell_id) {

        final float catcher_offset=shell_view[shell_id].getHeight() - image_move.getY();
        move_shell_Y[shell_id].addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator anim_egg) {

                progress_egg[shell_id] = (float) anim_egg.getAnimatedValue();

                // Past 98% of the screen height the egg counts as finished, and the next drop
                // starts from inside this callback.
                if (progress_egg[shell_id] > 0.98f * displayHeight) {
                    PlusOrMoinsOne.setVisibility(View.INVISIBLE);
                    if (!stop_ok) {
                        Random_Animation(shell_id);
                        progress_egg[shell_id] = 0; // the next egg starts at the top, not at the last egg's height
                    }
                }

                shell_Y[shell_id] = progress_egg[shell_id] + catcher_offset;

                // An egg is caught while shell_Y is between 40 and 100 px and the catcher is in
                // its lane, and it splats between 140 and 320. E.g. with catcher_offset -1500,
                // progress 1560 gives shell_Y 60, a catch if the lanes match; progress 1700 gives
                // 200, a splat.
                height_shell_ok[shell_id] = (shell_Y[shell_id]>40) && (shell_Y[shell_id]<100);
                width_shell_ok[shell_id] = (X_Image_Move== Drop_Position_Int[shell_id]);
                height_shell_omlette[shell_id] = (shell_Y[shell_id]>140) && (shell_Y[shell_id]<320);

                // score_shell_ok turns false on the first matching frame, so an egg scores once
                // and cannot splat afterwards.
                if ((height_shell_ok[shell_id]) && (width_shell_ok[shell_id])&& (score_shell_ok[shell_id])){
                    Score=Score+1;
                    score_shell_ok[shell_id]= false;
                    shell_view[shell_id].setVisibility(View.INVISIBLE);
                    PlusOrMoinsOne.setBackgroundResource(R.drawable.plus_one);
                    PlusOrMoinsOne.setX(image_move.getX());
                    // The egg score image fades in with the score: 45 caught gives alpha 0.5, and
                    // 90 gives about 1.0.
                    Egg_Score.setAlpha((float)Score*0.011111111f);
                    fade_anim(PlusOrMoinsOne, 500, 230, 0);
                    Ovni_Person.setBackgroundResource(R.drawable.ovni_person_happy);
                    image_zoom(Ovni_Person, 1, 0.8f, 100, 0, 1000, false);
                    image_zoom(image_move, 1, 0.8f, 100, 0, 1000, false);
                    // ovni_reset also checks for the win, so it must run after Score has been
                    // incremented.
                    ovni_reset();
                    mp_coin.start();
                    mp_blop.start();
                }

                // Only an egg that was not caught and has not yet splatted makes an omelette.
                if ((height_shell_omlette[shell_id]) && (score_shell_ok[shell_id])&&(omelette_ok[shell_id])){

                    omelette_anim(shell_id);
                    mp_omelette.start();
                    omelette_ok[shell_id]= false;
                }

                Text_Egg_score_max.setText(Integer.toString(Egg_Max));

                // Scores under 10 get two leading spaces, e.g. "  7/90" against "12/90".
                if (Score<10){
                    Text_Egg_Max.setText("  " + Integer.toString(Score) + "/" + Integer.toString(Egg_Min));
                }else {
                    Text_Egg_Max.setText(Integer.toString(Score) + "/" + Integer.toString(Egg_Min));
                }

            }
        });

    }

    /**
     * Runs after each catch. It restores the pilot's normal face 600 ms later unless the round has
     * stopped, ends the round if no medoc is left, and wins the stage when Score reaches Egg_Min.
     */
    public void ovni_reset(){

        if (Medoc_Number>0) {
            handler_4.postDelayed(myRunnable_4= new Runnable()
            {
                public void run()
                { if (!stop_ok) {
                    Ovni_Person.setBackgroundResource(R.drawable.ovni_person);
                }
                }
            }, 600);}

        if (Medoc_Number==0) {
           Game_Over();


        }

        // Matches once, on the 90th catch. All bombs are cancelled and hidden and stop_ok ends the
        // egg chain. stage_won is raised to 14 only if it is lower, and the win dialog appears 5 s
        // later through handler_4, which onDestroy clears.
        if (Score==Egg_Min){
            for (int i_danger=0; i_danger< danger_number; i_danger++){
                Drop_egg_danger[i_danger].cancel();
                Egg_Danger_View[i_danger].setVisibility(View.INVISIBLE);
            }
            Confetti_explosion();
            Ovni_Person.setBackgroundResource(R.drawable.ovni_person_happy);
            stop_ok=true;
            First_stage_13 =false;
            Game_won = true;
            if(stage_won < 14 ){
                stage_won= 14;
                edt.putInt("stage_won", stage_won);
                edt.apply();
            }
            handler_4.postDelayed(new Runnable() {
                @Override
                public void run() {
                    new NewDialog().newdialog(stage_13.this);
                }
            }, 5000);
        }

    }

    /**
     * Attaches bomb i_value's per-frame logic, laid out like update_listner: relaunch at the
     * bottom, a catch test that loses the round, and a ground test that shows an explosion in the
     * bomb's lane. catcher_offset is fixed when the listener is attached, in the same way.
     */
    public void Update_Danger_Anim(final int i_value){

        final float catcher_offset = Egg_Danger_View[i_value].getHeight() - image_move.getY();
        Drop_egg_danger[i_value].addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator anim_danger) {

                // Once stopped, every bomb's progress is forced to 0 on each frame, so no bomb
                // reaches the relaunch mark.
                if (!stop_ok){
                    progress_danger[i_value] = (float) anim_danger.getAnimatedValue();
                }else {
                    for (int i_danger_progress=0; i_danger_progress<danger_number; i_danger_progress++) {
                        progress_danger[i_danger_progress] = 0 ;
                    }
                }

                danger_Y[i_value] = progress_danger[i_value] + catcher_offset;

                height_danger_ok[i_value] = (danger_Y[i_value] > 40) && (danger_Y[i_value] < 100);
                // Compares with the launch lane in rando_danger_preview, not with the current
                // rando_danger.
                width_danger_ok[i_value] = (X_Image_Move == rando_danger_preview[i_value]);
                height_danger_omlette[i_value] = (danger_Y[i_value] > 140) && (danger_Y[i_value] < 320);

                if (progress_danger[i_value] > 0.98f * displayHeight) {
                    PlusOrMoinsOne.setVisibility(View.INVISIBLE);
                    if(!stop_ok){
                        Random_Danger_Animation(i_value);
                    }
                }


                // Catching a bomb ends the round through Game_Over and takes one medoc. It also
                // shows the explosion at the catcher and zooms the catcher, the pilot and the
                // saucer bottom.
                if ((height_danger_ok[i_value]) && (width_danger_ok[i_value])&& (score_danger_ok[i_value])){
                    Drop_egg_danger[i_value].removeAllListeners();
                    Egg_Danger_View[i_value].setVisibility(View.INVISIBLE);
                    omelette_danger_ok[i_value]= false;
                    score_danger_ok[i_value]= false;
                    image_ovni_bottom.setBackgroundResource(R.drawable.boom_2);
                    image_ovni_bottom.clearAnimation();
                    Game_Over = true;
                    stop_ok =true;


                    Game_Over();
                    if(Medoc_Number > 0){
                        Medoc_Number= Medoc_Number-1;
                    }
                    PlusOrMoinsOne.setBackgroundResource(R.drawable.omelette_explode);
                    PlusOrMoinsOne.setX(image_move.getX());

                    PlusOrMoinsOne.setVisibility(View.VISIBLE);
                    fade_anim(PlusOrMoinsOne, 1000, 200, 0);
                    image_zoom(image_move, 1, 0.8f, 100, 0, 1000, false);
                    image_zoom(Ovni_Person, 1, 0.8f, 100, 0, 1000, false);
                    image_zoom(image_ovni_bottom, 1, 1.18f, 100, 0, 1000, false);
                    // A released MediaPlayer cannot be started again, so the explosion player is
                    // released and recreated to play from the start. The field must hold the new
                    // instance because onDestroy releases whatever it points to.
                    if (mp_explode != null) {
                        mp_explode.stop();
                        mp_explode.release();
                    }
                    mp_explode = MediaPlayer.create(getApplicationContext(), R.raw.explosion_2);
                    mp_explode.start();

                }

                // A bomb that reaches 140..320 uncaught explodes in its lane: that lane's
                // explosion image shows and fades out over 700 ms, and omelette_danger_ok keeps
                // this from repeating on later frames of the same fall.
                if ((height_danger_omlette[i_value]) && (score_danger_ok[i_value])&&(omelette_danger_ok[i_value])){
                    Drop_egg_danger[i_value].removeAllListeners();
                    omelette_danger_view[rando_danger_preview[i_value]].clearAnimation();
                    Egg_Danger_View[i_value].setVisibility(View.INVISIBLE);
                    omelette_danger_ok[i_value]= false;
                    if (mp_explode != null) {
                        mp_explode.stop();
                        mp_explode.release();
                    }
                    mp_explode = MediaPlayer.create(getApplicationContext(), R.raw.explosion_2);
                    mp_explode.start();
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
     * Shows the splat image in the egg's lane and hides the egg. The splat then fades out over 700
     * ms on an accelerating curve, and fill-after keeps it clear afterwards.
     */
    public void omelette_anim(int omlet_id){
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
     * Shows view, then fades it from opaque to clear over Duration ms after Delay ms, with Repeat
     * extra passes; fill-after leaves it clear. E.g. the +1 badge waits 230 ms, then fades over
     * 500 ms.
     */
    public void fade_anim(View view, int Duration, int Delay, int Repeat){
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

    // Position XY move
    public void move_Image_X(View view){

        // Maps click_move to a translationX for view and records the lane in X_Image_Move, which
        // the catch tests compare with the egg and bomb lanes. The offset is ±(displayWidth/2 −
        // catcher width), at full scale for the outer lanes and at 0.35 for the inner ones. E.g. a
        // 1080 px width and a 216 px catcher give −324, −113, 113 and 324 for lanes 0 to 3.
        switch ((int) click_move){
            case 0:
                image_move_x_DeltaX = (int)(((-displayWidth/2)+ image_move.getLayoutParams().width)*1.0);
                X_Image_Move=0;
                break;
            case 1:
                image_move_x_DeltaX = (int)(((-displayWidth/2)+ image_move.getLayoutParams().width)*0.35);
                X_Image_Move=1;
                break;
            case 2:
                image_move_x_DeltaX = (int)(((displayWidth/2)- image_move.getLayoutParams().width)*.35);
                X_Image_Move=2;
                break;
            case 3:
                image_move_x_DeltaX = (int)(((displayWidth/2)- image_move.getLayoutParams().width)*1.0);
                X_Image_Move=3;
                break;
        }

        // Each call makes a new animator and stores it in image_move_x, replacing the previous
        // view's. The duration is Time_move_shell_y/500: 8 ms at 4000 and 5 ms at 2900.
        image_move_x = ObjectAnimator.ofFloat(view, "translationX",(float)image_move_x_DeltaX);
        image_move_x.setDuration(Time_move_shell_y/500);
        image_move_x.setStartDelay(0);
        image_move_x.start();
    }
   


    /**
     * Rocks the four cannons forever on rotationX from −10° to 0°. Each cannon starts 100 ms later
     * and runs 200 ms longer than the one before: delays 800 to 1100 ms, durations 800 to 1400 ms.
     */
    public void canon_animation(){

        for (int j=0; j<4; j++) {
            ObjectAnimator animation = ObjectAnimator.ofFloat(canon_view[j], "rotationX", -10,0);
            animation.setStartDelay(800 + (j*100));
            animation.setDuration(800 + (j*200));
            animation.setRepeatCount(ObjectAnimator.INFINITE);
            animation.setInterpolator(new LinearInterpolator());
            animation.start();
        }
    }


    /**
     * Swings view on rotationX between the two angles, 1000 ms per pass, after Delay ms; a Repeat
     * of −1 equals ObjectAnimator.INFINITE, which size_view uses for endless wobbles.
     */
    public void image_move_animation(View view , int Repeat, int Delay, float x_value_1, float x_value_2){

        ObjectAnimator animation = ObjectAnimator.ofFloat(view, "rotationX", x_value_1,  x_value_2);
        animation.setStartDelay(Delay);
        animation.setDuration(1000);
        animation.setRepeatCount(Repeat);
        animation.setInterpolator(new LinearInterpolator());
        animation.start();

    }
    /**
     * Scales view from its own size to X_value by Y_value of it, pivoting on its bottom centre
     * (0.5 across and 1 down, relative to itself). With fillafter true the final size stays; with
     * false the view springs back.
     */
    public void image_zoom(View view , float X_value, float Y_value , int Delay, int Repeat, int Duration, boolean fillafter){
        view.clearAnimation();
        ScaleAnimation scal=new ScaleAnimation( 1,X_value,1, Y_value, Animation.RELATIVE_TO_SELF,0.5f, Animation.RELATIVE_TO_SELF, 1);
        scal.setDuration(Duration);
        scal.setStartOffset(Delay);
        scal.setRepeatCount(Repeat);
        scal.setInterpolator(new LinearInterpolator());
        scal.setFillAfter(fillafter);

        view.setAnimation(scal);
    }

    /**
     * Blinks the bomb eggs and the saucer bottom between two images, reposting itself every
     * Time_move_shell_y/10 ms. That is 400 ms at the start and 290 ms at the 2900 ms floor. It is
     * called from objectAnimator_value once Start has set the fall time. The chain ends at the
     * first repost that finds stop_ok true.
     */
    public void Egg_Danger_View_Anim(){

        // Each call makes a fresh Handler, and no field keeps the pending post, so the stop_ok
        // check is the only thing that ends the chain.
        final Handler handler_view = new Handler();

                        if(!stop_ok){
                    handler_view.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (egg_danger_view_bool) {
                                for (int egg_danger_view = 0;egg_danger_view < danger_number;egg_danger_view++) {
                                    Egg_Danger_View[egg_danger_view].setBackgroundResource(R.drawable.egg_bombe_1);
                                }
                                image_ovni_bottom.setBackgroundResource(R.drawable.ovni_person_bottom_rev_green);
                                egg_danger_view_bool = false;
                            } else {
                                for (int egg_danger_view = 0;egg_danger_view < danger_number;egg_danger_view++) {
                                    Egg_Danger_View[egg_danger_view].setBackgroundResource(R.drawable.egg_bombe_1_2);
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
     * Win effect: plays the star sound, zooms the egg score image to 1.5 by 3 and holds it, and
     * adds 100 random stars to star_layout. Each star is displayWidth/20 to displayWidth/49 wide,
     * placed on a 10 by 10 grid in 60 px by 70 px steps from (displayWidth/8, displayHeight/10).
     * Star i starts 1100 − 10i ms in, so the last starts at 110 ms, and it scales from 0.2 to 3.5
     * over 3500 ms, three plays in all.
     */
    public void Confetti_explosion(){
        mp_stars.start();
        Egg_Score_Vierge.setVisibility(View.VISIBLE);
        Egg_Score_Vierge.setBackgroundResource(R.drawable.star_4);
        image_zoom(Egg_Score_Vierge, (float)1.5, (float)3, 300, 0, 1500, true);
        int star_ID[] = {R.drawable.star_4,R.drawable.star_5,R.drawable.star_6};
        int number_confetti= 100;
        ImageView[] confetti= new ImageView[number_confetti];
        for(int i=0; i< number_confetti; i++ ) {
            float star_dimen =20+(float)random.nextInt(30);
            confetti[i] = new ImageView(this);
            confetti[i].setBackgroundResource(star_ID[random.nextInt(3)]);
            confetti[i].setLayoutParams(new RelativeLayout.LayoutParams((int) (displayWidth / star_dimen), (int) (displayWidth / star_dimen)));
            confetti[i].setX(displayWidth/8+(random.nextInt(10)*60));
            confetti[i].setY(displayHeight/10+(random.nextInt(10)*70));
            star_layout.addView(confetti[i]);
            ScaleAnimation scal=new ScaleAnimation( 0.2f,3.5f,0.2f, 3.5f, Animation.RELATIVE_TO_SELF,0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scal.setDuration(3500);
            scal.setStartOffset(1100-(i*10));
            scal.setRepeatCount(2);
            scal.setInterpolator(new LinearInterpolator());
            scal.setFillAfter(true);

            confetti[i].setAnimation(scal);
        }

    }

    /**
     * Ends a lost round. It cancels all falls and sets stop_ok and Game_Over, so every chain stops
     * and the dialog shows the lost variant. It takes one life if any are left, saves the count,
     * and opens the dialog. The animators it cancels must already have been built by
     * objectAnimator_value.
     */
    public void Game_Over() {

        for (int i=0; i<danger_number; i++){
            Drop_egg_danger[i].cancel();
        }
        for (int i=0; i<drop_number; i++){
            move_shell_Y[i].cancel();
        }

        mp_game_over.start();

        stop_ok =true;
        Game_Over = true;
        First_stage_13 = false;


        // Lives never go below 0, and the saved count is what onCreate reads the next time the
        // stage opens.
        if(Life_Number>0) {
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
     * Reads the full display size into displayWidth and displayHeight; many later sizes and
     * positions derive from these, so this must run before them. It also scatters 35 background
     * stars, fixes the lane x positions, scales views to fractions of the width and sets margins
     * from the height.
     */
    public void size_view(){

        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        // getRealSize counts the system bars too, so these are the whole screen's pixels.
        display.getRealSize(size);
        displayWidth = size.x;
        displayHeight = size.y;

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int widthPixels = displayMetrics.widthPixels;
        float widthDpi = displayMetrics.xdpi;
        float x_width = widthPixels / widthDpi;


        int star_ID[]= new int[3];
        star_ID[0]= R.drawable.star_1;
        star_ID[1]= R.drawable.star_2;
        star_ID[2]= R.drawable.star_3;

        int number_star= 35;
        ImageView[] star= new ImageView[number_star];

        // Each star is displayWidth/25 to displayWidth/54 wide and sits at 10% to 99% of the width
        // and 10% to 89% of the height.
        for(int i=0; i< number_star; i++ ) {
            float star_dimen=25+(float)random.nextInt(30);
            star[i] = new ImageView(this);
            star[i].setBackgroundResource(star_ID[random.nextInt(3)]);
            star[i].setLayoutParams(new RelativeLayout.LayoutParams((int) (displayWidth / star_dimen), (int) (displayWidth / star_dimen)));
            star[i].setX(displayWidth*(0.1f+0.01f*random.nextInt(90)));
            star[i].setY(displayHeight*(0.1f+0.01f*random.nextInt(80)));
            star_layout.addView(star[i]);
        }

        // Lane x positions as fractions of the width. Egg, bomb and splat views use
        // X_Position_shell, e.g. about 157, 367, 589 and 794 px on a 1080 px screen.
        X_Position_canon[0]= displayWidth*0.08f;
        X_Position_canon[1]= displayWidth*0.27f;
        X_Position_canon[2]= displayWidth*0.465f;
        X_Position_canon[3]= displayWidth*0.655f;

        X_Position_shell[0]= displayWidth*0.145f;
        X_Position_shell[1]= displayWidth*0.34f;
        X_Position_shell[2]= displayWidth*0.545f;
        X_Position_shell[3]= displayWidth*0.735f;


        Text_health.setTextSize(8*x_width);
        Text_health.setText(Integer.toString(Life_Number));

        Text_Hearth_Time.setTextSize(5*x_width);
        Text_Hearth_Time.setVisibility(View.INVISIBLE);


        // Bottom margins as fractions of the height: catcher 20.3%, saucer bottom 15%, ground 6%;
        // the Egg_Max text gets a 1% top margin.
        ViewGroup.MarginLayoutParams Margin_move = (ViewGroup.MarginLayoutParams) image_move.getLayoutParams();
        Margin_move.setMargins(Margin_move.leftMargin, Margin_move.topMargin, Margin_move.rightMargin, (int) (displayHeight * 0.203f));

        ViewGroup.MarginLayoutParams Margin_Text_Egg_Max = (ViewGroup.MarginLayoutParams) Text_Egg_Max.getLayoutParams();
        Margin_Text_Egg_Max.setMargins(Margin_Text_Egg_Max.leftMargin,(int) (displayHeight * 0.01f) , Margin_Text_Egg_Max.rightMargin, Margin_Text_Egg_Max.bottomMargin);

        ViewGroup.MarginLayoutParams Margin_image_ovni_bottom = (ViewGroup.MarginLayoutParams) image_ovni_bottom.getLayoutParams();
        Margin_image_ovni_bottom.setMargins(Margin_image_ovni_bottom.leftMargin, Margin_image_ovni_bottom.topMargin, Margin_image_ovni_bottom.rightMargin, (int) (displayHeight * 0.15f));

        ViewGroup.MarginLayoutParams Margin_image_ground = (ViewGroup.MarginLayoutParams) image_ground.getLayoutParams();
        Margin_image_ground.setMargins(Margin_image_ground.leftMargin, Margin_image_ground.topMargin, Margin_image_ground.rightMargin, (int) (displayHeight * 0.06f));

        Display_Sized(Text_Egg_score_max,(int) (displayWidth / 10),(int) (displayWidth / 10));
        // The catcher is displayWidth/5 wide. move_Image_X reads this width for the lane offsets,
        // so it has to be set before the first move.
        Display_Sized(image_move, (int) (displayWidth / 5), (int) (displayWidth / 5));
        Display_Sized(image_ovni_bottom, (int) (displayWidth / 5), (int) (displayWidth / 5));
        Display_Sized(Ovni_Person, (int) (displayWidth / 5), (int) (displayWidth / 5));
        Display_Sized(image_ground, (int) (displayWidth *0.9f), (int)(displayHeight/4));
        Display_Sized(Text_health, (int) (displayWidth / 9), (int) (displayWidth / 9));
        Display_Sized(Text_Hearth_Time, (int) (displayWidth / 9), (int) (displayWidth / 16));
        Display_Sized(PlusOrMoinsOne,(int) (displayWidth / 9),(int) (displayWidth / 9));


        Display_Sized(Egg_Score_Vierge,(int) (displayWidth / 12),(int) (displayWidth / 12));

        Display_Sized(Egg_Score,(int) (displayWidth / 7),(int) (displayWidth / 7));
        Display_Sized(Image_Spring, (int) (displayWidth / 10), (int) (displayWidth / 10));

        Display_Sized(Relative_Score,(int) (displayWidth / 8),(int) (displayWidth / 6));
        Display_Sized(Relative_Score,(int) (displayWidth / 8),(int) (displayWidth / 6));


        Ovni_Person.setX(displayWidth*0.15f);
        // Endless wobbles, since a repeat count of −1 means infinite.
        image_move_animation(Ovni_Person,-1,500,10,-10);
        image_move_animation(Image_Spring,-1,500,20,-20);
        image_move_animation(Text_Egg_score_max,-1,1500,20,-20);

        PlusOrMoinsOne.setY(-displayHeight*0.2f);


        // All bombs start hidden at the top; Random_Animation shows each one when its Egg_Max
        // threshold is reached.
        for ( int i_danger=0; i_danger< danger_number; i_danger++){
            Display_Sized(Egg_Danger_View[i_danger],(int) (displayWidth / 9),(int) (displayWidth / 9));
            Egg_Danger_View[i_danger].setY(-displayHeight*0.0f);
            Egg_Danger_View[i_danger].setVisibility(View.INVISIBLE);

        }

        for (int i_num_medoc=0; i_num_medoc<3; i_num_medoc++){

            Medoc_View[i_num_medoc]=  findViewById(medoc_id[i_num_medoc]);
            Medoc_View[i_num_medoc].setBackgroundResource(R.drawable.medoc);
            Medoc_View[i_num_medoc].setVisibility(View.INVISIBLE);
            Display_Sized(Medoc_View[i_num_medoc],(int) (displayWidth / 8),(int) (displayWidth / 32));
        }

        // Egg views come from barre_id, and their height feeds move_shell_DeltaY in onCreate.
        for( int i=0; i< drop_number; i++ ) {

            shell_view[i] = findViewById(barre_id[i]);
            Display_Sized(shell_view[i], (int) (displayWidth / 9), (int) (displayWidth / 9));
            shell_view[i].setY(-displayHeight*0.0f);


        }
        // For each lane: the cannon, the splat view and the bomb explosion view, the last two
        // placed 11.5% of the height above their layout position.
        for( int i=0; i< 4; i++ ) {

            canon_view[i]=  findViewById(canon_id[i]);
            Display_Sized(canon_view[i],(int) (displayWidth / 4),(int) (displayWidth / 6));

            canon_view[i].setX(X_Position_canon[i]);

            omelette_view[i]=  findViewById(omelette_id[i]);
            Display_Sized(omelette_view[i],(int) (displayWidth / 8),(int) (displayWidth / 8));

            omelette_view[i].setX(X_Position_shell[i]);
            omelette_view[i].setY(displayHeight*-0.115f);

            omelette_danger_view[i]=  findViewById(omelette_danger_id[i]);
            Display_Sized(omelette_danger_view[i],(int) (displayWidth / 8),(int) (displayWidth / 8));
            omelette_danger_view[i].setX(X_Position_shell[i]);
            omelette_danger_view[i].setY(displayHeight*-0.115f);
            omelette_danger_view[i].setBackgroundResource(R.drawable.omelette_explode);
        }


    }

    /**
     * Writes the width and height straight into view's current layout params object.
     */
    public void Display_Sized(View view, int Width, int Height) {

        view.getLayoutParams().width = Width;
        view.getLayoutParams().height = Height;

    }

    /**
     * Shows the countdown text and starts it at 3 min 29 s; Timer_60 then ticks only while lives
     * are under 5.
     */
    public void life_number_reset(final TextView textView){
        textView.setVisibility(View.VISIBLE);
        seconds=29;
        munites=3;
        if(Life_Number <5 ){
            Timer_60();
        }
    }

    /**
     * Schedules one second() call a second later. second() calls back here, so the two form a
     * one-second tick loop on handler_01 that stops once Life_Number is 5 and is cleared in
     * onDestroy.
     */
    public void Timer_60() {

        if(Life_Number <5 ) {
            handler_01.postDelayed(new Runnable() {
                public void run() {
                    second();
                }
            }, 1000);
        }
    }


    /**
     * One tick of the life countdown. From 3:29 the first life returns after 29 + 3 × 59 = 206
     * ticks, because each wrap sets seconds to 59. The clock then restarts at 1:59, so each
     * further life takes 2 × 59 = 118 ticks. The text shows the value before a wrap, e.g. "2 : 0"
     * rather than "1 : 59".
     */
    public void second(){


        final TextView Text_Hearth_Time = findViewById(R.id.text_hearth_time);
        final TextView Text_Hearth = findViewById(R.id.text_hearth);

        if(Life_Number <5 ) {
            if (seconds > 0){
                seconds--;
                Timer_60();
                Text_Hearth_Time.setText(Integer.toString(munites) + " : " + Integer.toString(seconds));


            }
            if (munites != 0) {
                if (seconds == 0) {
                    munites--;
                    seconds = 59;
                }
            }

            if (munites == 0 && seconds == 0){
                Life_Reset_Ok= true;
                munites=1;
                seconds=59;

            }
        }
        // At 5 lives the text hides and Life_All_Reset_Ok is cleared, so Random_Animation starts
        // the countdown again once lives drop. This happens on the tick after the fifth life is
        // added, because this check comes before the increment below.
        if(Life_Number == 5){
        Text_Hearth_Time.setVisibility(View.INVISIBLE);
            Life_All_Reset_Ok= false;
        }

        // The returned life is saved at once through the shared editor.
        if(Life_Reset_Ok){
            Life_Number= Life_Number+1;
            edt.putInt("Life_Number", Life_Number);
            edt.apply();
            Text_Hearth.setText(Integer.toString(Life_Number));
            Life_Reset_Ok= false;
        }
    }

    /**
     * Saves lives and goes back to the main screen, closing this stage.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(this, MainActivity.class);
        edt.putInt("Life_Number", Life_Number);
        edt.apply();
        finish();
        startActivity(intent);

    }
    /**
     * Freezes the round. It removes the pending broken-heart post and sets stop_ok, so no relaunch
     * or pilot reset runs. It zeroes Score, pauses the falls and releases the background music
     * that onResume creates. The null checks cover a pause that comes before Start has built the
     * animators.
     */
    @Override
    public void onPause() {
        handler_dialog_1.removeCallbacks(myRunnable_Dialog_1);
        super.onPause();
        stop_ok = true;
        Score=0;

        if (move_shell_Y[0] != null ){
            move_shell_Y[0].pause();}

        for ( int i_danger=0; i_danger< danger_number; i_danger++){

            if (Drop_egg_danger[i_danger] != null ){
            Drop_egg_danger[i_danger].pause();}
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
        // Releases the sound players made in onCreate; mp_explode is whichever instance the bomb
        // code created last.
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
    /**
     * Creates the background music and loops it at volume 0.2 each time the stage comes to the
     * front; onPause releases it again.
     */
    @Override
    public void onResume() {
        super.onResume();
        mp_back_1 = MediaPlayer.create(getApplicationContext(), R.raw.music_back_1);
        mp_back_1.setLooping(true);
        mp_back_1.setVolume(0.2f, 0.2f);
        mp_back_1.start();

        // A round that a pause held goes on where it stood; a won or lost one stays stopped.
        if (Game_Over == false && Game_won == false) {
            stop_ok = false;
            // Null until Start has built the animators, so a resume during the intro dialog skips
            // these.
            if (move_shell_Y[0] != null ){
                move_shell_Y[0].resume();}

            for ( int i_danger=0; i_danger< danger_number; i_danger++){

                if (Drop_egg_danger[i_danger] != null ){
                Drop_egg_danger[i_danger].resume();}
            }
        }
    }
    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Restores only the life count that onSaveInstanceState stored.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        Life_Number = savedInstanceState.getInt("Life_Number");
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt("Life_Number", Life_Number);
        super.onSaveInstanceState(outState);
    }

    /**
     * Builds and shows the stage dialog in one of three forms, chosen by Game_Over and Game_won.
     * The intro form shows the goal counts and Start; the lost form shows a heart that breaks and
     * ReStart; the won form shows a cheering egg and a Start back to the main screen. Exit and
     * cancelling return to the main screen and save lives.
     */
    public class NewDialog {
        private Context context;

        public void newdialog(Context context) {
            this.context = context;
            final AlertDialog alertDialog = new AlertDialog.Builder(context).create();

            // x_width is the screen width in inches, used for the dialog's text sizes.
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int widthPixels = displayMetrics.widthPixels;
            float widthDpi = displayMetrics.xdpi;
            float x_width = widthPixels / widthDpi;



            alertDialog.setContentView(R.layout.alertdialog_13);

            LayoutInflater inflater = getLayoutInflater();
            // The buttons and images are taken from this inflated copy, which setView installs
            // just before show.
            final View dialogView = inflater.inflate(R.layout.alertdialog_13, null);
            final Button Dialog_Start = dialogView.findViewById(R.id.dialog_start);
            final Button Dialog_ReStart = dialogView.findViewById(R.id.dialog_restart);
            final Button Dialog_Exit = dialogView.findViewById(R.id.dialog_exit);

            ImageView Dialog_Min = dialogView.findViewById(R.id.dialog_score_min);
            ImageView Dialog_Max = dialogView.findViewById(R.id.dialog_score_max);
            final ImageView Dialog_Separat = dialogView.findViewById(R.id.dialog_separation);
            ImageView Dialog_Stage = dialogView.findViewById(R.id.dialog_stage);

            TextView Text_Dialog_Min = dialogView.findViewById(R.id.text_score_min);
            TextView Text_Dialog_Max = dialogView.findViewById(R.id.text_score_max);
            TextView Text_Dialog_Hearth = dialogView.findViewById(R.id.dialog_hearth);

            RelativeLayout relative_dialog_13 = dialogView.findViewById(R.id.layout_dialog_13);

            // Buttons and badges are displayWidth/8 square, and the stage badge displayWidth/6.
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

            Text_Dialog_Min.setTextSize(10*x_width);
            Text_Dialog_Max.setTextSize(10*x_width);

            // Intro: shows Egg_Max − 1 beside the Egg_Min goal, which is 130 and 90 at the start.
            if(!(Game_Over) && !(Game_won)) {
                Text_Dialog_Max.setText(Integer.toString(Egg_Max-1));
                Text_Dialog_Min.setText(Integer.toString(Egg_Min));

                relative_dialog_13.setBackgroundResource(R.drawable.alrt_dial_13_back);
                Dialog_Separat.setBackgroundResource(R.drawable.separation);
            }

            // Lost: the heart pulses three times, then 3200 ms later it breaks with a sound if the
            // round is still lost; onPause removes this post.
            if (Game_Over && !(Game_won)) {
                Text_Dialog_Max.setVisibility(View.INVISIBLE);
                Text_Dialog_Min.setVisibility(View.INVISIBLE);
                Dialog_Max.setVisibility(View.INVISIBLE);
                Dialog_Min.setVisibility(View.INVISIBLE);
                Dialog_Separat.getLayoutParams().width =(int) (displayWidth *0.25f);
                Dialog_Separat.getLayoutParams().height =(int) (displayWidth *0.25f);

                relative_dialog_13.setBackgroundResource(R.drawable.alrt_diag_1_over);
                Dialog_Separat.setBackgroundResource(R.drawable.hearth);
                image_zoom(Dialog_Separat, 1.05f , 1.01f, 200 , 2, 800, false);
                handler_dialog_1.postDelayed(myRunnable_Dialog_1= new Runnable()
                {
                    public void run()
                    {
                        if (Game_Over && !(Game_won)) {
                        mp_brocken.start();
                        Dialog_Separat.clearAnimation();
                        image_zoom(Dialog_Separat, 1.1f , 1.01f, 20 , 0, 1000, true);
                        Dialog_Separat.setBackgroundResource(R.drawable.hearth_brocken);
                        }
                    }
                }, 3200);

            }

            // Won: the egg_won image wobbles endlessly at half the screen width.
            if (!(Game_Over) && Game_won) {

                mp_cheer.start();
                Text_Dialog_Max.setVisibility(View.INVISIBLE);
                Text_Dialog_Min.setVisibility(View.INVISIBLE);
                relative_dialog_13.setBackgroundResource(R.drawable.alrt_dial_1_won);
                Dialog_Separat.setBackgroundResource(R.drawable.egg_won);
                image_move_animation(Dialog_Separat,-1,200,-2,10);
                Dialog_Separat.getLayoutParams().width = (int) (displayWidth / 2);
                Dialog_Separat.getLayoutParams().height = (int) (displayWidth / 2);
                Dialog_Max.setVisibility(View.INVISIBLE);
                Dialog_Min.setVisibility(View.INVISIBLE);
            }

            Text_Dialog_Hearth.setTextSize(10*x_width);
            Text_Dialog_Hearth.getLayoutParams().width = (int) (displayWidth / 8);
            Text_Dialog_Hearth.getLayoutParams().height = (int) (displayWidth / 8);
            Text_Dialog_Hearth.setText(Integer.toString(Life_Number));
            // The dialog window is 82% of the width and 42% of the height.
            alertDialog.getWindow().setLayout((int) (displayWidth * 0.82f), (int) (displayHeight * 0.42f));
            // When cancel dialog make Intent and call another Activity.
            alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    Intent intent = new Intent(stage_13.this, MainActivity.class);
                    finish();
                    edt.putInt("Life_Number", Life_Number);
                    edt.apply();
                    startActivity(intent);
                    dialog.dismiss();
                }
            });

            // Intro Start begins play: the cannons rock, the animators are built and the first egg
            // drops.
            if((!Game_Over) && !(Game_won)) {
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
            // ReStart reopens this stage as a new activity, so every field starts over; lives
            // carry through the preferences.
            if(Game_Over && !(Game_won)){
                Dialog_Start.setVisibility(View.INVISIBLE);
                Dialog_ReStart.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        Intent intent = new Intent(stage_13.this, stage_13.class);
                        finish();
                        startActivity(intent);
                        alertDialog.dismiss();
                    }
                });
            }
            // Won Start goes to the main screen; stage_won was already saved when the win was
            // detected.
            if (!(Game_Over) && Game_won){
                Dialog_ReStart.setVisibility(View.INVISIBLE);
                Dialog_Start.setVisibility(View.VISIBLE);
                Dialog_Start.setOnClickListener(new View.OnClickListener(){
                    public void onClick(View v){
                        Intent intent = new Intent(stage_13.this, MainActivity.class);
                        finish();
                        startActivity(intent);
                        alertDialog.dismiss();
                    }
                });
            }
            // Exit shows in every form and saves lives before leaving.
            Dialog_Exit.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent intent = new Intent(stage_13.this, MainActivity.class);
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
     * Turns horizontal flings on the stage layout into one-lane catcher moves.
     */
    public class OnSwipeTouchListener implements View.OnTouchListener {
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
             * Returning true on down lets the detector follow the rest of the gesture and report
             * the fling.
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
                // A fling counts only if it is more horizontal than vertical, covers over 100 px
                // and moves faster than 100 px/s; e.g. 150 px to the right at 400 px/s moves one
                // lane right, while 80 px does nothing.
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
         * Keeps click_move within 0..3, and the move sound plays only when the lane changes. All
         * three views are re-animated to the lane either way, catcher first.
         */
        public void onSwipeRight() {

            if(click_move <3){
                click_move=click_move+1;
                mp_move_x.start();
            }
            move_Image_X(image_move);
            move_Image_X(Ovni_Person);
            move_Image_X(image_ovni_bottom);
        }

        public void onSwipeLeft() {

            if(click_move>0){
                click_move=click_move-1;
                mp_move_x.start();
            }
            move_Image_X(image_move);
            move_Image_X(Ovni_Person);
            move_Image_X(image_ovni_bottom);
        }

    }

}
