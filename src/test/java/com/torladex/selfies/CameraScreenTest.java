/*
 * Drives the camera screen (MyActivity) under Robolectric and checks what each control does. Every
 * test registers a back and a front camera, builds the activity, waits out its delayed camera
 * start, then clicks, taps or touches views and checks visibilities, toasts, the drawn shader, the
 * open camera and the photos written to external storage. Helpers read private fields by
 * reflection, so results are checked without a real camera or GL driver. A frame is drawn by
 * calling the renderer's GL callbacks by hand and then idling the main looper, so anything a frame
 * hands over, such as a taken picture, only shows after drawFrame.
 */
package com.torladex.selfies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torladex.selfies.View.PreviewRenderer;
import com.torladex.selfies.camera.CameraSettings;
import com.torladex.selfies.shaders.BaseShader;
import com.torladex.selfies.shaders.BulgeShader;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CameraScreenTest {

    /**
     * Expected labels of the effect list rows, in order; a row's position is also its index in
     * effectShaders, as the tests use it (2 is Bulge, 3 Stretch, 7 Pinch).
     */
    private static final String[] NAMES = {"Normal", "Distortion", "Bulge", "Stretch", "Big Head", "Broken",
            "Edges", "Pinch", "Reverse", "Enlarge", "Polar", "Pixelate", "Polkadot", "Box Blur", "Mirror",
            "Fisheye", "Fisheye Reverse", "Fast Blur", "Negative", "Color", "Poster"};

    /**
     * The main looper's clock only moves when a test idles it, so delayed posts such as the camera
     * start and countdown ticks run exactly when a test says.
     */
    private final ShadowLooper main = shadowOf(Looper.getMainLooper());
    private ShadowPackageManager packageManager;
    private ActivityController<MyActivity> controller;
    private MyActivity activity;

    @Before
    public void setUp() {
        // Camera ids and facing values are kept equal, so id 0 is the back camera and id 1 the
        // front one for every test here.
        for (int id = 0; id < 2; id++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = id; // id 0 back, id 1 front
            ShadowCamera.addCameraInfo(id, info);
        }
        packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // AsyncTask work runs at once on the calling thread, so its results are visible right
        // after the step that started it.
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
    }

    // Builds the screen and lets onResume's delayed camera start run.
    private void open() {
        controller = Robolectric.buildActivity(MyActivity.class).setup();
        activity = controller.get();
        // 100 ms is the least that works: the pause test shows the camera is still null after 99
        // ms.
        main.idleFor(Duration.ofMillis(100));
    }

    /**
     * The result type comes from the caller's assignment, so a field of another type fails with a
     * ClassCastException at the call site.
     */
    private static <T> T field(Object target, String name) {
        return ReflectionHelpers.getField(target, name);
    }

    private Camera camera() {
        // The camera lives in the camera view and is null while the view is stopped, as the pause
        // test shows.
        return field(field(activity, "cameraView"), "camera");
    }

    private BaseShader effect(int index) {
        List<BaseShader> effects = field(activity, "effectShaders");
        return effects.get(index);
    }

    // Runs the renderer as the GL thread would, then the main looper; returns the shader drawn.
    private BaseShader drawFrame() {
        PreviewRenderer renderer = field(activity, "previewRenderer");
        // Calling onSurfaceCreated on every draw makes the renderer build its program again, as a
        // new GL context would; the 40 x 60 size is arbitrary but fixed.
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, 40, 60);
        renderer.onDrawFrame(null);
        // Runs whatever the frame posted to the main thread, such as a picture callback, before
        // the caller checks results.
        main.idle();
        // Read after the frame because a newly chosen shader is only taken up at the next frame.
        return field(renderer, "shader");
    }

    private void click(int id) {
        // performClick returns true only when a click listener is set, so this also checks that
        // the view is wired.
        assertTrue(activity.findViewById(id).performClick());
    }

    private int visibility(int id) {
        return activity.findViewById(id).getVisibility();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private int background(int id) {
        // Robolectric records the drawable resource a background was inflated from, so it can be
        // compared with R.drawable ids.
        return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
    }

    private void tapRow(int position) {
        ListView list = activity.findViewById(R.id.shaders_list);
        // Builds a fresh row view and passes the position as the row id too, which reaches the
        // list's item click listener.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    private void touch(int id) {
        View view = activity.findViewById(id);
        // Both halves of a press go to the view's touch handling at (1, 1); unlike performClick
        // this needs no click listener.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        main.idle();
    }

    private File[] saved() {
        // listFiles gives null while the folder is missing or is not a directory; that is mapped
        // to an empty array so counts start at 0.
        File[] files = new File(Environment.getExternalStorageDirectory(), "Funny Selfie Camera Expert").listFiles();
        return files == null ? new File[0] : files;
    }

    @Test
    public void openShowsScreenWithEffectListAndStartsPreview() {
        open();
        // Each pair is a view id and the activity field that must hold that very view.
        Object[][] bound = {{R.id.camera, "cameraView"}, {R.id.catch_button, "catchButton"},
                {R.id.catch_start, "catchStartButton"}, {R.id.effects, "effectsButton"}, {R.id.swap, "swapButton"},
                {R.id.flash, "flashOnButton"}, {R.id.timeset, "timerOffButton"}, {R.id.textCount, "countdownText"},
                {R.id.shaders_list, "shaderList"}, {R.id.ad_view, "bannerAd"}, {R.id.imgbulge, "bulgeThumb"}};
        for (Object[] pair : bound) {
            assertSame((String) pair[1], activity.findViewById((Integer) pair[0]), field(activity, (String) pair[1]));
        }
        // The effect list and the captured image start hidden.
        assertEquals(View.INVISIBLE, visibility(R.id.shaders_list));
        assertEquals(View.INVISIBLE, visibility(R.id.captureimage));

        ListView list = activity.findViewById(R.id.shaders_list);
        // 21 rows, one for each entry of NAMES.
        assertEquals(21, list.getAdapter().getCount());
        for (int i = 0; i < NAMES.length; i++) {
            TextView label = list.getAdapter().getView(i, null, list).findViewById(R.id.label);
            assertEquals(NAMES[i], label.getText().toString());
        }

        // Without the front camera feature declared, the screen opens camera 0, the back one.
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        Camera camera = camera();
        assertNotNull(camera);
        // The preview is checked only after a frame, since it runs once the renderer's surface
        // exists.
        assertEquals("Normal", drawFrame().getName());
        assertTrue(shadowOf(camera).isPreviewing());
    }

    @Test
    public void effectStripMarksThumbnailAndSelectsShader() {
        open();
        // addbg starts marked; clicking Bulge moves the mark to imgbulge and puts the unmarked
        // background on addbg and the other thumbnails.
        assertEquals(R.drawable.image, background(R.id.addbg));
        click(R.id.bulge);
        assertEquals(R.drawable.image, background(R.id.imgbulge));
        assertEquals(R.drawable.image1, background(R.id.addbg));
        assertEquals(R.drawable.image1, background(R.id.imgdist));

        BaseShader drawn = drawFrame();
        // The Bulge thumbnail selects index 2 of the effect list.
        assertSame(effect(2), drawn);
        assertTrue(drawn instanceof BulgeShader);
        assertEquals("Bulge", drawn.getName());
    }

    @Test
    public void effectListTogglesSelectsAndRefusesPinchOnBackCamera() {
        open();
        ImageView effects = activity.findViewById(R.id.effects);
        // Opening the list shows it and puts the default bitmap on the effects button.
        click(R.id.effects);
        assertEquals(View.VISIBLE, visibility(R.id.shaders_list));
        assertSame(field(activity, "defaultBitmap"), ((BitmapDrawable) effects.getDrawable()).getBitmap());

        tapRow(3);
        assertSame(effect(3), drawFrame());

        // Row 7 is Pinch; on the back camera it only shows a toast and the Stretch shader stays
        // drawn.
        tapRow(7);
        assertTrue(ShadowToast.getTextOfLatestToast()
                .startsWith("Sorry!.. This Preview is not working in BackendCamera"));
        assertSame(effect(3), drawFrame());

        // Closing the list hides it and puts a preview bitmap on the button, which must not be
        // null.
        click(R.id.effects);
        assertEquals(View.INVISIBLE, visibility(R.id.shaders_list));
        assertSame(field(activity, "effectPreviewBitmap"), ((BitmapDrawable) effects.getDrawable()).getBitmap());
        assertNotNull(field(activity, "effectPreviewBitmap"));
    }

    @Test
    public void timerCyclesAndThreeSecondCountdownTakesPicture() {
        open();
        // The four timer buttons form a cycle: clicking one hides it and shows the next, and the
        // modulo wraps the last back to the first.
        int[] timers = {R.id.timeset, R.id.timeset1, R.id.timeset2, R.id.timeset3};
        String[] seconds = {"3", "5", "10"};
        for (int i = 0; i < timers.length; i++) {
            click(timers[i]);
            assertEquals(View.INVISIBLE, visibility(timers[i]));
            assertEquals(View.VISIBLE, visibility(timers[(i + 1) % timers.length]));
            // The delayed start button shows for the 3, 5 and 10 second choices and is GONE once
            // the cycle is back to no timer.
            assertEquals(i < 3 ? View.VISIBLE : View.GONE, visibility(R.id.catch_start));
            if (i < 3) {
                assertEquals(seconds[i], text(R.id.textCount1));
            }
        }

        // After the full cycle timeset shows again, so one click chooses 3 seconds.
        click(R.id.timeset);
        click(R.id.catch_start);
        touch(R.id.catch_start); // a second press starts no second countdown
        // Each number stays for 999 ms and changes at the 1000th, so the count reads 3, 2, 1 and
        // the picture is due at 3000 ms; no file may exist before then, even when a frame is
        // drawn.
        for (String shown : new String[] {"3", "2", "1"}) {
            assertEquals(shown, text(R.id.textCount));
            main.idleFor(Duration.ofMillis(999));
            assertEquals(shown, text(R.id.textCount));
            drawFrame();
            assertEquals(0, saved().length);
            main.idleFor(Duration.ofMillis(1));
        }
        // The picture comes from the frame drawn after the last tick.
        drawFrame();
        assertEquals(1, saved().length);
        assertEquals("Photo saved", ShadowToast.getTextOfLatestToast());

        // Leaving the screen holds the countdown; coming back goes on from where it was.
        click(R.id.catch_start);
        // Paused for 5 s, the count still shows 3 and no second photo is saved.
        controller.pause();
        main.idleFor(Duration.ofSeconds(5));
        drawFrame();
        assertEquals("3", text(R.id.textCount));
        assertEquals(1, saved().length);
        controller.resume();
        // Timing goes on from resume: 1 s later it reads 2, and after 3 s in all a frame saves the
        // second photo.
        main.idleFor(Duration.ofMillis(1000));
        assertEquals("2", text(R.id.textCount));
        main.idleFor(Duration.ofMillis(1000));
        main.idleFor(Duration.ofMillis(1000));
        drawFrame();
        assertEquals(2, saved().length);
    }

    @Test
    public void captureSavesScreenSizedJpegAndRestartsPreview() throws Exception {
        open();
        // A photo that cannot be written is not reported as saved.
        File folder = new File(Environment.getExternalStorageDirectory(), "Funny Selfie Camera Expert");
        // A plain file at the folder's path keeps the folder from being made, so writing the photo
        // fails.
        assertTrue(folder.createNewFile());
        click(R.id.catch_button);
        drawFrame();
        assertEquals("Photo not saved", ShadowToast.getTextOfLatestToast());
        assertTrue(folder.delete());

        Camera before = camera();
        // Nothing is written until a frame hands over the picture.
        click(R.id.catch_button);
        assertEquals(0, saved().length);

        drawFrame();
        assertEquals("Photo saved", ShadowToast.getTextOfLatestToast());
        File[] files = saved();
        assertEquals(1, files.length);
        byte[] bytes = Files.readAllBytes(files[0].toPath());
        // A JPEG file starts with the bytes FF D8.
        assertEquals((byte) 0xFF, bytes[0]);
        assertEquals((byte) 0xD8, bytes[1]);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(files[0].getPath(), bounds);
        // Checked first so that a zero screen size cannot pass the size checks below by matching
        // an empty image.
        assertTrue(MyActivity.screenWidth > 0);
        assertEquals(MyActivity.screenWidth, bounds.outWidth);
        assertEquals(MyActivity.screenHeight, bounds.outHeight);

        // Capture releases the old camera and opens a new one that is previewing.
        assertTrue(shadowOf(before).isReleased());
        Camera after = camera();
        assertNotNull(after);
        assertTrue(shadowOf(after).isPreviewing());

        // A name that an earlier photo has is not taken again: here all but Image-0 are taken.
        assertTrue(files[0].delete());
        // Empty files take every name from Image-1 to Image-9999, so Image-0 is the only free name
        // among them.
        for (int i = 1; i < 10000; i++) {
            assertTrue(new File(folder, "Image-" + i + ".jpg").createNewFile());
        }
        click(R.id.catch_button);
        drawFrame();
        // Image-0 must receive the photo, and every other file must still be empty, so none was
        // overwritten.
        assertTrue(new File(folder, "Image-0.jpg").length() > 0);
        for (File file : saved()) {
            assertTrue(file.getName().equals("Image-0.jpg") || file.length() == 0);
        }
    }

    @Test
    public void swapMovesBetweenFrontAndBackCamera() {
        // Declaring the front camera feature makes the screen open on the front camera.
        packageManager.setSystemFeature(PackageManager.FEATURE_CAMERA_FRONT, true);
        // Limits camera 1 to the off flash mode, so the screen finds no flash on it; it is
        // released so the screen can open it.
        Camera front = Camera.open(1);
        shadowOf(front.getParameters()).setSupportedFlashModes(Camera.Parameters.FLASH_MODE_OFF);
        front.release();
        open();
        assertEquals(1, CameraSettings.facing);
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        // No flash button is visible while the front camera is open.
        for (int flash : new int[] {R.id.flash, R.id.flash1, R.id.flash2}) {
            assertTrue(visibility(flash) != View.VISIBLE);
        }
        assertFalse(Flags.flashSupported);
        Camera frontCamera = camera();

        // Swapping releases the front camera and opens id 0, where the flash buttons and flag come
        // back.
        click(R.id.swap);
        assertEquals(0, CameraSettings.facing);
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        assertTrue(shadowOf(frontCamera).isReleased());
        assertNotNull(camera());
        assertEquals(View.VISIBLE, visibility(R.id.flash));
        assertTrue(Flags.flashSupported);

        // With Pinch chosen the swap still goes back and forth.
        tapRow(7);
        click(R.id.swap);
        assertEquals(1, CameraSettings.facing);
        click(R.id.swap);
        assertEquals(0, CameraSettings.facing);
    }

    @Test
    public void swapWithoutFrontCameraWarnsAndDisablesButton() {
        open();
        // Without the front camera feature a swap only warns and disables the button.
        click(R.id.swap);
        assertEquals("Sorry! your device doesn't have Front Camera", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.findViewById(R.id.swap).isEnabled());
    }

    @Test
    public void flashButtonsCycleModeAndCaptureAppliesIt() {
        packageManager.setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        open();
        // Like the timer, the three flash buttons form a cycle of on, off and auto; the clicked
        // one is GONE and the next shows.
        int[] buttons = {R.id.flash, R.id.flash1, R.id.flash2};
        String[] modes = {"on", "off", "auto"};
        for (int i = 0; i < buttons.length; i++) {
            assertEquals(View.VISIBLE, visibility(buttons[i]));
            click(buttons[i]);
            assertEquals(modes[i], MyActivity.flashMode);
            assertEquals(View.GONE, visibility(buttons[i]));
            assertEquals(View.VISIBLE, visibility(buttons[(i + 1) % buttons.length]));
        }

        // After the cycle flash shows again; choosing on and capturing sets on in the open
        // camera's parameters without drawing a frame.
        click(R.id.flash);
        click(R.id.catch_button);
        assertEquals("on", camera().getParameters().getFlashMode());
    }

    @Test
    public void flashWithoutFeatureIsHiddenAndWarns() {
        open();
        assertEquals(View.GONE, visibility(R.id.flash));
        click(R.id.flash);
        assertEquals("Sorry! your device doesn't have flash Camera", ShadowToast.getTextOfLatestToast());
        // Clicking the hidden button does not change the mode from auto.
        assertEquals("auto", MyActivity.flashMode);
    }

    @Test
    public void touchTintsEffectsAndSwapButtons() {
        open();
        for (int id : new int[] {R.id.effects, R.id.swap}) {
            ImageView button = activity.findViewById(id);
            button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
            // Pressing tints the button with a grey of alpha 155 in SRC_ATOP mode; lifting sets
            // the same grey with alpha 0.
            assertEquals(new PorterDuffColorFilter(Color.argb(155, 185, 185, 185), PorterDuff.Mode.SRC_ATOP),
                    button.getColorFilter());
            button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
            assertEquals(new PorterDuffColorFilter(Color.argb(0, 185, 185, 185), PorterDuff.Mode.SRC_ATOP),
                    button.getColorFilter());
        }
    }

    @Test
    public void bannerShowsOnlyWithNetwork() {
        open();
        assertEquals(View.VISIBLE, visibility(R.id.ad_view));

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the next screen hides the banner; a new activity is built because
        // the check happens when the screen opens.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        open();
        assertEquals(View.GONE, visibility(R.id.ad_view));
    }

    @Test
    public void pauseStopsCameraResumeRestartsItAndBackReturnsHome() {
        open();
        Camera camera = camera();
        // Pausing releases the camera and clears the field.
        controller.pause();
        assertTrue(shadowOf(camera).isReleased());
        assertNull(camera());

        controller.resume();
        // After resume the camera is still null at 99 ms and opens at 100 ms, not released.
        main.idleFor(Duration.ofMillis(99));
        assertNull(camera());
        main.idleFor(Duration.ofMillis(1));
        assertNotNull(camera());
        assertFalse(shadowOf(camera()).isReleased());

        // Back starts the home screen with CLEAR_TOP set and finishes this one.
        activity.onBackPressed();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(activity.isFinishing());
    }
}
