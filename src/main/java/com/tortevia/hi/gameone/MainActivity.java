/*
 * Main menu screen of the game. onCreate reads the saved life count and unlocked-stage count from
 * SharedPreferences, sizes and places every view as a fraction of the screen size, unlocks the
 * stage buttons and starts looping animations. A Handler chain (Timer_60 posting second) counts
 * down and adds one life each time the clock runs out, until there are 5 lives. onResume and
 * onPause start and stop that chain and the background music. Each stage button opens its own
 * activity and closes the menu, most only while a life is left, and the hint button toggles three
 * link buttons.
 */
package com.tortevia.hi.gameone;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.security.SecureRandom;

public class MainActivity extends AppCompatActivity
{
    /**
     * mp_back_0 is the looping background music, made in onResume and released in onPause; mp_fade
     * plays the sound for the hint button and is replaced on each show.
     */
    public MediaPlayer mp_back_0, mp_fade;

    /**
     * Holds the most recently posted countdown tick, so onPause and onResume can remove it from
     * handler_60 before another one is posted.
     */
    public Runnable myRunnable_60;

    /**
     * Parallel arrays: index j holds the view for stage j + 1, and both must stay at stage_number
     * entries.
     */
    final ImageView[] Image_Stage = new ImageView[stage_number];
    final int[] Image_Stage_ID = {  R.id.image_start_1, R.id.image_start_2, R.id.image_start_3, R.id.image_start_4, R.id.image_start_5,
            R.id.image_start_6, R.id.image_start_7, R.id.image_start_8, R.id.image_start_9, R.id.image_start_10,
            R.id.image_start_11, R.id.image_start_12, R.id.image_start_13, R.id.image_start_14, R.id.image_start_15 };

    /**
     * Filled in onCreate from Button_Stage_ID; stage_won decides which of these are clickable.
     */
    final Button[] Button_Stage = new Button[stage_number];
    final int[] Button_Stage_ID = {R.id.button_start_1, R.id.button_start_2, R.id.button_start_3, R.id.button_start_4, R.id.button_start_5,
            R.id. button_start_6, R.id.button_start_7, R.id.button_start_8, R.id.button_start_9, R.id.button_start_10,
            R.id.button_start_11, R.id.button_start_12, R.id.button_start_13, R.id.button_start_14, R.id.button_start_15};

    /**
     * -1000 is the getInt fallback in onCreate, so a missing saved value lands below the -10 check
     * and counts as a first launch.
     */
    public int Life_Number = -1000, Life_Timer = 1000;
    /**
     * Count of unlocked stages, read from and saved to preferences; a value of 3 unlocks
     * Button_Stage[0] to [2].
     */
    public int stage_won = 1;
    /**
     * Life_Reset_Ok is set by second() when the countdown ends and cleared in the same call after
     * the life is added. click_hint is true while the link buttons are hidden, so the next hint
     * press shows them.
     */
    private boolean Life_Reset_Ok = false, click_hint = true;

    private Button Button_Hint, b_tortevia, b_facebook, b_youtube;
    public float displayWidth, displayHeight;
    public int margin_left;
    private int Image_One, ovni_person_bottom, ovni_person_bottom_rev;
    private AdView mAdView;
    private RelativeLayout carre_layout;
    final Handler handler_60 = new Handler();
    /**
     * The countdown clock, shown as "munites : seconds". The fields are static, so every instance
     * in the process shares them.
     */
    static int seconds = 60, munites = 2;
    static final int stage_number = 15;
    /**
     * Static, so the preferences handle and its editor are shared by all instances and reassigned
     * on each onCreate.
     */
    private static SharedPreferences pref; private static SharedPreferences.Editor edt;
    private SecureRandom random = new SecureRandom();

    /**
     * Three parallel two-entry arrays of drawable ids; Button_Person always takes index 1 from
     * each.
     */
    final int[] Image_One_ID =
            {R.drawable.ovni_person_green, R.drawable.ovni_person_yellow};
    final int[] ovni_person_bottom_ID =
            {R.drawable.ovni_person_bottom_green, R.drawable.ovni_person_bottom_yellow};
    final int[] ovni_person_bottom_rev_ID =
            {R.drawable.ovni_person_bottom_rev_green, R.drawable.ovni_person_bottom_rev_yellow};

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Private preferences file "Game_One"; edt is kept so later changes can be saved with
        // apply().
        pref = getApplicationContext().getSharedPreferences("Game_One", MODE_PRIVATE);
        edt = pref.edit();

        // stage_won counts unlocked stages and must stay between 1 and 15; the unlock loops and
        // the swing index Button_Stage with it.
        Life_Number = pref.getInt("Life_Number", Life_Number);
        stage_won = pref.getInt("stage_won", stage_won);
        // First launch: nothing saved yet, so start with 5 lives
        if(Life_Number < ( -10) )
        {
            Life_Number = 5; edt.putInt("Life_Number", Life_Number);
            edt.putInt("stage_won", stage_won); edt.apply(); }

        setContentView(R.layout.activity_main);
        getSupportActionBar().hide();

        // Starts the ads SDK before the banner below is asked to load.
        MobileAds.initialize(this, "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        final ImageView Image_Grande_roue = findViewById(R.id.image_grande_roue);
        ImageView Image_Grande_roue_suport = findViewById(R.id.image_grande_roue_suport);
        ImageView Image_Ovni = findViewById(R.id.image_ovni);
        ImageView Image_Ovni_aspirateur = findViewById(R.id.image_ovni_aspirateur);
        ImageView Image_Health_Back = findViewById(R.id.image__hearth_back);
        Button Button_hearth = findViewById(R.id.button_hearth);
        ImageView Image_Golden_Back = findViewById(R.id.image_hint_back);
        Button_Hint = findViewById(R.id.button_hint);
        b_tortevia = findViewById(R.id.button_tortevia); b_facebook = findViewById(R.id.facebooklike); b_youtube = findViewById(R.id.youtube);
        final Button Image_Person = findViewById(R.id.image_perrson);
        ImageView Image_Person_Back = findViewById(R.id.image_person_back);
        TextView Text_Hearth_Time = findViewById(R.id.text_hearth_time); carre_layout = findViewById(R.id.Carre_Layout);

        // getRealSize includes the system bars, so displayWidth and displayHeight are the full
        // panel size that all sizes and margins below are scaled from.
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getRealSize(size);
        displayWidth = size.x;
        displayHeight = size.y;

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // Screen width in inches, used to scale text: 1080 px at an xdpi of 420 gives about 2.57,
        // so the heart count gets 8 × 2.57 ≈ 20.6 sp.
        float x_width = (metrics.widthPixels/metrics.xdpi);

        // Square sizes as fractions of the width: on a 1080 px screen the wheel is 216 px, the
        // heart button 120 px and the timer text 108 × 67 px.
        Display_Sized(Image_Grande_roue, (int)(displayWidth/5),(int)(displayWidth/5));
        Display_Sized(Image_Grande_roue_suport, (int)(displayWidth/5),(int)(displayWidth/5));
        Display_Sized(Image_Ovni, (int)(displayWidth/5),(int)(displayWidth/5));
        Display_Sized(Image_Ovni_aspirateur, (int)(displayWidth/5),(int)(displayWidth/8));
        Display_Sized(Image_Health_Back, (int)(displayWidth/7),(int)(displayWidth/7));
        Display_Sized(Button_hearth, (int)(displayWidth/9), (int)(displayWidth/9));
        Display_Sized(Text_Hearth_Time,(int)(displayWidth/10),(int)(displayWidth/16));
        Display_Sized(Image_Golden_Back, (int)(displayWidth/7),(int)(displayWidth/7));
        Display_Sized(Button_Hint,(int)(displayWidth/9), (int)(displayWidth/9));
        Display_Sized(b_tortevia,(int)(displayWidth/9),(int)(displayWidth/9)); Display_Sized(b_youtube,(int)(displayWidth/9), (int)(displayWidth/9)); Display_Sized(b_facebook,(int)(displayWidth/9),(int)(displayWidth/9));
        Display_Sized(Image_Person, (int)(displayWidth/9), (int)(displayWidth/9));
        Display_Sized(Image_Person_Back, (int)(displayWidth/7),(int)(displayWidth/7));

        Button_hearth.setTextSize(8 * x_width);
        Button_hearth.setText(Integer.toString(Life_Number));
        Text_Hearth_Time.setTextSize(4 * x_width);
        Text_Hearth_Time.setVisibility(View.INVISIBLE);

        // Left and top margins as fractions of the width and height, which place the heart, hint
        // and person groups across the top bar.
        View_Margin(Image_Health_Back, (int) (displayWidth * 0.05f), 0, 0, 0);
        View_Margin(Button_hearth, (int) (displayWidth * 0.065f), (int) (displayHeight * 0.01f), 0, 0);
        View_Margin(Text_Hearth_Time, (int) (displayWidth * 0.200f), (int) (displayHeight * 0.01f), 0, 0);
        View_Margin(Image_Golden_Back, (int) (displayWidth * 0.360f), 0, 0, 0);
        View_Margin(Button_Hint, (int) (displayWidth * 0.375f), (int) (displayHeight * 0.01f), 0, 0);
        View_Margin(Image_Person, (int) (displayWidth * 0.675f), (int) (displayHeight * 0.01f), 0, 0);
        View_Margin(Image_Person_Back, (int) (displayWidth * 0.660f), 0, 0, 0);

        // Picks a left margin for each stage: j = 0, 9, 10 and 11 get 3.5% of the width (37 px at
        // 1080), j = 8 gets 0 and the rest get 7% (75 px). Each image and its button share the
        // size (one sixth of the width) and the margins.
        for(int j = 0; j < stage_number; j++)
        {          if( j == 0 || j == 9 || j == 10 || j == 11 )    {margin_left = (int)(displayWidth * 0.035f);}

            if( j == 8 ) {margin_left = 0;}
            if( j != 11 && j != 10 && j != 9 && j != 8 && j != 0 ) {margin_left = (int)(displayWidth * 0.07f);}

            Image_Stage[j] = findViewById(Image_Stage_ID[j]); Button_Stage[j] = findViewById(Button_Stage_ID[j]);
            Display_Sized(Image_Stage[j], (int)(displayWidth/6), (int)(displayWidth/6));   Display_Sized(Button_Stage[j], (int)(displayWidth/6), (int)(displayWidth/6));
            View_Margin(Image_Stage[j], margin_left,0,0, (int)(displayHeight * 0.007f));
            View_Margin(Button_Stage[j], margin_left,0,0, (int)(displayHeight * 0.007f));
        }
        // setMargins sets all four sides again, so the first four stages get a 14% bottom margin
        // and the left margin that margin_left holds after the loop, which is 7% of the width from
        // j = 14.
        for(int w = 0; w < 4; w++)  { View_Margin(Image_Stage[w], margin_left,0,0, (int)(displayHeight * 0.14f));
            View_Margin(Button_Stage[w], margin_left,0,0, (int)(displayHeight * 0.14f)); }
        // Locks every stage from index stage_won on, then makes the first stage_won buttons
        // clickable and fully opaque. stage_won must lie between 1 and 15 or Button_Stage is
        // indexed out of range here and below.
        for(int p = stage_won ; p < stage_number; p++) { Button_Stage[p].setClickable(false); }
        for(int d = 0 ; d < stage_won; d++) { Button_Stage[d].setClickable(true); Button_Stage[d].setAlpha(1f);  }
        // Shows the refill clock and starts ticking only when lives are below the cap of 5.
        if( Life_Number < 5 && !Life_Reset_Ok ) life_number_reset(Text_Hearth_Time);
        // A sens of -1 turns the wheel counterclockwise.
        roue_anim(Image_Grande_roue, -1);

        vibration_anim(Button_Hint, 3f, 0.001f);
        // Rocks the newest unlocked stage button; with amplis 0.5 and value_X2 -10 it swings from
        // 2° to 20° on rotationX.
        vibration_anim(Button_Stage[stage_won - 1], 0.5f, -10f);
        vibration_anim(Image_Ovni, 1f, 1f); vibration_anim(Image_Ovni_aspirateur, 3f, 0.001f);
        vibration_anim(Button_hearth, 3f, 0.001f);

        carre_background();
    }

    /**
     * Does nothing when called.
     */
    public void Button_Hearth(View view) {}

    /**
     * Stores the index-1 drawable ids from the three arrays in the fields and saves them under the
     * "ovni_person" keys.
     */
    public void Button_Person( View view )  {
        Image_One = Image_One_ID[1];
        ovni_person_bottom = ovni_person_bottom_ID[1];
        ovni_person_bottom_rev = ovni_person_bottom_rev_ID[1];

        edt.putInt("ovni_person", Image_One); edt.putInt("ovni_person_bottom", ovni_person_bottom); edt.putInt("ovni_person_bottom_rev", ovni_person_bottom_rev); edt.apply();
    }

    /**
     * Shows the clock and sets it to 0 : 31, so the first new life comes after 31 ticks of one
     * second.
     */
    public void life_number_reset(TextView textView)  {
        textView.setVisibility(View.VISIBLE);
        seconds = 31; munites = 0;

        if(Life_Number < 5) Timer_60();
    }

    /**
     * Posts a single tick one second ahead and keeps it in myRunnable_60. Nothing is posted once
     * lives reach 5, which ends the chain.
     */
    public void Timer_60() {
        if(Life_Number < 5)
            handler_60.postDelayed(myRunnable_60 = new Runnable() {
                @Override
                public void run() {
                    second();
                } }, 1000);
    }

    // Counts the life refill timer down once per second and grants a life when it reaches zero
    public void second() {
        TextView Text_Hearth_Time = findViewById(R.id.text_hearth_time);
        Button Button_Hearth = findViewById(R.id.button_hearth);

        // Each tick while below 5 lives takes off a second and posts the next tick before the
        // display is updated. Without a new post the countdown stops.
        if(Life_Number < 5) {
            if (seconds > 0) {
                seconds--;
                Timer_60();
                Text_Hearth_Time.setText(Integer.toString(munites) + " : " + Integer.toString(seconds));
            }
            // Borrows a minute when the seconds run out: 1 : 1 ticks to 1 : 0, then becomes 0 : 59
            // in the same call.
            if (munites != 0 && seconds == 0) {
                munites--;
                seconds = 59;
            }
            // The clock reached 0 : 0, so a life is due; the clock is reloaded to 0 : 31 for the
            // next one.
            if (munites == 0 && seconds == 0) {
                Life_Reset_Ok = true;
                munites = 0; seconds = 31;
            }
        }
        // With a full set of lives the clock is hidden; the tick posted above was the last one,
        // since Timer_60 refuses to post at 5.
        if(Life_Number == 5) Text_Hearth_Time.setVisibility(View.INVISIBLE);

        // Adds the earned life, saves it right away so it survives a restart, and updates the
        // heart label.
        if(Life_Reset_Ok) {
            Life_Number++; edt.putInt("Life_Number", Life_Number); edt.apply();
            Button_Hearth.setText(Integer.toString(Life_Number));
            Life_Reset_Ok = false;
        }
    }

    /**
     * Rotates the view once around its own center every 8 s, forever; the sign of sens sets the
     * direction of turn.
     */
    public void roue_anim(View view, int sens) {
        RotateAnimation rAnim = new RotateAnimation(0f, sens * 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // fillAfter keeps the last transform if the animation ends.
        rAnim.setDuration(8000); rAnim.setStartOffset(0);    rAnim.setFillAfter(true);
        // Linear timing keeps a steady 8 s per turn.
        rAnim.setRepeatCount(Animation.INFINITE); rAnim.setInterpolator(new LinearInterpolator());
        view.startAnimation(rAnim);
    }

    /**
     * Rocks the view on rotationX from 4 × amplis degrees to -(4 × amplis × value_X2) degrees, in
     * 800 ms steps after an 800 ms delay, repeating forever. For example, amplis 3 with value_X2
     * 0.001 swings from 12° to -0.012°.
     */
    public void vibration_anim( View view, float amplis, float value_X2 )
    {   float value_X = 4.0f * amplis;
        int delay = 800;
        ObjectAnimator animation = ObjectAnimator.ofFloat(view, "rotationX", value_X, -value_X * value_X2);
        animation.setDuration(delay); animation.setStartDelay(delay); animation.setRepeatCount(ObjectAnimator.INFINITE);
        animation.setInterpolator(new LinearInterpolator());
        animation.start();
    }

    /**
     * Builds a scale from full size to X_value by Y_value, pivoting on the bottom-center of the
     * view. setAnimation only attaches it, unlike startAnimation, and any earlier animation is
     * cleared first.
     */
    public void image_zoom( View view, float X_value, float Y_value, int Delay, int Repeat, int Duration, boolean fillafter)
    {
        view.clearAnimation();
        ScaleAnimation scal;
        scal = new ScaleAnimation(1f, X_value, 1f, Y_value, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1f);
        scal.setDuration(Duration); scal.setStartOffset(Delay); scal.setRepeatCount(Repeat); scal.setInterpolator(new LinearInterpolator());
        scal.setFillAfter(fillafter);
        view.setAnimation(scal);
    }

    /**
     * Overwrites all four margins of the view's current layout params; the params must be
     * MarginLayoutParams or the cast throws ClassCastException.
     */
    public void View_Margin(View view, int Left, int Top, int Right, int Bottom)
    {
        ViewGroup.MarginLayoutParams Margin_Image = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        Margin_Image.setMargins(Left, Top, Right, Bottom);
    }

    /**
     * Changes the existing layout params in place. Calls made in onCreate take effect at the first
     * layout pass.
     */
    public void Display_Sized(View view,int Width,int Height)
    {
        view.getLayoutParams().width= Width;
        view.getLayoutParams().height= Height;
    }

    // Scatters 100 randomly placed and sized squares over the background
    public void carre_background()
    {
        ImageView[] carre = new ImageView[100];
        final int carre_image = R.drawable.carre_1;
        float carre_dimen;
        float x_values, y_values;

        for(int n = 0; n < 100; n++)
        {
            // x lands between 5% and 94% of the width, and y between 10% and 99% of the height, in
            // steps of 1%.
            x_values = displayWidth * (0.05f + (( random.nextInt(90) ) * 0.01f) );
            y_values = displayHeight * (0.1f + (( random.nextInt(90) ) * 0.01f) );
            // Divisor from 10 to 39, so on a 1080 px screen a square's side runs from 108 px down
            // to about 27 px.
            carre_dimen = 10 + random.nextInt(30);
            carre[n] = new ImageView(this);  carre[n].setBackgroundResource(carre_image);
            carre[n].setLayoutParams(new RelativeLayout.LayoutParams((int)(displayWidth/carre_dimen), (int)(displayWidth/carre_dimen)));
            // Each square is added after the layout's existing children, so it draws above them in
            // carre_layout.
            carre[n].setX(x_values);   carre[n].setY(y_values); carre_layout.addView(carre[n]);
        }
    }

    /**
     * Opens stage 1 only while at least one life is left; the menu is finished, so Back from the
     * stage does not return to this instance. stage_2 to stage_15 follow the same pattern for
     * their own activities.
     */
    public void stage_1(View view)
    {
        if(Life_Number > 0) { Intent intent = new Intent(this, stage_1.class); finish(); startActivity(intent); }
    }

    public void stage_2(View view)
    {
        if(Life_Number > 0) { Intent intent = new Intent(this, stage_2.class); finish(); startActivity(intent); }
    }

    public void stage_3(View view)
    {
        if(Life_Number > 0) { Intent intent = new Intent(this, stage_3.class); finish(); startActivity(intent); }
    }

    public void stage_4(View view)
    {
        if(Life_Number > 0) { Intent intent = new Intent(this, stage_4.class); finish(); startActivity(intent); }
    }

    public void stage_5(View view)
    {
        if(Life_Number > 0) { Intent intent = new Intent(this, stage_5.class); finish(); startActivity(intent); }
    }

    public void stage_6(View view)
    {
        if(Life_Number > 0) { Intent intent = new Intent(this, stage_6.class); finish(); startActivity(intent); }
    }

    public void stage_7(View view)
    {
        if(Life_Number > 0) { Intent intent = new Intent(this, stage_7.class); finish(); startActivity(intent); }
    }

    public void stage_8(View view)
    {
        if(Life_Number > 0) { Intent intent = new Intent(this, stage_8.class); finish(); startActivity(intent); }
    }

    public void stage_9(View view)
    {
        if(Life_Number > 0) { Intent intent = new Intent(this, stage_9.class); finish(); startActivity(intent); }
    }

    public void stage_10(View view)
    {
        if(Life_Number > -100) { Intent intent = new Intent(this, stage_10.class); Life_Number = Life_Timer - 1; finish(); startActivity(intent); }
    }

    public void stage_11(View view)
    {
        if(Life_Number > 0) { Intent intent = new Intent(this, stage_11.class); finish(); startActivity(intent); }
    }

    public void stage_12(View view)
    {
        if(Life_Number > 0) { Intent intent = new Intent(this, stage_12.class); finish(); startActivity(intent); }
    }

    public void stage_13(View view)
    {
        if(Life_Number > 0) { Intent intent = new Intent(this, stage_13.class); finish(); startActivity(intent); }
    }

    public void stage_14(View view)
    {
        if(Life_Number > 0) { Intent intent = new Intent(this, stage_14.class); finish(); startActivity(intent); }
    }

    public void stage_15(View view)
    {
        if(Life_Number > 0) { Intent intent = new Intent(this, stage_15.class); finish(); startActivity(intent); }
    }


    // Toggles the social buttons in and out
    public void Button_Hint(View view)
    {
        if(click_hint)
        {
            b_tortevia.setVisibility(View.VISIBLE); b_facebook.setVisibility(View.VISIBLE); b_youtube.setVisibility(View.VISIBLE);
            b_tortevia.clearAnimation(); b_facebook.clearAnimation(); b_youtube.clearAnimation();
            // Showing the links: they fade in within 10 to 50 ms and slide in from 400, 500 and
            // 600 px to the left of their layout place.
            fade_social(b_youtube, 10, 0f, 1f); fade_social(b_facebook, 50, 0f, 1f); fade_social(b_tortevia, 19, 0f, 1f);
            b_youtube.setClickable(true); b_tortevia.setClickable(true); b_facebook.setClickable(true);
            anim_social(b_tortevia, -(400f), 1200); anim_social(b_facebook, -(500f), 1000); anim_social(b_youtube, -(600f), 800);
            click_hint = false;
            {   if(mp_fade != null){ mp_fade.release(); mp_fade = null; }
                mp_fade = MediaPlayer.create(getApplicationContext(),R.raw.fade_anim); mp_fade.start();
            }
        }

        else
        { b_tortevia.clearAnimation(); b_facebook.clearAnimation(); b_youtube.clearAnimation();
            // Hiding the links: they fade out over 1 to 1.9 s and stop taking clicks. They stay
            // VISIBLE at alpha 0, so the next show starts from transparent.
            fade_social(b_youtube, 1000, 1f, 0f); fade_social(b_facebook, 1500, 1f, 0f); fade_social(b_tortevia, 1900, 1f, 0f);
            b_youtube.setClickable(false); b_tortevia.setClickable(false); b_facebook.setClickable(false);
            click_hint = true; }
    }

    /**
     * Animates alpha from _from to _to over time_move ms; the duration set on the AnimatorSet
     * applies to its one child.
     */
    public void fade_social(View _b, int time_move, float _from, float _to)
    {
        AnimatorSet anim_fade = new AnimatorSet();
        ObjectAnimator Anim_Fade = ObjectAnimator.ofFloat(_b, "alpha", _from, _to);anim_fade.setDuration(time_move);
        anim_fade.play(Anim_Fade);anim_fade.start();
    }

    /**
     * Slides the view from x_float pixels of horizontal offset back to its layout position over
     * time_move ms.
     */
    public void anim_social(View _b, float x_float, int time_move)
    {
        AnimatorSet anim_move = new AnimatorSet();
        ObjectAnimator Anim_Move = ObjectAnimator.ofFloat(_b, "translationX", x_float, 0f);anim_move.setDuration(time_move);
        anim_move.play(Anim_Move);anim_move.start();
    }

    /**
     * Opens the developer page in whatever app handles web links; Facebook and Youtube below do
     * the same for their pages.
     */
    public void TorteVia(View view)
    {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://play.google.com/store/apps/dev?id=0000000000000000000"));
        startActivity(intent);
    }

    public void Facebook(View view)
    {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://web.facebook.com/example-studio/"));
        startActivity(intent);
    }

    public void Youtube(View view)
    {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://www.youtube.com/channel/UCxxxxxxxxxxxxxxxxxxxxxx"));
        startActivity(intent);
    }

    @Override
    public void onStart()
    {
        super.onStart();
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // A new player is created on every resume and released in onPause.
        mp_back_0 = MediaPlayer.create(getApplicationContext(), R.raw.music_back_0); mp_back_0.setLooping(true); mp_back_0.setVolume(0.5f,0.5f); mp_back_0.start();
        // The refill countdown goes on from where onPause held it; the pending tick is replaced,
        // so only one chain runs.
        handler_60.removeCallbacks(myRunnable_60); Timer_60();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        {
            // Cancels the pending refill tick; onResume posts it again.
            handler_60.removeCallbacks(myRunnable_60);
            // The player is released here and a new one is made in onResume, so music stops while
            // the screen is hidden.
            if(mp_back_0 != null) {  mp_back_0.stop(); mp_back_0.release();}
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Frees the hint sound player if one was ever created.
        if(mp_fade != null){ mp_fade.release(); }
    }
}
