/*
 * Runs a camera screen that shows a live preview through a PreviewRenderer and lets the user pick
 * one of 21 shader effects, either from a ListView or from a row of option views with highlighted
 * thumbnails. A capture happens at once or after a 3, 5 or 10 second countdown driven by a
 * main-thread Handler. The photo is rotated (and mirrored when CameraSettings.facing is the back
 * camera), scaled to the screen size and passed to an AsyncTask that writes a JPEG to external
 * storage and then restarts the preview. Shared fields such as currentShader, selectedEffect,
 * cameraFacing, flashMode, flashState, timerMode and countdownSeconds link the click listeners,
 * the capture callbacks and the lifecycle methods. onCreate must run first: it finds every view,
 * builds the shader list, wires each listener, starts the preview and sets up a banner and an
 * interstitial ad.
 */
package com.torladex.selfies;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.hardware.Camera.CameraInfo;
import android.hardware.Camera.Parameters;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.torladex.selfies.View.CameraView;
import com.torladex.selfies.View.PreviewRenderer;
import com.torladex.selfies.camera.CameraSettings;
import com.torladex.selfies.shaders.BaseShader;
import com.torladex.selfies.shaders.BigHeadShader;
import com.torladex.selfies.shaders.BoxBlurShader;
import com.torladex.selfies.shaders.BrokenShader;
import com.torladex.selfies.shaders.BulgeShader;
import com.torladex.selfies.shaders.ColorShader;
import com.torladex.selfies.shaders.DistortionShader;
import com.torladex.selfies.shaders.EdgesShader;
import com.torladex.selfies.shaders.EnlargeShader;
import com.torladex.selfies.shaders.FastBlurShader;
import com.torladex.selfies.shaders.FisheyeReverseShader;
import com.torladex.selfies.shaders.FisheyeShader;
import com.torladex.selfies.shaders.MirrorShader;
import com.torladex.selfies.shaders.NegativeShader;
import com.torladex.selfies.shaders.PinchShader;
import com.torladex.selfies.shaders.PixelateShader;
import com.torladex.selfies.shaders.PolarShader;
import com.torladex.selfies.shaders.PolkadotShader;
import com.torladex.selfies.shaders.PosterShader;
import com.torladex.selfies.shaders.ReverseShader;
import com.torladex.selfies.shaders.StretchShader;
import com.torladex.selfies.views.ButtonRectangle;
import com.torladex.selfies.views.ButtonRectangle1;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Random;

/**
 * The suppressed lint checks cover the Toasts and the touch listeners below. Each touch listener
 * returns false rather than consuming the event, so the click listener on the same view still
 * receives the tap.
 */
@SuppressLint({"ShowToast", "ClickableViewAccessibility"})
public class MyActivity extends Activity {

	// The camera view.
	private CameraView cameraView;

	// The list of available effect shaders
	private ArrayList<BaseShader> effectShaders;

	// The camera preview renderer.
	private PreviewRenderer previewRenderer;

	// The visibility animations.
	Animation showAnimation;
	// Both animations are loaded from R.anim in onCreate and only ever played on shaderList,
	// showAnimation when the effects button opens the list and hideAnimation when it closes it.
	Animation hideAnimation;

	// The activity views.
	ButtonRectangle catchButton;
	// Shown in place of catchButton while a timer mode is set. Its click makes itself and all four
	// timer buttons unclickable, and tickCountdown makes them clickable again after it asks for
	// the picture.
	ButtonRectangle1 catchStartButton;

	ImageView captureImage;
	// Hidden and shown together with catchButton by the timer listeners, so the label never
	// appears without its button.
	TextView catchButtonText;

	// Follows catchStartButton's visibility in every timer listener: shown for modes 1 to 3, GONE
	// when the timer is switched back off.
	TextView catchStartText;

	ImageView effectsButton;
	// Flips cameraFacing between front and back on each click. On a device without a front camera
	// the first click shows a toast and disables it, so later taps do nothing.
	ImageView swapButton;

	// Bound to R.id.flash. Its image comes from flashOnBitmap, which starts as the flash_auto icon
	// and is replaced on every flash button click. It is hidden whenever the front camera is
	// selected and set GONE at start when the device reports no flash.
	ImageView flashOnButton;

	// Bound to R.id.flash1. The three flash buttons form a cycle in which the visible one matches
	// flashMode: flash while AUTO, flash1 while ON, flash2 while OFF. Clicking the visible one
	// sets the next mode and shows the next button.
	ImageView flashOffButton;
	// Bound to R.id.flash2; its click sets flashMode to AUTO and shows flashOnButton again,
	// closing the cycle started by flashOnButton.
	ImageView flashAutoButton;

	// Timer buttons: off, 3, 5 and 10 seconds.
	ImageView timerOffButton;
	// Visible while timerMode is 1. Each timer listener hides its own button and shows the next
	// one, so the cycle runs off, 3, 5, 10 and back to off.
	ImageView timer3Button;
	ImageView timer5Button;

	// Visible while timerMode is 3. Its click ends the cycle, restores the plain capture button
	// and sets both countdownSeconds and timerMode to 0.
	ImageView timer10Button;

	// Selects index 0 of effectShaders, the plain BaseShader, and marks addBgThumb as the chosen
	// thumbnail.
	LinearLayout glshaderOption;

	// Shader selection
	LinearLayout distortionOption;
	// Each option's click listener in onCreate picks a fixed index in effectShaders. The indices
	// follow the order in which shaders are added there, not the order of these fields: for
	// example posterOption selects 20, negativeOption 18 and boxBlurOption 13.
	LinearLayout bulgeOption;
	LinearLayout stretchOption;
	LinearLayout bigHeadOption;
	LinearLayout brokenOption;
	LinearLayout edgesOption;
	LinearLayout pinchOption;
	LinearLayout reverseOption;
	LinearLayout enlargeOption;
	LinearLayout polarOption;
	LinearLayout pixelateOption;
	LinearLayout polkadotOption;
	LinearLayout posterOption;
	LinearLayout negativeOption;
	LinearLayout boxBlurOption;
	LinearLayout mirrorOption;
	LinearLayout fisheyeOption;
	LinearLayout fisheyeReverseOption;
	LinearLayout fastBlurOption;
	LinearLayout colorOption;

	// Shader thumbnails
	ImageView addBgThumb;
	// After any option click exactly one of these 21 thumbnails has the R.drawable.image
	// background and the others have R.drawable.image1. Clicks in the shader ListView change the
	// effect without touching these backgrounds.
	ImageView distortionThumb;
	ImageView bulgeThumb;
	ImageView stretchThumb;
	ImageView bigHeadThumb;
	ImageView brokenThumb;
	ImageView edgesThumb;
	ImageView pinchThumb;
	ImageView reverseThumb;
	ImageView enlargeThumb;
	ImageView polarThumb;
	ImageView pixelateThumb;
	ImageView polkadotThumb;
	ImageView boxBlurThumb;
	ImageView mirrorThumb;
	ImageView fisheyeThumb;
	ImageView fisheyeReverseThumb;
	ImageView fastBlurThumb;
	ImageView negativeThumb;
	ImageView colorThumb;
	ImageView posterThumb;

	int frameCounter = 0;
	int tickCounter = 0;

	// The screen values for the HUD.
	TextView countdownText;
	// Shows the chosen countdown length ("3", "5" or "10") before a capture starts; a capture in a
	// timer mode hides it and shows countdownText instead.
	TextView timerText;

	// The timer mode values.
	int countdownSeconds;
	// 0 means capture at once; 1, 2 and 3 mean countdowns of 3, 5 and 10 seconds.
	// countdownSeconds, declared above, holds the next number tickCountdown will show and is set
	// by the timer listeners and by the reset at the end of a countdown.
	int timerMode;

	// The plates/shaders current selected.
	private int selectedEffect;

	// The plate/shader list adapter.
	private LabelAdapter effectAdapter;

	// The plate/shader list view.
	private ListView shaderList;

	// The plate/shader list panel visibility.
	boolean effectsPanelVisible;

	// The currently selected plate/shader.
	private BaseShader currentShader;

	// The plate selection button bitmaps.
	private Bitmap effectPreviewBitmap;
	private Bitmap defaultBitmap;

	// Created while the activity is constructed, so it posts to the main thread's looper.
	// countdownTask and the delayed preview restart in onResume both run through it, and onPause
	// removes countdownTask from it.
	Handler handler = new Handler();

	// The bitmap for the camera flash setting.
	public Bitmap flashOnBitmap;
	// flashOnBitmap is reassigned on every flash button click to the icon of the mode just chosen.
	// flashOffBitmap is shown on flashOnButton when the device has no flash or when
	// Flags.flashSupported is false after a camera switch.
	public Bitmap flashOffBitmap;
	// Starts at 0. onCreate sets it to 1 when the device reports no flash feature, and each camera
	// switch sets it again from Flags.flashSupported.
	private int flashState = 0;

	// Flips on every camera switch: true after a switch to the back camera, false after a switch
	// to the front one. It starts false, so on a device that starts on the front camera the first
	// switch goes to the back camera.
	boolean frontCamera;

	// The camera current capture state.
	public static Bitmap capturedBitmap;

	// Read only in onCreate to derive centerX and centerY, using integer division: a viewWidth of
	// 721 gives a centerX of 360.
	static int viewWidth;
	static int viewHeight;

	// Set from the default display's metrics in onCreate. Every capture is scaled to exactly
	// screenWidth by screenHeight before it is saved.
	public static int screenWidth;
	public static int screenHeight;

	// Store camera facing
	int cameraFacing;

	// The camera flash mode.
	public static String flashMode;

	// The activity.
	Activity activity;

	// The progress bar during capture.
	private ProgressBar progressBar;

	// Set once in onCreate from viewWidth and viewHeight and used only in the translations of the
	// capture matrix.
	private float centerX;
	private float centerY;

	// The last saved image.
	Bitmap lastCapture;

	// The camera switch button bitmaps.
	private Bitmap switchCameraBitmap;
	private Bitmap switchCameraDisabledBitmap;

	// The ads
	private InterstitialAd interstitialAd;

	// Found in onCreate and loaded only when isNetworkAvailable returns true; otherwise it is set
	// GONE and takes no layout space.
	private AdView bannerAd;
	

	// Load an interstitial ad unless one is already loaded or loading.
	private void loadInterstitialAd() {
		// Skipping the request while one is in flight or an ad is already loaded means repeated
		// calls leave at most one pending request.
		if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
			AdRequest adRequest = new AdRequest.Builder().build();
			interstitialAd.loadAd(adRequest);
		}
	}

	// Called from the interstitial ad listener.
	private void onInterstitialClosed() {

	}

	// Load the banner ad
	private void loadBannerAd() {

		// Builds a request with default settings each time. loadBannerAd is called only from
		// onCreate after the network check, inside a try that prints any exception.
		AdRequest adRequest = new AdRequest.Builder().build();

		bannerAd.loadAd(adRequest);
	}

	// Start the camera preview
	private void startPreview() {
		// Set some camera settings
		if (cameraView != null) {
			// Called once at the end of onCreate, after previewRenderer, cameraFacing and
			// currentShader exist. The renderer and facing are given to cameraView before start,
			// and the shader is applied after it. A null cameraView skips every step.
			cameraView.setPreview(previewRenderer);
			cameraView.setCameraFacing(cameraFacing);
			cameraView.start();

			// On the first call currentShader holds the separate BaseShader created in onCreate,
			// not effectShaders.get(0); the two are equal in kind but are different objects.
			if (currentShader != null) {
				previewRenderer.setShader(currentShader);
			}
		}
	}

	// The runnable to to perform the count down timer.
	Runnable countdownTask = new Runnable() {
		@Override
		public void run() {
			// Posted to handler by tickCountdown and onResume, and run directly by the capture
			// buttons so the first number appears without a one second wait.
			tickCountdown();
		}
	};

	// Perform the count down timer task.
	public void tickCountdown() {
		// Worked example for timerMode 1: the capture button runs the task with countdownSeconds
		// 3. Ticks show 3, 2 and 1 a second apart, each followed by the decrement at the end of
		// this method. The fourth tick finds 0 and asks for the picture. Each tick with a positive
		// value posts exactly one further tick.
		if (countdownSeconds > 0) {

			// Count down
			countdownText.setText(countdownSeconds + "");

			// Keep going
			handler.postDelayed(countdownTask, 1000);
		}

		// Reached on the tick after "1" was shown. removeCallbacks drops any queued copy of
		// countdownTask, for example one posted by onResume, so no extra tick follows the capture.
		if (countdownSeconds == 0) {

			// Stop
			handler.removeCallbacks(countdownTask);

			// The callback stops the preview, turns and scales the photo and hands it to
			// SaveImageTask, whose onSaveFinished starts the preview again. The resets below this
			// call are made in this method, not in the callback.
			cameraView.takePicture(new CameraView.PictureCallback() {
				@Override
				public boolean onPictureTaken(Bitmap bitmap) {
					capturedBitmap = bitmap;
					// The preview stays stopped from here until SaveImageTask.onSaveFinished calls
					// cameraView.start on the UI thread.
					cameraView.stop();

					Matrix matrix = new Matrix();

					matrix.reset();
					// The two translations shift the image before the rotation. Integer division
					// is used on the sizes. For a 1280x720 photo with centerX 360 and centerY 640,
					// the net shift is x = -640 + 360 + 360 = 80 and y = -360 + 640 + 640 = 920.
					matrix.postTranslate(-(capturedBitmap.getWidth()) / 2, -(capturedBitmap.getHeight()) / 2);
					matrix.postTranslate(centerX + (capturedBitmap.getHeight()) / 2,
							centerY + (capturedBitmap.getWidth()) / 2);

					// The mirror choice reads CameraSettings.facing, not this activity's
					// cameraFacing. preScale puts the horizontal flip before the translations and
					// the rotation, so the flip is applied first. The other facing gets only the
					// 270 degree turn.
					if (CameraSettings.facing == CameraInfo.CAMERA_FACING_BACK) {
						matrix.postRotate(270);
						matrix.preScale(-1.0f, 1.0f);
					}

					else {
						matrix.postRotate(270);
					}

					// A 270 degree rotation swaps the sides, so a 1280x720 photo comes out as
					// 720x1280; filter true smooths the resampling. The rotated copy replaces
					// capturedBitmap.
					capturedBitmap = Bitmap.createBitmap(capturedBitmap, 0, 0, capturedBitmap.getWidth(),
							capturedBitmap.getHeight(), matrix, true);

					matrix.setRectToRect(
							new RectF(0, 0, capturedBitmap.getWidth(), capturedBitmap.getHeight()),
							new RectF(0, 0, screenWidth, screenHeight), Matrix.ScaleToFit.CENTER);

					float mValues[] = new float[9];
					matrix.getValues(mValues);

					// Scales to the screen size without keeping the aspect ratio. A 720x1280 photo
					// on a 1080x1920 screen grows 1.5 times on both axes, but on a 1080x2340
					// screen it grows 1.5 times horizontally and about 1.83 times vertically.
					lastCapture = Bitmap.createScaledBitmap(capturedBitmap, screenWidth, screenHeight, true);

					// The write runs on a background thread. The bitmap is passed as the task's
					// single parameter and read there as image[0]. onSaveFinished tells the user
					// whether it was saved.
					new SaveImageTask().execute(lastCapture);

					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inSampleSize = 1;
					options.inPurgeable = true;
					options.inInputShareable = true;

					return true;
				}
			});

			// Reset for next capture
			catchStartButton.setClickable(true);
			timerOffButton.setClickable(true);
			// Turns back on the timer buttons and catch_start, which catch_start made unclickable
			// when the countdown began.
			timer3Button.setClickable(true);
			timer5Button.setClickable(true);
			timer10Button.setClickable(true);

			// The reset values are one above each mode's seconds (4, 6, 11) because the decrement
			// at the end of this method runs straight after, leaving 3, 5 or 10 for the next
			// capture. Clearing countdownText removes the last number shown. Mode 0 gets no reset.
			if (timerMode == 1) {
				countdownSeconds = 4;
				countdownText.setText("");
			}

			else if (timerMode == 2) {
				countdownSeconds = 6;
				countdownText.setText("");
			}

			else if (timerMode == 3) {
				countdownSeconds = 11;
				countdownText.setText("");
			}
		}

		// Next tick
		countdownSeconds--;

	}

	// Check the internet connection is available.
	public boolean isNetworkAvailable() {
		// getActiveNetworkInfo returns null when no network is active. A network that is still
		// connecting counts as available, so the banner request can go ahead before the connection
		// completes.
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(
				Context.CONNECTIVITY_SERVICE);
		return connectivityManager.getActiveNetworkInfo() != null
				&& connectivityManager.getActiveNetworkInfo().isConnectedOrConnecting();
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed finishes this activity by default. The intent then brings
		// MainActivity forward, with CLEAR_TOP removing any activities stacked above it. A
		// NoClassDefFoundError while doing this is swallowed, leaving only the default back
		// behaviour.
		super.onBackPressed();

		try {
			Intent i = new Intent(getApplicationContext(), MainActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
			finish();

		} catch (java.lang.NoClassDefFoundError ex) {
			// Ignore
		}

	}

	@Override
	public void onContentChanged() {
		// Activity calls this from setContentView. In onCreate that happens before previewRenderer
		// is assigned, so the renderer passed on that call is null, and startPreview later passes
		// the real one. The DISPLAY preview size policy is applied each time the content changes.
		super.onContentChanged();
		cameraView = findViewById(R.id.camera);

		cameraView.setPreview(previewRenderer);
		cameraView.setPreviewSizePolicy(CameraView.PreviewSizePolicy.DISPLAY);
	}

	@SuppressLint({ "NewApi", "ClickableViewAccessibility" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Layout main1 must contain every id looked up below. findViewById returns null for a
		// missing id, and the first call on that field throws.
		setContentView(R.layout.main1);

		catchButton = findViewById(R.id.catch_button);
		catchStartButton = findViewById(R.id.catch_start);
		effectsButton = findViewById(R.id.effects);
		swapButton = findViewById(R.id.swap);
		flashOnButton = findViewById(R.id.flash);
		flashOffButton = findViewById(R.id.flash1);
		flashAutoButton = findViewById(R.id.flash2);
		catchButtonText = findViewById(R.id.catch_buttontext);
		catchStartText = findViewById(R.id.catch_starttext);
		cameraView = findViewById(R.id.camera);
		timerOffButton = findViewById(R.id.timeset);
		timer3Button = findViewById(R.id.timeset1);
		timer5Button = findViewById(R.id.timeset2);
		timer10Button = findViewById(R.id.timeset3);
		countdownText = findViewById(R.id.textCount);
		timerText = findViewById(R.id.textCount1);
		captureImage = findViewById(R.id.captureimage);

		switchCameraBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.switch_camera);
		switchCameraDisabledBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.switch_camera);

		swapButton.setImageBitmap(switchCameraBitmap);

		// The effects button shows effectPreviewBitmap while the list is hidden and defaultBitmap
		// while it is shown.
		effectPreviewBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.effect_preview);
		defaultBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.effect_default);

		showAnimation = AnimationUtils.loadAnimation(this, R.anim.show);
		hideAnimation = AnimationUtils.loadAnimation(this, R.anim.hide);

		// Shader selection
		glshaderOption = findViewById(R.id.glshader);

		distortionOption = findViewById(R.id.distortion);
		bulgeOption = findViewById(R.id.bulge);
		stretchOption = findViewById(R.id.stretch);
		bigHeadOption = findViewById(R.id.bighead);
		brokenOption = findViewById(R.id.broken);
		edgesOption = findViewById(R.id.edges);
		pinchOption = findViewById(R.id.pinch);
		reverseOption = findViewById(R.id.reverse);
		enlargeOption = findViewById(R.id.enlarge);
		polarOption = findViewById(R.id.polar);
		pixelateOption = findViewById(R.id.pixelate);
		polkadotOption = findViewById(R.id.polkadot);
		posterOption = findViewById(R.id.poster);
		negativeOption = findViewById(R.id.negative);
		boxBlurOption = findViewById(R.id.boxblur);
		mirrorOption = findViewById(R.id.mirror);
		fisheyeOption = findViewById(R.id.fisheye);
		fisheyeReverseOption = findViewById(R.id.fisheyereverse);
		fastBlurOption = findViewById(R.id.fastblur);
		colorOption = findViewById(R.id.color);

		// Shader thumbnails
		addBgThumb = findViewById(R.id.addbg);
		distortionThumb = findViewById(R.id.imgdist);
		bulgeThumb = findViewById(R.id.imgbulge);
		stretchThumb = findViewById(R.id.imgstretch);
		bigHeadThumb = findViewById(R.id.imgbighead);
		brokenThumb = findViewById(R.id.imgbroken);
		edgesThumb = findViewById(R.id.imgedges);
		pinchThumb = findViewById(R.id.imgpinch);
		reverseThumb = findViewById(R.id.imgreverse);
		enlargeThumb = findViewById(R.id.imgenlarge);
		polarThumb = findViewById(R.id.imgpolar);
		pixelateThumb = findViewById(R.id.imgpixelate);
		polkadotThumb = findViewById(R.id.imgpolkadot);
		boxBlurThumb = findViewById(R.id.imgboxblur);
		mirrorThumb = findViewById(R.id.imgmirror);
		fisheyeThumb = findViewById(R.id.imgfisheye);
		fisheyeReverseThumb = findViewById(R.id.imgfishreverse);
		fastBlurThumb = findViewById(R.id.imgfastblur);
		negativeThumb = findViewById(R.id.imgnegative);
		colorThumb = findViewById(R.id.imgcolor);
		posterThumb = findViewById(R.id.imgposter);

		// Starting state: the captured-image view is hidden, while the plain capture button, the
		// camera switch and the camera view are visible.
		captureImage.setVisibility(View.INVISIBLE);
		catchButton.setVisibility(View.VISIBLE);
		swapButton.setVisibility(View.VISIBLE);
		cameraView.setVisibility(View.VISIBLE);

		// viewWidth and viewHeight are static, so the centres use whatever values they hold when
		// onCreate runs; with both at 0 the centres are 0 and the capture matrix shifts only by
		// the photo's own half sizes.
		centerX = viewWidth / 2;
		centerY = viewHeight / 2;

		activity = this;

		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		// These sizes are read once per onCreate; every later capture in this instance is scaled
		// to them.
		screenWidth = displaymetrics.widthPixels;
		screenHeight = displaymetrics.heightPixels;

		// get a reference to ProgressBar component from the layout
		progressBar = findViewById(R.id.progress);

		// Create the camera preview
		previewRenderer = new PreviewRenderer(this);

		shaderList = findViewById(R.id.shaders_list);
		// The list starts hidden, matching the default false value of effectsPanelVisible, so the
		// first click on the effects button opens it.
		shaderList.setVisibility(View.INVISIBLE);

		// Check for front camera
		if (activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT)) {
			// A device with a front camera starts on it, and all three flash buttons are hidden.
			// Otherwise it starts on the back camera with the flash buttons as the layout sets
			// them.
			cameraFacing = CameraInfo.CAMERA_FACING_FRONT;
			flashAutoButton.setVisibility(View.INVISIBLE);
			flashOffButton.setVisibility(View.INVISIBLE);
			flashOnButton.setVisibility(View.INVISIBLE);
		}

		else {
			cameraFacing = CameraInfo.CAMERA_FACING_BACK;
		}

		// Create the effect shaders.
		effectShaders = new ArrayList<BaseShader>();
		// currentShader starts as its own BaseShader, separate from the entry at index 0, so
		// reapplying it before any selection uses this instance.
		currentShader = new BaseShader();
		// The add order defines the indices used by selectedEffect, the ListView rows and the
		// option listeners: BaseShader is 0, DistortionShader 1 and so on up to PosterShader at
		// 20, 21 entries in all. Inserting or reordering here shifts every hard-coded index below,
		// including the special case for index 7.
		effectShaders.add(new BaseShader());
		effectShaders.add(new DistortionShader());
		effectShaders.add(new BulgeShader());
		effectShaders.add(new StretchShader());
		effectShaders.add(new BigHeadShader());
		effectShaders.add(new BrokenShader());
		effectShaders.add(new EdgesShader());
		effectShaders.add(new PinchShader());
		effectShaders.add(new ReverseShader());
		effectShaders.add(new EnlargeShader());
		effectShaders.add(new PolarShader());
		effectShaders.add(new PixelateShader());
		effectShaders.add(new PolkadotShader());
		effectShaders.add(new BoxBlurShader());
		effectShaders.add(new MirrorShader());
		effectShaders.add(new FisheyeShader());
		effectShaders.add(new FisheyeReverseShader());
		effectShaders.add(new FastBlurShader());
		effectShaders.add(new NegativeShader());
		effectShaders.add(new ColorShader());
		effectShaders.add(new PosterShader());

		// Load the flash button bitmaps
		try{
			// Any exception or OutOfMemoryError while decoding is printed and onCreate continues.
			// If a decode throws, the field it was meant to set stays null and is later passed as
			// such to setImageBitmap.
			flashOnBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.flash_auto);
			flashOffBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.flashoff);
		
		}catch (java.lang.NullPointerException e) {
			e.printStackTrace();
		}
		catch (java.lang.OutOfMemoryError e) {
			e.printStackTrace();
		}
		
		catch (java.lang.ClassCastException e) {
			e.printStackTrace();
		}
		
		catch (Exception e) {
			e.printStackTrace();
		}
		
		// Flash starts in auto mode. This matches flashOnButton showing the auto icon, which is
		// where the flash button cycle begins.
		flashMode = Parameters.FLASH_MODE_AUTO;

		// Set the flash button image
		if (activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
			
			// With the flash feature, flashOnButton shows the auto icon and flashState stays 0, so
			// the flash buttons can change flashMode.
			try { flashOnButton.setImageBitmap(flashOnBitmap);	
			}catch (java.lang.NullPointerException e) {
				e.printStackTrace();
			}
			catch (java.lang.OutOfMemoryError e) {
				e.printStackTrace();
			}
			
			catch (java.lang.ClassCastException e) {
				e.printStackTrace();
			}
			
			catch (Exception e) {
				e.printStackTrace();
			}
			
		}

		else {
			
			try { flashOnButton.setImageBitmap(flashOffBitmap);	
			}catch (java.lang.NullPointerException e) {
				e.printStackTrace();
			}
			catch (java.lang.OutOfMemoryError e) {
				e.printStackTrace();
			}
			
			catch (java.lang.ClassCastException e) {
				e.printStackTrace();
			}
			
			catch (Exception e) {
				e.printStackTrace();
			}

			// Without a flash, flashState 1 makes each flash button show a toast instead of
			// changing flashMode, and flashOnButton is set GONE so it leaves no gap in the layout.
			flashState = 1;
			flashOnButton.setVisibility(View.GONE);
		}

		// Set up the shader list
		effectAdapter = new LabelAdapter(this, R.layout.rowlayout, effectShaders);
		// The adapter is built on effectShaders, so a row's position is the same as the shader's
		// index in that list; selectedEffect uses that index directly.
		shaderList.setAdapter(effectAdapter);

		shaderList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// Check for front/rear cam
				selectedEffect = position;
				// Position 7 is PinchShader. On the back camera it is refused: a toast is shown
				// and the renderer gets currentShader again, keeping the last effect.
				// selectedEffect is still set to 7 before the check, and the camera switch
				// listener reads that value later.
				if (selectedEffect == 7 && cameraFacing == CameraInfo.CAMERA_FACING_BACK) {
					Toast toast = Toast.makeText(MyActivity.this,
							"Sorry!.. This Preview is not working in BackendCamera: Switch to Front Camra, to View This View",
							Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					System.out.println(
							"This Preview is not working in BackendCamera: Switch to Front Camra to View This View"
									+ selectedEffect);
					previewRenderer.setShader(currentShader);
				}

				else {
					
					try{
						// Any other row becomes currentShader and goes to the renderer. A position
						// outside the list would throw IndexOutOfBoundsException, which the last
						// catch prints, leaving the previous shader in place.
						currentShader = effectShaders.get(selectedEffect);
						previewRenderer.setShader(currentShader);
					}catch (java.lang.NullPointerException e) {
						e.printStackTrace();
					}
					
					catch (java.lang.OutOfMemoryError e) {
						e.printStackTrace();
					}
					
					catch (java.lang.ClassCastException e) {
						e.printStackTrace();
					}
					
					catch (Exception e) {
						e.printStackTrace();
					}
				}

			}

		});

		// What to do when the timer option is changed
		timerOffButton.setOnClickListener(new View.OnClickListener() {
			// Off to 3 seconds: shows timer3Button in this button's place, swaps the plain capture
			// button for catch_start, shows "3" in timerText and sets countdownSeconds to the same
			// value so the first tick shows it.
			public void onClick(View view) {
				timer3Button.setVisibility(View.VISIBLE);
				timerOffButton.setVisibility(View.INVISIBLE);
				catchButton.setVisibility(View.GONE);
				catchButtonText.setVisibility(View.GONE);
				catchStartButton.setVisibility(View.VISIBLE);
				catchStartText.setVisibility(View.VISIBLE);
				timerText.setVisibility(View.VISIBLE);
				timerText.setText("3");
				countdownSeconds = 3;
				timerMode = 1;
			}
		});

		timer3Button.setOnClickListener(new View.OnClickListener() {
			// 3 to 5 seconds, mode 2. The capture button swap repeats the one made when leaving
			// off, so the views end up the same even if this button is reached from another state.
			public void onClick(View view) {
				timer5Button.setVisibility(View.VISIBLE);
				timer3Button.setVisibility(View.INVISIBLE);
				catchButton.setVisibility(View.GONE);
				catchButtonText.setVisibility(View.GONE);
				catchStartText.setVisibility(View.VISIBLE);
				catchStartButton.setVisibility(View.VISIBLE);
				timerText.setVisibility(View.VISIBLE);
				timerText.setText("5");
				countdownSeconds = 5;
				timerMode = 2;

			}
		});

		timer5Button.setOnClickListener(new View.OnClickListener() {
			// 5 to 10 seconds, mode 3. countdownSeconds is set to 10 so the first tick shows the
			// same number as timerText.
			public void onClick(View view) {
				timer10Button.setVisibility(View.VISIBLE);
				timer5Button.setVisibility(View.INVISIBLE);
				catchButton.setVisibility(View.GONE);
				catchButtonText.setVisibility(View.GONE);
				catchStartButton.setVisibility(View.VISIBLE);
				catchStartText.setVisibility(View.VISIBLE);
				timerText.setVisibility(View.VISIBLE);
				timerText.setText("10");
				countdownSeconds = 10;
				timerMode = 3;
			}
		});

		timer10Button.setOnClickListener(new View.OnClickListener() {
			// 10 seconds back to off: the plain capture button and its label return, catch_start
			// and timerText go GONE, and timerMode 0 makes both capture buttons take the picture
			// at once.
			public void onClick(View view) {
				timerOffButton.setVisibility(View.VISIBLE);
				timer10Button.setVisibility(View.INVISIBLE);
				catchButton.setVisibility(View.VISIBLE);
				catchButtonText.setVisibility(View.VISIBLE);
				catchStartText.setVisibility(View.GONE);
				catchStartButton.setVisibility(View.GONE);
				timerText.setVisibility(View.GONE);
				countdownSeconds = 0;
				timerMode = 0;
			}
		});

		// Mark the default effect as selected
		addBgThumb.setBackgroundResource(R.drawable.image);

		// What to do when a new shader is selected

		glshaderOption.setOnClickListener(new View.OnClickListener() {
			// Selects index 0, BaseShader. Each option listener sets the backgrounds of all 21
			// thumbnails, giving image to the chosen one and image1 to the rest, then sets
			// selectedEffect and currentShader and passes the shader to previewRenderer. An
			// exception partway through stops the remaining steps, and the catch blocks only print
			// it.
			public void onClick(View view) {

				try{
					
					addBgThumb.setBackgroundResource(R.drawable.image);

					// Turn off all the sharders
					distortionThumb.setBackgroundResource(R.drawable.image1);
					bulgeThumb.setBackgroundResource(R.drawable.image1);
					stretchThumb.setBackgroundResource(R.drawable.image1);
					bigHeadThumb.setBackgroundResource(R.drawable.image1);
					brokenThumb.setBackgroundResource(R.drawable.image1);
					edgesThumb.setBackgroundResource(R.drawable.image1);
					pinchThumb.setBackgroundResource(R.drawable.image1);
					reverseThumb.setBackgroundResource(R.drawable.image1);
					enlargeThumb.setBackgroundResource(R.drawable.image1);
					polarThumb.setBackgroundResource(R.drawable.image1);
					pixelateThumb.setBackgroundResource(R.drawable.image1);
					polkadotThumb.setBackgroundResource(R.drawable.image1);
					boxBlurThumb.setBackgroundResource(R.drawable.image1);
					mirrorThumb.setBackgroundResource(R.drawable.image1);
					fisheyeThumb.setBackgroundResource(R.drawable.image1);
					fisheyeReverseThumb.setBackgroundResource(R.drawable.image1);
					fastBlurThumb.setBackgroundResource(R.drawable.image1);
					negativeThumb.setBackgroundResource(R.drawable.image1);
					colorThumb.setBackgroundResource(R.drawable.image1);
					posterThumb.setBackgroundResource(R.drawable.image1);

					// Turn on the selected shader
					selectedEffect = 0;
					currentShader = effectShaders.get(selectedEffect);
					previewRenderer.setShader(currentShader);
				}catch (java.lang.NullPointerException e) {
					e.printStackTrace();
				}
				
				catch (java.lang.OutOfMemoryError e) {
					e.printStackTrace();
				}
				
				catch (java.lang.ClassCastException e) {
					e.printStackTrace();
				}
				
				catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		distortionOption.setOnClickListener(new View.OnClickListener() {
			// Selects index 1, DistortionShader, and highlights distortionThumb. Like every option
			// listener, it does not check the camera facing.
			public void onClick(View view) {

				try{
					
					addBgThumb.setBackgroundResource(R.drawable.image1);

					// Turn off all the sharders
					distortionThumb.setBackgroundResource(R.drawable.image);
					bulgeThumb.setBackgroundResource(R.drawable.image1);
					stretchThumb.setBackgroundResource(R.drawable.image1);
					bigHeadThumb.setBackgroundResource(R.drawable.image1);
					brokenThumb.setBackgroundResource(R.drawable.image1);
					edgesThumb.setBackgroundResource(R.drawable.image1);
					pinchThumb.setBackgroundResource(R.drawable.image1);
					reverseThumb.setBackgroundResource(R.drawable.image1);
					enlargeThumb.setBackgroundResource(R.drawable.image1);
					polarThumb.setBackgroundResource(R.drawable.image1);
					pixelateThumb.setBackgroundResource(R.drawable.image1);
					polkadotThumb.setBackgroundResource(R.drawable.image1);
					boxBlurThumb.setBackgroundResource(R.drawable.image1);
					mirrorThumb.setBackgroundResource(R.drawable.image1);
					fisheyeThumb.setBackgroundResource(R.drawable.image1);
					fisheyeReverseThumb.setBackgroundResource(R.drawable.image1);
					fastBlurThumb.setBackgroundResource(R.drawable.image1);
					negativeThumb.setBackgroundResource(R.drawable.image1);
					colorThumb.setBackgroundResource(R.drawable.image1);
					posterThumb.setBackgroundResource(R.drawable.image1);

					// Turn on the selected shader
					selectedEffect = 1;
					currentShader = effectShaders.get(selectedEffect);
					previewRenderer.setShader(currentShader);
				}catch (java.lang.NullPointerException e) {
					e.printStackTrace();
				}
				
				catch (java.lang.OutOfMemoryError e) {
					e.printStackTrace();
				}
				
				catch (java.lang.ClassCastException e) {
					e.printStackTrace();
				}
				
				catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

		bulgeOption.setOnClickListener(new View.OnClickListener() {
			// Selects index 2, BulgeShader; bulgeThumb gets the selected background and all the
			// others image1.
			public void onClick(View view) {

				try{
				addBgThumb.setBackgroundResource(R.drawable.image1);

				// Turn off all the sharders
				distortionThumb.setBackgroundResource(R.drawable.image1);
				bulgeThumb.setBackgroundResource(R.drawable.image);
				stretchThumb.setBackgroundResource(R.drawable.image1);
				bigHeadThumb.setBackgroundResource(R.drawable.image1);
				brokenThumb.setBackgroundResource(R.drawable.image1);
				edgesThumb.setBackgroundResource(R.drawable.image1);
				pinchThumb.setBackgroundResource(R.drawable.image1);
				reverseThumb.setBackgroundResource(R.drawable.image1);
				enlargeThumb.setBackgroundResource(R.drawable.image1);
				polarThumb.setBackgroundResource(R.drawable.image1);
				pixelateThumb.setBackgroundResource(R.drawable.image1);
				polkadotThumb.setBackgroundResource(R.drawable.image1);
				boxBlurThumb.setBackgroundResource(R.drawable.image1);
				mirrorThumb.setBackgroundResource(R.drawable.image1);
				fisheyeThumb.setBackgroundResource(R.drawable.image1);
				fisheyeReverseThumb.setBackgroundResource(R.drawable.image1);
				fastBlurThumb.setBackgroundResource(R.drawable.image1);
				negativeThumb.setBackgroundResource(R.drawable.image1);
				colorThumb.setBackgroundResource(R.drawable.image1);
				posterThumb.setBackgroundResource(R.drawable.image1);

				// Turn on the selected shader
				selectedEffect = 2;
				currentShader = effectShaders.get(selectedEffect);
				previewRenderer.setShader(currentShader);
			}catch (java.lang.NullPointerException e) {
				e.printStackTrace();
			}
			
			catch (java.lang.OutOfMemoryError e) {
				e.printStackTrace();
			}
			
			catch (java.lang.ClassCastException e) {
				e.printStackTrace();
			}
			
			catch (Exception e) {
				e.printStackTrace();
			}

			}
		});

		stretchOption.setOnClickListener(new View.OnClickListener() {
			// Selects index 3, StretchShader; stretchThumb is the highlighted thumbnail.
			public void onClick(View view) {

				try{addBgThumb.setBackgroundResource(R.drawable.image1);

				// Turn off all the sharders
				distortionThumb.setBackgroundResource(R.drawable.image1);
				bulgeThumb.setBackgroundResource(R.drawable.image1);
				stretchThumb.setBackgroundResource(R.drawable.image);
				bigHeadThumb.setBackgroundResource(R.drawable.image1);
				brokenThumb.setBackgroundResource(R.drawable.image1);
				edgesThumb.setBackgroundResource(R.drawable.image1);
				pinchThumb.setBackgroundResource(R.drawable.image1);
				reverseThumb.setBackgroundResource(R.drawable.image1);
				enlargeThumb.setBackgroundResource(R.drawable.image1);
				polarThumb.setBackgroundResource(R.drawable.image1);
				pixelateThumb.setBackgroundResource(R.drawable.image1);
				polkadotThumb.setBackgroundResource(R.drawable.image1);
				boxBlurThumb.setBackgroundResource(R.drawable.image1);
				mirrorThumb.setBackgroundResource(R.drawable.image1);
				fisheyeThumb.setBackgroundResource(R.drawable.image1);
				fisheyeReverseThumb.setBackgroundResource(R.drawable.image1);
				fastBlurThumb.setBackgroundResource(R.drawable.image1);
				negativeThumb.setBackgroundResource(R.drawable.image1);
				colorThumb.setBackgroundResource(R.drawable.image1);
				posterThumb.setBackgroundResource(R.drawable.image1);

				// Turn on the selected shader
				selectedEffect = 3;
				currentShader = effectShaders.get(selectedEffect);
				previewRenderer.setShader(currentShader);
			}catch (java.lang.NullPointerException e) {
				e.printStackTrace();
			}
			
			catch (java.lang.OutOfMemoryError e) {
				e.printStackTrace();
			}
			
			catch (java.lang.ClassCastException e) {
				e.printStackTrace();
			}
			
			catch (Exception e) {
				e.printStackTrace();
			}

			}
		});

		bigHeadOption.setOnClickListener(new View.OnClickListener() {
			// Selects index 4, BigHeadShader; bigHeadThumb is the highlighted thumbnail.
			public void onClick(View view) {

				try{addBgThumb.setBackgroundResource(R.drawable.image1);

				// Turn off all the sharders
				distortionThumb.setBackgroundResource(R.drawable.image1);
				bulgeThumb.setBackgroundResource(R.drawable.image1);
				stretchThumb.setBackgroundResource(R.drawable.image1);
				bigHeadThumb.setBackgroundResource(R.drawable.image);
				brokenThumb.setBackgroundResource(R.drawable.image1);
				edgesThumb.setBackgroundResource(R.drawable.image1);
				pinchThumb.setBackgroundResource(R.drawable.image1);
				reverseThumb.setBackgroundResource(R.drawable.image1);
				enlargeThumb.setBackgroundResource(R.drawable.image1);
				polarThumb.setBackgroundResource(R.drawable.image1);
				pixelateThumb.setBackgroundResource(R.drawable.image1);
				polkadotThumb.setBackgroundResource(R.drawable.image1);
				boxBlurThumb.setBackgroundResource(R.drawable.image1);
				mirrorThumb.setBackgroundResource(R.drawable.image1);
				fisheyeThumb.setBackgroundResource(R.drawable.image1);
				fisheyeReverseThumb.setBackgroundResource(R.drawable.image1);
				fastBlurThumb.setBackgroundResource(R.drawable.image1);
				negativeThumb.setBackgroundResource(R.drawable.image1);
				colorThumb.setBackgroundResource(R.drawable.image1);
				posterThumb.setBackgroundResource(R.drawable.image1);

				// Turn on the selected shader
				selectedEffect = 4;
				currentShader = effectShaders.get(selectedEffect);
				previewRenderer.setShader(currentShader);
			}catch (java.lang.NullPointerException e) {
				e.printStackTrace();
			}
			
			catch (java.lang.OutOfMemoryError e) {
				e.printStackTrace();
			}
			
			catch (java.lang.ClassCastException e) {
				e.printStackTrace();
			}
			
			catch (Exception e) {
				e.printStackTrace();
			}

			}
		});

		brokenOption.setOnClickListener(new View.OnClickListener() {
			// Selects index 5, BrokenShader; brokenThumb is the highlighted thumbnail.
			public void onClick(View view) {

				try{addBgThumb.setBackgroundResource(R.drawable.image1);

				// Turn off all the sharders
				distortionThumb.setBackgroundResource(R.drawable.image1);
				bulgeThumb.setBackgroundResource(R.drawable.image1);
				stretchThumb.setBackgroundResource(R.drawable.image1);
				bigHeadThumb.setBackgroundResource(R.drawable.image1);
				brokenThumb.setBackgroundResource(R.drawable.image);
				edgesThumb.setBackgroundResource(R.drawable.image1);
				pinchThumb.setBackgroundResource(R.drawable.image1);
				reverseThumb.setBackgroundResource(R.drawable.image1);
				enlargeThumb.setBackgroundResource(R.drawable.image1);
				polarThumb.setBackgroundResource(R.drawable.image1);
				pixelateThumb.setBackgroundResource(R.drawable.image1);
				polkadotThumb.setBackgroundResource(R.drawable.image1);
				boxBlurThumb.setBackgroundResource(R.drawable.image1);
				mirrorThumb.setBackgroundResource(R.drawable.image1);
				fisheyeThumb.setBackgroundResource(R.drawable.image1);
				fisheyeReverseThumb.setBackgroundResource(R.drawable.image1);
				fastBlurThumb.setBackgroundResource(R.drawable.image1);
				negativeThumb.setBackgroundResource(R.drawable.image1);
				colorThumb.setBackgroundResource(R.drawable.image1);
				posterThumb.setBackgroundResource(R.drawable.image1);

				// Turn on the selected shader
				selectedEffect = 5;
				currentShader = effectShaders.get(selectedEffect);
				previewRenderer.setShader(currentShader);
			}catch (java.lang.NullPointerException e) {
				e.printStackTrace();
			}
			
			catch (java.lang.OutOfMemoryError e) {
				e.printStackTrace();
			}
			
			catch (java.lang.ClassCastException e) {
				e.printStackTrace();
			}
			
			catch (Exception e) {
				e.printStackTrace();
			}

			}
		});

		edgesOption.setOnClickListener(new View.OnClickListener() {
			// Selects index 6, EdgesShader; edgesThumb is the highlighted thumbnail.
			public void onClick(View view) {

				try{addBgThumb.setBackgroundResource(R.drawable.image1);

				// Turn off all the sharders
				distortionThumb.setBackgroundResource(R.drawable.image1);
				bulgeThumb.setBackgroundResource(R.drawable.image1);
				stretchThumb.setBackgroundResource(R.drawable.image1);
				bigHeadThumb.setBackgroundResource(R.drawable.image1);
				brokenThumb.setBackgroundResource(R.drawable.image1);
				edgesThumb.setBackgroundResource(R.drawable.image);
				pinchThumb.setBackgroundResource(R.drawable.image1);
				reverseThumb.setBackgroundResource(R.drawable.image1);
				enlargeThumb.setBackgroundResource(R.drawable.image1);
				polarThumb.setBackgroundResource(R.drawable.image1);
				pixelateThumb.setBackgroundResource(R.drawable.image1);
				polkadotThumb.setBackgroundResource(R.drawable.image1);
				boxBlurThumb.setBackgroundResource(R.drawable.image1);
				mirrorThumb.setBackgroundResource(R.drawable.image1);
				fisheyeThumb.setBackgroundResource(R.drawable.image1);
				fisheyeReverseThumb.setBackgroundResource(R.drawable.image1);
				fastBlurThumb.setBackgroundResource(R.drawable.image1);
				negativeThumb.setBackgroundResource(R.drawable.image1);
				colorThumb.setBackgroundResource(R.drawable.image1);
				posterThumb.setBackgroundResource(R.drawable.image1);

				// Turn on the selected shader
				selectedEffect = 6;
				currentShader = effectShaders.get(selectedEffect);
				previewRenderer.setShader(currentShader);
			}catch (java.lang.NullPointerException e) {
				e.printStackTrace();
			}
			
			catch (java.lang.OutOfMemoryError e) {
				e.printStackTrace();
			}
			
			catch (java.lang.ClassCastException e) {
				e.printStackTrace();
			}
			
			catch (Exception e) {
				e.printStackTrace();
			}

			}
		});

		pinchOption.setOnClickListener(new View.OnClickListener() {
			// Selects index 7, PinchShader. The ListView refuses this index on the back camera,
			// but this listener applies it on either camera. When the camera later switches to the
			// front, the switch listener reapplies index 7 from the list.
			public void onClick(View view) {

				try{addBgThumb.setBackgroundResource(R.drawable.image1);

				// Turn off all the sharders
				distortionThumb.setBackgroundResource(R.drawable.image1);
				bulgeThumb.setBackgroundResource(R.drawable.image1);
				stretchThumb.setBackgroundResource(R.drawable.image1);
				bigHeadThumb.setBackgroundResource(R.drawable.image1);
				brokenThumb.setBackgroundResource(R.drawable.image1);
				edgesThumb.setBackgroundResource(R.drawable.image1);
				pinchThumb.setBackgroundResource(R.drawable.image);
				reverseThumb.setBackgroundResource(R.drawable.image1);
				enlargeThumb.setBackgroundResource(R.drawable.image1);
				polarThumb.setBackgroundResource(R.drawable.image1);
				pixelateThumb.setBackgroundResource(R.drawable.image1);
				polkadotThumb.setBackgroundResource(R.drawable.image1);
				boxBlurThumb.setBackgroundResource(R.drawable.image1);
				mirrorThumb.setBackgroundResource(R.drawable.image1);
				fisheyeThumb.setBackgroundResource(R.drawable.image1);
				fisheyeReverseThumb.setBackgroundResource(R.drawable.image1);
				fastBlurThumb.setBackgroundResource(R.drawable.image1);
				negativeThumb.setBackgroundResource(R.drawable.image1);
				colorThumb.setBackgroundResource(R.drawable.image1);
				posterThumb.setBackgroundResource(R.drawable.image1);

				// Turn on the selected shader
				selectedEffect = 7;
				currentShader = effectShaders.get(selectedEffect);
				previewRenderer.setShader(currentShader);
			}catch (java.lang.NullPointerException e) {
				e.printStackTrace();
			}
			
			catch (java.lang.OutOfMemoryError e) {
				e.printStackTrace();
			}
			
			catch (java.lang.ClassCastException e) {
				e.printStackTrace();
			}
			
			catch (Exception e) {
				e.printStackTrace();
			}

			}
		});

		reverseOption.setOnClickListener(new View.OnClickListener() {
			// Selects index 8, ReverseShader; reverseThumb is the highlighted thumbnail.
			public void onClick(View view) {

				try{addBgThumb.setBackgroundResource(R.drawable.image1);

				// Turn off all the sharders
				distortionThumb.setBackgroundResource(R.drawable.image1);
				bulgeThumb.setBackgroundResource(R.drawable.image1);
				stretchThumb.setBackgroundResource(R.drawable.image1);
				bigHeadThumb.setBackgroundResource(R.drawable.image1);
				brokenThumb.setBackgroundResource(R.drawable.image1);
				edgesThumb.setBackgroundResource(R.drawable.image1);
				pinchThumb.setBackgroundResource(R.drawable.image1);
				reverseThumb.setBackgroundResource(R.drawable.image);
				enlargeThumb.setBackgroundResource(R.drawable.image1);
				polarThumb.setBackgroundResource(R.drawable.image1);
				pixelateThumb.setBackgroundResource(R.drawable.image1);
				polkadotThumb.setBackgroundResource(R.drawable.image1);
				boxBlurThumb.setBackgroundResource(R.drawable.image1);
				mirrorThumb.setBackgroundResource(R.drawable.image1);
				fisheyeThumb.setBackgroundResource(R.drawable.image1);
				fisheyeReverseThumb.setBackgroundResource(R.drawable.image1);
				fastBlurThumb.setBackgroundResource(R.drawable.image1);
				negativeThumb.setBackgroundResource(R.drawable.image1);
				colorThumb.setBackgroundResource(R.drawable.image1);
				posterThumb.setBackgroundResource(R.drawable.image1);

				// Turn on the selected shader
				selectedEffect = 8;
				currentShader = effectShaders.get(selectedEffect);
				previewRenderer.setShader(currentShader);
			}catch (java.lang.NullPointerException e) {
				e.printStackTrace();
			}
			
			catch (java.lang.OutOfMemoryError e) {
				e.printStackTrace();
			}
			
			catch (java.lang.ClassCastException e) {
				e.printStackTrace();
			}
			
			catch (Exception e) {
				e.printStackTrace();
			}

			}
		});

		enlargeOption.setOnClickListener(new View.OnClickListener() {
			// Selects index 9, EnlargeShader; enlargeThumb is the highlighted thumbnail.
			public void onClick(View view) {

				try{addBgThumb.setBackgroundResource(R.drawable.image1);

				// Turn off all the sharders
				distortionThumb.setBackgroundResource(R.drawable.image1);
				bulgeThumb.setBackgroundResource(R.drawable.image1);
				stretchThumb.setBackgroundResource(R.drawable.image1);
				bigHeadThumb.setBackgroundResource(R.drawable.image1);
				brokenThumb.setBackgroundResource(R.drawable.image1);
				edgesThumb.setBackgroundResource(R.drawable.image1);
				pinchThumb.setBackgroundResource(R.drawable.image1);
				reverseThumb.setBackgroundResource(R.drawable.image1);
				enlargeThumb.setBackgroundResource(R.drawable.image);
				polarThumb.setBackgroundResource(R.drawable.image1);
				pixelateThumb.setBackgroundResource(R.drawable.image1);
				polkadotThumb.setBackgroundResource(R.drawable.image1);
				boxBlurThumb.setBackgroundResource(R.drawable.image1);
				mirrorThumb.setBackgroundResource(R.drawable.image1);
				fisheyeThumb.setBackgroundResource(R.drawable.image1);
				fisheyeReverseThumb.setBackgroundResource(R.drawable.image1);
				fastBlurThumb.setBackgroundResource(R.drawable.image1);
				negativeThumb.setBackgroundResource(R.drawable.image1);
				colorThumb.setBackgroundResource(R.drawable.image1);
				posterThumb.setBackgroundResource(R.drawable.image1);

				// Turn on the selected shader
				selectedEffect = 9;
				currentShader = effectShaders.get(selectedEffect);
				previewRenderer.setShader(currentShader);
			}catch (java.lang.NullPointerException e) {
				e.printStackTrace();
			}
			
			catch (java.lang.OutOfMemoryError e) {
				e.printStackTrace();
			}
			
			catch (java.lang.ClassCastException e) {
				e.printStackTrace();
			}
			
			catch (Exception e) {
				e.printStackTrace();
			}

			}
		});

		polarOption.setOnClickListener(new View.OnClickListener() {
			// Selects index 10, PolarShader; polarThumb is the highlighted thumbnail.
			public void onClick(View view) {

				try{addBgThumb.setBackgroundResource(R.drawable.image1);

				// Turn off all the sharders
				distortionThumb.setBackgroundResource(R.drawable.image1);
				bulgeThumb.setBackgroundResource(R.drawable.image1);
				stretchThumb.setBackgroundResource(R.drawable.image1);
				bigHeadThumb.setBackgroundResource(R.drawable.image1);
				brokenThumb.setBackgroundResource(R.drawable.image1);
				edgesThumb.setBackgroundResource(R.drawable.image1);
				pinchThumb.setBackgroundResource(R.drawable.image1);
				reverseThumb.setBackgroundResource(R.drawable.image1);
				enlargeThumb.setBackgroundResource(R.drawable.image1);
				polarThumb.setBackgroundResource(R.drawable.image);
				pixelateThumb.setBackgroundResource(R.drawable.image1);
				polkadotThumb.setBackgroundResource(R.drawable.image1);
				boxBlurThumb.setBackgroundResource(R.drawable.image1);
				mirrorThumb.setBackgroundResource(R.drawable.image1);
				fisheyeThumb.setBackgroundResource(R.drawable.image1);
				fisheyeReverseThumb.setBackgroundResource(R.drawable.image1);
				fastBlurThumb.setBackgroundResource(R.drawable.image1);
				negativeThumb.setBackgroundResource(R.drawable.image1);
				colorThumb.setBackgroundResource(R.drawable.image1);
				posterThumb.setBackgroundResource(R.drawable.image1);

				// Turn on the selected shader
				selectedEffect = 10;
				currentShader = effectShaders.get(selectedEffect);
				previewRenderer.setShader(currentShader);
			}catch (java.lang.NullPointerException e) {
				e.printStackTrace();
			}
			
			catch (java.lang.OutOfMemoryError e) {
				e.printStackTrace();
			}
			
			catch (java.lang.ClassCastException e) {
				e.printStackTrace();
			}
			
			catch (Exception e) {
				e.printStackTrace();
			}

			}
		});

		pixelateOption.setOnClickListener(new View.OnClickListener() {
			// Selects index 11, PixelateShader; pixelateThumb is the highlighted thumbnail.
			public void onClick(View view) {

				try{addBgThumb.setBackgroundResource(R.drawable.image1);

				// Turn off all the sharders
				distortionThumb.setBackgroundResource(R.drawable.image1);
				bulgeThumb.setBackgroundResource(R.drawable.image1);
				stretchThumb.setBackgroundResource(R.drawable.image1);
				bigHeadThumb.setBackgroundResource(R.drawable.image1);
				brokenThumb.setBackgroundResource(R.drawable.image1);
				edgesThumb.setBackgroundResource(R.drawable.image1);
				pinchThumb.setBackgroundResource(R.drawable.image1);
				reverseThumb.setBackgroundResource(R.drawable.image1);
				enlargeThumb.setBackgroundResource(R.drawable.image1);
				polarThumb.setBackgroundResource(R.drawable.image1);
				pixelateThumb.setBackgroundResource(R.drawable.image);
				polkadotThumb.setBackgroundResource(R.drawable.image1);
				boxBlurThumb.setBackgroundResource(R.drawable.image1);
				mirrorThumb.setBackgroundResource(R.drawable.image1);
				fisheyeThumb.setBackgroundResource(R.drawable.image1);
				fisheyeReverseThumb.setBackgroundResource(R.drawable.image1);
				fastBlurThumb.setBackgroundResource(R.drawable.image1);
				negativeThumb.setBackgroundResource(R.drawable.image1);
				colorThumb.setBackgroundResource(R.drawable.image1);
				posterThumb.setBackgroundResource(R.drawable.image1);

				// Turn on the selected shader
				selectedEffect = 11;
				currentShader = effectShaders.get(selectedEffect);
				// The renderer gets a newly built PixelateShader, while currentShader keeps the
				// list's instance at index 11. Reapplications after a save and in startPreview
				// pass that list instance.
				previewRenderer.setShader(new PixelateShader());
			}catch (java.lang.NullPointerException e) {
				e.printStackTrace();
			}
			
			catch (java.lang.OutOfMemoryError e) {
				e.printStackTrace();
			}
			
			catch (java.lang.ClassCastException e) {
				e.printStackTrace();
			}
			
			catch (Exception e) {
				e.printStackTrace();
			}

			}
		});

		polkadotOption.setOnClickListener(new View.OnClickListener() {
			// Selects index 12, PolkadotShader; polkadotThumb is the highlighted thumbnail.
			public void onClick(View view) {

				try{addBgThumb.setBackgroundResource(R.drawable.image1);

				// Turn off all the sharders
				distortionThumb.setBackgroundResource(R.drawable.image1);
				bulgeThumb.setBackgroundResource(R.drawable.image1);
				stretchThumb.setBackgroundResource(R.drawable.image1);
				bigHeadThumb.setBackgroundResource(R.drawable.image1);
				brokenThumb.setBackgroundResource(R.drawable.image1);
				edgesThumb.setBackgroundResource(R.drawable.image1);
				pinchThumb.setBackgroundResource(R.drawable.image1);
				reverseThumb.setBackgroundResource(R.drawable.image1);
				enlargeThumb.setBackgroundResource(R.drawable.image1);
				polarThumb.setBackgroundResource(R.drawable.image1);
				pixelateThumb.setBackgroundResource(R.drawable.image1);
				polkadotThumb.setBackgroundResource(R.drawable.image);
				boxBlurThumb.setBackgroundResource(R.drawable.image1);
				mirrorThumb.setBackgroundResource(R.drawable.image1);
				fisheyeThumb.setBackgroundResource(R.drawable.image1);
				fisheyeReverseThumb.setBackgroundResource(R.drawable.image1);
				fastBlurThumb.setBackgroundResource(R.drawable.image1);
				negativeThumb.setBackgroundResource(R.drawable.image1);
				colorThumb.setBackgroundResource(R.drawable.image1);
				posterThumb.setBackgroundResource(R.drawable.image1);

				// Turn on the selected shader
				selectedEffect = 12;
				currentShader = effectShaders.get(selectedEffect);
				previewRenderer.setShader(currentShader);
			}catch (java.lang.NullPointerException e) {
				e.printStackTrace();
			}
			
			catch (java.lang.OutOfMemoryError e) {
				e.printStackTrace();
			}
			
			catch (java.lang.ClassCastException e) {
				e.printStackTrace();
			}
			
			catch (Exception e) {
				e.printStackTrace();
			}

			}
		});

		boxBlurOption.setOnClickListener(new View.OnClickListener() {
			// Selects index 13, BoxBlurShader; boxBlurThumb is the highlighted thumbnail.
			public void onClick(View view) {

				try{addBgThumb.setBackgroundResource(R.drawable.image1);

				// Turn off all the sharders
				distortionThumb.setBackgroundResource(R.drawable.image1);
				bulgeThumb.setBackgroundResource(R.drawable.image1);
				stretchThumb.setBackgroundResource(R.drawable.image1);
				bigHeadThumb.setBackgroundResource(R.drawable.image1);
				brokenThumb.setBackgroundResource(R.drawable.image1);
				edgesThumb.setBackgroundResource(R.drawable.image1);
				pinchThumb.setBackgroundResource(R.drawable.image1);
				reverseThumb.setBackgroundResource(R.drawable.image1);
				enlargeThumb.setBackgroundResource(R.drawable.image1);
				polarThumb.setBackgroundResource(R.drawable.image1);
				pixelateThumb.setBackgroundResource(R.drawable.image1);
				polkadotThumb.setBackgroundResource(R.drawable.image1);
				boxBlurThumb.setBackgroundResource(R.drawable.image);
				mirrorThumb.setBackgroundResource(R.drawable.image1);
				fisheyeThumb.setBackgroundResource(R.drawable.image1);
				fisheyeReverseThumb.setBackgroundResource(R.drawable.image1);
				fastBlurThumb.setBackgroundResource(R.drawable.image1);
				negativeThumb.setBackgroundResource(R.drawable.image1);
				colorThumb.setBackgroundResource(R.drawable.image1);
				posterThumb.setBackgroundResource(R.drawable.image1);

				// Turn on the selected shader
				selectedEffect = 13;
				currentShader = effectShaders.get(selectedEffect);
				previewRenderer.setShader(currentShader);
			}catch (java.lang.NullPointerException e) {
				e.printStackTrace();
			}
			
			catch (java.lang.OutOfMemoryError e) {
				e.printStackTrace();
			}
			
			catch (java.lang.ClassCastException e) {
				e.printStackTrace();
			}
			
			catch (Exception e) {
				e.printStackTrace();
			}

			}
		});

		mirrorOption.setOnClickListener(new View.OnClickListener() {
			// Selects index 14, MirrorShader; mirrorThumb is the highlighted thumbnail.
			public void onClick(View view) {

				try{addBgThumb.setBackgroundResource(R.drawable.image1);

				// Turn off all the sharders
				distortionThumb.setBackgroundResource(R.drawable.image1);
				bulgeThumb.setBackgroundResource(R.drawable.image1);
				stretchThumb.setBackgroundResource(R.drawable.image1);
				bigHeadThumb.setBackgroundResource(R.drawable.image1);
				brokenThumb.setBackgroundResource(R.drawable.image1);
				edgesThumb.setBackgroundResource(R.drawable.image1);
				pinchThumb.setBackgroundResource(R.drawable.image1);
				reverseThumb.setBackgroundResource(R.drawable.image1);
				enlargeThumb.setBackgroundResource(R.drawable.image1);
				polarThumb.setBackgroundResource(R.drawable.image1);
				pixelateThumb.setBackgroundResource(R.drawable.image1);
				polkadotThumb.setBackgroundResource(R.drawable.image1);
				boxBlurThumb.setBackgroundResource(R.drawable.image1);
				mirrorThumb.setBackgroundResource(R.drawable.image);
				fisheyeThumb.setBackgroundResource(R.drawable.image1);
				fisheyeReverseThumb.setBackgroundResource(R.drawable.image1);
				fastBlurThumb.setBackgroundResource(R.drawable.image1);
				negativeThumb.setBackgroundResource(R.drawable.image1);
				colorThumb.setBackgroundResource(R.drawable.image1);
				posterThumb.setBackgroundResource(R.drawable.image1);

				// Turn on the selected shader
				selectedEffect = 14;
				currentShader = effectShaders.get(selectedEffect);
				previewRenderer.setShader(currentShader);
			}catch (java.lang.NullPointerException e) {
				e.printStackTrace();
			}
			
			catch (java.lang.OutOfMemoryError e) {
				e.printStackTrace();
			}
			
			catch (java.lang.ClassCastException e) {
				e.printStackTrace();
			}
			
			catch (Exception e) {
				e.printStackTrace();
			}

			}
		});

		fisheyeOption.setOnClickListener(new View.OnClickListener() {
			// Selects index 15, FisheyeShader; fisheyeThumb is the highlighted thumbnail.
			public void onClick(View view) {

				try{addBgThumb.setBackgroundResource(R.drawable.image1);

				// Turn off all the sharders
				distortionThumb.setBackgroundResource(R.drawable.image1);
				bulgeThumb.setBackgroundResource(R.drawable.image1);
				stretchThumb.setBackgroundResource(R.drawable.image1);
				bigHeadThumb.setBackgroundResource(R.drawable.image1);
				brokenThumb.setBackgroundResource(R.drawable.image1);
				edgesThumb.setBackgroundResource(R.drawable.image1);
				pinchThumb.setBackgroundResource(R.drawable.image1);
				reverseThumb.setBackgroundResource(R.drawable.image1);
				enlargeThumb.setBackgroundResource(R.drawable.image1);
				polarThumb.setBackgroundResource(R.drawable.image1);
				pixelateThumb.setBackgroundResource(R.drawable.image1);
				polkadotThumb.setBackgroundResource(R.drawable.image1);
				boxBlurThumb.setBackgroundResource(R.drawable.image1);
				mirrorThumb.setBackgroundResource(R.drawable.image1);
				fisheyeThumb.setBackgroundResource(R.drawable.image);
				fisheyeReverseThumb.setBackgroundResource(R.drawable.image1);
				fastBlurThumb.setBackgroundResource(R.drawable.image1);
				negativeThumb.setBackgroundResource(R.drawable.image1);
				colorThumb.setBackgroundResource(R.drawable.image1);
				posterThumb.setBackgroundResource(R.drawable.image1);

				// Turn on the selected shader
				selectedEffect = 15;
				currentShader = effectShaders.get(selectedEffect);
				previewRenderer.setShader(currentShader);
			}catch (java.lang.NullPointerException e) {
				e.printStackTrace();
			}
			
			catch (java.lang.OutOfMemoryError e) {
				e.printStackTrace();
			}
			
			catch (java.lang.ClassCastException e) {
				e.printStackTrace();
			}
			
			catch (Exception e) {
				e.printStackTrace();
			}

			}
		});

		fisheyeReverseOption.setOnClickListener(new View.OnClickListener() {
			// Selects index 16, FisheyeReverseShader; fisheyeReverseThumb is the highlighted
			// thumbnail.
			public void onClick(View view) {

				try{addBgThumb.setBackgroundResource(R.drawable.image1);

				// Turn off all the sharders
				distortionThumb.setBackgroundResource(R.drawable.image1);
				bulgeThumb.setBackgroundResource(R.drawable.image1);
				stretchThumb.setBackgroundResource(R.drawable.image1);
				bigHeadThumb.setBackgroundResource(R.drawable.image1);
				brokenThumb.setBackgroundResource(R.drawable.image1);
				edgesThumb.setBackgroundResource(R.drawable.image1);
				pinchThumb.setBackgroundResource(R.drawable.image1);
				reverseThumb.setBackgroundResource(R.drawable.image1);
				enlargeThumb.setBackgroundResource(R.drawable.image1);
				polarThumb.setBackgroundResource(R.drawable.image1);
				pixelateThumb.setBackgroundResource(R.drawable.image1);
				polkadotThumb.setBackgroundResource(R.drawable.image1);
				boxBlurThumb.setBackgroundResource(R.drawable.image1);
				mirrorThumb.setBackgroundResource(R.drawable.image1);
				fisheyeThumb.setBackgroundResource(R.drawable.image1);
				fisheyeReverseThumb.setBackgroundResource(R.drawable.image);
				fastBlurThumb.setBackgroundResource(R.drawable.image1);
				negativeThumb.setBackgroundResource(R.drawable.image1);
				colorThumb.setBackgroundResource(R.drawable.image1);
				posterThumb.setBackgroundResource(R.drawable.image1);

				// Turn on the selected shader
				selectedEffect = 16;
				currentShader = effectShaders.get(selectedEffect);
				previewRenderer.setShader(currentShader);
			}catch (java.lang.NullPointerException e) {
				e.printStackTrace();
			}
			
			catch (java.lang.OutOfMemoryError e) {
				e.printStackTrace();
			}
			
			catch (java.lang.ClassCastException e) {
				e.printStackTrace();
			}
			
			catch (Exception e) {
				e.printStackTrace();
			}

			}
		});

		fastBlurOption.setOnClickListener(new View.OnClickListener() {
			// Selects index 17, FastBlurShader; fastBlurThumb is the highlighted thumbnail.
			public void onClick(View view) {

				try{addBgThumb.setBackgroundResource(R.drawable.image1);

				// Turn off all the sharders
				distortionThumb.setBackgroundResource(R.drawable.image1);
				bulgeThumb.setBackgroundResource(R.drawable.image1);
				stretchThumb.setBackgroundResource(R.drawable.image1);
				bigHeadThumb.setBackgroundResource(R.drawable.image1);
				brokenThumb.setBackgroundResource(R.drawable.image1);
				edgesThumb.setBackgroundResource(R.drawable.image1);
				pinchThumb.setBackgroundResource(R.drawable.image1);
				reverseThumb.setBackgroundResource(R.drawable.image1);
				enlargeThumb.setBackgroundResource(R.drawable.image1);
				polarThumb.setBackgroundResource(R.drawable.image1);
				pixelateThumb.setBackgroundResource(R.drawable.image1);
				polkadotThumb.setBackgroundResource(R.drawable.image1);
				boxBlurThumb.setBackgroundResource(R.drawable.image1);
				mirrorThumb.setBackgroundResource(R.drawable.image1);
				fisheyeThumb.setBackgroundResource(R.drawable.image1);
				fisheyeReverseThumb.setBackgroundResource(R.drawable.image1);
				fastBlurThumb.setBackgroundResource(R.drawable.image);
				negativeThumb.setBackgroundResource(R.drawable.image1);
				colorThumb.setBackgroundResource(R.drawable.image1);
				posterThumb.setBackgroundResource(R.drawable.image1);

				// Turn on the selected shader
				selectedEffect = 17;
				currentShader = effectShaders.get(selectedEffect);
				previewRenderer.setShader(currentShader);
			}catch (java.lang.NullPointerException e) {
				e.printStackTrace();
			}
			
			catch (java.lang.OutOfMemoryError e) {
				e.printStackTrace();
			}
			
			catch (java.lang.ClassCastException e) {
				e.printStackTrace();
			}
			
			catch (Exception e) {
				e.printStackTrace();
			}

			}
		});

		negativeOption.setOnClickListener(new View.OnClickListener() {
			// Selects index 18, NegativeShader; negativeThumb is the highlighted thumbnail.
			public void onClick(View view) {

				try{addBgThumb.setBackgroundResource(R.drawable.image1);

				// Turn off all the sharders
				distortionThumb.setBackgroundResource(R.drawable.image1);
				bulgeThumb.setBackgroundResource(R.drawable.image1);
				stretchThumb.setBackgroundResource(R.drawable.image1);
				bigHeadThumb.setBackgroundResource(R.drawable.image1);
				brokenThumb.setBackgroundResource(R.drawable.image1);
				edgesThumb.setBackgroundResource(R.drawable.image1);
				pinchThumb.setBackgroundResource(R.drawable.image1);
				reverseThumb.setBackgroundResource(R.drawable.image1);
				enlargeThumb.setBackgroundResource(R.drawable.image1);
				polarThumb.setBackgroundResource(R.drawable.image1);
				pixelateThumb.setBackgroundResource(R.drawable.image1);
				polkadotThumb.setBackgroundResource(R.drawable.image1);
				boxBlurThumb.setBackgroundResource(R.drawable.image1);
				mirrorThumb.setBackgroundResource(R.drawable.image1);
				fisheyeThumb.setBackgroundResource(R.drawable.image1);
				fisheyeReverseThumb.setBackgroundResource(R.drawable.image1);
				fastBlurThumb.setBackgroundResource(R.drawable.image1);
				negativeThumb.setBackgroundResource(R.drawable.image);
				colorThumb.setBackgroundResource(R.drawable.image1);
				posterThumb.setBackgroundResource(R.drawable.image1);

				// Turn on the selected shader
				selectedEffect = 18;
				currentShader = effectShaders.get(selectedEffect);
				previewRenderer.setShader(currentShader);
			}catch (java.lang.NullPointerException e) {
				e.printStackTrace();
			}
			
			catch (java.lang.OutOfMemoryError e) {
				e.printStackTrace();
			}
			
			catch (java.lang.ClassCastException e) {
				e.printStackTrace();
			}
			
			catch (Exception e) {
				e.printStackTrace();
			}

			}
		});

		colorOption.setOnClickListener(new View.OnClickListener() {
			// Selects index 19, ColorShader; colorThumb is the highlighted thumbnail.
			public void onClick(View view) {

				try{addBgThumb.setBackgroundResource(R.drawable.image1);

				// Turn off all the sharders
				distortionThumb.setBackgroundResource(R.drawable.image1);
				bulgeThumb.setBackgroundResource(R.drawable.image1);
				stretchThumb.setBackgroundResource(R.drawable.image1);
				bigHeadThumb.setBackgroundResource(R.drawable.image1);
				brokenThumb.setBackgroundResource(R.drawable.image1);
				edgesThumb.setBackgroundResource(R.drawable.image1);
				pinchThumb.setBackgroundResource(R.drawable.image1);
				reverseThumb.setBackgroundResource(R.drawable.image1);
				enlargeThumb.setBackgroundResource(R.drawable.image1);
				polarThumb.setBackgroundResource(R.drawable.image1);
				pixelateThumb.setBackgroundResource(R.drawable.image1);
				polkadotThumb.setBackgroundResource(R.drawable.image1);
				boxBlurThumb.setBackgroundResource(R.drawable.image1);
				mirrorThumb.setBackgroundResource(R.drawable.image1);
				fisheyeThumb.setBackgroundResource(R.drawable.image1);
				fisheyeReverseThumb.setBackgroundResource(R.drawable.image1);
				fastBlurThumb.setBackgroundResource(R.drawable.image1);
				negativeThumb.setBackgroundResource(R.drawable.image1);
				colorThumb.setBackgroundResource(R.drawable.image);
				posterThumb.setBackgroundResource(R.drawable.image1);

				// Turn on the selected shader
				selectedEffect = 19;
				currentShader = effectShaders.get(selectedEffect);
				previewRenderer.setShader(currentShader);
			}catch (java.lang.NullPointerException e) {
				e.printStackTrace();
			}
			
			catch (java.lang.OutOfMemoryError e) {
				e.printStackTrace();
			}
			
			catch (java.lang.ClassCastException e) {
				e.printStackTrace();
			}
			
			catch (Exception e) {
				e.printStackTrace();
			}

			}
		});

		posterOption.setOnClickListener(new View.OnClickListener() {
			// Selects index 20, PosterShader, the last entry in effectShaders; posterThumb is the
			// highlighted thumbnail.
			public void onClick(View view) {

				

				try{
					
					addBgThumb.setBackgroundResource(R.drawable.image1);

					// Turn off all the sharders
					distortionThumb.setBackgroundResource(R.drawable.image1);
					bulgeThumb.setBackgroundResource(R.drawable.image1);
					stretchThumb.setBackgroundResource(R.drawable.image1);
					bigHeadThumb.setBackgroundResource(R.drawable.image1);
					brokenThumb.setBackgroundResource(R.drawable.image1);
					edgesThumb.setBackgroundResource(R.drawable.image1);
					pinchThumb.setBackgroundResource(R.drawable.image1);
					reverseThumb.setBackgroundResource(R.drawable.image1);
					enlargeThumb.setBackgroundResource(R.drawable.image1);
					polarThumb.setBackgroundResource(R.drawable.image1);
					pixelateThumb.setBackgroundResource(R.drawable.image1);
					polkadotThumb.setBackgroundResource(R.drawable.image1);
					boxBlurThumb.setBackgroundResource(R.drawable.image1);
					mirrorThumb.setBackgroundResource(R.drawable.image1);
					fisheyeThumb.setBackgroundResource(R.drawable.image1);
					fisheyeReverseThumb.setBackgroundResource(R.drawable.image1);
					fastBlurThumb.setBackgroundResource(R.drawable.image1);
					negativeThumb.setBackgroundResource(R.drawable.image1);
					colorThumb.setBackgroundResource(R.drawable.image1);
					posterThumb.setBackgroundResource(R.drawable.image);

					// Turn on the selected shader
					selectedEffect = 20;
					currentShader = effectShaders.get(selectedEffect);
					previewRenderer.setShader(currentShader);
				}catch (java.lang.NullPointerException e) {
					e.printStackTrace();
				}
				
				catch (java.lang.OutOfMemoryError e) {
					e.printStackTrace();
				}
				
				catch (java.lang.ClassCastException e) {
					e.printStackTrace();
				}
				
				catch (Exception e) {
					e.printStackTrace();
				}

			}
		});


		// Tint the effects button while pressed
		effectsButton.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// ACTION_DOWN tints the button with PRESSED_TINT, and ACTION_UP replaces it with
				// the fully transparent RELEASED_TINT. Other actions, such as ACTION_MOVE or
				// ACTION_CANCEL, change nothing.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					try{effectsButton.setColorFilter(PRESSED_TINT);
					
					}catch (java.lang.NullPointerException e) {
						e.printStackTrace();
					}
					
					catch (java.lang.OutOfMemoryError e) {
						e.printStackTrace();
					}
					
					catch (java.lang.ClassCastException e) {
						e.printStackTrace();
					}
					
					catch (Exception e) {
						e.printStackTrace();
					}
				} else if (event.getAction() == MotionEvent.ACTION_UP) {

					try{
					effectsButton.setColorFilter(RELEASED_TINT);
					}catch (java.lang.NullPointerException e) {
						e.printStackTrace();
				}
					
					catch (java.lang.OutOfMemoryError e) {
						e.printStackTrace();
				}
					
					catch (java.lang.ClassCastException e) {
						e.printStackTrace();
				}
					
					catch (Exception e) {
						e.printStackTrace();
					}
				}
				// Returning false leaves the touch unconsumed, so the click listener set next
				// still receives the tap.
				return false;
			}
		});
		// Toggle the plate list
		effectsButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// effectsPanelVisible tracks the list's visibility. Both paths start the animation
				// before changing visibility, and hiding uses INVISIBLE, so the list keeps its
				// layout space.
				if (effectsPanelVisible) {

					// Turn off
					try{effectsButton.setImageBitmap(effectPreviewBitmap);
					}catch (java.lang.NullPointerException e) {
						e.printStackTrace();
					}
					
					catch (java.lang.OutOfMemoryError e) {
						e.printStackTrace();
					}
					
					catch (java.lang.ClassCastException e) {
						e.printStackTrace();
					}
					
					catch (Exception e) {
						e.printStackTrace();
					}
					// The hide animation plays on the list while it is marked INVISIBLE;
					// effectsPanelVisible is cleared only after both calls.
					shaderList.startAnimation(hideAnimation);
					shaderList.setVisibility(View.INVISIBLE);

					effectsPanelVisible = false;
				} else {

					// Turn on
					try{effectsButton.setImageBitmap(defaultBitmap);
					}catch (java.lang.NullPointerException e) {
						e.printStackTrace();
					}
					
					catch (java.lang.OutOfMemoryError e) {
						e.printStackTrace();
					}
					
					catch (java.lang.ClassCastException e) {
						e.printStackTrace();
					}
					
					catch (Exception e) {
						e.printStackTrace();
					}
					// The show animation plays as the list becomes visible; the next click takes
					// the hide branch above.
					shaderList.startAnimation(showAnimation);
					shaderList.setVisibility(View.VISIBLE);

					effectsPanelVisible = true;
				}
			}
		});

		// Tint the camera switch button while pressed
		swapButton.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Same press tint as the effects button, applied to the camera switch button.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {

					try{
					swapButton.setColorFilter(PRESSED_TINT);
					}catch (java.lang.NullPointerException e) {
						e.printStackTrace();
				}
					
					catch (java.lang.OutOfMemoryError e) {
						e.printStackTrace();
				}
					
					catch (java.lang.ClassCastException e) {
						e.printStackTrace();
				}
					
					catch (Exception e) {
						e.printStackTrace();
					}
				} else if (event.getAction() == MotionEvent.ACTION_UP) {

					try{					
					swapButton.setColorFilter(RELEASED_TINT);
					}catch (java.lang.NullPointerException e) {
						e.printStackTrace();
				}
					
					catch (java.lang.OutOfMemoryError e) {
						e.printStackTrace();
				}
					
					catch (java.lang.ClassCastException e) {
						e.printStackTrace();
				}
					
					catch (Exception e) {
						e.printStackTrace();
					}
				}
				// Not consuming the touch lets the swap click listener below run.
				return false;
			}
		});

		// Toggle the camera
		swapButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The front camera feature is checked on every click. Without it, the click shows
				// a toast and disables the button.
				if (activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT)) {
					swapButton.setImageBitmap(switchCameraBitmap);

					// Switch
					if (frontCamera == true) {
						// frontCamera true means the last switch went to the back camera, so this
						// click goes to the front and hides all three flash buttons.
						cameraFacing = CameraInfo.CAMERA_FACING_FRONT;
						frontCamera = false;
						flashAutoButton.setVisibility(View.INVISIBLE);
						flashOffButton.setVisibility(View.INVISIBLE);
						flashOnButton.setVisibility(View.INVISIBLE);
					}

					else {
						// Going to the back camera shows only flashOnButton; flashOffButton and
						// flashAutoButton keep whatever visibility they had.
						cameraFacing = CameraInfo.CAMERA_FACING_BACK;
						frontCamera = true;
						flashOnButton.setVisibility(View.VISIBLE);
					}

					// With index 7 chosen and the back camera now selected, facing and flag are
					// written with the values they already have, and currentShader is passed to
					// the renderer again.
					if (selectedEffect == 7 && cameraFacing == CameraInfo.CAMERA_FACING_BACK) {
						cameraFacing = CameraInfo.CAMERA_FACING_BACK;
						frontCamera = true;

						if (currentShader != null) {
							previewRenderer.setShader(currentShader);
						}
					}

					// With index 7 chosen and the front camera now selected, PinchShader is taken
					// from the list and applied, because the ListView may have kept another shader
					// while the back camera was in use.
					if (selectedEffect == 7 && cameraFacing == CameraInfo.CAMERA_FACING_FRONT) {
						cameraFacing = CameraInfo.CAMERA_FACING_FRONT;
						frontCamera = false;
						currentShader = effectShaders.get(selectedEffect);

						if (currentShader != null) {
							previewRenderer.setShader(currentShader);
						}
					}

					// The renderer and the new facing are passed to cameraView after the shader
					// choice above.
					cameraView.setPreview(previewRenderer);
					cameraView.setCameraFacing(cameraFacing);

					// After every switch, flashState follows Flags.flashSupported. State 0 lets the
					// flash buttons change flashMode; state 1 makes them show the no-flash toast.
					if (Flags.flashSupported) {
						flashOnButton.setImageBitmap(flashOnBitmap);
						flashState = 0;

					}

					else {
						flashState = 1;
						
						try{
							flashOnButton.setImageBitmap(flashOffBitmap);
						}catch (java.lang.NullPointerException e) {
							e.printStackTrace();
						}
						
						catch (java.lang.OutOfMemoryError e) {
							e.printStackTrace();
						}
						
						catch (java.lang.ClassCastException e) {
							e.printStackTrace();
						}
						
						catch (Exception e) {
							e.printStackTrace();
						}
					}

				}

				else {
					// Reached only on a device without a front camera; the toast explains why the
					// switch does nothing.
					Toast toast = Toast.makeText(getApplicationContext(),
							"Sorry! your device doesn't have Front Camera", Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					
					try{
						// Once disabled, the button stays disabled for the life of this activity,
						// because nothing shown here enables it again.
						swapButton.setEnabled(false);
						swapButton.setImageBitmap(switchCameraDisabledBitmap);
					}catch (java.lang.NullPointerException e) {
						e.printStackTrace();
					}
					
					catch (java.lang.OutOfMemoryError e) {
						e.printStackTrace();
					}
					
					catch (java.lang.ClassCastException e) {
						e.printStackTrace();
					}
					
					catch (Exception e) {
						e.printStackTrace();
					}
					
				}
			}
		});

		// Tint the flash button while pressed
		findViewById(R.id.flash).setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Tints flashOnButton only; the flash1 and flash2 buttons have no touch listener.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {

					try{
					flashOnButton.setColorFilter(PRESSED_TINT);
					}catch (java.lang.NullPointerException e) {
						e.printStackTrace();
				}
					
					catch (java.lang.OutOfMemoryError e) {
						e.printStackTrace();
				}
					
					catch (java.lang.ClassCastException e) {
						e.printStackTrace();
				}
					
					catch (Exception e) {
						e.printStackTrace();
					}
				} else if (event.getAction() == MotionEvent.ACTION_UP) {

					try{
						flashOnButton.setColorFilter(RELEASED_TINT);
					}catch (java.lang.NullPointerException e) {
						e.printStackTrace();
				}
					
					catch (java.lang.OutOfMemoryError e) {
						e.printStackTrace();
				}
					
					catch (java.lang.ClassCastException e) {
						e.printStackTrace();
				}
					
					catch (Exception e) {
						e.printStackTrace();
					}
				}
				return false;
			}
		});

		// flash on/off feaure
		findViewById(R.id.flash).setOnClickListener(new View.OnClickListener() {

			@SuppressLint("ShowToast")
			@Override
			public void onClick(View view) {

				// Checked on every click. Without the flash feature a toast is shown, and
				// cameraView is given CameraSettings.facing again instead of a new flash mode.
				if (!(activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH))) {
					Toast toast = Toast.makeText(getApplicationContext(),
							"Sorry! your device doesn't have flash Camera", Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();

					// Passes the facing stored in CameraSettings back to cameraView; flashMode is
					// not changed on this path.
					cameraView.setCameraFacing(CameraSettings.facing);
				}

				else {

					// With flashState 0, flashOnButton is set GONE and flashOffButton is shown.
					// flashOnButton's image is switched to the on icon while it is hidden.
					if (flashState == 0) {
						// Toggle flash mode.
						flashOnButton.setVisibility(View.GONE);
						flashOffButton.setVisibility(View.VISIBLE);

						try{
							flashOnBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.flashon);
							flashOnButton.setImageBitmap(flashOnBitmap);
						}catch (java.lang.NullPointerException e) {
							e.printStackTrace();
					}
						
						catch (java.lang.OutOfMemoryError e) {
							e.printStackTrace();
					}
						
						catch (java.lang.ClassCastException e) {
							e.printStackTrace();
					}
						
						catch (Exception e) {
							e.printStackTrace();
						}
						// flashMode is only stored here. Both capture buttons pass it to
						// cameraView.setFlashMode just before taking a picture.
						flashMode = Parameters.FLASH_MODE_ON;
					}

					else if (flashState == 1) {

						// flashState 1 comes from a missing flash at start or from
						// Flags.flashSupported being false after a camera switch.
						Toast toast = Toast.makeText(getApplicationContext(),
								"Sorry! your device doesn't have Flash", Toast.LENGTH_LONG);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();

					}

				}

			}
		});

		// flash on/off feaure
		findViewById(R.id.flash1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				if (!(activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH))) {
					Toast toast = Toast.makeText(getApplicationContext(),
							"Sorry! your device doesn't have flash Camera", Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();

					cameraView.setCameraFacing(CameraSettings.facing);
				}

				else {

					// Second step of the cycle: flash1 hides itself, shows flashAutoButton and
					// sets OFF. flashOnButton, still GONE, gets the off icon.
					if (flashState == 0) {

						// Toggle flash mode.
						flashOffButton.setVisibility(View.GONE);
						flashAutoButton.setVisibility(View.VISIBLE);
						
						
						try{
							flashOnBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.flashoff);
							flashOnButton.setImageBitmap(flashOnBitmap);
						}catch (java.lang.NullPointerException e) {
							e.printStackTrace();
					}
						
						catch (java.lang.OutOfMemoryError e) {
							e.printStackTrace();
					}
						
						catch (java.lang.ClassCastException e) {
							e.printStackTrace();
					}
						
						catch (Exception e) {
							e.printStackTrace();
						}
						// OFF is stored until the next capture; the currently visible button,
						// flashAutoButton, will move to AUTO.
						flashMode = Parameters.FLASH_MODE_OFF;

					}

					else if (flashState == 1) {

						Toast toast = Toast.makeText(getApplicationContext(),
								"Sorry! your device doesn't have Flash", Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();

					}

				}

			}
		});

		// flash on/off feaure
		findViewById(R.id.flash2).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				if (!(activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH))) {
					Toast toast = Toast.makeText(getApplicationContext(),
							"Sorry! your device doesn't have flash Camera", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();

					cameraView.setCameraFacing(CameraSettings.facing);
				}

				else {

					// Last step of the cycle: flash2 hides itself and shows flashOnButton again
					// with the auto icon, matching the mode set below.
					if (flashState == 0) {
						// Toggle flash mode.
						flashAutoButton.setVisibility(View.GONE);
						flashOnButton.setVisibility(View.VISIBLE);

						
						try{
							flashOnBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.flash_auto);
							flashOnButton.setImageBitmap(flashOnBitmap);
						}catch (java.lang.NullPointerException e) {
							e.printStackTrace();
					}
						
						catch (java.lang.OutOfMemoryError e) {
							e.printStackTrace();
					}
						
						catch (java.lang.ClassCastException e) {
							e.printStackTrace();
					}
						
						catch (Exception e) {
							e.printStackTrace();
						}
						// AUTO is the mode the cycle started in, so three clicks return the flash
						// to its state at start.
						flashMode = Parameters.FLASH_MODE_AUTO;
						
					}

					else if (flashState == 1) {

						Toast toast = Toast.makeText(getApplicationContext(),
								"Sorry! your device doesn't have Flash", Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();

					}

				}
			}
		});

		// Capture button used with the timer
		findViewById(R.id.catch_start).setOnClickListener(new View.OnClickListener() {

			// Used only while a timer mode is set, because the timer listeners show this button
			// instead of catchButton for modes 1 to 3.
			@Override
			public void onClick(View v) {
				// The timer buttons and this button stay unclickable during the countdown, so the
				// mode and the counter cannot change under it and no second countdown starts.
				// tickCountdown turns them back on after the picture is taken.
				catchStartButton.setClickable(false);
				timerOffButton.setClickable(false);
				timer3Button.setClickable(false);
				timer5Button.setClickable(false);
				timer10Button.setClickable(false);

				// flashMode is applied at capture time, not when a flash button is clicked, and
				// only when the device reports a flash.
				if (activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
					
					try{cameraView.setFlashMode(flashMode);
					}catch (java.lang.NullPointerException e) {
						e.printStackTrace();
				}
					
					catch (java.lang.OutOfMemoryError e) {
						e.printStackTrace();
				}
					
					catch (java.lang.ClassCastException e) {
						e.printStackTrace();
				}
					
					catch (Exception e) {
						e.printStackTrace();
					}

				}

				// The progress bar is set invisible before each capture.
				progressBar.setVisibility(View.INVISIBLE);

				// Timer modes run the task directly so the first number shows at once;
				// tickCountdown posts the later ticks a second apart.
				if (timerMode == 1 || timerMode == 2 || timerMode == 3) {
					timerText.setVisibility(View.GONE);
					countdownText.setVisibility(View.VISIBLE);
					countdownTask.run();
				}

				else {
					// Mode 0 takes the picture at once. The callback follows the same steps as in
					// tickCountdown: stop the preview, rotate, scale to the screen and save in the
					// background.
					cameraView.takePicture(new CameraView.PictureCallback() {
						@Override
						public boolean onPictureTaken(Bitmap bitmap) {
							capturedBitmap = bitmap;
							cameraView.stop();

							Matrix matrix = new Matrix();

							matrix.reset();
							matrix.postTranslate(-(capturedBitmap.getWidth()) / 2, -(capturedBitmap.getHeight()) / 2);
							matrix.postTranslate(centerX + (capturedBitmap.getHeight()) / 2,
									centerY + (capturedBitmap.getWidth()) / 2);

							if (CameraSettings.facing == CameraInfo.CAMERA_FACING_BACK) {
								matrix.postRotate(270);
								matrix.preScale(-1.0f, 1.0f);
							}

							else {
								matrix.postRotate(270);
							}

							capturedBitmap = Bitmap.createBitmap(capturedBitmap, 0, 0, capturedBitmap.getWidth(),
									capturedBitmap.getHeight(), matrix, true);

							matrix.setRectToRect(
									new RectF(0, 0, capturedBitmap.getWidth(), capturedBitmap.getHeight()),
									new RectF(0, 0, screenWidth, screenHeight), Matrix.ScaleToFit.CENTER);

							float mValues[] = new float[9];
							matrix.getValues(mValues);

							// lastCapture keeps the screen-sized copy, and the same object is the
							// one handed to SaveImageTask.
							lastCapture = Bitmap.createScaledBitmap(capturedBitmap, screenWidth, screenHeight, true);

							new SaveImageTask().execute(lastCapture);

							BitmapFactory.Options options = new BitmapFactory.Options();
							options.inSampleSize = 1;
							options.inPurgeable = true;
							options.inInputShareable = true;

							return true;
						}
					});	
				}
			}
		});

		// capture
		findViewById(R.id.catch_button).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Unlike catch_start, this button leaves the timer buttons and itself clickable
				// during a countdown.
				if (activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
					cameraView.setFlashMode(flashMode);

				}

				progressBar.setVisibility(View.INVISIBLE);

				// Timer modes can reach this branch only when the timer listeners have shown
				// catchButton, which they do only for mode 0; the branch mirrors catch_start.
				if (timerMode == 1 || timerMode == 2 || timerMode == 3) {
					timerText.setVisibility(View.GONE);
					countdownText.setVisibility(View.VISIBLE);
					countdownTask.run();
				}

				else {
					// Same capture steps as the other two callbacks: the preview stops, and the
					// photo is rotated, scaled to the screen and saved.
					cameraView.takePicture(new CameraView.PictureCallback() {
						@Override
						public boolean onPictureTaken(Bitmap bitmap) {
							capturedBitmap = bitmap;
							cameraView.stop();

							Matrix matrix = new Matrix();

							matrix.reset();
							matrix.postTranslate(-(capturedBitmap.getWidth()) / 2, -(capturedBitmap.getHeight()) / 2);
							matrix.postTranslate(centerX + (capturedBitmap.getHeight()) / 2,
									centerY + (capturedBitmap.getWidth()) / 2);

							if (CameraSettings.facing == CameraInfo.CAMERA_FACING_BACK) {
								matrix.postRotate(270);
								matrix.preScale(-1.0f, 1.0f);
							}

							else {
								matrix.postRotate(270);
							}

							capturedBitmap = Bitmap.createBitmap(capturedBitmap, 0, 0, capturedBitmap.getWidth(),
									capturedBitmap.getHeight(), matrix, true);

							matrix.setRectToRect(
									new RectF(0, 0, capturedBitmap.getWidth(), capturedBitmap.getHeight()),
									new RectF(0, 0, screenWidth, screenHeight), Matrix.ScaleToFit.CENTER);

							float mValues[] = new float[9];
							matrix.getValues(mValues);

							lastCapture = Bitmap.createScaledBitmap(capturedBitmap, screenWidth, screenHeight, true);

							new SaveImageTask().execute(lastCapture);

							BitmapFactory.Options options = new BitmapFactory.Options();
							options.inSampleSize = 1;
							options.inPurgeable = true;
							options.inInputShareable = true;

							return true;
						}
					});

				}
			}
		});

		// Started after previewRenderer, cameraFacing and currentShader have been set above, which
		// startPreview relies on.
		startPreview();

		// Empty delayed task
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
			}
		}, 2000);

		// Setup the ad banners
		bannerAd = findViewById(R.id.ad_view);
		// The banner is requested only when a network is active or connecting; a failing load is
		// printed and the banner stays visible.
		if (isNetworkAvailable()) {
			try {
				loadBannerAd();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// GONE removes the banner from layout, so the rest of the screen uses its space.
			bannerAd.setVisibility(View.GONE);
		}

		// Setup the interstitial ads
		interstitialAd = new InterstitialAd(this);
		// The interstitial's unit id comes from string resources.
		interstitialAd.setAdUnitId(getString(R.string.ad_id_interstitial));

		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				onInterstitialClosed();
			}
		});

		// Preload an ad
		loadInterstitialAd();
	}

	// The camera view and a running countdown are stopped before the superclass pause runs.
	@Override
	protected void onPause() {
		// Stopping the view here matches the restart in onResume.
		if (cameraView != null) {
			cameraView.stop();
		}
		// Dropping a queued tick means no picture is taken while paused; countdownSeconds keeps
		// its remaining value.
		handler.removeCallbacks(countdownTask);
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Restart the camera preview.
		if (cameraView != null) {
			// onPause stopped the preview, so it is started again here, 100 ms after onResume has
			// run, through the main-thread handler.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					cameraView.start();
				}
			}, 100);
		}

		// A countdown that onPause stopped goes on; the timer buttons are unclickable only while
		// one runs.
		if (!timerOffButton.isClickable()) {
			// The countdown resumes with the value countdownSeconds had. For example, a pause
			// right after "5" was shown leaves 4, and the next tick, one second after resuming,
			// shows 4.
			handler.postDelayed(countdownTask, 1000);
		}
	}

	// Async task to save the image and continue the camera preview
	class SaveImageTask extends AsyncTask<Bitmap, Void, Boolean> {

		// Save the image to external storage; true when it was written.
		private boolean saveBitmap(Bitmap bitmap) {
			// Save location
			File fileDirectory = new File(Environment.getExternalStorageDirectory(), AppConfig.appTitle);
			// The result of mkdirs is not checked. If the directory cannot be made, opening the
			// file throws, saved stays false and the method returns false.
			fileDirectory.mkdirs();

			// Random name
			Random rnd = new Random();
			// Names are "Image-" plus a number from 0 to 9999. A name that an earlier photo has
			// is drawn again, so no photo is replaced.
			File file = new File(fileDirectory, "Image-" + rnd.nextInt(10000) + ".jpg");
			while (file.exists()) {
				file = new File(fileDirectory, "Image-" + rnd.nextInt(10000) + ".jpg");
			}

			// Save the file
			boolean saved = false;
			// try-with-resources closes the stream on every path, whether compress succeeds,
			// returns false or throws.
			try (FileOutputStream out = new FileOutputStream(file)) {
				// JPEG quality 90 out of 100. If opening or writing fails, the exception is
				// printed and the photo is not scanned.
				saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
				out.flush();
				out.close();
			}catch (java.lang.NullPointerException e) {
				e.printStackTrace();
		}
			
			catch (java.lang.OutOfMemoryError e) {
				e.printStackTrace();
		}
			
			catch (java.lang.ClassCastException e) {
				e.printStackTrace();
		}
			
			catch (Exception e) {
				e.printStackTrace();
			}
			// A photo that was not written is not passed to the media scanner, and onSaveFinished
			// reports it as not saved.
			if (!saved) {
				return false;
			}

			// Scan so other apps can see it
			MediaScannerConnection.scanFile(MyActivity.this, new String[] { file.toString() }, null,
					new MediaScannerConnection.OnScanCompletedListener() {
						public void onScanCompleted(String path, Uri uri) {
						}
					});
			// scanFile runs asynchronously, so true means the file was written and the scan was
			// requested, not that the scan has finished.
			return true;
		}

		// Save the image in the background
		protected Boolean saveInBackground(Bitmap... image) {
			// Only the first bitmap is saved. The result tells whether it was written.
			return saveBitmap(image[0]);
		}

		// Tell the save's outcome and restart the preview
		protected void onSaveFinished(Boolean result) {
			// Runs on the UI thread through onPostExecute. The toast text depends only on the
			// result of saveBitmap.
			Toast.makeText(getApplicationContext(), result ? "Photo saved" : "Photo not saved",
					Toast.LENGTH_SHORT).show();
			// Make sure the camera preview is running
			try{
				// onPictureTaken stopped the preview, so start resumes it, and currentShader is
				// applied again afterwards.
				cameraView.start();
				previewRenderer.setShader(currentShader);
			}catch (java.lang.NullPointerException e) {
				e.printStackTrace();
		}
			
			catch (java.lang.OutOfMemoryError e) {
				e.printStackTrace();
		}
			
			catch (java.lang.ClassCastException e) {
				e.printStackTrace();
		}
			
			catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		// Perform the saving work on a background thread.
		protected Boolean doInBackground(Bitmap... params) {
			// Runs on the AsyncTask worker thread, so saveBitmap's file writing and JPEG encoding
			// stay off the UI thread.
			return saveInBackground(params);
		}

		@Override
		// Called on the UI thread.
		protected void onPostExecute(Boolean result) {
			// Receives the value doInBackground returned and passes it on unchanged.
			onSaveFinished(result);
		}
	}

	// Alpha 155 of 255, about 61 percent, of a light grey laid over the button while it is
	// pressed.
	private static final int PRESSED_TINT = Color.argb(155, 185, 185, 185);
	// Alpha 0 makes the filter fully transparent, so after release the button looks untinted while
	// keeping the same grey value.
	private static final int RELEASED_TINT = Color.argb(0, 185, 185, 185);
}
