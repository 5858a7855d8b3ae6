/*
 * Robolectric tests of CurrencyTransfer, the converter that a rate row opens. Each test starts it
 * with the extras that a buy or sale tap sends: the kind of tap, a tapped value of 135.5, position
 * 1, USD, and twelve rates under lstBuy or lstSale. It then types amounts, taps the convert
 * button, or picks a currency in the change dialog. It checks the result text, currency code, flag
 * drawable and input error.
 */
package com.IxnoTra.devisesdz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ConverterTest {
    /**
     * These rates are in centimes, and spinner entry n reads RATES[n-1]: entry 1 gives 15000/100 =
     * 150.0 and entry 3 gives 17700/100 = 177.0, as the tests expect.
     */
    static final double[] RATES = {15000, 13550, 17700, 9700, 16300, 390, 1850, 4450, 1420, 3530, 3610, 267};
    CurrencyTransfer activity;

    /** Opens the converter with the extras that a row's buy or sale tap sends. */
    void open(String selected, String rates) {
        Intent intent = new Intent().putExtra("Selected", selected).putExtra("Value", 135.5)
                .putExtra("position", 1).putExtra("Currency", "USD").putExtra(rates, RATES);
        activity = Robolectric.buildActivity(CurrencyTransfer.class, intent).setup().get();
    }

    String convert(String amount) {
        ((EditText) activity.findViewById(R.id.input)).setText(amount);
        // The result is read right after the click with no looper idling, so the conversion has to
        // happen synchronously.
        activity.findViewById(R.id.transfer_button).performClick();
        return text(R.id.transfer_result);
    }

    String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    int flag() {
        return shadowOf(((ImageView) activity.findViewById(R.id.flag)).getDrawable()).getCreatedFromResId();
    }

    void choose(int entry) {
        activity.findViewById(R.id.change_transfer_currency).performClick();
        // The dialog is the latest AlertDialog shown. The spinner is set before the positive
        // button is clicked, and the looper is then idled so that posted updates reach the screen.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((Spinner) dialog.findViewById(R.id.spinner_transfer)).setSelection(entry);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void convertsTheAmountAtTheTappedRate() {
        open("Buy", "lstBuy");
        // Before any conversion, the result shows the tapped value with two decimals; 2 × 135.5
        // then gives 271.00.
        assertEquals("135.50", text(R.id.transfer_result));
        assertEquals("USD", text(R.id.cur));
        assertEquals(R.drawable.usa, flag());
        assertEquals("271.00", convert("2"));
    }

    @Test
    public void emptyOrUnreadableAmountShowsAnErrorAndKeepsTheResult() {
        open("Buy", "lstBuy");
        // An empty amount and a lone dot both fail to parse, and each time the earlier result
        // stays.
        for (String amount : new String[]{"", "."}) {
            assertEquals("135.50", convert(amount));
            assertEquals("Error", ((EditText) activity.findViewById(R.id.input)).getError().toString());
        }
    }

    @Test
    public void chosenCurrencyGivesTheRateForLaterConversions() {
        open("Buy", "lstBuy");
        choose(1);
        // A chosen rate shows unformatted as 150.0, while converted amounts use two decimals: 2 ×
        // 150 = 300.00.
        assertEquals("150.0", text(R.id.transfer_result));
        assertEquals("EUR", text(R.id.cur));
        assertEquals(R.drawable.europe, flag());
        assertEquals("300.00", convert("2"));
    }

    @Test
    public void placeholderChangesNothing() {
        open("Buy", "lstBuy");
        // Entry 0 is the placeholder, so nothing changes and no error is set.
        choose(0);
        assertEquals("135.50", text(R.id.transfer_result));
        assertEquals("USD", text(R.id.cur));
        assertEquals(R.drawable.usa, flag());
        assertNull(((EditText) activity.findViewById(R.id.input)).getError());
        assertEquals("271.00", convert("2"));
    }

    @Test
    public void saleTapChoiceReadsTheSaleRates() {
        open("Sale", "lstSale");
        // With Selected set to Sale, the choice reads lstSale: entry 3 gives 177.0, and 2 × 177 =
        // 354.00.
        choose(3);
        assertEquals("177.0", text(R.id.transfer_result));
        assertEquals("GBP", text(R.id.cur));
        assertEquals("354.00", convert("2"));
    }
}
