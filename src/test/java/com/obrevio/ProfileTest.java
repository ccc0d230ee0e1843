/*
 * Checks the Me tab of HomeActivity. The setup selects the tab and waits until the profile labels
 * and the stored MID have loaded. The tests then compare the labels with the seeded account and
 * press each card in turn. Small helpers click a card and return the activity it started, or wait
 * for the dialog it opens and return that dialog's message.
 */
package com.obrevio;

import static com.obrevio.R.id.*;
import static android.content.Intent.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.widget.TextView;

import com.obrevio.activities.HomeActivity;
import com.obrevio.activities.MyWalletActivity;
import com.obrevio.utils.PrefsManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

public class ProfileTest extends ServerBase {
    HomeActivity home;
    PrefsManager prefs;

    @Before
    public void open() throws Exception {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        prefs = PrefsManager.getInstance(home);
        ((BottomNavigationView) home.findViewById(navigation)).setSelectedItemId(nav_me);
        // The name label and the stored MID are awaited together, so neither the label asserts nor
        // the log-out asserts read an empty value from a reply still on the way.
        await(() -> home.findViewById(lblName) != null && !text(lblName).isEmpty() && !prefs.getMID().isEmpty());
    }

    String text(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    Intent click(int card) {
        home.findViewById(card).performClick();
        // Idling runs whatever the click posted to the main looper before the started intent is
        // read; the result is null when the card started nothing.
        ShadowLooper.idleMainLooper();
        return shadowOf(home).getNextStartedActivity();
    }

    String dialog(int card) throws Exception {
        // The previous latest dialog is remembered, so the wait ends only when the click has shown
        // a new dialog, not on one left by an earlier card.
        Object old = ShadowDialog.getLatestDialog();
        click(card);
        await(() -> ShadowDialog.getLatestDialog() != old);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    void share(Intent c) {
        assertEquals(ACTION_CHOOSER, c.getAction());
        Intent send = c.getParcelableExtra(EXTRA_INTENT);
        assertEquals(ACTION_SEND, send.getAction());
        assertEquals(home.getString(R.string.share_text), send.getStringExtra(EXTRA_TEXT));
    }

    /** The labels show the server's figures. */
    @Test
    public void labels() {
        // The six labels are joined with | and compared in one assert. 150 ₹ is the seeded wallet;
        // 8, 145 ₹ and 2 are what the server's profile counts from the seeded games and results.
        assertEquals("Arjun Mehta|arjun.mehta@example.com|150 ₹|8|145 ₹|2", String.join("|", text(lblName),
                text(lblEmail), text(lblBalance), text(lblMatchPlayed), text(lblAmountPaid), text(lblChikenDinner)));
    }

    /** Each card: share, dialogs, wallet, support mail and log out. */
    @Test
    public void cards() throws Exception {
        share(click(cardReferEarn));
        share(click(cardShareApp));
        assertEquals("Name : Arjun Mehta\nEmail : arjun.mehta@example.com\nBalance : 150 ₹", dialog(cardMyProfile));
        assertEquals(MyWalletActivity.class.getName(), click(cardMyWallet).getComponent().getClassName());
        assertEquals("Matches Played : 8\nAmount Paid : 145 ₹\nWins : 2", dialog(cardMyStatistics));
        // Rahul and Sneha both have 3 wins and are listed by name. The server counts wins in a
        // name-sorted map and then sorts stably by wins only.
        assertEquals("1. Rahul Verma : 3 Wins\n2. Sneha Kapoor : 3 Wins\n3. Arjun Mehta : 2 Wins"
                + "\n4. Kabir Das : 2 Wins\n5. Vikram Singh : 2 Wins", dialog(cardTopPlayer));
        assertEquals("Obrevio\nVersion 1.0", dialog(cardAboutUs));
        Intent mail = click(cardCustomerSupport);
        assertEquals(ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:support@obrevio.example", mail.getDataString());
        // Log out starts no activity to check; its effect is read from the cleared prefs and the
        // finishing flag.
        click(cardLogOut);
        assertEquals("", prefs.getToken());
        assertEquals("", prefs.getMID());
        assertTrue(home.isFinishing());
    }
}
