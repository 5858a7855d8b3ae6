/*
 * Robolectric tests of the rates screen against the in-memory Firebase stub. Before each test, the
 * tree is cleared and filled with a Date and twelve Model rows under Prices/Parallel and
 * Prices/Official. MainActivity is then set up and the main looper idled, so that the posted
 * snapshots reach both fragment pages. row() selects a tab, scrolls its list and checks the page's
 * date, hidden progress bar and twelve rows before it returns a row view. The tests cover row text
 * and colours, the intent that a buy or sale tap sends, a shorter node, and recreation.
 */
package com.IxnoTra.devisesdz;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class RatesTest {
    /**
     * Row i gets CODES[i] and COLORS[i % 3], so rows 0, 1 and 2 are red, green and the third
     * colour value.
     */
    static final String[] CODES = {"EUR", "USD", "GBP", "CAD", "CHF", "TRY", "CNY", "TND", "MAD", "SAR", "AED", "EGP"};
    static final String[] COLORS = {"red", "green", "same"};
    ActivityController<MainActivity> controller;
    MainActivity activity;

    /** Writes Date and both nodes through the database's own API, then opens the rates screen. */
    @Before
    public void openRates() {
        DatabaseReference root = FirebaseDatabase.getInstance().getReference();
        // The stub keeps one static database, so the whole tree is cleared to drop anything an
        // earlier test wrote.
        root.setValue(null);
        root.child("Date").setValue("01/12/2026");
        for (int i = 0; i < 12; i++) {
            for (String node : new String[]{"Parallel", "Official"}) {
                Model model = new Model();
                model.setCurrency(CODES[i]);
                // Values are in centimes: Parallel row i buys at 13550 + 100·i and sells at
                // 13456.7 + 100·i, so row 0 shows 135.50 and 134.57. Official rows start from 5000
                // and 5100.
                model.setBuy((node.equals("Parallel") ? 13550 : 5000) + 100 * i);
                model.setSale((node.equals("Parallel") ? 13456.7 : 5100) + 100 * i);
                model.setColor(COLORS[i % 3]);
                model.setDescription(node + " " + i);
                // push() keys are zero-padded and increasing, so each node lists its rows in
                // insertion order 0 to 11.
                root.child("Prices").child(node).push().setValue(model);
            }
        }
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // The stub delivers snapshots by posting to the main looper, so the pages get no data
        // until it is idled.
        shadowOf(Looper.getMainLooper()).idle();
    }

    View page(int tab) {
        return activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + tab).getView();
    }

    /** The view of the row at a position on a tab, after selecting that tab. */
    View row(int tab, int position) {
        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(tab).select();
        View page = page(tab);
        RecyclerView recycler = page.findViewById(R.id.recycler);
        // Scrolling and then idling lays out the target row, so findViewHolderForAdapterPosition
        // can return it.
        recycler.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(tab, ((ViewPager) activity.findViewById(R.id.view_pager)).getCurrentItem());
        assertEquals("01/12/2026", ((TextView) page.findViewById(R.id.date)).getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.progress).getVisibility());
        assertEquals(12, recycler.getAdapter().getItemCount());
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void eachTabListsItsOwnNode() {
        // Row 11 exists on both tabs, and the differing descriptions show that each tab reads its
        // own node.
        assertEquals("Parallel 11", text(row(0, 11), R.id.description));
        assertEquals("EGP", text(row(0, 11), R.id.currency));
        assertEquals("Official 11", text(row(1, 11), R.id.description));
        assertEquals("Official 0", text(row(1, 0), R.id.description));
    }

    @Test
    public void rowShowsRatesInDinarsAndItsColour() {
        View red = row(0, 0), green = row(0, 1), other = row(0, 2);
        assertEquals("EUR", text(red, R.id.currency));
        assertEquals("135.50", text(red, R.id.buy));
        assertEquals("134.57", text(red, R.id.sale));
        // For each colour value: red text with a down arrow, green text with an up arrow, and any
        // other value black text with no arrow, written here as 0.
        int[][] expected = {{R.color.red, R.drawable.ic_baseline_arrow_drop_down_24},
                {R.color.green, R.drawable.ic_baseline_arrow_drop_up_24}, {R.color.black, 0}};
        View[] rows = {red, green, other};
        for (int i = 0; i < 3; i++) {
            int color = activity.getResources().getColor(expected[i][0]);
            assertEquals(color, ((TextView) rows[i].findViewById(R.id.buy)).getCurrentTextColor());
            assertEquals(color, ((TextView) rows[i].findViewById(R.id.sale)).getCurrentTextColor());
            ImageView arrow = rows[i].findViewById(R.id.arrow);
            assertEquals(expected[i][1], arrow.getDrawable() == null ? 0 : shadowOf(arrow.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void buyAndSaleTapsOpenTheConverter() {
        View row = row(0, 1);
        // The whole column reaches the converter in centimes, while Value is the tapped row
        // divided by 100: 13650/100 = 136.5 for buy. The sale value arrives as 135.57, not
        // 135.567.
        double[] buys = new double[12], sales = new double[12];
        for (int i = 0; i < 12; i++) {
            buys[i] = 13550 + 100 * i;
            sales[i] = 13456.7 + 100 * i;
        }
        row.findViewById(R.id.buy).performClick();
        Intent buy = shadowOf(activity).getNextStartedActivity();
        assertEquals(CurrencyTransfer.class.getName(), buy.getComponent().getClassName());
        assertEquals("Buy", buy.getStringExtra("Selected"));
        assertEquals(136.5, buy.getDoubleExtra("Value", 0), 0);
        assertEquals(1, buy.getIntExtra("position", -1));
        assertEquals("USD", buy.getStringExtra("Currency"));
        assertArrayEquals(buys, buy.getDoubleArrayExtra("lstBuy"), 0);

        row.findViewById(R.id.sale).performClick();
        Intent sale = shadowOf(activity).getNextStartedActivity();
        assertEquals("Sale", sale.getStringExtra("Selected"));
        assertEquals(135.57, sale.getDoubleExtra("Value", 0), 0);
        assertEquals(1, sale.getIntExtra("position", -1));
        assertArrayEquals(sales, sale.getDoubleArrayExtra("lstSale"), 0);
    }

    @Test
    public void aNodeWithFewerRowsThanCurrenciesStillShows() {
        DatabaseReference parallel = FirebaseDatabase.getInstance().getReference().child("Prices").child("Parallel");
        // This replaces Parallel with one row while the screen is open. The listener fires again,
        // the list shrinks to 1, and 15000 centimes show as 150.00. The row has no sale or
        // description set.
        parallel.setValue(null);
        Model model = new Model();
        model.setCurrency("EUR");
        model.setBuy(15000);
        model.setColor("red");
        parallel.push().setValue(model);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView recycler = page(0).findViewById(R.id.recycler);
        assertEquals(1, recycler.getAdapter().getItemCount());
        assertEquals("150.00", text(recycler.findViewHolderForAdapterPosition(0).itemView, R.id.buy));
    }

    @Test
    public void aRecreatedScreenLeavesItsOldViewsAlone() {
        // The old pages' date views are kept, and the activity is recreated before the date
        // changes. The new date must reach only the new pages, and the old views must keep
        // 01/12/2026.
        TextView[] old = {page(0).findViewById(R.id.date), page(1).findViewById(R.id.date)};
        controller.recreate();
        activity = controller.get();
        FirebaseDatabase.getInstance().getReference().child("Date").setValue("02/12/2026");
        shadowOf(Looper.getMainLooper()).idle();
        for (int tab = 0; tab < 2; tab++) {
            assertEquals("01/12/2026", old[tab].getText().toString());
            assertEquals("02/12/2026", ((TextView) page(tab).findViewById(R.id.date)).getText().toString());
        }
    }
}
