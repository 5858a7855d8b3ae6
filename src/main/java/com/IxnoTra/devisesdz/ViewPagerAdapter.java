/*
 * Supplies the tab pager with fragments: tab 0 is ParallelFragment and tab 1 is OfficialFragment.
 * The tab count comes from the constructor.
 */
package com.IxnoTra.devisesdz;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class ViewPagerAdapter extends FragmentPagerAdapter {
    Context mContext ;
    int totalTabs ;
    public ViewPagerAdapter(FragmentManager fm , Context mContext , int totalTabs) {
        super(fm);
        this.mContext = mContext ;
        this.totalTabs = totalTabs ;
    }
    //returns the fragment to show for each tab
    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Positions other than 0 and 1 get null, so totalTabs must be at most two.
        switch (position) {
            case 0 :
                return new ParallelFragment() ;
            case 1 :
                return new OfficialFragment() ;
                default:
                    return null ;
        }
    }

    @Override
    public int getCount() {
        return totalTabs;
    }
}
