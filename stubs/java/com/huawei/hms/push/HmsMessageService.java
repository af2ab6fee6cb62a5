// Stand-in for Huawei Mobile Services (not the real SDK): HMS Core is not present on this
// device, so every call reports that.
// The service base class; without HMS Core nothing ever starts it.
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public class HmsMessageService extends Service {

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token, Bundle bundle) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
