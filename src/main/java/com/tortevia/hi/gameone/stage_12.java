/*
 * Runs one level of a lane-catching game: eggs and, later, bombs fall down four lanes while the
 * player swipes a catcher between lanes to catch eggs and dodge bombs. onCreate sizes and places
 * every view from the real screen size and opens a start dialog; its Start button starts the
 * cannon rocking and builds the fall animators. From then on, each egg's update listener checks
 * catch and splash windows on every frame and, near the bottom, calls Random_Animation to pick the
 * next lane and drop again. Shared fields carry state between these callbacks: the catcher's lane,
 * the fall time, the egg and score counts, and the stop_ok flag that halts new drops. Catching
 * enough eggs wins and saves progress, while catching a bomb or running out of eggs ends the
 * round, costs a stored life and shows the same dialog in another state; a countdown refills lives
 * while fewer than five remain.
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

public class stage_12 extends AppCompatActivity {


    /**
     * The catcher. Swipes move it together with Ovni_Person and image_ovni_bottom through
     * move_Image_X, and its Y at listener setup anchors the catch and splash windows.
     */
    private ImageView image_move;
    private ImageView image_ovni_bottom;
    private ImageView image_ground;
    /**
     * Floating "+1" or explosion badge, placed at the catcher's X after a catch or bomb hit and
     * faded out by fade_anim.
     */
    private ImageView PlusOrMoinsOne;
    private ImageView Ovni_Person;
    private ImageView Egg_Score;
    private ImageView Egg_Score_Vierge;
    private ImageView Image_Spring;

    /**
     * Number of bombs. It sizes every per-bomb array; drop_number sizes the per-egg arrays, and
     * only egg index 0 is ever dropped.
     */
    static final int danger_number = 5;
    static final int drop_number = 1;

    private ObjectAnimator image_move_x;
    /**
     * One translationY animator per egg. Each is created in objectAnimator_value and restarted by
     * drop_shell for every new egg.
     */
    private ObjectAnimator[] move_shell_Y = new ObjectAnimator[drop_number];
    /**
     * One translationY animator per bomb, falling to 1.1 times the egg distance. Its update
     * listener is added once by Update_Danger_Anim.
     */
    private ObjectAnimator[] Drop_egg_danger = new ObjectAnimator[danger_number];
    private Animation[] fadeOut_danger = new Animation[danger_number];
    private AnimationSet[] anim_fadout_danger = new AnimationSet[danger_number];

    private MediaPlayer mp_drop_shell, mp_explode, mp_back_1;
    private MediaPlayer mp_coin, mp_omelette, mp_move_x, mp_stars, mp_game_over, mp_cheer, mp_brocken, mp_blop, mp_blump;

    /**
     * Horizontal translation target for the catcher, recomputed from click_move by move_Image_X.
     */
    private float image_move_x_DeltaX;
    /**
     * Fall distance in pixels shared by the egg animators and, scaled by 1.1, by the bomb
     * animators.
     */
    private float move_shell_DeltaY;
    /**
     * Per-egg distance of the egg relative to the catcher anchor. The update listener tests it
     * against the catch window (40 to 100) and the splash window (140 to 320).
     */
    private float[] shell_Y = new float[drop_number];
    private float[] progress_egg = new float[drop_number];
    /**
     * Cannon X positions per lane, as fractions of the display width. They are set in size_view.
     */
    private float[] X_Position_canon = new float[4];
    /**
     * Egg and bomb X positions per lane, also used for the omelette views. For example, on a 1080
     * px wide screen lane 2 sits at 0.545 × 1080 ≈ 588.6 px.
     */
    private float[] X_Position_shell = new float[4];
    /**
     * Last animated translationY of each bomb. It is zeroed for all bombs once stop_ok is set.
     */
    private float[] progress_danger = new float[danger_number];
    private float[] danger_Y = new float[danger_number];
    /**
     * Full real display size in pixels, including system decorations, from Display.getRealSize in
     * size_view.
     */
    private float displayHeight;
    private float displayWidth;

    /**
     * Per-lane views, four of each, indexed by lane 0 to 3 rather than by egg or bomb.
     */
    private ImageView[] canon_view = new ImageView[4];
    private ImageView[] shell_view = new ImageView[4];
    private ImageView[] omelette_view = new ImageView[4];
    private ImageView[] omelette_danger_view = new ImageView[4];
    /**
     * Bomb views indexed by bomb number. Their lane comes from rando_danger_preview.
     */
    private ImageView[] Egg_Danger_View = new ImageView[danger_number];
    /**
     * Only the first three entries of medoc_id are looked up; the views are sized and then hidden.
     */
    private ImageView[] Medoc_View = new ImageView[3];

    private TextView Text_Egg_Max;
    private TextView Text_health;
    private TextView Text_Hearth_Time;
    private TextView Text_Egg_score_max;
    private RelativeLayout relativeLayout;
    private RelativeLayout Relative_Score;
    private RelativeLayout star_layout;

    /**
     * Per-bomb one-shot flags. score_danger_ok gates the catch-a-bomb branch, and
     * omelette_danger_ok gates the splash branch. Drop_Danger sets both to true for each new fall.
     */
    private boolean[] score_danger_ok = new boolean[danger_number];
    private boolean[] omelette_ok = new boolean[danger_number];
    private boolean[] omelette_danger_ok = new boolean[danger_number];
    private boolean[] height_danger_ok = new boolean[danger_number];
    private boolean[] width_danger_ok = new boolean[danger_number];
    private boolean[] height_danger_omlette = new boolean[danger_number];
    /**
     * Per-egg frame results and one-shot flags. score_shell_ok gates scoring, and omelette_ok
     * gates the splash effect. drop_shell sets both to true for each egg.
     */
    private boolean[] height_shell_ok = new boolean[drop_number];
    private boolean[] width_shell_ok = new boolean[drop_number];
    private boolean[] score_shell_ok = new boolean[drop_number];
    private boolean[] height_shell_omlette = new boolean[drop_number];
    /**
     * True until the update listeners are attached. Attaching them again on later eggs would stack
     * duplicate listeners, because removeAllListeners does not remove update listeners.
     */
    private boolean first_listner = true;
    /**
     * Set on win, game over or pause. While it is true, no new egg or bomb is dropped, and the
     * pending face-reset and blink runnables skip their work.
     */
    private boolean stop_ok = false;
    /**
     * Selects the start dialog at creation. Game_Over and the win path clear it.
     */
    private boolean First_stage_12 = true;
    private boolean Game_won = false;
    private boolean Game_Over = false;
    private boolean Life_Reset_Ok = false, Life_All_Reset_Ok = false;
    /**
     * Which of the two bomb and ship-base drawables the next blink tick shows.
     */
    private boolean egg_danger_view_bool = true;

    /**
     * Index into the chosen position list. It cycles through 0, 1, 2, 3 and back to 0 across
     * successive eggs.
     */
    private int barre_number = -1;
    /**
     * Six egg skins; drop_shell picks one at random for each egg.
     */
    private int[] egg_color_id = {R.drawable.egg_s12_01, R.drawable.egg_s12_02, R.drawable.egg_s12_03,
            R.drawable.egg_s12_04, R.drawable.egg_s12_05, R.drawable.egg_s12_06};
    private int[] canon_id = {R.id.canon_1, R.id.canon_2, R.id.canon_3, R.id.canon_4};
    /**
     * Only one egg view exists, matching drop_number of 1.
     */
    private int[] barre_id = {R.id.barre_1};
    private int[] omelette_id = {R.id.barre_1_1, R.id.barre_2_1, R.id.barre_3_1, R.id.barre_4_1};
    private int[] omelette_danger_id = {R.id.barre_1_2, R.id.barre_2_2, R.id.barre_3_2, R.id.barre_4_2};
    private int[] image_egg_danger_id = {R.id.image_egg_danger_1, R.id.image_egg_danger_2, R.id.image_egg_danger_3,
            R.id.image_egg_danger_4, R.id.image_egg_danger_5, R.id.image_egg_danger_6};
    private int[] medoc_id = {R.id.image_medoc_1, R.id.image_medoc_2, R.id.image_medoc_3, R.id.image_medoc_4, R.id.image_medoc_5};
    /**
     * Bomb lanes keyed by the current egg lane, one list per egg lane. Only the first five entries
     * are read, one per bomb.
     */
    private int[] rando_danger_list_0 = {2, 1, 3, 0, 2, 1};
    private int[] rando_danger_list_1 = {2, 0, 3, 1, 3, 2};
    private int[] rando_danger_list_2 = {0, 1, 3, 2, 3, 1};
    private int[] rando_danger_list_3 = {2, 1, 0, 3, 0, 2};
    /**
     * Each list is a permutation of lanes 0 to 3. Random_Animation picks one list at random for
     * each egg and indexes it with barre_number.
     */
    private int[] position_list_1 = {0, 2, 1, 3};
    private int[] position_list_2 = {1, 0, 3, 2};
    private int[] position_list_3 = {2, 3, 1, 0};
    private int[] position_list_4 = {3, 2, 0, 1};


    /**
     * Random 0 to 3 choosing which position list gives the next egg's lane.
     */
    private int rando = 0;
    /**
     * rando_danger is rewritten on every egg; rando_danger_preview freezes a bomb's lane when that
     * bomb starts falling.
     */
    private int[] rando_danger = new int[danger_number];
    private int[] rando_danger_preview = new int[danger_number];
    /**
     * Only index 0 is set, to fall time / 2000: 2 ms at the first fall time of 4000.
     */
    private int[] Delay_move_shell_y = new int[danger_number];
    /**
     * Lane of each egg for the current drop.
     */
    private int[] Drop_Position_Int = new int[danger_number];

    /**
     * Fall duration in ms. It is 0 until objectAnimator_value raises it to 4000, then drops by 50
     * per egg down to 2900. It also paces the catcher move and the blink.
     */
    private int Time_move_shell_y = 0;
    /**
     * Egg_Max is the eggs left, starting at 101 and decremented per drop. Score is the eggs
     * caught, and reaching Egg_Min (80) wins.
     */
    private int Score, Egg_Min, Egg_Max;
    /**
     * Requested catcher lane, 0 to 3. It starts at 2 and is changed by one per swipe.
     */
    private int click_move = 2;
    /**
     * Lane the catcher was last sent to. The listeners compare it with an egg's or bomb's lane to
     * decide a catch.
     */
    private int X_Image_Move;
    /**
     * munites and seconds hold the life-refill countdown. Life_Number and stage_won are loaded
     * from and saved to the "Game_One" preferences.
     */
    private int seconds, munites, Life_Number, Medoc_Number, stage_won;


    /**
     * random_color picks egg skins; random picks lanes and star sizes and positions.
     */
    private SecureRandom random_color = new SecureRandom();
    private SecureRandom random = new SecureRandom();
    /**
     * handler_4 runs the face reset and the delayed win dialog. handler_01 runs the one-second
     * life countdown. handler_dialog_1 runs the heart-break step of the lost dialog. onDestroy and
     * onPause clear these handlers.
     */
    Runnable myRunnable_4;
    final Handler handler_4 = new Handler();
    final Handler handler_01 = new Handler();
    Runnable myRunnable_Dialog_1;
    final Handler handler_dialog_1 = new Handler();

    /**
     * Editor on the "Game_One" preferences, shared by every method that saves Life_Number or
     * stage_won.
     */
    private static SharedPreferences.Editor edt;
    private AdView mAdView;


    /**
     * Reads the stored lives and progress, lays out and sizes the scene, prepares the sounds,
     * snaps the catcher to lane 2 and opens the start dialog. No falling starts until that
     * dialog's Start button is pressed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reading with the current field as default makes a missing key give 0. The value is
        // written straight back, so the key exists afterwards.
        SharedPreferences pref = getApplicationContext().getSharedPreferences("Game_One", MODE_PRIVATE);
        edt = pref.edit();
        Life_Number = pref.getInt("Life_Number", Life_Number);
        stage_won = pref.getInt("stage_won", stage_won);
        edt.putInt("Life_Number", Life_Number);
        edt.apply();
        setContentView(R.layout.activity_stage_12);
        getSupportActionBar().hide();

        // The ad is loaded independently of the game; nothing in the round depends on it.
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Screen width in inches, used as a scale factor for text sizes. For example, 1080 px at
        // 420 dpi gives about 2.57, so setTextSize(x_width * 4) is about 10.3 sp.
        float x_width = (float) metrics.widthPixels / metrics.xdpi;

        // Start values for the round: 101 eggs, 80 needed to win, and one extra hit point.
        Score = 0;
        Egg_Max = 101;
        Egg_Min = 80;
        Medoc_Number = 1;

        // The danger flags must start true so a bomb's first fall can be scored and splashed. The
        // bomb views are found here because size_view sizes them next.
        for (int i = 0; i < drop_number; i++) {
            omelette_ok[i] = true;
        }
        for (int i = 0; i < danger_number; i++) {
            score_danger_ok[i] = true;
            omelette_danger_ok[i] = true;
            Egg_Danger_View[i] = findViewById(image_egg_danger_id[i]);
        }

        relativeLayout = findViewById(R.id.relative_12);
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

        // Swipes anywhere on the main layout move the catcher one lane through
        // OnSwipeTouchListener.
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
        // Uneven channel volumes: left 0.5, right 0.05.
        mp_move_x.setVolume(0.5f, 0.05f);

        Text_Egg_Max.setTextSize(x_width * 4); //font size
        Text_Egg_score_max.setTextSize(x_width * 4); //font size

        // Must run before the lines below. It fills displayWidth, displayHeight, shell_view and
        // the catcher's layout width that they read.
        size_view();

        // In onCreate the egg view has not been laid out, so getHeight() returns 0 and the fall
        // distance equals the full real display height.
        move_shell_DeltaY = displayHeight - shell_view[0].getHeight();
        image_move_x_DeltaX = (displayWidth / 2) - image_move.getLayoutParams().width;

        // Time_move_shell_y is still 0 here, so the move duration 0 / 500 = 0 and the three views
        // jump straight to lane 2.
        move_Image_X(image_move);
        move_Image_X(Ovni_Person);
        move_Image_X(image_ovni_bottom);

        // First_stage_12 is set true at field creation, so the start dialog opens here and the
        // round begins from its Start button.
        if (First_stage_12) {
            new NewDialog().newdialog(this);
        }


        if (!First_stage_12) {
            canon_animation();
            objectAnimator_value();
        }
    }


    /**
     * Builds the fall animators for all bombs and the egg, sets the first fall time, starts the
     * blink loop and drops the first egg. It is called from the start dialog's Start button.
     */
    public void objectAnimator_value() {

        for (int i = 0; i < danger_number; i++) {
            // With a single value, each animator runs from the view's current translationY to this
            // end point. Bombs go 10% further than eggs.
            Drop_egg_danger[i] = ObjectAnimator.ofFloat(
                    Egg_Danger_View[i], "translationY", move_shell_DeltaY * 1.1f);
        }

        for (int i = 0; i < drop_number; i++) {
            move_shell_Y[i] = ObjectAnimator.ofFloat(
                    shell_view[i], "translationY", move_shell_DeltaY);
        }

        // Only the first call sees a value below 2000 (it is 0 after onCreate), and raises the
        // fall time to 4000 ms.
        if (Time_move_shell_y < 2000) {
            Time_move_shell_y = 2000 * 2;
        }

        // Integer division: 4000 / 2000 = 2 ms start delay for the egg.
        Delay_move_shell_y[0] = (Time_move_shell_y / 2000);
        Egg_Danger_View_Anim();
        Random_Animation(0);

    }

    /**
     * Called for the first egg and again each time the egg passes 98% of the display height. It
     * speeds up the fall, picks the next lane, drops the egg, and starts a bomb or ends the game
     * at fixed Egg_Max values.
     */
    public void Random_Animation(int Random_ID) {

        // Life_All_Reset_Ok keeps the countdown from being started again on every egg; second()
        // clears it once lives are back to five.
        if (Life_Number < 5 && !Life_All_Reset_Ok) {
            life_number_reset(Text_Hearth_Time);
            Life_All_Reset_Ok = true;
        }

        // From 4000, the first egg falls in 3950 ms. It takes 22 eggs to reach the floor of 2900,
        // since 2900 is not above 2900.
        if (Time_move_shell_y > 2900) {
            Time_move_shell_y = Time_move_shell_y - 50;
        }

        // Stops the current fall before drop_shell restarts the same animator. removeAllListeners
        // clears only Animator listeners, so the update listener from update_listner stays
        // attached.
        move_shell_Y[0].cancel();
        move_shell_Y[0].removeAllListeners();

        if (!stop_ok) {
            rando = random.nextInt(4);

            // Wraps barre_number from 3 back to -1 so the increment below yields 0 again.
            if (barre_number == 3) {
                barre_number = -1;
            }

            barre_number++;

            // Example: rando = 2 and barre_number = 1 read position_list_3[1] = 3, so the egg
            // falls in lane 3.
            for (int i = 0; i < drop_number; i++) {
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


            // Bomb lanes follow the egg's lane. With the egg in lane 3, rando_danger_list_3 gives
            // bombs 0 to 4 the lanes 2, 1, 0, 3, 0.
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

            // Random_ID is the egg index from the listener, and only egg 0 exists.
            if (Random_ID == 0) {
                drop_shell(0);
            }

            // Listeners are attached here, on the first egg, when the views are laid out, so the
            // anchor heights they read are real sizes.
            if (first_listner) {
                update_listner(0);
                Update_Danger_Anim(0);
                Update_Danger_Anim(1);
                Update_Danger_Anim(2);
                Update_Danger_Anim(3);
                Update_Danger_Anim(4);
                first_listner = false;
            }

            // drop_shell has already decremented Egg_Max. Starting from 101, the third egg brings
            // it to 98 and launches bomb 0, and bombs 1 to 4 follow at 70, 60, 50 and 40 eggs
            // left. Each bomb re-drops itself after that.
            if (Egg_Max == 98) {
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
            if (Egg_Max == 50) {
                Drop_Danger(3);
                Egg_Danger_View[3].setVisibility(View.VISIBLE);
            }
            if (Egg_Max == 40) {
                Drop_Danger(4);
                Egg_Danger_View[4].setVisibility(View.VISIBLE);
            }

            // The remaining-eggs badge turns red at 25 left and black at 8 left.
            if (Egg_Max == 25) {
                Text_Egg_score_max.setBackgroundResource(R.drawable.egg_score_max_red);
            }

            if (Egg_Max == 8) {
                Text_Egg_score_max.setBackgroundResource(R.drawable.egg_score_max_black);
            }

            // The last of the 101 eggs has been dropped without reaching the win score, so the
            // round ends.
            if (Egg_Max == 0) {
                Text_Egg_score_max.setText(" ");
                Text_Egg_score_max.setBackgroundResource(R.drawable.egg_score_max_brocken);
                Game_Over();
            }
        }
    }

    /**
     * Re-drops a bomb once it has passed 98% of the display height. Its lane is taken from the
     * table for the current egg lane at that moment.
     */
    public void Random_Danger_Animation(int Random_D_ID) {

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
            // Drop_Danger copies the lane into rando_danger_preview, so later egg drops do not
            // move this bomb mid-fall.
            Drop_Danger(Random_D_ID);
        }
    }


    /**
     * Shows the egg in its lane with a random skin and starts its fall. It consumes one egg from
     * Egg_Max and resets the egg's score and splash flags.
     */
    public void drop_shell(int shell_id) {
        mp_drop_shell.start();
        shell_view[shell_id].setVisibility(View.VISIBLE);
        shell_view[shell_id].setBackgroundResource(egg_color_id[random_color.nextInt(6)]);
        shell_view[shell_id].setX(X_Position_shell[Drop_Position_Int[shell_id]]);
        // For egg 0 the extra term (Time_move_shell_y / 4) × 0 is 0, so the delay is just
        // Delay_move_shell_y[0].
        move_shell_Y[shell_id].setStartDelay(Delay_move_shell_y[shell_id] + ((Time_move_shell_y / 4) * shell_id));
        move_shell_Y[shell_id].setDuration(Time_move_shell_y);
        move_shell_Y[shell_id].start();
        // Counted on the drop, not on the catch, so Egg_Max falls whether or not the egg is
        // caught.
        Egg_Max = Egg_Max - 1;
        omelette_ok[shell_id] = true;
        score_shell_ok[shell_id] = true;
    }

    /**
     * Starts a bomb fall in the lane stored for that bomb. It re-enables both one-shot flags so
     * this fall can again hit the catcher or splash.
     */
    public void Drop_Danger(int shell_id) {

        omelette_danger_ok[shell_id] = true;
        score_danger_ok[shell_id] = true;
        int Delay_Danger = 0;

        // rando_danger_preview is the lane used by the bomb's listener for the hit test and the
        // splash view index during this fall.
        rando_danger_preview[shell_id] = rando_danger[shell_id];
        Egg_Danger_View[shell_id].setX(X_Position_shell[rando_danger_preview[shell_id]]);
        Egg_Danger_View[shell_id].setVisibility(View.VISIBLE);
        // Delay_Danger is 0, so a bomb falls in the current egg fall time with no delay.
        Drop_egg_danger[shell_id].setDuration(Time_move_shell_y - Delay_Danger);
        Drop_egg_danger[shell_id].setStartDelay(Delay_Danger);
        Drop_egg_danger[shell_id].start();

    }

    /**
     * Attaches the per-frame logic for an egg: restarting at the bottom, scoring a catch in the
     * catcher's lane, showing a splash lower down, and refreshing the counters. It is attached
     * once, so the anchor below is read only once.
     */
    public void update_listner(int shell_id) {

        final float catcher_offset = shell_view[shell_id].getHeight() - image_move.getY();

        move_shell_Y[shell_id].addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator anim_egg) {
                progress_egg[shell_id] = (float) anim_egg.getAnimatedValue();

                // At 98% of the display height the egg counts as gone. Random_Animation cancels
                // this fall and starts the next one from the same listener.
                if (progress_egg[shell_id] > (0.98f * displayHeight)) {
                    PlusOrMoinsOne.setVisibility(View.INVISIBLE);

                    if (!stop_ok) {
                        Random_Animation(shell_id);
                        progress_egg[shell_id] = 0; // the next egg starts at the top, not at the last egg's height
                    }
                }

                // catcher_offset is read once, when the listener is attached, from the shell height and
                // the catcher's top at that moment. shell_Y is then the drop's translation on that
                // fixed offset, in pixels. The catch window is 40 to 100 and the splash window is
                // 140 to 320.
                shell_Y[shell_id] = (progress_egg[shell_id] + catcher_offset);
                // A catch needs the egg inside the 40 to 100 band, in the catcher's lane, and not
                // yet scored. score_shell_ok then stays false, so one egg scores once.
                height_shell_ok[shell_id] = ((shell_Y[shell_id] > 40) && (shell_Y[shell_id] < 100));
                width_shell_ok[shell_id] = (X_Image_Move == Drop_Position_Int[shell_id]);
                // The splash band lies below the catch band. It is checked only while the egg is
                // unscored, so caught eggs never splash.
                height_shell_omlette[shell_id] = ((shell_Y[shell_id] > 140) && (shell_Y[shell_id] < 320));

                if (height_shell_ok[shell_id] && width_shell_ok[shell_id] && score_shell_ok[shell_id]) {
                    Score = Score + 1;
                    score_shell_ok[shell_id] = false;
                    shell_view[shell_id].setVisibility(View.INVISIBLE);
                    PlusOrMoinsOne.setBackgroundResource(R.drawable.plus_one);
                    PlusOrMoinsOne.setX(image_move.getX());
                    // Score × 0.0125 reaches full opacity exactly at the win score: 80 × 0.0125 =
                    // 1.
                    Egg_Score.setAlpha((float) Score * 0.0125f);
                    fade_anim(PlusOrMoinsOne, 500, 230, 0);
                    Ovni_Person.setBackgroundResource(R.drawable.ovni_person_happy);
                    image_zoom(Ovni_Person, 1f, 0.8f, 100, 0, 1000, false);
                    image_zoom(image_move, 1f, 0.8f, 100, 0, 1000, false);
                    ovni_reset();
                    mp_coin.start();
                    mp_blop.start();
                }
                // omelette_ok limits the splash to one effect per egg, although the egg stays in
                // the band for several frames.
                if ((height_shell_omlette[shell_id] && score_shell_ok[shell_id] && omelette_ok[shell_id])) {
                    omelette_anim(shell_id);
                    mp_omelette.start();
                    omelette_ok[shell_id] = false;
                }

                // Refreshed on every frame. Scores below 10 are padded with two spaces, so "
                // 7/80" keeps a width close to "12/80".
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
     * Runs after each catch. It resets the happy face after 600 ms, ends the game if no hit points
     * remain, and at Score == Egg_Min finishes the round as won.
     */
    public void ovni_reset() {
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

        // Medoc_Number only reaches 0 after a bomb hit has decremented it.
        if (Medoc_Number == 0) {
            Game_Over();
        }

        // Exact equality works because Score rises by one per catch. The win is detected on the
        // catch that makes Score equal 80.
        if (Score == Egg_Min) {

            for (int i = 0; i < danger_number; i++) {
                Drop_egg_danger[i].cancel();
                Egg_Danger_View[i].setVisibility(View.INVISIBLE);
            }
            Confetti_explosion();
            Ovni_Person.setBackgroundResource(R.drawable.ovni_person_happy);
            stop_ok = true;
            First_stage_12 = false;
            Game_won = true;

            // Progress only moves forward: a stored value of 13 or more is kept.
            if (stage_won < 13) {
                stage_won = 13;
                edt.putInt("stage_won", stage_won);
                edt.apply();
            }

            // The 5000 ms delay lets the confetti play before the win dialog. onDestroy removes
            // this callback if the stage closes first.
            handler_4.postDelayed(new Runnable() {
                @Override
                public void run() {
                    new NewDialog().newdialog(stage_12.this);
                }
            }, 5000);
        }
    }

    /**
     * Attaches the per-frame logic for one bomb: re-drop near the bottom, game over if it lands on
     * the catcher in its lane, and an explosion splash if it passes lower.
     */
    public void Update_Danger_Anim(final int i_value) {

        // Read once when attached, like the egg anchor, so bomb distances use the same reference
        // as eggs.
        final float catcher_offset = Egg_Danger_View[i_value].getHeight() - image_move.getY();

        Drop_egg_danger[i_value].addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator anim_danger) {
                // After a stop, every bomb's progress is forced to 0. A bomb frame still being
                // delivered then neither re-drops a bomb nor counts toward the splash band.
                if (!stop_ok) {
                    progress_danger[i_value] = (float) anim_danger.getAnimatedValue();
                } else {
                    for (int i = 0; i < danger_number; i++) {
                        progress_danger[i] = 0;
                    }
                }
                danger_Y[i_value] = (progress_danger[i_value] + catcher_offset);

                height_danger_ok[i_value] = ((danger_Y[i_value] > 40) && (danger_Y[i_value] < 100));
                // The hit test uses the bomb's frozen lane, not rando_danger, which the next egg
                // may already have changed.
                width_danger_ok[i_value] = (X_Image_Move == rando_danger_preview[i_value]);
                height_danger_omlette[i_value] = ((danger_Y[i_value] > 140) && (danger_Y[i_value] < 320));

                // Same 98% threshold as eggs. Because bombs travel 1.1 times farther, they reach
                // it at about 89% of their fall.
                if (progress_danger[i_value] > (0.98f * displayHeight)) {
                    PlusOrMoinsOne.setVisibility(View.INVISIBLE);

                    if (!stop_ok) {
                        Random_Danger_Animation(i_value);
                    }
                }


                // A bomb caught in the catch band ends the round. Both flags are cleared so later
                // frames of this fall do nothing.
                if (height_danger_ok[i_value] && width_danger_ok[i_value] && score_danger_ok[i_value]) {
                    // Removes only Animator listeners. The update listener, and so this bomb's
                    // later re-drops, stay in place.
                    Drop_egg_danger[i_value].removeAllListeners();
                    Egg_Danger_View[i_value].setVisibility(View.INVISIBLE);
                    omelette_danger_ok[i_value] = false;
                    score_danger_ok[i_value] = false;
                    image_ovni_bottom.setBackgroundResource(R.drawable.boom_2);
                    image_ovni_bottom.clearAnimation();
                    Game_Over = true;
                    stop_ok = true;
                    Game_Over();

                    // Medoc_Number is kept at 0 or above.
                    if (Medoc_Number > 0) {
                        Medoc_Number = Medoc_Number - 1;
                    }

                    PlusOrMoinsOne.setBackgroundResource(R.drawable.omelette_explode);
                    PlusOrMoinsOne.setX(image_move.getX());
                    PlusOrMoinsOne.setVisibility(View.VISIBLE);
                    fade_anim(PlusOrMoinsOne, 1000, 200, 0);
                    image_zoom(image_move, 1f, 0.8f, 100, 0, 1000, false);
                    image_zoom(Ovni_Person, 1f, 0.8f, 100, 0, 1000, false);
                    image_zoom(image_ovni_bottom, 1f, 1.18f, 100, 0, 1000, false);
                    // The explosion player is recreated for each blast so the sound restarts even
                    // if a previous blast is still playing.
                    if (mp_explode != null) {
                        mp_explode.stop();
                        mp_explode.release();
                    }
                    mp_explode = MediaPlayer.create(getApplicationContext(), R.raw.explosion_2);
                    mp_explode.start();
                }


                // A bomb that reaches the splash band without hitting the catcher shows the
                // explosion image in its lane. omelette_danger_ok makes this happen once per fall.
                if ((height_danger_omlette[i_value] && score_danger_ok[i_value] && omelette_danger_ok[i_value])) {

                    Drop_egg_danger[i_value].removeAllListeners();
                    // Indexed by lane, so two bombs in the same lane share one explosion view, and
                    // the newer blast restarts its fade.
                    omelette_danger_view[rando_danger_preview[i_value]].clearAnimation();
                    Egg_Danger_View[i_value].setVisibility(View.INVISIBLE);
                    omelette_danger_ok[i_value] = false;
                    if (mp_explode != null) {
                        mp_explode.stop();
                        mp_explode.release();
                    }
                    mp_explode = MediaPlayer.create(getApplicationContext(), R.raw.explosion_2);
                    mp_explode.start();
                    omelette_danger_view[rando_danger_preview[i_value]].setVisibility(View.VISIBLE);
                    // The fade instance is kept per bomb. setFillAfter keeps the explosion view
                    // transparent after the 700 ms fade.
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
     * Replaces a missed egg by the splash image in its lane and fades that image out over 700 ms.
     * The view stays transparent afterwards.
     */
    public void omelette_anim(int omlet_id) {
        // The omelette view is chosen by lane through Drop_Position_Int, while the egg view is
        // chosen by egg index.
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

    /**
     * Makes the view visible, then fades it from opaque to transparent after Delay ms.
     * setFillAfter leaves it invisible when the fade ends.
     */
    public void fade_anim(View view, int Duration, int Delay, int Repeat) {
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
     * Slides a view to the lane in click_move and records that lane in X_Image_Move for the catch
     * tests. It is called for all three catcher views so they move together.
     */
    public void move_Image_X(View view) {

        // Targets are translations from the layout position. With a 1080 px screen and a catcher
        // 216 px wide: lane 0 is -324, lane 1 is (-540 + 216) × 0.35 ≈ -113, lane 2 is +113 and
        // lane 3 is +324.
        switch (click_move) {
            case 0:
                image_move_x_DeltaX = (int) (-(displayWidth / 2) + image_move.getLayoutParams().width * 1);
                X_Image_Move = 0;
                break;
            case 1:
                image_move_x_DeltaX = (int) ((-(displayWidth / 2) + image_move.getLayoutParams().width) * 0.35);
                X_Image_Move = 1;

                break;
            case 2:
                image_move_x_DeltaX = (int) (((displayWidth / 2) - image_move.getLayoutParams().width) * 0.35);
                X_Image_Move = 2;
                break;
            case 3:
                image_move_x_DeltaX = (int) ((displayWidth / 2) - image_move.getLayoutParams().width * 1);
                X_Image_Move = 3;
                break;
        }

        image_move_x = ObjectAnimator.ofFloat(view, "translationX", image_move_x_DeltaX);
        // The move is nearly instant: 4000 / 500 = 8 ms at the start and 2900 / 500 = 5 ms at the
        // fastest fall time.
        image_move_x.setDuration(Time_move_shell_y / 500);
        image_move_x.setStartDelay(0);
        image_move_x.start();
    }

    /**
     * Rocks the four cannons forever. Staggered delays (800, 900, 1000, 1100 ms) and durations
     * (800 to 1400 ms) keep them out of step.
     */
    public void canon_animation() {
        for (int j = 0; j < 4; j++) {
            ObjectAnimator animation = ObjectAnimator.ofFloat(canon_view[j], "rotationX", -10, 0);
            animation.setStartDelay(800 + j * 100);
            animation.setDuration(800 + j * 200);
            animation.setRepeatCount(ObjectAnimator.INFINITE);
            animation.setInterpolator(new LinearInterpolator());
            animation.start();
        }
    }

    /**
     * Rocks a view about its X axis between two angles, 1000 ms per pass, Repeat extra times.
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
     * Scales a view from full size to the given factors. The pivot is the horizontal center and
     * the bottom edge, so the view squashes toward its base.
     */
    public void image_zoom(View view, float X_value, float Y_value, int Delay, int Repeat, int Duration, boolean fillafter) {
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
     * Blinks the bombs and the ship base by swapping drawables every fall time / 10 ms, from the
     * round's start: 400 ms at 4000 and 290 ms at the 2900 floor. No new toggle is
     * posted once stop_ok is set, though one already posted still runs.
     */
    public void Egg_Danger_View_Anim() {
        Handler handler_view = new Handler();
        if (!stop_ok) {
            handler_view.postDelayed(new Runnable() {
                @Override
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
                    // Each tick schedules the next, giving a self-renewing loop whose period
                    // follows the current fall time.
                    Egg_Danger_View_Anim();
                }
            }, Time_move_shell_y / 10);
        }
    }

    /**
     * Win celebration: a star sound, the score egg zoomed and held, and 100 stars added to the
     * star layer with staggered scale-ups.
     */
    public void Confetti_explosion() {
        mp_stars.start();
        Egg_Score_Vierge.setVisibility(View.VISIBLE);
        Egg_Score_Vierge.setBackgroundResource(R.drawable.star_4);
        image_zoom(Egg_Score_Vierge, 1.5f, 3f, 300, 0, 1500, true);
        int[] star_ID = {R.drawable.star_4, R.drawable.star_5, R.drawable.star_6};
        int star_size = 100;
        ImageView[] confetti = new ImageView[star_size];
        for (int i = 0; i < star_size; i++) {
            // Star size is the display width divided by 20 to 49; for 1080 px that gives about 22
            // to 54 px.
            float star_dimen = 20 + random.nextInt(30);
            confetti[i] = new ImageView(this);
            confetti[i].setBackgroundResource(star_ID[random.nextInt(3)]);
            confetti[i].setLayoutParams(new RelativeLayout.LayoutParams((int) (displayWidth / star_dimen), (int) (displayWidth / star_dimen)));
            // Stars snap to a 10 by 10 grid: X = width/8 + 0 to 540 px in steps of 60, and Y =
            // height/10 + 0 to 630 px in steps of 70.
            confetti[i].setX((displayWidth / 8) + (random.nextInt(10)* 60));
            confetti[i].setY((displayHeight / 10) + (random.nextInt(10)* 70));
            star_layout.addView(confetti[i]);

            ScaleAnimation scal = new ScaleAnimation(0.2f, 3.5f, 0.2f, 3.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scal.setDuration(3500);
            // Offsets run from 1100 ms for the first star down to 110 ms for the last, so later
            // stars start first. With repeat count 2, each star plays three times.
            scal.setStartOffset(1100 - (i * 10));
            scal.setRepeatCount(2);
            scal.setInterpolator(new LinearInterpolator());
            scal.setFillAfter(true);
            confetti[i].setAnimation(scal);
        }
    }

    /**
     * Ends the round. It stops every fall animator, marks the game over, removes one stored life
     * if any remain, and opens the lost dialog.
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
        First_stage_12 = false;
        // Game_Over was set just above, so only the life count decides whether a life is taken.
        // Lives never go below 0.
        if (Life_Number > 0) {
            if (Game_Over) {
                Life_Number = Life_Number - 1;
                SharedPreferences pref = getApplicationContext().getSharedPreferences("Game_One", MODE_PRIVATE);
                edt = pref.edit();
                edt.putInt("Life_Number", Life_Number);
                edt.apply();
            }
        }
        new NewDialog().newdialog(this);
        Ovni_Person.setBackgroundResource(R.drawable.ovni_person_over);
    }

    /**
     * Sizes and places every view in proportion to the real screen. It also fills the shared
     * screen size and lane positions, finds the egg, cannon, omelette and medoc views, and starts
     * the idle rocking animations.
     */
    public void size_view() { //definit la taille des images en fonction de la taille de l'écran du téléphone

        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        // getRealSize includes system bars, so sizes here use the whole physical display rather
        // than the app window.
        display.getRealSize(size);
        displayWidth = size.x;
        displayHeight = size.y;

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        float x_width = (float) metrics.widthPixels / metrics.xdpi;

        int[] star_ID = new int[3];
        star_ID[0] = R.drawable.star_1;
        star_ID[1] = R.drawable.star_2;
        star_ID[2] = R.drawable.star_3;

        // 35 decorative stars, each between width/54 and width/25 in size, placed in the band from
        // 10% to 99% of width and 10% to 89% of height.
        int star_size = 35;
        ImageView[] star = new ImageView[star_size];
        for (int i = 0; i < star_size; i++) {
            float star_dimen = 25 + random.nextInt(30);
            star[i] = new ImageView(this);
            star[i].setBackgroundResource(star_ID[random.nextInt(3)]);
            star[i].setLayoutParams(new RelativeLayout.LayoutParams((int) (displayWidth / star_dimen), (int) (displayWidth / star_dimen)));
            star[i].setX(displayWidth * (0.1f + (0.01f * random.nextInt(90))));
            star[i].setY(displayHeight * (0.1f + (0.01f * random.nextInt(80))));
            star_layout.addView(star[i]);
        }
        // Lanes are fixed fractions of the width. The egg lanes sit right of the cannon lanes by
        // about 6.5 to 8% of the width.
        X_Position_canon[0] = displayWidth * 0.080f;
        X_Position_canon[1] = displayWidth * 0.270f;
        X_Position_canon[2] = displayWidth * 0.465f;
        X_Position_canon[3] = displayWidth * 0.655f;

        X_Position_shell[0] = displayWidth * 0.145f;
        X_Position_shell[1] = displayWidth * 0.340f;
        X_Position_shell[2] = displayWidth * 0.545f;
        X_Position_shell[3] = displayWidth * 0.735f;

        Text_health.setTextSize(x_width * 8); //font size
        Text_health.setText(Integer.toString(Life_Number));

        Text_Hearth_Time.setTextSize(x_width * 5);
        Text_Hearth_Time.setVisibility(View.INVISIBLE);

        // Lifts the catcher by 20.3% of the display height above the bottom margin of its layout.
        ViewGroup.MarginLayoutParams Margin_move = (ViewGroup.MarginLayoutParams) image_move.getLayoutParams();
        Margin_move.setMargins(Margin_move.leftMargin, Margin_move.topMargin, Margin_move.rightMargin, (int) (displayHeight * 0.203f));

        ViewGroup.MarginLayoutParams Margin_Text_Egg_Max = (ViewGroup.MarginLayoutParams) Text_Egg_Max.getLayoutParams();
        Margin_Text_Egg_Max.setMargins(Margin_Text_Egg_Max.leftMargin, (int) (displayHeight * 0.01f), Margin_Text_Egg_Max.rightMargin, Margin_Text_Egg_Max.bottomMargin);

            ViewGroup.MarginLayoutParams Margin_image_ovni_bottom = (ViewGroup.MarginLayoutParams) image_ovni_bottom.getLayoutParams();
            Margin_image_ovni_bottom.setMargins(Margin_image_ovni_bottom.leftMargin, Margin_image_ovni_bottom.topMargin, Margin_image_ovni_bottom.rightMargin, (int) (displayHeight * 0.15f));

        ViewGroup.MarginLayoutParams Margin_image_ground = (ViewGroup.MarginLayoutParams) image_ground.getLayoutParams();
        Margin_image_ground.setMargins(Margin_image_ground.leftMargin, Margin_image_ground.topMargin, Margin_image_ground.rightMargin, (int) (displayHeight * 0.06f));

        // Display_Sized only changes layout params. It takes effect at the next layout pass, which
        // in onCreate is the first one.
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
        Ovni_Person.setX(displayWidth * 0.15f);


        // Ovni_Person rocks from the start; the spring and the remaining-eggs badge rock with
        // wider swings.
        image_move_animation(Ovni_Person, ObjectAnimator.INFINITE, 500, 10f, -10f);
        image_move_animation(Image_Spring, ObjectAnimator.INFINITE, 500, 20f, -20f);
        image_move_animation(Text_Egg_score_max, ObjectAnimator.INFINITE, 1500, 20f, -20f);

        // Starts the badge above its layout position by 20% of the display height; fade_anim only
        // changes its X later.
        PlusOrMoinsOne.setY(-(displayHeight * 0.2f));

        // Bombs are sized like eggs, parked at the top and hidden until Random_Animation reveals
        // them.
        for (int i = 0; i < danger_number; i++) {
            Display_Sized(Egg_Danger_View[i], (int) (displayWidth / 9), (int) (displayWidth / 9));
            Egg_Danger_View[i].setY(-(displayHeight * 0.0f));
            Egg_Danger_View[i].setVisibility(View.INVISIBLE);
        }

        for (int i = 0; i < 3; i++) {
            Medoc_View[i] = findViewById(medoc_id[i]);
            Medoc_View[i].setBackgroundResource(R.drawable.medoc);
            Medoc_View[i].setVisibility(View.INVISIBLE);
            Display_Sized(Medoc_View[i], (int) (displayWidth / 8), (int) (displayWidth / 32));

        }

        // The egg view comes from barre_id, which has one entry per drop_number.
        for (int i = 0; i < drop_number; i++) {
            shell_view[i] = findViewById(barre_id[i]);
            Display_Sized(shell_view[i], (int) (displayWidth / 9), (int) (displayWidth / 9));
            shell_view[i].setY(-(displayHeight * 0.0f));
        }
        // For each lane: the cannon, the egg splash and the bomb explosion views are all placed
        // from the lane tables. Both splash views sit at -11.5% of the display height.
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
            omelette_danger_view[i].setBackgroundResource(R.drawable.omelette_explode);
        }
    }

    /**
     * Sets a view's layout width and height in pixels.
     */
    public void Display_Sized(View view, int Width, int Height) {
        view.getLayoutParams().width = Width;
        view.getLayoutParams().height = Height;
    }

    /**
     * Builds the stage dialog in one of three states, chosen from Game_Over and Game_won. The
     * states are start, lost and won, and each wires its buttons to begin, restart or leave the
     * stage.
     */
    public class NewDialog {

        private Context context;
        public void newdialog(Context context) {

            this.context = context;

            final AlertDialog alertDialog = new AlertDialog.Builder(context).create();

            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);

            // Same inch-width scale as in onCreate, used for the dialog text sizes.
            float x_width = (float) metrics.widthPixels / metrics.xdpi;

            alertDialog.setContentView(R.layout.alertdialog_12);

            LayoutInflater inflater = getLayoutInflater();
            // The views are taken from this inflated copy, which setView installs before show.
            View dialogView = inflater.inflate(R.layout.alertdialog_12, null);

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

            RelativeLayout relative_dialog_12 = dialogView.findViewById(R.id.layout_dialog_12);

            // Buttons and icons are squares of width/8 of the display.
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
            Text_Dialog_Min.setTextSize(x_width * 10); //font size
            Text_Dialog_Max.setTextSize(x_width * 10); //font size

            // Start state: shows the eggs available and the eggs needed. With Egg_Max at 101 the
            // dialog shows 100 and 80.
            if (!Game_Over && !Game_won) {
                Text_Dialog_Max.setText(Integer.toString(Egg_Max - 1));
                Text_Dialog_Min.setText(Integer.toString(Egg_Min));
                relative_dialog_12.setBackgroundResource(R.drawable.alrt_dial_12_back);
                Dialog_Separat.setBackgroundResource(R.drawable.separation);
            }

            // Lost state: hides the score fields and shows an enlarged heart that pulses three
            // times. The heart breaks after 3200 ms unless the state changes.
            if (Game_Over && !Game_won) {
                Text_Dialog_Max.setVisibility(View.INVISIBLE);
                Text_Dialog_Min.setVisibility(View.INVISIBLE);
                Dialog_Max.setVisibility(View.INVISIBLE);
                Dialog_Min.setVisibility(View.INVISIBLE);
                Dialog_Separat.getLayoutParams().width = (int) (displayWidth * 0.25f);
                Dialog_Separat.getLayoutParams().height = (int) (displayWidth * 0.25f);
                relative_dialog_12.setBackgroundResource(R.drawable.alrt_diag_1_over);
                Dialog_Separat.setBackgroundResource(R.drawable.hearth);
                image_zoom(Dialog_Separat, 1.05f,1.01f, 200, 2, 800, false);

                // Kept in myRunnable_Dialog_1 so onPause can cancel the break if the stage leaves
                // the screen first.
                handler_dialog_1.postDelayed(myRunnable_Dialog_1 = new Runnable() {
                    @Override
                    public void run() {
                        if (Game_Over && !Game_won) {
                            mp_brocken.start();
                            Dialog_Separat.clearAnimation();
                            image_zoom(Dialog_Separat, 1.1f, 1.01f, 20, 0, 1000, true);
                            Dialog_Separat.setBackgroundResource(R.drawable.hearth_brocken);
                        }
                    }
                }, 3200);
            }

            // Won state: cheer sound and a large rocking egg in place of the score fields.
            if (!Game_Over && Game_won) {
                mp_cheer.start();
                Text_Dialog_Max.setVisibility(View.INVISIBLE);
                Text_Dialog_Min.setVisibility(View.INVISIBLE);
                relative_dialog_12.setBackgroundResource(R.drawable.alrt_dial_1_won);
                Dialog_Separat.setBackgroundResource(R.drawable.egg_won);
                image_move_animation(Dialog_Separat, ObjectAnimator.INFINITE, 200, -2f, 10f);
                Dialog_Separat.getLayoutParams().width = (int) (displayWidth / 2);
                Dialog_Separat.getLayoutParams().height = (int) (displayWidth / 2);
                Dialog_Max.setVisibility(View.INVISIBLE);
                Dialog_Min.setVisibility(View.INVISIBLE);
            }

            Text_Dialog_Hearth.setTextSize(x_width * 10); //font size
            Text_Dialog_Hearth.getLayoutParams().width = (int) (displayWidth / 8);
            Text_Dialog_Hearth.getLayoutParams().height = (int) (displayWidth / 8);
            Text_Dialog_Hearth.setText(Integer.toString(Life_Number));



            // Dialog window of 82% of the screen width by 42% of the height.
            alertDialog.getWindow().setLayout((int) (displayWidth * 0.82f), (int) (displayHeight * 0.42f));

            // Back or outside-touch cancel leaves for the main screen and saves lives first.
            alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    Intent intent = new Intent(stage_12.this, MainActivity.class);
                    finish();
                    edt.putInt("Life_Number", Life_Number);
                    edt.apply();
                    startActivity(intent);
                    dialog.dismiss();
                }
            });

            // Start begins the round by starting the cannons and building the animators. Nothing
            // falls before this.
            if (!Game_Over && !Game_won) {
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

            // Lost state: only Restart is offered.
            if (Game_Over && !Game_won) {
                Dialog_Start.setVisibility(View.INVISIBLE);
                Dialog_ReStart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Restart opens a new instance of this stage instead of resetting fields;
                        // this one's players are released in its onDestroy.
                        Intent intent = new Intent(stage_12.this, stage_12.class);
                        finish();
                        startActivity(intent);
                        alertDialog.dismiss();
                    }
                });
            }

            // Won state: Start goes back to the main screen instead of replaying.
            if (!Game_Over && Game_won) {
                Dialog_ReStart.setVisibility(View.INVISIBLE);
                Dialog_Start.setVisibility(View.VISIBLE);
                Dialog_Start.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(stage_12.this, MainActivity.class);
                        finish();
                        startActivity(intent);
                        alertDialog.dismiss();
                    }
                });
            }

            // Exit is wired in every state and saves lives before leaving.
            Dialog_Exit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(stage_12.this, MainActivity.class);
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
     * Shows the refill timer and starts it at 3 min 29 s when lives are below five.
     */
    public void life_number_reset(TextView textView) {

        textView.setVisibility(View.VISIBLE);
        // Counting the ticks in second(), the first life comes after about 206 s; each later life
        // comes every 118 s (1:59 counts down to 0:00).
        seconds = 29;
        munites = 3;

        if (Life_Number < 5) {
            Timer_60();
        }
    }

    /**
     * Schedules one countdown tick a second later, only while lives are below five.
     */
    public void Timer_60() {
        if (Life_Number < 5) {
            handler_01.postDelayed(new Runnable() {
                @Override
                public void run() {
                    second();
                }
            }, 1000);
        }
    }

    /**
     * One countdown tick. It steps the time down, reschedules itself, shows "minutes : seconds"
     * unpadded (for example "2 : 5"), and grants a life when the count reaches 0 : 0.
     */
    public void second() {

        TextView Text_Hearth_Time = findViewById(R.id.text_hearth_time);
        TextView Text_Hearth = findViewById(R.id.text_hearth);

        if (Life_Number < 5) {

            // Rescheduling happens only here. The tick that brings seconds to 0 still posts the
            // next one, and the rollover below then reloads 59.
            if (seconds > 0) {
                seconds = seconds - 1;
                Timer_60();
                Text_Hearth_Time.setText(Integer.toString(munites) + " : " + Integer.toString(seconds));
            }
            // Borrow a minute: 3 : 0 becomes 2 : 59.
            if (munites != 0 && seconds == 0) {
                munites = munites - 1;
                seconds = 59;
            }
            // At 0 : 0 a life is due, and the timer reloads to 1 : 59 for the next one.
            if (munites == 0 && seconds == 0) {
                Life_Reset_Ok = true;
                munites = 1;
                seconds = 59;
            }
        }

        // Once lives are full, the timer is hidden and no new tick is posted. Clearing the flag
        // lets Random_Animation start a new countdown after the next lost life.
        if (Life_Number == 5) {
            Text_Hearth_Time.setVisibility(View.INVISIBLE);
            Life_All_Reset_Ok = false;
        }

        // The new count is saved at once, so it survives if the stage is left mid-countdown.
        if (Life_Reset_Ok) {
            Life_Number = Life_Number + 1;
            edt.putInt("Life_Number", Life_Number);
            edt.apply();
            Text_Hearth.setText(Integer.toString(Life_Number));
            Life_Reset_Ok = false;
        }
    }


    //*** swipe image ***//
    public class OnSwipeTouchListener implements View.OnTouchListener {

        private final GestureDetector gestureDetector;

        /**
         * Forwards touches to a GestureDetector and turns horizontal flings into single-lane
         * catcher moves.
         */
        public OnSwipeTouchListener(Context context) {
            gestureDetector = new GestureDetector(context, new GestureListener());
        }

        private final class GestureListener extends GestureDetector.SimpleOnGestureListener {

            /**
             * Thresholds in pixels and pixels per second; a fling must pass both.
             */
            private static final int SWIPE_DISTANCE_THRESHOLD = 100;
            private static final int SWIPE_VELOCITY_THRESHOLD = 100;

            /**
             * Returning true claims the down event. Without it, onTouch would return false and the
             * layout would not receive the rest of the gesture, so no fling would be seen.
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
                // The move must be mostly horizontal, longer than 100 px and faster than 100 px/s.
                // For example, a 150 px drag with 60 px vertical drift at 800 px/s counts as a
                // swipe.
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
         * Moves one lane right, up to lane 3; the sound plays only when the lane changes.
         */
        public void onSwipeRight() {
            if (click_move < 3) {
                click_move = click_move + 1;
                mp_move_x.start();
            }
            // Runs even at the edge, so the catcher views are re-sent to their current lane.
            move_Image_X(image_move);
            move_Image_X(Ovni_Person);
            move_Image_X(image_ovni_bottom);
        }

        /**
         * Moves one lane left, down to lane 0, and otherwise works like onSwipeRight.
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

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return gestureDetector.onTouchEvent(event);
        }
    }


    /**
     * Leaves for the main screen after saving the current life count.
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
     * Pausing holds the round until onResume: stop_ok blocks further drops, the score returns to
     * 0, the animators are paused and the music is released.
     */
    @Override
    public void onPause() {
        // The pending heart-break step of the lost dialog is dropped so it does not run while the
        // stage is in the background.
        handler_dialog_1.removeCallbacks(myRunnable_Dialog_1);
        super.onPause();
        stop_ok = true;
        Score = 0;
        // The animators are null until Start is pressed, so a pause before the round begins must
        // skip them.
        if (move_shell_Y[0] != null) {
            move_shell_Y[0].pause();
        }
        for (int i = 0; i < danger_number; i++) {
            if (Drop_egg_danger[i] != null) {
                Drop_egg_danger[i].pause();
            }
        }

        // The music player is released here and created again in onResume.
        if (mp_back_1 != null) {
            mp_back_1.stop();
            mp_back_1.release();
        }
    }

    /**
     * Clears pending handler work and releases the sound players created in onCreate.
     */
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
     * Starts a fresh looping background track at 20% volume each time the stage comes to the
     * foreground.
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
     * Runs after onCreate, so a saved count replaces the one read from preferences there.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        Life_Number = savedInstanceState.getInt("Life_Number");
    }

    /**
     * Keeps the life count across recreation; onRestoreInstanceState reads it back.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt("Life_Number", Life_Number);
        super.onSaveInstanceState(outState);
    }
}
