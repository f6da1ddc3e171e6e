/*
 * Full-screen camera screen that scans barcodes and acts on the result. launch stores the caller's
 * ResultHandler in a static field and then starts the activity. onCreate sizes a square camera
 * frame, onResume opens the camera once the preview surface exists and prepares a beep, and
 * onPause closes the camera. onScanResult beeps and vibrates, then handles QR text: "HsGame"
 * payloads are Base64-decoded and passed to the handler as a DataInputStream, http or https links
 * open through ACTION_VIEW, and other text is shown in a toast.
 */
package com.fennorix.zxing.scan;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.fennorix.core.game.ResultHandler;
import com.fennorix.zxing.scan.camera.CameraManager;
import com.fennorix.zxing.scan.decoding.CaptureHandler;
import com.fennorix.zxing.scan.decoding.InactivityTimer;
import com.fennorix.zxing.scan.view.ViewfinderView;
import com.game.R;
import com.google.zxing.Result;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

public class ScanActivity extends Activity implements SurfaceHolder.Callback,View.OnClickListener,View.OnTouchListener {

    /**
     * This field is static so that launch can reach the instance Android creates; a second launch
     * replaces it, and onDestroy clears it.
     */
    private static ResultHandler resultCallback;
	private CaptureHandler captureHandler;
	private ViewfinderView viewfinderView;
	/**
	 * True while the preview surface exists; it decides whether onResume opens the camera at once
	 * or waits for surfaceCreated.
	 */
	private boolean surfaceReady;
	private Vector pendingResults;
	private InactivityTimer inactivityTimer;
	private MediaPlayer beepPlayer;
	private boolean playBeep;
	private boolean vibrate;
	private String characterSet;
	

	private Button  backButton;

	public static void launch(Activity activity, ResultHandler readResult) {
        resultCallback = readResult;
        Intent i = new Intent();
        i.setClass(activity, ScanActivity.class);
        activity.startActivity(i);
    }

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// requestWindowFeature has to come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.scan);

		surfaceReady = false;

		//手机横竖Dpi的宽度自适应
		DisplayMetrics mDisplayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
		int scanWidth=mDisplayMetrics.widthPixels;
		int scanHeight=mDisplayMetrics.heightPixels;
		// The frame side is 3/5 of the shorter screen edge, with 320 used when the metrics report
		// nothing; a 1080x1920 screen gives 648, and the fallback gives 192.
		int minWH=scanWidth<scanHeight?scanWidth:scanHeight;
		if(minWH<=0)minWH=320;
		minWH=minWH*3 / 5;
		// All four limits receive the same value, so the minimum and maximum agree on one square
		// size.
		CameraManager.minFrameWidth = minWH;
		CameraManager.minFrameHeight = minWH;
		CameraManager.maxFrameWidth = minWH;
		CameraManager.maxFrameHeight = minWH;

		CameraManager.init(this);
		inactivityTimer = new InactivityTimer(this);

		viewfinderView = (ViewfinderView)findViewById(R.id.scan_viewfinder);

		backButton = (Button)findViewById(R.id.scan_back);

		// Both listeners are attached; onTouch only swaps the background and returns false, so the
		// tap still reaches onClick.
		backButton.setOnClickListener(this);
		backButton.setOnTouchListener(this);

	}
	


	
	protected void onResume() {
		super.onResume();

		SurfaceHolder surfaceHolder = ((SurfaceView)findViewById(R.id.scan_preview)).getHolder();
		// If the surface survived a pause, the camera opens now; otherwise the activity registers
		// for surfaceCreated, which opens it.
		if (surfaceReady) {
			initCamera(surfaceHolder);
		} else {
			surfaceHolder.addCallback(this);
			// Older camera previews required push buffers; newer Android versions ignore this
			// setting.
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		pendingResults = null;
		characterSet = null;
		
		// The beep plays only in normal ringer mode; silent or vibrate mode turns it off for this
		// resume.
		playBeep = true;
		AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
		if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			playBeep = false;
		}
		// The player is built once and kept across pauses; if loading fails it stays null, so
		// onScanResult skips the beep.
		if (playBeep && beepPlayer == null) {
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			beepPlayer = new MediaPlayer();
			beepPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			beepPlayer.setOnCompletionListener(beepCompletionListener);
			AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.scan_beep);
	        
	        try {
	        	// Raw resources are stored inside the APK, so the sound is located by the
	        	// descriptor plus its offset and length.
	        	beepPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
			    file.close();
			    beepPlayer.setVolume(0.1f,0.1f);
			    beepPlayer.prepare(); 
	        }
	        catch (IOException e) {
	            beepPlayer = null;
	        }
		}
		vibrate = true;
	}
	
	protected void onPause() {
		super.onPause();
		// The handler is shut down before the camera closes and then set to null, so the next
		// initCamera builds a new one.
		if (captureHandler != null) {
			captureHandler.quitSynchronously();
			captureHandler = null;
		}

		CameraManager.get().closeDriver();
	}
	
	protected void onDestroy() {
		super.onDestroy();

		captureHandler = null;
		viewfinderView = null;

		
		backButton = null;
		inactivityTimer.shutdown();
		if (beepPlayer != null) {
			beepPlayer =null;
		}
		if (pendingResults != null) {
			pendingResults.clear();
			pendingResults = null;
		}
		
		characterSet = null;

		// Clearing the static handler stops it from outliving the screen; a later launch must
		// supply a new one.
		resultCallback = null;
	}
	
	public void onScanResult(Result result ) {
		inactivityTimer.onActivity();
		if (playBeep && beepPlayer != null) {
			beepPlayer.start();
		}
		if (vibrate) {
			((Vibrator)getSystemService(VIBRATOR_SERVICE)).vibrate(200);
		}
		String resultString = result.getText();

		// Only the "QR_CODE" format is acted on; results in other formats stop after the beep and
		// vibration.
		String formal = result.getBarcodeFormat().toString();

		if (resultString == null || resultString.isEmpty()) {
			Toast.makeText(ScanActivity.this, R.string.scan_empty, Toast.LENGTH_SHORT).show();
		} else {
			if(formal.equals("QR_CODE")){
				if(resultString.startsWith("HsGame")){
                    if (resultCallback != null) {
                        // substring(6) drops the six-character "HsGame" prefix, and DEFAULT
                        // decoding accepts the line breaks that encoding added; "HsGameAAE="
                        // yields the bytes 0x00 0x01.
                        byte[] bytes = Base64.decode(resultString.substring(6), Base64.DEFAULT);
                        ByteArrayInputStream bis = new ByteArrayInputStream(bytes);
                        resultCallback.onResult(new DataInputStream(bis));
                    }
			        // The screen closes even when no handler is registered.
			        finish();
				}
				else if(resultString.startsWith("http://") || resultString.startsWith("https://")){
					// Web links go to whichever activity handles ACTION_VIEW, and this screen then
					// closes.
					Uri uri = Uri.parse(resultString);
					startActivity(new Intent(Intent.ACTION_VIEW,uri));
					finish();
				}else{
			        // Any other QR text is only displayed, and scanning stays open.
			        Toast.makeText(ScanActivity.this, resultString, Toast.LENGTH_SHORT).show();
				}
			}
		} 
	}
	
	public ViewfinderView getViewfinderView() {
		return viewfinderView;
	}

	/**
	 * Returns the CaptureHandler as a plain Handler; it is null until initCamera succeeds and
	 * again after onPause.
	 */
	public Handler getHandler() {
		return captureHandler;
	}
	
	public void refreshViewfinder() {
		viewfinderView.drawViewfinder();
	}
	
	public void surfaceCreated(SurfaceHolder holder) {
		// This guard opens the camera once per surface lifetime; surfaceDestroyed resets it.
		if (!surfaceReady) {
			surfaceReady = true;
			initCamera(holder);
		}
	}
	
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		
	}
	
	public void surfaceDestroyed(SurfaceHolder holder) {
		surfaceReady = false;
	}
	
	private void initCamera(SurfaceHolder surfaceHolder) {
		try {
			// If opening fails, the method returns quietly and captureHandler is left null, so no
			// decoding handler exists.
			CameraManager.get().openDriver(surfaceHolder);
		} catch (IOException e) {
			return;
		} catch (RuntimeException e) {
			return;
		}

		// An existing handler is reused, and a new one is created only after the camera has
		// opened.
		if (captureHandler == null) {
			captureHandler = new CaptureHandler(this, pendingResults, characterSet);
		}
	}

	public void onClick(View view) {
		if(view.getId() == R.id.scan_back) {
			finish();
		}
	}

	public boolean onTouch(View view, MotionEvent event) {
		if(view.getId() == R.id.scan_back) {
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					setButtonBackground(backButton, R.drawable.scan_button_pressed);
					break;
				case MotionEvent.ACTION_UP:
					setButtonBackground(backButton, R.drawable.scan_button);
					break;
			}
		}
		return false;
	}

	/**
	 * Setting a background drawable can replace the view's padding with the drawable's own, so the
	 * padding is saved first and restored afterwards.
	 */
	private static void setButtonBackground(View view, int background) {
    	int top=view.getPaddingTop();
    	int right=view.getPaddingRight();
    	int left=view.getPaddingLeft();
    	int bottom=view.getPaddingBottom();
		view.setBackgroundResource(background);
		view.setPadding(left,top,right,bottom);

	}



	/**
	 * This field is initialised at construction, so it is ready before onResume attaches it to
	 * beepPlayer.
	 */
	private final MediaPlayer.OnCompletionListener beepCompletionListener = new LoopCompletionListener(this);
	
}
