/*
 * Runs one stage of an egg-catching game as an Android activity. A catcher moves between four
 * lanes by horizontal swipes, one egg at a time falls down a lane picked from fixed permutation
 * tables, and up to six danger eggs join in as the egg supply counts down. Each falling object is
 * a translationY ObjectAnimator whose update listener tests every frame whether the object is in
 * the catch band and in the catcher's lane; the result is a point, the loss of a Medoc_Number
 * unit, or a broken-egg image. When an egg reaches the bottom, its listener calls
 * Random_Animation, which picks the next lane and restarts the same animator, so the round feeds
 * itself until stop_ok is set. The round is won when Score reaches Egg_Min and lost when eggs or
 * Medoc_Number run out; NewDialog shows the start, lost or won panel from the Game_Over and
 * Game_won flags.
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
 * Holds all round state in plain fields shared by the animator listeners, handler runnables, swipe
 * listener and dialog, all running on the main thread.
 */
public class stage_6 extends AppCompatActivity {

    /**
     * drop_number sizes the falling-egg arrays and danger_number the danger arrays. Changing
     * danger_number also means changing image_egg_danger_id, the six-entry rando_danger_list
     * tables and the six Egg_Max thresholds in Random_Animation.
     */
    static final  int drop_number =1;
    static final  int danger_number =6;
    private float[] progress_danger = new  float[danger_number];
    private float[] danger_Y = new  float[danger_number];
    private float[] progress_egg = new  float[drop_number];
    private float[] shell_Y = new  float[drop_number];
    /**
     * Lane x coordinates, filled in size_view as fixed fractions of displayWidth; index 0 to 3 is
     * the lane number used by every lane table.
     */
    private float[] X_Position_canon = new float[4];
    private float[] X_Position_shell = new float[4];
    /**
     * Only three slots, so size_view reads only the first three entries of medoc_id.
     */
    private ImageView[] Medoc_View = new ImageView[3];
    private ImageView[] Egg_Danger_View = new ImageView[danger_number];
    private ImageView[] canon_view = new ImageView[4];
    private ImageView[] shell_view = new ImageView[4] ;
    private ImageView[] omelette_view = new ImageView[4] ;
    private ImageView[] omelette_danger_view = new ImageView[4] ;
    private ImageView PlusOrMoinsOne, Image_Spring;
    private TextView Text_health, Text_Hearth_Time,Text_Egg_Max , Text_Egg_score_max;
    /**
     * The shell and danger animators are created in objectAnimator_value, which only runs after
     * Start is pressed; until then they are null, hence the null checks in onPause and onResume.
     */
    private ObjectAnimator image_move_x, Drop_egg_danger[] = new ObjectAnimator[danger_number], move_shell_Y[] = new ObjectAnimator[drop_number] ;
    private ImageView image_move, image_ground, image_ovni_bottom, Ovni_Person, Egg_Score, Egg_Score_Vierge;
    private AdView mAdView;
    private RelativeLayout relativeLayout, Relative_Score, star_layout;
    private MediaPlayer mp_blump, mp_omelette, mp_back_1, mp_coin, mp_drop_shell, mp_move_x, mp_blop, mp_stars, mp_game_over, mp_cheer, mp_brocken;
    private Animation  fadeOut_danger[] = new Animation[danger_number];
    private AnimationSet anim_fadout_danger[] = new AnimationSet[danger_number];
    /**
     * The score_*_ok flags let an object score or hit once per fall, and the omelette_*_ok flags
     * let it break once per fall. The height_* and width_* flags are recomputed on every animation
     * frame.
     */
    private boolean score_danger_ok [] = new boolean[danger_number],
                    omelette_ok [] = new boolean[danger_number],
                    omelette_danger_ok [] = new boolean[danger_number],
                    height_danger_ok [] = new boolean[danger_number],
                    width_danger_ok [] = new boolean[danger_number],
                    height_danger_omlette [] = new boolean[danger_number],
                    height_shell_ok [] = new boolean[drop_number],
                    width_shell_ok [] = new boolean[drop_number],
                    score_shell_ok [] = new boolean[drop_number],
                    height_shell_omlette [] = new boolean[drop_number],
                     first_listner= true,
                     stop_ok=false,
                     First_stage_6 =true,
                     Game_won =false,
                     Game_Over =false,
                     Life_Reset_Ok = false,
                     Life_All_Reset_Ok= false,
                     egg_danger_view_bool =true;

    /**
     * barre_number starts at -1 so the first Random_Animation increments it to 0. It then cycles
     * 0, 1, 2, 3, 0 as the column index into the chosen position table.
     */
    private int barre_number= -1,
                X_Image_Move,
                Score,
                Medoc_Number,
                stage_won;

    private int [] egg_color_id = {
            R.drawable.egg_s6_01,
            R.drawable.egg_s6_02,
            R.drawable.egg_s6_03,
            R.drawable.egg_s6_04,
            R.drawable.egg_s6_05,
            R.drawable.egg_s6_06,},
            canon_id = {R.id.canon_1, R.id.canon_2, R.id.canon_3, R.id.canon_4},
            barre_id = {R.id.barre_1},
            omelette_id = {R.id.barre_1_1, R.id.barre_2_1, R.id.barre_3_1, R.id.barre_4_1},
            omelette_danger_id = {R.id.barre_1_2, R.id.barre_2_2, R.id.barre_3_2, R.id.barre_4_2},
            image_egg_danger_id = {R.id.image_egg_danger_1, R.id.image_egg_danger_2,
                                   R.id.image_egg_danger_3, R.id.image_egg_danger_4,
                                   R.id.image_egg_danger_5, R.id.image_egg_danger_6,},
            medoc_id = {R.id.image_medoc_1, R.id.image_medoc_2, R.id.image_medoc_3,
                        R.id.image_medoc_4, R.id.image_medoc_5,};
    /**
     * Each position table is a permutation of lanes 0 to 3. A table is picked at random for every
     * egg and read at column barre_number, so successive lanes are not one fixed order.
     */
    private int position_list_1[] = {0, 2, 1, 3};
    private int position_list_2[] = {1, 0, 3, 2};
    private int position_list_3[] = {2, 3, 1, 0};
    private int position_list_4[] = {3, 2, 0, 1};
    /**
     * Danger lane tables, one per egg lane. Entry s is the lane given to danger egg s when it is
     * launched while the egg falls in that lane.
     */
    private int rando_danger_list_0[] = {2, 1, 3, 0 ,2 ,1 };
    private int rando_danger_list_1[] = {2, 0, 3, 1 ,3 ,2 };
    private int rando_danger_list_2[] = {0, 1, 3, 2 ,3 ,1 };
    private int rando_danger_list_3[] = {2, 1, 0, 3 ,0 ,2 };
    private int Egg_Max, Egg_Min;
    private int Delay_move_shell_y[] = new int[danger_number];
    private int Drop_Position_Int[] = new int[danger_number];
    /**
     * Time_move_shell_y is the shared tempo in milliseconds: it sets the fall duration, the
     * catcher slide (tempo/500) and the danger blink period (tempo/10). click_move is the
     * catcher's target lane and starts in lane 2.
     */
    private int Time_move_shell_y=0, click_move=2, Life_Number, munites, seconds;
    private int rando=0;    // rondom position egg
    private SecureRandom   random_color = new SecureRandom();
    private SecureRandom  random = new SecureRandom();
    /**
     * Screen size in real pixels from size_view, system bars included. Every size and position in
     * this class is a fraction of these two values.
     */
    private float displayWidth, displayHeight, image_move_x_DeltaX, move_shell_DeltaY;
    private int[] rando_danger = new int[danger_number], rando_danger_preview = new int[danger_number];      // rondom position egg danger
    final Handler handler_4 = new Handler(); // for ovni reset and won dialog
    final Handler handler_01 = new Handler(); // for life timer
    final Handler handler_dialog_1 = new Handler(); // for timer dialog
    /**
     * Holds the latest face-restore runnable posted by ovni_reset; each call replaces it.
     */
    Runnable myRunnable_4;
       /**
        * Kept so onPause can remove the pending broken-heart step of the lost dialog.
        */
       Runnable myRunnable_Dialog_1;
    /**
     * One editor shared by every place that saves Life_Number or stage_won. Each write is followed
     * by apply, so changes persist asynchronously.
     */
    private static SharedPreferences.Editor edt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {    // on Create
        super.onCreate(savedInstanceState);

        // Reads the saved lives and the highest stage won. When a key is missing, the default is
        // the field's current value, which is 0 on a new instance.
        SharedPreferences pref = getApplicationContext().getSharedPreferences("Game_One", MODE_PRIVATE);
        edt = pref.edit();
        Life_Number = pref.getInt("Life_Number", Life_Number);
        stage_won = pref.getInt("stage_won", stage_won );
        // Writes the lives back at once, so the key exists even when it was only defaulted.
        edt.putInt("Life_Number", Life_Number);
        edt.apply();
        setContentView(R.layout.activity_stage_6);
        getSupportActionBar().hide();

        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Screen width in inches (pixels divided by xdpi), used to scale text. For example, 1080
        // px at 432 dpi gives 2.5, so the 4*x_width texts get size 10.
        float x_width= (metrics.widthPixels/ metrics.xdpi);

        // The player must catch Egg_Min (50) of the Egg_Max (61) eggs and may take three danger
        // hits (Medoc_Number).
        Score = 0;
        Egg_Max = 61 ;
        Egg_Min = 50 ;
        Medoc_Number =3;
        // Only the egg flag is set here, over drop_number, while the danger flags and views are
        // set over danger_number.
        for (int i=0; i<drop_number; i++) {omelette_ok[i]=true;}
        for (int i=0; i<danger_number; i++) {
            score_danger_ok[i] = true;
            omelette_danger_ok[i] = true;
            Egg_Danger_View[i]=findViewById(image_egg_danger_id[i]);
        }

        relativeLayout = findViewById(R.id.relative_6); // Screen touch
        star_layout = findViewById(R.id.relative_star);
        Relative_Score  = findViewById(R.id.relative_score);
        image_move = findViewById(R.id.image_one);
        image_ovni_bottom = findViewById(R.id.image_two);
        image_ground = findViewById(R.id.ground);
        Ovni_Person = findViewById(R.id.ovni_person);
        PlusOrMoinsOne = findViewById(R.id.plusormoinsone); // -1 or +1 on overflow
        Egg_Score = findViewById(R.id.image_egg_score);
        Egg_Score_Vierge = findViewById(R.id.Egg_score_vierge);
        Image_Spring =findViewById(R.id.image_spring);
        Text_health =findViewById(R.id.text_hearth);             // Health text
        Text_Hearth_Time = findViewById(R.id.text_hearth_time);
        Text_Egg_Max =findViewById(R.id.text_egg_max);           // egg score text
        Text_Egg_score_max =findViewById(R.id.Egg_score_max);    // egg pic text

        // Swipes anywhere on the root layout move the catcher, through the inner listener class
        // below.
        relativeLayout.setOnTouchListener(new stage_6.OnSwipeTouchListener(this));

        mp_cheer = MediaPlayer.create(getApplicationContext(),R.raw.cheer);
        mp_brocken  = MediaPlayer.create(getApplicationContext(),R.raw.brocken);
        mp_game_over = MediaPlayer.create(getApplicationContext(),R.raw.game_over);
        mp_stars = MediaPlayer.create(getApplicationContext(),R.raw.star_sound);
        mp_blump = MediaPlayer.create(getApplicationContext(),R.raw.blump_2);
        mp_omelette = MediaPlayer.create(getApplicationContext(),R.raw.drop);
        mp_omelette.setVolume(0.5f, 0.5f);
        mp_coin = MediaPlayer.create(getApplicationContext(),R.raw.coin_1);
        mp_coin.setVolume(0.5f, 0.5f);
        mp_blop = MediaPlayer.create(getApplicationContext(),R.raw.blop);
        mp_drop_shell = MediaPlayer.create(getApplicationContext(),R.raw.drop_shell);
        mp_drop_shell.setVolume(1.95f, 1.95f);
        mp_move_x = MediaPlayer.create(getApplicationContext(),R.raw.move_x);
        mp_move_x.setVolume(0.5f, 0.05f);

        // Both score texts scale with the screen width in inches computed above.
        Text_Egg_Max.setTextSize(4*x_width);
        Text_Egg_score_max.setTextSize(4*x_width);

        // Must run before the lines below, which read displayWidth, displayHeight and the catcher
        // width that size_view sets.
        size_view();

        // Fall distance for an egg: screen height minus the egg view's height as reported at this
        // point.
        move_shell_DeltaY = displayHeight -shell_view[0].getHeight();
        // Only a starting value; move_Image_X recomputes it for the chosen lane on every call.
        image_move_x_DeltaX = displayWidth/2 - (image_move.getLayoutParams().width);
        // click_move is 2 and Time_move_shell_y is still 0 here, so the catcher, the person and
        // the bottom image jump to lane 2 with a zero-length slide.
        move_Image_X(image_move);
        move_Image_X(Ovni_Person);
        move_Image_X(image_ovni_bottom);

        // A new instance always starts with First_stage_6 true. The start dialog therefore opens,
        // and the game begins from its Start button.
        if (First_stage_6 == true) {
            new NewDialog().newdialog(stage_6.this);
        }

        if (First_stage_6 == false) {
            canon_animation();
            objectAnimator_value();
        }
    }


    /**
     * Builds the animators that the round reuses for its whole life, then starts the blink loop
     * and the first egg. The Start button of the first dialog calls it.
     */
    public void objectAnimator_value(){                             // Animation egg & danger
        for (int i=0; i<danger_number; i++){
            // Danger eggs travel 1.1 times the egg distance, so their progress passes the 0.98 *
            // displayHeight bottom check sooner in their run than an egg's does.
            Drop_egg_danger[i] = ObjectAnimator.ofFloat(Egg_Danger_View[i], "translationY",(move_shell_DeltaY*((float) 1.1)));
        }

        for (int i=0; i<drop_number; i++){
            move_shell_Y[i] =  ObjectAnimator.ofFloat(shell_view[i], "translationY", move_shell_DeltaY);
        }

        // On the first call the tempo is 0 and becomes 4000 ms; any later value at or above 2000
        // is kept.
        if (Time_move_shell_y < 2000) {Time_move_shell_y = 4000;}
        // Integer division: 4000 / 2000 gives a 2 ms start delay for the single egg.
        Delay_move_shell_y[0] = (Time_move_shell_y / 2000);    // for each shell_drop: there is a delay

        // Blinking starts before the first egg so the danger views already alternate images when
        // they first appear.
        Egg_Danger_View_Anim();
        Random_Animation(0);


    }

    /**
     * Picks the next egg lane and the danger lanes, launches the egg, and at set counts of
     * remaining eggs brings in a new danger egg. It is called once to start and then from the egg
     * listener each time the egg reaches the bottom. Random_ID selects which egg to drop; only 0
     * exists.
     */
    public void Random_Animation(int Random_ID) {

        // Starts the life refill countdown at most once. second() clears Life_All_Reset_Ok when
        // lives reach 5, so a later loss can start it again.
        if(Life_Number < 5 && Life_All_Reset_Ok ==false){
            life_number_reset(Text_Hearth_Time);
            Life_All_Reset_Ok = true;
        }

        // The fall speeds up by 25 ms per egg: 4000, 3975 and so on, down to 2900 after 44 eggs,
        // and stays there.
        if (Time_move_shell_y>2900) {
            Time_move_shell_y -= 25;
        }
        // removeAllListeners only drops Animator listeners, not the update listener added by
        // update_listner. That listener survives every restart, which is why it is attached only
        // once through first_listner.
        move_shell_Y[0].cancel();
        move_shell_Y[0].removeAllListeners();

        // Once stopped by a win, loss or pause, the egg just canceled is not relaunched.
        if (stop_ok == false) { // if stop = false

            rando = random.nextInt(4);

            // Wraps barre_number back before the increment, so it never reaches 4, which would be
            // out of bounds in a four-entry table.
            if (barre_number == 3) {
                barre_number = -1;
            }

            barre_number = barre_number + 1;
            int[] position_list = new int[4];

            // Example: rando = 2 picks position_list_3, and barre_number = 1 reads column 1, so
            // the egg falls in lane 3.
            for (int i = 0; i < drop_number; i++) {
                switch (rando) {
                    case 0:
                        position_list = position_list_1;
                        Drop_Position_Int[i] = position_list[barre_number];
                        break;
                    case 1:
                        position_list = position_list_2;
                        Drop_Position_Int[i] = position_list[barre_number];
                        break;
                    case 2:
                        position_list = position_list_3;
                        Drop_Position_Int[i] = position_list[barre_number];
                        break;
                    case 3:
                        position_list = position_list_4;
                        Drop_Position_Int[i] = position_list[barre_number];
                        break;
                }
            }


            // The danger lanes follow the egg lane. For example, egg lane 3 selects
            // rando_danger_list_3, so danger eggs 0 to 5 get lanes 2, 1, 0, 3, 0, 2 when next
            // launched.
            for (int s = 0; s < danger_number; s++) {

                switch (Drop_Position_Int[0]) {
                    case 0:
                        rando_danger[s] = rando_danger_list_0[s];
                        break;
                    case 1:
                        rando_danger[s] = rando_danger_list_1[s];
                        break;
                    case 2:
                        rando_danger[s] = rando_danger_list_2[s];
                        break;
                    case 3:
                        rando_danger[s] = rando_danger_list_3[s];
                        break;
                }
            }


            // Launching decrements Egg_Max, so the threshold checks below see the count after this
            // egg.
            if (Random_ID==0) { drop_shell(0);}


            // The listeners capture catcher_offset from the views' current sizes and positions, so
            // they are attached on the first real drop, after layout, and never again.
            if (first_listner == true) {     // listner on shell drop

                update_listner(0);

                Update_Danger_Anim(0);
                Update_Danger_Anim(1);
                Update_Danger_Anim(2);
                Update_Danger_Anim(3);
                Update_Danger_Anim(4);
                Update_Danger_Anim(5);


                first_listner = false;
            }

            // Starting from 61, the 3rd egg brings Egg_Max to 58 and launches danger egg 0. Eggs
            // 11, 17, 28, 36 and 46 then launch dangers 1 to 5, and after that each danger
            // relaunches itself from its own listener.
            if(Egg_Max==58){  // attention change danger number with egg number
                Drop_Danger(0);
                Egg_Danger_View[0].setVisibility(View.VISIBLE);
            }

            if(Egg_Max==50){  // attention change danger number with egg number
                Egg_Danger_View[1].setVisibility(View.VISIBLE);
                Drop_Danger(1);
            }

            if(Egg_Max==44){  // attention change danger number with egg number
                Drop_Danger(2);
                Egg_Danger_View[2].setVisibility(View.VISIBLE);
            }

            if(Egg_Max==33){  // attention change danger number with egg number
                Drop_Danger(3);
                Egg_Danger_View[3].setVisibility(View.VISIBLE);
            }

            if(Egg_Max==25){  // attention change danger number with egg number
                Drop_Danger(4);
                Egg_Danger_View[4].setVisibility(View.VISIBLE);
            }

            if(Egg_Max==15){  // attention change danger number with egg number
                Drop_Danger(5);
                Egg_Danger_View[5].setVisibility(View.VISIBLE);
            }

            // The remaining-egg badge turns red at 25 eggs left and black at 8.
            if (Egg_Max == 25) {Text_Egg_score_max.setBackgroundResource(R.drawable.egg_score_max_red);}
            if (Egg_Max == 8) {Text_Egg_score_max.setBackgroundResource(R.drawable.egg_score_max_black);}


            // The egg that brought the count to 0 was launched just above, and Game_Over cancels
            // it at once, so reaching 0 with Score below Egg_Min loses the round.
            if (Egg_Max == 0) {         // game over

                Text_Egg_score_max.setText(" ");
                Text_Egg_score_max.setBackgroundResource(R.drawable.egg_score_max_brocken);
                Game_Over();
            }
        }}


    /**
     * Relaunches one danger egg after it reaches the bottom, with lanes taken from the current egg
     * lane, unless the round is stopped. Its own danger listener calls it.
     */
    public void Random_Danger_Animation(int Random_D_ID){
        Egg_Danger_View[Random_D_ID].setVisibility(View.VISIBLE);

        if (stop_ok ==false) {
            for (int s = 0; s < danger_number; s++) {

                switch (Drop_Position_Int[0]) {         // same egg and danger trajectory for each
                    case 0:
                        rando_danger[s] = rando_danger_list_0[s];
                        break;
                    case 1:
                        rando_danger[s] = rando_danger_list_1[s];
                        break;
                    case 2:
                        rando_danger[s] = rando_danger_list_2[s];
                        break;
                    case 3:
                        rando_danger[s] = rando_danger_list_3[s];
                        break;
                }
            }
            // Only Random_D_ID is relaunched; the other danger eggs keep falling with the lanes
            // they snapshotted at launch.
            Drop_Danger(Random_D_ID);}
    }

    /**
     * Sets up and starts one egg fall in its lane and counts it against Egg_Max. Its flags are
     * re-armed so the new fall can score or break once.
     */
    public void drop_shell(int shell_id) {
        mp_drop_shell.start();
        shell_view[shell_id].setVisibility(View.VISIBLE);
        // Picks one of the six egg images at random; the color plays no part in scoring.
        shell_view[shell_id].setBackgroundResource(egg_color_id[random_color.nextInt(6)]);
        shell_view[shell_id].setX(X_Position_shell[Drop_Position_Int[shell_id]]);
        // The delay is Delay_move_shell_y plus a quarter tempo per egg index. With one egg this is
        // just 2 ms.
        move_shell_Y[shell_id].setStartDelay(Delay_move_shell_y[shell_id]+(Time_move_shell_y/4)*shell_id);
        move_shell_Y[shell_id].setDuration(Time_move_shell_y);
        move_shell_Y[shell_id].start();
        // Egg_Max counts eggs still to be launched, not eggs caught; the text shows it as the
        // remaining supply.
        Egg_Max--;
        omelette_ok[shell_id]=true;
        score_shell_ok[shell_id]=true;

    }

    /**
     * Re-arms and starts one danger egg. Its lane is frozen into rando_danger_preview, so later
     * changes to rando_danger during this fall do not move it or change its hit test.
     */
    public void Drop_Danger( int shell_id) {

        omelette_danger_ok[shell_id] = true;
        score_danger_ok[shell_id] = true;
        int Delay_Danger = 0;

        rando_danger_preview[shell_id] = rando_danger[shell_id];
        Egg_Danger_View[shell_id].setX(X_Position_shell[rando_danger_preview[shell_id]]);
        Egg_Danger_View[shell_id].setVisibility(View.VISIBLE);
        // With Delay_Danger at 0, a danger egg falls over one full tempo, starting at once.
        Drop_egg_danger[shell_id].setDuration(Time_move_shell_y-Delay_Danger);
        Drop_egg_danger[shell_id].setStartDelay(Delay_Danger);
        Drop_egg_danger[shell_id].start();

    }

    /**
     * Attaches the per-frame logic for one egg: end-of-fall restart, catch test, break test and
     * text refresh. It must run after layout, since the offset below is fixed from sizes and
     * positions at attach time.
     */
    public void update_listner(final int shell_id) {
        // Converts the egg's translation into a position relative to the catcher: egg height minus
        // the catcher's y, captured once.
        final float catcher_offset = shell_view[shell_id].getHeight() - image_move.getY();
        move_shell_Y[shell_id].addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator anim_egg) {
                progress_egg[shell_id] = (float) anim_egg.getAnimatedValue();

                // Near the bottom the next egg is started from inside this callback.
                // Random_Animation cancels and restarts this same animator.
                if (progress_egg[shell_id] > 0.98 * displayHeight) {
                    PlusOrMoinsOne.setVisibility(View.INVISIBLE);

                    if (stop_ok ==false) {
                        Random_Animation(shell_id);
                        progress_egg[shell_id] = 0; // the next egg starts at the top, not at the last egg's height
                    }
                }

                // Example: an egg 120 px tall and a catcher at y 1620 give an offset of -1500, so
                // shell_Y is the translation minus 1500.
                shell_Y[shell_id] = progress_egg[shell_id] + catcher_offset;

                // With the -1500 offset, the catch band 40 to 100 is a translation of 1540 to
                // 1600, and the break band 140 to 320 is 1640 to 1820. An egg missed in the catch
                // band reaches the break band next.
                height_shell_ok[shell_id] = shell_Y[shell_id] > 40 && shell_Y[shell_id] < 100;
                // The lane test compares lane numbers, not pixels, so a catcher still sliding
                // already counts as being in its target lane.
                width_shell_ok [shell_id] =  X_Image_Move == Drop_Position_Int[shell_id];
                height_shell_omlette[shell_id] = shell_Y[shell_id] > 140 && shell_Y[shell_id] < 320;

                // score_shell_ok drops to false on the first matching frame, so one egg scores at
                // most once while it crosses the band.
                if ( height_shell_ok[shell_id] == true && width_shell_ok [shell_id] == true && score_shell_ok[shell_id] == true){
                    Score++;
                    score_shell_ok[shell_id]=false;
                    shell_view[shell_id].setVisibility(View.INVISIBLE);
                    PlusOrMoinsOne.setBackgroundResource(R.drawable.plus_one);
                    PlusOrMoinsOne.setX(image_move.getX());
                    // The score egg fills 2% per point, so 50 points (Egg_Min) reach full opacity.
                    Egg_Score.setAlpha((float) (0.02 * Score));
                    fade_anim(PlusOrMoinsOne,500,230,0);
                    Ovni_Person.setBackgroundResource(R.drawable.ovni_person_happy);
                    image_zoom(Ovni_Person,1.0f,0.8f,100,0,1000,false);
                    image_zoom(image_move,1.0f,0.8f,100,0,1000,false);
                    ovni_reset();
                    mp_coin.start();
                    mp_blop.start();
                }

                // Requiring score_shell_ok means a caught egg never also breaks; only an uncaught
                // egg does.
                if ( height_shell_omlette[shell_id] == true && score_shell_ok[shell_id] == true && omelette_ok[shell_id] == true){
                    omelette_anim(shell_id);
                    omelette_ok[shell_id]=false;
                }

                Text_Egg_score_max.setText(Integer.toString(Egg_Max));

                // Two leading spaces keep one-digit scores the same width as two-digit ones, for
                // example "  7/50" and "12/50".
                if (Score< 10) { Text_Egg_Max.setText("  "+Integer.toString(Score)+"/"+Integer.toString(Egg_Min));
                }else {Text_Egg_Max.setText(Integer.toString(Score)+"/"+Integer.toString(Egg_Min));}
            }
        });
    }

    /**
     * Runs after every catch or hit: schedules the face back to normal, ends the round when
     * Medoc_Number is 0, and handles the win when Score reaches Egg_Min.
     */
    public void  ovni_reset(){

        // The face goes back to normal 600 ms later, and only while the round still runs, so win
        // and loss faces are not overwritten.
        if (Medoc_Number > 0) {
            handler_4.postDelayed(myRunnable_4 = new Runnable() {
                @Override
                public void run() {
                    if (stop_ok ==false) {
                        Ovni_Person.setBackgroundResource(R.drawable.ovni_person);
                    }
                }
            }, 600);
        }

        // A third danger hit brings Medoc_Number to 0 here, which loses the round.
        if (Medoc_Number ==0) {Game_Over();}

        // The win needs exactly Egg_Min points. stop_ok then stops further launches, so Score
        // cannot pass it.
        if (Score ==Egg_Min) {
            for (int i = 0; i < danger_number; i++) {
                Drop_egg_danger[i].cancel();
                Egg_Danger_View[i].setVisibility(View.INVISIBLE);
            }
            Confetti_explosion();
            Ovni_Person.setBackgroundResource(R.drawable.ovni_person_happy);
            stop_ok = true;
            First_stage_6 = false;
            Game_won =true;

            // stage_won only ever rises, so replaying this stage never locks a later stage that
            // was already unlocked.
            if (stage_won < 7) {
                stage_won = 7;
                edt.putInt("stage_won", stage_won);
                edt.apply();
            }
            // The won dialog opens 5 s later, after the confetti has played. onDestroy removes it
            // through handler_4 if the activity goes first.
            handler_4.postDelayed(new Runnable() {
                @Override
                public void run() {
                    new NewDialog().newdialog(stage_6.this);
                }}, 5000);
        }
    }

    /**
     * Attaches the per-frame logic for danger egg i_value: bottom relaunch, hit test and break
     * test. Its structure matches update_listner, but a hit costs a Medoc_Number unit instead of
     * scoring.
     */
    public void Update_Danger_Anim(final int i_value) {

        final float catcher_offset = Egg_Danger_View[i_value].getHeight() - image_move.getY();
        Drop_egg_danger[i_value].addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator anim_danger) {
                // While stopped, all danger progress values are held at 0, so the bottom check
                // cannot pass and no relaunch starts.
                if (stop_ok ==false) {
                    progress_danger[i_value] = (float) anim_danger.getAnimatedValue();
                }   else { for (int i = 0; i < danger_number; i++) {progress_danger[i] = 0;}
                }

                danger_Y[i_value] = progress_danger[i_value] + catcher_offset;

                height_danger_ok[i_value] = danger_Y[i_value] > 40 && danger_Y[i_value] < 100;
                // Tests against the lane frozen at launch, not the live rando_danger entry.
                width_danger_ok[i_value] = X_Image_Move == rando_danger_preview[i_value];
                height_danger_omlette[i_value] = danger_Y[i_value] > 140 && danger_Y[i_value] < 320;

                // Unlike the egg, the danger's progress is not reset here. Drop_Danger restarts
                // the animator from its start value.
                if (progress_danger[i_value] > 0.98 * displayHeight) {
                    PlusOrMoinsOne.setVisibility(View.INVISIBLE);

                    if (stop_ok ==false) {
                        Random_Danger_Animation(i_value);
                    }
                }

                // score_danger_ok makes a danger hit count once per fall. The hidden danger keeps
                // falling until the bottom check relaunches it.
                if (height_danger_ok[i_value] == true && width_danger_ok[i_value] == true && score_danger_ok[i_value] == true) {

                    // This clears only Animator listeners; the update listener stays attached, and
                    // the flags set below keep it from acting again this fall.
                    Drop_egg_danger[i_value].removeAllListeners();
                    Egg_Danger_View[i_value].setVisibility(View.INVISIBLE);
                    omelette_danger_ok[i_value] = false;
                    score_danger_ok[i_value] = false;
                    Ovni_Person.setBackgroundResource(R.drawable.ovni_person_danger);
                    // Lowers the count first and then fades the view at the new count, so hits
                    // fade views 2, 1 and 0 in turn.
                    if (Medoc_Number>0){
                        Medoc_Number = Medoc_Number-1;
                        fade_anim(Medoc_View[Medoc_Number],1000,0 ,0);
                    }
                    ovni_reset();

                    PlusOrMoinsOne.setBackgroundResource(R.drawable.medoc_moins);
                    PlusOrMoinsOne.setX(image_move.getX());
                    PlusOrMoinsOne.setVisibility(View.VISIBLE);
                    fade_anim(PlusOrMoinsOne, 1000, 200, 0);
                    image_zoom(image_move,1.0f,0.8f,100,0,1000,false);
                    image_zoom(Ovni_Person,1.0f,0.8f,100,0,1000,false);
                    mp_blump.start();

                }

                // A danger egg that passes the catch band without a hit breaks as a green omelette
                // in its frozen lane.
                if (height_danger_omlette[i_value] == true && score_danger_ok[i_value] == true && omelette_danger_ok[i_value] == true) {
                    Drop_egg_danger[i_value].removeAllListeners();
                    // Clears any fade still running on this lane's omelette, so a new break
                    // restarts the fade from full opacity.
                    omelette_danger_view[rando_danger_preview[i_value]].clearAnimation();
                    Egg_Danger_View[i_value].setVisibility(View.INVISIBLE);
                    omelette_danger_ok[i_value] = false;
                    mp_omelette.start();

                    omelette_danger_view[rando_danger_preview[i_value]].setVisibility(View.VISIBLE);
                    // The fade is kept per danger index, so two dangers breaking close together in
                    // different lanes do not share one animation object.
                    fadeOut_danger[i_value] = new AlphaAnimation(1.0f, 0.0f);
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
     * Hides the falling egg and shows the omelette image in its lane, fading out over 700 ms.
     * setFillAfter keeps it transparent afterwards, so the view stays visible but unseen until the
     * next break.
     */
    public void omelette_anim(int omlet_id){   // clear animate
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
     * Shows a view and fades it out after Delay ms over Duration ms, keeping it transparent at the
     * end. Calls here use it for the plus-one badge (500 ms after 230 ms) and for lost
     * Medoc_Number images.
     */
    public void fade_anim(View view, int Duration , int Delay , int Repeat){
        view.clearAnimation();
        view.setVisibility(View.VISIBLE);
        Animation fadeOut = new AlphaAnimation(1.0f, 0.0f);
        fadeOut.setStartOffset(Delay);
        fadeOut.setDuration(Duration);
        fadeOut.setRepeatCount(Repeat);
        fadeOut.setInterpolator(new AccelerateInterpolator());
        fadeOut.setFillAfter(true);
        fadeOut.setRepeatMode(0);
        view.setAnimation(fadeOut);
    }

    /**
     * Slides the given view to the lane in click_move and records that lane in X_Image_Move, which
     * every hit test reads. It is called once for each of the three views that move together.
     */
    public void move_Image_X(View view) {

        switch (click_move)
            {
            case 0:
                // Example with displayWidth 1080 and a catcher width of 216: half width minus
                // width is 324, so lanes 0 to 3 translate by -324, -113, 113 and 324.
                image_move_x_DeltaX = (int) ((-displayWidth/2 + (image_move.getLayoutParams().width))*1.0);
                X_Image_Move = 0;
                break;
            case 1:
                image_move_x_DeltaX= (int) ((-displayWidth/2 + (image_move.getLayoutParams().width))*0.35);
                X_Image_Move = 1;
                break;
            case 2:
                image_move_x_DeltaX= (int) (((displayWidth/2)- (image_move.getLayoutParams().width))*0.35);
                X_Image_Move = 2;
                break;
            case 3:
                image_move_x_DeltaX = (int) (((displayWidth/2)- (image_move.getLayoutParams().width))*1.0);
                X_Image_Move = 3;
                break;
        }
        // image_move_x is reassigned on every call, so it only refers to the last view moved.
        image_move_x =  ObjectAnimator.ofFloat(view, "translationX", image_move_x_DeltaX);
        // The slide takes tempo/500 ms: 8 ms at 4000 and 0 before the round starts.
        image_move_x.setDuration(Time_move_shell_y/500);
        image_move_x.setStartDelay(0);
        image_move_x.start();
    }

    /**
     * Rocks the four cannons forever on rotationX. Delays of 800 to 1100 ms and durations of 800
     * to 1400 ms keep them out of step.
     */
    public void canon_animation () {
        ObjectAnimator animation;
        for (int j=0; j < canon_id.length; j++) {
            animation = ObjectAnimator.ofFloat(canon_view[j], "rotationX", -10f, 0.0f);
            animation.setStartDelay(800+(100*j));
            animation.setDuration(800+(200*j));
            animation.setRepeatCount(ValueAnimator.INFINITE);
            animation.setInterpolator(new LinearInterpolator());
            animation.start();
        }
    }


    /**
     * Swings a view on rotationX between two angles over one second. A Repeat of -1 is
     * ValueAnimator.INFINITE, as the size_view calls use.
     */
    public void image_move_animation(View view, int Repeat, int Delay, float x_value_1, float x_value_2) {
        ObjectAnimator animation;
        animation = ObjectAnimator.ofFloat(view, "rotationX", x_value_1, x_value_2);
        animation.setStartDelay(Delay);
        animation.setDuration(1000);
        animation.setRepeatCount(Repeat);
        animation.setInterpolator(new LinearInterpolator());
        animation.start();
    }

    /**
     * Plays a one-off scale toward X_value and Y_value, pivoting at the horizontal center and
     * bottom edge, so the view squashes down onto its base.
     */
    public void image_zoom(View view, float X_value, float Y_value, int Delay, int Repeat, int Duration, boolean fillafter){
        view.clearAnimation();
        ScaleAnimation scal = new ScaleAnimation(1.0f, X_value, 1.0f, Y_value, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1.0f);
        scal.setDuration(Duration);
        scal.setStartOffset(Delay);
        scal.setRepeatCount(Repeat);
        scal.setInterpolator(new LinearInterpolator());
        scal.setFillAfter(fillafter);
        view.setAnimation(scal);
    }

    /**
     * Alternates the danger and bottom-ship images every tempo/10 ms (400 ms at first, 290 ms at
     * full speed) by reposting itself. A call made while stop_ok is true posts nothing, which ends
     * the loop.
     */
    public void Egg_Danger_View_Anim() {
        Handler handler_view = new Handler();
        if (stop_ok == false) {
            handler_view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // egg_danger_view_bool records which of the two images shows now and flips on
                    // each tick.
                    if (egg_danger_view_bool == true) {
                        for (int i = 0; i < danger_number; i++) {
                            Egg_Danger_View[i].setBackgroundResource(R.drawable.egg_danger_3_1);
                        }
                        image_ovni_bottom.setBackgroundResource(R.drawable.ovni_person_bottom_rev_green);
                        egg_danger_view_bool = false;
                    } else {
                        for (int i = 0; i < danger_number; i++) {
                            Egg_Danger_View[i].setBackgroundResource(R.drawable.egg_danger_3_2);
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
     * Celebrates the win: the score egg swaps to a star and grows, and 100 random stars scale up
     * over the star layer.
     */
    public void Confetti_explosion(){
        mp_stars.start();

        Egg_Score_Vierge.setVisibility(View.VISIBLE);
        Egg_Score_Vierge.setBackgroundResource(R.drawable.star_4);
        image_zoom(Egg_Score_Vierge,1.5f,3.0f,300,0,1500,true);

        int [] star_ID = {R.drawable.star_4,
                R.drawable.star_5,
                R.drawable.star_6};

        // Each star is a new view added to star_layout; they are not removed here.
        ImageView confetti[] =  new ImageView [100];

        for (int i = 0; i <100; i++)
        {
            // The size divisor is 20 to 49, so each star is between displayWidth/49 and
            // displayWidth/20 wide.
            float star_dimen = (float) (20 + random.nextInt(30));
            confetti[i] = new ImageView(this);
            confetti[i].setBackgroundResource(star_ID[random.nextInt(3)]);
            confetti[i].setLayoutParams(new RelativeLayout.LayoutParams((int)(displayWidth/star_dimen),(int)(displayWidth/star_dimen)));
            // Positions follow a 10-by-10 grid of 60 px columns and 70 px rows, offset by an
            // eighth of the width and a tenth of the height.
            confetti[i].setX(displayWidth/8 + random.nextInt(10)*60);
            confetti[i].setY(displayHeight/10 + random.nextInt(10)*70);
            star_layout.addView(confetti[i]);

            ScaleAnimation scal = new ScaleAnimation(0.2f, 3.5f, 0.2f, 3.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scal.setDuration(3500);
            // Offsets fall from 1100 ms for the first star to 110 ms for the last. With a repeat
            // count of 2, each star grows three times.
            scal.setStartOffset(1100-(10*i));
            scal.setRepeatCount(2);
            scal.setInterpolator(new LinearInterpolator());
            scal.setFillAfter(true);
            confetti[i].setAnimation(scal);
        }
    }

    /**
     * Ends the round as lost: cancels every fall, stops all callbacks through stop_ok, takes one
     * life if any remain and saves it, then opens the lost dialog.
     */
    public void Game_Over() {

        for (int i =0; i<danger_number; i++) {Drop_egg_danger[i].cancel();}
        for (int i = 0; i < drop_number; i++) {move_shell_Y[i].cancel();} // throwing box

        mp_game_over.start();
        stop_ok=true;
        Game_Over =true;
        First_stage_6 = false;
        boolean Reset_Life_ok = true;

        // Lives never go below 0; losing with 0 lives changes nothing in storage.
        if (Life_Number>0 && Reset_Life_ok ==true) {
            Life_Number =Life_Number-1;
            SharedPreferences pref = getApplicationContext().getSharedPreferences("Game_One", MODE_PRIVATE);
            edt = pref.edit();
            edt.putInt("Life_Number", Life_Number);
            edt.apply();
        }

        new NewDialog().newdialog(stage_6.this);

        Ovni_Person.setBackgroundResource(R.drawable.ovni_person_over);


    }

    /**
     * Measures the screen, scatters 35 background stars, computes lane positions and sizes and
     * places every game view. onCreate relies on it before computing fall and slide distances.
     */
    public void size_view() {

        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        // getRealSize includes the system bars, so fractions of displayHeight are fractions of the
        // full panel.
        display.getRealSize(size);
        displayWidth = size.x;
        displayHeight = size.y;

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        float x_width= (metrics.widthPixels/ metrics.xdpi);

        int [] star_ID = new int [3];

        star_ID[0] = R.drawable.star_1;
        star_ID[1] = R.drawable.star_2;
        star_ID[2] = R.drawable.star_3;

        ImageView star[] =  new ImageView [35];

        for (int i = 0; i <35; i++)
        {
            // Star sizes run from displayWidth/54 to displayWidth/25.
            float star_dimen = (float) (25 + random.nextInt(30));
            star[i] = new ImageView(this);
            star[i].setBackgroundResource(star_ID[random.nextInt(3)]);
            star[i].setLayoutParams(new RelativeLayout.LayoutParams((int)(displayWidth/star_dimen),(int)(displayWidth/star_dimen)));
            // Horizontal positions are 10% to 99% of the width in 1% steps, and vertical ones 10%
            // to 89% of the height.
            star[i].setX(displayWidth*(float) (0.10+ 0.010*random.nextInt(90)));
            star[i].setY(displayHeight*(float) (0.10+ 0.010*random.nextInt(80)));
            star_layout.addView(star[i]);

        }

        // Cannons sit left of the lane x values below, since cannons are a quarter of the width
        // wide and eggs a ninth.
        X_Position_canon[0]= (float) (displayWidth * 0.080);
        X_Position_canon[1]= (float) (displayWidth * 0.270);
        X_Position_canon[2]= (float) (displayWidth * 0.465);
        X_Position_canon[3]= (float) (displayWidth * 0.655);

        // These four x values place eggs, danger eggs and omelettes for lanes 0 to 3.
        X_Position_shell[0]= (float) (displayWidth * 0.145);
        X_Position_shell[1]= (float) (displayWidth * 0.340);
        X_Position_shell[2]= (float) (displayWidth * 0.545);
        X_Position_shell[3]= (float) (displayWidth * 0.735);

        Text_health.setTextSize(8*x_width);
        Text_health.setText(Integer.toString(Life_Number));
        Text_Hearth_Time.setTextSize(5*x_width);
        Text_Hearth_Time.setVisibility(View.INVISIBLE);

        ViewGroup.MarginLayoutParams  Margin_move = (ViewGroup.MarginLayoutParams)image_move.getLayoutParams();
        // Sets the catcher's bottom margin to 20.3% of the height; the catch band math depends on
        // where this puts the catcher.
        Margin_move.setMargins(Margin_move.leftMargin, Margin_move.topMargin, Margin_move.rightMargin, (int) (displayHeight* 0.203));

        ViewGroup.MarginLayoutParams  Margin_Text_Egg_Max = (ViewGroup.MarginLayoutParams)Text_Egg_Max.getLayoutParams();  // score/egg max
        Margin_Text_Egg_Max.setMargins(Margin_Text_Egg_Max.leftMargin, (int) (displayHeight* 0.01), Margin_Text_Egg_Max.rightMargin, Margin_Text_Egg_Max.bottomMargin);

        ViewGroup.MarginLayoutParams  Margin_image_ovni_bottom = (ViewGroup.MarginLayoutParams)image_ovni_bottom.getLayoutParams();
        Margin_image_ovni_bottom.setMargins(Margin_image_ovni_bottom.leftMargin, Margin_image_ovni_bottom.topMargin, Margin_image_ovni_bottom.rightMargin, (int) (displayHeight* 0.15));

        ViewGroup.MarginLayoutParams  Margin_image_ground = (ViewGroup.MarginLayoutParams)image_ground.getLayoutParams();
        Margin_image_ground.setMargins( Margin_image_ground.leftMargin, Margin_image_ground.topMargin, Margin_image_ground.rightMargin, (int) (displayHeight* 0.060));

        // Most sizes are fractions of the width, so views keep their proportions on any screen.
        Display_Sized(Text_Egg_score_max, (int) (displayWidth/10),(int) (displayWidth/10));
        Display_Sized(image_move, (int) (displayWidth/5),(int) (displayWidth/5));
        Display_Sized(image_ovni_bottom, (int) (displayWidth/5),(int) (displayWidth/5));
        Display_Sized(Ovni_Person, (int) (displayWidth/5),(int) (displayWidth/5));
        Display_Sized(image_ground, (int) (displayWidth*0.9),(int) (displayHeight/4));
        Display_Sized(Text_health, (int) (displayWidth/9),(int) (displayWidth/9));
        Display_Sized(Text_Hearth_Time, (int) (displayWidth/9),(int) (displayWidth/16));
        Display_Sized(PlusOrMoinsOne, (int) (displayWidth/9),(int) (displayWidth/9));
        Display_Sized(Egg_Score_Vierge, (int) (displayWidth/12),(int) (displayWidth/12));
        Display_Sized(Egg_Score, (int) (displayWidth/7),(int) (displayWidth/7));
        Display_Sized(Image_Spring, (int) (displayWidth/10),(int) (displayWidth/10));
        Display_Sized(Relative_Score, (int) (displayWidth/8),(int) (displayWidth/6));
        Display_Sized(Relative_Score, (int) (displayWidth/8),(int) (displayWidth/6));

        Ovni_Person.setX(displayWidth * (float) (0.15));
        image_move_animation(Ovni_Person, -1, 500, 10.0f, -10.0f);
        image_move_animation(Image_Spring, -1, 500, 20.0f, -20.0f);
        image_move_animation(Text_Egg_score_max, -1, 1500, 20.0f, -20.0f);
        PlusOrMoinsOne.setY(-displayHeight*(float)0.20);

        // Danger eggs start at the top, hidden, until Random_Animation first launches each one.
        for (int i=0; i<danger_number; i++){
            Display_Sized(Egg_Danger_View[i], (int) (displayWidth/9),(int) (displayWidth/9));
            Egg_Danger_View[i].setY(-displayHeight*(float)0.00);
            Egg_Danger_View[i].setVisibility(View.INVISIBLE);
        }

        // medoc_id lists five ids, but only the three Medoc_View slots are filled.
        for (int i=0; i< Medoc_View.length; i++){
            Medoc_View[i]=findViewById(medoc_id[i]);
            Medoc_View[i].setBackgroundResource(R.drawable.medoc);
            Display_Sized(Medoc_View[i], (int)(displayWidth/8),(int)(displayWidth/32));
        }

        // The falling egg view is found through barre_id.
        for (int i=0; i< drop_number; i++){
            shell_view[i]=findViewById(barre_id[i]);
            Display_Sized(shell_view[i], (int) (displayWidth/9),(int) (displayWidth/9));
            shell_view[i].setY(-displayHeight*(float)0.00);
        }

        for (int i=0; i< canon_id.length; i++){
            canon_view[i]=findViewById(canon_id[i]);
            Display_Sized(canon_view[i], (int) (displayWidth/4),(int) (displayWidth/6));
            canon_view[i].setX(X_Position_canon[i]);
            omelette_view[i]=findViewById(omelette_id[i]);
            Display_Sized(omelette_view[i], (int) (displayWidth/8),(int) (displayWidth/8));
            omelette_view[i].setX(X_Position_shell[i]);
             // Omelettes sit 11.5% of the screen height above their layout position, in the lane's
             // x.
             omelette_view[i].setY(displayHeight*(float)-0.115);
            omelette_danger_view[i]=findViewById(omelette_danger_id[i]);
            Display_Sized(omelette_danger_view[i], (int) (displayWidth/8),(int) (displayWidth/8));
            omelette_danger_view[i].setX(X_Position_shell[i]);
            omelette_danger_view[i].setY(displayHeight*(float)-0.115);
            omelette_danger_view[i].setBackgroundResource(R.drawable.omelette_green);
        }
    }

    /**
     * Writes size into the view's existing layout params in place, so each view must already have
     * params from its layout.
     */
    public void Display_Sized(View view, int Width, int Height){
        view.getLayoutParams().width = Width;
        view.getLayoutParams().height = Height;
    }

    /**
     * Shows the refill countdown and starts it at 3:29; a tick only follows while lives are below
     * 5.
     */
    public void life_number_reset (TextView Text_Hearth2) {
        Text_Hearth2.setVisibility(View.VISIBLE);
        seconds = 29;
        munites = 3;
        if(Life_Number < 5) {Timer_60();}

    }

    /**
     * Posts one tick in a second. second() calls this again, so the chain continues only while
     * lives stay below 5.
     */
    public void Timer_60 (){
        if(Life_Number < 5) {
            handler_01.postDelayed(new Runnable() {
                public void run() {
                    second();
                }
            }, 1000);
        }
    }



    /**
     * Runs one countdown tick and grants a life when it reaches zero. The first life takes 206 s
     * (29 + 3*59 ticks from 3:29); later ones restart from 1:59 and take 118 s.
     */
    public void second() {
        // These locals look the views up again and hide the fields of the same names within this
        // method.
        TextView Text_Hearth_Time =findViewById(R.id.text_hearth_time);
        TextView Text_Hearth =findViewById(R.id.text_hearth);
        if(Life_Number < 5) {
            // Only this branch posts the next tick. The roll-over branches below run in the same
            // tick, right after it has already been posted.
            if (seconds > 0) {
                seconds = seconds - 1;
                Timer_60();
                Text_Hearth_Time.setText(Integer.toString(munites) + " : " + Integer.toString(seconds));
            }

            // Rolls to the next minute: "3 : 0" is shown, then the count becomes 2:59, and the
            // next tick shows "2 : 58".
            if (munites != 0 && seconds == 0) {
                munites = munites - 1;
                seconds = 59;
            }

            // At 0:0 a life is due, and the count restarts at 1:59 for the next one.
            if (munites == 0 && seconds == 0) {
                Life_Reset_Ok = true;
                munites = 1;
                seconds = 59;
            }
        }

        // When lives are full, the next tick hides the timer and clears the flag, so
        // Random_Animation can start a new countdown after a later loss.
        if (Life_Number==5){Text_Hearth_Time.setVisibility(View.INVISIBLE);
             Life_All_Reset_Ok=false;
        }

        // Saves the extra life at once, so leaving the stage keeps it.
        if(Life_Reset_Ok){
            Life_Number = Life_Number + 1;
            edt.putInt("Life_Number", Life_Number);
            edt.apply();
            Text_Hearth.setText(Integer.toString(Life_Number));
            Life_Reset_Ok = false;}
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Back returns to the main screen and saves lives first, so a life spent or gained in this
        // stage is kept.
        Intent intent = new Intent(stage_6.this, MainActivity.class);
        edt.putInt("Life_Number", Life_Number);
        edt.apply();
        finish();
        startActivity(intent);

    }

    /**
     * Converts horizontal flings on the stage into lane moves for the catcher and the two images
     * that travel with it.
     */
    public class OnSwipeTouchListener implements View.OnTouchListener {

        private final GestureDetector gestureDetector;

        public OnSwipeTouchListener (Context context){
            gestureDetector = new GestureDetector(context, new stage_6.OnSwipeTouchListener.GestureListener());
        }

        /**
         * The lane and the sound change only when a move is possible. The three views are
         * re-animated even at an edge, which leaves them in place.
         */
        public void onSwipeLeft() {
            if (click_move>0) {click_move=click_move-1; mp_move_x.start();                 }
            move_Image_X(image_move);
            move_Image_X(Ovni_Person);
            move_Image_X(image_ovni_bottom);
        }

        public void onSwipeRight() {
            if (click_move<3) {click_move=click_move+1; mp_move_x.start();                  }
            move_Image_X(image_move);
            move_Image_X(Ovni_Person);
            move_Image_X(image_ovni_bottom);
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return gestureDetector.onTouchEvent(event);
        }

        /**
         * Accepts a fling as a swipe only if it is mostly horizontal, longer than 100 px and
         * faster than 100 px/s.
         */
        private final class GestureListener extends GestureDetector.SimpleOnGestureListener {

            private static final int SWIPE_DISTANCE_THRESHOLD = 100;
            private static final int SWIPE_VELOCITY_THRESHOLD = 100;

            /**
             * Returning true claims the touch from its start, so the detector receives the rest of
             * the gesture and can report the fling.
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
                // Example: a fling moving 150 px right and 40 px down at 800 px/s passes all three
                // checks and moves the catcher one lane right.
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

    @Override
    public void onPause() {
        // Pausing holds the game until onResume: stop_ok halts the callbacks, the score drops to 0
        // and the music is released.
        handler_dialog_1.removeCallbacks(myRunnable_Dialog_1);
        super.onPause();
        stop_ok =true;

        Score =0;

        // Pausing rather than canceling keeps each fall's position, so onResume can continue it.
        if (move_shell_Y[0] != null) {move_shell_Y[0].pause();}

        for (int i = 0 ; i <danger_number; i++){
            if (Drop_egg_danger[i] != null) {Drop_egg_danger[i].pause();}
        }

        if (mp_back_1 != null) {mp_back_1.stop(); mp_back_1.release();}
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The win dialog and the life countdown must not run for a stage that is gone.
        handler_4.removeCallbacksAndMessages(null);
        handler_01.removeCallbacksAndMessages(null);
        // Each player is released once the stage is gone, since the round cannot make sound after
        // this.
        if (mp_move_x != null) {mp_move_x.stop(); mp_move_x.release();}

        if (mp_drop_shell != null) {mp_drop_shell.stop(); mp_drop_shell.release();}
        if (mp_coin != null) {mp_coin.stop(); mp_coin.release();}
        if (mp_omelette != null) {mp_omelette.stop(); mp_omelette.release();}
        if (mp_blump != null) {mp_blump.stop(); mp_blump.release();}
        if (mp_stars != null) {mp_stars.stop(); mp_stars.release();}
        if (mp_game_over != null) {mp_game_over.release();}
        if (mp_cheer != null) {mp_cheer.stop(); mp_cheer.release();}
        if (mp_brocken != null) {mp_brocken.stop(); mp_brocken.release();}
        if (mp_blop != null) {mp_blop.stop(); mp_blop.release();}

    }

    @Override
    public void onResume() {
        super.onResume();
        // Background music is created on every resume, loops at 20% volume and is released in
        // onPause.
        mp_back_1 = MediaPlayer.create(getApplicationContext(),R.raw.music_back_1);
        mp_back_1.setLooping(true);
        mp_back_1.setVolume(0.2f, 0.2f );
        mp_back_1.start();

        // A round that a pause held goes on where it stood; a won or lost one stays stopped.
        if (Game_Over == false && Game_won == false) {
            // Clearing stop_ok lets the listeners launch again, but the blink loop that ended
            // while paused is not reposted here.
            stop_ok = false;
            if (move_shell_Y[0] != null) {move_shell_Y[0].resume();}

            for (int i = 0 ; i <danger_number; i++){
                if (Drop_egg_danger[i] != null) {Drop_egg_danger[i].resume();}
            }
        }

    }

    @Override
    public void onStop() {
        super.onStop();}

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // Lives from the saved state replace the value read from preferences in onCreate.
        Life_Number = savedInstanceState.getInt("Life_Number");}

    @Override
    public void onSaveInstanceState(Bundle outState)  {
        // Saves lives before the superclass stores the view state.
        outState.putInt("Life_Number", Life_Number);
        super.onSaveInstanceState(outState);
    }

    /**
     * Builds the one dialog used for start, loss and win, choosing its content and buttons from
     * Game_Over and Game_won.
     */
    public class NewDialog {
        private Context context;

        /**
         * Each call inflates a fresh layout and shows a new dialog. The button listeners decide
         * what happens next: start the round, restart the stage, or return to the main screen.
         */
        public  void newdialog(Context context) {
            this.context = context;
            final AlertDialog alertDialog = new AlertDialog.Builder(context).create();

            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            float x_width= (metrics.widthPixels/ metrics.xdpi);

            alertDialog.setContentView(R.layout.alertdialog_6);
            final LayoutInflater inflater = getLayoutInflater();
            // The dialog's content comes from this inflated view, set with setView just before
            // show; all lookups below go through it.
            final View dialogView = inflater.inflate(R.layout.alertdialog_6, null);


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

            final RelativeLayout relative_dialog_6 =dialogView.findViewById(R.id.layout_dialog_6);

            // Buttons and score images are an eighth of the screen width, and the stage image a
            // sixth.
            Dialog_Exit.getLayoutParams().width = (int) (displayWidth/8);
            Dialog_Exit.getLayoutParams().height= (int) (displayWidth/8);
            Dialog_Start.getLayoutParams().width = (int) (displayWidth/8);
            Dialog_Start.getLayoutParams().height= (int) (displayWidth/8);
            Dialog_ReStart.getLayoutParams().width = (int) (displayWidth/8);
            Dialog_ReStart.getLayoutParams().height= (int) (displayWidth/8);
            Dialog_Min.getLayoutParams().width = (int) (displayWidth/8);
            Dialog_Min.getLayoutParams().height= (int) (displayWidth/8);
            Dialog_Max.getLayoutParams().width = (int) (displayWidth/8);
            Dialog_Max.getLayoutParams().height= (int) (displayWidth/8);
            Dialog_Separat.getLayoutParams().width = (int) (displayWidth/8);
            Dialog_Separat.getLayoutParams().height= (int) (displayWidth/8);
            Dialog_Stage.getLayoutParams().width = (int) (displayWidth/6);
            Dialog_Stage.getLayoutParams().height = (int) (displayWidth/6);

            Text_Dialog_Min.setTextSize(10*x_width);
            Text_Dialog_Max.setTextSize(10*x_width);


            // Start panel: shows the egg count and the points needed, here 60 and 50 from Egg_Max
            // minus one.
            if (Game_Over == false && Game_won ==false) {
                Text_Dialog_Max.setText(Integer.toString(Egg_Max-1));
                Text_Dialog_Min.setText(Integer.toString(Egg_Min));
                relative_dialog_6.setBackgroundResource(R.drawable.alrt_dial_6_back);
                Dialog_Separat.setBackgroundResource(R.drawable.separation);
            }

            // Lost panel: the score figures are hidden, and a heart a quarter of the width wide
            // pulses three times.
            if (Game_Over ==true && Game_won ==false) {
                Text_Dialog_Max.setVisibility(View.INVISIBLE);
                Text_Dialog_Min.setVisibility(View.INVISIBLE);
                Dialog_Max.setVisibility(View.INVISIBLE);
                Dialog_Min.setVisibility(View.INVISIBLE);
                Dialog_Separat.getLayoutParams().width = (int) (displayWidth *0.25);
                Dialog_Separat.getLayoutParams().height = (int) (displayWidth *0.25);
                relative_dialog_6.setBackgroundResource(R.drawable.alrt_diag_1_over);
                Dialog_Separat.setBackgroundResource(R.drawable.hearth);
                image_zoom(Dialog_Separat,1.05f,1.01f,200,2,800,false);

                // After 3.2 s the heart breaks, if the round is still lost. onPause removes this
                // runnable.
                handler_dialog_1.postDelayed(myRunnable_Dialog_1 = new Runnable() {
                    public void run() {
                        if (Game_Over ==true && Game_won ==false) {
                            mp_brocken.start();
                            Dialog_Separat.clearAnimation();
                            image_zoom(Dialog_Separat,1.1f,1.01f,20,0,1000,true);
                            Dialog_Separat.setBackgroundResource(R.drawable.hearth_brocken);
                        }
                    }
                }, 3200);

            }

            // Won panel: cheering sound and a half-width winning egg that swings forever.
            if (Game_Over ==false && Game_won ==true) {
                mp_cheer.start();
                Text_Dialog_Max.setVisibility(View.INVISIBLE);
                Text_Dialog_Min.setVisibility(View.INVISIBLE);
                relative_dialog_6.setBackgroundResource(R.drawable.alrt_dial_1_won);
                Dialog_Separat.setBackgroundResource(R.drawable.egg_won);
                image_move_animation(Dialog_Separat, -1, 200, -2.0f, 10.0f);
                Dialog_Separat.getLayoutParams().width = (int) (displayWidth /2);
                Dialog_Separat.getLayoutParams().height = (int) (displayWidth/2);
                Dialog_Max.setVisibility(View.INVISIBLE);
                Dialog_Min.setVisibility(View.INVISIBLE);
            }

            Text_Dialog_Hearth.setTextSize(10*x_width);
            Text_Dialog_Hearth.getLayoutParams().width =  (int) (displayWidth/8);
            Text_Dialog_Hearth.getLayoutParams().height =  (int) (displayWidth/8);
            Text_Dialog_Hearth.setText(Integer.toString(Life_Number));

            // The dialog window takes 82% of the screen width and 42% of its height.
            alertDialog.getWindow().setLayout((int) (displayWidth*0.82), (int) (displayHeight*0.42));
            // Dismissing the dialog without a button ends the stage, saves lives and returns to
            // the main screen.
            alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    Intent intent = new Intent(stage_6.this, MainActivity.class);
                    finish();
                    edt.putInt("Life_Number", Life_Number);
                    edt.apply();
                    startActivity(intent);
                    dialog.dismiss();
                }
            });

            // Only the start panel starts the round; Start runs the cannons and
            // objectAnimator_value before closing.
            if (Game_Over ==false && Game_won ==false) {
                Game_Over =false;
                Dialog_ReStart.setVisibility(View.INVISIBLE);
                Dialog_Start.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        canon_animation();
                        objectAnimator_value();
                        alertDialog.dismiss();
                    }
                });}

            // Restart finishes this activity and opens a new stage_6. The new instance begins with
            // the start dialog and reads lives from preferences again.
            if (Game_Over ==true && Game_won ==false) {
                Dialog_Start.setVisibility(View.INVISIBLE);
                Dialog_ReStart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(stage_6.this, stage_6.class);
                        finish();
                        startActivity(intent);
                        alertDialog.dismiss();
                    }
                });}

            // On a win the Start button leads back to the main screen instead of starting a round.
            if (Game_Over ==false && Game_won ==true) {
                Dialog_ReStart.setVisibility(View.INVISIBLE);
                Dialog_Start.setVisibility(View.VISIBLE);
                Dialog_Start.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(stage_6.this, MainActivity.class);
                        finish();
                        startActivity(intent);
                        alertDialog.dismiss();
                    }
                });}

            // Exit works the same in every panel: it saves lives and returns to the main screen.
            Dialog_Exit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(stage_6.this, MainActivity.class);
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
