/*
 * Tests CameraView and PreviewRenderer directly, without the camera screen. Each test registers
 * the cameras it needs through ShadowCamera and calls the renderer's GL callbacks by hand with
 * null GL objects. It covers which camera opens and whether flash is supported, preview size
 * choice, when a new shader is built, pictures taken from the next frame, and start and stop in
 * any order. CameraSettings.facing and Flags.flashSupported are static, so they carry state
 * between the view and these checks.
 */
package com.torladex.selfies.View;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Looper;

import com.torladex.selfies.Flags;
import com.torladex.selfies.camera.CameraSettings;
import com.torladex.selfies.shaders.EdgesShader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CameraPipelineTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private CameraView view;
    private PreviewRenderer renderer;

    @Before
    public void createView() {
        // setPreview also gets null and a second renderer; the tests go on driving only the first
        // one, so they rely on the view still using it.
        view = new CameraView(context, null);
        renderer = new PreviewRenderer(context);
        view.setPreview(null);
        view.setPreview(renderer);
        view.setPreview(new PreviewRenderer(context));
        view.setPreviewSizePolicy(CameraView.PreviewSizePolicy.DISPLAY);
    }

    /**
     * The orientation is what the picture is turned back by.
     */
    private static void addCamera(int id, int facing, int orientation) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        info.orientation = orientation;
        ShadowCamera.addCameraInfo(id, info);
    }

    private Camera camera() {
        return ReflectionHelpers.getField(view, "camera");
    }

    // The GL thread's first calls, made here by hand.
    private void surface(int width, int height) {
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, width, height);
        // Runs what the surface callbacks posted to the main thread, such as starting the preview.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void cameraOpensOnTheChosenSideWithItsFlash() {
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK, 90);
        addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT, 270);
        // Camera 1 is limited to the off flash mode, so the view must report no flash for it; it
        // is released so the view can open it.
        Camera front = Camera.open(1);
        shadowOf(front.getParameters()).setSupportedFlashModes(Camera.Parameters.FLASH_MODE_OFF);
        front.release();

        // The facing is chosen before start, so camera 1 is the one opened.
        view.setCameraFacing(1);
        view.start();
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertFalse(Flags.flashSupported);
        surface(40, 60);
        assertTrue(shadowOf(camera()).isPreviewing());

        // A running camera is reopened on the new side.
        Camera before = camera();
        view.setCameraFacing(0);
        assertEquals(0, CameraSettings.facing);
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        assertTrue(shadowOf(before).isReleased());
        assertTrue(Flags.flashSupported);
        assertTrue(shadowOf(camera()).isPreviewing());
        // The display here is 320 x 470: of 320 x 240 and 640 x 480, the first is closer.
        assertEquals(320, camera().getParameters().getPreviewSize().width);

        // A flash mode set while running goes straight into the open camera's parameters.
        view.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
        assertEquals(Camera.Parameters.FLASH_MODE_ON, camera().getParameters().getFlashMode());
    }

    @Test
    public void newShaderIsBuiltAtTheNextFrame() {
        surface(40, 60);
        renderer.onDrawFrame(null);
        // The program handle of the default Normal shader, kept to compare after the switch.
        int plain = renderer.program;
        assertEquals("Normal", renderer.shader.getName());

        EdgesShader edges = new EdgesShader();
        // setShader only stores the shader; it is built and drawn at the next frame.
        renderer.setShader(edges);
        assertEquals("Normal", renderer.shader.getName());
        renderer.onDrawFrame(null);
        assertSame(edges, renderer.shader);
        assertNotEquals(plain, renderer.program);

        // A new GL context builds the current shader again.
        renderer.onSurfaceCreated(null, null);
        // A new surface drops the program handle to 0 until the next frame builds it.
        assertEquals(0, renderer.program);
        renderer.onDrawFrame(null);
        assertSame(edges, renderer.shader);
        assertNotEquals(0, renderer.program);
    }

    // The picture is the next frame, turned back by the camera's orientation.
    @Test
    public void takePictureHandsOverTheNextFrame() {
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK, 90);
        CameraSettings.facing = 0;
        view.start();
        surface(40, 60);
        final Bitmap[] taken = new Bitmap[1];
        // The callback runs on the main looper, and nothing is handed over before a frame is
        // drawn.
        view.takePicture(new CameraView.PictureCallback() {
            @Override
            public boolean onPictureTaken(Bitmap bitmap) {
                assertSame(Looper.getMainLooper(), Looper.myLooper());
                taken[0] = bitmap;
                return true;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(taken[0]);

        renderer.onDrawFrame(null);
        shadowOf(Looper.getMainLooper()).idle();
        // The 40 x 60 frame, turned by the camera's 90 degrees, gives a 60 x 40 picture.
        assertEquals(60, taken[0].getWidth());
        assertEquals(40, taken[0].getHeight());
    }

    @Test
    public void stopAndStartAreSafeInAnyOrder() {
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK, 90);
        CameraSettings.facing = 0;
        // Stop before any start does nothing harmful.
        view.stop();
        view.start();
        Camera first = camera();
        // A second start keeps the camera already open.
        view.start();
        assertSame(first, camera());
        view.stop();
        // A second stop after release does not throw.
        view.stop();
        assertTrue(shadowOf(first).isReleased());
        // A start after the surface exists begins the preview.
        surface(40, 60);
        view.start();
        assertTrue(shadowOf(camera()).isPreviewing());
    }

    // With no camera, nothing opens and every call leaves the view usable.
    @Test
    public void noCameraLeavesTheViewUsable() {
        // No camera is registered, so nothing opens; each later call must return without throwing.
        view.setCameraFacing(1);
        view.start();
        assertNull(camera());
        view.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
        view.stop();
        surface(40, 60);
        renderer.onDrawFrame(null);
    }
}
