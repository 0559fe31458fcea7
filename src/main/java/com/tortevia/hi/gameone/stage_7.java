/*
 * Runs one round of an egg-catching stage: a single shell falls down one of four lanes at a time,
 * up to six hazard eggs join as the drop count falls, and horizontal swipes move a catcher between
 * the lanes. Pressing Start in the opening dialog sets the cannons wobbling and starts the first
 * fall. From then on, the shell's animator update listener tests the catch and splash windows each
 * frame. When the shell nears the bottom, that listener calls Random_Animation, which picks the
 * next lane and restarts the same animator; hazard animators restart themselves the same way, and
 * a caught hazard costs one of three medoc icons. Reaching the target score wins the round, and
 * running out of medoc or drops loses it; both set stop_ok, which the callbacks check, and both
 * show the same dialog with different buttons. Lives and the stage reached are kept in the
 * "Game_One" shared preferences, and a one-second handler countdown adds lives back while fewer
 * than five remain.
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

public class stage_7 extends AppCompatActivity {
    /**
     * Number of shells falling at once; the loops over shells run once, and index 0 is the one
     * every call passes.
     */
    static final int drop_number = 1;
    /**
     * Hazard eggs; each one's animator, listener, lane and flags share its index, and they enter
     * one by one as Egg_Max passes 58, 45, 35, 30, 20 and 10.
     */
    static final int danger_number = 6;
    /**
     * Raw translationY of each hazard as its animator last reported it; once stop_ok is set, it is
     * forced to 0 for every hazard.
     */
    private float[] progress_danger = new float[danger_number];
    /**
     * Hazard position measured against the catcher, that is progress plus the offset fixed in
     * Update_Danger_Anim; the hit tests compare it with fixed pixel windows.
     */
    private float[] danger_Y = new float[danger_number];
    private float[] progress_egg = new float[drop_number];
    private float[] shell_Y = new float[drop_number];
    /**
     * Horizontal pixel positions of the four cannons, filled by size_view from the real screen
     * width.
     */
    private float[] X_Position_canon = new float[4];
    /**
     * Left edges of the four lanes, indexed 0 to 3, where shells, hazards and splashes are placed;
     * on a 1080 px wide screen lane 2 starts at about 589 px.
     */
    private float[] X_Position_shell = new float[4];
    private ImageView[] Medoc_View = new ImageView[3];
    private ImageView[] Egg_Danger_View = new ImageView[danger_number];
    private ImageView[] canon_view = new ImageView[4];
    private ImageView[] shell_view = new ImageView[4];
    private ImageView[] omelette_view = new ImageView[4];
    private ImageView[] omelette_danger_view = new ImageView[4];
    /**
     * Created once per round by objectAnimator_value and restarted for every drop, so listeners
     * attached to them persist across drops.
     */
    private ObjectAnimator[] move_shell_Y = new ObjectAnimator[drop_number];
    private ObjectAnimator[] Drop_egg_danger = new ObjectAnimator[danger_number];
    private Animation[] fadeOut_danger = new Animation[danger_number];
    private AnimationSet[] anim_fadout_danger = new AnimationSet[danger_number];
    /**
     * Lets a hazard hit count once per fall; Drop_Danger sets it, a hit clears it, and a cleared
     * flag also blocks that fall's splash.
     */
    private boolean[] score_danger_ok = new boolean[danger_number];
    /**
     * Lets the missed-shell splash play once per drop; drop_shell sets it and the update listener
     * clears it when the splash starts.
     */
    private boolean[] omelette_ok = new boolean[danger_number];
    private boolean[] omelette_danger_ok = new boolean[danger_number];
    private boolean[] height_danger_ok = new boolean[danger_number];
    private boolean[] width_danger_ok = new boolean[danger_number];
    private boolean[] height_danger_omlette = new boolean[danger_number];
    private boolean[] height_shell_ok = new boolean[drop_number];
    private boolean[] width_shell_ok = new boolean[drop_number];
    /**
     * Lets a falling shell score once; a catch clears it, which also keeps the splash branch from
     * firing for the same drop.
     */
    private boolean[] score_shell_ok = new boolean[drop_number];
    private boolean[] height_shell_omlette = new boolean[drop_number];
    /**
     * True until the first drop attaches the update listeners; since the animators are reused,
     * adding them again would stack duplicate listeners.
     */
    private boolean first_listner = true;
    /**
     * Shared stop gate, set on a win, a loss and in onPause and cleared in onResume for a round
     * still in play; the drop loop, hazard restarts, sprite blinking and face reset all check it.
     */
    private boolean stop_ok = false;
    private boolean First_stage_7 = true;
    private boolean Game_won = false;
    private boolean Game_Over = false;
    /**
     * Set by the countdown when a life is earned and cleared right after that life is added and
     * stored.
     */
    private boolean Life_Reset_Ok = false;
    /**
     * Keeps Random_Animation from starting a second countdown while one runs; second clears it
     * once lives reach five.
     */
    private boolean Life_All_Reset_Ok = false;
    private boolean egg_danger_view_bool = true;
    /**
     * Step in the four-step lane order, -1 before the first drop; Random_Animation advances it 0,
     * 1, 2, 3 and back to 0.
     */
    private int barre_number=-1;
    /**
     * Fall distance of a shell in pixels; hazards travel 1.1 times this.
     */
    private float move_shell_DeltaY;
    private RelativeLayout relativeLayout, star_layout,Relative_Score;
    private ImageView image_move,image_ovni_bottom,image_ground,Ovni_Person,PlusOrMoinsOne,Image_Spring;
    private ImageView Egg_Score,Egg_Score_Vierge;
    private ObjectAnimator image_move_x;
    private float image_move_x_DeltaX;
    Runnable myRunnable_4,myRunnable_Dialog_1;
    /**
     * X_Image_Move is the catcher's lane, 0 to 3, compared with a drop's lane in the hit tests;
     * Medoc_Number is the hazard hits left before the round is lost, starting at 3; Score counts
     * caught shells.
     */
    private int X_Image_Move, Medoc_Number, Score;
    /**
     * Life_Number mirrors the stored life count; stage_won is the stored stage value, raised to 8
     * by a win.
     */
    private int Life_Number, stage_won;
    /**
     * Drops remaining, from 61 down; drop_shell decrements it, and Random_Animation reads it to
     * bring in hazards, recolour the counter and end the round at 0.
     */
    private int Egg_Max;
    /**
     * Caught shells needed to win, set to 50 in onCreate.
     */
    private int Egg_Min;
    /**
     * Countdown to the next restored life, shown as minutes : seconds.
     */
    private int seconds, munites;
    private TextView Text_health,Text_Hearth_Time;
    private TextView Text_Egg_Max,Text_Egg_score_max;
    private MediaPlayer mp_cheer, mp_brocken, mp_omelette, mp_stars, mp_game_over, mp_blump, mp_drop_shell, mp_move_x, mp_coin,mp_blop, mp_back_1;
    /**
     * Shell sprites; drop_shell picks one at random for each drop.
     */
    private int[] egg_color_id = {R.drawable.egg_s7_01, R.drawable.egg_s7_02, R.drawable.egg_s7_03,
                                  R.drawable.egg_s7_04, R.drawable.egg_s7_05, R.drawable.egg_s7_06};
    private int[] canon_id = {R.id.canon_1, R.id.canon_2, R.id.canon_3, R.id.canon_4};
    /**
     * One shell view, matching drop_number.
     */
    private int[] barre_id = {R.id.barre_1};
    /**
     * Splash views for a missed shell and for a missed hazard, indexed by lane.
     */
    private int[] omelette_id = {R.id.barre_1_1, R.id.barre_2_1, R.id.barre_3_1, R.id.barre_4_1};
    private int[] omelette_danger_id = {R.id.barre_1_2, R.id.barre_2_2, R.id.barre_3_2, R.id.barre_4_2};
    private int[] image_egg_danger_id = {R.id.image_egg_danger_1,R.id.image_egg_danger_2,R.id.image_egg_danger_3,R.id.image_egg_danger_4,R.id.image_egg_danger_5,R.id.image_egg_danger_6};
    private int[] medoc_id = {R.id.image_medoc_1, R.id.image_medoc_2, R.id.image_medoc_3,R.id.image_medoc_4,R.id.image_medoc_5};

    /**
     * Hazard lanes per hazard index, chosen by the current shell's lane: list n applies when the
     * shell is in lane n. With the shell in lane 2, hazard 0 takes lane 0 and hazard 3 takes lane
     * 2.
     */
    private int[] rando_danger_list_0 = {2, 1, 3, 0, 2, 1};
    private int[] rando_danger_list_1 = {2, 0, 3, 1, 3, 2};
    private int[] rando_danger_list_2 = {0, 1, 3, 2, 3, 1};
    private int[] rando_danger_list_3 = {2, 1, 0, 3, 0, 2};
    /**
     * Four lane orders, each holding every lane once; each drop picks one at random and reads it
     * at barre_number.
     */
    private int[] position_list_1 = {0,2,1,3};
    private int[] position_list_2 = {1,0,3,2};
    private int[] position_list_3 = {2,3,1,0};
    private int[] position_list_4 = {3,2,0,1};
    private int rando = 0;
    /**
     * rando_danger holds the lanes just computed from the shell; rando_danger_preview keeps the
     * lane each hazard was launched in, so its hit tests stay with it after rando_danger is
     * recomputed for the next shell.
     */
    private int[] rando_danger = new int[danger_number];
    private int[] rando_danger_preview = new int[danger_number];
    /**
     * Start delay per drop in ms; only index 0 is set, to Time_move_shell_y / 2000.
     */
    private int[] Delay_move_shell_y = new int[danger_number];
    private int[] Drop_Position_Int = new int[danger_number];
    /**
     * Fall time in ms: 0 until objectAnimator_value raises it to 4000, then 35 ms shorter per drop
     * until it is no longer above 2900, which leaves it at 2880. The catcher slide and blink
     * period also derive from it.
     */
    private int Time_move_shell_y=0;
    /**
     * Lane the catcher moves to, 0 to 3; swipes change it and move_Image_X turns it into an
     * offset. It starts in lane 2.
     */
    private int click_move=2;
    /**
     * random_color picks shell sprites; random picks lane orders and star sizes and positions.
     */
    private SecureRandom random_color = new SecureRandom();
    private SecureRandom random = new SecureRandom();
    /**
     * handler_4 carries the face reset and the delayed win dialog, handler_01 the life countdown,
     * and handler_dialog_1 the heart-break step of the loss dialog; onDestroy and onPause remove
     * their work.
     */
    final Handler handler_4 = new Handler();
    final Handler handler_01 = new Handler();

    final Handler handler_dialog_1 = new Handler();
    /**
     * Editor for the "Game_One" preferences, used wherever lives or stage progress are stored;
     * static, so all instances of the class share it.
     */
    static private SharedPreferences.Editor edt;
    private AdView mAdView;
    /**
     * Real screen size in pixels, set by size_view; nearly every size and position in the stage is
     * a fraction of these.
     */
    private float displayWidth, displayHeight;

    /**
     * Loads stored progress, builds and sizes the views, loads sounds, puts the catcher views in
     * the starting lane and opens the start dialog; the drop loop does not begin until that
     * dialog's Start button is pressed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If the key is missing, Life_Number keeps its field default of 0,
        // and that value is then written back.
        SharedPreferences pref =
                getApplicationContext().getSharedPreferences("Game_One", MODE_PRIVATE);
        edt = pref.edit();
        Life_Number = pref.getInt("Life_Number", Life_Number);
        // Read here so that a later win is compared against the stored stage and only ever raises
        // it.
        stage_won = pref.getInt("stage_won", stage_won);
        edt.putInt("Life_Number", Life_Number).apply();

        setContentView(R.layout.activity_stage_7);
        getSupportActionBar().hide();
        MobileAds.initialize(this,
                "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        DisplayMetrics DM=new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(DM);
        // Screen width in inches (pixels over horizontal dpi); the label text sizes are multiples
        // of it, so a screen 2.5 inches wide gets 10 sp labels.
        double screenWidth=DM.widthPixels/DM.xdpi;
        Score=0;
        // 61 drops: the 61st is cancelled by Game_Over as soon as drop_shell starts it, so the
        // start dialog shows Egg_Max - 1 = 60.
        Egg_Max=61;
        Egg_Min=50;
        Medoc_Number=3;
        for (int i = 0; i < drop_number; i++) {
            omelette_ok[i]=true;
        }
        for (int i = 0; i < danger_number; i++) {
            score_danger_ok[i]=true;
            omelette_danger_ok[i]=true;
            Egg_Danger_View[i] = findViewById(image_egg_danger_id[i]);
        }
        relativeLayout = findViewById(R.id.relative_7);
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
        // A swipe anywhere on the root layout moves the catcher one lane.
        relativeLayout.setOnTouchListener(new OnSwipeTouchListener(stage_7.this));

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

        Text_Egg_Max.setTextSize((float) screenWidth * 4f);
        Text_Egg_score_max.setTextSize((float) screenWidth*4f);
        // Must run before anything below: it sets displayWidth and displayHeight, finds shell_view
        // and computes the lane positions that later steps read.
        size_view();


        // Height
        move_shell_DeltaY = displayHeight-shell_view[0].getHeight();
        //Width
        image_move_x_DeltaX = (displayWidth/2f-image_move.getLayoutParams().width);

        // Places the catcher, its rider and its base in lane 2; Time_move_shell_y is still 0 here,
        // so the slide has zero duration.
        move_Image_X(image_move);
        move_Image_X(Ovni_Person);
        move_Image_X(image_ovni_bottom);
        // First_stage_7 is always true during onCreate, so the start dialog opens first. Its Start
        // button runs canon_animation and objectAnimator_value.
        if (First_stage_7){
            new NewDialog().newdialog(this);
        }
        if (!First_stage_7){
            canon_animation();
            objectAnimator_value();
        }
    }
    /**
     * Builds fresh animators for the shell and every hazard, sets the first fall time, and starts
     * the blink loop and the first drop; the Start button of the opening dialog calls it. Hazard
     * animators travel 1.1 times the shell's distance.
     */
    public void objectAnimator_value(){

        for (int i = 0; i < danger_number; i++) {
            Drop_egg_danger[i]=ObjectAnimator.ofFloat(Egg_Danger_View[i],"translationY",move_shell_DeltaY*1.1f);
        }

        for (int i = 0; i < drop_number; i++) {
            move_shell_Y[i]=ObjectAnimator.ofFloat(shell_view[i],"translationY",move_shell_DeltaY);
        }
        // A fall time of 0 means not yet set; with 4000 ms, the start delay below becomes 4000 /
        // 2000 = 2 ms.
        if (Time_move_shell_y < 2000){
            Time_move_shell_y=4000;
        }
        Delay_move_shell_y[0]=Time_move_shell_y/2000;
        // The blink loop starts before the first drop and reposts itself until stop_ok is set.
        Egg_Danger_View_Anim();
        Random_Animation(0);
    }
    /**
     * Prepares and launches the next shell: it starts the life countdown once if lives are short,
     * shortens the fall time, picks the lane, derives the hazard lanes from it and drops the
     * shell. On the first pass it attaches the listeners; then it reads the new Egg_Max to bring
     * in hazards, recolour the counter or end the round. objectAnimator_value calls it once, and
     * the shell's own update listener calls it each time the shell nears the bottom.
     */
    public void Random_Animation(int Random_ID){
        if (Life_Number < 5 && Life_All_Reset_Ok == false){
            life_number_reset(Text_Hearth_Time);
            Life_All_Reset_Ok = true;
        }

        // Each drop is 35 ms quicker: the first call takes 4000 to 3965, and after 32 calls the
        // time stops at 2880.
        if (Time_move_shell_y> 2900) {
            Time_move_shell_y=Time_move_shell_y-35;
        }

        // The same animator serves every drop, so the current fall is cancelled before drop_shell
        // restarts it.
        move_shell_Y[0].cancel();
        move_shell_Y[0].removeAllListeners();

        if (!stop_ok){
            rando = random.nextInt(4);
            // Wraps so barre_number stays within 0 to 3 of the chosen order.
            if (barre_number==3){
                barre_number=-1;
            }

            barre_number++;

            // Example: rando 2 with barre_number 1 reads position_list_3[1] = 3, so the shell
            // falls in lane 3.
            for (int i = 0; i < drop_number; i++) {
                switch (rando) {
                    case 0: 
                        Drop_Position_Int[i]=position_list_1[barre_number];
                                        break;
                    case 1:
                        Drop_Position_Int[i]=position_list_2[barre_number];
                                        break;
                    case 2: 
                        Drop_Position_Int[i]=position_list_3[barre_number];
                                        break;
                    case 3: 
                        Drop_Position_Int[i]=position_list_4[barre_number];
                                        break;
                }
            }

            // Each hazard's next lane depends only on the shell's lane; a hazard already falling
            // keeps its own lane in rando_danger_preview.
            for (int i = 0; i < danger_number; i++) {
                switch (Drop_Position_Int[0]) {
                    case 0: 
                        rando_danger[i]=rando_danger_list_0[i] ;
                        break;
                    case 1: 
                        rando_danger[i]=rando_danger_list_1[i] ;
                        break;
                    case 2: 
                        rando_danger[i]=rando_danger_list_2[i] ;
                        break;
                    case 3: 
                        rando_danger[i]=rando_danger_list_3[i] ;
                        break;
                }
            }
            if (Random_ID == 0){
                drop_shell(0);
            }

            // Attached only on the first pass, since the animators persist across drops; each
            // listener fixes its catcher offset at this moment.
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
            // A hazard starts when Egg_Max equals its threshold: with 61 drops, hazard 0 joins on
            // the third drop (61 - 3 = 58) and hazard 5 on the 51st.
            if (Egg_Max == 58) {
                Drop_Danger(0);
                Egg_Danger_View[0].setVisibility(View.VISIBLE);
            }
            if (Egg_Max == 45) {
                Egg_Danger_View[1].setVisibility(View.VISIBLE);
                Drop_Danger(1);
            }
            if (Egg_Max == 35) {
                Drop_Danger(2);
                Egg_Danger_View[2].setVisibility(View.VISIBLE);
            }
            if (Egg_Max == 30) {
                Drop_Danger(3);
                Egg_Danger_View[3].setVisibility(View.VISIBLE);
            }
            if (Egg_Max == 20 ) {
                Drop_Danger(4);
                Egg_Danger_View[4].setVisibility(View.VISIBLE);
            }
            if (Egg_Max == 10 ) {
                Drop_Danger(5);
                Egg_Danger_View[5].setVisibility(View.VISIBLE);
            }
            // The remaining-drops counter turns red at 25 and black at 8.
            if (Egg_Max == 25) {
                Text_Egg_score_max.setBackgroundResource(R.drawable.egg_score_max_red);

            }
            if (Egg_Max == 8) {
                Text_Egg_score_max.setBackgroundResource(R.drawable.egg_score_max_black);
            }
            // The drop count has run out, 61 shells after the start. A win needs Score == Egg_Min
            // before this point.
            if (Egg_Max == 0){
                Text_Egg_score_max.setText(" ");
                Text_Egg_score_max.setBackgroundResource(R.drawable.egg_score_max_brocken);
                Game_Over();
            }

        }
    }
    /**
     * Relaunches a hazard that has fallen past 0.98 of the screen height. Its lanes are recomputed
     * from the shell's current lane, so it follows the pattern of whichever shell is falling, and
     * Drop_Danger then starts it again from the top.
     */
    public void Random_Danger_Animation(int Random_D_ID){
        Egg_Danger_View[Random_D_ID].setVisibility(View.VISIBLE);

        if (!stop_ok){
            for (int i = 0; i < danger_number; i++) {
                switch (Drop_Position_Int[0]) {
                    case 0:
                        rando_danger[i]=rando_danger_list_0[i] ;
                        break;
                    case 1:
                        rando_danger[i]=rando_danger_list_1[i] ;
                        break;
                    case 2:
                        rando_danger[i]=rando_danger_list_2[i] ;
                        break;
                    case 3:
                        rando_danger[i]=rando_danger_list_3[i] ;
                        break;
                }
            }
            Drop_Danger(Random_D_ID);
        }
    }
    /**
     * Starts the shell's fall with a random sprite in the lane Random_Animation chose, and counts
     * the drop against Egg_Max; resetting the two flags lets the new drop score once and splash
     * once.
     */
    public void drop_shell(int shell_id) {
        mp_drop_shell.start();
        shell_view[shell_id].setVisibility(View.VISIBLE);
        shell_view[shell_id].setBackgroundResource(egg_color_id[random_color.nextInt(6)]);
        shell_view[shell_id].setX(X_Position_shell[Drop_Position_Int[shell_id]]);
        // With shell_id 0 the second term is 0, so the delay is Delay_move_shell_y[0], 2 ms at a
        // 4000 ms fall time.
        move_shell_Y[shell_id].setStartDelay(Delay_move_shell_y[shell_id]+(Time_move_shell_y/4*shell_id));
        move_shell_Y[shell_id].setDuration(Time_move_shell_y);
        move_shell_Y[shell_id].start();
        Egg_Max --;
        omelette_ok[shell_id] = true;
        score_shell_ok[shell_id] = true;

    }
    /**
     * Launches one hazard from the top in the lane computed for it and freezes that lane in
     * rando_danger_preview for its hit tests. Delay_Danger is 0, so it starts at once and falls
     * over the full current Time_move_shell_y.
     */
    public void Drop_Danger(int shell_id) {
        omelette_danger_ok[shell_id] = true;
        score_danger_ok[shell_id] = true;
        int Delay_Danger = 0;
        rando_danger_preview  [shell_id] = rando_danger[shell_id];
        Egg_Danger_View[shell_id].setX(X_Position_shell[rando_danger_preview [shell_id]]);
        Egg_Danger_View[shell_id].setVisibility(View.VISIBLE);
        Drop_egg_danger[shell_id].setDuration(Time_move_shell_y-Delay_Danger);
        Drop_egg_danger[shell_id].setStartDelay(Delay_Danger);
        Drop_egg_danger[shell_id].start();
    }
    /**
     * Attaches the shell's per-frame logic: it restarts the drop cycle near the bottom, tests the
     * catch and splash windows, and refreshes the counter texts. catcher_offset is taken once, so
     * the windows below use the catcher Y and shell height from attach time.
     */
    public void update_listner(int shell_id){
        float catcher_offset =shell_view[shell_id].getHeight() - image_move.getY();
        move_shell_Y[shell_id].addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator anim_egg) {
                progress_egg[shell_id] = (float) anim_egg.getAnimatedValue();
                // Near the bottom, the next drop starts from inside this callback, and
                // Random_Animation cancels and restarts this same animator.
                if (progress_egg[shell_id] > displayHeight * 0.98f) {
                    PlusOrMoinsOne.setVisibility(View.INVISIBLE);

                    if (!stop_ok){
                        Random_Animation(shell_id);
                        progress_egg[shell_id] = 0; // the next egg starts at the top, not at the last egg's height
                    }
                }
                // shell_Y is how far the shell is past the catcher's top. Example: a catcher at Y
                // 1500 and a 120 px shell give an offset of -1380, so the catch window 40 to 100
                // opens at translationY 1420 to 1480, and the splash window 140 to 320 at 1520 to
                // 1700.
                shell_Y[shell_id] = progress_egg[shell_id] + catcher_offset;

                height_shell_ok[shell_id] = (shell_Y[shell_id] > 40 && shell_Y[shell_id] < 100);
                // Lane match compares the catcher's lane with the shell's lane, both 0 to 3.
                width_shell_ok[shell_id] = (X_Image_Move == Drop_Position_Int[shell_id]);
                height_shell_omlette[shell_id] = shell_Y[shell_id] > 140 && shell_Y[shell_id] < 320;
                // A catch counts once per drop: it hides the shell and shows +1 over the catcher,
                // and Egg_Score alpha rises by 0.02 per catch, reaching full at the 50 needed to
                // win.
                if (height_shell_ok[shell_id] == true && width_shell_ok[shell_id]== true && score_shell_ok[shell_id] == true) {
                    Score++;
                    score_shell_ok[shell_id]=false;
                    shell_view[shell_id].setVisibility(View.INVISIBLE);
                    PlusOrMoinsOne.setBackgroundResource(R.drawable.plus_one);
                    PlusOrMoinsOne.setX(image_move.getX());
                    Egg_Score.setAlpha(Score*0.02f);
                    fade_anim(PlusOrMoinsOne,500,230,0);
                    Ovni_Person.setBackgroundResource(R.drawable.ovni_person_happy);
                    image_zoom(Ovni_Person,1f,0.8f,100,0,1000,false);
                    image_zoom(image_move,1f,0.8f,100,0,1000,false);
                    ovni_reset();
                    mp_coin.start();
                    mp_blop.start();
                }
                // A shell that got past the catcher without being caught splashes once in its
                // lane.
                if (height_shell_omlette[shell_id] == true && score_shell_ok[shell_id] == true && omelette_ok[shell_id] == true) {
                    omelette_anim(shell_id);
                    omelette_ok[shell_id] = false;
                }
                Text_Egg_score_max.setText(Integer.toString(Egg_Max));
                // Scores below 10 get two leading spaces, so "  7/50" lines up with "12/50".
                if (Score < 10) {
                    Text_Egg_Max.setText("  "+Integer.toString(Score) +"/" +Integer.toString(Egg_Min));
                } else {
                    Text_Egg_Max.setText(Integer.toString(Score) +"/" +Integer.toString(Egg_Min));
                }
            }
        });
    }
    /**
     * Runs after every catch and every hazard hit. It schedules the face back to normal after 600
     * ms and loses the round when no medoc is left. On reaching Egg_Min it stops the hazards,
     * plays the star burst, sets the stop and win flags, stores stage 8 if the stored stage is
     * lower, and opens the win dialog 5 s later.
     */
    public void ovni_reset(){
        if (Medoc_Number > 0){
            handler_4.postDelayed(myRunnable_4 = new Runnable() {
                @Override
                public void run() {
                    if (!stop_ok){
                        Ovni_Person.setBackgroundResource(R.drawable.ovni_person);
                    }
                }
            }, 600);
        }
        // A hazard hit that takes the last of the three medoc ends the round here.
        if (Medoc_Number == 0) {
            Game_Over();
        }
        if (Score == Egg_Min) {
            for (int i = 0; i < danger_number; i++) {
                Drop_egg_danger[i].cancel();
                Egg_Danger_View[i].setVisibility(View.INVISIBLE);
            }
            Confetti_explosion();
            Ovni_Person.setBackgroundResource(R.drawable.ovni_person_happy);
            // stop_ok ends the drop loop, the hazard restarts and the blinking; the current shell
            // is not cancelled and finishes its fall.
            stop_ok = true;
            First_stage_7 = false;
            Game_won=true;
            // A win here never lowers a higher stored stage.
            if (stage_won < 8) {
                stage_won = 8;
                edt.putInt("stage_won", stage_won).apply();
            }
            handler_4.postDelayed(new Runnable() {
                @Override
                public void run() {
                    new NewDialog().newdialog(stage_7.this);

                }
            }, 5000);
        }
    }
    /**
     * Per-frame logic for one hazard, attached once: it follows the fall, relaunches near the
     * bottom, and tests the same catch and splash windows as the shell, but against the lane
     * frozen in rando_danger_preview. A caught hazard costs a medoc; one that gets past shows a
     * blue splash in its lane.
     */
    public void Update_Danger_Anim(final int i_value){
        float catcher_offset =Egg_Danger_View[i_value].getHeight() - image_move.getY();
        Drop_egg_danger[i_value].addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator anim_danger) {
                // Once stopped, every hazard's progress is forced to 0, so danger_Y is just
                // catcher_offset and the near-bottom relaunch cannot fire.
                if (!stop_ok){
                    progress_danger[i_value] = (float) anim_danger.getAnimatedValue();
                }else {
                    for (int i = 0; i < danger_number; i++) {
                        progress_danger[i] = 0;
                    }
                }
                danger_Y[i_value] = progress_danger[i_value] + catcher_offset;

                height_danger_ok [i_value] = (danger_Y[i_value] > 40 && danger_Y[i_value] < 100);
                width_danger_ok [i_value] = (X_Image_Move == rando_danger_preview  [i_value]);
                height_danger_omlette [i_value] = danger_Y[i_value] > 140 && danger_Y[i_value] < 320;
                // Near the bottom, the hazard relaunches from the top in a lane taken from the
                // shell now falling.
                if (progress_danger[i_value] > displayHeight * 0.98f) {
                    PlusOrMoinsOne.setVisibility(View.INVISIBLE);
                    if (!stop_ok){
                        Random_Danger_Animation(i_value);
                    }
                }
                // A caught hazard counts once: it hides the hazard, switches the face to the
                // danger sprite and fades the icon at the new Medoc_Number, so icons go in the
                // order 2, 1, 0. ovni_reset then ends the round if none remain.
                if (height_danger_ok [i_value] == true && width_danger_ok[i_value]== true && score_danger_ok[i_value] == true) {
                    Drop_egg_danger[i_value].removeAllListeners();
                    Egg_Danger_View[i_value].setVisibility(View.INVISIBLE);
                    omelette_danger_ok [i_value]=false;
                    score_danger_ok[i_value]=false;
                    Ovni_Person.setBackgroundResource(R.drawable.ovni_person_danger);
                    if (Medoc_Number > 0){
                        Medoc_Number = Medoc_Number - 1;
                        fade_anim(Medoc_View[Medoc_Number],1000,0,0);

                    }
                    ovni_reset();
                    PlusOrMoinsOne.setBackgroundResource(R.drawable.medoc_moins);
                    PlusOrMoinsOne.setX(image_move.getX());
                    PlusOrMoinsOne.setVisibility(View.VISIBLE);
                    fade_anim(PlusOrMoinsOne,1000,200,0);
                    image_zoom(image_move,1f,0.8f,100,0,1000,false);
                    image_zoom(Ovni_Person,1f,0.8f,100,0,1000,false);
                    mp_blump.start();
                }
                // A hazard that passed the catcher shows the blue splash in the lane it fell in
                // and fades it over 700 ms.
                if (height_danger_omlette [i_value] == true && score_danger_ok[i_value] == true && omelette_danger_ok [i_value] == true) {
                    Drop_egg_danger[i_value].removeAllListeners();
                    omelette_danger_view[rando_danger_preview [i_value]].clearAnimation();
                    Egg_Danger_View[i_value].setVisibility(View.INVISIBLE);
                    omelette_danger_ok [i_value]=false;
                    mp_omelette.start();

                    omelette_danger_view[rando_danger_preview [i_value]].setVisibility(View.VISIBLE);
                    fadeOut_danger [i_value] = new AlphaAnimation(1.0f, 0.0f);
                    fadeOut_danger [i_value].setStartOffset(0);
                    fadeOut_danger [i_value].setDuration(700);
                    fadeOut_danger [i_value].setInterpolator(new AccelerateInterpolator());
                    fadeOut_danger [i_value].setFillAfter(true);
                    fadeOut_danger [i_value].setRepeatMode(Animation.REVERSE);
                    anim_fadout_danger [i_value]= new AnimationSet(false);
                    anim_fadout_danger [i_value].addAnimation(fadeOut_danger [i_value]);

                    omelette_danger_view[rando_danger_preview [i_value]].setAnimation(fadeOut_danger [i_value]);
                }
            }

        });
    }
    /**
     * Hides the missed shell and fades its lane's splash from opaque to transparent over 700 ms,
     * with fill-after holding it transparent; clearAnimation first drops any fade still running
     * there from an earlier miss.
     */
    public void omelette_anim(int omlet_id){
        omelette_view[Drop_Position_Int[omlet_id]].clearAnimation();
        shell_view[omlet_id].setVisibility(View.INVISIBLE);
        mp_omelette.start();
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
     * Makes the view visible, then fades it out over Duration ms after Delay ms, with fill-after
     * holding it transparent. Repeat is the number of extra plays, 0 in every call here; this is
     * how a lost medoc icon disappears.
     */
    public void fade_anim(View view, int Duration, int Delay, int Repeat){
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
     * Slides a view to the lane in click_move by setting translationX from its laid-out spot, and
     * records that lane in X_Image_Move for the hit tests. Outer lanes use the full offset and
     * inner lanes 35 percent of it. Example: a 1080 px width and a 216 px catcher give 540 - 216 =
     * 324, so lanes 0 to 3 sit at -324, -113, 113 and 324.
     */
    public void move_Image_X( View view) {
        switch (click_move) {
            case 0:
                image_move_x_DeltaX = (int)((-displayWidth/2f+image_move.getLayoutParams().width)*1.00);
                X_Image_Move=0;
                                      break;
            case 1:
                image_move_x_DeltaX = (int)((-displayWidth/2f+image_move.getLayoutParams().width)*0.35);
                X_Image_Move=1;
                                      break;
            case 2:
                image_move_x_DeltaX = (int)((displayWidth/2f-image_move.getLayoutParams().width)*0.35);
                X_Image_Move=2;
                                      break;
            case 3:
                image_move_x_DeltaX = (int)((displayWidth/2f-image_move.getLayoutParams().width)*1.00);
                X_Image_Move=3;
                                      break;
        }
        image_move_x=ObjectAnimator.ofFloat(view,"translationX",image_move_x_DeltaX);
        // Slide time is the fall time over 500: 8 ms at 4000, 5 ms near 2880, and 0 before the
        // round starts.
        image_move_x.setDuration(Time_move_shell_y/500);
        image_move_x.setStartDelay(0);
        image_move_x.start();
    }
    /**
     * Tilts each of the four cannons from -10 to 0 degrees around X without end, with start delays
     * stepping from 800 to 1100 ms and durations from 800 to 1400 ms, so they do not move in step.
     */
    public void canon_animation(){
        for (int j = 0; j < 4; j++) {
            ObjectAnimator animation = ObjectAnimator.ofFloat(canon_view[j],"rotationX",-10,0);
            animation.setStartDelay(800+(j*100));
            animation.setDuration(800+(j*200));
            animation.setRepeatCount(ValueAnimator.INFINITE);
            animation.setInterpolator(new LinearInterpolator());
            animation.start();
        }
    }
    /**
     * Rocks a view around its X axis between two angles over 1000 ms; a Repeat of -1 equals
     * ValueAnimator.INFINITE, as the idle rocking in size_view uses.
     */
    public void image_move_animation(View view, int Repeat,int Delay,float x_value_1,float x_value_2){
        ObjectAnimator animation = ObjectAnimator.ofFloat(view,"rotationX",x_value_1,x_value_2);
        animation.setStartDelay(Delay);
        animation.setDuration(1000);
        animation.setRepeatCount(Repeat);
        animation.setInterpolator(new LinearInterpolator());
        animation.start();

    }
    /**
     * Scales a view from full size to X_value by Y_value about its bottom centre (type 1 is
     * relative to self: 0.5 across, 1.0 down); fillafter decides whether it stays scaled
     * afterwards.
     */
    public void image_zoom(View view, float X_value, float Y_value, int Delay, int Repeat,int Duration,boolean fillafter){
        view.clearAnimation();
        ScaleAnimation scal= new ScaleAnimation(1.0f,X_value,1.0f,Y_value,1,0.5f,1,1.0f);
        scal.setDuration(Duration);
        scal.setStartOffset(Delay);
        scal.setRepeatCount(Repeat);
        scal.setInterpolator(new LinearInterpolator());
        scal.setFillAfter(fillafter);
        view.setAnimation(scal);
    }
    /**
     * Swaps the danger and bottom sprites, then reposts itself every Time_move_shell_y / 10 ms.
     * objectAnimator_value starts it once the fall time is set, so that is about 396 ms. stop_ok
     * is checked before each repost, which ends the loop.
     */
    public void Egg_Danger_View_Anim (){

        Handler handler_view = new Handler();
        if (!stop_ok) {
            handler_view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // All six hazard sprites and the base sprite flip together between two frames
                    // on each pass.
                    if (egg_danger_view_bool == true){
                        for (int i = 0; i < danger_number; i++) {
                            Egg_Danger_View[i].setBackgroundResource(R.drawable.egg_danger_4_1);
                        }
                        image_ovni_bottom.setBackgroundResource(R.drawable.ovni_person_bottom_rev_green);
                        egg_danger_view_bool = false;
                    }else{
                        for (int i = 0; i < danger_number; i++) {
                            Egg_Danger_View[i].setBackgroundResource(R.drawable.egg_danger_4_2);
                        }
                        image_ovni_bottom.setBackgroundResource(R.drawable.ovni_person_bottom_green);
                        egg_danger_view_bool = true;
                    }
                    Egg_Danger_View_Anim ();
                }
            }, Time_move_shell_y/10);
        }
    }
    /**
     * Win effect: grows the star in the score slot, then adds 100 random stars to star_layout,
     * each scaling from 0.2 to 3.5 about its centre and repeating twice. Start offsets drop by 10
     * ms per star, from 1100 ms for the first to 110 ms for the last.
     */
    public void Confetti_explosion(){
        mp_stars.start();
        Egg_Score_Vierge.setVisibility(View.VISIBLE);
        Egg_Score_Vierge.setBackgroundResource(R.drawable.star_4);
        image_zoom(Egg_Score_Vierge,1.5f,3f,300,0,1500,true);

        int[] star_ID = {R.drawable.star_4,R.drawable.star_5,R.drawable.star_6};
        ImageView [] confetti = new ImageView[100];

        for (int i = 0; i < 100; i++) {
            // Star side is displayWidth over a divisor from 20 to 49, so from 54 px down to about
            // 22 px on a 1080 px screen.
            float star_dimen= 20 + random.nextInt(30);
            confetti[i] = new ImageView(this);
            confetti[i].setBackgroundResource(star_ID[random.nextInt(3)]);
            confetti[i].setLayoutParams(new RelativeLayout.LayoutParams(
                    (int)((displayWidth/star_dimen)), // width
                    (int)(displayWidth/star_dimen))); // height
            // Positions step in 60 px and 70 px units from an eighth of the width and a tenth of
            // the height.
            confetti[i].setX((displayWidth/8f) + (random.nextInt(10)*60));
            confetti[i].setY((displayHeight/10f) + (random.nextInt(10)*70));
            star_layout.addView(confetti[i]);

            ScaleAnimation scal= new ScaleAnimation(0.2f,3.5f,0.2f,3.5f,1,0.5f,1,0.5f);
            scal.setDuration(3500);
            scal.setStartOffset(1100-(i*10));
            scal.setRepeatCount(2);
            scal.setInterpolator(new LinearInterpolator());
            scal.setFillAfter(true);
            confetti[i].setAnimation(scal);
        }
    }
    /**
     * Ends a lost round: it stops all falls, sets the stop and loss flags, takes one stored life
     * if any remain and shows the loss dialog. ovni_reset reaches it when the medoc run out, and
     * Random_Animation when Egg_Max hits 0.
     */
    public void Game_Over(){
        for (int i = 0; i < danger_number; i++) {
            Drop_egg_danger[i].cancel();
        }
        for (int i = 0; i < drop_number; i++) {
            move_shell_Y[i].cancel();
        }
        mp_game_over.start();
        stop_ok = true;
        Game_Over = true;
        First_stage_7 = false;

        // Game_Over was just set true, so only the life count decides; at 0 lives nothing is
        // written.
        if (Life_Number > 0 && Game_Over == true){
            Life_Number = Life_Number - 1;
            SharedPreferences pref = getApplicationContext().getSharedPreferences("Game_One", MODE_PRIVATE);
            edt = pref.edit();
            edt.putInt("Life_Number", Life_Number).apply();
        }

        // The dialog is built after the decrement, so its heart shows the new count.
        new NewDialog().newdialog(stage_7.this);
        Ovni_Person.setBackgroundResource(R.drawable.ovni_person_over);
    }
    /**
     * Measures the real display and sizes and places the views from it: it scatters 35 background
     * stars, computes cannon and lane positions and starts the idle rocking. It also finds
     * shell_view, canon_view, the splash views and Medoc_View, so it must run before anything
     * reads them.
     */
    public void size_view(){
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        // getRealSize includes the system bars, so the fractions below are of the full panel.
        display.getRealSize(size);
        displayWidth = size.x;
        displayHeight= size.y;
        DisplayMetrics DM = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(DM);
        double screenWidth = DM.widthPixels / DM.xdpi;

        ImageView [] star = new ImageView[35];
        int[] star_ID = new int[3];
        star_ID[0]=R.drawable.star_1;
        star_ID[1]=R.drawable.star_2;
        star_ID[2]=R.drawable.star_3;
        for (int i = 0; i < 35; i++) {
            float star_dimen= 25 + random.nextInt(30);
            star[i] = new ImageView(this);

            star[i].setBackgroundResource(star_ID[random.nextInt(3)]);
            star[i].setLayoutParams(new RelativeLayout.LayoutParams(
                    (int)((displayWidth/star_dimen)), // width
                    (int)(displayWidth/star_dimen))); // height
            // Stars land between 10 and 99 percent of the width and between 10 and 89 percent of
            // the height.
            star[i].setX(displayWidth*(0.1f +((float) 0.01f * random.nextInt(90))));
            star[i].setY(displayHeight*( 0.1f + ((float) 0.01f * random.nextInt(80))));
            star_layout.addView(star[i]);
        }
        // Cannon and lane positions as fractions of width; on a 1080 px screen the lanes start at
        // about 157, 367, 589 and 794 px.
        X_Position_canon[0]=displayWidth*0.08f;
        X_Position_canon[1]=displayWidth*0.27f;
        X_Position_canon[2]=displayWidth*0.465f;
        X_Position_canon[3]=displayWidth*0.655f;

        X_Position_shell[0]=displayWidth*0.145f;
        X_Position_shell[1]=displayWidth*0.34f;
        X_Position_shell[2]=displayWidth*0.545f;
        X_Position_shell[3]=displayWidth*0.735f;

        Text_health.setTextSize((float)screenWidth * 8f);
        Text_health.setText(Integer.toString(Life_Number));
        Text_Hearth_Time.setTextSize((float)screenWidth * 5f);
        Text_Hearth_Time.setVisibility(View.INVISIBLE);

        //for image position up
        ViewGroup.MarginLayoutParams Margin_move = (ViewGroup.MarginLayoutParams)image_move.getLayoutParams();
        // Catcher bottom margin of 20.3 percent of the height; the catch windows follow wherever
        // this places it.
        Margin_move.setMargins(Margin_move.leftMargin,Margin_move.topMargin,Margin_move.rightMargin, (int)(displayHeight*0.203f));

        ViewGroup.MarginLayoutParams Margin_Text_Egg_Max = (ViewGroup.MarginLayoutParams)Text_Egg_Max.getLayoutParams();
        Margin_Text_Egg_Max.setMargins(Margin_Text_Egg_Max.leftMargin,(int)(displayHeight*0.01f),Margin_Text_Egg_Max.rightMargin,Margin_Text_Egg_Max.bottomMargin);

        ViewGroup.MarginLayoutParams Margin_image_ovni_bottom = (ViewGroup.MarginLayoutParams) image_ovni_bottom.getLayoutParams();
        Margin_image_ovni_bottom.setMargins(Margin_image_ovni_bottom.leftMargin,Margin_image_ovni_bottom.topMargin, Margin_image_ovni_bottom.rightMargin, (int)(displayHeight*0.15f));

        ViewGroup.MarginLayoutParams Margin_image_ground = (ViewGroup.MarginLayoutParams)image_ground.getLayoutParams();
        Margin_image_ground.setMargins(Margin_image_ground.leftMargin,Margin_image_ground.topMargin,Margin_image_ground.rightMargin,(int)(displayHeight*0.06f));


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
        Ovni_Person.setX(displayWidth*0.15f);

        image_move_animation(Ovni_Person,-1,500,10,-10);
        image_move_animation(Image_Spring,-1,500,20,-20);
        image_move_animation(Text_Egg_score_max,-1,1500,20,-20);

        PlusOrMoinsOne.setY(-displayHeight*0.2f);

        for (int i = 0; i < danger_number; i++) {
            Display_Sized(Egg_Danger_View[i],(int)(displayWidth/9f),(int)(displayWidth/9f));
            Egg_Danger_View[i].setY(-displayHeight*0f);
            Egg_Danger_View[i].setVisibility(View.INVISIBLE);
        }
        // Three medoc icons, matching the starting Medoc_Number.
        for (int i = 0; i < 3; i++) {
            Medoc_View[i]=findViewById(medoc_id[i]);
            Medoc_View[i].setBackgroundResource(R.drawable.medoc);
            Display_Sized(Medoc_View[i],(int)(displayWidth/8f),(int)(displayWidth/32f));
        }

        for (int i = 0; i < drop_number; i++) {
            shell_view[i]=findViewById(barre_id[i]);
            Display_Sized(shell_view[i],(int)(displayWidth/9f),(int)(displayWidth/9f));
            shell_view[i].setY(-displayHeight*0f);
        }
        // The shell and hazard splashes are placed at X_Position_shell by lane index, which is how
        // later code addresses them by a drop's lane.
        for (int i = 0; i < 4; i++) {
            canon_view[i]=findViewById(canon_id[i]);
            Display_Sized(canon_view[i],(int) (displayWidth/4f),(int) (displayWidth/6f));
            canon_view[i].setX(X_Position_canon[i]);

            omelette_view[i] = findViewById(omelette_id[i]);
            Display_Sized(omelette_view[i],(int) (displayWidth/8f),(int) (displayWidth/8f));
            omelette_view[i].setX(X_Position_shell[i]);
            omelette_view[i].setY(displayHeight*-0.115f);

            omelette_danger_view[i] = findViewById(omelette_danger_id[i]);
            Display_Sized(omelette_danger_view[i],(int) (displayWidth/8f),(int) (displayWidth/8f));
            omelette_danger_view[i].setX(X_Position_shell[i]);
            omelette_danger_view[i].setY(displayHeight*-0.115f);
            omelette_danger_view[i].setBackgroundResource(R.drawable.omelette_blue);
        }
    }
    /**
     * Sets a view's layout width and height in pixels by editing its current layout params.
     */
    public void  Display_Sized (View view, int Width, int Height){
        view.getLayoutParams().width = Width;
        view.getLayoutParams().height = Height;
    }
    /**
     * Turns horizontal flings on the root layout into one-lane moves of the catcher, its rider and
     * its base. A swipe from an edge lane toward the edge plays no sound and replays the move to
     * the same lane.
     */
    public class OnSwipeTouchListener implements View.OnTouchListener {

        private final GestureDetector gestureDetector;

        public OnSwipeTouchListener (Context context) {
            gestureDetector = new GestureDetector(context, new GestureListener());
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return gestureDetector.onTouchEvent(event);
        }

        public void onSwipeLeft() {

            if (click_move > 0 ) {
                click_move = click_move - 1;
                mp_move_x.start();
            }
            move_Image_X(image_move);
            move_Image_X(Ovni_Person);
            move_Image_X(image_ovni_bottom);
        }
        public void onSwipeRight() {

            if (click_move < 3 ) {
                click_move = click_move + 1;
                mp_move_x.start();
            }
            move_Image_X(image_move);
            move_Image_X(Ovni_Person);
            move_Image_X(image_ovni_bottom);
        }

        private final class GestureListener extends GestureDetector.SimpleOnGestureListener {

            private static final int SWIPE_DISTANCE_THRESHOLD = 100;
            private static final int SWIPE_VELOCITY_THRESHOLD = 100;

            /**
             * Returning true on down is what lets the detector go on to report the fling.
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
                // A fling counts only when it is mostly horizontal, longer than 100 px and faster
                // than 100 px per second; for example, 150 px across and 40 px down at 300 px/s
                // moves one lane right.
                if (Math.abs(distanceX) > Math.abs(distanceY) && Math.abs(distanceX) > SWIPE_DISTANCE_THRESHOLD && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
                    if (distanceX > 0)
                        onSwipeRight();
                    else
                        onSwipeLeft();
                    result = true;
                }
                return result ;
            }
        }
    }
    /**
     * Shows the countdown and starts it at 3 min 29 s; second then ticks it once a second.
     */
    public void  life_number_reset(TextView textView){
        textView.setVisibility(View.VISIBLE);
        seconds = 29;
        munites = 3 ;

        if (Life_Number < 5){
            Timer_60();
        }
    }
    /**
     * Schedules one tick a second ahead, only while lives are below five; each tick schedules the
     * next.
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
     * One countdown tick: seconds fall to 0, then a minute is taken and seconds reset to 59; at
     * 0:0 a life is added and the count restarts from 1:59. From 3:29, the first life comes after
     * about 206 ticks and each later one after about 118. When lives reach five, the next tick
     * hides the timer, schedules nothing and lets Random_Animation start a fresh countdown later.
     */
    public void second(){
        TextView Text_Hearth_Time = findViewById(R.id.text_hearth_time);
        TextView Text_Hearth = findViewById(R.id.text_hearth);

        if ( Life_Number < 5){
            if (seconds > 0){
                seconds--;
                Timer_60();
                Text_Hearth_Time.setText( Integer.toString(munites)+ " : " + Integer.toString(seconds));
            }
            if (munites != 0 && seconds == 0){
                munites--;
                seconds=59;
            }
            if (munites == 0 && seconds==0 ){
                Life_Reset_Ok = true;
                munites = 1;
                seconds=59;
            }
        }
        if (Life_Number == 5){
            Text_Hearth_Time.setVisibility(View.INVISIBLE);
            Life_All_Reset_Ok = false;
        }
        // The earned life is stored at once and shown in the lives label.
        if (Life_Reset_Ok == true){
            Life_Number = Life_Number + 1;
            edt.putInt("Life_Number", Life_Number);
            edt.apply();
            Text_Hearth.setText(Integer.toString(Life_Number));
            Life_Reset_Ok = false;
        }
    }
    /**
     * Builds the stage dialog for one of three states read from Game_Over and Game_won. Before the
     * round it shows the drop count and target with Start; after a loss it shows a heart that
     * breaks after 3.2 s, with Restart; after a win it shows a rocking egg, with Start leading to
     * MainActivity. Exit and cancelling both store lives and return to MainActivity.
     */
    public class NewDialog{
        private Context context;
        public void newdialog(Context context){
            this.context=context;
            final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
            DisplayMetrics DM = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(DM);
            double screenWidth = DM.widthPixels / DM.xdpi;

            alertDialog.setContentView(R.layout.alertdialog_7);
            LayoutInflater inflater = getLayoutInflater();
            View dialogView = inflater.inflate(R.layout.alertdialog_7, null);
            Button Dialog_Start,Dialog_ReStart,Dialog_Exit;
            ImageView Dialog_Min,Dialog_Max,Dialog_Separat,Dialog_Stage;
            TextView Text_Dialog_Min, Text_Dialog_Max,Text_Dialog_Hearth;
            RelativeLayout relative_dialog_7;

            Dialog_Start = dialogView.findViewById(R.id.dialog_start);
            Dialog_ReStart = dialogView.findViewById(R.id.dialog_restart);
            Dialog_Exit = dialogView.findViewById(R.id.dialog_exit);
            Dialog_Min = dialogView.findViewById(R.id.dialog_score_min);
            Dialog_Max = dialogView.findViewById(R.id.dialog_score_max);
            Dialog_Separat = dialogView.findViewById(R.id.dialog_separation);
            Dialog_Stage = dialogView.findViewById(R.id.dialog_stage);

            Text_Dialog_Min = dialogView.findViewById(R.id.text_score_min);
            Text_Dialog_Max = dialogView.findViewById(R.id.text_score_max);
            Text_Dialog_Hearth = dialogView.findViewById(R.id.dialog_hearth);
            relative_dialog_7=dialogView.findViewById(R.id.layout_dialog_7);

            //main button with size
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

            //text
            Text_Dialog_Min.setTextSize((float)screenWidth * 10f);
            Text_Dialog_Max.setTextSize((float)screenWidth * 10f);

            if (Game_Over == false && Game_won == false){
                // Egg_Max is 61 here, so 60 is shown, the drops that run before Egg_Max reaches 0
                // and ends the round.
                Text_Dialog_Max.setText(Integer.toString(Egg_Max-1));
                Text_Dialog_Min.setText(Integer.toString(Egg_Min));
                relative_dialog_7.setBackgroundResource(R.drawable.alrt_dial_7_back);   //change background
                Dialog_Separat.setBackgroundResource(R.drawable.separation);

            }
            if (Game_Over == true && Game_won == false){
                Text_Dialog_Max.setVisibility(View.INVISIBLE);
                Text_Dialog_Min.setVisibility(View.INVISIBLE);
                Dialog_Max.setVisibility(View.INVISIBLE);
                Dialog_Min.setVisibility(View.INVISIBLE);
                Dialog_Separat.getLayoutParams().width = (int)(displayWidth*0.25f);
                Dialog_Separat.getLayoutParams().height = (int)(displayWidth*0.25f);

                relative_dialog_7.setBackgroundResource(R.drawable.alrt_diag_1_over);
                Dialog_Separat.setBackgroundResource(R.drawable.hearth);
                // The heart pulses three times (repeat 2) at 800 ms each after a 200 ms delay,
                // which is done by 2600 ms, before the break step at 3200 ms.
                image_zoom(Dialog_Separat,1.05f,1.01f,200,2,800,false);

                handler_dialog_1.postDelayed(myRunnable_Dialog_1 = new Runnable() {
                    @Override
                    public void run() {
                        if ( Game_Over == true && Game_won == false) {
                            mp_brocken.start();
                            Dialog_Separat.clearAnimation();
                            image_zoom(Dialog_Separat,1.1f,1.01f,20,0,1000,true);
                            Dialog_Separat.setBackgroundResource(R.drawable.hearth_brocken);
                        }
                    }
                }, 3200);
            }
            if (Game_Over == false && Game_won == true){

                mp_cheer.start();
                Text_Dialog_Max.setVisibility(View.INVISIBLE);
                Text_Dialog_Min.setVisibility(View.INVISIBLE);
                relative_dialog_7.setBackgroundResource(R.drawable.alrt_dial_1_won);
                Dialog_Separat.setBackgroundResource(R.drawable.egg_won);
                image_move_animation(Dialog_Separat,-1,200,-2,10);

                Dialog_Separat.getLayoutParams().width = (int)(displayWidth/2f);
                Dialog_Separat.getLayoutParams().height = (int)(displayWidth/2f);

                Dialog_Max.setVisibility(View.INVISIBLE);
                Dialog_Min.setVisibility(View.INVISIBLE);
            }

            //hearth number
            Text_Dialog_Hearth.setTextSize((float)screenWidth * 10f);
            Text_Dialog_Hearth.getLayoutParams().width = (int)(displayWidth/8f);
            Text_Dialog_Hearth.getLayoutParams().height = (int)(displayWidth/8f);

            Text_Dialog_Hearth.setText(Integer.toString(Life_Number));

            alertDialog.getWindow().setLayout((int)(displayWidth*0.82f), (int)(displayHeight*0.42f));

            // Cancelling the dialog, as with back or an outside touch, leaves the stage the same
            // way Exit does.
            alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    Intent intent=new Intent(stage_7.this,MainActivity.class);
                    finish();
                    edt.putInt("Life_Number", Life_Number);
                    edt.apply();
                    startActivity(intent);
                    dialog.dismiss();
                }
            });
            if (Game_Over == false && Game_won ==false){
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
            if (Game_Over == true && Game_won == false){
                Dialog_Start.setVisibility(View.INVISIBLE);
                Dialog_ReStart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Restart relaunches this activity, which reads lives back from
                        // preferences; Game_Over has already stored the lost life.
                        Intent intent=new Intent(stage_7.this, stage_7.class);
                        finish();
                        startActivity(intent);
                        alertDialog.dismiss();
                    }
                });
            }
            if (Game_Over == false && Game_won == true){
                Dialog_ReStart.setVisibility(View.INVISIBLE);
                Dialog_Start.setVisibility(View.VISIBLE);
                Dialog_Start.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent=new Intent(stage_7.this,MainActivity.class);
                        finish();
                        startActivity(intent);
                        alertDialog.dismiss();
                    }
                });
            }

            Dialog_Exit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(stage_7.this,MainActivity.class);
                    finish();
                    edt.putInt("Life_Number", Life_Number);
                    edt.apply();
                    startActivity(intent);
                    alertDialog.dismiss();
                }
            });


            // setView supplies the inflated layout whose buttons were wired above.
            alertDialog.setView(dialogView);
            alertDialog.show();
        }
    }
    /**
     * Back during play stores the life count and returns to MainActivity, finishing this stage.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent=new Intent(stage_7.this,MainActivity.class);
        edt.putInt("Life_Number", Life_Number);
        edt.apply();
        finish();
        startActivity(intent);
    }
    @Override
    public void onPause(){
        // Removes the pending heart-break step so it cannot play after the stage is left.
        handler_dialog_1.removeCallbacks(myRunnable_Dialog_1);
        super.onPause();
        // Blocks every pending callback and listener from acting until onResume.
        stop_ok = true;
        // Score is reset, so a round resumed later counts catches from zero again.
        Score=0;
        // Null until the Start button has built the animators.
        if (move_shell_Y[0] != null){
            move_shell_Y[0].pause();
        }
        for (int i = 0; i < danger_number; i++) {
            if (Drop_egg_danger[i] != null){
                Drop_egg_danger[i].pause();
            }
        }
        // The music created in onResume is stopped and released here on every pause.
        if(mp_back_1 != null){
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
        // Each sound created in onCreate is released here; mp_back_1 is handled in onPause.
        if(mp_move_x != null){
            mp_move_x.stop();
            mp_move_x.release();
        }
        if(mp_drop_shell != null){
            mp_drop_shell.stop();
            mp_drop_shell.release();
        }
        if(mp_coin != null){
            mp_coin.stop();
            mp_coin.release();
        }
        if(mp_omelette !=null){
            mp_omelette.stop();
            mp_omelette.release();
        }
        if(mp_blump !=null){
            mp_blump.stop();
            mp_blump.release();
        }
        if(mp_stars != null){
            mp_stars.stop();
            mp_stars.release();
        }
        if(mp_game_over != null){
            mp_game_over.release();
        }
        if(mp_cheer != null){
            mp_cheer.stop();
            mp_cheer.release();
        }
        if(mp_brocken != null){
            mp_brocken.stop();
            mp_brocken.release();
        }
        if(mp_blop != null){
            mp_blop.stop();
            mp_blop.release();
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Background music is created on every resume and released in onPause.
        mp_back_1 = MediaPlayer.create(getApplicationContext(), R.raw.music_back_1);
        mp_back_1.setLooping(true);
        mp_back_1.setVolume(0.2f, 0.2f);
        mp_back_1.start();

        // A round that a pause held goes on where it stood; a won or lost one stays stopped.
        if (Game_Over == false && Game_won == false) {
            stop_ok = false;
            // Null-checked because onResume also runs before Start has created the animators.
            if (move_shell_Y[0] != null){
                move_shell_Y[0].resume();
            }
            for (int i = 0; i < danger_number; i++) {
                if (Drop_egg_danger[i] != null){
                    Drop_egg_danger[i].resume();
                }
            }
        }
    }
    @Override
    public void onStop(){
        super.onStop();
    }
    /**
     * Runs after onStart when the activity is recreated, replacing the life count onCreate read
     * from preferences with the saved one.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        Life_Number=savedInstanceState.getInt("Life_Number");
    }
    /**
     * Saves the life count so a recreated activity gets it back.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt("Life_Number", Life_Number);
        super.onSaveInstanceState(outState);
    }
}
