/*
 * Settings screen with back, sound and info buttons. Toggling the sound switch copies its state
 * into the shared MainActivity.base_a.sound flag and writes that state into the title view. The
 * info button opens the info activity.
 */
package com.norremex.juan.yes_proyect;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.Switch;
import android.widget.TextView;

public class settings extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        ImageButton back_but = findViewById(R.id.back2);
        final TextView tittle = findViewById(R.id.textView);
        Switch sound = findViewById(R.id.sound);
        ImageButton info = findViewById(R.id.info);
        info.setBackgroundResource(R.drawable.info);
        back_but.setBackgroundResource(R.drawable.back);
        back_but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        sound.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only a toggle writes this flag. The switch's starting position comes from the
                // layout, not from this flag.
                MainActivity.base_a.sound = isChecked;
                // Concatenation turns the boolean into the text "true" or "false".
                tittle.setText(""+MainActivity.base_a.sound);
            }
        });
        //////////Info buton///////
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Here info.class names the info activity class, not the local ImageButton called
                // info, because a class literal always takes a type name.
                Intent intent = new Intent(v.getContext(), info.class);
                startActivityForResult(intent, 0);
            }
        });
    }
}
