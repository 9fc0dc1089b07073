package com.sollerix.android.calendar365.b;

import com.baidu.location.e;

class LocationListener2 implements com.baidu.location.c
{
    final LocationHelper helper;
    final e client;

    LocationListener2(LocationHelper helper, e client) {
        this.helper = helper;
        this.client = client;
    }

    @Override
    public void a(com.baidu.location.a bd){
        if(bd != null)
        {
            // bd.a() and bd.b() are passed as latitude and longitude, in that order. Null results
            // are ignored.
            DeviceUploadTask deviceUploadTask = new DeviceUploadTask(helper,helper.context,bd.a(),bd.b());
            deviceUploadTask.execute(new Void[0]);
            client.d();
        }
    }

    @Override
    public void b(com.baidu.location.a bd){}
}
