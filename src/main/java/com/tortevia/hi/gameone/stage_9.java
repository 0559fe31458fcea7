/*
 * Runs one stage of an egg-catching game: eggs fall down one of four lanes, the player swipes left
 * or right to move a catcher between lanes, catching a normal egg raises the score, and catching a
 * poisoned egg ends the round. onCreate reads lives from the "Game_One" preferences, sizes every
 * view from the real display size, puts the catcher in lane 2 and shows a dialog whose Start
 * button calls canon_animation and then objectAnimator_value. From then on the loop is driven by
 * ObjectAnimator update listeners: when an egg passes 98% of the screen height they call
 * Random_Animation or Random_Danger_Animation, which pick a lane and launch the next fall. Shared
 * fields such as stop_ok, Score, Egg_Max, Time_move_shell_y and X_Image_Move are read every frame
 * by those listeners and are changed by ovni_reset, Game_Over and the lifecycle callbacks. While
 * fewer than five lives remain, a one-second handler countdown gives lives back one at a time.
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
 * Game state is held in fields of this activity. The animator listeners, handler runnables and
 * touch callbacks that read and write it are all started from the main thread.
 */
public class stage_9 extends AppCompatActivity {

    /**
     * Sets the size of every danger array. Random_Animation releases poisoned eggs 0, 1 and 2 when
     * Egg_Max reaches 78, 50 and 40. The rando_danger_list arrays are read for i < danger_number,
     * so they need at least this many entries; they have six.
     */
    static final int danger_number = 3;          //Nombre d'oeufs empoisonnés qui peuvent tombé d'un coup
    /**
     * Sets the size of the normal-egg arrays. barre_id has exactly one entry to match, and several
     * calls use index 0 directly.
     */
    static final int drop_number = 1;             //Nombre d'oeufs normaux qui peuvent tomber d'un coup
    //Initiation des variables qui permettent d'avoir l'information sur les oeufs à surveiller------------------------------------------------------------------------------------------------------------
    private float[] progress_danger = new float[danger_number];
    /**
     * Y of each poisoned egg after adding the catcher offset. It is compared with the 40..100
     * catch window and the 140..320 burst window in Update_Danger_Anim.
     */
    private float[] danger_Y = new float[danger_number];
    /**
     * Last animated translationY of each normal egg. The update listener resets it to 0 after it
     * relaunches the egg.
     */
    private float[] progress_egg = new float[drop_number];
    /**
     * Egg translationY plus the catcher offset, in the same frame as the catch and omelette
     * windows.
     */
    private float[] shell_Y = new float[drop_number];
    /**
     * X of the four cannon views, set in size_view as fractions of displayWidth.
     */
    private float[] X_Position_canon = new float[4];
    /**
     * X of each lane 0..3, set in size_view. Eggs, poisoned eggs, omelettes and burst omelettes
     * are all placed through this array by lane index.
     */
    private float[] X_Position_shell = new float[4];
    //Déclaratin de variable pour les ImageViews
    private ImageView image_move;
    private ImageView image_ovni_bottom;
    private ImageView Ovni_Person;
    private ImageView PlusOrMoinsOne;
    private ImageView Egg_Score, Egg_Score_Vierge;
    /**
     * Only three slots; size_view looks up the first three entries of medoc_id.
     */
    private ImageView[] Medoc_View = new ImageView[3];
    private ImageView[] Egg_Danger_View = new ImageView[danger_number];
    private ImageView image_ground;
    /**
     * The next four arrays each hold one view per lane, 0 to 3 from left to right.
     */
    private ImageView[] canon_view = new ImageView[4];
    private ImageView[] shell_view = new ImageView[4];
    private ImageView[] omelette_view = new ImageView[4];
    private ImageView[] omelette_danger_view = new ImageView[4];
    private ImageView Image_Spring;
    //création d'un array pour différente animation -------------------------------------------------------------------------------------------------
    private ObjectAnimator image_move_x;
    /**
     * Built in objectAnimator_value, so these stay null until the dialog's Start button is
     * pressed. That is why onPause and onResume test them for null.
     */
    private ObjectAnimator[] move_shell_Y = new ObjectAnimator[drop_number];
    /**
     * One fall animator per poisoned egg, built together with move_shell_Y.
     */
    private ObjectAnimator[] Drop_egg_danger = new ObjectAnimator[danger_number];
    //creation des animation fade out pour le Danger omelette
    private Animation[] fadeOut_danger = new Animation[danger_number];
    private AnimationSet[] anim_fadout_danger= new AnimationSet[danger_number];
    private RelativeLayout Relative_Score;
    private RelativeLayout relativeLayout, star_layout;
    /**
     * Holds the latest runnable posted by ovni_reset to restore the neutral face.
     */
    Runnable myRunnable_4;
    /**
     * Kept so that onPause can remove the delayed broken-heart step of the lost dialog.
     */
    Runnable myRunnable_Dialog_1;
    /**
     * True while poisoned egg i can still be caught. It is cleared on the first catch, so one fall
     * can only end the round once, and Drop_Danger re-arms it.
     */
    private boolean[] score_danger_ok= new boolean[danger_number];
    /**
     * Indexed by normal-egg number, so only entry 0 is used while drop_number is 1. It is cleared
     * once the egg's omelette has played.
     */
    private boolean[] omelette_ok= new boolean[danger_number];
    private boolean[] omelette_danger_ok= new boolean[danger_number];
    /**
     * These four flag arrays are recomputed on every animation frame from danger_Y and the catcher
     * lane, then tested together.
     */
    private boolean[] height_danger_ok = new boolean [danger_number];
    private boolean[] width_danger_ok = new boolean [danger_number];
    private boolean[] height_danger_omlette = new boolean [danger_number];
    /**
     * Per-frame results for the normal egg, matching the danger flags above; score_shell_ok is
     * re-armed by drop_shell on each launch.
     */
    private boolean[] height_shell_ok = new boolean [drop_number];
    private boolean[] width_shell_ok = new boolean [drop_number];
    private boolean[] score_shell_ok = new boolean [drop_number];
    private boolean[] height_shell_omlette = new boolean [drop_number];
    /**
     * move_shell_DeltaY is the fall distance, the display height minus the egg view's height,
     * taken in onCreate after size_view. image_move_x_DeltaX is the catcher's translationX target,
     * recomputed by move_Image_X.
     */
    private float image_move_x_DeltaX, move_shell_DeltaY;
    /**
     * Real display size in pixels, set by size_view through getRealSize. Nearly every size and
     * position in this class is a fraction of these two values.
     */
    private float displayWidth, displayHeight;
    private boolean first_listner = true;             //Premier lancement du Listner de la boucle
    private boolean stop_ok = false;                  //permet de stoper la boucle
    /**
     * Starts true and is set false by Game_Over and by a win. Because every launch builds a fresh
     * activity, onCreate always sees true and shows the intro dialog.
     */
    private boolean First_stage_9 = true;
    /**
     * Together with Game_Over, selects the dialog variant in NewDialog: neither set gives the
     * intro, Game_Over alone the lost screen, Game_won alone the won screen.
     */
    private boolean Game_won = false;
    private boolean Game_Over = false;                //Permet de savoir si le jeu est terminé
    /**
     * Set by second() when the countdown reaches 0:0, then consumed in the same call to add one
     * life.
     */
    private boolean Life_Reset_Ok = false;
    /**
     * Keeps Random_Animation from starting a second countdown on every pass while one is already
     * running. second() clears it once lives are back to 5.
     */
    private boolean Life_All_Reset_Ok = false;
    private boolean egg_danger_view_bool = true;                      //Si les oeufs empoisonnés sont debout
    /**
     * Copy of click_move written by move_Image_X. The collision checks compare it with
     * Drop_Position_Int and rando_danger_preview.
     */
    private int X_Image_Move;                         //Permet de définir la position du tableau en fonction de la ligne (de 0 à 3 de gauche à droite)
    /**
     * Starts at -1 so that the first ++ in Random_Animation gives 0. It then cycles 0,1,2,3 and is
     * used as the index into the chosen position list.
     */
    private int barre_number = -1;                    //nombre de barre
    private AdView mAdView;
    //Définir le nombre d'oeuf à récupérer --------------------------------------------------------------------------------------------------------
    private int Score, Egg_Max, Egg_Min;
    private TextView Text_health, Text_Egg_Max,Text_Egg_score_max, Text_Hearth_Time;
    /**
     * Starts at 1 and drops by one when a poisoned egg is caught; ovni_reset calls Game_Over when
     * it is 0.
     */
    private int Medoc_Number;
    /**
     * A single editor shared by onCreate, the countdown, Game_Over and the exits; every write is
     * followed by apply().
     */
    private static SharedPreferences.Editor edt;
    private int Life_Number;                          //Nombre de vie total
    private int seconds, munites;                     // Pour le TimeOut avant redonner une vie si elles sont tous perdues
    private int stage_won;                            //Nombre de niveau gagné (à enregistré dans le jeu entier)
    // arrays--------------------------------------------------------------------------------------------------------------------------------
    private int[] egg_color_id = new int[] { R.drawable.egg_s9_01, R.drawable.egg_s9_02, R.drawable.egg_s9_03, R.drawable.egg_s9_04, R.drawable.egg_s9_05, R.drawable.egg_s9_06};
    private int[] canon_id = new int[] {R.id.canon_1, R.id.canon_2, R.id.canon_3, R.id.canon_4};
    /**
     * Element i is the view of normal egg i, so its length must match drop_number.
     */
    private int[] barre_id = new int[] {R.id.barre_1};
    /**
     * Element i is the splat view for lane i, and omelette_danger_id below follows the same lane
     * order.
     */
    private int[] omelette_id = new int[] {R.id.barre_1_1, R.id.barre_2_1, R.id.barre_3_1, R.id.barre_4_1};
    private int[] omelette_danger_id = new int[] {R.id.barre_1_2, R.id.barre_2_2, R.id.barre_3_2, R.id.barre_4_2};
    private int[] image_egg_danger_id = new int[] {R.id.image_egg_danger_1,R.id.image_egg_danger_2,R.id.image_egg_danger_3,R.id.image_egg_danger_4,R.id.image_egg_danger_5,R.id.image_egg_danger_6};
    /**
     * Five ids, but size_view reads only the first three.
     */
    private int[] medoc_id = new int[] {R.id.image_medoc_1,R.id.image_medoc_2,R.id.image_medoc_3,R.id.image_medoc_4,R.id.image_medoc_5};
    /**
     * The list is chosen by the normal egg's lane, and entry i gives poisoned egg i's lane. For
     * example, a normal egg in lane 0 sends poisoned eggs 0, 1 and 2 to lanes 2, 1 and 3. In the
     * first three entries of each list, none equals the lane the list is chosen for.
     */
    private int[] rando_danger_list_0 =new int[] {2,1,3,0,2,1};                        //position 0 correspond à la ligne des oeufs : 0 à 3
    private int[] rando_danger_list_1 =new int[] {2,0,3,1,3,2};
    private int[] rando_danger_list_2 =new int[] {0,1,3,2,3,1};
    private int[] rando_danger_list_3 =new int[] {2,1,0,3,0,2};
    /**
     * Each list is a permutation of lanes 0..3. rando picks the list and barre_number picks the
     * entry: rando 2 with barre_number 1 gives position_list_3[1], which is lane 3. rando is
     * redrawn on every pass, so lanes can still repeat.
     */
    private int[] position_list_1 = new int[] {0,2,1,3};
    private int[] position_list_2 = new int[] {1,0,3,2};
    private int[] position_list_3 = new int[] {2,3,1,0};
    private int[] position_list_4 = new int[] {3,2,0,1};
    private int rando = 0;                                    //Definir la valeur rando de 0 à 3 pour prendre une des listes
    private int [] rando_danger = new int[danger_number];   //Valeur pour connaitre la valeur de la position de l'oeuf empoisonné
    /**
     * Lane of each poisoned egg at the moment it was launched. Collision and burst placement use
     * this snapshot, so a later recompute of rando_danger for another egg does not move an egg
     * already in flight.
     */
    private int[] rando_danger_preview = new int[danger_number];
    /**
     * Only index 0 is set, in objectAnimator_value, and drop_shell reads it as the start delay.
     */
    private int [] Delay_move_shell_y = new int[danger_number];
    /**
     * Lane 0..3 of each normal egg, chosen in Random_Animation.
     */
    private int [] Drop_Position_Int= new int[danger_number];
    /**
     * Fall duration in ms. It is 0 until objectAnimator_value raises it to 4000. Random_Animation
     * then takes 40 off on each pass while it is above 2900, so it settles at 2880 after 28
     * passes.
     */
    private int Time_move_shell_y = 0;                //Descente de la coquille à l'ecran
    private int click_move = 2;                           //Position de l'image_move de 0 à 3 (de gauche à droite)
    //Secure Random ------------------------------------------------------------------------------------------------------------------------------------------------
    private SecureRandom random_color = new SecureRandom(); //Choisir la couleur des oeufs
    private SecureRandom random = new SecureRandom(); //  constructor
    //son ---------------------------------------------------------------------
    private MediaPlayer mp_back_1, mp_blop, mp_move_x, mp_drop_shell, mp_omelette,mp_coin, mp_stars, mp_game_over, mp_explode, mp_blump, mp_cheer, mp_brocken;


    //Créer un Handler à définir et à renommer -------------------------------------------------------------------------------------------------------------------------------------
    final Handler handler_4 = new Handler();
    /**
     * Drives the one-second life countdown through Timer_60 and second().
     */
    final Handler handler_01 = new Handler();
    /**
     * Posts the delayed broken-heart step of the lost dialog.
     */
    final Handler handler_dialog_1 = new Handler();

    /**
     * The order matters here: size_view must run before move_shell_DeltaY and move_Image_X,
     * because it sets displayWidth and displayHeight and looks up shell_view[0].
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // SharedPreference --------------------------------------------------
        SharedPreferences pref = getApplicationContext().getSharedPreferences("Game_One", MODE_PRIVATE);
        // Kept in a static field so that every later write uses this same editor.
        edt = pref.edit();
        // On first run no value is stored, so the default is the field's initial 0; the same holds
        // for stage_won.
        Life_Number = pref.getInt("Life_Number", Life_Number);
        stage_won = pref.getInt("stage_won",stage_won);
        // Writes the value straight back so that the key exists from now on.
        edt.putInt("Life_Number", Life_Number);
        edt.apply();
        //initialiser le layout ---------------------------------------------------------------------------------------------
        setContentView(R.layout.activity_stage_9);
        //ActionBar
        getSupportActionBar().hide();
        //Pub AdMob ----------------------------------------------------------------------------------------------------------
        //Permet d'avoir une pub d'AdMob
        MobileAds.initialize(this,
                "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        //Display Size --------------------------------------------------------
        DisplayMetrics dm = new DisplayMetrics();
        // Window metrics; size_view reads the real display size separately for layout.
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // For example, 1080 px at 420 dpi gives about 2.57 inches. Multiplied by 4 below, that
        // makes a text size of about 10.3 sp.
        float x_width = dm.widthPixels/dm.xdpi;           //Conversion en pouce au lieu de pixel

        //Attribuer une valeur aux variable qui existe déjà à la base -------------------------------------------------------------
        Score =0;
        //Changer la valeur de départ des oeufs
        Egg_Max = 81;
        // Catching this many eggs wins the stage. Egg_Max counts launched eggs, so with 81 there
        // are 21 eggs to spare. The 1/60 alpha step in update_listner uses the same 60.
        Egg_Min = 60;
        // A single catch of a poisoned egg brings this to 0.
        Medoc_Number = 1;
        //création du booleen des omelettes à true-----------------------------------------------------------------------
        for (int i = 0; i < drop_number ; i++) {
            // Loop bound is drop_number, so only the entries of existing normal eggs are armed.
            omelette_ok[i] = true;
        }
        //création des ImageView --------------------------------------------------------------------------------------------
        for (int i = 0; i < danger_number ; i++) {
            score_danger_ok[i] = true;
            omelette_danger_ok[i] = true;
            // Views from image_egg_danger_id are looked up in order; only the first danger_number
            // ids are used.
            Egg_Danger_View[i] = findViewById(image_egg_danger_id[i]);
        }

        relativeLayout = findViewById(R.id.relative_9);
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

        Text_health =findViewById(R.id.text_hearth);
        Text_Hearth_Time =findViewById(R.id.text_hearth_time);
        Text_Egg_Max =findViewById(R.id.text_egg_max);
        Text_Egg_score_max=findViewById(R.id.Egg_score_max);

        // The whole stage layout routes its touches to the swipe detector, which moves the catcher
        // between lanes.
        relativeLayout.setOnTouchListener(new OnSwipeTouchListener(stage_9.this));

        //son --------------------------------------------------------------------------------------------------------------------
        mp_cheer = MediaPlayer.create(getApplicationContext(), R.raw.cheer);
        mp_brocken = MediaPlayer.create(getApplicationContext(), R.raw.brocken);
        mp_game_over = MediaPlayer.create(getApplicationContext(), R.raw.game_over);
        mp_stars = MediaPlayer.create(getApplicationContext(), R.raw.star_sound);
        mp_blump = MediaPlayer.create(getApplicationContext(), R.raw.blump_2);
        mp_explode  = MediaPlayer.create(getApplicationContext(), R.raw.explosion_2);
        mp_omelette = MediaPlayer.create(getApplicationContext(), R.raw.drop);
        // MediaPlayer volume is per channel, left then right; 0.5 halves both.
        mp_omelette.setVolume((float) 0.5, (float) 0.5);
        mp_coin = MediaPlayer.create(getApplicationContext(), R.raw.coin_1);
        mp_coin.setVolume((float) 0.5, (float) 0.5);
        mp_blop  = MediaPlayer.create(getApplicationContext(), R.raw.blop);
        mp_drop_shell = MediaPlayer.create(getApplicationContext(), R.raw.drop_shell);
        mp_drop_shell.setVolume((float) 1.95, (float) 1.95);
        mp_move_x =  MediaPlayer.create(getApplicationContext(), R.raw.move_x);
        // Left 0.5 and right 0.05, so the move sound is heard mostly on the left.
        mp_move_x.setVolume((float) 0.5, (float) 0.05);

        //Assign the size of the textview to the resolution of screen ------------------------------------
        Text_Egg_Max.setTextSize(x_width*4);
        // Same inch-based scale as Text_Egg_Max above.
        Text_Egg_score_max.setTextSize(x_width*4);

        //Assign the size of the image etc to the resolution of screen ------------------------------------
        size_view();

        //Définir le DeltaX sur la position X -------------------------------------------------------------
        move_shell_DeltaY = displayHeight - shell_view[0].getHeight();
        // Overwritten straight away by move_Image_X, which recomputes it from click_move.
        image_move_x_DeltaX = displayWidth/2-image_move.getLayoutParams().width;

        //lancer l'animation au depart ------------------------------------------------------------------------------------------
        move_Image_X(image_move);
        // The catcher, the character and the saucer base all move with the same click_move, so
        // they always share a lane. Time_move_shell_y is still 0 here, so the duration 0/500 is 0
        // and the first move is instant.
        move_Image_X(Ovni_Person);
        move_Image_X(image_ovni_bottom);

        // AleartDialog ---------------------------------------------------------------------------------------------------------
        if (First_stage_9) {
            // First_stage_9 starts true, so every launch opens the intro dialog, whose Start
            // button begins the round.
            new NewDialog().newdialog(stage_9.this);
        }
        //Execution des fonction en cas d'abandon du dialoge --------------------------------------------------------------------
        if (!First_stage_9) {
            // These are the same two calls the intro dialog's Start button makes. newdialog does
            // not change First_stage_9, so in onCreate the round starts from that button.
            canon_animation();
            objectAnimator_value ();
        }
    }


    //Après le clic, calcul de la distance ------------------------------------------------------------------------------------------------------------------
    public void objectAnimator_value () {
        //Drop egg danger ------------------------------------------------------------------------------------------------
        for (int i = 0; i < danger_number; i++) {
            // Poisoned eggs fall 1.1 times the normal distance; for example, 2000 px becomes 2200.
            // They therefore pass the 98% relaunch threshold before their animation ends.
            Drop_egg_danger[i] = ObjectAnimator.ofFloat(Egg_Danger_View[i], "translationY",  move_shell_DeltaY*1.1f);
        }
        //Descende de la barre ------------------------------------------------------------------------------------------------
        for (int i = 0; i < drop_number ; i++) {
            // ofFloat with a single value animates translationY from its current value to the end
            // of the fall.
            move_shell_Y[i] = ObjectAnimator.ofFloat(shell_view[i], "translationY",  move_shell_DeltaY);
        }

        // Brings the fall time from its initial 0 to 4000 ms at round start; later passes only
        // shorten it.
        if (Time_move_shell_y<2000) {
            Time_move_shell_y= 4000;
        }
        // 4000 / 2000 gives a 2 ms start delay for the normal egg. This is only computed here, not
        // on later passes.
        Delay_move_shell_y[0] = Time_move_shell_y/2000;                  //Choisir un nombre pour que le delay ne tombe pas en même temps sauf exceptionnel
        // Must come after the fall time is set, because the blinking loop posts itself every
        // Time_move_shell_y/10 ms and would run with no delay at 0.
        Egg_Danger_View_Anim();
        // The first pass launches egg 0 and attaches the update listeners; from then on they call
        // Random_Animation themselves.
        Random_Animation(0);                      //Permet de lancer la boucle pour la première fois
    }

    /**
     * Called once from objectAnimator_value and then by the normal egg's update listener each time
     * the egg passes 98% of the screen. It picks a lane, recomputes the poisoned lanes, relaunches
     * the egg, releases poisoned eggs at set Egg_Max values, and ends the round when Egg_Max
     * reaches 0. Random_ID only decides whether drop_shell(0) runs.
     */
    public void Random_Animation(int Random_ID) {
        // Starts the life countdown once while fewer than 5 lives remain; the flag stops every
        // later pass from restarting it.
        if (Life_Number < 5 && !Life_All_Reset_Ok) {
            life_number_reset(Text_Hearth_Time);
            Life_All_Reset_Ok = true;
        }
        //Accelere les oeufs au cours du temps
        if (Time_move_shell_y>2900) {Time_move_shell_y = Time_move_shell_y - 40;}
        // removeAllListeners clears only the Animator start and end listeners. The update listener
        // from update_listner stays attached and keeps the loop going.
        move_shell_Y[0].cancel();                                             //Permet d'annuler l'animation lance apres la disparition de l'ecran pour éviter d'avoir à l'écran en bas
        move_shell_Y[0].removeAllListeners();
        //Jeu de convertion ------------------------------------------
        if (!stop_ok) {
            rando = random.nextInt(4);
            // Wraps 3 back to -1 so that the ++ below gives 0, keeping barre_number in 0..3.
            if (barre_number == 3) {
                barre_number = -1;
            }
            ++barre_number;
            //Jeu de position pour ne pas tomber au même endroit ------------------------------------------------------------------------
            for (int i = 0; i < drop_number ; i++) {
                switch(rando) {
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
            //Convertir les Int en autre array (position des oeufs empoisonnés) --------------------------------------------------------
            for (int i = 0; i < danger_number ; i++) {
                // Every poisoned egg's lane is read from the list chosen by normal egg 0's lane.
                switch(Drop_Position_Int[0]) {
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
            //Créer les coquilles, brisures -----------------------------------------------------------------------------------
            if (Random_ID == 0) {drop_shell(0);}
            // Listeners are attached only once. A second pass would stack duplicate listeners on
            // the same animators and count each catch twice. By this point the layout has run, so
            // the catcher offsets taken inside are real positions.
            if (first_listner) {
                //Update listner
                update_listner(0);
                Update_Danger_Anim(0);
                Update_Danger_Anim(1);
                Update_Danger_Anim(2);
                first_listner = false;
            }

            //Attendre de faire tomber les danger--------------------------------------------------------------------------------------
            if (Egg_Max == 78) {Drop_Danger(0); Egg_Danger_View[0].setVisibility(View.VISIBLE);}
            if (Egg_Max == 50) {Egg_Danger_View[1].setVisibility(View.VISIBLE); Drop_Danger(1);}
            if (Egg_Max == 40) {Drop_Danger(2); Egg_Danger_View[2].setVisibility(View.VISIBLE);}
            //Changer la couleur de 'egg max'
            if (Egg_Max == 25) {
                // Below 25 launches left the counter turns red, and at 8 it turns black.
                Text_Egg_score_max.setBackgroundResource(R.drawable.egg_score_max_red);
            }
            //Changer la couleur de 'egg max'
            if (Egg_Max == 8) {
                Text_Egg_score_max.setBackgroundResource(R.drawable.egg_score_max_black);
            }
            //Il n'y a plus d'oeufs à jeter
            if (Egg_Max == 0) {
                Text_Egg_score_max.setText(" ");
                Text_Egg_score_max.setBackgroundResource(R.drawable.egg_score_max_brocken);
                Game_Over();
            }
        }
    }
    //Vérifier la position des oeufs empoisonnés à jeter -------------------------------------------------------------------------------
    public void Random_Danger_Animation(int Random_D_ID) {
        // Runs when poisoned egg Random_D_ID passes 98% of the screen. It recomputes the poisoned
        // lanes from the normal egg's current lane, so the relaunched egg avoids that lane.
        Egg_Danger_View[Random_D_ID].setVisibility(View.VISIBLE);
        if (!stop_ok) {
            for (int i = 0; i < danger_number ; i++) {
                switch(Drop_Position_Int[0]) {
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
    //Créer les coquilles, brisures ----------------------------------------------------------------------------------------------------
    public void drop_shell(int shell_id) {
        // Plays on every launch of a normal egg.
        mp_drop_shell.start();
        shell_view[shell_id].setVisibility(View.VISIBLE);
        // One of the six colour drawables, chosen at random for each launch.
        shell_view[shell_id].setBackgroundResource(egg_color_id[random_color.nextInt(6)]);
        // Moves the egg to its lane before the fall starts; the fall itself only animates
        // translationY.
        shell_view[shell_id].setX(X_Position_shell[Drop_Position_Int[shell_id]]);
        // Delay is Delay_move_shell_y[i] plus a quarter of the fall time per egg index. With index
        // 0 the second term is 0, so the delay is 2 ms.
        move_shell_Y[shell_id].setStartDelay((Delay_move_shell_y[shell_id]+(Time_move_shell_y/4)*(shell_id)));
        // Uses the current, shrinking fall time, so eggs speed up from one pass to the next.
        move_shell_Y[shell_id].setDuration(Time_move_shell_y);

        move_shell_Y[shell_id].start();
        // Counts launches, not catches, so Egg_Max falls whether or not the egg is caught.
        --Egg_Max;
        // Re-arms both once-per-fall flags for the new fall.
        omelette_ok[shell_id] = true;
        score_shell_ok[shell_id] = true;
    }
    //Faire tomber les oeufs empoisonnés ------------------------------------------------------------------------------------------------------------------
    public void Drop_Danger(int shell_id) {
        // Re-arms the catch and burst flags, which a previous fall of this egg may have cleared.
        omelette_danger_ok[shell_id] = true;
        score_danger_ok[shell_id] = true;
        // Fixed at 0, so the poisoned egg starts at once and falls for the full Time_move_shell_y.
        int Delay_Danger = 0;
        // Snapshots the lane for the collision and burst checks of this fall.
        rando_danger_preview[shell_id] = rando_danger[shell_id];
        Egg_Danger_View[shell_id].setX(X_Position_shell[rando_danger_preview[shell_id]]);
        Egg_Danger_View[shell_id].setVisibility(View.VISIBLE);
        //drop object
        Drop_egg_danger[shell_id].setDuration(Time_move_shell_y-Delay_Danger);
        Drop_egg_danger[shell_id].setStartDelay(Delay_Danger);
        Drop_egg_danger[shell_id].start();
    }
    //Listener pour créer un chaine continue -------------------------------------------------------------------------------------------------
    public void update_listner(int shell_id){
        //Permet d'annuler la centage y de la longeur de la coquille (situé un peu au dessus de l'ovni)
        float catcher_offset = shell_view[shell_id].getHeight() - image_move.getY();
        //Utiliser float pour ne pas avoir une perte de precision
        move_shell_Y[shell_id].addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            // Runs on the UI thread for every animation frame. catcher_offset is taken once, when the
            // listener is attached, so later changes to the ovni's Y are not reflected in it.
            @Override
            public void onAnimationUpdate(ValueAnimator anim_egg) {
                //Current animated value
                progress_egg[shell_id]= (float) anim_egg.getAnimatedValue();                                         //début de l'animation.
                // For example, with a display height of 1920 the threshold is 1881.6.
                // Random_Animation cancels and restarts this animator, and progress is zeroed so
                // that the checks below in this frame see the top of the screen.
                if (progress_egg[shell_id] > 0.98f * displayHeight) {
                    PlusOrMoinsOne.setVisibility(View.INVISIBLE);
                    if (!stop_ok) {Random_Animation(shell_id); progress_egg[shell_id] = 0;}    //Relancer la boucle pour être continue
                }

                // For example, with an egg height of 100 and the catcher at Y 1500 the offset is
                // -1400. shell_Y then falls in the 40..100 catch window when translationY is
                // between 1440 and 1500.
                shell_Y[shell_id] = progress_egg[shell_id] + catcher_offset;
                // As translationY grows, the egg passes the catch window before the 140..320
                // omelette window, so an egg missed by the catcher goes on to splat.
                height_shell_ok[shell_id] = shell_Y[shell_id] > 40 && shell_Y[shell_id] < 100;
                // Only a catcher in the egg's lane counts.
                width_shell_ok[shell_id] = X_Image_Move== Drop_Position_Int[shell_id];
                height_shell_omlette[shell_id] = shell_Y[shell_id] > 140 && shell_Y[shell_id] < 320;

                // score_shell_ok makes the catch count once per fall, even though the egg stays
                // inside the window for several frames.
                if (height_shell_ok[shell_id] && width_shell_ok[shell_id] && score_shell_ok[shell_id]) {
                    ++Score;
                    score_shell_ok[shell_id] = false;
                    shell_view[shell_id].setVisibility(View.INVISIBLE);
                    //Apparition du +1 !
                    PlusOrMoinsOne.setBackgroundResource(R.drawable.plus_one);
                    PlusOrMoinsOne.setX(image_move.getX());
                    // 1/60 = 0.016666667
                    Egg_Score.setAlpha(0.016666667f*Score);         //Permet de faire varier la jauge Score de 0% à 100% au fur et à mesure
                    // Fades the +1 over 500 ms after a 230 ms delay, with no repeat.
                    fade_anim(PlusOrMoinsOne, 500, 230, 0);
                    //Changer l'image
                    Ovni_Person.setBackgroundResource(R.drawable.ovni_person_happy);
                    // Squashes the character to 80% height for 1 s toward its base; without
                    // fill-after it snaps back at the end.
                    image_zoom(Ovni_Person, 1.0f,0.80f, 100, 0, 1000, false);      //Permet de zommer un peu les images de l'ovni ou de la vie
                    image_zoom(image_move, 1.0f,0.80f, 100, 0, 1000, false);      //Permet de zommer un peu les images de l'ovni ou de la vie
                    // Must follow the increment, because ovni_reset checks Score == Egg_Min to end the
                    // round as won.
                    ovni_reset();
                    mp_coin.start();
                    mp_blop.start();
                }
                // Splats only an egg that was not caught (score_shell_ok still true), and only
                // once per fall (omelette_ok).
                if (height_shell_omlette[shell_id] && score_shell_ok[shell_id] && omelette_ok[shell_id]) {
                    omelette_anim(shell_id);
                    mp_omelette.start();
                    omelette_ok[shell_id] = false;
                }
                //permet de changer le texte du nombre d'oeuf restant
                Text_Egg_score_max.setText(Integer.toString(Egg_Max));
                //mettre des espaces devant le nombre -----------------------------------------
                if (Score<10) {
                    Text_Egg_Max.setText("  "+Integer.toString(Score)+"/"+Integer.toString(Egg_Min));
                } else {
                    Text_Egg_Max.setText(Integer.toString(Score)+"/"+Integer.toString(Egg_Min));
                }
            }
        });
    }
    //Remettre le temps entre 2 oeufs à normal -----------------------------------------------------------------------------------------
    public void ovni_reset() {
        // While a pill remains, the neutral face comes back 600 ms after a catch, unless the round
        // has stopped by then.
        if (Medoc_Number > 0) {
            handler_4.postDelayed(myRunnable_4 = new Runnable() {
                public void run() {
                    if (!stop_ok) {
                        Ovni_Person.setBackgroundResource(R.drawable.ovni_person);
                    }
                }
            }, 600);
        }
        // Medoc_Number only becomes 0 through a poisoned-egg catch, which has already called
        // Game_Over.
        if (Medoc_Number==0) {Game_Over();}
        // The win stops and hides every poisoned egg. stop_ok then blocks all relaunches in the
        // update listeners, and the flags switch NewDialog to its won variant.
        if (Score == Egg_Min) {                                                       //Objectif atteints !!Nombre d'oeuf à récupérer !
            for (int i = 0; i < danger_number ; i++) {
                Drop_egg_danger[i].cancel();                                      //Permet d'annuler l'animation lance apres la disparition de l'ecran pour éviter d'avoir à l'écran en bas
                Egg_Danger_View[i].setVisibility(View.INVISIBLE);
            }
            Confetti_explosion();
            Ovni_Person.setBackgroundResource(R.drawable.ovni_person_happy);
            stop_ok = true;
            First_stage_9 = false;
            Game_won = true;
            // Only raises the saved stage count: a stored 12 stays 12, while a stored 7 becomes
            // 10.
            if (stage_won < 10) {
                stage_won =10;
                edt.putInt("stage_won", stage_won);
                edt.apply();
            }
            // The won dialog appears 5 s later, after the confetti; onDestroy removes this
            // runnable if the activity goes away first.
            handler_4.postDelayed(new Runnable() {
                @Override
                public void run() {
                    new NewDialog().newdialog(stage_9.this);
                }
            }, 5000);
        }
    }

    //Listener pour créer la une chaine continue pour les oeufs empoisonnés----------------------------------------------------------------------------
    public void Update_Danger_Anim(int i_value) {
        // Final copy so that the anonymous listener below can capture the index.
        final int i = i_value;

        //Déterminer la position en les 'index' ------------------------------------------------------------------------------
        float catcher_offset = Egg_Danger_View[i].getHeight() - image_move.getY();

        //Surveillé la coordonnée colonne
        Drop_egg_danger[i].addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator anim_danger) {
                //Current animated value                                   //Permet de connaitre la coordonnée du y de l'oeuf empoisonné
                if (!stop_ok) {
                    // While stopped, every poisoned egg's progress reads 0, so none of them can
                    // reach the relaunch threshold. The loop's i shadows the captured index only
                    // inside the loop; after it, i is again this listener's egg.
                    progress_danger[i] = (float) anim_danger.getAnimatedValue();
                } else {
                        for (int i = 0; i<danger_number; i++) {
                        progress_danger[i] = 0;
                    }
                }

                // Same offset formula as the normal egg, so both use the same catch window.
                danger_Y[i] = progress_danger[i] + catcher_offset;
                height_danger_ok[i] = danger_Y[i] > 40 && danger_Y[i] < 100;   //Index du canon2
                width_danger_ok[i] = X_Image_Move == rando_danger_preview[i];
                height_danger_omlette[i] = danger_Y[i] >140 && danger_Y[i] < 320;//index omlette2 - image_two
                // Random_Danger_Animation relaunches only this egg, choosing a lane away from the
                // normal egg's current lane.
                if (progress_danger[i] > 0.98f * displayHeight) {
                    PlusOrMoinsOne.setVisibility(View.INVISIBLE);
                    if (!stop_ok) {Random_Danger_Animation(i);}               //Relancer l'oeuf empoisonné
                }
                // A poisoned egg caught in the catcher's lane ends the round. Its flags are
                // cleared first so that later frames of the same fall cannot repeat the explosion.
                if (height_danger_ok[i] && width_danger_ok[i] && score_danger_ok[i]) {
                    //Permet de stopper le end and start listener
                    Drop_egg_danger[i].removeAllListeners();
                    //permet de stopper l'update
                    Egg_Danger_View[i].setVisibility(View.INVISIBLE);
                    omelette_danger_ok[i] = false;
                    score_danger_ok[i] = false;
                    //Application de l'explosion
                    image_ovni_bottom.setBackgroundResource(R.drawable.boom_2);
                    image_ovni_bottom.clearAnimation();
                    // Both flags are set before Game_Over is called, and Game_Over sets them again
                    // itself.
                    Game_Over = true;
                    stop_ok =true;
                    Game_Over();

                    //Changer la valeur de vie
                    if (Medoc_Number > 0) {Medoc_Number = Medoc_Number - 1;}
                    //Apparition du -1 !
                    PlusOrMoinsOne.setBackgroundResource(R.drawable.omelette_explode);
                    PlusOrMoinsOne.setX(image_move.getX());
                    PlusOrMoinsOne.setVisibility(View.VISIBLE);
                    fade_anim(PlusOrMoinsOne, 1000, 200, 0);
                    image_zoom(image_move, 1.0f,0.8f, 100, 0, 1000, false);      //Permet de zommer un peu les images de l'ovni ou de la vie
                    image_zoom(Ovni_Person, 1.0f,0.80f, 100, 0, 1000, false);      //Permet de zommer un peu les images de l'ovni ou de la vie
                    image_zoom(image_ovni_bottom, 1.0f,1.18f, 100, 0, 1000, false);      //Permet de zommer un peu les images de l'ovni ou de la vie
                    //Explosion sound
                    if (mp_explode != null) {
                        mp_explode.stop();
                        mp_explode.release();
                    }
                    mp_explode = MediaPlayer.create(getApplicationContext(), R.raw.explosion_2);
                    mp_explode.start();
                }
                //Bombe explosion
                if (height_danger_omlette[i] && score_danger_ok[i] && omelette_danger_ok[i]) {
                    Drop_egg_danger[i].removeAllListeners();
                    // Clears any fade still running from an earlier burst in this lane before the
                    // view is shown again.
                    omelette_danger_view[rando_danger_preview[i]].clearAnimation();
                    //permet de stopper l'update
                    Egg_Danger_View[i].setVisibility(View.INVISIBLE);
                    omelette_danger_ok[i] = false;
                    //Explosion sound
                    if (mp_explode != null) {
                        mp_explode.stop();
                        mp_explode.release();
                    }
                    mp_explode = MediaPlayer.create(getApplicationContext(), R.raw.explosion_2);
                    mp_explode.start();
                    omelette_danger_view[rando_danger_preview[i]].setVisibility(View.VISIBLE);
                    // effecture le fade out-------------------------------------------------------------------------------------------------------
                    fadeOut_danger[i] = new AlphaAnimation(1.0f, 0.0f);
                    fadeOut_danger[i].setStartOffset(0);
                    fadeOut_danger[i].setDuration(700);
                    fadeOut_danger[i].setInterpolator(new AccelerateInterpolator());
                    fadeOut_danger[i].setFillAfter(true);
                    fadeOut_danger[i].setRepeatMode(Animation.REVERSE);
                    anim_fadout_danger[i] = new AnimationSet(false);
                    anim_fadout_danger[i].addAnimation(fadeOut_danger[i]);
                    omelette_danger_view[rando_danger_preview[i]].setAnimation(fadeOut_danger[i]);
                }
            }
        });
    }

    /**
     * Splats the normal egg in its lane: it hides the egg, shows that lane's omelette, and fades
     * it out over 700 ms. clearAnimation first restarts a splat still fading from an earlier egg
     * at full opacity.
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
    //FadeOut animation -----------------------------------------------------------------------------------------
    public void fade_anim ( View view, int Duration, int Delay, int Repeat) {
        // Clears the previous fade so that a new +1 or explosion marker restarts visible, even
        // while the last one is still fading.
        view.clearAnimation();
        view.setVisibility(View.VISIBLE);
        Animation fadeOut = new AlphaAnimation(1.0f, 0.0f);
        fadeOut.setStartOffset(Delay);
        fadeOut.setDuration(Duration);
        // Repeat 0 plays the fade once; every caller in this class passes 0.
        fadeOut.setRepeatCount(Repeat);
        fadeOut.setInterpolator(new AccelerateInterpolator());
        fadeOut.setFillAfter(true);
        fadeOut.setRepeatMode(0);

        view.setAnimation(fadeOut);
    }

    //Jeu de bouger le stage_1_image Vert ---------------------------------------------------------------------------------------------------------
    public void  move_Image_X(View view) {
        // Lanes are translationX offsets from the view's layout position. With displayWidth 1080
        // and a catcher width of 216, half the width minus the catcher gives 324, so lanes 0..3
        // map to -324, -113, 113 and 324.
        switch(click_move) {
            case 0:
                image_move_x_DeltaX = (int) ((-displayWidth / 2 + image_move.getLayoutParams().width) * 1.0);
                X_Image_Move = 0;
                break;
            case 1:
                image_move_x_DeltaX = (int) ((-displayWidth/2+image_move.getLayoutParams().width)*0.35);
                X_Image_Move = 1;
                break;
            case 2:
                image_move_x_DeltaX = (int) ((displayWidth/2-image_move.getLayoutParams().width)*0.35);
                X_Image_Move = 2;
                break;
            case 3:
                image_move_x_DeltaX = (int) ((displayWidth/2-image_move.getLayoutParams().width)*1.0);
                X_Image_Move = 3;
                break;
            default:
                break;
        }
        //Faire un int pour facilement la conversion
        image_move_x = ObjectAnimator.ofFloat(view, "translationX",  image_move_x_DeltaX);
        // 8 ms at a fall time of 4000 and 5 ms at the 2880 floor, so lane changes are almost
        // instant.
        image_move_x.setDuration(Time_move_shell_y/500);
        image_move_x.setStartDelay(0);
        image_move_x.start();
    }
    //Lancer l'animation des canons de balle---------------------------------------------------------------------------------------------------------------------------
    public void canon_animation() {
        // The four cannons rock between -10 and 0 on X. Start delays of 800, 900, 1000 and 1100 ms
        // and durations of 800, 1000, 1200 and 1400 ms keep them out of step, and they repeat
        // forever.
        for (int j = 0; j < 4; j++) {
            ObjectAnimator animation = ObjectAnimator.ofFloat(canon_view[j], "rotationX", -10, 0);
            animation.setStartDelay(j*100 + 800);
            animation.setDuration(j*200 + 800);
            animation.setRepeatCount(Animation.INFINITE);
            animation.setInterpolator(new LinearInterpolator());
            animation.start();
        }
    }
    //image move animation ----------------------------------------------------------------------------------------------------------------------------
    public void image_move_animation (View view, int Repeat, int Delay, float x_value_1, float x_value_2) {
        // Rocks the view on X between the two angles for 1 s per run; Repeat set to
        // Animation.INFINITE loops it.
        ObjectAnimator animation = ObjectAnimator.ofFloat(view, "rotationX", x_value_1, x_value_2);
        animation.setStartDelay(Delay);
        animation.setDuration(1000);
        animation.setRepeatCount(Repeat);
        animation.setInterpolator(new LinearInterpolator());
        animation.start();
    }

    //Zoom des images ---------------------------------------------------------------------------------------------------------------------------------
    public void image_zoom(View view, float X_value, float Y_value,
                                  int Delay, int Repeat, int Duration, boolean fillafter) {
        view.clearAnimation();
        // The pivot sits at the horizontal centre and the bottom edge, so a Y scale of 0.8
        // squashes the view toward its base instead of its middle.
        ScaleAnimation scal = new ScaleAnimation(1f, X_value, 1f, Y_value, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1.0f);
        scal.setDuration(Duration);
        scal.setStartOffset(Delay);
        scal.setRepeatCount(Repeat);
        scal.setInterpolator(new LinearInterpolator());
        // Without fill-after the view returns to full size when the zoom ends; the confetti and
        // dialog calls pass true to keep it scaled.
        scal.setFillAfter(fillafter);
        view.setAnimation(scal);
    }

    //Clignottement d'oeufs un peu partout ---------------------------------------------------------------------------------------------------
    public void Egg_Danger_View_Anim() {
        //Timer Player
        Handler handler_view = new Handler();
        // Toggles the danger-egg and ovni-bottom frames and reschedules itself every
        // Time_move_shell_y/10 ms (400 at 4000 ms, 288 at the floor) until stop_ok is set. The
        // round's start calls it once the fall time is set.
        if (!stop_ok) {
            // The handler is created on the UI thread, so the frame swap runs there too.
            handler_view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The two bomb frames and the two saucer-base frames are swapped together on
                    // every tick.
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
            }, Time_move_shell_y/10);
        }
    }

    //Confite explosion -------------------------------------------------------------------------------------------------------------------------
    public void Confetti_explosion () {
        // Runs once, on the win, from ovni_reset.
        mp_stars.start();
        Egg_Score_Vierge.setVisibility(View.VISIBLE);
        Egg_Score_Vierge.setBackgroundResource(R.drawable.star_4);
        // Stretches the empty-egg badge to 1.5 times the width and 3 times the height over 1.5 s
        // after 300 ms, and keeps it that size.
        image_zoom(Egg_Score_Vierge, 1.5f, 3.0f, 300, 0, 1500, true);

        int[] star_ID = new int[] {R.drawable.star_4, R.drawable.star_5, R.drawable.star_6};
        final ImageView[] confetti = new ImageView[100];
        float star_dimen;
        //star
        for (int i = 0; i<100; i++) {
            // star_dimen is in 20..49, so each star is displayWidth/20 down to displayWidth/49
            // wide; with 1080 that is 54 down to 22 px.
            star_dimen= (float) (20 + random.nextInt(30));
            confetti[i] = new ImageView(this);
            confetti[i].setBackgroundResource(star_ID[random.nextInt(3)]);
            confetti[i].setLayoutParams(new RelativeLayout.LayoutParams((int) (displayWidth / star_dimen), (int) (displayWidth / star_dimen)));
            // Stars sit on a grid: X is W/8 plus 0..540 in steps of 60, and Y is H/10 plus 0..630
            // in steps of 70.
            confetti[i].setX(displayWidth/8+random.nextInt(10)*60);
            confetti[i].setY(displayHeight/10+random.nextInt(10)*70);
            star_layout.addView(confetti[i]);

            ScaleAnimation scal = new ScaleAnimation(0.2F, 3.5f, 0.2F, 3.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scal.setDuration(3500);
            // Star 0 starts after 1100 ms and star 99 after 110 ms, so later stars burst first. A
            // repeat count of 2 plays each burst three times.
            scal.setStartOffset(1100-i*10);
            scal.setRepeatCount(2);
            scal.setInterpolator(new LinearInterpolator());
            scal.setFillAfter(true);
            confetti[i].setAnimation(scal);
        }
    }

    //Game Over -----------------------------------------------------------------------------------------------------------
    public void Game_Over() {
        // Cancels every fall. The animators must already exist, which holds once
        // objectAnimator_value has run; every caller is in the game loop.
        for (int i = 0; i<danger_number; i++) {
            Drop_egg_danger[i].cancel();
        }
        for (int i = 0; i<drop_number; i++) {
            move_shell_Y[i].cancel();
        }

            mp_game_over.start();
            // stop_ok keeps the listeners from relaunching anything after the cancel.
            stop_ok = true;
            Game_Over = true;
            First_stage_9 = false;
            // Takes one life and saves it at once, so leaving the stage cannot undo the loss; with
            // 0 lives nothing is taken.
            if (Life_Number > 0 && Game_Over) {
                --Life_Number;
                SharedPreferences pref = getApplicationContext().getSharedPreferences("Game_One", MODE_PRIVATE);
                edt = pref.edit();
                edt.putInt("Life_Number", Life_Number);
                edt.apply();
            }
            // With Game_won false and Game_Over true, the dialog opens in its lost variant.
            new NewDialog().newdialog(stage_9.this);
            Ovni_Person.setBackgroundResource(R.drawable.ovni_person_over);    //Définir l'ovni triste
    }

    //Paramétrer la taille des views -------------------------------------------------------------------------------------------------------------
    public void size_view() {
        //Recuperer la taille total de l'ecran --------------------------------
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        // getRealSize includes the system bars, so the fractions below are of the whole screen.
        display.getRealSize(size);
        displayWidth = size.x;
        displayHeight = size.y;

        //Display Size --------------------------------------------------------
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        float x_width = dm.widthPixels/dm.xdpi;           //Conversion en pouce au lieu de pixel

        //Faire touiller la couleur du fond
        final int[] star_ID = new int[] {R.drawable.star_1, R.drawable.star_2, R.drawable.star_3};
        // Thirty-five background stars, displayWidth/25 down to displayWidth/54 wide. They are
        // placed at 10..99% of the width and 10..89% of the height.
        final ImageView[] star = new ImageView[35];
        float star_dimen;
        // Creation et ajout des étoiles --------------------------
        for (int i = 0; i<35; i++) {
            star_dimen= (float) (25 + random.nextInt(30));
            star[i] = new ImageView(this);
            star[i].setBackgroundResource(star_ID[random.nextInt(3)]);
            star[i].setLayoutParams(new RelativeLayout.LayoutParams((int) (displayWidth / star_dimen), (int) (displayWidth / star_dimen)));
            star[i].setX(displayWidth*(0.1f + 0.01f*random.nextInt(90)));
            star[i].setY(displayHeight*(0.1f + 0.01f*random.nextInt(80)));
            star_layout.addView(star[i]);
        }
        //Permet de définir la localisation des 4 'canons' ------------------------------------------------------------------------------------
        X_Position_canon[0] = displayWidth*0.080f;
        X_Position_canon[1] = displayWidth*0.270f;
        X_Position_canon[2] = displayWidth*0.465f;
        X_Position_canon[3] = displayWidth*0.655f;
        //Permet de définir la localisation des coquilles
        X_Position_shell[0] = displayWidth*0.145f;
        X_Position_shell[1] = displayWidth*0.340f;
        X_Position_shell[2] = displayWidth*0.545f;
        X_Position_shell[3] = displayWidth*0.735f;
        //Differend text size ------------------------------------------------------------
        Text_health.setTextSize(8*x_width);
        Text_health.setText(Integer.toString(Life_Number));
        Text_Hearth_Time.setTextSize(5*x_width);
        Text_Hearth_Time.setVisibility(View.INVISIBLE);

        //Parameter / Setup the different ImageView and TextView-----------------------------------------------------------------------------------------
        ViewGroup.MarginLayoutParams Margin_move = (ViewGroup.MarginLayoutParams) image_move.getLayoutParams();
        // Bottom margins as a share of the screen height: 20.3% for the catcher, 15% for the
        // saucer base and 6% for the ground.
        Margin_move.setMargins(Margin_move.leftMargin, Margin_move.topMargin, Margin_move.rightMargin, (int) (displayHeight*0.203f));
        ViewGroup.MarginLayoutParams Margin_Text_Egg_Max = (ViewGroup.MarginLayoutParams) Text_Egg_Max.getLayoutParams();
        Margin_Text_Egg_Max.setMargins(Margin_Text_Egg_Max.leftMargin, (int) (displayHeight*0.01f), Margin_Text_Egg_Max.rightMargin, Margin_Text_Egg_Max.bottomMargin);
        ViewGroup.MarginLayoutParams Margin_image_ovni_bottom = (ViewGroup.MarginLayoutParams) image_ovni_bottom.getLayoutParams();
        Margin_image_ovni_bottom.setMargins(Margin_image_ovni_bottom.leftMargin,  Margin_image_ovni_bottom.topMargin, Margin_image_ovni_bottom.rightMargin, (int) (displayHeight*0.15f));
        ViewGroup.MarginLayoutParams Margin_image_ground = (ViewGroup.MarginLayoutParams) image_ground.getLayoutParams();
        Margin_image_ground.setMargins(Margin_image_ground.leftMargin,  Margin_image_ground.topMargin, Margin_image_ground.rightMargin, (int) (displayHeight*0.06f));

        //redéfinir la position et la taille des imagesViews, TextViews etc
        Display_Sized(Text_Egg_score_max,(int)(displayWidth/10),(int)(displayWidth/10));
        Display_Sized(image_move,(int)(displayWidth/5),(int)(displayWidth/5));
        Display_Sized(image_ovni_bottom,(int)(displayWidth/5),(int)(displayWidth/5));
        Display_Sized(Ovni_Person,(int)(displayWidth/5),(int)(displayWidth/5));
        Display_Sized(image_ground,(int)(displayWidth*0.90f),(int)(displayHeight/4f));
        Display_Sized(Text_health,(int)(displayWidth/9),(int)(displayWidth/9));
        Display_Sized(Text_Hearth_Time,(int)(displayWidth/9),(int)(displayWidth/16));
        Display_Sized(PlusOrMoinsOne,(int)(displayWidth/9),(int)(displayWidth/9));
        Display_Sized(Egg_Score_Vierge,(int)(displayWidth/12),(int)(displayWidth/12));
        Display_Sized(Egg_Score,(int)(displayWidth/7),(int)(displayWidth/7));
        Display_Sized(Image_Spring,(int)(displayWidth/10),(int)(displayWidth/10));
        Display_Sized(Relative_Score,(int)(displayWidth/8),(int)(displayWidth/6));
        Display_Sized(Relative_Score,(int)(displayWidth/8),(int)(displayWidth/6));

        //Setup PositionX-----------------------------------------------------------
        Ovni_Person.setX(displayWidth*0.150f);
        //Lancement initial des cilgnottement de l'ovni + oeuf ----------------------------------------------------------------------------------
        image_move_animation(Ovni_Person, Animation.INFINITE, 500,10f, -10f);
        image_move_animation(Image_Spring, Animation.INFINITE, 500,20f, -20f);
        image_move_animation(Text_Egg_score_max, Animation.INFINITE, 1500,20f, -20f);
        //set Y pour les images bombes---------------------------------------------------
        PlusOrMoinsOne.setY(-displayHeight*0.20f);
        //set tout en invisible-------------------------------------------------------
        for (int i = 0; i < danger_number; i++) {
            // Poisoned eggs are sized and hidden here; Random_Animation shows each one when it is
            // released.
            Display_Sized(Egg_Danger_View[i],(int)(displayWidth/9),(int)(displayWidth/9));
            Egg_Danger_View[i].setY(-displayHeight*0.0f);
            Egg_Danger_View[i].setVisibility(View.INVISIBLE);
        }
        //medoc image ------------------------------------
        for (int i = 0; i <3; i++) {
            // Pills are set up hidden; nothing in this class makes them visible again.
            Medoc_View[i] = findViewById(medoc_id[i]);
            Medoc_View[i].setBackgroundResource(R.drawable.medoc);
            Medoc_View[i].setVisibility(View.INVISIBLE);
            Display_Sized(Medoc_View[i],(int)(displayWidth/8),(int)(displayWidth/32));
        }

        for (int i = 0; i<drop_number; i++) {
            // Looks up the normal egg views from barre_id, one per drop_number.
            shell_view[i] = findViewById(barre_id[i]);
            Display_Sized(shell_view[i],(int)(displayWidth/9),(int)(displayWidth/9));
            shell_view[i].setY(-displayHeight*0.0f);
        }
        //Canon automatique 1, 2, 3, 4-------------------------------------------------------------------------------
        for (int i = 0; i<4; i++) {
            canon_view[i] = findViewById(canon_id[i]);
            Display_Sized(canon_view[i],(int)(displayWidth/4),(int)(displayWidth/6));
            // Each cannon, omelette and burst view takes its lane's X, so all three line up per
            // lane.
            canon_view[i].setX(X_Position_canon[i]);

            //id omlette normal
            omelette_view[i] = findViewById(omelette_id[i]);
            Display_Sized(omelette_view[i],(int)(displayWidth/8),(int)(displayWidth/8));
            omelette_view[i].setX(X_Position_shell[i]);
            // Both splat views sit 11.5% of the screen height above their layout position.
            omelette_view[i].setY(displayHeight*-0.115f);

            //id omlette explosion
            omelette_danger_view[i] = findViewById(omelette_danger_id[i]);
            Display_Sized(omelette_danger_view[i],(int)(displayWidth/8),(int)(displayWidth/8));
            omelette_danger_view[i].setX(X_Position_shell[i]);
            omelette_danger_view[i].setY(displayHeight*-0.115f);
            omelette_danger_view[i].setBackgroundResource(R.drawable.omelette_explode);
        }
    }

    /**
     * Writes into the view's existing LayoutParams without calling requestLayout. The values apply
     * at the next layout pass, which the onCreate calls get, and so do the dialog views before
     * show().
     */
    public void Display_Sized (View view, int Width, int Height) {
        view.getLayoutParams().width = Width;
        view.getLayoutParams().height = Height;
    }

    //Définir la valeur de départ de vie >>>> C'est à dire le TimeOut de reset si le Life_Number est à 0 et la période du timeOut -----------------------
    public void life_number_reset (final TextView textView) {
        // Shows the countdown text and starts it at 3:29.
        textView.setVisibility(View.VISIBLE);
        seconds = 29;
        munites = 3;
        // Timer_60 checks the same condition again before it posts.
        if (Life_Number<5) {Timer_60();}
    }
    /**
     * Posts a single second() call one second later. second() calls this again while it counts,
     * which builds a chain of one tick per second.
     */
    public void Timer_60() {
        if (Life_Number<5) {
            handler_01.postDelayed(new Runnable() {
                public void run() {
                    second();
                }
            }, 1000);
        }
    }
    /**
     * One countdown tick. From 3:29 the first life takes 29 + 3 × 59 = 206 ticks, about 3 min 26
     * s. The reset to 1:59 makes each later life take 118 ticks. The display is not zero-padded,
     * so it shows "2 : 5".
     */
    public void second() {
        //Assigner les différentes variables ------------------------------------------------
        TextView Text_Hearth_Time = findViewById(R.id.text_hearth_time);   //Voir le timeOut
        TextView Text_Hearth = findViewById(R.id.text_hearth);                     //Voir le nombre de vie
        //Calculer les secondes quand le Life Number = 0 >>> Time Out du Life Number_0
        if (Life_Number<5) {
            // The next tick is only posted here, so the chain continues only while seconds was
            // above 0. That holds on every tick, because the blocks below refill seconds to 59.
            if (seconds > 0 ) {
                --seconds;
                Timer_60();
                Text_Hearth_Time.setText(Integer.toString(munites)+" : "+Integer.toString(seconds));
            }
            // A minute rolls over on the tick that reaches 0, so "3 : 0" is followed by "2 : 58".
            if (munites!=0 && seconds == 0) {
                --munites;
                seconds = 59;
            }
            // Reaching 0:0 grants a life and restarts at 1:59 for the next one.
            if (munites == 0 && seconds == 0) {
                Life_Reset_Ok = true;
                munites = 1;
                seconds = 59;
            }
        }
        //Remettre le mode OFF du TimeOut de reset du Life_Number
        if (Life_Number==5) {Text_Hearth_Time.setVisibility(View.INVISIBLE);Life_All_Reset_Ok = false;}
        //Ajouter une vie chaque fois que le Timer Life_Reset est à 0
        if (Life_Reset_Ok) {
            // The new count is saved at once and shown on the heart.
            ++Life_Number;
            edt.putInt("Life_Number", Life_Number);
            edt.apply();
            Text_Hearth.setText(Integer.toString(Life_Number));
            Life_Reset_Ok = false;
        }
    }

    /**
     * Builds the stage dialog in one of three variants chosen from Game_Over and Game_won: intro,
     * lost or won.
     */
    public class NewDialog {
        private Context context;

        public void newdialog(Context context) {
            this.context = context;
            // Created here, but shown only at the end of newdialog, once all views and listeners
            // are in place.
            final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
            //Display Size --------------------------------------------------------
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            float x_width = dm.widthPixels/dm.xdpi;           //Conversion en pouce au lieu de pixel
            alertDialog.setContentView(R.layout.alertdialog_9);

            LayoutInflater inflater = stage_9.this.getLayoutInflater();
            // Inflated without a parent; the button sizes below are set directly on each child's
            // LayoutParams.
            final View dialogView = inflater.inflate(R.layout.alertdialog_9, null);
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
            RelativeLayout relative_dialog_9 = dialogView.findViewById(R.id.layout_dialog_9);

            //Definir la taille des bouttons ------------------------------------
            Dialog_Exit.getLayoutParams().width = (int) (displayWidth/8);
            Dialog_Exit.getLayoutParams().height = (int) (displayWidth/8);
            Dialog_Start.getLayoutParams().width = (int) (displayWidth/8);
            Dialog_Start.getLayoutParams().height = (int) (displayWidth/8);
            Dialog_ReStart.getLayoutParams().width = (int) (displayWidth/8);
            Dialog_ReStart.getLayoutParams().height = (int) (displayWidth/8);
            Dialog_Min.getLayoutParams().width = (int) (displayWidth/8);
            Dialog_Min.getLayoutParams().height = (int) (displayWidth/8);
            Dialog_Max.getLayoutParams().width = (int) (displayWidth/8);
            Dialog_Max.getLayoutParams().height = (int) (displayWidth/8);
            Dialog_Separat.getLayoutParams().width = (int) (displayWidth/8);
            Dialog_Separat.getLayoutParams().height = (int) (displayWidth/8);
            Dialog_Stage.getLayoutParams().width = (int) (displayWidth/6);
            Dialog_Stage.getLayoutParams().height = (int) (displayWidth/6);

            //Setup la taille du texte----------
            Text_Dialog_Min.setTextSize(10*x_width);
            Text_Dialog_Max.setTextSize(10*x_width);
            // The intro shows Egg_Max - 1, which is 80 on a fresh stage, next to the target of 60.
            if (Game_Over == false && Game_won == false ) {
                Text_Dialog_Max.setText(Integer.toString(Egg_Max-1));
                Text_Dialog_Min.setText(Integer.toString(Egg_Min));
                relative_dialog_9.setBackgroundResource(R.drawable.alrt_dial_9_back);
                Dialog_Separat.setBackgroundResource(R.drawable.separation);
            }
            // The lost variant shows a pulsing heart, and 3.2 s later swaps it for a broken heart,
            // provided the state is still lost.
            if (Game_Over == true && Game_won == false ) {
                Text_Dialog_Max.setVisibility(View.INVISIBLE);
                Text_Dialog_Min.setVisibility(View.INVISIBLE);
                Dialog_Max.setVisibility(View.INVISIBLE);
                Dialog_Min.setVisibility(View.INVISIBLE);
                Dialog_Separat.getLayoutParams().width = (int) (displayWidth*0.25f);
                Dialog_Separat.getLayoutParams().height = (int) (displayWidth*0.25f);
                relative_dialog_9.setBackgroundResource(R.drawable.alrt_diag_1_over);
                Dialog_Separat.setBackgroundResource(R.drawable.hearth);
                // After a 200 ms delay the heart pulses slightly larger for 800 ms, repeated
                // twice.
                image_zoom(Dialog_Separat, 1.05f,1.01f, 200, 2, 800, false);
                handler_dialog_1.postDelayed(myRunnable_Dialog_1 = new Runnable() {
                    public void run() {
                        if (Game_Over == true && Game_won == false ) {
                            mp_brocken.start();
                            Dialog_Separat.clearAnimation();
                            image_zoom(Dialog_Separat, 1.10f,1.01f, 20, 0, 1000, true);
                            Dialog_Separat.setBackgroundResource(R.drawable.hearth_brocken);
                        }
                    }
                }, 3200);
            }
            // The won variant plays the cheer, shows the won egg at half the screen width rocking
            // forever, and hides the score icons.
            if (Game_Over == false && Game_won == true ) {
                mp_cheer.start();
                Text_Dialog_Max.setVisibility(View.INVISIBLE);
                Text_Dialog_Min.setVisibility(View.INVISIBLE);
                relative_dialog_9.setBackgroundResource(R.drawable.alrt_dial_1_won);
                Dialog_Separat.setBackgroundResource(R.drawable.egg_won);
                image_move_animation(Dialog_Separat, Animation.INFINITE, 200,-2f, 10f);
                Dialog_Separat.getLayoutParams().width = (int) (displayWidth/2);
                Dialog_Separat.getLayoutParams().height = (int) (displayWidth/2);
                Dialog_Max.setVisibility(View.INVISIBLE);
                Dialog_Min.setVisibility(View.INVISIBLE);
            }
            Text_Dialog_Hearth.setTextSize(10*x_width);
            Text_Dialog_Hearth.getLayoutParams().width = (int) (displayWidth/8);
            Text_Dialog_Hearth.getLayoutParams().height = (int) (displayWidth/8);
            // Shows the current life count, which Game_Over may already have lowered.
            Text_Dialog_Hearth.setText(Integer.toString(Life_Number));
            //Definir la taille de l'image du dialogue
            alertDialog.getWindow().setLayout((int) (displayWidth*0.82f), (int) (displayHeight*0.42f));
            // Cancelling, for example with back or an outside touch, saves the lives and returns
            // to MainActivity.
            alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    Intent intent = new Intent(stage_9.this, MainActivity.class);
                    stage_9.this.finish();
                    edt.putInt("Life_Number", Life_Number);
                    edt.apply();
                    startActivity(intent);
                    dialog.dismiss();
                }
            });
            // In the intro, Start begins the round and Restart is hidden.
            if (Game_Over == false && Game_won == false ) {
                Game_Over = false;
                Dialog_ReStart.setVisibility(View.INVISIBLE);
                Dialog_Start.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //Permet de demarrer le programme sans stopper toute de suite
                        canon_animation();
                        //Rendomer la position initiale de l'oeuf et de la coquille --------------------------------
                        objectAnimator_value ();
                        alertDialog.dismiss();
                    }
                });
            }
            // In the lost variant, Restart relaunches this stage as a fresh activity. All fields
            // start over, while the lowered life count stays in preferences.
            if (Game_Over == true && Game_won == false ) {
                Dialog_Start.setVisibility(View.INVISIBLE);
                Dialog_ReStart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //Permet de redemarrer le jeu
                        Intent intent = new Intent(stage_9.this, stage_9.class);
                        stage_9.this.finish();
                        startActivity(intent);
                        alertDialog.dismiss();
                    }
                });
            }
            // In the won variant, Start leads back to MainActivity.
            if (Game_Over == false && Game_won == true ) {
                Dialog_ReStart.setVisibility(View.INVISIBLE);
                Dialog_Start.setVisibility(View.VISIBLE);
                Dialog_Start.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(stage_9.this, MainActivity.class);
                        stage_9.this.finish();
                        startActivity(intent);
                        alertDialog.dismiss();
                    }
                });
            }
            // Exit is present in all three variants and saves lives before leaving.
            Dialog_Exit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //retour au menu principal
                    Intent intent = new Intent(stage_9.this, MainActivity.class);
                    stage_9.this.finish();
                    edt.putInt("Life_Number", Life_Number);
                    edt.apply();
                    startActivity(intent);
                    alertDialog.dismiss();
                }
            });
            // setting view to alert dialog	//Dernier step>>>
            alertDialog.setView(dialogView);
            alertDialog.show();                                     //Montre le dialog
        }
    }

    //Swype separation-------------------
    public class OnSwipeTouchListener implements View.OnTouchListener {

        /**
         * Turns the raw touch stream into fling callbacks.
         */
        private final GestureDetector gestureDetector;

        public OnSwipeTouchListener(Context ctx) {
            gestureDetector = new GestureDetector(ctx, new GestureListener());
        }

        private final class GestureListener extends GestureDetector.SimpleOnGestureListener {

            /**
             * Distance is in pixels and velocity in pixels per second.
             */
            private static final int SWIPE_DISTANCE_THRESHOLD = 100;
            private static final int SWIPE_VELOCITY_THRESHOLD = 100;

            /**
             * Returning true on down keeps the gesture going: onTouch returns the detector's
             * result, and a false on the down event would stop the later events from arriving.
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
                // The swipe must be mostly horizontal, longer than 100 px and faster than 100
                // px/s. A 150 px drag right with 40 px down counts as a right swipe.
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
         * Stops at lane 3. The move sound plays only on a real lane change, but the three views
         * are re-animated either way.
         */
        public void onSwipeRight() {
            if (click_move <3) {
                ++click_move;
                mp_move_x.start();
            }
            move_Image_X(image_move);
            move_Image_X(Ovni_Person);
            move_Image_X(image_ovni_bottom);
        }

        /**
         * Stops at lane 0, mirroring onSwipeRight.
         */
        public void onSwipeLeft() {
            if (click_move >0) {
                --click_move;
                mp_move_x.start();
            }
            move_Image_X(image_move);
            move_Image_X(Ovni_Person);
            move_Image_X(image_ovni_bottom);
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // The result decides whether this view keeps receiving the rest of the gesture.
            return gestureDetector.onTouchEvent(event);
        }
    }

    //Bouton retour -----------------------------------------
    @Override
    public void onBackPressed() {
        // Saves lives and returns to MainActivity.
        super.onBackPressed();
        Intent intent = new Intent(stage_9.this, MainActivity.class);
        edt.putInt("Life_Number", Life_Number);
        edt.apply();
        finish();
        startActivity(intent);
    }
    //Settup pour sauvegarder les infos--------------------------
    @Override
    public void onPause() {
        // Removed so the delayed heart-break can't run after the stage is left.
        handler_dialog_1.removeCallbacks(myRunnable_Dialog_1);
        super.onPause();
        // Pausing holds the round until onResume: stop_ok halts every loop and the score is
        // discarded.
        stop_ok = true;
        Score = 0;
        // The animators exist only after Start, so a pause during the intro dialog finds them
        // null.
        if (move_shell_Y[0] != null) {move_shell_Y[0].pause();}
        for (int i = 0; i < danger_number ; i++) {
            if (Drop_egg_danger[i] != null) {Drop_egg_danger[i].pause();}
        }
        //Release the music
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
        // Every sound player created in onCreate is released here.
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
        // Background music is created on every resume and released in onPause.
        mp_back_1 = MediaPlayer.create(getApplicationContext(), R.raw.music_back_1);
        mp_back_1.setLooping(true);
        mp_back_1.setVolume((float) 0.2, (float) 0.2);
        mp_back_1.start();

        // A round that a pause held goes on where it stood; a won or lost one stays stopped.
        if (Game_Over == false && Game_won == false) {
            stop_ok = false;
            // Resumes the paused falls; while the dialog is still open they are null and nothing
            // resumes.
            if (move_shell_Y[0] != null) {move_shell_Y[0].resume();}
            for (int i = 0; i < danger_number ; i++) {
                if (Drop_egg_danger[i] != null) {Drop_egg_danger[i].resume();}
            }
        }
    }

    /**
     * Only delegates to the superclass.
     */
    @Override
    public void onStop() {
        super.onStop();
    }
    //Sauvegarde des info---------------------------------------------------------------------
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // Runs after onCreate and replaces the life count read from preferences with the saved
        // one.
        Life_Number = savedInstanceState.getInt("Life_Number");
    }

    public void onSaveInstanceState(Bundle outstate) {
        // Saves lives so that a recreated activity restores them in onRestoreInstanceState.
        outstate.putInt("Life_Number", Life_Number);
        super.onSaveInstanceState(outstate);
    }
}
