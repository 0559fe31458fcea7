package com.tortevia.hi.gameone;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

public class Tortevia_Activity extends AppCompatActivity
{
    private CountDownTimer splash_timer;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tortevia);
        getSupportActionBar().hide();

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Physical screen width in inches, used to scale text: 1080 px at an xdpi of 400 gives
        // 2.7, so the title gets a text size of 27 sp.
        float x_width = (metrics.widthPixels/metrics.xdpi);

        TextView hic_bell_txt = findViewById(R.id.tortevia_txt);
        hic_bell_txt.setTextSize(10 * x_width);
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.move);
        hic_bell_txt.startAnimation(animation);

        // Splash screen: open the main menu after 2.5 seconds
        splash_timer = new CountDownTimer(2500, 1000)
        {
            // Only the end of the countdown matters; the 1000 ms tick has no work to do.
            @Override
            public void onTick(long millisUntilFinished) {

            }
            @Override
            public void onFinish()
            {
                // Fires once, 2500 ms after the splash starts; the splash closes, so Back from
                // the menu does not return to it.
                Intent intent = new Intent(Tortevia_Activity.this, MainActivity.class);
                startActivity(intent);
                finish();
            } }.start();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // A splash closed before 2.5 s opens no menu.
        splash_timer.cancel();
    }
}
