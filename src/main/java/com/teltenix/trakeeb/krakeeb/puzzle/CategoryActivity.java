/*
 * Shows the categories of one group in a grid. They are read from the database on a background
 * thread whenever the screen is created or resumed, and the adapter is then bound on the UI
 * thread. The group comes in as the "group_id" intent extra, which is used for the query and
 * passed on to the game screen. Tapping an opened category plays a click sound, records the
 * finished count and the list size on that category, and sends it to PlayGameActivity. Tapping a
 * locked category shows a warning dialog instead.
 */
package com.teltenix.trakeeb.krakeeb.puzzle;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.teltenix.trakeeb.krakeeb.R;
import com.teltenix.trakeeb.krakeeb.classes.Model.Category;
import com.teltenix.trakeeb.krakeeb.util.Constants;
import com.teltenix.trakeeb.krakeeb.util.Utils;
import com.teltenix.trakeeb.krakeeb.util.WSDatabase;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public class CategoryActivity extends Activity implements  AdapterView.OnItemClickListener {

    /**
     * The background load replaces this list as a whole. Clicks and counts read whichever list was
     * assigned last.
     */
    List<Category> categorys = new ArrayList<Category>();
    GridView gridView;
    private AdView admobView;
    private MediaPlayer mMediaPlayer;
    Typeface tf;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        // The adapter is set from a task posted to the UI thread, and that task can't run before
        // onCreate returns, so gridView is assigned by then. onResume loads again, so the first
        // display queries twice.
        selectCategorys();
        /** Get Views **/
        gridView = findViewById(R.id.gridview);
        admobView = findViewById(R.id.cat_admob);
        // Shared preferences must be ready before pressSound reads the SOUND setting.
        Utils.initSharedPref(CategoryActivity.this);
        // pressSound replaces this player on the first tap.
        mMediaPlayer = new MediaPlayer();

        //AD
        AdRequest adRequest = new AdRequest.Builder().build();
        admobView.loadAd(adRequest);
        // The banner is made visible only after an ad has loaded.
        admobView.setAdListener(new AdListener()
        {
            @Override
            public void onAdLoaded()
            {
                super.onAdLoaded();
                admobView.setVisibility(View.VISIBLE);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        selectCategorys();
    }

    /** Sound Methods **/
    private void pressSound(){
        // A new player is created on every press. It plays only when the SOUND setting is on
        // (default true) and releases itself when playback ends, or is released at once when off.
        mMediaPlayer = MediaPlayer.create(this, R.raw.click_button);
        if (Utils.getBoolean(Constants.SOUND, true))
        {
            mMediaPlayer.start();
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
        } else {
            mMediaPlayer.release();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        pressSound();
        // An is_opened value of 1 marks a category as unlocked. Any other value leads to the
        // warning.
        if(categorys.get(position).getIs_opened() == 1){
            // The counts are stamped onto the category object before it is sent. Example: 10
            // categories with 3 finished gives finished_count 3 and total_size 10.
            categorys.get(position).setFinished_count(CountFinishedCategorys());
            categorys.get(position).setTotal_size(categorys.size());
            Intent intent = new Intent(CategoryActivity.this, PlayGameActivity.class);
            intent.putExtra("category_INFO", categorys.get(position));
            // Expects this activity to have been started with extras that include group_id, and
            // passes the same id on.
            intent.putExtra("group_id", CategoryActivity.this.getIntent().getExtras().getInt("group_id"));
            startActivity(intent);
        }else {
            Warning();
        }

    }


    private void selectCategorys() {
        Runnable runGetCategory = new Runnable() {
            @Override
            public void run() {

                // A fresh WSDatabase is opened and closed around the single query, all on the
                // worker thread.
                WSDatabase db=new WSDatabase(CategoryActivity.this);
                db.open();
                categorys = db.getCategoryInfo(CategoryActivity.this.getIntent().getExtras().getInt("group_id"));
                db.close();

                CategoryActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // A new adapter is built on each load, so the grid always shows the latest
                        // list.
                        gridView.setAdapter(new CategoryListAdapter(CategoryActivity.this, categorys));
                        gridView.setOnItemClickListener(CategoryActivity.this);
                    }
                });

            }
        };

        // Each call starts its own thread, and earlier loads are not cancelled.
        new Thread(runGetCategory).start();
    }


    /**
     * Counts every category in the current list whose is_finished value is 1.
     */
    public int CountFinishedCategorys(){
        int finished_count = 0;

        for (int i = 0; i < categorys.size() ; i++){

            if (categorys.get(i).getIs_finished() == 1){
                finished_count ++;
            }
        }
        return finished_count;
    }

    public void Warning(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        // Locked categories reuse the group_notopen message.
        builder.setMessage(getResources().getString(R.string.group_notopen));
        builder.setPositiveButton(getResources().getString(R.string.ok),new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            } });

        AlertDialog dialog = builder.create();
        dialog.show();
    }


}
