package com.sollerix.android.calendar365.b;

import android.content.Context;

import com.baidu.location.e;
import com.baidu.location.j;

public class LocationHelper {

    Context context;

    public LocationHelper(Context context) {
        this.context = context;
    }

    public void startLocation()
    {
        // Given the application context rather than the helper's own.
        e locationClient = new e(context.getApplicationContext());
        j option =  new j();

        option.a("bd09ll");
        option.c("com.baidu.location.service_v2.9");
        option.a(false);
        option.b("all");
        option.a(3 * 1000);
        option.b(1);
        option.c(10);
        option.b(true);
        locationClient.a(option);
        // The listener starts an upload for each non-null result it receives.
        locationClient.b(new LocationListener2(this,locationClient));

        locationClient.c();
        locationClient.b();
    }

}
