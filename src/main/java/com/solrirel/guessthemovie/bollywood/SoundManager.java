package com.solrirel.guessthemovie.bollywood;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;

import java.util.HashMap;

/*
 * Sound Manager class to manage game sound fx
 */

public class SoundManager {
	private SoundPool mSoundPool;

	private AudioManager mAudioManager;

	private Context mContext;

	private static final String TAG = SoundManager.class.toString();

	private HashMap<Integer, Integer> mSoundPoolMap;

	private Runnable releaseRunnable = null;

	private Thread releaseThread;

	/**
	 * release() runs on this single Thread. A Thread can be started only once, so a second
	 * release() throws, and the catch below prints it.
	 */
	public SoundManager() {
		releaseRunnable = new Runnable() {
			@Override
			public void run() {
				// Both release and nulling happen under this lock. The play methods check for a
				// null pool and play under the same lock.
				synchronized (releaseRunnable) {
					mSoundPool.release();
					mSoundPool = null;
				}
			}
		};
		releaseThread = new Thread(releaseRunnable);
	}

	/**
	 * Initialising the mSoundPool
	 */
	public void initSounds(Context theContext) {
		mContext = theContext;
		// At most 4 sounds play at once, on the music stream.
		mSoundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		mSoundPoolMap = new HashMap<Integer, Integer>();
		mAudioManager = (AudioManager) mContext
				.getSystemService(Context.AUDIO_SERVICE);
	}

	public void release() {
		try {
			if (mSoundPool != null) {
				releaseThread.start();
			}
			Log.d(TAG, "SoundPool release");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * 
	 * @param Index
	 *            - The index of the resource
	 * @param SoundID
	 *            The Android ID of the raw resource
	 */
	public void addSound(int Index, int SoundID) {
		// Needs initSounds first. It maps the caller's index to the pool's sample id.
		mSoundPoolMap.put(Index, mSoundPool.load(mContext, SoundID, 1));
	}

	/**
	 * 
	 * @param index
	 * Plays Sound
	 */
	public void playSound(int index) {
		// Plays only when the sound effects flag is on and SOUND_SETTINGS is true, which defaults
		// to true.
		if (UserDetails.getInstance(mContext).isSoundFxOn()){
			SharedPreferences preferences = mContext.getSharedPreferences(
					"LOGOQUIZ_SETTINGS_PREFERENCE", android.content.Context.MODE_PRIVATE);

			if (preferences.getBoolean("SOUND_SETTINGS", true)) {
				int streamVolume = mAudioManager
						.getStreamVolume(AudioManager.STREAM_MUSIC);
				// Play sound if sound pool is available.
				synchronized (releaseRunnable) {
					if (mSoundPool != null)
						mSoundPool.play(mSoundPoolMap.get(index), streamVolume,
								streamVolume, 1, 0, 1f);
				}
			}
		}
	}

	/**
	 * A loop value of -1 repeats the sound until stopped. This method skips both settings checks
	 * that playSound applies.
	 */
	public void playLoopedSound(int index) {
		int streamVolume = mAudioManager
				.getStreamVolume(AudioManager.STREAM_MUSIC);
		// play sound if mSoundPool is available.
		synchronized (releaseRunnable) {
			if (mSoundPool != null)
				mSoundPool.play(mSoundPoolMap.get(index), streamVolume,
						streamVolume, 1, -1, 1f);
		}
	}
}
