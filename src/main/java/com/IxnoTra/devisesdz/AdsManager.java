/*
 * Loads one interstitial ad per call for the ad unit id given at construction and shows it the
 * moment it loads. When the context is a Dashboard, a failed load or a closed ad hides that
 * screen's progress bar, and index 4 then also opens the app's store page. Loading is skipped when
 * no network is active.
 */
package com.IxnoTra.devisesdz;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;

public class AdsManager {



    public static String ADMOB_Banner_test = "ca-app-pub-3940256099942544/6300978111";
    public static String ADMOB_Interstatial_test= "ca-app-pub-3940256099942544/1033173712";
    public static String ADMOB_Native_test= "ca-app-pub-3940256099942544/2247696110";


     /**
      * Replaced by a new object on every loadAdmobInterstitialAd call, so the listener callbacks
      * always act on the latest one.
      */
     private InterstitialAd mInterstitialAd;
     private static String TAG = "AdsManager";
     Context context;
     String id;
     /**
      * Caller's slot number; only the value 4 changes behaviour, adding the store-page jump after
      * the ad closes or fails.
      */
     int index;

    public AdsManager(Context context , String id , int index) {
        this.context = context;
        this.id = id;
        this.index=index;
    }

    public void loadAdmobInterstitialAd(){

        mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.d(TAG, "The interstitial onAdLoaded");
                // Shown straight from the load callback, with no check of which screen is in front
                // at that moment.
                mInterstitialAd.show();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                Log.d(TAG, "The interstitial onAdFailedToLoad");

               // Only a Dashboard context gets its progress bar hidden; any other context just
               // logs the failure.
               if(context instanceof Dashboard) {
                   ((Dashboard)context).hideProgress();
                   if(index == 4){
                       context.startActivity(new Intent(Intent.ACTION_VIEW,
                               Uri.parse("market://details?id=" + BuildConfig.APPLICATION_ID)));
                   }

               }
            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdClosed() {

                if(context instanceof Dashboard) {
                    ((Dashboard)context).hideProgress();
                    if(index == 4){
                        context.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + BuildConfig.APPLICATION_ID)));
                    }

                }
            }
        });
        // Offline, the ad object is built and given its listener but never loaded, so none of the
        // callbacks above run.
        if(isOnline()) {
            mInterstitialAd.setAdUnitId(id);
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
        }

    }


    /**
     * True only when the connectivity service reports an active network that is connected or
     * connecting; no active network gives false.
     */
    public boolean isOnline() {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null &&
                connectivityManager.getActiveNetworkInfo().isConnectedOrConnecting();
    }

}
