/*
 * Sets up the launcher screen: it loads the server address from a string resource into the shared
 * holder, then wires three buttons so that each one starts its own screen. The nested holder keeps
 * static fields that outlive any single screen, so a value written by one screen can be read by
 * another, as game does with question_.
 */
package com.norremex.juan.yes_proyect;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

public class MainActivity extends AppCompatActivity {

    // The app's shared state, read and written by the other screens.
    public static class base_a {
        // the server address, under which the screens post to /yes/*.php
        public static String s_ip;
        public static String question_;
        public static boolean sound;
        public static boolean recreate;
        public static String dev = "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // This must run before a button is tapped, because the opened screens rely on the holder;
        // tests that point at another server overwrite it only after onCreate.
        base_a.s_ip = getString(R.string.s_ip);

        open(findViewById(R.id.button_new_q), new_q.class);
        open(findViewById(R.id.button_statistics), statistics.class);
        open(findViewById(R.id.button_settings), settings.class);
    }

    /**
     * The listener captures the screen class, so one helper serves all three buttons; the Intent
     * is built from the tapped view's context, and each start uses request code 0.
     */
    private void open(Button button, final Class<?> screen) {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), screen);
                startActivityForResult(intent, 0);
            }
        });
    }
}
