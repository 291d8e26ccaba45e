/*
 * Converts a time given in minutes since midnight into a Calendar set to today at that hour and
 * minute, with seconds zeroed.
 */
package com.cytario.surah.mulk.quran.with.urdu.english.translation.audio.by.qari.sudais.mishary;

import android.preference.DialogPreference;

import java.util.Calendar;

public class TimePreference extends DialogPreference
{
	private static int getHour(int time) { return time / 60; }
	private static int getMinute(int time) { return time % 60; }
	
	/**
	 * For example, 450 gives 7:30, since 450 / 60 = 7 and 450 % 60 = 30.
	 */
	public static Calendar toCalendar(int time) 
	{		
		Calendar result = Calendar.getInstance();
		result.set(Calendar.HOUR_OF_DAY, getHour(time));
		result.set(Calendar.MINUTE, getMinute(time));
		result.set(Calendar.SECOND, 0);
		return result;
	}

	protected TimePreference()
	{
		super(null);
	}
}
