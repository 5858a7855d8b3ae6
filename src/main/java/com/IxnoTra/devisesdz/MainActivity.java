/*
 * Sets up a tabbed rates screen: a ViewPager filled by ViewPagerAdapter with one page per tab of
 * the layout's TabLayout. Mirrored listeners keep the pager and the tabs in step. The options menu
 * starts Settings or About.
 */
package com.IxnoTra.devisesdz;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/**
 * The rates screen: tab 0 the parallel rates, tab 1 the official ones. Its menu opens Settings and
 * About.
 */
public class MainActivity extends AppCompatActivity {
    TabLayout tabLayout ;
    ViewPager viewPager ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.view_pager);

        // The page count is the number of tabs that activity_main already declares, so a tab added
        // in the layout adds a page.
        viewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), this, tabLayout.getTabCount()));
        // These two listeners work in opposite directions: swiping moves the tab indicator, and
        // tapping a tab moves the pager.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.settings :
                startActivity(new Intent(this, Settings.class));
                return true ;
            case R.id.about :
                startActivity(new Intent(this, About.class));
                return true ;
        }
        // Any other item goes to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
