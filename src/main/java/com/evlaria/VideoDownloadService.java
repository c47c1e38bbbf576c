/*
 * An empty service: it does no work, and a bind request gets null.
 */
package com.evlaria;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class VideoDownloadService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
