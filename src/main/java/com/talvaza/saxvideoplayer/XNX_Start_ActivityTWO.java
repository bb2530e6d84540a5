/*
 * Sets a lone Start button as the content view; its click starts XNX_MainActivity without
 * finishing this screen, so back from the main screen can return here.
 */
package com.talvaza.saxvideoplayer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.talvaza.saxvideoplayer.Activities.XNX_MainActivity;

/**
 * The second start screen, opened by back on the main screen's videos tab; its Start button opens
 * XNX_MainActivity.
 */
public class XNX_Start_ActivityTWO extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button start = new Button(this);
        start.setText("Start");
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(XNX_Start_ActivityTWO.this, XNX_MainActivity.class));
            }
        });
        // MainScreenTest.openMain clicks child 0 of the content view, which is this button.
        setContentView(start);
    }
}
