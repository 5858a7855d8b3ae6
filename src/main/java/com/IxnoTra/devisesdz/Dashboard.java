/*
 * Shows a menu of six cards that each start an action, most of them first requesting an
 * interstitial ad through their own AdsManager. Cards 1, 2, 3 and 5 start the ad load and then run
 * their action at once. Card 4 shows a progress bar and loads an ad whose manager, with index 4,
 * hides the bar and opens the app's store page when the ad closes or fails; offline it opens the
 * store page directly. Card 6 asks for confirmation before ending the app.
 */
package com.IxnoTra.devisesdz;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class Dashboard extends AppCompatActivity {

    /**
     * One manager per card; the index passed to each matters only for 4, which adds the store-page
     * jump.
     */
    AdsManager ad1;
    AdsManager ad2;
    AdsManager ad3;
    AdsManager ad4;
    AdsManager ad5;


    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);

        ad1 = new AdsManager(this,getString(R.string.dashboard_ad1),1);


        ad2 = new AdsManager(this,getString(R.string.dashboard_ad2),2);


        ad3 = new AdsManager(this, getString(R.string.dashboard_ad3), 3);



        ad4
                =new AdsManager(this, getString(R.string.dashboard_ad4), 4);


        ad5 = new AdsManager(this, getString(R.string.dashboard_ad5), 5);


        progressBar = findViewById(R.id.dashboard_progress_bar);

        CardView card1 = findViewById(R.id.card_view1);
        CardView card2 = findViewById(R.id.card_view2);
        CardView card3 = findViewById(R.id.card_view3);
        CardView card4 = findViewById(R.id.card_view4);
        CardView card5 = findViewById(R.id.card_view5);
        CardView card6 = findViewById(R.id.card_view6);



        card1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The ad load runs asynchronously, so the next screen opens without waiting and
                // the ad is shown whenever it finishes loading.
                ad1.loadAdmobInterstitialAd();

                startActivity(new Intent(Dashboard.this,MainActivity.class));
            }
        });


        card2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ad2.loadAdmobInterstitialAd();

                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://currency-site.example/"));
                startActivity(browserIntent);
            }
        });



        card3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                 ad3.loadAdmobInterstitialAd();


                 shareApp();


            }
        });

        card4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Checked here because AdsManager skips loading offline, which would leave the
                // progress bar visible with no callback to hide it.
                if(ad4.isOnline()){
                    progressBar.setVisibility(View.VISIBLE);
                    ad4.loadAdmobInterstitialAd();
                }else {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + BuildConfig.APPLICATION_ID)));
                }




            }
        });


        card5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ad5.loadAdmobInterstitialAd();

                sendMail();

            }
        });


        card6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new SweetAlertDialog(Dashboard.this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("Exit the App")
                        .setContentText("Are you sure !?")
                        .setCancelText("No")
                        .setConfirmText("Yes")
                        .showCancelButton(true)
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                // finishAffinity closes this task's activities, then
                                // System.exit(0) ends the process.
                                Dashboard.this.finishAffinity();
                                System.exit(0);
                                sDialog.dismissWithAnimation();

                            }
                        })
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                // cancel closes the dialog and leaves the app running.
                                sDialog.cancel();
                            }
                        })
                        .show();




            }
        });

    }


    /**
     * Called from AdsManager when any of this screen's ads closes or fails to load; INVISIBLE
     * keeps the bar's space in the layout.
     */
    public void hideProgress() {
        progressBar.setVisibility(View.INVISIBLE);
    }

    /**
     * Opens the system share flow with a plain-text message holding a store link built from the
     * application id.
     */
    public void shareApp(){
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, "Hey check out my app at: https://play.google.com/store/apps/details?id=" + BuildConfig.APPLICATION_ID);
        sendIntent.setType("text/plain");
        startActivity(sendIntent);
    }


    /**
     * ACTION_SENDTO with a mailto URI limits the chooser to mail apps; the subject and body are
     * fixed texts.
     */
    private void sendMail() {
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                "mailto",
                "contact@currency-site.example", null
        ));
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject");
        emailIntent.putExtra(Intent.EXTRA_TEXT, "Body");
        startActivity(Intent.createChooser(emailIntent, "Send email..."));
    }




}
