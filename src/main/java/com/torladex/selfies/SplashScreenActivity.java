package com.torladex.selfies;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class SplashScreenActivity extends Activity {
    private Thread splashThread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_s);
        // The 2000 ms wait runs off the UI thread. finish() removes the splash so Back cannot
        // return to it. Any exception, including interruption, is ignored, so a splash destroyed
        // during the wait opens nothing.
        splashThread = new Thread() {
            @Override
            public void run() {
                try {

                    sleep(2000);
                    Intent i = new Intent(getBaseContext(), MainActivity.class);
                    startActivity(i);
                    finish();
                } catch (Exception ex) {
                }
            }
        };
        splashThread.start();

    }

    @Override
    protected void onDestroy() {
        splashThread.interrupt();
        super.onDestroy();
    }
}
