/*
 * Shows a grid of ten numbered game buttons for the level passed in the "LEVEL" extra and opens
 * PlayGameActivity with that level and the tapped number. DBController supplies two limits:
 * buttons above the active-square count are disabled, and enabled buttons above the maximum
 * available square show a "Done All" toast instead of starting a game. A banner ad and an
 * interstitial ad start loading in onCreate. Both the up arrow and the back key lead to
 * onBackPressed, which reopens GroupsActivity and finishes this screen.
 */
package com.teltenix.trakeeb.krakeeb.puzzle;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.teltenix.trakeeb.krakeeb.R;
import com.teltenix.trakeeb.krakeeb.classes.DBController;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class SelectGameActivity extends AppCompatActivity {

    /**
     * Grid that receives the inflated buttons; it is looked up again on every pass of the button
     * loop.
     */
    GridLayout glGames;
    int level = 1;
    /**
     * Highest game number that may be started; taps on higher numbers only show a toast.
     */
    int maxSquareNo = 0;
    /**
     * Filled in asynchronously by the load callback in onCreate and set to null if loading fails.
     */
    InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_game);

        // The up arrow arrives in onOptionsItemSelected as android.R.id.home and is routed to
        // onBackPressed.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // One request object serves both the banner and the interstitial load.
        final AdRequest adRequest = new AdRequest.Builder().build();
        AdView mAdView = findViewById(R.id.adView);
        mAdView.loadAd(adRequest);
        InterstitialAd.load(this,"ca-app-pub-0000000000000000/0000000000", adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                // The mInterstitialAd reference will be null until
                // an ad is loaded.
                mInterstitialAd = interstitialAd;
                Log.i("TAG", "onAdLoaded");
            }
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.i("TAG", loadAdError.getMessage());
                mInterstitialAd = null;
            }
        });


        // Falls back to level 1 when the caller set no extra.
        level = getIntent().getIntExtra("LEVEL",1);
        maxSquareNo = DBController.getMaximumAvailableSquareNo(level, this);
        DBController.getAllSquaresOfLevel(level, this);
        int activeSquares = DBController.getActiveSquaresOfLevel(level, this);

        // Runs for i = 1 to 10, giving ten buttons labelled 1 through 10 in order.
        for(int i=1; i<11; i++) {
            glGames = findViewById(R.id.glGames);
            // Inflated with no parent, so the view stays detached until addView puts it into the
            // grid.
            View appButton = getLayoutInflater().inflate(R.layout.grid_button, null);
            Button btnVal = appButton.findViewById(R.id.btnVal);
            btnVal.setText(i+"");
            // Final copy so that each anonymous listener keeps its own button's number rather than
            // reading the loop variable.
            final int game = i;
            btnVal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Example: with maxSquareNo 4, tapping button 5 shows the toast, provided
                    // button 5 was enabled by the active-square check below.
                    if(game > maxSquareNo)
                        Toast.makeText(SelectGameActivity.this, "Done All", Toast.LENGTH_LONG).show();
                    else {
                        Intent i = new Intent(SelectGameActivity.this, PlayGameActivity.class);
                        i.putExtra("LEVEL", level);
                        i.putExtra("GAME", game);

                        startActivity(i);
                        // Finishing removes this screen from the back stack, so it does not remain
                        // under the game.
                        finish();
                    }
                }
            });
            // Example: with activeSquares 3, buttons 1–3 stay enabled and buttons 4–10 are
            // disabled.
            if(i>activeSquares) {
                btnVal.setEnabled(false);
            }
            glGames.addView(appButton);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.select_level, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id){
            case android.R.id.home:
                onBackPressed();
                break;
        }
        // Returns true for every item, including ids the switch does not handle.
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Back always reopens GroupsActivity, the level list, explicitly instead of relying only on the back
        // stack.
        startActivity(new Intent(SelectGameActivity.this, GroupsActivity.class));
        finish();
    }
}
