/*
 * Offers no binding, since onBind returns null; other screens only ask the activity manager
 * whether it is running.
 */
package com.sylavio.videoplayer.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The floating-window player's service. The list screen only asks whether it runs, so that a
 * video is not opened twice.
 */
public class SimpleWindow extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
