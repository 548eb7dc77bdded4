/*
 * Settings screen with one toggle that turns the stored SOUND preference on or off through Utils.
 * The toggle's checked state is set from the stored value, which defaults to true when no value is
 * stored. A click plays a click sound, inverts the preference and then sets the toggle to the new
 * stored value. The window's pixel format is set to RGBA_8888 when it is attached.
 */
package com.teltenix.trakeeb.krakeeb.puzzle;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ToggleButton;

import com.teltenix.trakeeb.krakeeb.R;
import com.teltenix.trakeeb.krakeeb.util.Constants;
import com.teltenix.trakeeb.krakeeb.util.Utils;

public class SettingOption extends Activity implements View.OnClickListener {
    ToggleButton btn_opt_sound_effect;
    ToggleButton togBtnSound;
    ToggleButton togBtnVibrant;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    /**
     * Replaced by a newly created player on each toggle press.
     */
    private MediaPlayer mMediaPlayer;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_option);
        // Must run before any Utils.getBoolean or putBoolean call, because those read the static
        // preferences that this call sets.
        Utils.initSharedPref(this);
        // Replaced by pressSound on the first click before it is ever started.
        mMediaPlayer = new MediaPlayer();
        Typeface tf2 = Typeface.createFromAsset(getAssets(), "fonts/FrutigerLTArabic-45Light_2.ttf");
        btn_opt_sound_effect = findViewById(R.id.btn_opt_sound_effect);
        btn_opt_sound_effect.setOnClickListener(this);
        btn_opt_sound_effect.setTypeface(tf2);

        // A missing key reads as true, so sound starts out on.
        if (Utils.getBoolean(Constants.SOUND, true)) {
            btn_opt_sound_effect.setChecked(true);
        } else {
            btn_opt_sound_effect.setChecked(false);
        }
    }


    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_opt_sound_effect:
                // The sound plays before the flip, so it is heard when sound is being turned off
                // and not when it is being turned on.
                pressSound();
                if (Utils.getBoolean(Constants.SOUND, true)) {
                    Utils.putBoolean(Constants.SOUND, false);
                } else {
                    Utils.putBoolean(Constants.SOUND, true);
                }
                // Reads the value back after putBoolean's synchronous commit and forces the
                // toggle, which already toggled itself on click, to match what is stored.
                if (Utils.getBoolean(Constants.SOUND, true)) {
                    btn_opt_sound_effect.setChecked(true);
                } else {
                    btn_opt_sound_effect.setChecked(false);
                }
                break;
            default:
                break;
        }
    }

    private void pressSound() {
        // A new player is created on every press and released by its completion listener once
        // playback ends, or released at once when the sound is off.
        mMediaPlayer = MediaPlayer.create(this, R.raw.click_button);
        if (Utils.getBoolean(Constants.SOUND, true)) {
            mMediaPlayer.start();
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
        } else {
            mMediaPlayer.release();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Requests a 32-bit window surface.
        getWindow().setFormat(PixelFormat.RGBA_8888);
    }

}
