/*
 * Reads a QR code in one of two ways and returns on the first success. The camera path opens the
 * camera once the preview surface exists and asks for one frame at a time; each frame is decoded
 * on a new thread and, on failure, the next frame is requested from the main thread. The album
 * path resolves the picked image to a file path and decodes it on a ScanRunnable thread behind a
 * waiting dialog. Both paths end in handleDecode.
 */
package com.taltaro.gao.view.common;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.taltaro.gao.view.main.R;
import com.taltaro.gao.viewhelper.mywidget.WaitingDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.Hashtable;

/**
 * QR code scanner. The code is read from the camera preview, or from a picture picked from the
 * album, and handed back to the caller as the "result" extra with RESULT_OK.
 */
public class Common_QrCode_Scanner extends Activity implements SurfaceHolder.Callback,
		Camera.PreviewCallback, View.OnClickListener {

	private static final int PICK_PHOTO = 1;
	private static final float BEEP_VOLUME = 0.10f;

	// ScanRunnable posts 300 (text) or 303 (failure) here for the album path.
	Handler handler = new ScanResultHandler(this);
	String photoPath;
	Bitmap scanBitmap;
	WaitingDialog progressDialog;

	private Camera camera;
	private MediaPlayer mediaPlayer;
	/**
	 * Set by handleDecode; frame threads still running check it on the UI thread, so the result is
	 * delivered only once.
	 */
	private boolean decoded = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_qrcode_scanner);
		SurfaceView preview = (SurfaceView) findViewById(R.id.preview_view);
		preview.getHolder().addCallback(this);
		findViewById(R.id.btn_album).setOnClickListener(this);
		initBeep();
	}

	private void initBeep() {
		// The volume keys then change the music stream the beep plays on.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mediaPlayer.setOnCompletionListener(new BeepCompletionListener(this));
		try {
			AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
			try {
				mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
			} finally {
				file.close();
			}
			mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
			mediaPlayer.prepare();
		} catch (Exception e) {
			// Any setup failure leaves no player, and handleDecode then skips the beep.
			mediaPlayer = null;
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_album) {
			Intent intent = new Intent(Intent.ACTION_PICK);
			intent.setType("image/*");
			startActivityForResult(intent, PICK_PHOTO);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick, another request code or an intent without data leaves the screen as it
		// is.
		if (requestCode != PICK_PHOTO || resultCode != RESULT_OK || data == null || data.getData() == null) {
			return;
		}
		photoPath = pathOf(data.getData());
		progressDialog = new WaitingDialog(this, R.style.MyDialog, "正在扫描...");
		progressDialog.show();
		// Decoding runs off the main thread while the dialog shows.
		new Thread(new ScanRunnable(this)).start();
	}

	// A gallery uri is looked up in MediaStore; a file uri is its own path.
	private String pathOf(Uri uri) {
		String path = null;
		try {
			Cursor cursor = getContentResolver().query(uri,
					new String[] { MediaStore.Images.Media.DATA }, null, null, null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
				}
				cursor.close();
			}
		} catch (Exception e) {
			path = null;
		}
		// No row, no DATA column or a query error falls back to the uri's path.
		return path != null ? path : uri.getPath();
	}

	/**
	 * Decodes a QR code from a picture file; null when the file holds none that can be read.
	 */
	Result decodeQrCodeFromFile(String path) {
		if (path == null) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// Bounds-only pass: fills outWidth and outHeight without allocating pixels.
		BitmapFactory.decodeFile(path, options);
		// Large photos are sampled down to about 800 pixels on the long side.
		int sampleSize = Math.max(options.outWidth, options.outHeight) / 800;
		// For example, 3264x2448 gives 4, about 816x612, and anything under 1600 decodes at 1. If
		// the bounds pass failed, the dimensions are -1, the sample becomes 1 and the second
		// decode returns null.
		options.inSampleSize = sampleSize <= 0 ? 1 : sampleSize;
		options.inJustDecodeBounds = false;
		scanBitmap = BitmapFactory.decodeFile(path, options);
		if (scanBitmap == null) {
			return null;
		}
		int width = scanBitmap.getWidth();
		int height = scanBitmap.getHeight();
		// RGBLuminanceSource takes packed ARGB ints, one per pixel, row by row.
		int[] pixels = new int[width * height];
		scanBitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		return decode(new RGBLuminanceSource(width, height, pixels));
	}

	private Result decode(com.google.zxing.LuminanceSource source) {
		Hashtable<DecodeHintType, Object> hints = new Hashtable<DecodeHintType, Object>();
		hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
		try {
			return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)), hints);
		} catch (ReaderException e) {
			return null;
		}
	}

	/**
	 * A code was read: beep, vibrate and hand the text back to the caller.
	 */
	void handleDecode(String text, Bitmap barcode) {
		// Set first, so results from frames still in flight are ignored.
		decoded = true;
		if (mediaPlayer != null) {
			mediaPlayer.start();
		}
		Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		if (vibrator != null) {
			vibrator.vibrate(200L);
		}
		Intent resultIntent = new Intent();
		resultIntent.putExtra("result", text);
		setResult(RESULT_OK, resultIntent);
		finish();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			// Camera.open returns null when there is no back-facing camera, which fails the next
			// call and lands in the catch.
			camera = Camera.open();
			camera.setPreviewDisplay(holder);
			camera.startPreview();
			// One-shot: only the next frame is delivered, and onPreviewFrame asks for each one
			// after it.
			camera.setOneShotPreviewCallback(this);
		} catch (Exception e) {
			// No camera: the album path still works.
			closeCamera();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		closeCamera();
	}

	// Each preview frame is decoded off the main thread over the centre square the frame
	// marks; a frame without a code asks for the next one.
	@Override
	public void onPreviewFrame(final byte[] data, Camera cam) {
		final Camera.Size size = cam.getParameters().getPreviewSize();
		new Thread(new Runnable() {
			@Override
			public void run() {
				// A 640x480 preview gives side 300, so the square starts at left 170, top 90.
				int side = Math.min(size.width, size.height) * 5 / 8;
				final Result result = decode(new PlanarYUVLuminanceSource(data, size.width, size.height,
						(size.width - side) / 2, (size.height - side) / 2, side, side, false));
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (result != null && !decoded) {
							handleDecode(result.getText(), null);
						} else if (camera != null && !decoded) {
							// A null camera means it was closed in the meantime, so no further
							// frame is asked for.
							camera.setOneShotPreviewCallback(Common_QrCode_Scanner.this);
						}
					}
				});
			}
		}).start();
	}

	private void closeCamera() {
		if (camera != null) {
			// Callbacks are cleared before release, and camera is set to null so a second call,
			// from surfaceDestroyed and then onDestroy, does nothing.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		closeCamera();
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		super.onDestroy();
	}
}
