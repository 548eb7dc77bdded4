/*
 * Runs one round of a word puzzle: questions come either from a level and game pair or from a
 * category, each answer is cut into short parts, and all parts are shuffled into a grid of buttons
 * that the player taps in order to build an answer. Each tap appends text to tvAnswer and records
 * the button's grid index in indexes and the button itself in pressedBtns. Clear and Verify both
 * read and then reset these two lists. Verify accepts an answer only when it matches an unsolved
 * question and the tapped parts equal that question's own cuts in the same order. Once every
 * question is solved, finishGame records progress, and its dialog leads through an optional
 * interstitial ad back to GroupsActivity. The help icon masks part of an answer as a hint, up to
 * helpCount times.
 */
package com.teltenix.trakeeb.krakeeb.puzzle;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.teltenix.trakeeb.krakeeb.R;
import com.teltenix.trakeeb.krakeeb.classes.DBController;
import com.teltenix.trakeeb.krakeeb.classes.Model.Category;
import com.teltenix.trakeeb.krakeeb.classes.Model.Question;
import com.teltenix.trakeeb.krakeeb.classes.PausedWordPart;
import com.teltenix.trakeeb.krakeeb.util.Constants;
import com.teltenix.trakeeb.krakeeb.util.Utils;
import com.teltenix.trakeeb.krakeeb.util.WSDatabase;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class PlayGameActivity extends AppCompatActivity  {

    ArrayList<PausedWordPart> shuffledResumeWordParts;
    InterstitialAd mInterstitialAd;
    Category category;
    ArrayList<Question> questions;
    GridLayout glVals;
    LinearLayout layoutQuestions, layoutGameOver;
    /**
     * Grid child indexes of the parts tapped in the current attempt, in tap order; emptied by
     * Clear and at the end of every Verify.
     */
    ArrayList<Integer> indexes = new ArrayList<>();
    /**
     * Grid indexes of parts used in accepted answers; savePauseStatus saves these parts with
     * status 0 and all other parts with status 1.
     */
    ArrayList<Integer> correctindexes = new ArrayList<>();
    TextView tvStage, tvAnswer;
    /**
     * noOfCorrectAnswers is the number of questions, which is the number of accepted answers
     * needed to end the round; group_id feeds only the stage label.
     */
    int group_id, noOfCorrectAnswers;
    private List<String> wordCut;
    /**
     * One list of parts per question, in the same order as questions, so answersCuts.get(i) is
     * what checkForCut compares against for question i.
     */
    private List<List<String>> answersCuts;
    /**
     * Buttons hidden in the current attempt, in tap order; checkForCut compares their texts
     * position by position with a question's cuts.
     */
    private List<Button> pressedBtns;
    private MediaPlayer mMediaPlayer;
    Button btnClear, btnVerify;
    ArrayList<String> shuffledWordParts = new ArrayList<>();
    ArrayList<Integer> correctAnswers;
    /**
     * Incremented once per accepted answer; the round ends when it equals noOfCorrectAnswers.
     */
    int noOfStillCorrectedAnswers = 0;
    boolean gameOver = false;
    boolean isPaused = false;
    /**
     * Indexes of solved questions appended as decimal text with no separator, so solving question
     * 3 and then question 10 gives "310"; only savePauseStatus reads it.
     */
    String correctedQuestions = "";
    int maxSquareNo = 1;
    ImageView helpImg;
    /**
     * Hints left; each successful hint decrements it, and at zero the help icon shows the Warning
     * dialog instead.
     */
    int helpCount = 4;
    /**
     * True between onStart and onStop; showFullAd shows the interstitial only while it is true.
     */
    boolean active;


    /**
     * Builds the question list, the grid and every listener; after this, game state changes only
     * through the click handlers wired here and the methods they call.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_game);

        AdView adView = findViewById(R.id.adView_play);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // The interstitial loads in the background, so mInterstitialAd stays null until onAdLoaded
        // runs and is set back to null on failure; showFullAd then navigates straight to
        // GroupsActivity.
        InterstitialAd.load(this, getResources().getString(R.string.interestitial_id), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                mInterstitialAd = interstitialAd;
                Log.i("TAG", "onAdLoaded");
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.i("TAG", loadAdError.getMessage());
                mInterstitialAd = null;
            }
        });


        pressedBtns = new ArrayList<>();
        answersCuts = new ArrayList<>();
        wordCut = new ArrayList<>();

        Utils.initSharedPref(this);

        mMediaPlayer = new MediaPlayer();

        tvAnswer = findViewById(R.id.tvAnswer);
        tvStage = findViewById(R.id.tvStage);
        btnClear = findViewById(R.id.btnClear);
        btnVerify = findViewById(R.id.btnVerify);
        helpImg = findViewById(R.id.help_img);

        category = getIntent().getExtras().getParcelable("category_INFO");
        group_id = getIntent().getExtras().getInt("group_id");
        // A level game from SelectGameActivity carries LEVEL and GAME instead of a category.
        if (category == null) {
            questions = DBController.getQuestionsFromDB(getIntent().getIntExtra("LEVEL", 1), getIntent().getIntExtra("GAME", 1), this);
            tvStage.setText(getIntent().getIntExtra("GAME", 1) + " Level - " + getIntent().getIntExtra("LEVEL", 1) + " Groups");
        } else {
            WSDatabase DB = new WSDatabase(this);
            DB.open();
            questions = DB.getQuestions(category.getGroup_id(), category.getId());
            DB.close();
            tvStage.setText(category.getId() + " Level - " + group_id + " Groups");
        }
        // The question count also fixes the row count, so child i of layoutQuestions always
        // belongs to questions.get(i).
        noOfCorrectAnswers = questions.size();

        /* Show Questions */
        for (int i = 0; i < noOfCorrectAnswers; i++) {
            // Verify and the help icon both reach a question's row through getChildAt with the
            // question's index, so rows must be added in question order and nothing else may be
            // added to layoutQuestions.
            layoutQuestions = findViewById(R.id.layoutQuestions);
            View row = getLayoutInflater().inflate(R.layout.row_question, null);
            TextView tvQuestion = row.findViewById(R.id.tvQuestion);
            TextView tvAnswer = row.findViewById(R.id.tvAnswer);
            TextView question_no = row.findViewById(R.id.question_num);
            question_no.setText("" + (i + 1));
            tvQuestion.setText(questions.get(i).getQuestion());
            // The answer column starts as the answer's length followed by a fixed suffix; the help
            // icon treats any row that still holds that suffix as neither solved nor hinted.
            tvAnswer.setText(questions.get(i).getAnswer().length() + " حروف");
            layoutQuestions.addView(row);
        }
        /*Show Resumed Questions*/
       if (isPaused) {
           for (int k = 0; k < correctAnswers.size(); k++) {
               ((TextView) layoutQuestions.getChildAt(correctAnswers.get(k)).findViewById(R.id.tvQuestion)).setTypeface(Typeface.DEFAULT_BOLD);
               ((TextView) layoutQuestions.getChildAt(correctAnswers.get(k)).findViewById(R.id.tvAnswer)).setTypeface(Typeface.DEFAULT_BOLD);
               ((TextView) layoutQuestions.getChildAt(correctAnswers.get(k)).findViewById(R.id.tvAnswer)).setText(questions.get(correctAnswers.get(k)).getAnswer());
           }
       }
        /* Check if paused to show it's words parts */
        if (isPaused) {
            shuffledResumeWordParts = DBController.getResumeWordPartsFromDB(this);
            for (int j = 0; j < 20; j++) {
                glVals = findViewById(R.id.glVals);
                final View b = getLayoutInflater().inflate(R.layout.grid_button, null);
                final Button btnVal = b.findViewById(R.id.btnVal);
                btnVal.setText(shuffledResumeWordParts.get(j).getWordPart());
                btnVal.setEnabled(shuffledResumeWordParts.get(j).getActiveStatus());
                if (shuffledResumeWordParts.get(j).getActiveStatus() == false)
                    correctindexes.add(j);
                final int index = j;
                btnVal.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pressSound();
                        String str = tvAnswer.getText().toString().trim() + btnVal.getText().toString().trim();
                        tvAnswer.setText(str);


                        indexes.add(index);

                        btnVal.setEnabled(false);
                    }
                });
                glVals.addView(b);
            }
        } else {
            ArrayList<String> wordParts = new ArrayList<String>();
            /* Manipulate Word Parts */
            for (int i = 0; i < questions.size(); i++) {
                String answer = questions.get(i).getAnswer();
                // A fresh list for each answer keeps every answersCuts entry separate.
                wordCut = new ArrayList<>();
                char[] char_array = answer.toCharArray();
                // Cuts each answer into consecutive two-character parts from the start, with a
                // one-character last part when the length is odd; for example, "ABCDE" gives AB,
                // CD, E. wordCut keeps this order for checkForCut, while wordParts gathers the
                // parts of every answer.
                for (int s = 0; s < char_array.length; s += 2) {
                    // On an odd length the last index has no partner, so the break stops the loop
                    // before s + 1 would run past the array.
                    if (s == char_array.length - 1) {
                        String part = String.valueOf(char_array[s]);
                        wordParts.add(0, part);
                        wordCut.add(part);
                        break;
                    }
                    String part = String.valueOf(char_array[s]) + String.valueOf(char_array[s + 1]);
                    wordParts.add(0, part);
                    wordCut.add(part);
                }
                answersCuts.add(wordCut);
            }
            /* Shuffle Word Parts */
            for (int i = 0; i < wordParts.size(); i++) {
                String part = wordParts.get(i);
                shuffledWordParts.add(part);
                Collections.shuffle(shuffledWordParts);
            }

            /* Show Word Parts */
            for (int j = 0; j < shuffledWordParts.size(); j++) {
                glVals = findViewById(R.id.glVals);
                final View b = getLayoutInflater().inflate(R.layout.grid_button, null);
                final Button btnVal = b.findViewById(R.id.btnVal);
                btnVal.setText(shuffledWordParts.get(j));
                // j is both the position in shuffledWordParts and the button's child index in
                // glVals. indexes stores these child indexes.
                final int index = j;
                btnVal.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pressSound();
                        String str = tvAnswer.getText().toString().trim() + btnVal.getText().toString().trim();
                        tvAnswer.setText(str);
                        indexes.add(index);

                        // Hiding the button stops a second tap on it; Clear and a failed Verify
                        // make it visible again through pressedBtns.
                        btnVal.setVisibility(View.INVISIBLE);
                        pressedBtns.add(btnVal);
                    }
                });
                glVals.addView(b);
            }
        }

        /* Clear */
        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundClear();
                tvAnswer.setText("");
                // Re-enabling covers buttons that were disabled; buttons that were only hidden
                // come back through pressedBtns below.
                for (int i = 0; i < indexes.size(); i++) {
                    View p = glVals.getChildAt(indexes.get(i));
                    p.findViewById(R.id.btnVal).setEnabled(true);
                }
                indexes.clear();

                for (int i = 0; i < pressedBtns.size(); i++) {
                    pressedBtns.get(i).setVisibility(View.VISIBLE);
                }
                pressedBtns.clear();
            }
        });

        /* Verify */
        btnVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String answer = tvAnswer.getText().toString().trim();
                boolean found = false;
                for (int i = 0; i < questions.size(); i++) {

                    // A row already marked solved does not take the same answer again.
                    if (questions.get(i).getAnswer().equalsIgnoreCase(answer) && !"✔".equals(((TextView) layoutQuestions.getChildAt(i).findViewById(R.id.question_num)).getText().toString())) {
                        // Text alone is not enough: the parts must be that answer's own cuts. For
                        // example, if the cuts of ABCD are AB and CD, then typing ABCD from AB, C
                        // and D gives three parts against two, and the answer is refused.
                        if ( checkForCut(i)) {
                            SoundCorrect();
                            found = true;
                            tvAnswer.setText("");
                            ((TextView) layoutQuestions.getChildAt(i).findViewById(R.id.tvAnswer)).setText(answer);
                            ((TextView) layoutQuestions.getChildAt(i).findViewById(R.id.question_num)).setText("✔");
                            ((TextView) layoutQuestions.getChildAt(i).findViewById(R.id.tvAnswer)).setTextColor(getResources().getColor(R.color.background));
                            // On acceptance the tapped buttons stay hidden, and their indexes move
                            // into correctindexes so they count as used.
                            noOfStillCorrectedAnswers++;
                            correctedQuestions = correctedQuestions + i;
                            for (int r =0 ; r < indexes.size() ; r++){
                                correctindexes.add(indexes.get(r));
                            }
                            break;
                        }
                        // Right answer built from the wrong parts
                        Toast.makeText(PlayGameActivity.this, "الاجابه صحيحه لكن حاول مجددا بمربعات اخرى.", Toast.LENGTH_LONG).show();
                        break;
                    }
                }
                // found also stays false when the right text came from the wrong parts, so that
                // case returns the parts to the grid as well.
                if (found == false) {
                    SoundError();
                    for (int i = 0; i < pressedBtns.size(); i++) {
                        pressedBtns.get(i).setVisibility(View.VISIBLE);
                    }
                    tvAnswer.setText("");
                    for (int i = 0; i < indexes.size(); i++) {
                        View p = glVals.getChildAt(indexes.get(i));
                        p.findViewById(R.id.btnVal).setEnabled(true);
                    }
                    indexes.clear();
                }
                // Always emptied, so after an accepted answer its parts stay hidden but are no
                // longer tracked for Clear.
                indexes.clear();
                pressedBtns.clear();

                // The tick check stops a row from being accepted twice, so the counter reaches the
                // question total exactly once.
                if (noOfCorrectAnswers == noOfStillCorrectedAnswers) {
                    glVals.setVisibility(View.INVISIBLE);
                    layoutQuestions.setVisibility(View.INVISIBLE);
                    gameOver = true;
                    finishGame();
                }
            }
        });

        /* Help Button */
        helpImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pressSound();
                // A hint goes only to the first row still showing the length suffix; if no row
                // qualifies, nothing changes and helpCount is not spent.
                if (helpCount != 0) {
                    for (int i = 0; i < questions.size(); i++) {
                        String str = ((TextView) layoutQuestions.getChildAt(i).findViewById(R.id.tvAnswer)).getText().toString();
                        String answer = questions.get(i).getAnswer();
                        if (str.contains("حروف")) {
                            for(int j =0; j<2;j++) {
                                // replace swaps every occurrence of the chosen character. If a
                                // character repeats, more than two positions may become '-', but
                                // the hint always keeps at least one character shown.
                                String hint = answer.replace(answer.charAt(selectAChar(answer)), '-');
                                // Stopping here also keeps selectAChar's precondition for the next
                                // round, since the answer it receives always has a character left
                                // to pick.
                                if (hint.replace("-", "").isEmpty()) break;
                                answer = hint;
                            }
                            ((TextView) layoutQuestions.getChildAt(i).findViewById(R.id.tvAnswer)).setText(answer);
                            ((TextView) layoutQuestions.getChildAt(i).findViewById(R.id.tvAnswer)).setTextColor(getResources().getColor(R.color.background));
                            helpCount--;
                            break;
                        }
                    }
                } else {
                    Warning();
                }
            }
        });
    }

    /**
     * Returns true only when the current attempt's buttons, in tap order, carry exactly question
     * i's cuts; a count mismatch fails at once without comparing texts.
     */
    private boolean checkForCut(int i) {
        List<String> cuts =  answersCuts.get(i);
        if(cuts.size() != pressedBtns.size()){
            return false;
        }else{
            for(int j = 0 ; j<cuts.size() ; j++){
                String cut = cuts.get(j);
                String pressed = pressedBtns.get(j).getText().toString();
                if(!cut.equals(pressed)){
                    return false;
                }
            }
        }
        return true;
    }


    /**
     * Picks a random index whose character is not '-', redrawing until it finds one; the caller
     * must pass a non-empty string with at least one such character.
     */
    private int selectAChar(String answer) {
        Random r = new Random();
        int index = r.nextInt(answer.length());
        while (answer.charAt(index) == '-'){index = r.nextInt(answer.length());}
        return index;
    }

    /**
     * Tells the player that no hints are left; the OK button only closes the dialog.
     */
    public void Warning() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        alertDialogBuilder.setMessage(getResources().getString(R.string.no_help));
        alertDialogBuilder.setPositiveButton(getResources().getString(R.string.ok),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Progress is saved before the dialog appears. The dialog cannot be cancelled by back or by a
     * touch outside it, so next_btn is the way out of a finished round.
     */
    private void finishGame() {
        SoundWin();
        updateCategoryInfo();

        final Dialog dialog = new Dialog(PlayGameActivity.this, R.style.CustomDialogTheme);
        dialog.setContentView(R.layout.custom_dialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        final Button next_btn = dialog.findViewById(R.id.next_btn);
        next_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFullAd();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * With an ad loaded, leaving waits for the ad's dismiss callback; with no ad, it goes to
     * GroupsActivity at once.
     */
    private void showFullAd() {
        if(active && mInterstitialAd != null)
            mInterstitialAd.show(PlayGameActivity.this);
        if (mInterstitialAd == null) {
            goToCategories();
            return;
        }

        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {

            @Override
            public void onAdDismissedFullScreenContent() {
                // Called when fullscreen content is dismissed.
                goToCategories();
                Log.d("TAG", "The ad was dismissed.");
            }
        });

    }

    /**
     * finish removes this screen, so back from GroupsActivity does not return to the finished
     * puzzle.
     */
    private void goToCategories() {
        Intent intentCategories = new Intent(this, GroupsActivity.class);
// Clear the activities above GroupsActivity from the stack
        intentCategories.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intentCategories);
        finish();
    }

    private void updateCategoryInfo(){
        // A level game opens the level's next square instead, when that is higher than the
        // squares already open.
        if (category == null) {
            int level = getIntent().getIntExtra("LEVEL", 1), game = getIntent().getIntExtra("GAME", 1);
            // For example, finishing game 3 of level 2 while three squares are active gives 4 > 3,
            // so square 4 is opened; replaying game 1 changes nothing.
            if (game + 1 > DBController.getActiveSquaresOfLevel(level, this))
                DBController.updateSquare(level, game + 1, this);
            return;
        }

        // The database write runs off the UI thread. It also increments finished_count on the same
        // category object this screen holds, unless the category was already counted as finished.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                WSDatabase database = new WSDatabase(PlayGameActivity.this);
                database.open();
                if (category.getIs_finished() != 1)
                    category.setFinished_count(category.getFinished_count() + 1);
                database.updateCategoryInfo(category);
                database.close();
            }
        };
        new Thread(runnable).start();

    }


    public void randomMethod() {
        Random rand = new Random();
        final String letters = "ABCDEFGHIJKLMNOPRSTUVWY";
        final String lettersAfter = "ACEHIKLMNOPRSTUY";
        ArrayList<String> values = new ArrayList<>();
        for (int i = 0; i < 25; i++) {
            char letter1 = letters.charAt(rand.nextInt(23));
            char letter2 = lettersAfter.charAt(rand.nextInt(16));
            if (letter1 != letter2) {
                String newT = String.valueOf(letter1) + String.valueOf(letter2);
                if (!values.contains(newT)) values.add(newT);
            }
        }

    }

    public void onClick(View v) {
        v.getContentDescription();
    }

    /**
     * Saves the first 20 grid parts with positions 1 to 20, status 0 for parts used in accepted
     * answers and 1 for the rest, then saves the level, the game and the solved-question string;
     * the part list in use must hold at least 20 entries.
     */
    public void savePauseStatus() {
        for (int i = 0; i < 20; i++) {
            if (isPaused) {
                if(correctindexes.contains(i))
                    DBController.savePausedWordParts(shuffledResumeWordParts.get(i).getWordPart(), 0, i + 1, this);
                else  DBController.savePausedWordParts(shuffledResumeWordParts.get(i).getWordPart(), 1, i + 1, this);

             } else {
                if(correctindexes.contains(i))
                    DBController.savePausedWordParts(shuffledWordParts.get(i), 0, i + 1, this);
                else  DBController.savePausedWordParts(shuffledWordParts.get(i), 1, i + 1, this);

            }
        }
        DBController.savePauseStatus(getIntent().getIntExtra("LEVEL", 1), getIntent().getIntExtra("GAME", 1), 1, correctedQuestions, this);
    }

    private void pressSound() {
        // Each sound creates a new player, which is released when playback completes, or at once
        // when the sound is off.
        mMediaPlayer = MediaPlayer.create(this, R.raw.click_button);
        // The sound setting counts as on when it has never been saved.
        if (Utils.getBoolean(Constants.SOUND, true)) {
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

    /**
     * Same create, play and release pattern as pressSound, using the clear sound; it runs on each
     * Clear tap.
     */
    private void SoundClear() {
        mMediaPlayer = MediaPlayer.create(this, R.raw.clear);
        if (Utils.getBoolean(Constants.SOUND, true)) {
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

    /**
     * Same pattern as pressSound, using the error sound; it runs when Verify accepts nothing.
     */
    private void SoundError() {
        mMediaPlayer = MediaPlayer.create(this, R.raw.error);
        if (Utils.getBoolean(Constants.SOUND, true)) {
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

    /**
     * Same pattern as pressSound, using the correct sound; it runs once per accepted answer.
     */
    private void SoundCorrect() {
        mMediaPlayer = MediaPlayer.create(this, R.raw.correct);
        if (Utils.getBoolean(Constants.SOUND, true)) {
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

    /**
     * Same pattern as pressSound, using the win sound; finishGame plays it once when the round
     * ends.
     */
    private void SoundWin() {
        mMediaPlayer = MediaPlayer.create(this, R.raw.win);
        if (Utils.getBoolean(Constants.SOUND, true)) {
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





    /**
     * Marks the screen as visible, so an interstitial may be shown from the finish dialog.
     */
    @Override
    protected void onStart() {
        super.onStart();
        active = true;
    }

    /**
     * Clears the flag, so showFullAd does not show the interstitial while the screen is stopped.
     */
    @Override
    public void onStop() {
        super.onStop();
        active = false;
    }
}
