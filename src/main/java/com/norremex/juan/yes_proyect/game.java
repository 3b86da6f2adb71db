/*
 * Shows the question last stored in the shared holder; concatenating with the empty string turns a
 * null question into the text "null" rather than passing null.
 */
package com.norremex.juan.yes_proyect;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

public class game extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);

        TextView question = findViewById(R.id.question);
        question.setText("" + MainActivity.base_a.question_);
    }
}
