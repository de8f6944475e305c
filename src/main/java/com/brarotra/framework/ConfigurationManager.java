/*
 * One eagerly created instance reads and writes ints and booleans in a private preferences file
 * named "Configuration". The file is fetched again from the main activity on each call, so
 * UIUtility must hold the activity before the first use.
 */
package com.brarotra.framework;

import android.content.Context;
import android.content.SharedPreferences;

import com.brarotra.framework.ui.UIUtility;

/**
 * Settings that survive a restart, kept in the game's SharedPreferences; getters return the
 * given default when the key was never stored.
 */
public class ConfigurationManager
{
	private static final String PREFERENCES_NAME = "Configuration";
	private static ConfigurationManager instance = new ConfigurationManager();

	public static ConfigurationManager getInstance()
	{
		return instance;
	}

	private ConfigurationManager()
	{
	}

	private SharedPreferences getPreferences()
	{
		// MODE_PRIVATE keeps the file readable by this app only.
		return UIUtility.getMainAcitvity().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
	}

	public int getInt(String key, int defaultValue)
	{
		return getPreferences().getInt(key, defaultValue);
	}

	public void putInt(String key, int value)
	{
		// commit writes to storage before it returns, on the calling thread.
		getPreferences().edit().putInt(key, value).commit();
	}

	public boolean getBoolean(String key, boolean defaultValue)
	{
		return getPreferences().getBoolean(key, defaultValue);
	}

	public void pubBoolean(String key, boolean value)
	{
		getPreferences().edit().putBoolean(key, value).commit();
	}
}
