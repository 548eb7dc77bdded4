/*
 * Lists the puzzle groups. They are loaded from WSDatabase on a background thread on create and on
 * every resume, and a fresh GroupListAdapter is bound on the UI thread. Tapping an opened group
 * plays a click sound and opens CategoryActivity with "group_id" set to the tapped position plus
 * one. Tapping a locked group shows a warning dialog. A banner ad is requested at startup and
 * shown once it loads.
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
import android.widget.ListView;

import com.teltenix.trakeeb.krakeeb.R;
import com.teltenix.trakeeb.krakeeb.classes.Model.Group;
import com.teltenix.trakeeb.krakeeb.util.Constants;
import com.teltenix.trakeeb.krakeeb.util.Utils;
import com.teltenix.trakeeb.krakeeb.util.WSDatabase;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public class GroupsActivity extends Activity implements AdapterView.OnItemClickListener {

    ListView groupsListView;
    List<Group> groups = new ArrayList<Group>();
    Typeface tf;
    private MediaPlayer mMediaPlayer;
    private AdView admobView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_groups);

        // The load posts its UI work back to the main thread, which runs only after onCreate
        // returns, so groupsListView is assigned before the adapter is set.
        selectGroups();
        groupsListView = findViewById(R.id.groups_list);
        // Preferences must be initialised before pressSound reads the SOUND flag.
        Utils.initSharedPref(GroupsActivity.this);
        mMediaPlayer = new MediaPlayer();
        admobView = findViewById(R.id.group_admob);
        //AD
        AdRequest adRequest = new AdRequest.Builder().build();
        admobView.loadAd(adRequest);
        // The banner becomes visible only once an ad has actually loaded.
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
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        pressSound();

        // Reads the list last assigned by the background load. Rows are clickable only after that
        // load has set the listener.
        if(groups.get(position).getIs_opened() ==1) {

            Intent intent = new Intent(GroupsActivity.this, CategoryActivity.class);
            // The group id comes from the row position, so the third row sends 3. The list order
            // must match the group ids that CategoryActivity queries with.
            intent.putExtra("group_id", position+1);
            startActivity(intent);
        }else {
            Warning();
        }
    }

    /** Sound Methods **/
    private void pressSound(){
        // A new player is created per press. Sound plays only when the setting allows, default on,
        // and the player releases itself on completion, or is released at once when sound is off.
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
    protected void onResume() {
        super.onResume();
        // Reloading on resume refreshes the finished counts and unlocked states after returning
        // from a category or a game.
        selectGroups();
    }

    private void selectGroups() {

        Runnable runGetGroups = new Runnable() {
            @Override
            public void run() {
                WSDatabase db=new WSDatabase(GroupsActivity.this);
                db.open();
                // Replaces the field with a new list on the worker thread. The UI task below reads
                // it after the assignment.
                groups = db.getGroupsInfo();
                db.close();

                GroupsActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // A new adapter is created on each reload rather than refreshing the old
                        // one.
                        GroupListAdapter adapter = new GroupListAdapter(GroupsActivity.this, groups);
                        groupsListView.setAdapter(adapter);
                        groupsListView.setOnItemClickListener(GroupsActivity.this);

                    }
                });

            }
        };

        // Each call starts a new thread, and earlier loads are not cancelled.
        new Thread(runGetGroups).start();
    }

    public void Warning(){
        // The dialog has a single OK button, which simply cancels it.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        builder.setMessage(getResources().getString(R.string.group_notopen));
        builder.setPositiveButton(getResources().getString(R.string.ok),new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            } });

        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
