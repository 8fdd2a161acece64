/*
 * Runs the home screen. On Android 6.0 and later it asks for camera and storage permissions. It
 * wires the gallery, saved-creations and rate buttons, loads the custom font into AppConfig.font,
 * fills a three-column grid from AppConfig.getApps and prepares an interstitial ad. The font is
 * assigned before the adapter is set, which the grid's binding needs. The options menu adds share,
 * contact, more-apps and rate, and both the Back key and the toolbar home item go through
 * onBackPressed to the exit screen.
 */
package com.torladex.selfies;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.List;

public class MainActivity extends AppCompatActivity {
    ImageView  galleryView,myCreationView, rateView, previewView;
    private InterstitialAd interstitialAd;

    //--------------------- Hold The BackPress-----------------------
    @Override
    public void onBackPressed() {
        // The default Back handling runs first; then Exit_Activity is opened with CLEAR_TOP, so if
        // an instance of it is already in the task, the activities above it are closed.
        super.onBackPressed();
        Intent intent = new Intent(getApplicationContext(), Exit_Activity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Permissions are requested only on API 23 and up, and only when CAMERA is denied, so a
        // granted camera with denied storage triggers no request; the result callback receives
        // request code 101.
        super.onCreate(savedInstanceState);   if (android.os.Build.VERSION.SDK_INT >= 23) {

            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA)
                    == PackageManager.PERMISSION_DENIED) {
               // The permission dialog is asynchronous, so onCreate goes on building the UI
               // without waiting for the user's answer.
               requestPermissions(new String[]{Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);

            }

        }
        setContentView(R.layout.activity_main);
        galleryView = findViewById(R.id.gallery);
        myCreationView = findViewById(R.id.mycreation);
        rateView = findViewById(R.id.rateapp);
        //---------------------- gallery button ---------------------------
        galleryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each button handler catches failures, including OutOfMemoryError, and only logs
                // them, so a failed launch leaves the user on this screen with no message.
                try {
                    Intent gallery = new Intent(getApplicationContext(), MyActivity.class);
                    startActivity(gallery);
                    // MyActivity is started before the ad is shown, so a loaded ad appears over
                    // the new screen; when none is loaded, showInterstitial calls proceed instead.
                    showInterstitial();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                } catch (ClassCastException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        //---------------------- go to my creation activity ---------------------------
        myCreationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent mycreation = new Intent(getApplicationContext(), Gridview_Folder_Activity.class);
                    startActivity(mycreation);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                } catch (ClassCastException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        //------------------------ Rating Button -------------------------------
        rateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing handler for the store link gives a toast through the inner catch,
                // while any other failure reaches the outer catches and is only logged.
                try {
                    Uri uri = Uri.parse(AppConfig.appUrl);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                } catch (ClassCastException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        previewView = findViewById(R.id.imageView1);

        // The app's font is loaded from assets by AppConfig.fontFileName into AppConfig.font, for
        // the title and the grid's names, and this part of onCreate has no try/catch.
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.app_name);
        // Runs on every onCreate, so a recreated activity reloads the asset and replaces the
        // shared AppConfig.font.
        AppConfig.font = Typeface.createFromAsset(this.getAssets(), AppConfig.fontFileName);
        ((TextView) toolbar.findViewById(R.id.toolbar_title)).setTypeface(AppConfig.font);
        setSupportActionBar(toolbar);
        // Clearing the title and turning off its display hides the action bar's own title, leaving
        // toolbar_title, set in the custom font, as the only visible one.
        getSupportActionBar().setTitle(null);
        ActionBar actionBar = getSupportActionBar();
        // Assertions are not enforced at runtime on Android, so this line does not guard the calls
        // below.
        assert actionBar != null;
        actionBar.setDisplayShowTitleEnabled(false);

        if (android.os.Build.VERSION.SDK_INT >= 21) {
            actionBar.setElevation(25f);
        }
        List<AppItem> apps = AppConfig.getApps();
        // With three columns, the 29 entries from getApps fill nine full rows and a tenth row
        // holding two cells.
        layoutManager = new GridLayoutManager(this, 3);
        RecyclerView rv = findViewById(R.id.EditPhotorecycler_view);
        // Declares that adapter changes do not alter the RecyclerView's own size, so it can skip
        // relaying itself out on item updates.
        rv.setHasFixedSize(true);
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(new AppAdapter(MainActivity.this, apps));
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.ad_id_interstitial));
        // Closing the ad leads to the same proceed call used when no ad was ready, so both paths
        // end in one place.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                proceed();
            }
        });
        loadAd();
    }

    private void loadAd() {
        // Avoids starting a second request while one is in flight or an ad is waiting; on a fresh
        // InterstitialAd both checks are false, so the first call from onCreate always requests.
        if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
        }
    }
    private void showInterstitial() {
        // Only an ad that has finished loading is shown; any other state, including still loading,
        // goes straight to proceed without waiting.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            proceed();
        }
    }
    private void proceed() {
    }
    private GridLayoutManager layoutManager;
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home item is handled like the Back key and always reports the event as
        // consumed, even when onBackPressed throws.
        if (item.getItemId() == android.R.id.home) {
            try {
                onBackPressed();
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return true;
            }
        }

        if (item.getItemId() == R.id.share) {
            // No separator is inserted, so the link follows the share text's last sentence
            // directly.
            String shareMessage = AppConfig.shareText + AppConfig.appUrl;
            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_TEXT, shareMessage);
            startActivity(share);

        }
        else if (item.getItemId()== R.id.contact ){
            // The message/rfc822 type aims the chooser at email apps; subject and body start empty
            // and the recipient is AppConfig.supportEmail.
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("message/rfc822");
            sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { AppConfig.supportEmail });
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "");
            sendIntent.putExtra(Intent.EXTRA_TEXT, "");
            try {
                startActivity(Intent.createChooser(sendIntent, "Send mail..."));
            } catch (android.content.ActivityNotFoundException ex) { }
            // Contact returns here, while share, more-apps and rate fall through to the superclass
            // call below.
            return true;
        }
        //----------------------- More Apps Button ---------------------------------
        else if (item.getItemId() == R.id.moreapp) {
            Uri uri = Uri.parse(AppConfig.moreAppsUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
            }
        }

        else if (item.getItemId() == R.id.rate) {
            Uri uri = Uri.parse(AppConfig.appUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
            }
        }

        // Reached after share, more-apps and rate, and for any item not matched above.
        return super.onOptionsItemSelected(item);
    }

}
