/*
 * Checks the app's flow outside the camera: the launcher splash, the home screen's grid, rate
 * button and toolbar menu, the exit screen, the camera entry and the saved photos screen. Each
 * test builds its activities under Robolectric and reads the intent they start from the activity's
 * shadow. Before each test the camera permission is granted and the home screen is built and its
 * looper idled. Expected addresses come from AppConfig, so the tests follow whatever values it
 * holds. checkActivities(true) makes a start fail when no activity takes the intent, which reaches
 * the toast paths.
 */
package com.torladex.selfies;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class HomeFlowTest {

    private MainActivity home;

    @Before
    public void openHome() {
        // Granted so most tests see no permission request; the launch test denies it to see the
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * getNextStartedActivity takes the intent off the queue, so each call returns the next one.
     */
    private Intent nextStarted(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        return next;
    }

    private void assertOpens(String url) {
        Intent view = nextStarted(home);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(url, view.getDataString());
    }

    // The app's start: the manifest's launcher activity shows the splash, then the home screen.
    @Test
    public void launchShowsSplashThenHomeScreen() throws Exception {
        // With the permission denied, the home screen must ask for it with request code 101.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        // The splash class is found from the manifest's launcher entry rather than named here.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
        Class<? extends Activity> splashClass = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(splashClass, launch).setup().get();

        // The splash's wait is polled in real time with sleeps, up to 10 s; peek leaves the intent
        // in place for the read below.
        long deadline = SystemClock.uptimeMillis() + 10000;
        while (shadowOf(splash).peekNextStartedActivity() == null && SystemClock.uptimeMillis() < deadline) {
            Thread.sleep(50);
        }
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Built with the splash's own intent, as the system would.
        MainActivity started = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(101, shadowOf(started).getLastRequestedPermission().requestCode);
        TextView title = started.findViewById(R.id.toolbar_title);
        assertEquals("Funny Selfie Camera Expert", title.getText().toString());
        RecyclerView grid = started.findViewById(R.id.EditPhotorecycler_view);
        assertEquals(29, grid.getAdapter().getCount());
        assertEquals(3, grid.getNumColumns());
        // At least one cell must be laid out for the font check below to have a view.
        assertTrue(grid.getChildCount() > 0);
        // A name in the grid has the app's font, as the title does.
        assertSame(title.getTypeface(), ((TextView) grid.getChildAt(0).findViewById(R.id.country_name)).getTypeface());
    }

    // A splash left during its wait opens nothing.
    @Test
    public void splashLeftDuringWaitOpensNothing() throws Exception {
        ActivityController<SplashScreenActivity> splash = Robolectric.buildActivity(SplashScreenActivity.class).setup();
        // The splash is destroyed before its wait ends; 2.5 s later nothing may have been started.
        splash.pause().stop().destroy();
        Thread.sleep(2500);
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    // A grid cell opens the address of the app bound to it; with nothing to open it, a toast.
    @Test
    public void gridCellOpensItsApp() {
        RecyclerView grid = home.findViewById(R.id.EditPhotorecycler_view);
        // Cell 4 must open the address of the fifth entry of AppConfig.getApps().
        grid.getChildAt(4).performClick();
        assertOpens(AppConfig.getApps().get(4).getUrl());

        // From here on no activity takes the intent, so the click shows a toast; the text starts
        // with a space.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        grid.getChildAt(1).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rateButtonOpensTheAppPageOrToasts() {
        home.findViewById(R.id.rateapp).performClick();
        assertOpens(AppConfig.appUrl);

        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        home.findViewById(R.id.rateapp).performClick();
        assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void menuSharesContactsAndOpensPages() {
        // Four menu items: share, contact, more apps and rate.
        assertEquals(4, ((android.widget.Toolbar) home.findViewById(R.id.toolbar)).getMenu().size());

        shadowOf(home).clickMenuItem(R.id.share);
        // Sharing sends plain text made of the share text followed by the app's address.
        Intent share = nextStarted(home);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals(AppConfig.shareText + AppConfig.appUrl, share.getStringExtra(Intent.EXTRA_TEXT));

        shadowOf(home).clickMenuItem(R.id.contact);
        // The contact item starts an intent that wraps the mail intent; the mail goes to the
        // support address.
        Intent mail = nextStarted(home).getParcelableExtra(Intent.EXTRA_INTENT);
        assertArrayEquals(new String[] { AppConfig.supportEmail }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

        shadowOf(home).clickMenuItem(R.id.moreapp);
        assertOpens(AppConfig.moreAppsUrl);
        shadowOf(home).clickMenuItem(R.id.rate);
        assertOpens(AppConfig.appUrl);
    }

    // Back opens the exit screen: yes ends it, no returns home.
    @Test
    public void backAsksToExit() {
        home.onBackPressed();
        Intent exit = nextStarted(home);
        assertEquals(Exit_Activity.class.getName(), exit.getComponent().getClassName());
        assertTrue(home.isFinishing());

        // Each answer is checked on its own exit screen built from the same intent.
        Exit_Activity leave = Robolectric.buildActivity(Exit_Activity.class, exit).setup().get();
        leave.findViewById(R.id.yes).performClick();
        assertTrue(leave.isFinishing());
        assertNull(shadowOf(leave).getNextStartedActivity());

        Exit_Activity stay = Robolectric.buildActivity(Exit_Activity.class, exit).setup().get();
        stay.findViewById(R.id.no).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(stay).getComponent().getClassName());
        assertTrue(stay.isFinishing());
    }

    @Test
    public void galleryOpensTheCamera() {
        home.findViewById(R.id.gallery).performClick();
        assertEquals(MyActivity.class.getName(), nextStarted(home).getComponent().getClassName());
    }

    // My creations shows each saved photo; with no folder the grid is empty.
    @Test
    public void myCreationShowsSavedPhotos() throws Exception {
        home.findViewById(R.id.mycreation).performClick();
        Intent creations = nextStarted(home);
        // Before any photo exists the grid has no cells.
        assertEquals(0, ((GridView) Robolectric.buildActivity(Gridview_Folder_Activity.class, creations).setup().get()
                .findViewById(R.id.photos)).getCount());

        // Two 40 x 60 JPEGs are written into the photo folder; a new screen is built to read them.
        File folder = new File(Environment.getExternalStorageDirectory(), "Funny Selfie Camera Expert");
        folder.mkdirs();
        for (String name : new String[] { "Image-1.jpg", "Image-2.jpg" }) {
            try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
                Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        GridView photos = Robolectric.buildActivity(Gridview_Folder_Activity.class, creations).setup().get()
                .findViewById(R.id.photos);
        assertEquals(2, photos.getCount());
        ImageView cell = (ImageView) photos.getAdapter().getView(1, null, photos);
        // Each cell is a SquareImageView with an image set.
        assertTrue(cell instanceof SquareImageView);
        assertNotNull(cell.getDrawable());
    }
}
