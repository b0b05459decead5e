/*
 * Plays a network audio stream through one static MediaPlayer that all instances of this screen
 * share. play creates the player and prepares it asynchronously. Its listeners start playback once
 * prepared, or release the player on error or completion, and each first checks that the player is
 * still the current one, so events from a stopped player are ignored. release clears the player
 * and the shared playing flag. showState derives the status text from that flag and from whether a
 * player exists. The static shown field lets the listeners refresh whichever radio screen is in
 * front.
 */
package com.MW;

import android.app.Activity;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.MW.app.MainTabBarActivity;

/**
 * Plays the app's radio stream. The player is static so that the stream keeps playing when the
 * screen is left and a later instance can still stop it; Shared.isSongPlaying tells whether it
 * plays.
 */
public class RadioAC extends Activity {

	/**
	 * When openType is above 2, goBack passes openType to m_FoodDetailMessage instead of
	 * finishing.
	 */
	public static FoodAC.FoodDetailMessage m_FoodDetailMessage;
	public static int openType = 0;

	static final String STREAM_URL = "http://www.parkapp.example/radio/stream.wav";

	/**
	 * Non-null from play until release; a non-null player while the shared flag is false means it
	 * is still connecting.
	 */
	private static MediaPlayer mediaPlayer;
	/** The radio screen now in front, which the player's listeners update; null when none is. */
	private static RadioAC shown;

	Button btnPlay, btnStop, btnBack;
	TextView txtStatus;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.radio_ac);

		btnPlay = (Button) findViewById(R.id.radioPlay);
		btnStop = (Button) findViewById(R.id.radioStop);
		btnBack = (Button) findViewById(R.id.radioBack);
		txtStatus = (TextView) findViewById(R.id.radioStatus);

		btnPlay.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				play();
			}
		});
		btnStop.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				stop();
			}
		});
		btnBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				goBack();
			}
		});
		showState();
	}

	private void play() {
		if (mediaPlayer != null) {
			// already playing or connecting
			showState();
			return;
		}
		final MediaPlayer player = new MediaPlayer();
		// Assigned before prepareAsync so the listeners can compare their player with it; a stop
		// while connecting nulls it, and the later callbacks then do nothing.
		mediaPlayer = player;
		try {
			player.setAudioStreamType(AudioManager.STREAM_MUSIC);
			player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				public void onPrepared(MediaPlayer mp) {
					if (mediaPlayer != mp) {
						return; // stopped while connecting
					}
					mp.start();
					Shared.instance().isSongPlaying = true;
					// Goes through shown rather than this, because the screen that started the
					// player may have been left before preparation finished.
					showShownState();
				}
			});
			player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
				public boolean onError(MediaPlayer mp, int what, int extra) {
					Log.w("RadioAC", "player error " + what + "/" + extra);
					if (mediaPlayer == mp) {
						release();
						Toast.makeText(RadioAC.this, "Unable to play the radio stream.", Toast.LENGTH_LONG).show();
						showShownState();
					}
					// Returning true marks the error as handled, so MediaPlayer does not also call
					// the completion listener.
					return true;
				}
			});
			player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				public void onCompletion(MediaPlayer mp) {
					if (mediaPlayer == mp) {
						release();
						showShownState();
					}
				}
			});
			player.setDataSource(STREAM_URL);
			player.prepareAsync();
			txtStatus.setText("Connecting...");
		} catch (Exception e) {
			Log.w("RadioAC", "cannot open " + STREAM_URL, e);
			// Without this the half-built player would stay in mediaPlayer and every later play
			// would return early.
			release();
			Toast.makeText(this, "Unable to play the radio stream.", Toast.LENGTH_LONG).show();
			showState();
		}
	}

	private void stop() {
		if (mediaPlayer != null) {
			try {
				// A player still connecting is not playing, so it is released without stop; states
				// where isPlaying or stop throws are caught and logged.
				if (mediaPlayer.isPlaying()) {
					mediaPlayer.stop();
				}
			} catch (IllegalStateException e) {
				Log.w("RadioAC", "stop", e);
			}
		}
		release();
		showState();
	}

	/**
	 * Clears the playing flag even when there is no player, so showState falls back to Stopped.
	 */
	private static void release() {
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		Shared.instance().isSongPlaying = false;
	}

	/**
	 * The flag wins first: flag true shows Playing, player present with flag false shows
	 * Connecting..., and neither shows Stopped.
	 */
	private void showState() {
		if (Shared.instance().isSongPlaying) {
			txtStatus.setText("Playing");
		} else if (mediaPlayer != null) {
			txtStatus.setText("Connecting...");
		} else {
			txtStatus.setText("Stopped");
		}
	}

	private static void showShownState() {
		if (shown != null) {
			shown.showState();
		}
	}

	private void goBack() {
		if (openType > 2)
			m_FoodDetailMessage.OnClickbackButton(openType);
		else
			finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Set before showState so that listener callbacks from now on update this screen.
		shown = this;
		showState();
		// Makes the tab host's back key call this screen's goBack, replacing the previous screen's
		// handler.
		MainTabBarActivity.backActionInterface = new MainTabBarActivity.BackActionInterface() {
			public void onBackAction() {
				goBack();
			}
		};
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The check keeps a registration that another radio screen made after this one.
		if (shown == this) {
			shown = null;
		}
	}

	@Override
	public void onBackPressed() {
		goBack();
	}
}
