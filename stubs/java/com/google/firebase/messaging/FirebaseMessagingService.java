// Stand-in for Firebase Cloud Messaging (the served build needs a Firebase project's ids, which this
// code does not have): the service that receives push messages; with no push connection here, a
// message arrives only when onMessageReceived is called directly.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
