/*
 * Shows the about page and makes the links in the link TextView respond to taps.
 */
package com.obdarel.eazylaerning.activity;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.obdarel.eazylaerning.R;

public class about_us extends AppCompatActivity {
    TextView textView1,textView2,textView3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        textView1 = findViewById(R.id.link);
        textView3 = findViewById(R.id.t3);
        textView1.setClickable(true);
        // Without a movement method the links are drawn, but tapping them does nothing.
        textView1.setMovementMethod(LinkMovementMethod.getInstance());
    }


}
