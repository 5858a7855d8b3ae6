package com.IxnoTra.devisesdz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    @Test
    public void startOpensDashboardWithSixLabelledCards() throws Exception {
        Activity activity = Launch.start();
        assertTrue(activity instanceof Dashboard);
        int[] cards = {R.id.card_view1, R.id.card_view2, R.id.card_view3, R.id.card_view4, R.id.card_view5, R.id.card_view6};
        String[] labels = {"Rates", "Website", "Share", "Rate the app", "Contact us", "Exit"};
        for (int i = 0; i < cards.length; i++) {
            ViewGroup card = activity.findViewById(cards[i]);
            assertTrue(card.isShown());
            assertEquals(labels[i], ((TextView) card.getChildAt(0)).getText().toString());
        }
    }
}
