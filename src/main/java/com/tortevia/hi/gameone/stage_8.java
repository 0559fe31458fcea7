/*
 * Runs one level of a lane game: eggs fall in four lanes, and the player flings left or right to
 * move a catcher between lanes, catching plain eggs and dodging danger eggs. Play starts from the
 * intro dialog's Start button, which starts the cannon tilt and builds the fall animators. On
 * every frame, each egg's update listener tests catch and splash windows, and at the bottom the
 * plain egg's listener calls Random_Animation to pick a lane, drop again and let danger eggs in as
 * Egg_Max falls. A danger hit costs one Medoc; losing them all, or running out of eggs, calls
 * Game_Over, while reaching Egg_Min catches wins. The stop_ok flag, shared by both listener kinds,
 * the blink loop and the lifecycle methods, halts play; lives are kept in shared preferences, and
 * a countdown restores them one at a time below five.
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

public class stage_8 extends AppCompatActivity {

    //Clases :
    public class NewDialog {
        private Context context;
        /**
         * Builds and shows the stage dialog in one of three modes, chosen from Game_Over and
         * Game_won: intro before play (neither set), lost (Game_Over only) and won (Game_won
         * only). The layout is inflated, its views are sized from displayWidth, images, sounds and
         * visibility are set for the mode, and each button is then wired for that mode. It reads
         * displayWidth and displayHeight, so size_view must already have run.
         */
        public void newdialog(Context context) {
            this.context = context;

            final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
            //parametres x et y de l'Ã©cran :
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            float displayXdpi = displayMetrics.xdpi;
            float displayXpixels = displayMetrics.widthPixels;
            // x_Width is the screen width in inches, widthPixels divided by xdpi, and the text
            // sizes below scale with it. Example: 1080 px at 420 dpi gives about 2.57, so a factor
            // of 10 gives text of about 25.7 sp, because setTextSize takes sp.
            float x_Width = displayXpixels / displayXdpi;



            alertDialog.setContentView(R.layout.alertdialog_8);
            LayoutInflater inflater = getLayoutInflater();
            // All lookups go through this inflated view, because it is the one handed to the
            // dialog by setView just before show.
            final View dialogView = inflater.inflate(R.layout.alertdialog_8, null);
            Button Dialog_Start = dialogView.findViewById(R.id.dialog_start);
            Button Dialog_ReStart = dialogView.findViewById(R.id.dialog_restart);
            Button Dialog_Exit = dialogView.findViewById(R.id.dialog_exit);
            final ImageView Dialog_Min = dialogView.findViewById(R.id.dialog_score_min);
            final ImageView Dialog_Max = dialogView.findViewById(R.id.dialog_score_max);
            final ImageView Dialog_Separat = dialogView.findViewById(R.id.dialog_separation);
            ImageView Dialog_Stage = dialogView.findViewById(R.id.dialog_stage);
            final TextView Text_Dialog_Min = dialogView.findViewById(R.id.text_score_min);
            final TextView Text_Dialog_Max = dialogView.findViewById(R.id.text_score_max);
            TextView Text_Dialog_Hearth = dialogView.findViewById(R.id.dialog_hearth);
            final RelativeLayout relative_dialog_8 = dialogView.findViewById(R.id.layout_dialog_8);

            // Buttons and score icons are squares one eighth of the screen width, 135 px on a 1080
            // px wide screen; the stage image gets one sixth.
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
            Text_Dialog_Min.setTextSize(x_Width * 10.0f);
            Text_Dialog_Max.setTextSize(x_Width * 10.0f);

            if (!Game_Over && !Game_won) {

                // Egg_Max - 1 is the number of eggs that can actually fall, 65 with the starting
                // 66, because the drop that brings Egg_Max to 0 ends the round at once.
                Text_Dialog_Max.setText(Integer.toString(Egg_Max - 1));
                Text_Dialog_Min.setText(Integer.toString(Egg_Min));

                relative_dialog_8.setBackgroundResource(R.drawable.alrt_dial_8_back);
                Dialog_Separat.setBackgroundResource(R.drawable.separation);

            }

            // Lost mode: the score icons are hidden and the separator becomes a heart a quarter of
            // the screen width wide. The heart pulses in one run plus two repeats of 800 ms after
            // a 200 ms delay, which ends before the delayed break below.
            if (Game_Over && !Game_won) {
                Text_Dialog_Max.setVisibility(View.INVISIBLE);
                Text_Dialog_Min.setVisibility(View.INVISIBLE);
                Dialog_Max.setVisibility(View.INVISIBLE);
                Dialog_Min.setVisibility(View.INVISIBLE);
                Dialog_Separat.getLayoutParams().width = (int) (displayWidth*0.25f);
                Dialog_Separat.getLayoutParams().height = (int) (displayWidth*0.25f);

                relative_dialog_8.setBackgroundResource(R.drawable.alrt_diag_1_over);
                Dialog_Separat.setBackgroundResource(R.drawable.hearth);

                image_zoom(Dialog_Separat, 1.05f,1.01f,200,2, 800,false);

                // The runnable is kept in myRunnable_Dialog_1 so onPause can remove it. After 3200
                // ms it plays the break sound and swaps in the broken heart with a fillAfter zoom,
                // so the last zoom frame stays; it acts only while the dialog is still in lost
                // mode.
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
            // Won mode: plays the cheer and shows a half-width egg that rocks around the X axis
            // between -2 and 10 degrees forever, since a repeat of -1 is ValueAnimator.INFINITE.
            if (!Game_Over && Game_won) {
                mp_cheer.start();
                Text_Dialog_Max.setVisibility(View.INVISIBLE);
                Text_Dialog_Min.setVisibility(View.INVISIBLE);
                relative_dialog_8.setBackgroundResource(R.drawable.alrt_dial_1_won);
                Dialog_Separat.setBackgroundResource(R.drawable.egg_won);
                image_move_animation(Dialog_Separat, -1, 200, -2.0f, 10.0f);
                Dialog_Separat.getLayoutParams().width = (int) (displayWidth / 2.0f);
                Dialog_Separat.getLayoutParams().height = (int) (displayWidth / 2.0f);
                Dialog_Max.setVisibility(View.INVISIBLE);
                Dialog_Min.setVisibility(View.INVISIBLE);
            }


            Text_Dialog_Hearth.setTextSize(x_Width * 10.0f);
            Text_Dialog_Hearth.getLayoutParams().width = (int) (displayWidth / 8);
            Text_Dialog_Hearth.getLayoutParams().height = (int) (displayWidth / 8);



            // In lost mode this count already includes the life that Game_Over took.
            Text_Dialog_Hearth.setText(Integer.toString(Life_Number));

            // The window takes 82% of the screen width and 42% of its height, for example 885 ×
            // 806 px on a 1080 × 1920 screen.
            alertDialog.getWindow().setLayout((int)(displayWidth*0.82f),(int) (displayHeight*0.42f));

            // Cancelling the dialog, by back press or a touch outside, leaves the stage; the life
            // count is written through edt before MainActivity is started.
            alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {

                    Intent intent=new Intent(stage_8.this, MainActivity.class);
                    stage_8.this.finish();
                    edt.putInt("Life_Number", Life_Number);
                    edt.apply();
                    startActivity(intent);

                    dialogInterface.dismiss();
                }
            });
            // In intro mode only Start is offered. It starts the cannon tilt and builds the fall
            // animators, which also starts the first drop and the blink loop, and then closes the
            // dialog, so play begins only with this click.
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
            // In lost mode Restart finishes this activity and launches a new stage_8, so every
            // field starts again from its declared value and onCreate reloads lives from
            // preferences.
            if (Game_Over && !Game_won) {

                Dialog_Start.setVisibility(View.INVISIBLE);

                Dialog_ReStart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent_stage_x=new Intent(stage_8.this, stage_8.class);
                        stage_8.this.finish();
                        startActivity(intent_stage_x);
                        alertDialog.dismiss();
                    }

                });
            }
            // In won mode Start is shown again but leads back to MainActivity instead of starting
            // play.
            if (!Game_Over && Game_won) {

                Dialog_ReStart.setVisibility(View.INVISIBLE);
                Dialog_Start.setVisibility(View.VISIBLE);

                Dialog_Start.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent_start = new Intent(stage_8.this, MainActivity.class);
                        stage_8.this.finish();
                        startActivity(intent_start);
                        alertDialog.dismiss();
                    }

                });
            }




            // Exit is wired in all three modes; it saves the life count and returns to
            // MainActivity.
            Dialog_Exit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(stage_8.this, MainActivity.class);
                    stage_8.this.finish();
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
    /**
     * Turns horizontal flings on the play layout into lane changes. click_move holds the lane,
     * from 0 at the left to 3 at the right, and both swipe handlers move image_move, Ovni_Person
     * and image_ovni_bottom together so they stay aligned.
     */
    public class OnSwipeTouchListener implements View.OnTouchListener {

        private final GestureDetector gestureDetector;

        public OnSwipeTouchListener(Context context) {
            gestureDetector = new GestureDetector(context, new GestureListener());
        }

        /**
         * Moves one lane left unless already in lane 0. The sound plays only on a real move, but
         * all three views are animated again even at the edge, which just repeats the current
         * target.
         */
        public void onSwipeLeft() {

            if (click_move > 0){
                click_move = click_move - 1 ;
                mp_move_x.start();
            }
            move_Image_X(image_move);
            move_Image_X(Ovni_Person);
            move_Image_X(image_ovni_bottom);
        }

        /**
         * Mirror of onSwipeLeft, bounded by lane 3.
         */
        public void onSwipeRight() {

            if (click_move < 3){
                click_move = click_move + 1 ;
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

        private final class GestureListener extends GestureDetector.SimpleOnGestureListener {

            /**
             * Thresholds are raw pixels and pixels per second, so they do not scale with screen
             * density.
             */
            private static final int SWIPE_DISTANCE_THRESHOLD = 100;
            private static final int SWIPE_VELOCITY_THRESHOLD = 100;

            /**
             * Returning true claims the touch; without it the detector would not see the rest of
             * the gesture and onFling would never fire.
             */
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            /**
             * A fling counts only when it is mostly horizontal and longer than 100 px at over 100
             * px/s. Example: dx = 150, dy = 40 and velocityX = 500 give onSwipeRight, while dx =
             * -80 is too short and the method returns false.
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

    private AdView mAdView;
    /**
     * One plain egg falls at a time, and index 0 is the one used throughout for it.
     */
    static final int drop_number = 1;
    /**
     * Six danger eggs, each with its own animator, flags and view, enter one by one as Egg_Max
     * reaches set values in Random_Animation.
     */
    static final int danger_number = 6;
    /**
     * Latest translationY of each danger egg, stored by its update listener; danger_Y adds the
     * catcher offset to it.
     */
    private float[] progress_danger = new float[danger_number];
    private float[] danger_Y = new float[danger_number];
    private float[] progress_egg = new float[drop_number];
    private float[] shell_Y = new float[drop_number];
    /**
     * Lane X positions in pixels, filled by size_view and indexed by lane 0 to 3; cannons use
     * X_Position_canon, while eggs and splash images use X_Position_shell.
     */
    private float[] X_Position_canon = new float [4];
    private float[] X_Position_shell = new float [4];
    /**
     * Lane the catcher is in, set by move_Image_X from click_move; the catch and hit tests compare
     * it with the lane of each falling egg.
     */
    private int X_Image_Move;

    private RelativeLayout relativeLayout, star_layout, Relative_Score;
    private ImageView
            image_move,
            image_ovni_bottom,
            image_ground,
            Ovni_Person,
            PlusOrMoinsOne,
            Egg_Score,
            Egg_Score_Vierge,
            Image_Spring;

    private ImageView[]
            Medoc_View = new ImageView [3],
            Egg_Danger_View = new ImageView [danger_number],
            canon_view = new ImageView [4],
            shell_view = new ImageView [4],
            omelette_view = new ImageView [4],
            omelette_danger_view = new ImageView [4];

    private MediaPlayer
            mp_back_1,
            mp_blop,
            mp_stars,
            mp_coin,
            mp_brocken,
            mp_blump,
            mp_game_over,
            mp_cheer,
            mp_move_x,
            mp_drop_shell,
            mp_omelette ;



    private TextView
            Text_health,
            Text_Hearth_Time,
            Text_Egg_Max,
            Text_Egg_score_max;

    private float displayHeight;
    private float displayWidth;
    private ObjectAnimator[] move_shell_Y = new ObjectAnimator [drop_number];
    private ObjectAnimator[] Drop_egg_danger = new ObjectAnimator [danger_number];
    private Animation[] fadeOut_danger = new Animation[danger_number];
    private AnimationSet[] anim_fadout_danger = new AnimationSet[danger_number];
    /**
     * Fall distance of a plain egg; danger eggs fall 1.1 times as far.
     */
    private float move_shell_DeltaY;
    private ObjectAnimator image_move_x;
    private float image_move_x_DeltaX;
    /**
     * Per-egg gates that let each fall score or hit once and splash once. Score gates close on a
     * catch or hit, splash gates close once the splash plays, and both open again when the egg is
     * dropped anew.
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
     * The update listeners added on the first drop stay attached for the rest of the round,
     * because removeAllListeners leaves update listeners in place; this flag keeps them from being
     * added again.
     */
    private boolean first_listner = true;

    /**
     * Shared stop signal, set by a win, by Game_Over and by onPause, and cleared by onResume only
     * while the round is neither won nor lost. The drop chain, danger re-drops, face reset and
     * blink loop all check it.
     */
    private boolean stop_ok = false;
    private boolean First_stage_8 = true;
    private boolean Game_won = false;
    private boolean Game_Over = false;
    private boolean Life_Reset_Ok = false;
    private boolean Life_All_Reset_Ok = false;
    private boolean egg_danger_view_bool = true;
    private int munites, seconds;
    /**
     * Editor for the private "Game_One" preferences, opened in onCreate; the life count and stage
     * progress are written through it.
     */
    private static SharedPreferences.Editor edt;
    private int Score;
    /**
     * Egg_Max counts the plain eggs still to drop, 66 at start and one less per drop; Egg_Min is
     * the number of catches that wins.
     */
    private int Egg_Max;
    private int Egg_Min;
    /**
     * A danger hit takes one, and at 0 ovni_reset calls Game_Over.
     */
    private int Medoc_Number;
    /**
     * Index into the chosen position list. It starts at -1 so the first drop uses index 0, then
     * cycles 0, 1, 2, 3.
     */
    private int barre_number = -1;
    private int Life_Number;
    /**
     * Highest stage reached, read from preferences; a win raises it to 9.
     */
    private int stage_won;

    /**
     * rando_danger_list_N gives the lanes of the six danger eggs while the plain egg is in lane N.
     * position_list_1 to 4 are four orders of lanes 0 to 3; one is picked per drop and walked by
     * barre_number. Example: rando 2 and barre_number 1 give position_list_3[1] = 3, so the egg
     * drops in lane 3, and danger egg 0 then uses rando_danger_list_3[0] = 2.
     */
    private int[]
            egg_color_id =
            {
                    R.drawable.egg_s8_01,
                    R.drawable.egg_s8_02,
                    R.drawable.egg_s8_03,
                    R.drawable.egg_s8_04,
                    R.drawable.egg_s8_05,
                    R.drawable.egg_s8_06

            },
            canon_id =
                    {
                            R.id.canon_1,
                            R.id.canon_2,
                            R.id.canon_3,
                            R.id.canon_4
                    },
            barre_id =
                    {
                            R.id.barre_1
                    },
            omelette_id =
                    {
                            R.id.barre_1_1,
                            R.id.barre_2_1,
                            R.id.barre_3_1,
                            R.id.barre_4_1
                    },
            omelette_danger_id =
                    {
                            R.id.barre_1_2,
                            R.id.barre_2_2,
                            R.id.barre_3_2,
                            R.id.barre_4_2
                    },
            image_egg_danger_id =
                    {
                            R.id.image_egg_danger_1,
                            R.id.image_egg_danger_2,
                            R.id.image_egg_danger_3,
                            R.id.image_egg_danger_4,
                            R.id.image_egg_danger_5,
                            R.id.image_egg_danger_6
                    },

            medoc_id =
                    {
                            R.id.image_medoc_1,
                            R.id.image_medoc_2,
                            R.id.image_medoc_3,
                            R.id.image_medoc_4,
                            R.id.image_medoc_5
                    },
    rando_danger_list_0 =
            {
                    2,
                    1,
                    3,
                    0,
                    2,
                    1
            },
    rando_danger_list_1 =
            {
                    2,
                    0,
                    3,
                    1,
                    3,
                    2
            },
    rando_danger_list_2 =
            {
                    0,
                    1,
                    3,
                    2,
                    3,
                    1
            },
    rando_danger_list_3 =
            {
                    2,
                    1,
                    0,
                    3,
                    0,
                    2
            },
    position_list_1 =
            {
                    0,
                    2,
                    1,
                    3,

            },
    position_list_2 =
            {
                    1,
                    0,
                    3,
                    2

            },

    position_list_3 =
            {
                    2,
                    3,
                    1,
                    0,
            },
    position_list_4 =
            {
                    3,
                    2,
                    0,
                    1

            };

    /**
     * Which of the four position lists the current drop uses.
     */
    private int rando = 0;
    /**
     * rando_danger is recomputed on every plain drop, while rando_danger_preview is the copy taken
     * when a danger egg is dropped, so its hit test keeps the lane it fell in.
     */
    private int [] rando_danger = new int [danger_number];
    private int [] rando_danger_preview = new int [danger_number];
    /**
     * Only index 0 is set, to Time_move_shell_y / 2000, which is 2 ms on the first call.
     */
    private int [] Delay_move_shell_y = new int [danger_number];
    private int [] Drop_Position_Int = new int [danger_number];

    /**
     * Starting lane is 2, the inner right one.
     */
    private int click_move = 2;


    /**
     * Hold the latest face-reset and heart-break runnables so onPause can remove them.
     */
    Runnable myRunnable_4, myRunnable_Dialog_1;
    /**
     * handler_4 runs face resets and the delayed win dialog, handler_01 the life countdown, and
     * handler_dialog_1 the heart break.
     */
    final Handler handler_4 = new Handler();
    final Handler handler_01 = new Handler();
    final Handler handler_dialog_1 = new Handler();
    private SecureRandom random_color = new SecureRandom();
    private SecureRandom random = new SecureRandom();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both values fall back to the current field values, 0, when the keys are absent, and
        // Life_Number is written straight back so the key exists afterwards.
        SharedPreferences pref = getApplicationContext().getSharedPreferences("Game_One", MODE_PRIVATE);
        edt = pref.edit();
        Life_Number = pref.getInt("Life_Number", Life_Number);
        stage_won = pref.getInt("stage_won", stage_won);
        edt.putInt("Life_Number", Life_Number);
        edt.apply();

        setContentView(R.layout.activity_stage_8);
        getSupportActionBar().hide();

        // The Mobile Ads SDK is initialised before the layout's banner requests its first ad.
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);


        //parametres x et y de l'Ã©cran :
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        float displayXdpi = displayMetrics.xdpi;
        float displayXpixels = displayMetrics.widthPixels;
        float x_Width = displayXpixels / displayXdpi;

        //Score
        Score = 0;


        //Egg Max Score
        Egg_Max = 66;
        // Egg_Max reaches 0 on the 66th drop, which ends the round at once, so only 65 eggs can be
        // caught and a win allows at most 15 misses.
        Egg_Min = 50;
        Medoc_Number = 3;

        for (int i = 0; i < drop_number; i++){
            omelette_ok[i] = true;
        }
        // Danger gates start open, and each danger egg view is looked up by its index in
        // image_egg_danger_id.
        for (int i = 0; i < danger_number; i++){
            score_danger_ok[i] = true;
            omelette_danger_ok[i] = true;
            Egg_Danger_View [i] = findViewById(image_egg_danger_id[i]);
        }
        relativeLayout = findViewById(R.id.relative_8);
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



        relativeLayout.setOnTouchListener(new OnSwipeTouchListener(stage_8.this));
        mp_cheer = MediaPlayer.create(getApplicationContext(), R.raw.cheer);
        mp_brocken = MediaPlayer.create(getApplicationContext(), R.raw.brocken);
        mp_game_over = MediaPlayer.create(getApplicationContext(), R.raw.game_over);
        mp_stars = MediaPlayer.create(getApplicationContext(), R.raw.star_sound);
        mp_blump = MediaPlayer.create(getApplicationContext(), R.raw.blump_2);
        mp_omelette = MediaPlayer.create(getApplicationContext(), R.raw.drop);
        // MediaPlayer volumes are per channel, left then right.
        mp_omelette.setVolume(0.5f,0.5f);
        mp_coin = MediaPlayer.create(getApplicationContext(), R.raw.coin_1);
        mp_coin.setVolume(0.5f,0.5f);
        mp_blop = MediaPlayer.create(getApplicationContext(), R.raw.blop);
        mp_drop_shell = MediaPlayer.create(getApplicationContext(), R.raw.drop_shell);
        mp_drop_shell.setVolume(1.95f,1.95f);
        mp_move_x = MediaPlayer.create(getApplicationContext(), R.raw.move_x);
        mp_move_x.setVolume(0.5f,0.05f);


        Text_Egg_Max.setTextSize(x_Width * 4.0f);
        Text_Egg_score_max.setTextSize(x_Width * 4.0f);


        // size_view must run first: it sets displayWidth and displayHeight, the lane tables and
        // the catcher's layout width, all read by the next lines.
        size_view();

        // Before the first layout pass getHeight() returns 0, so here the fall distance is the
        // full screen height.
        move_shell_DeltaY = displayHeight - shell_view[0].getHeight();

        image_move_x_DeltaX = displayWidth/2 - image_move.getLayoutParams().width;

        // Places the catcher, Ovni_Person and image_ovni_bottom in lane 2; Time_move_shell_y is
        // still 0, so the move has zero duration. Example on a 1080 px screen with a 216 px
        // catcher: (540 - 216) × 0.35 gives 113 px right.
        move_Image_X(image_move);
        move_Image_X(Ovni_Person);
        move_Image_X(image_ovni_bottom);

        // First_stage_8 is true on every new instance, so onCreate always opens the intro dialog
        // and play only starts from its Start button. By then the first layout pass has run.
        // update_listner and Update_Danger_Anim need that, because they read view heights and Y
        // positions that are 0 before layout.
        if (First_stage_8) {
            new NewDialog().newdialog(stage_8.this);

        }
        if (!First_stage_8) {
            canon_animation();
            objectAnimator_value();

        }



    }

    /**
     * Creates the fall animators and starts play. Each uses ofFloat with a single value, so it
     * animates translationY from the view's current value to the target. Random_Animation,
     * Drop_Danger and the pause and resume code use these arrays, so this must run before them.
     */
    public void objectAnimator_value() {

        for (int i = 0; i < danger_number; i++){
            Drop_egg_danger [i] = ObjectAnimator.ofFloat(Egg_Danger_View[i], "translationY", (move_shell_DeltaY*1.1f));
        }
        for (int i = 0; i < drop_number; i++){
            move_shell_Y[i] = ObjectAnimator.ofFloat(shell_view[i], "translationY", move_shell_DeltaY);
        }

        // The fall time becomes 4000 ms on the first call, and Random_Animation shortens it from
        // there.
        if (Time_move_shell_y < 2000){Time_move_shell_y = 4000;}

        Delay_move_shell_y[0] = Time_move_shell_y /2000;

        // The blink loop reads Time_move_shell_y, so it starts only after the value is set above.
        Egg_Danger_View_Anim();
        Random_Animation(0);

    }

    private int Time_move_shell_y = 0 ;


    /**
     * Starts the next plain drop and applies the per-drop rules. It is called once from
     * objectAnimator_value and then from the plain egg's update listener each time the egg nears
     * the bottom, so drops form a chain that ends once stop_ok is set. Random_ID is the index of
     * the egg that finished, always 0 here.
     */
    public void Random_Animation (final int Random_ID){

        // The life countdown starts at most once until lives reach five again, on the first drop
        // made with fewer than five.
        if (Life_Number < 5 && !Life_All_Reset_Ok){
            life_number_reset(Text_Hearth_Time);
            Life_All_Reset_Ok = true;
        }

        // Each drop is 35 ms faster while the time is above 2900: from 4000, the first drop takes
        // 3965 ms, and after 32 drops the time settles at 2880 ms.
        if (Time_move_shell_y > 2900 ) {Time_move_shell_y = Time_move_shell_y - 35;}


        // The animator is cancelled before drop_shell restarts it, since this runs from its own
        // update listener; removeAllListeners leaves that update listener attached.
        move_shell_Y[0].cancel();
        move_shell_Y[0].removeAllListeners();


        if (!stop_ok) {
            // rando picks one of four lane orders at random, and barre_number moves one step
            // through it per drop.
            rando = random.nextInt(4);
            //1 egg
           if (barre_number == 3) {barre_number = - 1;}
           barre_number++;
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
            // Every danger lane depends on where the current plain egg falls, through the table
            // for that lane.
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
            // drop_shell also lowers Egg_Max, so the checks below see the count after this drop.
            if (Random_ID == 0) {
                drop_shell(0);
            }

            // Both listeners compute their catcher offset only once, when attached, which holds
            // because the catcher only ever moves along X.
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
        //Drop danger

            if (Egg_Max == 58) {
                // Danger eggs enter as the count falls: egg 0 at 58 left (the 8th drop), egg 1 at
                // 50, egg 2 at 40, egg 3 at 30, egg 4 at 20 and egg 5 at 15 (the 51st drop). After
                // that, each one re-drops itself from its own listener.
                Drop_Danger(0);
                Egg_Danger_View[0].setVisibility(View.VISIBLE);
            }
            if (Egg_Max == 50) {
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
            if (Egg_Max == 15) {
                Drop_Danger(5);
                Egg_Danger_View[5].setVisibility(View.VISIBLE);
            }

            // The counter badge turns red at 25 eggs left and black at 8.
            if (Egg_Max == 25) {Text_Egg_score_max.setBackgroundResource(R.drawable.egg_score_max_red);}
            if (Egg_Max == 8) {Text_Egg_score_max.setBackgroundResource(R.drawable.egg_score_max_black);}

            // With no plain eggs left the round is lost, so a win must come earlier, through
            // ovni_reset.
            if (Egg_Max == 0) {
                Text_Egg_score_max.setText(" ");
                Text_Egg_score_max.setBackgroundResource(R.drawable.egg_score_max_brocken);
                Game_Over();}

        }

    };
    /**
     * Re-drops danger egg Random_D_ID from its own update listener once it passes the bottom. Its
     * lane is taken from the current plain egg's table, so it may differ from its last fall.
     */
    public void Random_Danger_Animation (final int Random_D_ID){
        Egg_Danger_View [Random_D_ID].setVisibility(View.VISIBLE);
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

    };


    /**
     * Starts the fall of plain egg shell_id in lane Drop_Position_Int[shell_id], with a random
     * colour and the current fall time. The start delay adds a quarter of the fall time per index
     * to Delay_move_shell_y, which gives 2 ms for egg 0. The drop is counted in Egg_Max, and the
     * catch and splash gates are opened for it.
     */
    public void drop_shell(int shell_id){
        mp_drop_shell.start();
        shell_view [shell_id].setVisibility(View.VISIBLE);
        shell_view [shell_id].setBackgroundResource(egg_color_id[random_color.nextInt(6)]);
        shell_view [shell_id].setX(X_Position_shell[Drop_Position_Int[shell_id]]);
        move_shell_Y [shell_id].setStartDelay(Delay_move_shell_y[shell_id] + Time_move_shell_y/4 * shell_id);
        move_shell_Y [shell_id].setDuration(Time_move_shell_y);
        move_shell_Y [shell_id].start();

        Egg_Max --;
        omelette_ok [shell_id] = true;
        score_shell_ok[shell_id] = true;
    }

    /**
     * Drops danger egg shell_id in its lane from rando_danger, copying that lane into
     * rando_danger_preview so later recomputation leaves its hit test alone. Delay_Danger is 0, so
     * the egg falls at once over the full fall time across 1.1 × move_shell_DeltaY, faster than a
     * plain egg.
     */
    public void Drop_Danger(int shell_id){

        omelette_danger_ok[shell_id] = true;
        score_danger_ok [shell_id] = true;
        int Delay_Danger = 0;


        rando_danger_preview [shell_id] = rando_danger[shell_id];


        Egg_Danger_View [shell_id].setX(X_Position_shell[rando_danger_preview [shell_id]]);
        Egg_Danger_View [shell_id].setVisibility(View.VISIBLE);
        Drop_egg_danger [shell_id].setDuration(Time_move_shell_y - Delay_Danger);
        Drop_egg_danger [shell_id].setStartDelay(Delay_Danger);
        Drop_egg_danger [shell_id].start();

    };

    /**
     * Attaches the per-frame logic of plain egg shell_id: bottom detection that chains the next
     * drop, the catch and splash tests, and the counters. catcher_offset is fixed when attached,
     * and since the egg starts at Y 0, shell_Y is the egg's bottom edge minus the catcher's top
     * edge.
     */
    public void update_listner(final int shell_id){


        final float
                catcher_offset = (shell_view[shell_id].getHeight()) - image_move.getY();

        move_shell_Y [shell_id].addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator anim_egg) {
                progress_egg[shell_id] = (float) anim_egg.getAnimatedValue();
                // The chain continues only if the value passes 0.98 × displayHeight, which needs
                // move_shell_DeltaY above that. Progress is then zeroed, so the tests below treat
                // this frame as if the egg were at the top.
                if (progress_egg [shell_id] > displayHeight *0.98f) {
                    PlusOrMoinsOne.setVisibility(View.INVISIBLE);
                    if(!stop_ok)
                    {Random_Animation(shell_id); progress_egg[shell_id] = 0;
                    }

                }
                shell_Y [shell_id] = progress_egg [shell_id] + catcher_offset;
                // A catch needs the egg's bottom 40 to 100 px below the catcher top and in the
                // catcher's lane, and a splash needs 140 to 320 px. Example: catcher Y 1500 and
                // egg height 120 give an offset of -1380, so a catch needs a translation between
                // 1420 and 1480 and a splash between 1520 and 1700. The windows are fixed pixels.
                height_shell_ok [shell_id] = shell_Y [shell_id] > 40 && shell_Y [shell_id] < 100 ;
                width_shell_ok [shell_id] = X_Image_Move == Drop_Position_Int [shell_id];
                height_shell_omlette [shell_id] = shell_Y [shell_id] > 140 && shell_Y [shell_id] < 320;



                // score_shell_ok makes a catch count once, and it also blocks the splash test
                // below for a caught egg.
                if (height_shell_ok [shell_id] && width_shell_ok [shell_id] && score_shell_ok [shell_id]) {

                    Score = Score + 1;
                    score_shell_ok [shell_id] = false;
                    shell_view [shell_id].setVisibility(View.INVISIBLE);
                    PlusOrMoinsOne.setBackgroundResource(R.drawable.plus_one);
                    PlusOrMoinsOne.setX(image_move.getX());
                    // Egg_Score gains 2% opacity per catch and is fully opaque at 50, the catch
                    // target.
                    Egg_Score.setAlpha(Score *0.02f );
                    fade_anim(PlusOrMoinsOne, 500,230,0);
                    Ovni_Person.setBackgroundResource(R.drawable.ovni_person_happy);
                    image_zoom(Ovni_Person, 1.0f,0.8f,100,0,1000,false);
                    image_zoom(image_move, 1.0f,0.8f,100,0,1000,false);
                    ovni_reset();

                    mp_coin.start();
                    mp_blop.start();
                }
                // A missed egg splashes in its lane once, and omelette_ok blocks a repeat on later
                // frames inside the window.
                if (height_shell_omlette[shell_id] && score_shell_ok[shell_id] && omelette_ok [shell_id]) {

                    omelette_anim(shell_id);
                    omelette_ok[shell_id] = false;
                }
                Text_Egg_score_max.setText(Integer.toString(Egg_Max));

                // Two spaces pad a one-digit score, as in "  7/50".
                if (Score < 10) {
                    Text_Egg_Max.setText("  " + Integer.toString(Score) + "/" + Integer.toString(Egg_Min));
                }
                else {
                    Text_Egg_Max.setText(Integer.toString(Score) + "/" + Integer.toString(Egg_Min));
                }


            }
        });


    }


    /**
     * Runs after each catch and each danger hit. While Medoc_Number is above 0 it restores
     * Ovni_Person's normal image after 600 ms unless play has stopped; at 0 it ends the round.
     */
    public void ovni_reset(){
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

        if (Medoc_Number == 0){
            Game_Over();
        }

        // Score only rises on catches, so this is tested right after one. Winning stops every
        // danger egg, sets stop_ok so the drop chain ends, and opens the result dialog after 5
        // seconds.
        if (Score == Egg_Min){
            for (int i = 0; i < danger_number; i++){
                Drop_egg_danger [i].cancel();
                Egg_Danger_View[i].setVisibility(View.INVISIBLE);

            }
            Confetti_explosion();
            Ovni_Person.setBackgroundResource(R.drawable.ovni_person_happy);
            stop_ok = true;
            First_stage_8 = false;
            Game_won = true;
            // Stage progress is only ever raised, and it is saved at once.
            if (stage_won < 9) {
                stage_won = 9;
                edt.putInt("stage_won", stage_won);
                edt.apply();
            }

            // This runnable is not stored in myRunnable_4, so onPause leaves it in place and only
            // onDestroy's removeCallbacksAndMessages clears it.
            handler_4.postDelayed(new Runnable(){
                @Override
                public void run(){
                    new NewDialog().newdialog(stage_8.this);
                }
            }, 5000);

        }
    }


    /**
     * Attaches the per-frame logic of danger egg i_value: re-drop at the bottom, the hit test that
     * costs a Medoc, and the splash once the egg passes the catcher. Its windows match the plain
     * egg's and use the lane copy in rando_danger_preview.
     */
    public void Update_Danger_Anim(final int i_value) {

        final float
                catcher_offset = (Egg_Danger_View [i_value].getHeight()) - image_move.getY();


        Drop_egg_danger [i_value].addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator anim_danger) {
                // Once stopped, every danger progress is forced to 0, so danger_Y equals catcher_offset.
                // Neither the hit window nor the splash window can then match while the catcher
                // sits lower than the egg height plus 40 px. This also keeps the re-drop test
                // below from firing.
                if(!stop_ok){
                progress_danger [i_value] = (float) anim_danger.getAnimatedValue();
                } else {for (int i = 0; i < danger_number; i++) {progress_danger [i] = 0; }}

                danger_Y [i_value] =  progress_danger [i_value] + catcher_offset ;

                height_danger_ok [i_value] = danger_Y [i_value] > 40 && danger_Y [i_value] < 100 ;
                width_danger_ok [i_value] = X_Image_Move == rando_danger_preview [i_value];
                height_danger_omlette [i_value] = danger_Y [i_value] > 140 && danger_Y [i_value] < 320;


                // Danger eggs travel 1.1 × move_shell_DeltaY, so they pass 0.98 × displayHeight
                // before their own end, and that triggers the re-drop.
                if (progress_danger [i_value] > displayHeight * 0.98f){
                    PlusOrMoinsOne.setVisibility(View.INVISIBLE);
                    if(!stop_ok){
                        Random_Danger_Animation(i_value);
                    }
                }

                // A hit takes one Medoc and fades out the last remaining icon (index 2 on the
                // first hit). It then calls ovni_reset, which ends the round once none are left.
                if (height_danger_ok [i_value] && width_danger_ok [i_value] && score_danger_ok [i_value]) {

                    Drop_egg_danger [i_value].removeAllListeners();
                    Egg_Danger_View [i_value].setVisibility(View.INVISIBLE);

                    omelette_danger_ok [i_value] = false;
                    score_danger_ok [i_value] = false;
                    Ovni_Person.setBackgroundResource(R.drawable.ovni_person_danger);
                    if (Medoc_Number > 0) {
                        Medoc_Number = Medoc_Number - 1;
                        fade_anim(Medoc_View[Medoc_Number], 1000, 0, 0 );
                    }
                    ovni_reset();
                    PlusOrMoinsOne.setBackgroundResource(R.drawable.medoc_moins);
                    PlusOrMoinsOne.setX(image_move.getX());
                    PlusOrMoinsOne.setVisibility(View.VISIBLE);
                    fade_anim(PlusOrMoinsOne, 1000,200,0);
                    image_zoom(image_move, 1.0f,0.8f,100,0,1000,false);
                    image_zoom(Ovni_Person, 1.0f,0.8f,100,0,1000,false);
                    mp_blump.start();
                }
                // A danger egg that passes the catcher shows the danger splash in its own lane
                // once per fall; the splash fades over 700 ms and stays transparent through
                // fillAfter.
                if (height_danger_omlette[i_value] && score_danger_ok[i_value] && omelette_danger_ok[i_value]) {
                    Drop_egg_danger [i_value].removeAllListeners();
                    omelette_danger_view [rando_danger_preview [i_value]].clearAnimation();
                    Egg_Danger_View[i_value].setVisibility(View.INVISIBLE);
                    omelette_danger_ok[i_value] = false;
                    mp_omelette.start();
                    omelette_danger_view [rando_danger_preview [i_value]].setVisibility(View.VISIBLE);
                    fadeOut_danger[i_value] = new AlphaAnimation(1, 0);
                    fadeOut_danger[i_value].setStartOffset(0);
                    fadeOut_danger[i_value].setDuration(700);
                    fadeOut_danger[i_value].setInterpolator(new AccelerateInterpolator());
                    fadeOut_danger[i_value].setFillAfter(true);
                    fadeOut_danger[i_value].setRepeatMode(Animation.REVERSE);
                    anim_fadout_danger[i_value] = new AnimationSet(false);
                    anim_fadout_danger[i_value].addAnimation(fadeOut_danger[i_value]);
                    omelette_danger_view [rando_danger_preview [i_value]].setAnimation( fadeOut_danger[i_value]);
                }
            }
        });

    }


    /**
     * Hides plain egg omlet_id and shows the splash in its lane, fading out over 700 ms. fillAfter
     * keeps the splash transparent until the next clearAnimation on that lane.
     */
    public void omelette_anim(int omlet_id) {
        omelette_view [Drop_Position_Int[omlet_id]].clearAnimation();
        shell_view [omlet_id].setVisibility(View.INVISIBLE);
        mp_omelette.start();
        omelette_view [Drop_Position_Int[omlet_id]].setVisibility(View.VISIBLE);
        Animation fadeOut = new AlphaAnimation(1, 0);
        fadeOut.setStartOffset(0);
        fadeOut.setDuration(700);
        fadeOut.setInterpolator(new AccelerateInterpolator());
        fadeOut.setFillAfter(true);
        fadeOut.setRepeatMode(Animation.REVERSE);
        omelette_view [Drop_Position_Int[omlet_id]].setAnimation(fadeOut);

    }

    /**
     * Makes the view visible, then fades it from opaque to transparent after Delay ms over
     * Duration ms, plus Repeat extra runs. fillAfter keeps it transparent, so it looks hidden
     * while still VISIBLE. Example: fade_anim(PlusOrMoinsOne, 500, 230, 0) shows the indicator for
     * 230 ms and then fades it over 500 ms.
     */
    public void fade_anim(View view,int Duration, int Delay, int Repeat) {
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
     * Moves view v to the lane in click_move and records that lane in X_Image_Move. The outer
     * lanes take a translationX of ±(W/2 - w) and the inner ones 0.35 of it. Example with W 1080
     * and w 216: lanes 0 to 3 sit at -324, -113, 113 and 324 px.
     */
    public void move_Image_X(View v){

        switch (click_move) {
            case 0:
                image_move_x_DeltaX = (int) ((-displayWidth/2 + image_move.getLayoutParams().width)*1.0);
                X_Image_Move = 0;
                break;
            case 1:
                image_move_x_DeltaX = (int) ((-displayWidth/2 + image_move.getLayoutParams().width)*0.35);
                X_Image_Move = 1;
                break;
            case 2:
                image_move_x_DeltaX = (int) ((displayWidth/2 - image_move.getLayoutParams().width)*0.35);
                X_Image_Move = 2;
                break;
            case 3:
                image_move_x_DeltaX = (int) ((displayWidth/2 - image_move.getLayoutParams().width)*1.0);
                X_Image_Move = 3;
                break;
        }

        // Each call makes a new animator, lasting Time_move_shell_y / 500: 8 ms at a 4000 ms fall
        // and 5 ms at 2880.
        image_move_x = ObjectAnimator.ofFloat(v, "translationX", image_move_x_DeltaX);
        image_move_x.setDuration(Time_move_shell_y/500);
        image_move_x.setStartDelay(0);
        image_move_x.start();



    }

    /**
     * Tilts the four cannons around the X axis from -10 to 0 degrees forever. Delays of 800 to
     * 1100 ms and durations of 800 to 1400 ms differ per cannon, so they rock out of step.
     */
    public void canon_animation () {

        for (int j = 0; j < 4; j++) {


            ObjectAnimator animation = ObjectAnimator.ofFloat(canon_view [j], "rotationX", -10, 0);
            animation.setStartDelay(800 + (100 * j));
            animation.setDuration(800 + (200 * j));
            animation.setRepeatCount(ValueAnimator.INFINITE);
            animation.setInterpolator(new LinearInterpolator());
            animation.start();

        }
    }
    /**
     * Rocks the view around the X axis from x_value_1 to x_value_2 in 1000 ms runs after Delay ms;
     * -1 repeats forever, and each run jumps back to x_value_1.
     */
    public void image_move_animation (View view ,int Repeat, int Delay, float x_value_1, float x_value_2){


        ObjectAnimator animation = ObjectAnimator.ofFloat(view, "rotationX", x_value_1,x_value_2);
        animation.setStartDelay(Delay);
        animation.setDuration(1000);
        animation.setRepeatCount(Repeat);
        animation.setInterpolator(new LinearInterpolator());
        animation.start();

    }

    /**
     * Scales the view around its bottom centre, so it squashes onto its base; example: 1.0, 0.8
     * keeps the width and brings the top down to 80% of the height. A running view animation is
     * cleared first, and fillafter decides whether the last frame stays.
     */
    public void image_zoom(final View view, final float X_value, final float Y_value, final int Delay, final int Repeat, final int Duration, final boolean fillafter){

        view.clearAnimation();
        ScaleAnimation scal  = new ScaleAnimation(1.0f, X_value, 1.0f, Y_value,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,1.0f);
        scal.setDuration(Duration);
       scal.setStartOffset(Delay);
        scal.setRepeatCount(Repeat);
        scal.setInterpolator(new LinearInterpolator());
        scal.setFillAfter(fillafter);
        view.setAnimation(scal);
    }
    /**
     * Swaps every danger egg and image_ovni_bottom between two images. egg_danger_view_bool tells
     * which pair comes next, and a new Handler is made on each call.
     */
    public void Egg_Danger_View_Anim(){
        final Handler handler_view = new Handler();
        // The method reschedules itself every Time_move_shell_y / 10 ms (400 ms at the first fall)
        // and stops once stop_ok is set when it runs. objectAnimator_value makes the first call,
        // once the fall time is set.
        if (!stop_ok) {
            handler_view.postDelayed(new Runnable() {
                @Override
                public void run() {

                    if (egg_danger_view_bool) {
                        for (int i = 0; i < danger_number; i++) {
                            Egg_Danger_View[i].setBackgroundResource(R.drawable.egg_danger_4_1);
                        }
                        image_ovni_bottom.setBackgroundResource(R.drawable.ovni_person_bottom_rev_green);
                        egg_danger_view_bool = false;
                    } else {
                        for (int i = 0; i < danger_number; i++) {
                            Egg_Danger_View[i].setBackgroundResource(R.drawable.egg_danger_4_2);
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
     * Win effect: Egg_Score_Vierge swells, and 100 stars are added to star_layout, each 1/20 to
     * 1/49 of the screen width wide, on a 10 × 10 grid of 60 px by 70 px steps from (W/8, H/10).
     */
    public void Confetti_explosion(){

        mp_stars.start();
        Egg_Score_Vierge.setVisibility(View.VISIBLE);
        Egg_Score_Vierge.setBackgroundResource(R.drawable.star_4);
        image_zoom(Egg_Score_Vierge,1.5f,3.0f,300,0,1500,true);
        int [] star_ID =
                {
                        R.drawable.star_4,
                        R.drawable.star_5,
                        R.drawable.star_6
                };

        ImageView [] confetti=  new ImageView[100];
        for (int i = 0 ; i<100 ; i++){
            float star_dimen = 20f + random.nextInt(30);
            confetti[i] = new ImageView(this);
            confetti[i].setBackgroundResource(star_ID[random.nextInt(3)]);
            confetti[i].setLayoutParams(new RelativeLayout.LayoutParams((int) (displayWidth / star_dimen), (int) (displayWidth / star_dimen)));
            confetti[i].setX(displayWidth /8 + random.nextInt(10) * 60);
            confetti[i].setY(displayHeight /10 + random.nextInt(10) * 70);
            star_layout.addView(confetti[i]);


            ScaleAnimation scal  = new ScaleAnimation(0.2f, 3.5f, 0.2f, 3.5f,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
            scal.setDuration(3500);
            // Start offsets fall from 1100 ms for star 0 to 110 ms for star 99, so later stars
            // burst first; each scales from 0.2 to 3.5 over 3500 ms, three times.
            scal.setStartOffset(1100-i*10);
            scal.setRepeatCount(2);
            scal.setInterpolator(new LinearInterpolator());
            scal.setFillAfter(true);
            confetti[i].setAnimation(scal);


        }

    }

    /**
     * Ends the round as lost: stops every fall, sets stop_ok and Game_Over, takes one life if any
     * remain and saves it, then shows the lost dialog. Lives never go below 0.
     */
    public void Game_Over(){
        boolean bool = true;

        for (int i = 0; i < danger_number; i++){
            Drop_egg_danger [i].cancel();
        }
        for (int i = 0; i < drop_number; i++){
            move_shell_Y [i].cancel();
        }
        mp_game_over.start();
        stop_ok = true;
        Game_Over = true;
        First_stage_8 = false;
        if (Life_Number > 0 && bool) {
            Life_Number = Life_Number -1;
            SharedPreferences pref = getApplicationContext().getSharedPreferences("Game_One", MODE_PRIVATE);
            edt = pref.edit();
            edt.putInt("Life_Number", Life_Number);
            edt.apply();
        }
        new NewDialog().newdialog(stage_8.this);

        Ovni_Person.setBackgroundResource(R.drawable.ovni_person_over);


    }

    /**
     * Sizes and places the views from the real screen size and builds the star field. Sizes are
     * written into layout params, which apply on the next layout pass; onCreate calls this before
     * the first one.
     */
    public void size_view() {

        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        // getRealSize includes the system bars, so these are the full panel dimensions.
        display.getRealSize(size);
        displayWidth = size.x;
        displayHeight = size.y;
        //parametres x et y de l'Ã©cran :
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        float displayXdpi = displayMetrics.xdpi;
        float displayXpixels = displayMetrics.widthPixels;
        float x_Width = displayXpixels / displayXdpi;
        int [] star_ID =
                {
                        R.drawable.star_1,
                        R.drawable.star_2,
                        R.drawable.star_3

                };

        ImageView [] star=  new ImageView[35];
        float star_dimen;
        // 35 background stars, each 1/25 to 1/54 of the width wide, placed between 10% and 99% of
        // the width and between 10% and 89% of the height.
        for (int i = 0 ; i<35 ; i++){
            star_dimen = 25f + random.nextInt(30);
            star[i] = new ImageView(this);
            star[i].setBackgroundResource(star_ID[random.nextInt(3)]);
            star[i].setLayoutParams(new RelativeLayout.LayoutParams((int) (displayWidth / star_dimen), (int) (displayWidth / star_dimen)));
            star[i].setX(displayWidth * (0.1f + ((float)0.01*random.nextInt(90))));
            star[i].setY(displayHeight * (0.1f + ((float)0.01*random.nextInt(80))));
            star_layout.addView(star[i]);
        }



        // Cannons sit at 8%, 27%, 46.5% and 65.5% of the width, and drop points at 14.5%, 34%,
        // 54.5% and 73.5%; at 1080 px the eggs fall at 156.6, 367.2, 588.6 and 793.8 px.
        X_Position_canon [0] = displayWidth * (0.08f);
        X_Position_canon [1] = displayWidth * (0.27f);
        X_Position_canon [2] = displayWidth * (0.465f);
        X_Position_canon [3] = displayWidth * (0.655f);

        X_Position_shell [0] = displayWidth * (0.145f);
        X_Position_shell [1] = displayWidth * (0.34f);
        X_Position_shell [2] = displayWidth * (0.545f);
        X_Position_shell [3] = displayWidth * (0.735f);

        Text_health.setTextSize(x_Width * 8.0f);
        Text_health.setText(Integer.toString(Life_Number));
        Text_Hearth_Time.setTextSize(x_Width * 5.0f);
        Text_Hearth_Time.setVisibility(View.INVISIBLE);



        // Bottom margins of 20.3%, 15% and 6% of the screen height are set on image_move,
        // image_ovni_bottom and image_ground.
        ViewGroup.MarginLayoutParams Margin_move = (ViewGroup.MarginLayoutParams) image_move.getLayoutParams();
        Margin_move.setMargins(Margin_move.leftMargin, Margin_move.topMargin,Margin_move.rightMargin, (int) (displayHeight*(0.203f)));

        ViewGroup.MarginLayoutParams Margin_Text_Egg_Max = (ViewGroup.MarginLayoutParams) Text_Egg_Max.getLayoutParams();
        Margin_Text_Egg_Max.setMargins(Margin_Text_Egg_Max.leftMargin, (int)(displayHeight*0.01f),Margin_Text_Egg_Max.rightMargin, Margin_Text_Egg_Max.bottomMargin);

        ViewGroup.MarginLayoutParams Margin_image_ovni_bottom = (ViewGroup.MarginLayoutParams) image_ovni_bottom.getLayoutParams();
        Margin_image_ovni_bottom.setMargins(Margin_image_ovni_bottom.leftMargin, Margin_image_ovni_bottom.topMargin,Margin_image_ovni_bottom.rightMargin, (int) (displayHeight*(0.15f)));

        ViewGroup.MarginLayoutParams Margin_image_ground = (ViewGroup.MarginLayoutParams) image_ground.getLayoutParams();
        Margin_image_ground.setMargins(Margin_image_ground.leftMargin, Margin_image_ground.topMargin,Margin_image_ground.rightMargin, (int) (displayHeight*(0.06f)));


        Display_Sized (Text_Egg_score_max, (int) (displayWidth / 10), (int) (displayWidth / 10));
        Display_Sized (image_move, (int) (displayWidth / 5), (int) (displayWidth / 5));
        Display_Sized (image_ovni_bottom, (int) (displayWidth / 5), (int) (displayWidth / 5));
        Display_Sized (Ovni_Person, (int) (displayWidth / 5), (int) (displayWidth / 5));
        Display_Sized (image_ground, (int) (displayWidth*0.9f), (int) (displayHeight / 4));
        Display_Sized (Text_health, (int) (displayWidth / 9), (int) (displayWidth / 9));
        Display_Sized (Text_Hearth_Time, (int) (displayWidth / 9), (int) (displayWidth / 16));
       Display_Sized (PlusOrMoinsOne, (int) (displayWidth / 9), (int) (displayWidth / 9));

        Display_Sized (Egg_Score_Vierge, (int) (displayWidth / 12), (int) (displayWidth / 12));
        Display_Sized (Egg_Score, (int) (displayWidth / 7), (int) (displayWidth / 7));
        Display_Sized (Image_Spring, (int) (displayWidth / 10), (int) (displayWidth / 10));
        Display_Sized (Relative_Score, (int) (displayWidth / 8), (int) (displayWidth / 6));
        Display_Sized (Relative_Score, (int) (displayWidth / 8), (int) (displayWidth / 6));

        // Ovni_Person starts at 15% of the width, and move_Image_X then shifts it by translation.
        Ovni_Person.setX(displayWidth * 0.15f);

        image_move_animation (Ovni_Person,-1,500,10.0f,-10.0f);
        image_move_animation (Image_Spring,-1,500,20.0f,-20.0f);
        image_move_animation (Text_Egg_score_max,-1,1500,20.0f,-20.0f);


        // The indicator starts 20% of the screen height above the top edge; catches and hits move
        // it along X only.
        PlusOrMoinsOne.setY (-displayHeight * (0.2f));

        for (int i = 0; i < danger_number ; i++){
            Display_Sized (Egg_Danger_View [i], (int) (displayWidth / 9), (int) (displayWidth / 9));
            // Eggs start at Y 0, which the catch offsets in the update listeners rely on, and stay
            // hidden until dropped.
            Egg_Danger_View[i].setY (-displayHeight * (0.0f));
            Egg_Danger_View[i].setVisibility(View.INVISIBLE);

        }

        for (int i = 0; i < 3; i++){
            Medoc_View [i] = findViewById(medoc_id[i]);
            Medoc_View [i].setBackgroundResource(R.drawable.medoc);
            Display_Sized (Medoc_View[i], (int) (displayWidth / 8), (int) (displayWidth / 32));
        }

        // barre_id has a single entry, the plain egg's view.
        for (int i = 0; i < drop_number ; i++){
            shell_view [i] = findViewById(barre_id[i]);
            Display_Sized (shell_view [i], (int) (displayWidth / 9), (int) (displayWidth / 9));
            shell_view[i].setY (-displayHeight * (0.0f));
        }

        for (int i = 0; i < 4 ; i++){
            canon_view [i] = findViewById(canon_id[i]);
            Display_Sized (canon_view [i], (int) (displayWidth / 4), (int) (displayWidth / 6));
            canon_view[i].setX(X_Position_canon[i]);

            omelette_view [i] = findViewById(omelette_id[i]);
            Display_Sized (omelette_view [i], (int) (displayWidth / 8), (int) (displayWidth / 8));
            omelette_view [i].setX(X_Position_shell[i]);
            omelette_view[i].setY (displayHeight * (-0.115f));

            omelette_danger_view [i] = findViewById(omelette_danger_id[i]);
            Display_Sized (omelette_danger_view [i], (int) (displayWidth / 8), (int) (displayWidth / 8));
            omelette_danger_view [i].setX(X_Position_shell[i]);
            omelette_danger_view[i].setY (displayHeight * (-0.115f));
            omelette_danger_view[i].setBackgroundResource(R.drawable.omelette_blue);

        }

    };

    /**
     * Changes the view's existing layout params in place, without replacing them.
     */
    public void Display_Sized (View View, int Width, int Height){
        View.getLayoutParams().width = Width;
        View.getLayoutParams().height = Height;
    }

    /**
     * Shows the timer and starts the countdown at 3:29 while fewer than five lives remain.
     */
    public void life_number_reset (final TextView textView) {
        textView.setVisibility(View.VISIBLE);
        seconds = 29;
        munites = 3;

        if (Life_Number < 5) {
            Timer_60();
        }

    }
    /**
     * Schedules second() after 1000 ms while lives are below five; the countdown goes on only
     * because second() calls this again.
     */
    public void Timer_60 () {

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
     * Moves the countdown one second and grants a life at 0:0, then restarts at 1:59. Traced from
     * 3:29, the first life comes after 206 ticks (29 + 59 + 59 + 59) and each later one after 118.
     * Seconds are not zero-padded, so the view reads, for example, 2 : 5.
     */
    public void second () {
        final TextView Text_Hearth_Time = findViewById(R.id.text_hearth_time);
        final TextView Text_Hearth = findViewById(R.id.text_hearth);
        if (Life_Number < 5 ) {
            // The next tick is scheduled only in this branch, before the rollovers below. Each
            // rollover sets seconds back to 59, so the chain keeps running while lives are below
            // five.
            if (seconds > 0) {
                seconds = seconds - 1;
                Timer_60();
                Text_Hearth_Time.setText(Integer.toString(munites) + " : " + Integer.toString(seconds));
            }

            if (munites != 0 && seconds == 0) {
                munites = munites - 1;
                seconds = 59;

            }
            if (munites == 0 && seconds == 0) {
                Life_Reset_Ok = true;
                munites = 1;
                seconds = 59;


            }
        }
        // A life added at the end of this call reaches five after this check, so the timer is
        // hidden one tick later, when second() sees five and schedules nothing more.
        if (Life_Number == 5) {
            Text_Hearth_Time.setVisibility(View.INVISIBLE);
            Life_All_Reset_Ok = false;
        }
        if (Life_Reset_Ok) {
            // The new life is saved at once and shown in the heart counter.
            Life_Number = Life_Number + 1;
            edt.putInt("Life_Number", Life_Number);
            edt.apply();
            Text_Hearth.setText(Integer.toString(Life_Number));
            Life_Reset_Ok = false;
        }


    }

    /**
     * super.onBackPressed finishes the activity; the life count is then saved and MainActivity
     * started.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent_One = new Intent(stage_8.this, MainActivity.class);
        edt.putInt("Life_Number", Life_Number);
        edt.apply();
        stage_8.this.finish();
        startActivity(intent_One);
    }


    @Override
    public void onPause() {
        // Pending face-reset and heart-break callbacks are removed so they do not run after the
        // stage is left. stop_ok then holds the drop chain until onResume and ends the blink chain.
        handler_4.removeCallbacks(myRunnable_4);
        handler_dialog_1.removeCallbacks(myRunnable_Dialog_1);
        super.onPause();
        stop_ok = true;
        // Score is zeroed on every pause, so catches made before a pause no longer count toward
        // Egg_Min after it.
        Score = 0 ;

        // The animators exist only once play has started from the dialog, hence the null checks
        // here and in onResume.
        if (move_shell_Y [0] != null) {
            move_shell_Y [0].pause();
        }
        for (int i = 0; i < danger_number; i++) {
            if (Drop_egg_danger [i] != null) {Drop_egg_danger[i].pause();}
        }




        // The music player is released here and created anew in onResume.
        if (mp_back_1 != null) {mp_back_1.stop();
            mp_back_1.release();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The win dialog and the life countdown must not run for a stage that is gone.
        handler_4.removeCallbacksAndMessages(null);
        handler_01.removeCallbacksAndMessages(null);
        // Each sound player is stopped and released here; mp_back_1 is handled by onPause.
        if (mp_move_x != null) {mp_move_x.stop();
            mp_move_x.release();}
        if (mp_drop_shell != null) { mp_drop_shell.stop();
            mp_drop_shell.release();}
        if (mp_coin != null) {mp_coin.stop();
            mp_coin.release();}
        if (mp_omelette != null) {mp_omelette.stop();
            mp_omelette.release();}
        if (mp_blump != null) {mp_blump.stop();
            mp_blump.release();}
        if (mp_stars != null) {mp_stars.stop();
            mp_stars.release();}
        if (mp_game_over != null) {mp_game_over.release();}
        if (mp_cheer != null) {mp_cheer.stop();
            mp_cheer.release();}
        if (mp_brocken != null) {mp_brocken.stop();
            mp_brocken.release();}
        if (mp_blop != null) {mp_blop.stop();
            mp_blop.release();}


    }

    @Override
    public void onResume() {
        super.onResume();

        // A new looping player is created on every resume, and onPause releases it.
        mp_back_1 = MediaPlayer.create(getApplicationContext(), R.raw.music_back_1);
        mp_back_1.setLooping(true);
        mp_back_1.setVolume(0.2f,0.2f);
        mp_back_1.start();

        // A round that a pause held goes on where it stood; a won or lost one stays stopped.
        if (Game_Over == false && Game_won == false) {
            stop_ok = false;
            if (move_shell_Y [0] != null) {
                move_shell_Y [0].resume();
            }
            for (int i = 0; i < danger_number; i++) {
                if (Drop_egg_danger [i] != null) {Drop_egg_danger[i].resume();}
            }
        }
    }
    @Override
    public void onStop(){
        super.onStop();


    }
    /**
     * Restores only the life count stored in onSaveInstanceState.
     */
    @Override
    public void  onRestoreInstanceState(Bundle savedInstanceState) {
        Life_Number = savedInstanceState.getInt("Life_Number");
    }
    /**
     * Only Life_Number is kept across recreation; everything else starts over in onCreate.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt("Life_Number", Life_Number);
        super.onSaveInstanceState(outState);
    }



}
