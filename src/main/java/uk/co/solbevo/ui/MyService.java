package uk.co.solbevo.ui;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Background service started once by SplashScreenActivity, which looks for it among the running
 * services first. It does no work of its own; it is sticky, so the system restarts it if it is
 * killed, and it cannot be bound.
 */
public class MyService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
