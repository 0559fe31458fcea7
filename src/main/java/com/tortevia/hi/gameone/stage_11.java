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

public class stage_11 extends AppCompatActivity{

    /**
     * Editor on the "Game_One" preferences; onCreate and Game_Over reassign it, and every method
     * that persists Life_Number or stage_won writes through it with apply().
     */
    private static SharedPreferences.Editor edt;
    /**
     * handler_4 runs the delayed face reset and the delayed win dialog, handler_01 runs the life
     * countdown ticks, and handler_dialog_1 runs the broken-heart effect; onDestroy clears the
     * first two and onPause removes the pending runnable of the third.
     */
    final Handler handler_4 = new Handler();
    final Handler handler_01 = new Handler();
    final Handler handler_dialog_1 = new Handler();
    private AdView mAdView;
    private RelativeLayout relativeLayout;
    private RelativeLayout star_layout;
    private RelativeLayout Relative_Score;
    private ImageView image_move;
    private ImageView image_ovni_bottom;
    private ImageView image_ground;
    private ImageView Ovni_Person;
    private ImageView PlusOrMoinsOne;
    private ImageView Egg_Score;
    private ImageView Egg_Score_Vierge;
    private ImageView Image_Spring;
    private float displayWidth;
    private float displayHeight;
    private MediaPlayer mp_back_1;
    private MediaPlayer mp_move_x;
    private MediaPlayer mp_drop_shell;
    private MediaPlayer mp_coin;
    private MediaPlayer mp_omelette;
    private MediaPlayer mp_blump;
    private MediaPlayer mp_explode;
    private MediaPlayer mp_stars;
    private MediaPlayer mp_game_over;
    private MediaPlayer mp_cheer;
    private MediaPlayer mp_brocken;
    private MediaPlayer mp_blop;
    private ObjectAnimator image_move_x;
    /**
     * Horizontal translation target shared by the three catcher views; move_Image_X recomputes it
     * from the current lane before every slide.
     */
    private float image_move_x_DeltaX;
    /**
     * Fall distance for the egg animator; the bomb animators use 1.1 times this value.
     */
    private float move_shell_DeltaY;
    private TextView Text_health;
    private TextView Text_Hearth_Time;
    private TextView Text_Egg_Max;
    private TextView Text_Egg_score_max;
    private int Life_Number;
    private int munites;
    private int seconds;
    /**
     * Lane index 0 to 3 the catcher currently sits in; a catch or bomb hit needs it to equal the
     * lane of the falling object.
     */
    private int X_Image_Move;
    /**
     * Only one egg falls at a time, so each array sized by drop_number has one slot and shell
     * index 0 is the only one used.
     */
    static final  int drop_number = 1;
    private float[] shell_Y = new float[drop_number];
    private float[] progress_danger = new float[danger_number];
    private float[] danger_Y = new float[danger_number];
    private float[] progress_egg = new float[drop_number];
    /**
     * Number of bombs; bomb i owns Egg_Danger_View[i], Drop_egg_danger[i] and slot i of each
     * danger array.
     */
    static final  int danger_number = 4;
    /**
     * Left x of each of the four lanes, filled by size_view as fractions of displayWidth;
     * X_Position_shell is where eggs, bombs and splashes are placed.
     */
    private float[] X_Position_canon = new float[4];
    private float[] X_Position_shell = new float[4];
    private ImageView[] Medoc_View = new ImageView[3];
    private ImageView[] Egg_Danger_View = new ImageView[danger_number];
    private ImageView[] canon_view = new ImageView[4];
    private ImageView[] shell_view = new ImageView[4];
    private ImageView[] omelette_view = new ImageView[4];
    private ImageView[] omelette_danger_view = new ImageView[4];
    private ObjectAnimator[] move_shell_Y = new ObjectAnimator[drop_number];
    private ObjectAnimator[] Drop_egg_danger = new ObjectAnimator[danger_number];
    private Animation[] fadeOut_danger = new Animation[danger_number];
    private AnimationSet[] anim_fadout_danger = new AnimationSet[danger_number];
    /**
     * score_*_ok stays true until that drop has been scored, so a drop that spends several frames
     * inside the catch window counts once; omelette_*_ok likewise lets its splash start only once
     * per drop.
     */
    private boolean[] score_danger_ok = new boolean[danger_number];
    private boolean[] omelette_ok = new boolean[danger_number];
    private boolean[] omelette_danger_ok = new boolean[danger_number];
    /**
     * Recomputed on every animation frame from the object's current y and lane.
     */
    private boolean[] height_danger_ok = new boolean[danger_number];
    private boolean[] width_danger_ok = new boolean[danger_number];
    private boolean[] height_danger_omlette = new boolean[danger_number];
    private boolean[] height_shell_ok = new boolean[drop_number];
    private boolean[] width_shell_ok = new boolean[drop_number];
    private boolean[] score_shell_ok = new boolean[drop_number];
    private boolean[] height_shell_omlette = new boolean[drop_number];
    /**
     * Makes sure the update listeners are attached only once, on the first Random_Animation after
     * Start.
     */
    private boolean first_listner = true;
    /**
     * Set when the round is won, lost or paused; the listeners, the blink loop and
     * Random_Animation stop launching new drops while it is true.
     */
    private boolean stop_ok = false;
    private boolean First_stage_11 = true;
    private boolean Game_won = false;
    private boolean Game_Over = false;
    /**
     * Life_Reset_Ok marks that the countdown has just finished one life; Life_All_Reset_Ok keeps
     * Random_Animation from restarting the countdown until lives are full again.
     */
    private boolean Life_Reset_Ok = false;
    private boolean Life_All_Reset_Ok = false;
    /**
     * Current phase of the bomb blink loop; Egg_Danger_View_Anim flips it on each tick.
     */
    private boolean egg_danger_view_bool = true;
    /**
     * Cycles 0,1,2,3,0,... (starting from -1) and picks the column of the chosen position list, so
     * four drops in a row walk through one permutation of the lanes.
     */
    private int barre_number = -1;
    private int[] egg_color_id = {R.drawable.egg_s11_01,R.drawable.egg_s11_02,R.drawable.egg_s11_03,R.drawable.egg_s11_04,R.drawable.egg_s11_05,R.drawable.egg_s11_06};
    private int[] canon_id = {R.id.canon_1,R.id.canon_2,R.id.canon_3,R.id.canon_4};
    private int[] barre_id = {R.id.barre_1};
    private int[] omelette_id = {R.id.barre_1_1,R.id.barre_2_1,R.id.barre_3_1,R.id.barre_4_1};
    private int[] omelette_danger_id = {R.id.barre_1_2,R.id.barre_2_2,R.id.barre_3_2,R.id.barre_4_2};
    private int[] image_egg_danger_id = {R.id.image_egg_danger_1,R.id.image_egg_danger_2,R.id.image_egg_danger_3,R.id.image_egg_danger_4,R.id.image_egg_danger_5,R.id.image_egg_danger_6};
    private int[] medoc_id = {R.id.image_medoc_1,R.id.image_medoc_2,R.id.image_medoc_3,R.id.image_medoc_4,R.id.image_medoc_5};
    /**
     * Row N gives the bomb lanes used while the egg falls in lane N; entry i is the lane of bomb
     * i, and only the first danger_number entries are read.
     */
    private int[] rando_danger_list_0 = {2,1,3,0,2,1};
    private int[] rando_danger_list_1 = {2,0,3,1,3,2};
    private int[] rando_danger_list_2 = {0,1,3,2,3,1};
    private int[] rando_danger_list_3 = {2,1,0,3,0,2};
    /**
     * Each list is an ordering of the four lanes; Random_Animation picks one list at random per
     * drop and reads it at barre_number.
     */
    private int[] position_list_1 = {0,2,1,3};
    private int[] position_list_2 = {1,0,3,2};
    private int[] position_list_3 = {2,3,1,0};
    private int[] position_list_4 = {3,2,0,1};
    private int rando = 0;
    /**
     * rando_danger holds the lanes computed at the latest egg drop, while rando_danger_preview
     * keeps the lane each bomb was actually launched in, for its hit and splash checks.
     */
    private int[] rando_danger = new int[danger_number];
    private int[] rando_danger_preview = new int[danger_number];
    /**
     * Extra start delay for the egg animator, set once in objectAnimator_value.
     */
    private int[] Delay_move_shell_y = new int[danger_number];
    private int[] Drop_Position_Int = new int[danger_number];
    /**
     * Fall time in milliseconds; it is 0 until objectAnimator_value raises it to 4000, then
     * shrinks per drop, and it also sets the catcher slide time and the blink interval.
     */
    private int Time_move_shell_y = 0;
    /**
     * Lane the catcher is moving to; starts at 2, and the swipe handlers clamp it to 0..3.
     */
    private int click_move = 2;
    private int Score;
    /**
     * Egg_Max counts eggs still to be dropped and Egg_Min is the number of catches needed to win.
     */
    private int Egg_Max;
    private int Egg_Min;
    /**
     * Starts at 1 and drops to 0 on a bomb hit; ovni_reset ends the round when it is 0.
     */
    private int Medoc_Number;
    /**
     * Highest stage reached, read from preferences and only ever raised.
     */
    private int stage_won;
    private SecureRandom random_color = new SecureRandom();
    private SecureRandom random = new SecureRandom();
    Runnable myRunnable_4;
    Runnable myRunnable_Dialog_1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Missing keys fall back to the current field values, which are 0 on a new instance, so a
        // first run reads 0 lives and stage 0; the write-back makes sure the key exists
        // afterwards.
        SharedPreferences pref =getApplicationContext().getSharedPreferences("Game_One", MODE_PRIVATE);
        edt = pref.edit();
        Life_Number= pref.getInt("Life_Number",Life_Number);
        stage_won = pref.getInt("stage_won",stage_won);
        edt.putInt("Life_Number",Life_Number);
        edt.apply();

        setContentView(R.layout.activity_stage_11);

        this.getSupportActionBar().hide();

        MobileAds.initialize(this,
                "ca-app-pub-0000000000000000~0000000000");
        // Loads a banner ad into the layout's ad view with a default request.
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Screen width in inches (pixels divided by horizontal pixels per inch); text sizes are
        // scaled by it, e.g. 1080 px at 420 dpi gives about 2.57, so a factor of 4 yields about
        // 10.3 sp.
        float x_width = metrics.widthPixels/metrics.xdpi;


        // Round settings: 106 eggs will be dropped and 80 of them must be caught.
        Score = 0;
        Egg_Max = 106;
        Egg_Min = 80;
        Medoc_Number = 1;

        // Eggs start with their splash allowed.
        for (int i = 0;i < drop_number;i++){

            omelette_ok[i] = true;
        }

        // Each bomb starts scorable and splash-ready, and its view is taken from the first
        // danger_number ids.
        for (int i = 0;i < danger_number;i++){

            score_danger_ok[i] = true;
            omelette_danger_ok[i] = true;
            Egg_Danger_View[i] = findViewById(image_egg_danger_id[i]);
        }

        relativeLayout = findViewById(R.id.relative_11);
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
        //layout Setting
        relativeLayout.setOnTouchListener(new stage_11.OnSwipeTouchListener(stage_11.this));

        //music and sound Setting
        mp_cheer = MediaPlayer.create(getApplicationContext(),R.raw.cheer);
        mp_brocken = MediaPlayer.create(getApplicationContext(),R.raw.brocken);
        mp_game_over = MediaPlayer.create(getApplicationContext(),R.raw.game_over);
        mp_stars = MediaPlayer.create(getApplicationContext(),R.raw.star_sound);
        mp_blump = MediaPlayer.create(getApplicationContext(),R.raw.blump_2);
        mp_explode = MediaPlayer.create(getApplicationContext(),R.raw.explosion_2);
        mp_omelette = MediaPlayer.create(getApplicationContext(),R.raw.drop);
        mp_omelette.setVolume(0.5f,0.5f);
        mp_coin = MediaPlayer.create(getApplicationContext(),R.raw.coin_1);
        mp_coin.setVolume(0.5f,0.5f);
        mp_blop = MediaPlayer.create(getApplicationContext(),R.raw.blop);
        mp_drop_shell = MediaPlayer.create(getApplicationContext(),R.raw.drop_shell);
        mp_drop_shell.setVolume(1.95f,1.95f);
        mp_move_x = MediaPlayer.create(getApplicationContext(),R.raw.move_x);
        mp_move_x.setVolume(0.5f,0.05f);

        Text_Egg_Max.setTextSize(x_width*4f);
        Text_Egg_score_max.setTextSize(x_width*4f);

        //setup Sized

        size_view();
        // Views have not been laid out yet during onCreate, so getHeight() returns 0 here and the
        // egg falls the full displayHeight; size_view must run first so displayHeight is set.
        move_shell_DeltaY = displayHeight - shell_view[0].getHeight();
        // This value is replaced right away by move_Image_X, which sets the catcher's lane 2
        // offset.
        image_move_x_DeltaX = (displayWidth / 2f) - image_move.getLayoutParams().width;

        // Time_move_shell_y is still 0 here, so these slides have zero duration and the catcher
        // appears in lane 2 at once.
        move_Image_X(image_move);
        move_Image_X(Ovni_Person);
        move_Image_X(image_ovni_bottom);

            // First_stage_11 is always true in a fresh instance, so the game starts from the
            // dialog's Start button, which runs canon_animation and objectAnimator_value.
            if (First_stage_11){

                new NewDialog().newdialog(stage_11.this);
            }


        if (!First_stage_11) {

            canon_animation();
            objectAnimator_value();
        }

    }

    /**
     * Builds the egg and bomb animators, which must exist before Random_Animation, update_listner
     * and Update_Danger_Anim touch them; the Start button in NewDialog is what calls this.
     */
    public void objectAnimator_value(){

        for(int i = 0;i < danger_number;i++){

            // Bombs travel 10% further than the egg, so they pass the 0.98 × displayHeight re-drop
            // threshold before their animator ends.
            Drop_egg_danger[i] = ObjectAnimator.ofFloat(Egg_Danger_View[i],"translationY",move_shell_DeltaY*1.1f);
        }

        for(int i = 0;i < drop_number ;i++){

            move_shell_Y[i] = ObjectAnimator.ofFloat(shell_view[i], "translationY", move_shell_DeltaY);
        }

        // A first call raises the fall time to 4000 ms, giving a start delay of 4000 / 2000 = 2
        // ms.
        if (Time_move_shell_y < 2000){Time_move_shell_y =4000;}
        Delay_move_shell_y[0] = Time_move_shell_y / 2000;

        // Starts the blink loop and the first drop.
        Egg_Danger_View_Anim();
        Random_Animation(0);
    }

    /**
     * Launches the next egg and updates the round: called once from objectAnimator_value and then
     * by the egg's update listener each time the egg nears the bottom.
     */
    public void Random_Animation(int Random_ID){

        // The life countdown starts once per round while lives are below five; the flag is cleared
        // by second() when lives are full again.
        if (Life_Number < 5 && Life_All_Reset_Ok == false ){life_number_reset(Text_Hearth_Time);Life_All_Reset_Ok = true;}
        // Each drop shortens the fall by 50 ms until it reaches 2900: from 4000 that takes 22
        // drops, after which it stays at 2900.
        if (Time_move_shell_y> 2900){Time_move_shell_y = Time_move_shell_y - 50;}

        // removeAllListeners clears only AnimatorListeners, not update listeners, so the listener
        // added by update_listner stays attached across drops.
        move_shell_Y[0].cancel();
        move_shell_Y[0].removeAllListeners();
        if (stop_ok == false){

            // Example: rando = 2 and barre_number moving from 0 to 1 gives position_list_3[1] = 3,
            // so the egg falls in lane 3.
            rando = random.nextInt(4);

            if (barre_number == 3){barre_number = -1;}
            barre_number = barre_number + 1;
            for(int i = 0;i < drop_number;i++){

                switch (rando){

                    case 0 : Drop_Position_Int[i] = position_list_1[barre_number];
                        break;
                    case 1 : Drop_Position_Int[i] = position_list_2[barre_number];
                        break;
                    case 2 : Drop_Position_Int[i] = position_list_3[barre_number];
                        break;
                    case 3 : Drop_Position_Int[i] = position_list_4[barre_number];
                        break;
                }
            }

            // The bomb lanes depend on the egg lane just chosen; for lane 3 they become {2,1,0,3}.
            for (int i = 0;i < danger_number;i++) {

                switch (Drop_Position_Int[0]){
                    case 0 : rando_danger[i] = rando_danger_list_0[i];
                        break;
                    case 1 : rando_danger[i] = rando_danger_list_1[i];
                        break;
                    case 2 : rando_danger[i] = rando_danger_list_2[i];
                        break;
                    case 3 : rando_danger[i] = rando_danger_list_3[i];
                        break;
                }
            }

            // drop_shell lowers Egg_Max, so the checks below see the count after this drop.
            if (Random_ID == 0){drop_shell(0);}


            // Listeners are attached only once the animators exist and after the first drop has
            // started; later calls skip this block.
            if (first_listner){

                update_listner(0);
                Update_Danger_Anim(0);
                Update_Danger_Anim(1);
                Update_Danger_Anim(2);
                Update_Danger_Anim(3);
                first_listner = false;
            }

            // Bombs join in one by one as fewer eggs remain
            if (Egg_Max == 88){Drop_Danger(0);Egg_Danger_View[0].setVisibility(View.VISIBLE);}
            // Since the count drops by one per egg, bomb 0 starts on the 18th drop (106 − 18 =
            // 88), bomb 1 on the 33rd, bomb 2 on the 46th and bomb 3 on the 66th; each value is
            // hit once, so each bomb is launched here once and then re-launched by its own
            // listener.
            if (Egg_Max == 73){Egg_Danger_View[1].setVisibility(View.VISIBLE);Drop_Danger(1);}
            if (Egg_Max == 60){Drop_Danger(2);Egg_Danger_View[2].setVisibility(View.VISIBLE);}
            if (Egg_Max == 40){Drop_Danger(3);Egg_Danger_View[3].setVisibility(View.VISIBLE);}

            // The remaining-egg badge turns red at 25 and black at 8 eggs left.
            if (Egg_Max == 25){Text_Egg_score_max.setBackgroundResource(R.drawable.egg_score_max_red);}
            if (Egg_Max == 8){Text_Egg_score_max.setBackgroundResource(R.drawable.egg_score_max_black);}
            // The 106th drop brings the count to 0 and Game_Over cancels that egg at once, so 105
            // eggs can be caught, of which 80 are needed.
            if (Egg_Max == 0){Text_Egg_score_max.setText(" ");Text_Egg_score_max.setBackgroundResource(R.drawable.egg_score_max_brocken);Game_Over();}

        }
    }

    /**
     * Re-launches bomb Random_D_ID after it passed the bottom, using lanes computed from the
     * current egg lane.
     */
    public void Random_Danger_Animation(int Random_D_ID){

        Egg_Danger_View[Random_D_ID].setVisibility(View.VISIBLE);

        if (stop_ok == false){


            for (int i = 0;i < danger_number;i++) {

                switch (Drop_Position_Int[0]){
                    case 0 : rando_danger[i] = rando_danger_list_0[i];
                        break;
                    case 1 : rando_danger[i] = rando_danger_list_1[i];
                        break;
                    case 2 : rando_danger[i] = rando_danger_list_2[i];
                        break;
                    case 3 : rando_danger[i] = rando_danger_list_3[i];
                        break;
                }
            }

            Drop_Danger(Random_D_ID);
        }
    }

    /**
     * Starts one egg fall: random colour from the six sprites, x at the chosen lane, then resets
     * the catch and splash flags for the new egg.
     */
    public void drop_shell(final int shell_id){

            mp_drop_shell.start();
            shell_view[shell_id].setVisibility(View.VISIBLE);
            shell_view[shell_id].setBackgroundResource(egg_color_id[random_color.nextInt(6)]);
            shell_view[shell_id].setX(X_Position_shell[Drop_Position_Int[shell_id]]);
            // With shell_id 0 the second term is 0, so the delay is only Delay_move_shell_y[0], 2
            // ms.
            move_shell_Y[shell_id].setStartDelay(Delay_move_shell_y[shell_id] + Time_move_shell_y/4*shell_id);
            move_shell_Y[shell_id].setDuration(Time_move_shell_y);
            move_shell_Y[shell_id].start();
            // Every launched egg counts against Egg_Max, caught or not.
            Egg_Max = Egg_Max - 1;
            omelette_ok[shell_id] = true;
            score_shell_ok[shell_id] = true;

    }

    /**
     * Launches bomb shell_id in the lane stored in rando_danger for it, taking a snapshot because
     * rando_danger is recomputed at the next egg drop while this bomb is still falling.
     */
    public void Drop_Danger(int shell_id){

            omelette_danger_ok[shell_id] = true;
            score_danger_ok[shell_id] = true;
            rando_danger_preview[shell_id] = rando_danger[shell_id];
            Egg_Danger_View[shell_id].setX(X_Position_shell[rando_danger_preview[shell_id]]);
            Egg_Danger_View[shell_id].setVisibility(View.VISIBLE);
            int Delay_Danger = 0;
            // With Delay_Danger at 0, the bomb falls in the egg's current fall time and starts at
            // once.
            Drop_egg_danger[shell_id].setDuration(Time_move_shell_y -  Delay_Danger);
            Drop_egg_danger[shell_id].setStartDelay(Delay_Danger);
            Drop_egg_danger[shell_id].start();

    }

    /**
     * Attaches the per-frame logic for the egg: re-launch near the bottom, catch check, splash
     * check and counter text.
     */
    public void update_listner(final int shell_id){

        // Measured when the listener is attached, after the first layout pass, so the real egg
        // height and catcher top are used.
        float catcher_offset = shell_view[shell_id].getHeight() - image_move.getY();

        move_shell_Y[shell_id].addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator anim_egg) {

                progress_egg[shell_id] = (float) anim_egg.getAnimatedValue();

                // Near the bottom of the screen the next egg is launched from inside this
                // callback; Random_Animation cancels and restarts this same animator.
                if (progress_egg[shell_id] > 0.98f * displayHeight) {

                    PlusOrMoinsOne.setVisibility(View.INVISIBLE);
                    if (stop_ok == false) {
                        Random_Animation(shell_id);
                        progress_egg[shell_id] = 0; // the next egg starts at the top, not at the last egg's height
                    }
                }

                // catcher_offset was captured once, when the listener was added. The catch and omelette
                // windows below are in that shifted frame, not in screen pixels.
                shell_Y[shell_id] = progress_egg[shell_id] + catcher_offset;

                // A catch needs the shifted y inside 40..100 and the catcher in the egg's lane on
                // the same frame.
                height_shell_ok[shell_id] = shell_Y[shell_id] > 40 && shell_Y[shell_id] < 100;
                width_shell_ok[shell_id] = X_Image_Move == Drop_Position_Int[shell_id];

                // A later band, 140..320, counts as the egg passing the catcher and landing as a
                // splash.
                height_shell_omlette[shell_id] = shell_Y[shell_id] > 140 && shell_Y[shell_id] < 320;

                // score_shell_ok is cleared at once, so the remaining frames inside the window add
                // nothing more.
                if (height_shell_ok[shell_id] && width_shell_ok[shell_id] && score_shell_ok[shell_id]) {

                    Score = Score + 1;
                    score_shell_ok[shell_id] = false;
                    shell_view[shell_id].setVisibility(View.INVISIBLE);
                    PlusOrMoinsOne.setBackgroundResource(R.drawable.plus_one);
                    PlusOrMoinsOne.setX(image_move.getX());
                    // The score egg fills in with each catch: 0.0125 × 80 = 1.0, so it is fully
                    // opaque exactly at the winning score.
                    Egg_Score.setAlpha(Score*0.0125f);
                    // Shows the +1 marker over the catcher, fading out over 500 ms after 230 ms.
                    fade_anim(PlusOrMoinsOne,500,230,0);
                    Ovni_Person.setBackgroundResource(R.drawable.ovni_person_happy);
                    image_zoom(Ovni_Person,1f,0.8f,100,0,1000,false);
                    image_zoom(image_move,1f,0.8f,100,0,1000,false);
                    // Also checks the win and the Medoc_Number end condition.
                    ovni_reset();
                    mp_coin.start();
                    mp_blop.start();

                }
                // Only an uncaught egg (score_shell_ok still true) splashes, and only once.
                if (height_shell_omlette[shell_id] && score_shell_ok[shell_id] && omelette_ok[shell_id]) {
                    omelette_anim(shell_id);
                    mp_omelette.start();
                    omelette_ok[shell_id] = false;
                }

                Text_Egg_score_max.setText(Integer.toString(Egg_Max));
                // Two leading spaces keep one-digit scores the width of two-digit ones: "  7/80"
                // versus "12/80".
                if (Score < 10 ){Text_Egg_Max.setText("  " + Integer.toString(Score)+ "/"+ Integer.toString(Egg_Min));}
                else{Text_Egg_Max.setText(Integer.toString(Score)+ "/"+ Integer.toString(Egg_Min));}
            }

        });
    }

    /**
     * Run after every catch: schedules the face to return to normal after 600 ms, ends the round
     * when Medoc_Number is 0, and handles the win when Score reaches Egg_Min.
     */
    public void ovni_reset(){

        if (Medoc_Number > 0){handler_4.postDelayed(myRunnable_4 = new Runnable() {

            @Override
            public void run() {

                if (stop_ok == false){Ovni_Person.setBackgroundResource(R.drawable.ovni_person);}}
        }, 600);}
        if(Medoc_Number == 0){Game_Over();}
        // Win: bombs are cancelled and hidden, confetti plays and stop_ok halts further drops;
        // Game_won switches NewDialog to its win mode.
        if (Score == Egg_Min){for (int i = 0;i < danger_number;i++){
            Drop_egg_danger[i].cancel();Egg_Danger_View[i].setVisibility(View.INVISIBLE);}Confetti_explosion();Ovni_Person.setBackgroundResource(R.drawable.ovni_person_happy);stop_ok = true;First_stage_11 = false;Game_won = true;

            // The stored stage is only raised, never lowered, so replaying an earlier stage keeps
            // later progress.
            if (stage_won < 12) {
                stage_won = 12;
                edt.putInt("stage_won",stage_won);
                edt.apply();
            }

            // The win dialog waits 5 seconds so the confetti can play; onDestroy drops this
            // pending runnable.
            handler_4.postDelayed(new Runnable() {
                @Override
                public void run() {

                    new NewDialog().newdialog(stage_11.this);
                }
            }, 5000);}

    }

    /**
     * Attaches the per-frame logic for bomb i_value: re-launch at the bottom, hit check at the
     * catcher and explosion when it passes below.
     */
    public void Update_Danger_Anim(final int i_value){

        float catcher_offset = Egg_Danger_View[i_value].getHeight() - image_move.getY();

        Drop_egg_danger[i_value].addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator anim_danger) {

                // Once stopped, every bomb's progress is forced to 0, so the shifted y stays at
                // the offset and no bomb can enter a window.
                if (stop_ok == false) {
                    progress_danger[i_value] = (float) anim_danger.getAnimatedValue();
                } else {

                    for(int i = 0;i < danger_number;i++){

                        progress_danger[i] = 0;
                    }
                }

                danger_Y[i_value] = progress_danger[i_value] + catcher_offset;

                height_danger_ok[i_value] = danger_Y[i_value] > 40 && danger_Y[i_value] < 100;
                // Uses the launch-time lane snapshot, not the lanes recomputed for a newer egg.
                width_danger_ok[i_value] = X_Image_Move == rando_danger_preview[i_value];

                height_danger_omlette[i_value] = danger_Y[i_value] > 140 && danger_Y[i_value] < 320;

                // After passing 98% of the screen height the bomb is re-launched from
                // Random_Danger_Animation.
                if (progress_danger[i_value] > 0.98f * displayHeight) {

                    PlusOrMoinsOne.setVisibility(View.INVISIBLE);
                    if (stop_ok == false) {
                        Random_Danger_Animation(i_value);
                    }
                }

                // Catching a bomb ends the round: the bomb is hidden, its flags cleared so later
                // frames do nothing, and Game_Over costs a life.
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
                    // Medoc_Number does not go below 0.
                    if(Medoc_Number > 0){Medoc_Number = Medoc_Number -1;}
                    PlusOrMoinsOne.setBackgroundResource(R.drawable.omelette_explode);
                    PlusOrMoinsOne.setX(image_move.getX());
                    PlusOrMoinsOne.setVisibility(View.VISIBLE);
                    fade_anim(PlusOrMoinsOne,1000,200,0);
                    image_zoom(image_move,1f,0.8f,100,0,1000,false);
                    image_zoom(Ovni_Person,1f,0.8f,100,0,1000,false);
                    image_zoom(image_ovni_bottom,1f,1.18f,100,0,1000,false);
                    // A new player is created for each explosion, so a new blast plays from the
                    // start even if the previous one is still sounding.
                    if (mp_explode != null){mp_explode.stop();mp_explode.release();}
                    mp_explode = MediaPlayer.create(getApplicationContext(),R.raw.explosion_2);
                    mp_explode.start();
                }
                // A bomb that passes the catcher explodes in its launch lane with a 700 ms fade of
                // the splash view.
                if (height_danger_omlette[i_value] && score_danger_ok[i_value] && omelette_danger_ok[i_value]) {
                    Drop_egg_danger[i_value].removeAllListeners();
                    omelette_danger_view[rando_danger_preview[i_value]].clearAnimation();
                    Egg_Danger_View[i_value].setVisibility(View.INVISIBLE);
                    omelette_danger_ok[i_value] = false;
                    if (mp_explode != null){mp_explode.stop();mp_explode.release();}
                    mp_explode = MediaPlayer.create(getApplicationContext(), R.raw.explosion_2);
                    mp_explode.start();
                    omelette_danger_view[rando_danger_preview[i_value]].setVisibility(View.VISIBLE);
                    fadeOut_danger[i_value] = new AlphaAnimation(1.f, 0.0f);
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
     * Shows the splash in the lane of egg omlet_id and fades it from opaque to clear over 700 ms;
     * fillAfter leaves it invisible afterwards.
     */
    public void omelette_anim(final int omlet_id){

        omelette_view[Drop_Position_Int[omlet_id]].clearAnimation();
        shell_view[omlet_id].setVisibility(View.INVISIBLE);
        omelette_view[Drop_Position_Int[omlet_id]].setVisibility(View.VISIBLE);
        Animation fadeOut = new AlphaAnimation(1.f, 0.0f);
        fadeOut.setStartOffset(0);
        fadeOut.setDuration(700);
        fadeOut.setInterpolator(new AccelerateInterpolator());
        fadeOut.setFillAfter(true);
        fadeOut.setRepeatMode(Animation.REVERSE);
        omelette_view[Drop_Position_Int[omlet_id]].setAnimation(fadeOut);
    }

    /**
     * Makes the view visible, then fades it to clear after Delay ms over Duration ms, repeated
     * Repeat more times; fillAfter keeps it clear at the end.
     */
    public void fade_anim(View view,int Duration,int Delay,int Repeat){

        view.clearAnimation();
        view.setVisibility(View.VISIBLE);
        Animation fadeOut = new AlphaAnimation(1.f, 0.0f);
        fadeOut.setStartOffset(Delay);
        fadeOut.setDuration(Duration);
        fadeOut.setRepeatCount(Repeat);
        fadeOut.setInterpolator(new AccelerateInterpolator());
        fadeOut.setFillAfter(true);
        fadeOut.setRepeatMode(0);
        view.setAnimation(fadeOut);
    }

    /**
     * Slides the given view to the x offset of lane click_move and records that lane in
     * X_Image_Move; the swipe handlers call it for the catcher and the two views moving with it.
     */
    public void move_Image_X(View view){


        switch (click_move)
        {

            // Lanes 0 and 3 use the full offset and lanes 1 and 2 use 35% of it; with a 1080-px
            // screen and a 216-px catcher the offset is 540 − 216 = 324, giving −324, −113, 113
            // and 324 px.
            case 0 : image_move_x_DeltaX = (int)(((-displayWidth/2f) + image_move.getLayoutParams().width)*1.);
                X_Image_Move = 0;
                break;

            case 1 : image_move_x_DeltaX = (int)(((-displayWidth/2f) + image_move.getLayoutParams().width)*0.35);
                X_Image_Move = 1;
                break;

            case 2 : image_move_x_DeltaX = (int)(((+displayWidth/2f) - image_move.getLayoutParams().width)*0.35);
                X_Image_Move = 2;
                break;

            case 3 : image_move_x_DeltaX = (int)(((+displayWidth/2f) - image_move.getLayoutParams().width)*1.);
                X_Image_Move = 3;
                break;

        }

        image_move_x = ObjectAnimator.ofFloat(view,"translationX",image_move_x_DeltaX);
        // Slide time follows the fall time: 4000 / 500 = 8 ms at the start, 5 ms at 2900.
        image_move_x.setDuration(Time_move_shell_y/500);
        image_move_x.setStartDelay(0);
        image_move_x.start();


    }

    /**
     * Four cannons rock forever with start delays 800 to 1100 ms and periods 800 to 1400 ms, so
     * they drift out of step.
     */
    public void canon_animation(){

        for (int j = 0;j < 4;j++) {

            ObjectAnimator animation = ObjectAnimator.ofFloat(canon_view[j], "rotationX", -10, 0);
            animation.setStartDelay(j*100+800);
            animation.setDuration(j*200+800);
            animation.setRepeatCount(ValueAnimator.INFINITE);
            animation.setInterpolator(new LinearInterpolator());
            animation.start();

        }
    }

    /**
     * Rocks the view around its x axis between two angles for one second per pass; Repeat -1
     * equals ValueAnimator.INFINITE.
     */
    public void image_move_animation(View view,int Repeat,int Delay,float x_value_1,float x_value_2){

        ObjectAnimator animation = ObjectAnimator.ofFloat(view, "rotationX", x_value_1, x_value_2);
        animation.setStartDelay(Delay);
        animation.setDuration(1000);
        animation.setRepeatCount(Repeat);
        animation.setInterpolator(new LinearInterpolator());
        animation.start();
    }

    /**
     * Scales the view toward X_value and Y_value around the middle of its bottom edge, so a Y
     * below 1 squashes it downward.
     */
    public void image_zoom(View v,float X_value,float Y_value, int Delay, int Repeat, int Duration, boolean fillafter){

        v.clearAnimation();
        ScaleAnimation scal= new ScaleAnimation(1.0f,X_value,1.0f,Y_value,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,1.0f);
        scal.setDuration(Duration);
        scal.setStartOffset(Delay); // manipulate the wait timer before animation
        scal.setRepeatCount(Repeat);
        scal.setInterpolator(new LinearInterpolator());
        scal.setFillAfter(fillafter);
        v.setAnimation(scal);
    }

    /**
     * Self-rescheduling loop that flips the bomb sprites and the bottom piece between two images
     * every Time_move_shell_y/10 ms (400 ms at 4000); it stops rescheduling once stop_ok is true
     * when a tick is posted.
     */
    public void Egg_Danger_View_Anim(){

        Handler handler_view = new Handler();

        if (stop_ok == false){

            handler_view.postDelayed(new Runnable() {
                @Override
                public void run() { if (egg_danger_view_bool){

                    for(int i = 0; i < danger_number; i++){Egg_Danger_View[i].setBackgroundResource(R.drawable.egg_bombe_1);}
                    image_ovni_bottom.setBackgroundResource(R.drawable.ovni_person_bottom_rev_green);
                    egg_danger_view_bool = false;
                }
                else{

                    for(int i = 0; i < danger_number; i++){Egg_Danger_View[i].setBackgroundResource(R.drawable.egg_bombe_1_2);}
                    image_ovni_bottom.setBackgroundResource(R.drawable.ovni_person_bottom_green);
                    egg_danger_view_bool = true;
                }

                    Egg_Danger_View_Anim();
                }
            }, (int)(Time_move_shell_y/10));

        }
    }

    /**
     * Win effect: a star grows over the score egg and 100 random stars are added to star_layout,
     * each scaling up with a staggered start.
     */
    public void Confetti_explosion(){

        mp_stars.start();
        Egg_Score_Vierge.setVisibility(View.VISIBLE);
        Egg_Score_Vierge.setBackgroundResource(R.drawable.star_4);
        image_zoom(Egg_Score_Vierge,1.5f,3.0f,300,0,1500,true);

        final int[] star_ID = {R.drawable.star_4,R.drawable.star_5,R.drawable.star_6};

        final ImageView[] confetti = new ImageView[100];

        for (int i = 0;i < 100;i++){

            // Star sizes range from displayWidth/20 down to displayWidth/49.
            float star_dimen = 20f + random.nextInt(30);

            confetti[i] = new ImageView(this);
            confetti[i].setBackgroundResource(star_ID[random.nextInt(3)]);
            confetti[i].setLayoutParams(new RelativeLayout.LayoutParams((int)(displayWidth/star_dimen),(int)(displayWidth/star_dimen)));
            // Stars are placed on a 10 by 10 grid of 60-px and 70-px steps offset from the
            // top-left area.
            confetti[i].setX(displayWidth/8f + 60*(random.nextInt(10)));
            confetti[i].setY(displayHeight/10f + 70*(random.nextInt(10)));
            star_layout.addView(confetti[i]);

            ScaleAnimation scal= new ScaleAnimation(0.2f,3.5f,0.2f,3.5f,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
            scal.setDuration(3500);
            // Start offsets fall from 1100 ms for the first star to 110 ms for the last, and
            // repeat count 2 plays each scale three times.
            scal.setStartOffset(1100 - i*10); // manipulate the wait timer before animation
            scal.setRepeatCount(2);
            scal.setInterpolator(new LinearInterpolator());
            scal.setFillAfter(true);
            confetti[i].setAnimation(scal);

        }


    }

    /**
     * Ends the round: stops every egg and bomb animator, sets the stop flags, takes one life if
     * any remain, saves it and opens NewDialog in game-over mode.
     */
    public void Game_Over(){

        for( int i = 0;i < danger_number;i++){
            Drop_egg_danger[i].cancel();
        }

        for( int i = 0;i < drop_number;i++){
            move_shell_Y[i].cancel();
        }

        mp_game_over.start();
        stop_ok = true;
        Game_Over = true;
        First_stage_11 = false;
        // Lives never go below 0.
        if (Life_Number > 0){Life_Number = Life_Number - 1;

            SharedPreferences pref =getApplicationContext().getSharedPreferences("Game_One", MODE_PRIVATE);

            edt = pref.edit();
            edt.putInt("Life_Number",Life_Number);
            edt.apply();}

        new NewDialog().newdialog(stage_11.this);
        Ovni_Person.setBackgroundResource(R.drawable.ovni_person_over);
    }

    /**
     * Measures the full screen and sizes, places and animates the stage views from it; onCreate
     * must call it before any fall distance or lane position is used.
     */
    public void size_view(){

        Display display = stage_11.this.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        // getRealSize reports the whole display, including any system bars.
        display.getRealSize(size);
        displayWidth = size.x;
        displayHeight = size.y;
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        float x_width = metrics.widthPixels/metrics.xdpi;

        final int[] star_ID = {R.drawable.star_1,R.drawable.star_2,R.drawable.star_3};
        final int star_number = 35;
        final ImageView[] star = new ImageView[star_number];
        for (int i = 0;i < star_number;i++){

            float star_dimen = 25f + random.nextInt(30);

            star[i] = new ImageView(this);
            star[i].setBackgroundResource(star_ID[random.nextInt(3)]);
            star[i].setLayoutParams(new RelativeLayout.LayoutParams((int)(displayWidth/star_dimen),(int)(displayWidth/star_dimen)));
            // Background stars land between 10% and 99% of the width and between 10% and 89% of
            // the height.
            star[i].setX(displayWidth*(0.1f + 0.01f*random.nextInt(90)));
            star[i].setY(displayHeight*(0.1f + 0.01f*random.nextInt(80)));
            star_layout.addView(star[i]);
        }

        //X_Position setting
        X_Position_canon[0] = displayWidth*0.08f;
        X_Position_canon[1] = displayWidth*0.27f;
        X_Position_canon[2] = displayWidth*0.465f;
        X_Position_canon[3] = displayWidth*0.655f;
        // Lane x positions as fractions of the width, e.g. 1080 px gives 156.6, 367.2, 588.6 and
        // 793.8.
        X_Position_shell[0] = displayWidth*0.145f;
        X_Position_shell[1] = displayWidth*0.34f;
        X_Position_shell[2] = displayWidth*0.545f;
        X_Position_shell[3] = displayWidth*0.735f;
        Text_health.setTextSize(8f*x_width);
        Text_health.setText(Integer.toString(Life_Number));
        Text_Hearth_Time.setTextSize(5f*x_width);
        Text_Hearth_Time.setVisibility(View.INVISIBLE);
        ViewGroup.MarginLayoutParams Margin_move = (ViewGroup.MarginLayoutParams) image_move.getLayoutParams();
        // Lifts the catcher by 20.3% of the screen height; the catch window in update_listner is
        // measured from its top.
        Margin_move.setMargins(Margin_move.leftMargin,Margin_move.topMargin,Margin_move.rightMargin,(int)(displayHeight*0.203f));
        ViewGroup.MarginLayoutParams Margin_Text_Egg_Max = (ViewGroup.MarginLayoutParams) Text_Egg_Max.getLayoutParams();
        Margin_Text_Egg_Max.setMargins(Margin_Text_Egg_Max.leftMargin,(int)(displayHeight*0.010f),Margin_Text_Egg_Max.rightMargin,Margin_Text_Egg_Max.bottomMargin);
        ViewGroup.MarginLayoutParams Margin_image_ovni_bottom = (ViewGroup.MarginLayoutParams) image_ovni_bottom.getLayoutParams();
        Margin_image_ovni_bottom.setMargins(Margin_image_ovni_bottom.leftMargin,Margin_image_ovni_bottom.topMargin,Margin_image_ovni_bottom.rightMargin,(int)(displayHeight*0.150f));
        ViewGroup.MarginLayoutParams Margin_image_ground = (ViewGroup.MarginLayoutParams) image_ground.getLayoutParams();
        Margin_image_ground.setMargins(Margin_image_ground.leftMargin,Margin_image_ground.topMargin,Margin_image_ground.rightMargin,(int)(displayHeight*0.060f));

        //View Size Setting
        Display_Sized(Text_Egg_score_max,(int)(displayWidth/10f),(int)(displayWidth/10f));
        Display_Sized(image_move,(int)(displayWidth/5f),(int)(displayWidth/5f));
        Display_Sized(image_ovni_bottom,(int)(displayWidth/5f),(int)(displayWidth/5f));
        Display_Sized(Ovni_Person,(int)(displayWidth/5f),(int)(displayWidth/5f));
        Display_Sized(image_ground,(int)(displayWidth*0.9f),(int)(displayHeight/4f));
        Display_Sized(Text_health,(int)(displayWidth/9f),(int)(displayWidth/9f));
        Display_Sized(Text_Hearth_Time,(int)(displayWidth/9f),(int)(displayWidth/16f));
        Display_Sized(PlusOrMoinsOne,(int)(displayWidth/9f),(int)(displayWidth/9f));
        Display_Sized(Egg_Score_Vierge,(int)(displayWidth/12f),(int)(displayWidth/12f));
        Display_Sized(Egg_Score,(int)(displayWidth/7f),(int)(displayWidth/7f));
        Display_Sized(Image_Spring,(int)(displayWidth/10f),(int)(displayWidth/10f));
        Display_Sized(Relative_Score,(int)(displayWidth/8f),(int)(displayWidth/6f));
        Display_Sized(Relative_Score,(int)(displayWidth/8f),(int)(displayWidth/6f));
        Ovni_Person.setX(displayWidth*0.150f);

        //View Animation Setting
        image_move_animation(Ovni_Person,-1,500,10,-10);
        image_move_animation(Image_Spring,-1,500,20,-20);
        image_move_animation(Text_Egg_score_max,-1,1500,20,-20);
        // The +1 marker waits above the top of the screen until it is moved to the catcher.
        PlusOrMoinsOne.setY(-displayHeight* 0.2f);

        for(int i = 0 ; i < danger_number ; i++){
            Display_Sized(Egg_Danger_View[i],(int)(displayWidth/9f),(int)(displayWidth/9f));
            Egg_Danger_View[i].setY(-displayHeight* 0.000f);
            Egg_Danger_View[i].setVisibility(View.INVISIBLE);}
        // Only the first three ids of medoc_id are used; the views start hidden.
        for(int i = 0 ; i < 3 ; i++){

            Medoc_View[i] = findViewById(medoc_id[i]);
            Medoc_View[i].setBackgroundResource(R.drawable.medoc);
            Medoc_View[i].setVisibility(View.INVISIBLE);
            Display_Sized(Medoc_View[i],(int)(displayWidth/8f),(int)(displayWidth/32f));}
        // The egg view starts at y 0, the top the fall animator starts from.
        for (int i = 0; i < drop_number ;i++){
            shell_view[i] = findViewById(barre_id[i]);
            Display_Sized(shell_view[i],(int)(displayWidth/9f),(int)(displayWidth/9f));
            shell_view[i].setY(-displayHeight* 0.000f);}
        // Each lane gets a cannon, an egg splash view and a bomb explosion view, placed at the
        // lane x and 11.5% of the height above the layout origin.
        for(int i = 0;i < 4;i++){

            canon_view[i] = findViewById(canon_id[i]);
            Display_Sized(canon_view[i],(int)(displayWidth/4f),(int)(displayWidth/6f));
            canon_view[i].setX(X_Position_canon[i]);

            omelette_view[i] = findViewById(omelette_id[i]);
            Display_Sized(omelette_view[i],(int)(displayWidth/8f),(int)(displayWidth/8f));
            omelette_view[i].setX(X_Position_shell[i]);
            omelette_view[i].setY(displayHeight*-0.115f);

            omelette_danger_view[i] = findViewById(omelette_danger_id[i]);
            Display_Sized(omelette_danger_view[i],(int)(displayWidth/8f),(int)(displayWidth/8f));
            omelette_danger_view[i].setX(X_Position_shell[i]);
            omelette_danger_view[i].setY(displayHeight*-0.115f);
            omelette_danger_view[i].setBackgroundResource(R.drawable.omelette_explode);
        }
    }

    /**
     * Writes the size straight into the view's existing LayoutParams; size_view calls it before
     * the first layout pass.
     */
    public void Display_Sized(View v, int Width, int Height){

        v.getLayoutParams().width = Width;
        v.getLayoutParams().height = Height;

    }

    /**
     * Shows the countdown text and starts it at 3 minutes 29 seconds.
     */
    public void life_number_reset(TextView Time){

        Time.setVisibility(View.VISIBLE);
        seconds = 29;
        munites = 3;
        if (Life_Number < 5){Timer_60();}
    }

    /**
     * Posts one tick of the countdown one second later, only while lives are below five.
     */
    public void Timer_60(){

        if (Life_Number < 5){

            handler_01.postDelayed(new Runnable() {
                @Override
                public void run() {
                    second();
                }
            }, 1000);
        }
    }

    /**
     * One countdown second: seconds decrease, and when they reach 0 a minute is taken or, at 0:00,
     * a life is granted and the clock restarts at 1:59. From 3:29 the first life takes 29 + 59 +
     * 59 + 59 = 206 ticks and each later one 118.
     */
    public void second(){

        TextView Text_Hearth_Time = findViewById(R.id.text_hearth_time);
        TextView Text_Hearth = findViewById(R.id.text_hearth);

        if (Life_Number < 5) {

            // The next tick is posted only here; since seconds is reset to 59 whenever it reaches
            // 0, the chain continues until lives reach five.
            if(seconds > 0){seconds = seconds - 1;Timer_60();
                Text_Hearth_Time.setText(Integer.toString(munites) + " : " + Integer.toString(seconds));}
            if(munites != 0 && seconds == 0){munites = munites - 1;seconds = 59;}
            if(munites == 0 && seconds == 0){Life_Reset_Ok = true;munites = 1;seconds = 59;}

        }
        // At five lives the countdown is hidden and may be restarted by Random_Animation later.
        if (Life_Number == 5){Text_Hearth_Time.setVisibility(View.INVISIBLE);Life_All_Reset_Ok = false;}

        if (Life_Reset_Ok){

            // The granted life is saved at once and shown in the health text.
            Life_Number = Life_Number + 1;
            edt.putInt("Life_Number",Life_Number);
            edt.apply();
            Text_Hearth.setText(Integer.toString(Life_Number));
            Life_Reset_Ok = false;
        }
    }

    /**
     * Saves the life count and returns to MainActivity, finishing this stage.
     */
    @Override
    public void onBackPressed() {

        super.onBackPressed();
        Intent intent = new Intent(this,MainActivity.class);
        edt.putInt("Life_Number",Life_Number);
        edt.apply();
        finish();
        startActivity(intent);
    }

    @Override
    public void onPause() {

        // The pending broken-heart runnable is removed, so it cannot start mp_brocken after the
        // stage is left.
        handler_dialog_1.removeCallbacks(myRunnable_Dialog_1);
        super.onPause();
        // Halting play and zeroing Score means a resumed round counts catches from zero again,
        // while Egg_Max keeps its value.
        stop_ok = true;
        Score = 0;

        // Animators are paused, not cancelled, so onResume can continue them where they stood.
        if (move_shell_Y[0] != null){move_shell_Y[0].pause();}
        for (int i = 0;i < danger_number;i++){
            if (Drop_egg_danger[i] != null){Drop_egg_danger[i].pause();}
        }
        // The background music player is released here and recreated in onResume.
        if (mp_back_1 != null) {mp_back_1.stop();mp_back_1.release();}
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The win dialog and the life countdown must not run for a stage that is gone.
        handler_4.removeCallbacksAndMessages(null);
        handler_01.removeCallbacksAndMessages(null);
        // Releases every sound player created in onCreate and the latest explosion player.
        if (mp_move_x != null) {mp_move_x.stop();mp_move_x.release();}
        if (mp_drop_shell != null) {mp_drop_shell.stop();mp_drop_shell.release();}
        if (mp_coin != null) {mp_coin.stop();mp_coin.release();}
        if (mp_omelette != null) {mp_omelette.stop();mp_omelette.release();}
        if (mp_blump != null) {mp_blump.stop();mp_blump.release();}
        if (mp_explode != null) {mp_explode.stop();mp_explode.release();}
        if (mp_stars != null) {mp_stars.stop();mp_stars.release();}
        if (mp_game_over != null) {mp_game_over.release();}
        if (mp_cheer != null) {mp_cheer.stop();mp_cheer.release();}
        if (mp_brocken != null) {mp_brocken.stop();mp_brocken.release();}
        if (mp_blop != null) {mp_blop.stop();mp_blop.release();}

    }

    @Override
    public void onResume() {

        super.onResume();
        // A new looping background player at 20% volume is made on each resume, replacing the one
        // released in onPause.
        mp_back_1 = MediaPlayer.create(getApplicationContext(),R.raw.music_back_1);
        mp_back_1.setLooping(true);
        mp_back_1.setVolume(0.2f,0.2f);
        mp_back_1.start();

        // A round that a pause held goes on where it stood; a won or lost one stays stopped.
        if (Game_Over == false && Game_won == false) {
            stop_ok = false;
            if (move_shell_Y[0] != null){move_shell_Y[0].resume();}
            for (int i = 0;i < danger_number;i++){
                if (Drop_egg_danger[i] != null){Drop_egg_danger[i].resume();}
            }
        }

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // Restore UI state from the savedInstanceState.
        Life_Number = savedInstanceState.getInt("Life_Number");

    }

    // invoked when the activity may be temporarily destroyed, save the instance state here
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The life count also travels through the saved instance state, restored in
        // onRestoreInstanceState.
        outState.putInt("Life_Number",Life_Number);
        // call superclass to save any view hierarchy
        super.onSaveInstanceState(outState);
    }

    /**
     * Turns horizontal flings on the stage layout into one-lane moves of the catcher.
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
             * Returning true on down lets the detector keep receiving the rest of the gesture,
             * without which no fling would be reported.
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
                // A fling counts only when it is more horizontal than vertical, longer than 100 px
                // and faster than 100 px per second; its sign picks the direction.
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

        public void onSwipeRight() {

            // The lane is clamped at 3 and the sound plays only on a real change; the three views
            // are re-animated even at the edge, which slides them to the same place.
            if(click_move < 3){click_move = click_move + 1;mp_move_x.start();}
            move_Image_X(image_move);
            move_Image_X(Ovni_Person);
            move_Image_X(image_ovni_bottom);


        }

        public void onSwipeLeft() {

            // The lane is clamped at 0, mirroring onSwipeRight.
            if (click_move > 0){click_move = click_move - 1;mp_move_x.start();}

            move_Image_X(image_move);
            move_Image_X(Ovni_Person);
            move_Image_X(image_ovni_bottom);
        }
    }

    /**
     * Builds the stage dialog in one of three modes from Game_Over and Game_won: start (both
     * false), game over, or won; each mode sets its pictures and wires its buttons.
     */
    public class NewDialog {

        private Context context;

        public void newdialog(Context context) {

            this.context = context;
            AlertDialog alertDialog = new AlertDialog.Builder(context).create();
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            float x_width = metrics.widthPixels/metrics.xdpi;

            alertDialog.setContentView(R.layout.alertdialog_11);
            LayoutInflater inflater = getLayoutInflater();

            final View dialogView = inflater.inflate(R.layout.alertdialog_11, null);

            final Button Dialog_Start = dialogView.findViewById(R.id.dialog_start);
            final Button Dialog_ReStart = dialogView.findViewById(R.id.dialog_restart);
            final Button Dialog_Exit = dialogView.findViewById(R.id.dialog_exit);
            final ImageView Dialog_Min = dialogView.findViewById(R.id.dialog_score_min);
            final ImageView Dialog_Max = dialogView.findViewById(R.id.dialog_score_max);
            final ImageView Dialog_Separat = dialogView.findViewById(R.id.dialog_separation);
            final ImageView Dialog_Stage = dialogView.findViewById(R.id.dialog_stage);
            final TextView Text_Dialog_Min =dialogView.findViewById(R.id.text_score_min);
            final TextView Text_Dialog_Max =dialogView.findViewById(R.id.text_score_max);
            final TextView Text_Dialog_Hearth =dialogView.findViewById(R.id.dialog_hearth);
            final RelativeLayout relative_dialog_11 = dialogView.findViewById(R.id.layout_dialog_11);



            Dialog_Exit.getLayoutParams().width = (int)(displayWidth/8f);
            Dialog_Exit.getLayoutParams().height = (int)(displayWidth/8f);
            Dialog_Start.getLayoutParams().width = (int)(displayWidth/8f);
            Dialog_Start.getLayoutParams().height = (int)(displayWidth/8f);
            Dialog_ReStart.getLayoutParams().width = (int)(displayWidth/8f);
            Dialog_ReStart.getLayoutParams().height = (int)(displayWidth/8f);
            Dialog_Min.getLayoutParams().width = (int)(displayWidth/8f);
            Dialog_Min.getLayoutParams().height = (int)(displayWidth/8f);
            Dialog_Max.getLayoutParams().width = (int)(displayWidth/8f);
            Dialog_Max.getLayoutParams().height = (int)(displayWidth/8f);
            Dialog_Separat.getLayoutParams().width = (int)(displayWidth/8f);
            Dialog_Separat.getLayoutParams().height = (int)(displayWidth/8f);
            Dialog_Stage.getLayoutParams().width = (int)(displayWidth/6f);
            Dialog_Stage.getLayoutParams().height = (int)(displayWidth/6f);
            Text_Dialog_Min.setTextSize(10f*x_width);
            Text_Dialog_Max.setTextSize(10f*x_width);

            if (Game_Over == false && Game_won == false){
                // Shows eggs that can actually be caught: the round ends on the drop that brings
                // Egg_Max to 0, so 106 − 1 = 105 are playable against 80 needed.
                Text_Dialog_Max.setText(Integer.toString(Egg_Max-1));
                Text_Dialog_Min.setText(Integer.toString(Egg_Min));
                relative_dialog_11.setBackgroundResource(R.drawable.alrt_dial_11_back);
                Dialog_Separat.setBackgroundResource(R.drawable.separation);
            }

            if(Game_Over == true && Game_won == false){
                Text_Dialog_Max.setVisibility(View.INVISIBLE);
                Text_Dialog_Min.setVisibility(View.INVISIBLE);
                Dialog_Max.setVisibility(View.INVISIBLE);
                Dialog_Min.setVisibility(View.INVISIBLE);
                Dialog_Separat.getLayoutParams().width = (int)(displayWidth*0.25f);
                Dialog_Separat.getLayoutParams().height = (int)(displayWidth*0.25f);
                relative_dialog_11.setBackgroundResource(R.drawable.alrt_diag_1_over);
                Dialog_Separat.setBackgroundResource(R.drawable.hearth);
                image_zoom(Dialog_Separat,1.05f,1.01f,200,2,800,false);
                // After 3200 ms, if the round is still lost, the heart breaks with a sound;
                // onPause removes this runnable.
                handler_dialog_1.postDelayed(myRunnable_Dialog_1 = new Runnable() {
                    @Override
                    public void run() {

                        if (Game_Over == true && Game_won == false){

                            mp_brocken.start();
                            Dialog_Separat.clearAnimation();
                            image_zoom(Dialog_Separat,1.10f,1.01f,20,0,1000,true);
                            Dialog_Separat.setBackgroundResource(R.drawable.hearth_brocken);
                        }
                    }
                }, 3200);
            }

            if(Game_Over == false && Game_won == true){

                mp_cheer.start();
                Text_Dialog_Max.setVisibility(View.INVISIBLE);
                Text_Dialog_Min.setVisibility(View.INVISIBLE);
                relative_dialog_11.setBackgroundResource(R.drawable.alrt_dial_1_won);
                Dialog_Separat.setBackgroundResource(R.drawable.egg_won);
                image_move_animation(Dialog_Separat,-1,200,-2,10);
                Dialog_Separat.getLayoutParams().width = (int)(displayWidth/2f);
                Dialog_Separat.getLayoutParams().height = (int)(displayWidth/2f);
                Dialog_Max.setVisibility(View.INVISIBLE);
                Dialog_Min.setVisibility(View.INVISIBLE);

            }

            Text_Dialog_Hearth.setTextSize(10f*x_width);
            Text_Dialog_Hearth.getLayoutParams().width = (int)(displayWidth/8f);
            Text_Dialog_Hearth.getLayoutParams().height = (int)(displayWidth/8f);
            Text_Dialog_Hearth.setText(Integer.toString(Life_Number));

            // The dialog takes 82% of the screen width and 42% of its height.
            alertDialog.getWindow().setLayout((int) (displayWidth*0.82f), (int)(displayHeight*0.42f));

            // Cancelling the dialog, e.g. with the back key, saves lives and returns to
            // MainActivity.
            alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {

                    Intent intent = new Intent(stage_11.this,MainActivity.class);

                    finish();
                    edt.putInt("Life_Number",Life_Number);
                    edt.apply();
                    startActivity(intent);
                    dialog.dismiss();
                }
            });

            // Start mode: Start begins the round by starting the cannons and building the
            // animators, which launches the first egg.
            if (Game_Over == false && Game_won == false){Game_Over = false;Dialog_ReStart.setVisibility(View.INVISIBLE);

                Dialog_Start.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        canon_animation();

                        objectAnimator_value();

                        alertDialog.dismiss();

                    }
                });
            }

            // Game-over mode: Restart opens a new instance of this stage, which reads the already
            // lowered life count from preferences.
            if (Game_Over == true && Game_won == false){Dialog_Start.setVisibility(View.INVISIBLE);

                Dialog_ReStart.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(stage_11.this,stage_11.class);
                        finish();
                        startActivity(intent);
                        alertDialog.dismiss();

                    }
                });
            }

            // Win mode: the Start button leads back to MainActivity instead of starting a round.
            if(Game_Over == false && Game_won == true){Dialog_ReStart.setVisibility(View.INVISIBLE);Dialog_Start.setVisibility(View.VISIBLE);

                Dialog_Start.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(stage_11.this,MainActivity.class);
                        finish();
                        startActivity(intent);
                        alertDialog.dismiss();


                    }
                });
            }


                // Exit saves lives and returns to MainActivity in every mode.
                Dialog_Exit.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(stage_11.this,MainActivity.class);
                        finish();
                        edt.putInt("Life_Number",Life_Number);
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
