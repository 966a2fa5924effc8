package com.obdarel.eazylaerning.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.obdarel.eazylaerning.R;

/**
 * Home menu opened by the splash screen. Each entry opens one section's screen.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Button_id and screens are paired by index: the button at index i opens screens[i].
     */
    private int[] Button_id = {R.id.sound, R.id.learn, R.id.onetwo, R.id.fill, R.id.animal,
            R.id.colour, R.id.fruit, R.id.colouring};

    private Class<?>[] screens = {SoundActivity.class, LearnActivtiy.class, OneTwoActivity.class,
            FillInTheBlanks.class, AnimalIdentify.class, ColoIdentifyActivity.class,
            FruitActivity.class, Content_launcher.class};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        for (int i = 0; i < Button_id.length; i++) {
            final Class<?> screen = screens[i];
            findViewById(Button_id[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(MainActivity.this, screen));
                    overridePendingTransition(R.anim.from_middle, R.anim.to_middle);
                }
            });
        }
    }
}
