/*
 * Holds shared game timing values and the preference keys for best score and sound.
 */
package com.teltenix.trakeeb.krakeeb.util;

public class Constants {

    public static int GAME_START_TIME = 80;
    public static int GAME_ADDED_TIME = 60;

    public static String BEST_SCORE = "best_score";
    public static String SOUND = "sound";
}
