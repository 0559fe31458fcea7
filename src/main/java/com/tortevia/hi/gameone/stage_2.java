/*
 * Runs the second stage of an egg-catching game in a single activity. Eggs drop down one of four
 * lanes, the player swipes a catcher between the lanes, and up to four danger eggs fall alongside.
 * Each egg's ObjectAnimator drives an update listener that tests the egg's height and lane against
 * the catcher, then scores it or breaks it. When the egg nears the bottom, the listener calls
 * Random_Animation to pick the next lane and drop again, so the round is a chain of animator
 * callbacks rather than a loop. Shared fields carry state between callbacks: stop_ok halts the
 * chain, Egg_Max counts eggs left, Score counts catches, Medoc_Number counts hits left, and
 * Life_Number holds the lives saved in the "Game_One" preferences. onCreate sizes the views and
 * shows the start dialog, whose Start button begins the round; a win at 50 catches or a loss ends
 * in the same dialog with other buttons.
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
 * All stage state lives in fields because the animator listeners, handler runnables and dialog
 * callbacks run later on the main thread and read and write the same values.
 */
public class stage_2 extends AppCompatActivity {

    /**
     * Static editor for the "Game_One" preferences, set in onCreate and again in Game_Over; every
     * Life_Number and stage_won write goes through it and is followed by apply().
     */
    private   static SharedPreferences.Editor edt;

    /**
     * displayHeight comes from the real screen size in size_view. progress_danger holds each
     * danger's current translationY from its animator, and danger_Y adds the catch offset to it
     * for the hit tests.
     */
    private float   displayHeight; private float[] progress_danger =new float[danger_number]; private float[] danger_Y      =new float[danger_number];
    /**
     * displayWidth scales almost every view. progress_egg and shell_Y are the egg counterparts of
     * progress_danger and danger_Y.
     */
    private float   displayWidth; private float[]progress_egg      =new float[drop_number]; private float[] shell_Y       =new float[drop_number];
    /**
     * Left x of the four lanes: X_Position_canon for the cannons, X_Position_shell for eggs,
     * dangers and splashes; both are filled in size_view.
     */
    private  float[] X_Position_canon =new float[4]; private float[] X_Position_shell=new float[4];

    /**
     * Medoc_View shows the five remaining hits. Only the first danger_number ids of
     * image_egg_danger_id are looked up into Egg_Danger_View.
     */
    private ImageView[] Medoc_View = new ImageView[5]; private ImageView[] Egg_Danger_View = new ImageView[danger_number];
    private ImageView[]     canon_view = new ImageView[4]; private ImageView[]      shell_view = new ImageView[4];
    /**
     * Per lane, the splash shown when an egg (omelette_view) or a danger (omelette_danger_view)
     * reaches the omelette band.
     */
    private ImageView[]   omelette_view = new ImageView[4]; private ImageView[] omelette_danger_view = new ImageView[4];

    private TextView Text_Egg_Max, Text_health, Text_Hearth_Time, Text_Egg_score_max;

    /**
     * One drop animator per egg and per danger, created in objectAnimator_value. The same
     * instances are restarted for every later drop, which is why their update listeners are
     * attached just once.
     */
    private ObjectAnimator[] move_shell_Y=new ObjectAnimator[drop_number];private ObjectAnimator[] Drop_egg_danger=new ObjectAnimator[danger_number];
    /**
     * Fade for a danger's splash, rebuilt each time a danger lands in the omelette band.
     */
    private Animation[] fadeOut_danger = new Animation[danger_number];private AnimationSet[] anim_fadout_danger = new AnimationSet[danger_number];
    private ImageView   PlusOrMoinsOne, Egg_Score, image_move,Image_Spring, image_ovni_bottom,Ovni_Person,image_ground;
    private ImageView   Egg_Score_Vierge;
    private RelativeLayout relativeLayout, star_layout, Relative_Score;
    private ObjectAnimator image_move_x;

    /**
     * move_shell_DeltaY is the egg drop distance, and dangers fall 1.10 times it.
     * image_move_x_DeltaX is the catcher's translationX for the chosen lane.
     */
    private float move_shell_DeltaY, image_move_x_DeltaX;
    /**
     * myRunnable_Dialog_1 is kept so onPause can remove the broken-heart step; myRunnable_4 holds
     * the last face reset posted by ovni_reset.
     */
    Runnable myRunnable_4; Runnable myRunnable_Dialog_1;private MediaPlayer mp_move_x;
    /**
     * mp_back_1 is created in onResume and released in onPause; the other players here are created
     * in onCreate and released in onDestroy.
     */
    private MediaPlayer mp_back_1, mp_drop_shell, mp_omelette, mp_blump, mp_game_over, mp_stars,mp_cheer, mp_coin,mp_blop,mp_brocken;
    /**
     * Per-drop guards so each event happens once per fall: score_*_ok allows one catch and
     * omelette_*_ok one splash. drop_shell and Drop_Danger set them back to true.
     */
    private boolean[] score_danger_ok = new boolean[danger_number];private boolean[] omelette_ok = new boolean[danger_number];
    /**
     * Results of the latest hit test per danger: inside the catch band, in the catcher's lane,
     * inside the omelette band.
     */
    private boolean[] omelette_danger_ok = new boolean[danger_number]; private boolean[] height_danger_ok = new boolean[danger_number]; private boolean[] width_danger_ok = new boolean[danger_number];private boolean[]  height_danger_omlette = new boolean[danger_number];
    /**
     * The same three hit-test results plus the catch guard, for each egg.
     */
    private boolean[] height_shell_ok = new boolean[drop_number]; private boolean[] width_shell_ok = new boolean[drop_number]; private boolean[] score_shell_ok = new boolean[drop_number]; private boolean[]  height_shell_omlette = new boolean[drop_number];
    /**
     * first_listner lets Random_Animation attach the update listeners once. stop_ok halts drops
     * and restarts, and Game_won and Game_Over pick the dialog layout. Life_All_Reset_Ok keeps a
     * second life countdown from starting, and egg_danger_view_bool picks the next blink frame.
     */
    private boolean first_listner=true, stop_ok=false ,First_stage_2=true, Game_won=false, Game_Over=false, Life_Reset_Ok=false,Life_All_Reset_Ok=false, egg_danger_view_bool =true;

    /**
     * stage_won is loaded from preferences and raised to 3 on a win. Egg_Max counts eggs still to
     * drop, Egg_Min is the catch target, and X_Image_Move is the catcher's lane from 0 to 3.
     */
    private int  stage_won,Score,Egg_Min,  Egg_Max,  X_Image_Move;
    /**
     * seconds and munites hold the life countdown. barre_number steps through a position list, and
     * rando picks which list is used.
     */
    private  int seconds, munites,Life_Number; static final int drop_number=1, danger_number=4; private int barre_number=-1,rando=0;

    /**
     * Six egg skins; drop_shell picks one at random for each drop.
     */
    private int[] egg_color_id= {R.drawable.egg_s2_01,R.drawable.egg_s2_02,R.drawable.egg_s2_03,R.drawable.egg_s2_04, R.drawable.egg_s2_05, R.drawable.egg_s2_06};
    /**
     * barre_id holds the single egg view's id; the canon and omelette ids are resolved per lane in
     * size_view.
     */
    private int[] canon_id={R.id.canon_1, R.id.canon_2,R.id.canon_3,R.id.canon_4}, barre_id={R.id.barre_1},omelette_id={R.id.barre_1_1,R.id.barre_2_1,R.id.barre_3_1,R.id.barre_4_1};
    private int[] omelette_danger_id={R.id.barre_1_2,R.id.barre_2_2,R.id.barre_3_2,R.id.barre_4_2},image_egg_danger_id={R.id.image_egg_danger_1,R.id.image_egg_danger_2,R.id.image_egg_danger_3,R.id.image_egg_danger_4,R.id.image_egg_danger_5,R.id.image_egg_danger_6};

    private int[] medoc_id={R.id.image_medoc_1,R.id.image_medoc_2,R.id.image_medoc_3,R.id.image_medoc_4,R.id.image_medoc_5};

    /**
     * Each rando_danger_list_k leaves out lane k in its first three entries and ends with k. So
     * for an egg in lane k, dangers 0 to 2 take the three other lanes and danger 3 falls in the
     * egg's own lane. Each position_list is an ordering of all four lanes.
     */
    private int[] rando_danger_list_0={2,1,3,0},rando_danger_list_1={2,0,3,1},rando_danger_list_2={0,1,3,2},rando_danger_list_3={2,1,0,3},
                    position_list_1={0,2,1,3},position_list_2={1,0,3,2},position_list_3={2,3,1,0},position_list_4={3,2,0,1};

    /**
     * rando_danger gives each danger a lane derived from the current egg lane.
     * rando_danger_preview keeps the lane a falling danger was launched in, so later changes to
     * rando_danger do not move its hit test. Drop_Position_Int is the lane of each egg.
     */
    private int[] rando_danger=new int[danger_number],rando_danger_preview=new int[danger_number], Delay_move_shell_y =new int[danger_number], Drop_Position_Int=new int[danger_number];
    /**
     * Time_move_shell_y is the drop duration in ms and also scales the catcher move and the danger
     * blink. click_move is the target lane, starting at 2, and Medoc_Number is the hits left
     * before Game_Over.
     */
    private int Time_move_shell_y=0, click_move=2, Medoc_Number=5;
    /**
     * random_color chooses egg skins; random chooses position lists and star placement.
     */
    private SecureRandom random_color = new SecureRandom(), random = new SecureRandom();

    /**
     * handler_4 posts face resets and the win dialog, handler_01 the life countdown ticks, and
     * handler_dialog_1 the broken-heart step. onDestroy clears the first two, and onPause removes
     * the third's runnable.
     */
    final Handler handler_4 = new Handler(); final Handler handler_01 = new Handler(); final Handler handler_dialog_1 = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When no Life_Number is saved, the field's default of 0 is read and
        // written back.
        SharedPreferences pref = getApplicationContext().getSharedPreferences("Game_One", MODE_PRIVATE);
        edt=pref.edit();
        // stage_won falls back to its field default of 0 when nothing is stored.
        stage_won = pref.getInt("stage_won", stage_won);
        Life_Number= pref.getInt("Life_Number", Life_Number);
        edt.putInt("Life_Number", Life_Number);
        edt.apply();

        setContentView(R.layout.activity_stage_2);
        getSupportActionBar().hide();

        // Initializes the Mobile Ads SDK and loads a banner into the layout's adView.
        AdView mAdView;MobileAds.initialize(this,
                "ca-app-pub-0000000000000000~0000000000");
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Screen width in inches, pixels over horizontal dpi. Text sizes below are multiples of
        // it; a 2.5 inch wide screen gives text size 10 at the factor 4.
        float xInches= metrics.widthPixels/metrics.xdpi;
        // Egg_Max of 91 is the egg supply and Egg_Min of 50 the catches needed to win. Egg_Score
        // reaches full opacity exactly at 50, since its alpha grows by 0.02 per catch.
        Score=0; Egg_Max=91; Egg_Min=50;
        for (int i=0;i<drop_number;i++)
        {omelette_ok[i]=true;}
        // The danger views are resolved here so size_view can size and hide them.
        for (int i=0;i<danger_number;i++)
        {score_danger_ok[i]=true; omelette_danger_ok[i]=true;Egg_Danger_View[i]=findViewById(image_egg_danger_id[i]);}

        relativeLayout=findViewById(R.id.relative_2); star_layout=findViewById(R.id.relative_star);Relative_Score=findViewById(R.id.relative_score);
        image_move=findViewById(R.id.image_one); image_ovni_bottom=findViewById(R.id.image_two); image_ground=findViewById(R.id.ground);Ovni_Person=findViewById(R.id.ovni_person);
        PlusOrMoinsOne =findViewById(R.id.plusormoinsone); Egg_Score=findViewById(R.id.image_egg_score); Egg_Score_Vierge=findViewById(R.id.Egg_score_vierge);
        Image_Spring=findViewById(R.id.image_spring); Text_health=findViewById(R.id.text_hearth); Text_Hearth_Time=findViewById(R.id.text_hearth_time);
        // Swipes anywhere on the root layout move the catcher, through OnSwipeTouchListener.
        Text_Egg_Max=findViewById(R.id.text_egg_max);Text_Egg_score_max=findViewById(R.id.Egg_score_max); relativeLayout.setOnTouchListener(new OnSwipeTouchListener(this));

        mp_cheer=MediaPlayer.create(getApplicationContext(),R.raw.cheer); mp_brocken=MediaPlayer.create(getApplicationContext(),R.raw.brocken);
        mp_game_over  = MediaPlayer.create(getApplicationContext(),R.raw.game_over); mp_stars=MediaPlayer.create(getApplicationContext(),R.raw.star_sound);
        mp_blump =MediaPlayer.create(getApplicationContext(),R.raw.blump_2); mp_omelette=MediaPlayer.create(getApplicationContext(),R.raw.drop); mp_omelette.setVolume(0.5f,0.5f);
        mp_coin=MediaPlayer.create(getApplicationContext(),R.raw.coin_1); mp_coin.setVolume(0.5f,0.5f); mp_blop=MediaPlayer.create(getApplicationContext(),R.raw.blop);
        // mp_move_x plays at 0.5 on the left channel and 0.05 on the right.
        mp_drop_shell=MediaPlayer.create(getApplicationContext(),R.raw.drop_shell);mp_drop_shell.setVolume(1.95f,1.95f);  mp_move_x=MediaPlayer.create(getApplicationContext(),R.raw.move_x);mp_move_x.setVolume(0.5f, 0.05f);

        Text_Egg_Max.setTextSize((xInches)*4); Text_Egg_score_max.setTextSize((xInches)*4);
        // size_view must run before the next lines. It sets displayWidth, displayHeight and the
        // catcher's width, which both the drop distance and the lane offsets read.
        size_view();
        // The drop distance is the screen height less the egg view's height as reported at this
        // point.
        move_shell_DeltaY=(displayHeight-shell_view[0].getHeight());image_move_x_DeltaX = (displayWidth/2)-(image_move.getLayoutParams().width);

        // Puts the catcher and its two overlays in lane 2, click_move's start value; with
        // Time_move_shell_y still 0, the move has zero duration.
        move_Image_X(image_move); move_Image_X(Ovni_Person); move_Image_X(image_ovni_bottom);

        //----- Dialog pour le début du stage
         if (First_stage_2){new NewDialog().newdialog(this);}
        // First_stage_2 starts true in every new instance, so onCreate shows the dialog, and its
        // Start button calls canon_animation and objectAnimator_value.
        if (!First_stage_2){canon_animation(); objectAnimator_value();}

    }

    /**
     * Builds the drop animators and starts the round. It needs move_shell_DeltaY from onCreate and
     * is called from the start dialog's Start button.
     */
    public void objectAnimator_value(){
        for (int i = 0; i < danger_number; i++) {

            // Dangers fall 1.10 times the egg drop distance.
            Drop_egg_danger[i] = ObjectAnimator.ofFloat( Egg_Danger_View [i], "translationY", move_shell_DeltaY*1.10f);
        }//  definition du dropage du danger
        for (int i = 0; i < drop_number; i++) {
            move_shell_Y[i] = ObjectAnimator.ofFloat(shell_view[i], "translationY", move_shell_DeltaY);
        }// définition du dropage des oeufs
        // Only the first call sets 4000 ms, since Random_Animation never lowers the time below
        // 3100.
        if (Time_move_shell_y<2000){Time_move_shell_y=4000;}// définition du temps des écuelles au départ
        // Integer division: 4000 / 2000 gives a 2 ms start delay for egg 0.
        Delay_move_shell_y[0]= Time_move_shell_y/2000;// définition du delais
        // Starts the danger blink and the first egg drop; the update listeners are attached inside
        // Random_Animation after that drop starts.
        Egg_Danger_View_Anim();
        Random_Animation(0);}//    random animation pour l'initialisation

    /**
     * Runs at the start of the round and each time the egg reaches the bottom. It shortens the
     * drop, picks the next lane, restarts the egg, and launches dangers as Egg_Max passes set
     * values.
     */
    public void Random_Animation(final int Random_ID) {
        //permet de set le temps avant le reset de vie supplémentaire
        if (Life_Number < 5 && Life_All_Reset_Ok == false) {
            // Life_All_Reset_Ok keeps this from starting a new countdown on every drop; second()
            // clears it when lives reach five.
            life_number_reset(Text_Hearth_Time);
            Life_All_Reset_Ok = true;
        }
        //permet de changer le temps du dropage des oeufs
        if (Time_move_shell_y > 3100) {
            // Drops shorten by 25 ms per call, from 4000 down to a floor of 3100, reached after 36
            // calls (900 / 25).
            Time_move_shell_y = Time_move_shell_y - 25;
        }
        //permet de stopper les Object Animator.
        move_shell_Y[0].cancel();move_shell_Y[0].removeAllListeners();
        if (!stop_ok) {
            //rando choisit la liste de positions
            rando = random.nextInt(danger_number);
            //barre_number parcourt les positions de 0 à 3
            if (barre_number==danger_number-1){barre_number=-1;} barre_number=barre_number+1;
             // barre_number cycles 0, 1, 2, 3, 0 while the list changes at random. For example,
             // rando 2 with barre_number 1 selects position_list_3[1], which is lane 3.
             for (int i=0; i<drop_number; i++){
                 //selon le random, quelle liste de position va etre set.
                 switch (rando){case 0: Drop_Position_Int[i]=position_list_1[barre_number];break;case 1: Drop_Position_Int[i]=position_list_2[barre_number];break;
                                case 2: Drop_Position_Int[i]=position_list_3[barre_number];break;case 3: Drop_Position_Int[i]=position_list_4[barre_number];break;}}
              // For an egg in lane 3, rando_danger becomes {2, 1, 0, 3}.
              for (int i=0; i<danger_number; i++){
                //positions des dangers selon la position de l'oeuf
                switch (Drop_Position_Int[0]){case 0: rando_danger[i]=rando_danger_list_0[i];break;case 1: rando_danger[i]=rando_danger_list_1[i];break;
                    case 2: rando_danger[i]=rando_danger_list_2[i];break;case 3: rando_danger[i]=rando_danger_list_3[i];break;}}
                  // drop_shell lowers Egg_Max, so the checks below see the count after this drop.
                  // Starting from 91, the first danger starts on the 11th drop, when Egg_Max
                  // reaches 80.
                  if (Random_ID==0){drop_shell(0);}
            // The update listeners go on once, after the first drop has started; the same animator
            // instances are reused afterwards.
            if (first_listner){
                update_listner(0); Update_Danger_Anim(0); Update_Danger_Anim(1); Update_Danger_Anim(2);Update_Danger_Anim(3);first_listner=false;}

            // Each danger is started here once, at Egg_Max 80, 70, 50 and 40. After that it
            // restarts itself from its own listener through Random_Danger_Animation.
            if(Egg_Max==80){ Drop_Danger(0);Egg_Danger_View[0].setVisibility(View.VISIBLE);}
             if(Egg_Max==70){Egg_Danger_View[1].setVisibility(View.VISIBLE);Drop_Danger(1);}
            if(Egg_Max==50){ Drop_Danger(2);Egg_Danger_View[2].setVisibility(View.VISIBLE);}
            if(Egg_Max==40){ Drop_Danger(3);Egg_Danger_View[3].setVisibility(View.VISIBLE);}

            //permet de changer la couleur
            if (Egg_Max==35) {Text_Egg_score_max.setBackgroundResource(R.drawable.egg_score_max_red);
            }

            if (Egg_Max==10) {Text_Egg_score_max.setBackgroundResource(R.drawable.egg_score_max_black);}

            // The drop that takes Egg_Max to 0 ends the round as lost.
            if (Egg_Max==0) {Text_Egg_score_max.setText(" ");Text_Egg_score_max.setBackgroundResource(R.drawable.egg_score_max_brocken);Game_Over();}}
    }//  fin de random animation pour l'initialisation

    /**
     * Called by a danger's listener when that danger reaches the bottom. It recomputes the danger
     * lanes from the egg's current lane, so a restarted danger follows wherever the egg now is.
     */
    public void Random_Danger_Animation(final int Random_D_ID) {Egg_Danger_View[Random_D_ID].setVisibility(View.VISIBLE);
        if (!stop_ok) {

            for (int i=0; i<danger_number; i++) {

                switch (Drop_Position_Int[0]){
                    case 0: rando_danger[i]=rando_danger_list_0[i];break;
                    case 1: rando_danger[i]=rando_danger_list_1[i];break;
                    case 2: rando_danger[i]=rando_danger_list_2[i];break;
                    case 3: rando_danger[i]=rando_danger_list_3[i];break;}}
            Drop_Danger(Random_D_ID);}}

//------- Drop les oeufs, voir Random_Animation---------
    public void drop_shell(final int shell_id){

        //Creation d'un son pour le déballage
        mp_drop_shell.start();
        //restaure l'oeuf si il est caché
        shell_view[shell_id].setVisibility(View.VISIBLE);
        // couleur random de l'oeuf
        shell_view[shell_id].setBackgroundResource(egg_color_id[random_color.nextInt(6)]);

        //set le dropage selon la position random
        shell_view[shell_id].setX(X_Position_shell[Drop_Position_Int[shell_id]]);
        // For egg 0 the delay is just Delay_move_shell_y[0], because the term
        // Time_move_shell_y/4*shell_id is zero.
        move_shell_Y[shell_id].setStartDelay(Delay_move_shell_y[shell_id]+Time_move_shell_y/4*shell_id);
        //Change la durée si besoin

        move_shell_Y[shell_id].setDuration(Time_move_shell_y);

        //permet de drop la varaible de mouvement
        move_shell_Y[shell_id].start();
        // The egg is counted when its drop starts, not when it lands.
        Egg_Max=Egg_Max-1;

        // Re-arms the catch and the splash for this drop.
        omelette_ok[shell_id]=true;score_shell_ok[shell_id]=true;

    }



    /**
     * Starts one danger in the lane held in rando_danger. The lane is copied into
     * rando_danger_preview, which the hit test reads until the danger's next start.
     */
    public void Drop_Danger(final int shell_id) {
        omelette_danger_ok[shell_id]=true;score_danger_ok[shell_id]=true;
        // With Delay_Danger at 0, the danger starts at once and takes the full Time_move_shell_y.
        int Delay_Danger=0;
        rando_danger_preview[shell_id]=rando_danger[shell_id];
        // c'est ici que le drop danger se réalise selon le random obtenu avec rando_danger
        Egg_Danger_View[shell_id].setX(X_Position_shell[rando_danger_preview[shell_id]]);
        //permet de s'assurer que le danger est visible
        Egg_Danger_View[shell_id].setVisibility(View.VISIBLE);
        //set the time simple
        Drop_egg_danger[shell_id].setDuration(Time_move_shell_y-Delay_Danger);
        //set the time delay
        Drop_egg_danger[shell_id].setStartDelay(Delay_Danger);
        //-----start le drop animation danger---------------
        Drop_egg_danger[shell_id].start();
    }



    /**
     * Attaches the egg's hit test to its drop animator; it runs on every animation frame.
     */
    public void update_listner(final int shell_id){

        // Computed once, when the listener is attached, and reused for every later drop.
        final float catcher_offset=(shell_view[shell_id].getHeight()-image_move.getY()); //valeur du float pour le drop dans l'ovni

       move_shell_Y[shell_id].addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            public void onAnimationUpdate(ValueAnimator anim_egg) {//ca drop l'oeuf
                progress_egg[shell_id] = (Float) anim_egg.getAnimatedValue();
                // nouveau random quand l'oeuf arrive en bas
                if (progress_egg[shell_id] > 0.98f * displayHeight) {PlusOrMoinsOne.setVisibility(View.INVISIBLE);if (stop_ok==false) {Random_Animation(shell_id); progress_egg[shell_id] = 0;}}
                 //le shell y est l'endroit ou l'oeuf est chaque instant
                shell_Y[shell_id] = progress_egg[shell_id] + catcher_offset;
                // Catch band: the offset position must lie strictly between 40 and 100.
                height_shell_ok[shell_id] = shell_Y[shell_id] > 40 && shell_Y[shell_id] < 100;
                //vérifie la position de l'oeuf et du ovni
                width_shell_ok[shell_id] = X_Image_Move == Drop_Position_Int[shell_id];
                // The omelette band, 140 to 320, has higher values than the catch band, so a
                // falling egg reaches it only after passing the catcher.
                height_shell_omlette[shell_id] = (shell_Y[shell_id] > 140) && (shell_Y[shell_id] < 320);
                //conditions pour que ca parte
                if (height_shell_ok[shell_id] && width_shell_ok[shell_id] && (score_shell_ok[shell_id] ==true)) {
                                               Score = Score + 1;
                                               score_shell_ok[shell_id] = false;
                                               shell_view[shell_id].setVisibility(View.INVISIBLE);
                                               PlusOrMoinsOne.setBackgroundResource(R.drawable.plus_one);
                                               PlusOrMoinsOne.setX(image_move.getX());
                                               // Alpha 0.02 per point: 25 points give 0.5 and 50
                                               // points give 1.0.
                                               Egg_Score.setAlpha(0.02f * Score);
                                               fade_anim(PlusOrMoinsOne, 500, 230, 0);
                                               Ovni_Person.setBackgroundResource(R.drawable.ovni_person_happy);
                                               image_zoom(Ovni_Person, 1f, 0.8f, 100, 0, 1000, false);
                                               image_zoom(image_move, 1f, 0.8f, 100, 0, 1000, false);

                                               //permet l'ovni reseta  au bout de 0.6 seconds
                                               ovni_reset();
                                               mp_coin.start();//son du point d'égg
                                               mp_blop.start();}//son du point d'égg
            //si l'oeuf est dans la zone omelette et que le score est true tu applique l'animation *{une seule fois}
                if (height_shell_omlette[shell_id] && score_shell_ok[shell_id] ==true && omelette_ok[shell_id] ==true){
                    omelette_anim(shell_id); omelette_ok[shell_id] = false;
                }
  // valeur au dessus de l'oeuf en haut de l'ecran
          Text_Egg_score_max.setText(Integer.toString(Egg_Max));
          //valeur des oeufs tombés DANS l'ovni
           if (Score<10) {Text_Egg_Max.setText("  "+Integer.toString(Score)+"/"+Integer.toString(Egg_Min));}
         else {Text_Egg_Max.setText(Integer.toString(Score)+"/"+Integer.toString(Egg_Min));}
            }
        });
    }

    /**
     * Shared follow-up to a catch and to a danger hit. It restores the face after 600 ms, ends the
     * game when no hits remain, and ends it as won once Score reaches Egg_Min.
     */
    public void ovni_reset(){
        if (Medoc_Number > 0) {handler_4.postDelayed(myRunnable_4 = new Runnable() {
                public void run() {
                    if (!stop_ok) {
                        Ovni_Person.setBackgroundResource(R.drawable.ovni_person);
                    }
                }
            }, 600);
        }
              if (Medoc_Number ==0){//permet d'appeler Game Over selon le nombre de medoc
            Game_Over(); }
                // Equality is tested, so the win fires on the catch that brings Score to exactly
                // 50.
                if (Score==Egg_Min){
                    for (int i=0; i<danger_number;i++){
                        // The dangers are cancelled and hidden. With stop_ok set, the egg listener
                        // does not start another drop.
                        Drop_egg_danger[i].cancel();
                        Egg_Danger_View[i].setVisibility(View.INVISIBLE);}
                    Confetti_explosion(); Ovni_Person.setBackgroundResource(R.drawable.ovni_person_happy); stop_ok=true;First_stage_2=false;Game_won=true;
                    // stage_won is only raised here, never lowered, and the new value is saved at
                    // once.
                    if (stage_won<3){stage_won=3; edt.putInt("stage_won", stage_won); edt.apply();}
                    // The win dialog opens 5 s after the winning catch, while the confetti is
                    // playing.
                    handler_4.postDelayed(new Runnable() {
                        public void run() {
                            new NewDialog().newdialog(stage_2.this);
                        }
                    }, 5000);

                }

    }

    /**
     * Attaches a danger's hit test to its animator. A hit costs one Medoc; a danger that gets past
     * the catcher splashes in its lane.
     */
    public void Update_Danger_Anim(final int i_value) {

        final float catcher_offset=(Egg_Danger_View[i_value].getHeight()-image_move.getY());

         Drop_egg_danger[i_value].addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator anim_danger) {

                // While stopped, every danger's progress is forced to 0, so the bottom check below
                // cannot restart a danger.
                if (!stop_ok) {
                    progress_danger[i_value] = (Float) anim_danger.getAnimatedValue();}
                else  {for (int i =0; i<danger_number;i++){progress_danger[i] = 0 ;}}
                danger_Y[i_value]=(progress_danger[i_value]+catcher_offset);

                height_danger_ok[i_value]= (danger_Y[i_value]>40) && (danger_Y[i_value]<100);
                // Tested against rando_danger_preview, the lane this danger was launched in.
                width_danger_ok[i_value]= (X_Image_Move==rando_danger_preview[i_value]);
                height_danger_omlette[i_value]= (danger_Y[i_value]>140) && (danger_Y[i_value]<320);

                //relance le danger quand l'oeuf danger arrive en bas
                if (progress_danger[i_value] > 0.98f * displayHeight) {PlusOrMoinsOne.setVisibility(View.INVISIBLE);if (stop_ok==false) {Random_Danger_Animation(i_value);}}

                // score_danger_ok allows one hit per fall. omelette_danger_ok is cleared as well,
                // so a caught danger makes no splash.
                if (height_danger_ok[i_value] && width_danger_ok[i_value] && score_danger_ok[i_value]){
                    Drop_egg_danger[i_value].removeAllListeners();Egg_Danger_View[i_value].setVisibility(View.INVISIBLE);omelette_danger_ok[i_value]=false; score_danger_ok[i_value]=false; Ovni_Person.setBackgroundResource(R.drawable.ovni_person_danger);
                    // Medoc_Number is lowered first, so the faded view is the last one still
                    // shown, index 4 on the first hit. On the fifth hit, ovni_reset sees 0 and
                    // calls Game_Over.
                    if (Medoc_Number>0) {Medoc_Number=Medoc_Number-1; fade_anim(Medoc_View[Medoc_Number],1000,0,0);} //permet de retirer les medoc
                    ovni_reset(); PlusOrMoinsOne.setBackgroundResource(R.drawable.medoc_moins); PlusOrMoinsOne.setX(image_move.getX());
                    PlusOrMoinsOne.setVisibility(View.VISIBLE); fade_anim(PlusOrMoinsOne, 1000,200,0);
                    image_zoom(image_move,1f, 0.8f,100,0,1000,false);image_zoom(Ovni_Person,1f, 0.8f,100,0,1000,false);
                    mp_blump.start();
                }
               // The splash happens once per fall and only when the danger was not caught.
               if (height_danger_omlette[i_value] && score_danger_ok[i_value] && omelette_danger_ok[i_value ]){
                   Drop_egg_danger[i_value].removeAllListeners();omelette_danger_view[rando_danger_preview[i_value]].clearAnimation();
                   Egg_Danger_View[i_value].setVisibility(View.INVISIBLE);
                   omelette_danger_ok[i_value]=false; mp_omelette.start();
                   omelette_danger_view[rando_danger_preview[i_value]].setVisibility(View.VISIBLE);
                   // A 700 ms fade to transparent with fill after, so the splash stays invisible
                   // until the next one.
                   fadeOut_danger[i_value] = new AlphaAnimation(1.0f, 0.0f); fadeOut_danger[i_value].setStartOffset(000); fadeOut_danger[i_value].setDuration(700);
                   fadeOut_danger[i_value].setInterpolator(new AccelerateInterpolator()); fadeOut_danger[i_value].setFillAfter(true); fadeOut_danger[i_value].setRepeatMode(Animation.REVERSE);
                   anim_fadout_danger[i_value] = new AnimationSet(false); anim_fadout_danger[i_value].addAnimation(fadeOut_danger[i_value]);
                   omelette_danger_view[rando_danger_preview[i_value]].setAnimation(fadeOut_danger[i_value]);
                }
            }
        });
    }

    /**
     * Splashes an uncaught egg in its lane: it hides the egg, shows the lane's omelette, and fades
     * it out over 700 ms.
     */
    public void omelette_anim(final int omlet_id) {
        // clearAnimation drops any earlier fade, so the new splash starts from full opacity.
        omelette_view[Drop_Position_Int[omlet_id]].clearAnimation();shell_view[omlet_id].setVisibility(View.INVISIBLE);mp_omelette.start();
        omelette_view[Drop_Position_Int[omlet_id]].setVisibility(View.VISIBLE);
        Animation fadeOut = new AlphaAnimation(1.0f, 0.0f);fadeOut.setStartOffset(0l); fadeOut.setDuration(700);
        fadeOut.setInterpolator(new AccelerateInterpolator()); fadeOut.setFillAfter(true);  fadeOut.setRepeatMode(Animation.REVERSE);
        omelette_view[Drop_Position_Int[omlet_id]].setAnimation(fadeOut);
    }

    /**
     * Shows a view, then fades it from opaque to transparent; fill after keeps it transparent. It
     * serves the +1 and -1 marker and the removal of a Medoc icon.
     */
    public void fade_anim( final View view, final int Duration, final int Delay, final int Repeat){
        //permet de remettre l'item visible
        view.clearAnimation(); view.setVisibility(View.VISIBLE);
        //permet de fade out au complet l'item

           Animation fadeOut = new AlphaAnimation(1.0f, 0.0f);fadeOut.setStartOffset(Delay);
        fadeOut.setDuration(Duration); fadeOut.setRepeatCount(Repeat);
        fadeOut.setInterpolator(new AccelerateInterpolator()); fadeOut.setFillAfter(true);fadeOut.setRepeatMode(0);
        view.setAnimation(fadeOut);}

    /**
     * Moves one view to the lane in click_move and records that lane in X_Image_Move, which the
     * hit tests read.
     */
    public void move_Image_X(final View view) {
         switch (click_move){
                // Offsets are measured from the laid-out position. On a 1080 px screen with a 216
                // px catcher, half the width less the catcher width is 324, so lanes 0 to 3 get
                // -324, -113, 113 and 324.
                case 0:image_move_x_DeltaX = (int)(1.00*((-displayWidth/2)+(image_move.getLayoutParams().width))); X_Image_Move=0;break;
                case 1:image_move_x_DeltaX = (int)(0.35*((-displayWidth/2)+(image_move.getLayoutParams().width))); X_Image_Move=1;break;
                case 2:image_move_x_DeltaX = (int)(0.35*((displayWidth/2)-(image_move.getLayoutParams().width))); X_Image_Move=2;break;
                case 3:image_move_x_DeltaX = (int)(1.00*((displayWidth/2)-(image_move.getLayoutParams().width))); X_Image_Move=3;break;}
            // The offset uses image_move's width for all three views, which size_view sizes alike
            // at one fifth of the screen width.
            image_move_x= ObjectAnimator.ofFloat(view, "translationX", image_move_x_DeltaX);
            // Duration is Time_move_shell_y/500 in integer division: 8 ms at 4000 and 6 ms at
            // 3100.
            image_move_x.setDuration(Time_move_shell_y/500); image_move_x.setStartDelay(0);image_move_x.start();
            }

    /**
     * Turns horizontal flings on the game layout into one-lane steps of the catcher and its
     * overlays.
     */
    public class OnSwipeTouchListener implements  View.OnTouchListener {
        private final GestureDetector gestureDetector;

        public OnSwipeTouchListener ( Context ctx )
        {
             gestureDetector = new GestureDetector( ctx, new GestureListener() );
        }

        private final class GestureListener extends GestureDetector.SimpleOnGestureListener {

            /**
             * A fling counts only when its horizontal distance beats the vertical one, and both
             * the distance in pixels and the horizontal speed in pixels per second exceed 100.
             */
            private static final int SWIPE_DISTANCE_THRESHOLD = 100;
            private static final int SWIPE_VELOCITY_THRESHOLD = 100;

            /**
             * Returning true makes onTouch report the down event as handled, so the layout keeps
             * receiving the move and up events a fling needs.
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
                if (Math.abs( distanceX ) > Math.abs( distanceY ) && Math.abs( distanceX ) > SWIPE_DISTANCE_THRESHOLD && Math.abs( velocityX ) > SWIPE_VELOCITY_THRESHOLD) {
                    if (distanceX > 0) {
                        onSwipeRight();
                    }
                    else {
                        onSwipeLeft();
                    }
                    result = true;
                }

                return result;
            }
        }





        /**
         * Steps the lane right, capped at 3. The sound plays only on an actual step, but the move
         * is re-sent either way.
         */
        public void onSwipeRight() {
            if (click_move<3){click_move=click_move+1;mp_move_x.start();}
            move_Image_X(image_move);  move_Image_X(Ovni_Person); move_Image_X(image_ovni_bottom);
        }

        /**
         * Steps the lane left, floored at 0, with the same sound rule as onSwipeRight.
         */
        public void onSwipeLeft() {
            if (click_move>0){click_move=click_move-1;mp_move_x.start();}
            move_Image_X(image_move); move_Image_X(Ovni_Person);  move_Image_X(image_ovni_bottom);
        }



        @Override
        public boolean onTouch( View v, MotionEvent event ) {
            return gestureDetector.onTouchEvent( event );
        }
    }

    /**
     * Rocks a view about its x axis between the two angles over 1000 ms per cycle; a repeat of -1
     * equals ValueAnimator.INFINITE.
     */
    public void image_move_animation ( final View view, final int repeat, final int Delay, final float x_value_1, final float x_value_2) {

            ObjectAnimator animation = ObjectAnimator.ofFloat(view, "rotationX", x_value_1, x_value_2);
            animation.setStartDelay(Delay);
            animation.setDuration(1000);
            animation.setRepeatCount(repeat);
            animation.setInterpolator(new LinearInterpolator());animation.start();

    }

    /**
     * Swaps the danger and base drawables every Time_move_shell_y/10 ms, which is 400 ms at the
     * start; objectAnimator_value starts it once the drop time is set. Each run reposts itself,
     * and the chain ends once stop_ok is set.
     */
    public void Egg_Danger_View_Anim() {
        // The delay is read each time a tick is posted, so the blink goes from 400 ms at 4000 to
        // 310 ms once the drop time reaches 3100.
        Handler handler_view = new Handler();
        if (!stop_ok) {
            handler_view.postDelayed(new Runnable() {
                public void run() {
                    if (egg_danger_view_bool) {

                        for (int i=0;i<danger_number;i++){Egg_Danger_View[i].setBackgroundResource(R.drawable.egg_danger_1_1);}
                        image_ovni_bottom.setBackgroundResource(R.drawable.ovni_person_bottom_rev_green);egg_danger_view_bool = false;}
                    else {for (int i=0;i<danger_number;i++){Egg_Danger_View[i].setBackgroundResource(R.drawable.egg_danger_1);}
                    image_ovni_bottom.setBackgroundResource(R.drawable.ovni_person_bottom_green);egg_danger_view_bool = true;}
                    Egg_Danger_View_Anim();}}, (Time_move_shell_y/10));}}//drawable changing value and repeat with Time_move

    /**
     * Rocks the four cannons endlessly in a staggered pattern: start delays run from 800 to 1100
     * ms and periods from 800 to 1400 ms.
     */
    public void canon_animation() {for (int j=0; j<4; j++) {
            ObjectAnimator animation = ObjectAnimator.ofFloat(canon_view[j], "rotationX", -10.f, 0.f);
            animation.setStartDelay(800+(j*100)); animation.setDuration((800+(200*j))); animation.setRepeatCount(ValueAnimator.INFINITE);
            animation.setInterpolator(new LinearInterpolator());animation.start();}}

    /**
     * Scales a view from full size toward X_value by Y_value, pivoting on its bottom centre so it
     * squashes toward its base. clearAnimation first replaces any running view animation.
     */
    public void image_zoom ( final View view, final float X_value, final float Y_value,final int Delay, final int Repeat, final int Duration , final boolean fillafter) {
        view.clearAnimation();
            ScaleAnimation scal = new ScaleAnimation( 1f, X_value, 1f, Y_value, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1.0f);
            scal.setDuration(Duration);
            scal.setStartOffset(Delay);
            scal.setRepeatCount(Repeat);
            scal.setInterpolator(new LinearInterpolator());
            scal.setFillAfter(fillafter);
            view.setAnimation(scal);}

    /**
     * Win effect: grows the blank score egg and adds 100 stars to star_layout.
     */
    public void Confetti_explosion(){
        mp_stars.start();
        Egg_Score_Vierge.setVisibility(View.VISIBLE); Egg_Score_Vierge.setBackgroundResource(R.drawable.star_4);
        image_zoom(Egg_Score_Vierge,1.5f,3f, 300,0,1500,true);
        int[] star_ID = { R.drawable.star_4,R.drawable.star_5, R.drawable.star_6};
        ImageView[] confetti = new ImageView[100];
        for (int i=0; i<100;i++) {
            // Star side is the screen width divided by 20 to 49, which gives 54 px down to 22 px
            // on a 1080 px screen.
            float star_dimen = (20+random.nextInt(30));
            confetti[i] = new ImageView(this);
            confetti[i].setBackgroundResource(star_ID[random.nextInt(3)]);
            confetti[i].setLayoutParams(new RelativeLayout.LayoutParams((int)(displayWidth / star_dimen), (int)(displayWidth / star_dimen)));
            // Stars sit on a 10 by 10 grid, stepping 60 px across from one eighth of the width and
            // 70 px down from one tenth of the height.
            confetti[i].setX(displayWidth / 8 + (random.nextInt(10)) * 60);
            confetti[i].setY(displayHeight / 10 + (random.nextInt(10)) * 70);
            star_layout.addView(confetti[i]);
             ScaleAnimation scal = new ScaleAnimation(0.2f, 3.5f,0.2f, 3.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scal.setDuration(3500);
            // Later stars start earlier: offsets run from 1100 ms for the first star to 110 ms for
            // the last. A repeat count of 2 plays each scale three times.
            scal.setStartOffset(1100 - (i *10));
            scal.setRepeatCount(2);
            scal.setInterpolator(new LinearInterpolator());
            scal.setFillAfter(true);
            confetti[i].setAnimation(scal);


        }
    }

    /**
     * Ends a lost round: it stops the drops, takes one life when any remain, and shows the game
     * over dialog.
     */
    public void Game_Over(){

        for (int i=0;i<danger_number;i++){Drop_egg_danger[i].cancel();} for (int i=0;i<drop_number;i++){move_shell_Y[i].cancel();}

        // stop_ok and Game_Over are set before the dialog is built. That way the dialog shows the
        // lost layout, and onResume leaves the animators stopped.
        mp_game_over.start(); stop_ok=true;Game_Over=true;First_stage_2=false;if (Life_Number>0){
            // Lives never go below 0, and the new count is saved at once.
            Life_Number =Life_Number-1;
            SharedPreferences pref = getApplicationContext().getSharedPreferences("Game_One", MODE_PRIVATE); edt=pref.edit();
            edt.putInt("Life_Number", Life_Number); edt.apply();}
        new NewDialog().newdialog(this); Ovni_Person.setBackgroundResource(R.drawable.ovni_person_over);

    }

    /**
     * Builds one dialog for three states chosen from Game_Over and Game_won: start (neither set),
     * lost, and won.
     */
    public class NewDialog {
        private Context context;

        public void newdialog(Context context) {this.context = context;
            AlertDialog alertDialog = new AlertDialog.Builder(context).create();
            DisplayMetrics metrics = new DisplayMetrics(); getWindowManager().getDefaultDisplay().getMetrics(metrics);
            final float xInches= metrics.widthPixels/metrics.xdpi;
            alertDialog.setContentView(R.layout.alertdialog_2);
            LayoutInflater inflater = getLayoutInflater();
            View dialogView = inflater.inflate(R.layout.alertdialog_2, null);
             Button Dialog_Start = dialogView.findViewById(R.id.dialog_start); Button Dialog_ReStart = dialogView.findViewById(R.id.dialog_restart); Button Dialog_Exit = dialogView.findViewById(R.id.dialog_exit);
            ImageView Dialog_Min = dialogView.findViewById(R.id.dialog_score_min); ImageView Dialog_Max = dialogView.findViewById(R.id.dialog_score_max); ImageView Dialog_Separat = dialogView.findViewById(R.id.dialog_separation); ImageView Dialog_Stage = dialogView.findViewById(R.id.dialog_stage);
            TextView Text_Dialog_Min = dialogView.findViewById(R.id.text_score_min); TextView Text_Dialog_Max = dialogView.findViewById(R.id.text_score_max); TextView Text_Dialog_Hearth = dialogView.findViewById(R.id.dialog_hearth);
            RelativeLayout relative_dialog_2 = dialogView.findViewById(R.id.layout_dialog_2);

            // Buttons and score icons are squares one eighth of the screen width; the stage badge
            // is one sixth.
            Dialog_Exit.getLayoutParams().width = (int) (displayWidth / 8); Dialog_Exit.getLayoutParams().height = (int) (displayWidth / 8);
            Dialog_Start.getLayoutParams().width = (int) (displayWidth / 8); Dialog_Start.getLayoutParams().height = (int) (displayWidth / 8);
            Dialog_ReStart.getLayoutParams().width = (int) (displayWidth / 8); Dialog_ReStart.getLayoutParams().height = (int) (displayWidth / 8);
            Dialog_Min.getLayoutParams().width = (int) (displayWidth / 8); Dialog_Min.getLayoutParams().height = (int) (displayWidth / 8);
            Dialog_Max.getLayoutParams().width = (int) (displayWidth / 8); Dialog_Max.getLayoutParams().height = (int) (displayWidth / 8);
            Dialog_Separat.getLayoutParams().width = (int) (displayWidth / 8); Dialog_Separat.getLayoutParams().height = (int) (displayWidth / 8);
            Dialog_Stage.getLayoutParams().width = (int) (displayWidth / 6); Dialog_Stage.getLayoutParams().height = (int) (displayWidth / 6);

            Text_Dialog_Min.setTextSize((xInches)*10);Text_Dialog_Max.setTextSize((xInches)*10);
             //* déterminer le résultat du jeu pour le layout*//

             if (!Game_Over && !Game_won){
                Text_Dialog_Max.setText(Integer.toString(Egg_Max-1)); Text_Dialog_Min.setText(Integer.toString(Egg_Min));
                relative_dialog_2.setBackgroundResource(R.drawable.alrt_dial_2_back);
                Dialog_Separat.setBackgroundResource(R.drawable.separation);
            }

            // Lost state: the heart pulses three times (repeat count 2), then after 3.2 s it is
            // shown broken if the round is still lost.
            if (Game_Over && !Game_won){
                Text_Dialog_Max.setVisibility(View.INVISIBLE);
                Text_Dialog_Min.setVisibility(View.INVISIBLE);
                Dialog_Max.setVisibility(View.INVISIBLE);
                Dialog_Min.setVisibility(View.INVISIBLE);
                Dialog_Separat.getLayoutParams().width =(int)( displayWidth*0.25f);
                Dialog_Separat.getLayoutParams().height = (int) (displayWidth*0.25f);
                relative_dialog_2.setBackgroundResource(R.drawable.alrt_diag_1_over);
                Dialog_Separat.setBackgroundResource(R.drawable.hearth);

                image_zoom(Dialog_Separat,1.05f,1.01f, 200, 2,800, false);
                // Kept in myRunnable_Dialog_1 so onPause can remove it before it runs.
                handler_dialog_1.postDelayed(myRunnable_Dialog_1 = new Runnable() {
                    public void run() {

                        if (Game_Over && !Game_won){
                            mp_brocken.start();
                            Dialog_Separat.clearAnimation(); //enlève l'animation en cours
                            image_zoom(Dialog_Separat,1.1f, 1.01f, 20,0, 1000, true); //set l'éclatement
                            Dialog_Separat.setBackgroundResource(R.drawable.hearth_brocken); //set le background en explosé


                        }
                    }
                },(3200));
            }

             // Won state: a cheer plays and a half-width egg rocks endlessly in place of the
             // separator.
             if (!Game_Over && Game_won){

                 mp_cheer.start();
                 Text_Dialog_Max.setVisibility(View.INVISIBLE);
                 Text_Dialog_Min.setVisibility(View.INVISIBLE);
                 relative_dialog_2.setBackgroundResource(R.drawable.alrt_dial_1_won);Dialog_Separat.setBackgroundResource(R.drawable.egg_won);
                 image_move_animation(Dialog_Separat, -1,200,-2f,10f);
                 Dialog_Separat.getLayoutParams().width =(int)( displayWidth/2);
                 Dialog_Separat.getLayoutParams().height = (int) (displayWidth/2);
                 Dialog_Max.setVisibility(View.INVISIBLE);
                 Dialog_Min.setVisibility(View.INVISIBLE);
                 }



            // Shows the life count after any loss has been taken off by Game_Over.
            Text_Dialog_Hearth.setTextSize((xInches)*10);Text_Dialog_Hearth.getLayoutParams().width = (int) (displayWidth/8);Text_Dialog_Hearth.getLayoutParams().height = (int) (displayWidth/8);
            Text_Dialog_Hearth.setText(Integer.toString(Life_Number));

             // The dialog window is 82% of the screen width and 42% of its height.
             alertDialog.getWindow().setLayout((int) (displayWidth * 0.82f), (int) (displayHeight * 0.42f));
            // Cancelling the dialog, for example with back, saves Life_Number and leaves for
            // MainActivity.
            alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener(){
            @Override
            public void onCancel(DialogInterface dialog) {
              Intent intent = new Intent(stage_2.this, MainActivity.class);
              finish();
                edt.putInt("Life_Number", Life_Number);edt.apply();
              startActivity(intent);
              dialog.dismiss();
            }
            });


             // Start state: Start begins the cannons and the round.
             if (!Game_Over && !Game_won){
            Game_Over=false;
            Dialog_ReStart.setVisibility(View.INVISIBLE);
            Dialog_Start.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    canon_animation();objectAnimator_value();

                    alertDialog.dismiss();
                }
            });}

            // Lost state: Restart opens a fresh stage_2, which reloads Life_Number from
            // preferences.
            if (Game_Over && !Game_won) {
                Dialog_Start.setVisibility(View.INVISIBLE);
                Dialog_ReStart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(stage_2.this, stage_2.class); finish();
                    startActivity(intent);
                    alertDialog.dismiss();
                }
            });}

            // Won state: Start returns to MainActivity.
            if (!Game_Over && Game_won){
                Dialog_ReStart.setVisibility(View.INVISIBLE);
                Dialog_Start.setVisibility(View.VISIBLE);
                Dialog_Start.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(stage_2.this, MainActivity.class);
                    finish();
                    startActivity(intent);
                    alertDialog.dismiss();
                }
            });}

            // Exit, in every state, saves Life_Number and returns to MainActivity.
            Dialog_Exit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(stage_2.this, MainActivity.class); finish();
                     edt.putInt("Life_Number", Life_Number);edt.apply();
                    startActivity(intent);
                    alertDialog.dismiss();}});

            alertDialog.setView(dialogView);
            alertDialog.show();
        }
    }
    
    /**
     * Measures the real screen, scatters background stars, computes the lane positions and sizes
     * most views as fractions of the screen width. It must run before anything reads displayWidth,
     * displayHeight or the lane arrays.
     */
    public void size_view(){
        // get width and height from the display real size
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        // getRealSize covers the whole display, including the system bar areas.
        display.getRealSize(size);displayWidth = size.x; displayHeight = size.y;
        DisplayMetrics metrics = new DisplayMetrics(); getWindowManager().getDefaultDisplay().getMetrics(metrics);
        final float xInches= metrics.widthPixels/metrics.xdpi;
        int[] star_ID = { R.drawable.star_1,R.drawable.star_2, R.drawable.star_3};
        ImageView[] star = new ImageView[35];
        for (int i=0; i<35;i++) {
            float star_dimen = (25+random.nextInt(30));
            star[i] = new ImageView(this);
            star[i].setBackgroundResource(star_ID[random.nextInt(3)]);
            star[i].setLayoutParams(new RelativeLayout.LayoutParams((int)(displayWidth / star_dimen), (int)(displayWidth / star_dimen)));
            // With k from 0 to 84, stars spread across 1% to about 93% of the width and 10% to 94%
            // of the height.
            star[i].setX(displayWidth*(0.01f+ ((0.011f) * (random.nextInt(85)))));
            star[i].setY(displayHeight*(0.10f+ ((0.01f) * (random.nextInt(85)))));
            star_layout.addView(star[i]);}

        // With cannons a quarter of the width wide and eggs a ninth, each egg column sits centred
        // on its cannon within about 1% of the width. For example, lane 0 centres at 0.205 W for
        // the cannon and 0.201 W for the egg.
        X_Position_canon[0]=displayWidth * 0.08f;X_Position_canon[1]=displayWidth * 0.27f;
        X_Position_canon[2]=displayWidth * 0.465f;X_Position_canon[3]=displayWidth * 0.655f;
        X_Position_shell[0]=displayWidth * 0.145f;X_Position_shell[1]=displayWidth * 0.34f;
        X_Position_shell[2]=displayWidth * 0.545f;X_Position_shell[3]=displayWidth * 0.735f;

         Text_health.setTextSize((xInches)*8); Text_health.setText(Integer.toString(Life_Number));
         Text_Hearth_Time.setTextSize((xInches)*5); Text_Hearth_Time.setVisibility(View.INVISIBLE);
         // Bottom margins fix how high the catcher (20.3% of the height), its base (15%) and the
         // ground (6%) sit.
         ViewGroup.MarginLayoutParams Margin_move = (ViewGroup.MarginLayoutParams) image_move.getLayoutParams();Margin_move.setMargins(Margin_move.leftMargin, Margin_move.topMargin, Margin_move.rightMargin, (int) (displayHeight*0.203f));
         ViewGroup.MarginLayoutParams Margin_Text_Egg_Max = (ViewGroup.MarginLayoutParams) Text_Egg_Max.getLayoutParams();Margin_Text_Egg_Max.setMargins(Margin_Text_Egg_Max.leftMargin, (int) (displayHeight*0.01f), Margin_Text_Egg_Max.rightMargin, Margin_Text_Egg_Max.bottomMargin);
         ViewGroup.MarginLayoutParams Margin_image_ovni_bottom = (ViewGroup.MarginLayoutParams) image_ovni_bottom.getLayoutParams();Margin_image_ovni_bottom.setMargins(Margin_image_ovni_bottom.leftMargin, Margin_image_ovni_bottom.topMargin, Margin_image_ovni_bottom.rightMargin, (int) (displayHeight*0.150f));
         ViewGroup.MarginLayoutParams Margin_image_ground = (ViewGroup.MarginLayoutParams) image_ground.getLayoutParams();Margin_image_ground.setMargins(Margin_image_ground.leftMargin, Margin_image_ground.topMargin, Margin_image_ground.rightMargin, (int) (displayHeight*0.060f));

        Display_Sized(Text_Egg_score_max, (int) (displayWidth/10), (int) (displayWidth/10));
        Display_Sized(image_move,(int) (displayWidth / 5), (int) (displayWidth / 5));
        Display_Sized(image_ovni_bottom,(int) (displayWidth / 5), (int) (displayWidth / 5));
        Display_Sized(Ovni_Person,(int) (displayWidth / 5), (int) (displayWidth / 5));
        Display_Sized(image_ground,(int) (0.9f*displayWidth), (int) (displayHeight / 4));
        Display_Sized(Text_health,(int) (displayWidth/9), (int) (displayWidth/9));
        Display_Sized(Text_Hearth_Time,(int) (displayWidth/9), (int) (displayWidth/16));
        Display_Sized(PlusOrMoinsOne, (int) (displayWidth/9), (int) (displayWidth/9));
        Display_Sized(Egg_Score_Vierge, (int) (displayWidth/12), (int) (displayWidth/12));
        Display_Sized( Egg_Score, (int) (displayWidth/7), (int) (displayWidth/7));
        Display_Sized(Image_Spring, (int) (displayWidth/10), (int) (displayWidth/10));
        Display_Sized(Relative_Score, (int) (displayWidth / 8), (int) (displayWidth / 6));
        Display_Sized(Relative_Score, (int) (displayWidth / 8), (int) (displayWidth / 6));
        Ovni_Person.setX(0.150f * displayWidth);
        // Endless rocking for the face, the spring and the egg counter.
        image_move_animation(Ovni_Person, -1, 500, 10f,-10f);
         image_move_animation(Image_Spring, -1, 500,20f,-20f);
        image_move_animation(Text_Egg_score_max, -1, 1500,20f,-20f);

        // The +1 and -1 marker is placed 20% of the height above the top of its parent.
        PlusOrMoinsOne.setY(-displayHeight *0.20f);

        // Dangers start hidden at the top; Drop_Danger and Random_Danger_Animation show them.
        for (int i=0; i<danger_number;i++){
        Display_Sized(Egg_Danger_View[i], (int) (displayWidth / 9), (int) (displayWidth / 9));
        Egg_Danger_View[i].setY(-displayHeight *0.00f); Egg_Danger_View[i].setVisibility(View.INVISIBLE);
        }
        for (int i=0; i<5; i++){Medoc_View[i]=findViewById(medoc_id[i]); Display_Sized(Medoc_View[i], (int) (displayWidth / 8), (int) (displayWidth / 32));}
        for (int i=0; i<drop_number; i++){shell_view[i]=findViewById(barre_id[i]);
        Display_Sized(shell_view[i], (int) (displayWidth / 9), (int) (displayWidth / 9));

            shell_view[i].setY(-displayHeight *0.00f);}
        for (int i=0; i<4; i++){
            canon_view[i]=findViewById(canon_id[i]); Display_Sized(canon_view[i], (int) (displayWidth / 4), (int) (displayWidth / 6));
            canon_view[i].setX(X_Position_canon[i]);
            omelette_view[i]=findViewById(omelette_id[i]);Display_Sized(omelette_view[i], (int) (displayWidth / 8), (int) (displayWidth / 8));
            // Splashes sit in their lane column, 11.5% of the height above their layout position.
            omelette_view[i].setX(X_Position_shell[i]);omelette_view[i].setY(displayHeight*-0.115f);
            omelette_danger_view[i]=findViewById(omelette_danger_id[i]);Display_Sized(omelette_danger_view[i], (int) (displayWidth / 8), (int) (displayWidth / 8));
            omelette_danger_view[i].setX(X_Position_shell[i]);omelette_danger_view[i].setY(displayHeight*-0.115f);}}

    /**
     * Writes the size into the view's existing layout params in place.
     */
    public void Display_Sized( View view, final int Width, final int Height) {
        view.getLayoutParams().width = Width ;
        view.getLayoutParams().height = Height ;
         }//dimensionner l'affichage

    /**
     * Shows the countdown and starts it at 3:29 when fewer than five lives remain; the first life
     * then comes after 206 ticks of about one second.
     */
    public void life_number_reset(final TextView textView){
        textView.setVisibility(View.VISIBLE);
        seconds = 29;  munites =3; if (Life_Number<5){Timer_60();}
    }

    /**
     * Schedules one second() tick after 1 s while lives are below five.
     */
    public void Timer_60 (){

        if (Life_Number<5) {handler_01.postDelayed(new Runnable() {
                public void run() {
                    second();}
            }, 1000);}}

    /**
     * One countdown tick. The text views are looked up by id on each tick.
     */
    public void second(){
        TextView Text_Hearth_Time=findViewById(R.id.text_hearth_time);
        TextView Text_Hearth=findViewById(R.id.text_hearth);
        if(Life_Number<5) {
            // Only this branch reschedules, and the wraps below never leave seconds at 0. From
            // 3:29 the text counts down to "3 : 0" while the fields already wrap to 2:59 in the
            // same tick, giving 29 + 59 + 59 + 59 = 206 ticks to the first life.
            if (seconds > 0) {
                seconds = seconds - 1;
                Timer_60();
                Text_Hearth_Time.setText(Integer.toString(munites) + " : " + Integer.toString(seconds));
            }
            if (munites !=0) {
                    if (seconds == 0) {
                        munites = munites - 1;
                        seconds = 59;
                    }
            }
           if (munites ==0) {
               if (seconds == 0) {
               // At 0:0 a life is earned and the clock restarts at 1:59, so each later life takes
               // 118 ticks.
               Life_Reset_Ok = true;
               munites = 1;
               seconds = 59;
            }
            }
        }
        // At five lives the timer text hides. Clearing Life_All_Reset_Ok lets Random_Animation
        // start the countdown again if lives drop below five.
        if (Life_Number==5){ Text_Hearth_Time.setVisibility(View.INVISIBLE); Life_All_Reset_Ok=false;}
        // The earned life is saved at once, so it outlasts the stage.
        if (Life_Reset_Ok){
            Life_Number =Life_Number+1;
            edt.putInt("Life_Number", Life_Number);edt.apply();
            Text_Hearth.setText(Integer.toString(Life_Number));
            Life_Reset_Ok=false;
        }
    }

    /**
     * Saves Life_Number and returns to MainActivity.
     */
    public void onBackPressed()
    {
        super.onBackPressed();
        Intent intent = new Intent(this, MainActivity.class);
        edt.putInt("Life_Number", Life_Number);edt.apply();
        finish();
        startActivity(intent);
    }


    /**
     * Pauses the animations until onResume and releases the music. Score returns to 0 and stop_ok
     * is set, so the listeners do not continue the round while paused.
     */
    @Override
    public void onPause() {

        // Removes a pending broken-heart step so it does not run while paused.
        handler_dialog_1.removeCallbacks(myRunnable_Dialog_1);
        super.onPause();
        // The animators stay null until Start has run objectAnimator_value, hence the null checks
        // here and in onResume.
        stop_ok=true;Score=0; if (move_shell_Y[0]!=null){move_shell_Y[0].pause();}
         for (int i=0;i<danger_number;i++){if ( Drop_egg_danger[i]!=null) {Drop_egg_danger[i].pause();}}

              //-------------- stop media --------------

        if (mp_back_1 !=null)  {mp_back_1.stop(); mp_back_1.release();}
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The win dialog and the life countdown must not run for a stage that is gone.
        handler_4.removeCallbacksAndMessages(null);
        handler_01.removeCallbacksAndMessages(null);
        // Each effect player is stopped and released here; mp_back_1 is released in onPause.
        if (mp_move_x !=null) {mp_move_x.stop();mp_move_x.release();}
        if (mp_drop_shell !=null) {mp_drop_shell.stop(); mp_drop_shell.release();}
        if (mp_coin !=null) {mp_coin.stop(); mp_coin.release();}
        if (mp_omelette !=null) {mp_omelette.stop(); mp_omelette.release();}
        if (mp_blump !=null) {mp_blump.stop(); mp_blump.release();}
        if (mp_stars !=null) {mp_stars.stop(); mp_stars.release();}
        if (mp_game_over !=null) {mp_game_over.release();}
        if (mp_cheer !=null) {mp_cheer.stop(); mp_cheer.release();}
        if (mp_brocken !=null) {mp_brocken.stop(); mp_brocken.release();}
        if (mp_blop !=null) {mp_blop.stop(); mp_blop.release();}

    }

    @Override
    public void onResume() {
        super.onResume();
         // The looped background track is created on each onResume at 20% volume, and onPause
         // releases it.
         mp_back_1 = MediaPlayer.create(getApplicationContext(), R.raw.music_back_1);mp_back_1.setLooping(true);mp_back_1.setVolume(0.2f,0.2f);
        mp_back_1.start();

        // A round that a pause held goes on where it stood; a won or lost one stays stopped.
        if (Game_Over == false && Game_won == false) {
            stop_ok=false; if (move_shell_Y[0]!=null){move_shell_Y[0].resume();}
            for (int i=0;i<danger_number;i++){if ( Drop_egg_danger[i]!=null) {Drop_egg_danger[i].resume();}}
        }

    }

    @Override
    public void onStop(){
        super.onStop();
    }


    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState){
        // getInt returns 0 when the bundle holds no Life_Number.
        Life_Number =savedInstanceState.getInt("Life_Number");}


    public void onSaveInstanceState(Bundle outState) {
        // Pairs with onRestoreInstanceState to carry Life_Number across a recreation.
        outState.putInt("Life_Number" , Life_Number);super.onSaveInstanceState(outState);

    }


}
