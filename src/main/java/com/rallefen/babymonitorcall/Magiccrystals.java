/*
 * Monitors the microphone and, once the peak sample level passes the threshold stored in shared
 * preferences, dials the stored alert number. The Start button toggles between startListening and
 * stopListening, and a non-null recorder is what marks the listening state. While listening, the
 * listen runnable reposts itself on the handler every 500 ms and shows each peak in the volume
 * view. It stops reposting either when a call is placed or when stopListening removes it.
 */
package com.rallefen.babymonitorcall;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * Listens to the room and calls the alert number when the sound passes the threshold.
 */
public class Magiccrystals extends Activity {

	/**
	 * Non-null only between startListening and stopListening; the click handler and onDestroy test
	 * it to choose stop or start.
	 */
	AudioRecord recorder;
	short[] buffer;
	Handler handler = new Handler();
	SharedPreferences prefs;
	Button bt_start;
	TextView volume;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		PreferenceManager.setDefaultValues(this, R.xml.preferences, false);
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		volume = findViewById(R.id.volume);
		bt_start = findViewById(R.id.btn_start);
		bt_start.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (recorder != null)
					stopListening();
				else
					startListening();
			}
		});
		requestPermissions(new String[] { Manifest.permission.RECORD_AUDIO,
				Manifest.permission.CALL_PHONE }, 0);
	}

	void startListening() {
		// With no number saved, the method returns before a recorder exists, so recorder stays
		// null and the next click tries again.
		if (prefs.getString("alert_phone", "").length() == 0) {
			new AlertDialog.Builder(this).setTitle(R.string.no_num_title)
					.setMessage(R.string.no_num_msg).setPositiveButton(R.string.ok, null).show();
			return;
		}
		int size = AudioRecord.getMinBufferSize(8000, AudioFormat.CHANNEL_IN_MONO,
				AudioFormat.ENCODING_PCM_16BIT);
		recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, 8000,
				AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size);
		// Halved because each 16-bit PCM sample fills two bytes, e.g. a 640-byte minimum gives 320
		// shorts.
		buffer = new short[size / 2];
		recorder.startRecording();
		bt_start.setText(R.string.stop);
		handler.postDelayed(listen, 500);
	}

	/** Twice a second: shows the peak level, and calls when it passes the threshold. */
	Runnable listen = new Runnable() {
		public void run() {
			// The loop below covers only the samples actually read; a negative error code leaves
			// level at 0.
			int read = recorder.read(buffer, 0, buffer.length);
			int level = 0;
			for (int i = 0; i < read; i++)
				level = Math.max(level, Math.abs(buffer[i]));
			volume.setText(String.valueOf(level));
			// Strictly greater: a level equal to the threshold keeps listening.
			if (level > Integer.parseInt(prefs.getString("sound_threshold", null))) {
				// Stopping first releases the microphone and cancels any pending listen before the
				// call screen starts.
				stopListening();
				startActivity(new Intent(Intent.ACTION_CALL,
						Uri.parse("tel:" + prefs.getString("alert_phone", ""))));
			} else
				handler.postDelayed(this, 500);
		}
	};

	void stopListening() {
		// Cancelling first keeps a queued listen from reading the recorder after it is released.
		handler.removeCallbacks(listen);
		recorder.stop();
		recorder.release();
		recorder = null;
		bt_start.setText(R.string.start);
	}

	@Override
	protected void onDestroy() {
		// Guarded because stopListening dereferences recorder.
		if (recorder != null)
			stopListening();
		super.onDestroy();
	}
}
