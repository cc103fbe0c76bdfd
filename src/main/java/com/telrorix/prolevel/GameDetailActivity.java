/*
 * Shows two choices for one game, labelled from the game name passed in the intent, and opens the
 * matching play screen. The DOUBLE label opens NumberPlayActivity and the HARAF label opens
 * NumberPlaySingleActivity. Each receives the same gamename, gameplayid and totime extras this
 * screen was started with.
 */
package com.telrorix.prolevel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class GameDetailActivity extends AppCompatActivity {
    ImageView goBack;
    TextView harafTV, doubleTV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_detail);

        goBack = findViewById(R.id.goBack);
        goBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        doubleTV = findViewById(R.id.doubleTV);
        harafTV = findViewById(R.id.harafTV);

        // The three extras are read once and captured by both click listeners. A missing extra is
        // null, so the labels would read "null  HARAF" and "null  DOUBLE", and null would be
        // forwarded to the next screen.
        String gameName = getIntent().getStringExtra("gamename");
        String gamePlayId = getIntent().getStringExtra("gameplayid");
        String toTime = getIntent().getStringExtra("totime");

        harafTV.setText(gameName+"  HARAF");
        doubleTV.setText(gameName+"  DOUBLE");


        doubleTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(GameDetailActivity.this,NumberPlayActivity.class)
                .putExtra("gamename",gameName)
                .putExtra("gameplayid",gamePlayId)
                .putExtra("totime",toTime));
            }
        });

        harafTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(GameDetailActivity.this,NumberPlaySingleActivity.class)
                        .putExtra("gamename",gameName)
                        .putExtra("gameplayid",gamePlayId)
                        .putExtra("totime",toTime));
            }
        });


    }
}
