/*
 * Builds the start menu: inflates the layout, binds its views, prepares shared preferences and
 * loads the banner ad; after that, each click handler opens one screen or sends one outside
 * intent.
 */
package com.teltenix.trakeeb.krakeeb.puzzle;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.teltenix.trakeeb.krakeeb.BuildConfig;
import com.teltenix.trakeeb.krakeeb.R;
import com.teltenix.trakeeb.krakeeb.util.Utils;
import com.google.android.gms.ads.AdView;

/**
 * The launcher menu. MainActivity_ViewBinding sets the fields and wires the four clicks.
 */
public class MainActivity extends AppCompatActivity {

    View mRootView;
    AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Binding fills mAdView, so it has to run before showAd reads that field.
        ButterKnife.bind(this);
        Utils.initSharedPref(this);
        Utils.showAd(mAdView, this);
    }

    void playClicked() {
        startActivity(new Intent(this, GroupsActivity.class));
    }

    void settingsClicked() {
        startActivity(new Intent(this, SettingOption.class));
    }

    void moreGamesClicked() {
        Utils.loadURL(this, getString(R.string.more_games_link));
    }

    void ShareClicked() {
        // The application id is appended straight after the store link, with no separator, to
        // complete the shared link.
        Utils.shareViaIntent(this, getString(R.string.share_text) + " " + getString(R.string.store_link) + BuildConfig.APPLICATION_ID);
    }
}
