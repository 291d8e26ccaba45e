package com.cytario.surah.mulk.quran.with.urdu.english.translation.audio.by.qari.sudais.mishary;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

public class AudioPlayer
{
	/**
	 * Shared by every caller, and each method below uses it, so playResource must run before any
	 * of them.
	 */
	public static MediaPlayer player;

	public static Integer getPosition()
	{
		return player.getCurrentPosition();
	}
	
	public static Integer getDuration()
	{
		return player.getDuration();
	}
		
	public static void pause()
	{
				player.pause();
	}

	/** Create a player for the given resource and start it */
	public static void playResource(Context context, int resourceID)
	{
		// Each call releases and replaces the shared player, so pause, resume and stop act only on
		// the newest one.
		if (player != null) {
			player.release();
		}
		player = MediaPlayer.create(context, resourceID);
		@SuppressWarnings("deprecation")
		SoundPool sounds = new SoundPool(4, AudioManager.	STREAM_MUSIC, 100);
		sounds.release();
				
			if (player.isPlaying()){
					}else{
						player.start();
					}
	}

	public static void resume()
	{
					player.start();
	}

	public static void stop()
	{
						player.stop();
	}


}
