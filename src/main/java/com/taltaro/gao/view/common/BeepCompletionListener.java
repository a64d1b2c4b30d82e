package com.taltaro.gao.view.common;

import android.media.MediaPlayer;

/**
 * Completion listener for the scanner's beep player.
 */
class BeepCompletionListener implements MediaPlayer.OnCompletionListener {
	 final Common_QrCode_Scanner scanner;

	 BeepCompletionListener(Common_QrCode_Scanner scanner) {
		this.scanner = scanner;
	}

	@Override
	public void onCompletion(MediaPlayer mediaPlayer) {
		// When the beep has finished playing, rewind to queue up another one.
		mediaPlayer.seekTo(0);
	}
}
