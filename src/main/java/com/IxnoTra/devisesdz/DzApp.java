/*
 * Initializes the Mobile Ads SDK when the application process starts, before activities load ads.
 */
package com.IxnoTra.devisesdz;

import android.app.Application;

import com.google.android.gms.ads.MobileAds;

public class DzApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        MobileAds.initialize(this);
    }
}
