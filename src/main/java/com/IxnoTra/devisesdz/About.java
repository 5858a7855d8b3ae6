/*
 * Displays the about screen from its layout and tints the window's status bar and navigation bar
 * with one shared color resource.
 */
package com.IxnoTra.devisesdz;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class About extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        this.getWindow().setStatusBarColor(getResources().getColor(R.color.new_));
        this.getWindow().setNavigationBarColor(getResources().getColor(R.color.new_));


    }
}
