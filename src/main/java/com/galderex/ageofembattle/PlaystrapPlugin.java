package com.galderex.ageofembattle;

/**
 * Keeps the player's uid that the game hands over after login; it is "" before.
 */
public class PlaystrapPlugin {
	private static String s_uid = "";

	public static void setUid(String uid) {
		s_uid = uid;
	}

	public static String getUid() {
		return s_uid;
	}
}
