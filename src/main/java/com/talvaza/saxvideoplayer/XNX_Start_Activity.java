/*
 * Shows a single Start button as the whole screen and meanwhile asks the application for its ad
 * config. The button and the config callback each start a screen on their own, so both can fire,
 * and whichever runs later opens on top.
 */
package com.talvaza.saxvideoplayer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The first start screen, opened by the splash. It asks the application for its config and opens
 * the promo screen when entry 0 has check_localad set; its Start button opens
 * XNX_Start_ActivityTWO.
 */
public class XNX_Start_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button start = new Button(this);
        start.setText("Start");
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(XNX_Start_Activity.this, XNX_Start_ActivityTWO.class));
            }
        });
        setContentView(start);
        ((XNX_MyApplication) getApplication()).fetchAdConfig(new XNX_MyApplication.StartAdListener() {
            @Override
            public void onDataLoaded() {
                // Only entry 0 of xnsvideo_data is consulted, so this needs at least one entry
                // once data has loaded.
                if (XNX_MyApplication.xnsvideo_data.get(0).check_localad) {
                    startActivity(new Intent(XNX_Start_Activity.this, XNX_LoadImageActivity.class));
                }
            }

            // A failed fetch starts nothing, leaving the Start button as the only way on.
            @Override
            public void onDataFailed() {
            }
        });
    }
}
