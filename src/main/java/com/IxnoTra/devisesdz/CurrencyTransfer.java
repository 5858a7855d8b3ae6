/*
 * Converts an amount typed by the user with a rate received from the launching screen, and lets
 * the user swap the rate by picking a currency code in a dialog. The intent carries buy and sale
 * rate arrays, a mode string, the starting rate, a flag index and a currency label. A dialog
 * choice shows the matching flag and sets Value through currency(), and the convert button
 * multiplies the input by Value, rounds to cents and shows it. A banner and an interstitial ad are
 * also loaded when the screen is created.
 */
package com.IxnoTra.devisesdz;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CurrencyTransfer extends AppCompatActivity {

    Button transfer;
    TextView result;
    TextInputEditText input;
    ImageView showDialogBtn;
    ImageView flag;
    /**
     * Current rate: starts from the intent's "Value" extra, 0 if absent, and is replaced by
     * currency() after a dialog choice; the convert button multiplies by it.
     */
    Double Value;
    /**
     * Selected picks which array currency() reads: exactly "Buy" selects buy rates, any other text
     * selects sale rates.
     */
    String Selected, Currency;
    /**
     * Flag index from the intent, default 0; it must fall within the twelve entries of images.
     */
    int position;
    /**
     * Flag drawables in a fixed order; each index matches a code in the dialog switch, and
     * currency() reads the rate arrays at that same index.
     */
    List<Integer> images = new ArrayList<>();
    TextView cur;

    private InterstitialAd mInterstitialAd;
    private AdView mAdView;

    /**
     * Rate arrays from the intent, indexed like images; their values are divided by 100 before
     * use.
     */
    private double[] currencyBuyValue;
    private double[] currencySaleValue;
    private double BuyValue;
    private double SaleValue;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_currency_transfer);

        // Loading starts here so the ad may already be ready by the first convert click.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        images.add(R.drawable.europe);
        images.add(R.drawable.usa);
        images.add(R.drawable.uk);
        images.add(R.drawable.canada);
        images.add(R.drawable.switzerland);
        images.add(R.drawable.turkey);
        images.add(R.drawable.china);
        images.add(R.drawable.tunisia);
        images.add(R.drawable.morocco);
        images.add(R.drawable.saudi_arabia);
        images.add(R.drawable.united_arab_emirates);
        images.add(R.drawable.egypt);

        showDialogBtn = findViewById(R.id.change_transfer_currency);
        transfer = findViewById(R.id.transfer_button);
        result = findViewById(R.id.transfer_result);
        cur = findViewById(R.id.cur);
        input = findViewById(R.id.input);
        flag = findViewById(R.id.flag);

        // The arrays are read only in currency(), after a code is picked in the dialog.
        currencyBuyValue = getIntent().getDoubleArrayExtra("lstBuy");
        currencySaleValue = getIntent().getDoubleArrayExtra("lstSale");
        Selected = getIntent().getStringExtra("Selected");

        Value = getIntent().getDoubleExtra("Value", 0);
        position = getIntent().getIntExtra("position", 0);
        Currency = getIntent().getStringExtra("Currency");
        // Shown with two decimals, so 135.5 shows as "135.50".
        result.setText(String.format(Locale.US, "%.2f", Value));

        // position must be 0 to 11, else images.get throws IndexOutOfBoundsException.
        flag.setImageResource(images.get(position));
        cur.setText(Currency);

        // Each tap builds a new dialog with a fresh spinner filled from the currencies_array
        // resource.
        showDialogBtn.setOnClickListener
                (new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(CurrencyTransfer.this);
                        builder.setTitle("Currency Transfer");
                        // Inflated with a null parent because the dialog takes the view through
                        // setView.
                        View dialogView = getLayoutInflater().inflate(R.layout.alert_dialog_layout, null);
                        // Declared final so the OK handler can read the spinner's choice.
                        final Spinner mSpinner = dialogView.findViewById(R.id.spinner_transfer);
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                                CurrencyTransfer.this, android.R.layout.simple_list_item_1,
                                getResources().getStringArray(R.array.currencies_array));
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        mSpinner.setAdapter(adapter);
                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // The placeholder entry is the only choice that is not reported in
                                // a toast and in cur.
                                if (!mSpinner.getSelectedItem().toString().equalsIgnoreCase("Please choose a currency…")) {
                                    Toast.makeText(CurrencyTransfer.this, mSpinner.getSelectedItem().toString(), Toast.LENGTH_SHORT).show();
                                    cur.setText(mSpinner.getSelectedItem().toString());
                                    dialog.dismiss();
                                }

                                // Codes map to indexes 0 to 11 in images order; for example "USD"
                                // shows images.get(1) and, in Buy mode, sets Value to
                                // currencyBuyValue[1] / 100. Any other text, such as the
                                // placeholder, restores the starting flag and leaves Value and the
                                // result unchanged.
                                switch (mSpinner.getSelectedItem().toString ()){
                                    case "EUR":
                                        flag.setImageResource(images.get(0));
                                        currency (0);
                                        break;
                                    case  "USD" :
                                        flag.setImageResource(images.get(1));
                                        currency (1);

                                        break;
                                    case  "GBP" :
                                        flag.setImageResource(images.get(2));
                                        currency (2);
                                        break;
                                    case "CAD" :
                                        flag.setImageResource(images.get(3));
                                        currency (3);

                                        break;
                                    case "CHF" :
                                        flag.setImageResource(images.get(4));
                                        currency (4);
                                        break;
                                    case "TRY" :
                                        flag.setImageResource(images.get(5));
                                        currency (5);

                                        break;
                                    case "CNY" :
                                        flag.setImageResource(images.get(6));
                                        currency (6);
                                        break;
                                    case "TND" :
                                        flag.setImageResource(images.get(7));
                                        currency (7);
                                        break;
                                    case "MAD" :
                                        flag.setImageResource(images.get(8));
                                        currency (8);
                                        break;
                                    case "SAR" :
                                        flag.setImageResource(images.get(9));
                                        currency (9);
                                        break;
                                    case "AED" :
                                        flag.setImageResource(images.get(10));
                                        currency (10);
                                        break;
                                    case "EGP" :
                                        flag.setImageResource(images.get(11));
                                        currency (11);
                                        break;
                                    default:
                                        flag.setImageResource(images.get(position));
                                        break;

                                }

                            }
                        });
                        // Dismiss closes the dialog with no change to flag, rate or result.
                        builder.setNegativeButton("Dismiss", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.setView(dialogView);
                        AlertDialog alertDialog = builder.create();

                        alertDialog.show();

                    }
                }
        );

        transfer.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick (View view) {

                // The listener is replaced on every click, and it shows the interstitial that
                // onCreate started loading, now if it has loaded already, else once it loads.
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                        } else {
                            Log.d("TAG", "The interstitial wasn't loaded yet.");
                        }
                    }
                });
                // An ad that has already loaded is shown at once; the conversion below still runs
                // in the same click.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }

                String text = input.getText ().toString();

                // Empty or unreadable input only sets an error; the result keeps its previous text.
                if (TextUtils.isEmpty (text)) {
                    input.setError ("Error");

                } else {

                    try {
                        double in = Double.parseDouble (text);
                        // Rounds to cents: input 3 with Value 1.234 gives 3.702, times 100 is
                        // 370.2, Math.round gives 370, divided by 100 is 3.7, shown as "3.70".
                        double b = Math.round(in * Value *100.0)/100.0;
                        result.setText (String.format(Locale.US, "%.2f", b));
                    } catch (NumberFormatException e) {
                        input.setError ("Error");
                    }

                }
            }
        });




    }

    /**
     * n is the currency index from the flag list; the array element is divided by 100. Example:
     * 13500 becomes 135.0, the rate that later conversions use.
     */
    private void currency (int n) {


        // equals is case-sensitive, so only the exact text "Buy" reads the buy array.
        if(Selected.equals("Buy")){
            BuyValue = currencyBuyValue[n] / 100;
            // String.valueOf shows the raw double, such as 135.0, unlike the two-decimal format
            // used elsewhere on this screen.
            result.setText(String.valueOf(BuyValue));
            Value = BuyValue;

        }else{
            // Every mode other than "Buy" reads the sale array, with the same division by 100.
            SaleValue = currencySaleValue[n] / 100;
            result.setText(String.valueOf(SaleValue));
            Value = SaleValue;

        }



    }
}
