/*
 * Robolectric tests of the Dashboard that the app's launcher start opens: six cards labelled in
 * order, each checked by what its tap starts. tap() reuses one Dashboard per test, clicks a card
 * and idles the main looper, so posted work runs before the started intent is read. The rate card
 * depends on connectivity. Online it shows a progress bar and waits on an interstitial ad whose
 * stub always fails to load. Offline it opens the store at once. The exit path is caught by a
 * SecurityManager that records the exit status and refuses the exit.
 */
package com.IxnoTra.devisesdz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.security.Permission;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    /**
     * The store page of this package as a market URI, which the rate card opens.
     */
    static final String STORE = "market://details?id=com.IxnoTra.devisesdz";
    Dashboard dashboard;

    /** Taps a card of the dashboard that the start opens, lets the ads answer, and returns what it started. */
    Intent tap(int card) throws Exception {
        // Only the first tap in a test starts the activity; the cast assumes the launcher activity
        // is Dashboard.
        if (dashboard == null) dashboard = (Dashboard) Launch.start();
        dashboard.findViewById(card).performClick();
        // Idling runs posted callbacks, such as the stub interstitial's load failure, before the
        // started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Each call takes the next recorded start, or null when none is left.
        return shadowOf(dashboard).getNextStartedActivity();
    }

    @Test
    public void startOpensDashboardWithSixLabelledCards() throws Exception {
        Activity activity = Launch.start();
        assertTrue(activity instanceof Dashboard);
        // Cards and labels line up by index, and each card's first child is read as its label.
        int[] cards = {R.id.card_view1, R.id.card_view2, R.id.card_view3, R.id.card_view4, R.id.card_view5, R.id.card_view6};
        String[] labels = {"Rates", "Website", "Share", "Rate the app", "Contact us", "Exit"};
        for (int i = 0; i < cards.length; i++) {
            ViewGroup card = activity.findViewById(cards[i]);
            assertTrue(card.isShown());
            assertEquals(labels[i], ((TextView) card.getChildAt(0)).getText().toString());
        }
    }

    @Test
    public void ratesCardOpensTheRatesScreen() throws Exception {
        assertEquals(MainActivity.class.getName(), tap(R.id.card_view1).getComponent().getClassName());
    }

    @Test
    public void websiteCardOpensTheSiteInABrowser() throws Exception {
        Intent intent = tap(R.id.card_view2);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://currency-site.example/", intent.getDataString());
    }

    @Test
    public void shareCardSharesThisAppsStorePage() throws Exception {
        Intent intent = tap(R.id.card_view3);
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertEquals("text/plain", intent.getType());
        assertTrue(intent.getStringExtra(Intent.EXTRA_TEXT).endsWith("/store/apps/details?id=com.IxnoTra.devisesdz"));
    }

    @Test
    public void rateCardOnlineTriesAnAdThenOpensTheStore() throws Exception {
        dashboard = (Dashboard) Launch.start();
        View progress = dashboard.findViewById(R.id.dashboard_progress_bar);
        // The click alone only shows the progress bar and starts nothing. The ad failure then
        // arrives through the looper, the store opens and the bar hides. The final null check
        // shows that exactly one activity was started.
        dashboard.findViewById(R.id.card_view4).performClick();
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertNull(shadowOf(dashboard).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(STORE, shadowOf(dashboard).getNextStartedActivity().getDataString());
        assertEquals(View.INVISIBLE, progress.getVisibility());
        assertNull(shadowOf(dashboard).getNextStartedActivity());
    }

    @Test
    public void rateCardOfflineOpensTheStoreAtOnce() throws Exception {
        dashboard = (Dashboard) Launch.start();
        // With no active network the app takes itself to be offline, so no ad is tried and the
        // store opens within the click.
        shadowOf(dashboard.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        dashboard.findViewById(R.id.card_view4).performClick();
        Intent intent = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(STORE, intent.getDataString());
        assertEquals(View.INVISIBLE, dashboard.findViewById(R.id.dashboard_progress_bar).getVisibility());
    }

    @Test
    public void contactCardOffersEmailAppsForTheContactAddress() throws Exception {
        // The contact card wraps a SENDTO mailto intent in a chooser, and the mail intent is read
        // back from EXTRA_INTENT.
        Intent chooser = tap(R.id.card_view5);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("contact@currency-site.example", mail.getData().getSchemeSpecificPart());
        assertEquals("Subject", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Body", mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    Dialog askToExit() throws Exception {
        tap(R.id.card_view6);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The title is found through the SweetAlert library's own view id.
        assertEquals("Exit the App", ((TextView) dialog.findViewById(cn.pedant.SweetAlert.R.id.title_text)).getText().toString());
        return dialog;
    }

    @Test
    public void exitCardNoClosesTheDialog() throws Exception {
        Dialog dialog = askToExit();
        dialog.findViewById(cn.pedant.SweetAlert.R.id.cancel_button).performClick();
        // This advances the main looper's clock by two seconds so that any delayed dismissal runs
        // before isShowing is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(dialog.isShowing());
        assertFalse(dashboard.isFinishing());
    }

    @Test
    public void exitCardYesFinishesEveryActivityAndEndsTheProcess() throws Exception {
        Dialog dialog = askToExit();
        // A one-element array lets the anonymous SecurityManager record the status.
        int[] status = {-1};
        // checkPermission allows everything so that only the exit is intercepted. checkExit
        // records the code and throws, which keeps the JVM running.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int code) {
                status[0] = code;
                throw new SecurityException("exit refused by the test");
            }
        });
        try {
            dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        } catch (SecurityException expected) {
        } finally {
            // The manager is removed in finally so that later tests run without it.
            System.setSecurityManager(null);
        }
        // Status 0 shows that System.exit(0) was called, after the dashboard had begun finishing.
        assertEquals(0, status[0]);
        assertTrue(dashboard.isFinishing());
    }
}
