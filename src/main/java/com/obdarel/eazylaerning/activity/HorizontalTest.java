/*
 * Shows the horizontal_tool layout as a plain Activity, with no fields, listeners or other setup.
 */
package com.obdarel.eazylaerning.activity;

import android.app.Activity;
import android.os.Bundle;

import com.obdarel.eazylaerning.R;

public class HorizontalTest extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.horizontal_tool);
    }
}
