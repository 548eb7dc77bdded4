/*
 * Static helpers for the app, most of which share one SharedPreferences instance set by
 * initSharedPref. That call must come first, because the put and get methods use the instance
 * without a null check. The other helpers read assets into bytes or text, open URLs or a share
 * sheet through intents, save a view as a PNG file, play the notification sound, manage a banner
 * ad's visibility and pick random integers.
 */
package com.teltenix.trakeeb.krakeeb.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;

public class Utils {

    /**
     * Null until initSharedPref runs; every put and get method dereferences it.
     */
    private static SharedPreferences sharedPreference;
    /**
     * Kept in a static field so the registered listener stays reachable while it is registered.
     */
    private static SharedPreferences.OnSharedPreferenceChangeListener prefListener;

    public static final void initSharedPref(Context ctx) {
        try {
            sharedPreference = PreferenceManager.getDefaultSharedPreferences(ctx);
            // Registers only on the first call; later calls only refresh sharedPreference.
            if (prefListener == null) {
                prefListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
                    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
                    }
                };
                sharedPreference.registerOnSharedPreferenceChangeListener(prefListener);
            }
        } catch (Exception e) {
            // On failure the error is printed and the fields keep their earlier values.
            e.printStackTrace();
        }
    }

    public static final boolean putString(String key, String val) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString(key, val);
        // commit writes synchronously and returns whether the write succeeded.
        return editor.commit();
    }

    public static final String getString(String key) {
        // Returns null when the key is absent.
        return sharedPreference.getString(key, null);
    }

    public static final boolean putInt(String key, int val) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putInt(key, val);
        return editor.commit();
    }

    public static final int getInt(String key) {
        // Returns 0 when the key is absent.
        return sharedPreference.getInt(key, 0);
    }


    public static boolean isDeviceOnline(Context con) {
        ConnectivityManager connMgr = (ConnectivityManager) con.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        // Reports online only if an active network exists and is both connected and available.
        if (networkInfo != null && networkInfo.isConnected()
                && networkInfo.isAvailable()) {
            return true;
        }
        return false;
    }

    public static final boolean putBoolean(String key, boolean val) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putBoolean(key, val);
        return editor.commit();
    }

    public static final boolean getBoolean(String key, boolean defaultVal) {
        return sharedPreference.getBoolean(key, defaultVal);
    }


    public static byte[] getFileData(Context ctx, String fileName) {
        byte[] imageInByte = null;
        try {
            InputStream is = ctx.getAssets().open(fileName);
            // Copies the asset in 2048-byte chunks; a 5000-byte file is read as 2048, 2048 and 904
            // bytes.
            byte[] b = new byte[2048];
            int length;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            while ((length = is.read(b)) != -1) {
                baos.write(b, 0, length);
            }
            is.close();
            imageInByte = baos.toByteArray();
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null when the asset cannot be opened or read, since the exception is only printed.
        return imageInByte;

    }


    /* ********** Open URL in Default Browser ********** */
    public static void loadSiteURL(Context con, String url) {
        // startActivity throws ActivityNotFoundException if no installed app handles the URI.
        Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse(url));
        con.startActivity(viewIntent);
    }

    /* ********** Open URL in Default Browser ********** */
    public static void loadURL(Context con, String url) {
        Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse(url));
        con.startActivity(viewIntent);
    }

    /* ********** share data via intent ********** */
    public static void shareViaIntent(Activity con, String msg) {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        // The text/plain type lets any app that accepts plain text appear as a share target.
        sharingIntent.setType("text/plain");

        sharingIntent.putExtra(Intent.EXTRA_TEXT, msg);
        con.startActivity(sharingIntent);

    }


    public static File getScreenShot(View v) throws IOException {
        // Enables the drawing cache so getDrawingCache has a bitmap, which createBitmap then
        // copies.
        v.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(v.getDrawingCache());
        return getFile(bitmap);
    }

    public static File getFile(Bitmap bitmap) throws IOException {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 does not change the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        // Uses a fixed name at the external storage root, so each call overwrites the same file.
        File file = new File(Environment.getExternalStorageDirectory() + File.separator + "Radio_World.png");
        file.createNewFile();

        // FileOutputStream truncates an existing file before the new bytes are written.
        FileOutputStream fos = new FileOutputStream(file);
        fos.write(stream.toByteArray());
        fos.close();
        return file;
    }


    public static String getData(Context ctx, String fileName) {
        // The empty string is returned when the asset cannot be read.
        String str = "";
        try {

            InputStream is = ctx.getAssets().open(fileName);
            str = convertStreamToString(is);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;

    }


    public static String convertStreamToString(InputStream is) throws IOException {
        Writer writer = new StringWriter();

        char[] buffer = new char[2048];
        try {
            Reader reader = new BufferedReader(
                    new InputStreamReader(is, "ISO-8859-1"));
            int n;
            while ((n = reader.read(buffer)) != -1) {
                writer.write(buffer, 0, n);
            }
        } finally {
            // Closes the stream even when reading fails; the IOException still reaches the caller.
            is.close();
        }
        return writer.toString();
    }


    /**
     * Plays the default notification sound on the notification stream. The player is released when
     * playback ends, or when an error stops it, and errors are only printed.
     */
    public static final void playDefaultNotificationSound(final Context context) {
        Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        MediaPlayer mMediaPlayer = new MediaPlayer();
        try {
            mMediaPlayer.setDataSource(context, notification);
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_NOTIFICATION);
            // don't loop
            mMediaPlayer.prepare();
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
            mMediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
            mMediaPlayer.release();
        }
    }

    /**
     * Hides the ad view until an ad has loaded, then makes it visible from the listener.
     */
    public static void showAd(final AdView adView, Activity context) {
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
                super.onAdLoaded();

            }
        });
        // Hidden before the request so that an empty slot is not shown while loading or after a
        // failure.
        adView.setVisibility(View.INVISIBLE);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    public static int randomNum(int min, int max) {
        // Inclusive on both ends: min 1, max 6 gives Math.random()*6+1 in [1,7), which floors to
        // 1..6.
        return (int) Math.floor(Math.random() * (max - min + 1) + min);
    }


}
