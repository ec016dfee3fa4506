/*
 * Stores the sound and vibration switches and a score for each game type in one private
 * SharedPreferences file, reached through a single shared instance. loadPreferences must run
 * before any getter or setter, because they all use mSettings, which is null until then. Each
 * setter commits its change synchronously.
 */
package com.talravo.smartboxgravity.manager;

import android.content.Context;
import android.content.SharedPreferences;

/*
 * Clase para para guardar preferencias con una unica instancia
 */
public class PreferencesManager {
	
	public static final String APP_PREFERENCES = "appPreferences";
	public static final String APP_PREFERENCES_SOUND = "sound";
	public static final String APP_PREFERENCES_VIBRA = "vibra";
	
	private static final PreferencesManager INSTANCE = new PreferencesManager();
	
	SharedPreferences mSettings;

	//Patron Singleton
	//Le daremos el acceso al manager
	public static PreferencesManager getInstance() {
		return INSTANCE;
	}

	public PreferencesManager(){

	}
	

	/**
	 * Opens the file named by APP_PREFERENCES through the application context, and keeps the
	 * handle for every later read and write.
	 */
	public void loadPreferences (final Context pContext) {
		mSettings = pContext.getApplicationContext()
				.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
	}

	///////////////////// PREFERENCIAS ///////////////////////

	public boolean getVibra() {
		// A missing key yields true, so vibration counts as on until it is first saved. getSound
		// works the same way for sound.
		return mSettings.contains(APP_PREFERENCES_VIBRA) ? mSettings
				.getBoolean(APP_PREFERENCES_VIBRA, true) : true;
	}

	public void setVibra(boolean vibra) {
		SharedPreferences.Editor editor = mSettings.edit();
		editor.putBoolean(APP_PREFERENCES_VIBRA, vibra);
		editor.commit();
	}

	public boolean getSound() {
		return mSettings.contains(APP_PREFERENCES_SOUND) ? mSettings
				.getBoolean(APP_PREFERENCES_SOUND, true) : true;
	}

	public void setSound(boolean sound) {
		SharedPreferences.Editor editor = mSettings.edit();
		editor.putBoolean(APP_PREFERENCES_SOUND, sound);
		editor.commit();
	}
	
	/**
	 * The key is "gameType" followed by the number, so type 2 is stored under "gameType2".
	 * getScore returns 0 for a type that was never saved.
	 */
	public void setScore (int gameType, int score) {
		SharedPreferences.Editor editor = mSettings.edit();
		editor.putInt("gameType"+Integer.toString(gameType), score);
		editor.commit();
	}

	public int getScore (int gameType) {
		return mSettings.getInt("gameType"+Integer.toString(gameType), 0);
	}

}
