/*
 * Robolectric tests that start HomeActivity against the inherited server and check what it shows
 * and starts. They cover the balance and MID, error toasts, Play rows, tab navigation, the details
 * and update screens, and a Firebase token and message reaching Home. The home field is reassigned
 * on each build, so later asserts read the newest activity.
 */
package com.obrevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;
import com.obrevio.activities.HomeActivity;
import com.obrevio.activities.PlayDetailsActivity;
import com.obrevio.activities.UpdateActivity;
import com.obrevio.fragments.EarnFragment;
import com.obrevio.fragments.OngoingFragment;
import com.obrevio.fragments.PlayFragment;
import com.obrevio.fragments.ProfileFragment;
import com.obrevio.fragments.ResultFragment;
import com.obrevio.notifications.MyFirebaseMessagingService;
import com.obrevio.utils.ErrorResponseHandler;
import com.obrevio.utils.PrefsManager;

import okhttp3.ResponseBody;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class HomeTest extends ServerBase {

    private HomeActivity home;

    /**
     * Builds and resumes a fresh Home, then returns its recycler once the adapter has a row, so
     * callers read rows without racing the games request.
     */
    private RecyclerView openList() throws InterruptedException {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView list = home.findViewById(R.id.recycler);
        await(() -> list.getAdapter().getItemCount() > 0);
        return list;
    }

    /** Start-up stores the MID and shows the balance on the wallet button. */
    @Test
    public void startupCallsReachTheServer() throws Exception {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Balance and MID arrive from separate start-up requests, so both must hold together.
        await(() -> home.btnWallet.getText().toString().equals("150 ₹")
                && PrefsManager.getInstance(home).getMID().equals("OBREVI48120233"));
    }

    /** A request the server refuses shows the server's message. */
    @Test
    public void unknownTokenShowsTheServersMessage() throws Exception {
        // Written to the application's preferences before Home starts, so its start-up requests
        // carry this unknown token.
        PrefsManager.getInstance(RuntimeEnvironment.getApplication()).setToken("nobody");
        Robolectric.buildActivity(HomeActivity.class).setup();
        await(() -> "Unauthorized: unknown token".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A refusal whose body has no message shows a plain one. */
    @Test
    public void refusalWithoutMessageShowsAPlainOne() {
        // 502 lies outside 200–299, so the result is false; the HTML body fails JSON parsing,
        // which leaves the default text.
        assertFalse(ErrorResponseHandler.handleResponse(RuntimeEnvironment.getApplication(), 502,
                ResponseBody.create(null, "<html>Bad Gateway</html>")));
        assertEquals("Something went wrong (502)", ShadowToast.getTextOfLatestToast());
    }

    /** Play rows show prizes, fee, seats and the button that fits the account's state. */
    @Test
    public void playRowsShowEachGame() throws Exception {
        RecyclerView list = openList();
        // Rows are checked by position, so the server's five games must keep their order.
        assertEquals(5, list.getAdapter().getItemCount());
        View first = row(list, 0);
        assertEquals("Solo Rush #101", text(first, R.id.lblTitle));
        assertEquals("Date : 2026-12-20 Time : 06:00 PM", text(first, R.id.lblDate));
        assertEquals("500 ₹", text(first, R.id.lblWinPrice));
        assertEquals("50 ₹", text(first, R.id.lblEntryFee));
        // 48 of 50 seats: 50 − 48 = 2 left, and 48 × 100 / 50 = 96 on the bar.
        assertEquals("48/50", text(first, R.id.lblJoinCount));
        assertEquals("Only 2 Left", text(first, R.id.lblLeftCount));
        assertEquals(96, ((ProgressBar) first.findViewById(R.id.progressJoin)).getProgress());
        assertEquals("Join", text(first, R.id.btnJoin));
        // view_oval stays hidden for a game not joined and shows for a joined one.
        assertEquals(View.GONE, first.findViewById(R.id.view_oval).getVisibility());
        View free = row(list, 1);
        assertEquals("Free", text(free, R.id.lblEntryFee));
        assertEquals("Joined", text(free, R.id.btnJoin));
        assertEquals(View.VISIBLE, free.findViewById(R.id.view_oval).getVisibility());
        // A full game not joined shows Match Full with the button disabled.
        Button fullNotJoined = row(list, 2).findViewById(R.id.btnJoin);
        assertEquals("Match Full", fullNotJoined.getText().toString());
        assertFalse(fullNotJoined.isEnabled());

        // After switching account, the rebuilt rows still show that full game disabled.
        PrefsManager.getInstance(home).setToken("token-rahul");
        Button full = row(openList(), 2).findViewById(R.id.btnJoin);
        assertEquals("Match Full", full.getText().toString());
        assertFalse(full.isEnabled());
    }

    /** Each navigation item opens its tab; Ongoing lists the joined game in progress. */
    @Test
    public void navigationOpensEachTab() throws Exception {
        openList();
        BottomNavigationView navigation = home.findViewById(R.id.navigation);
        // items[i] must open tabs[i]; Play is last, so the loop ends where it started.
        int[] items = {R.id.nav_earn, R.id.nav_result, R.id.nav_me, R.id.nav_ongoing, R.id.nav_play};
        Class<?>[] tabs = {EarnFragment.class, ResultFragment.class, ProfileFragment.class, OngoingFragment.class, PlayFragment.class};
        for (int i = 0; i < items.length; i++) {
            navigation.setSelectedItemId(items[i]);
            await(() -> true);
            // findFragmentById gives the fragment now in the container, and its class must match
            // exactly.
            assertEquals(tabs[i], home.getSupportFragmentManager().findFragmentById(R.id.frame_container).getClass());
            if (items[i] == R.id.nav_ongoing) {
                RecyclerView ongoing = home.findViewById(R.id.recycler);
                // Ongoing uses the same recycler id and must list exactly one game.
                await(() -> ongoing.getAdapter().getItemCount() == 1);
                assertEquals("Sanhok Sprint", text(row(ongoing, 0), R.id.lblTitle));
            }
            if (items[i] == R.id.nav_earn) {
                home.findViewById(R.id.cardEarn).performClick();
                // The chooser wraps the real share intent in EXTRA_INTENT: an ACTION_SEND whose
                // text carries the app's link.
                Intent chooser = shadowOf(home).getNextStartedActivity();
                Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
                assertEquals(Intent.ACTION_SEND, share.getAction());
                assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.example/obrevio"));
            }
        }
    }

    /** A row and a not-joined row's button open the details screen with the game's extras. */
    @Test
    public void rowOpensTheDetailsScreen() throws Exception {
        RecyclerView list = openList();
        // Dropping setup's starts leaves the card click, then the button click, as the next two.
        shadowOf(home).clearNextStartedActivities();
        View first = row(list, 0);
        first.findViewById(R.id.cardView).performClick();
        first.findViewById(R.id.btnJoin).performClick();
        for (int i = 0; i < 2; i++) {
            Intent intent = shadowOf(home).getNextStartedActivity();
            assertEquals(PlayDetailsActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals("Solo Rush #101", intent.getStringExtra("title"));
            // The fee is the bare string 50, without the row's rupee suffix; int extras default to
            // 0, so a missing one fails.
            assertEquals("50", intent.getStringExtra("entryfee"));
            assertEquals(1, intent.getIntExtra("gameid", 0));
            assertEquals(48, intent.getIntExtra("totaljoin", 0));
            assertEquals(50, intent.getIntExtra("limit", 0));
        }
    }

    /** A joined row's button shows the room once published, else says when it comes. */
    @Test
    public void joinedRowShowsTheRoom() throws Exception {
        RecyclerView list = openList();
        row(list, 1).findViewById(R.id.btnJoin).performClick();
        // Row 1 is joined with a published room, so both values show on separate lines.
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Room ID : 83712\nPassword : pubg42", message.getText().toString());
        // Row 4 is joined but has no room yet, so the placeholder appears.
        row(list, 4).findViewById(R.id.btnJoin).performClick();
        message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("You will get Room ID and Password before Start the Game", message.getText().toString());
    }

    /** Another server version opens the update screen; a required one closes Home. */
    @Test
    public void newVersionOpensTheUpdateScreen() throws Exception {
        // setUpdate sets the reported version and the required flag; 1.0 must start nothing once
        // the balance shows.
        server.setUpdate("1.0", "0");
        openList();
        await(() -> home.btnWallet.getText().toString().equals("150 ₹"));
        assertEquals(null, shadowOf(home).getNextStartedActivity());

        // A new optional version opens UpdateActivity while Home stays open.
        server.setUpdate("2.0", "0");
        openList();
        await(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(UpdateActivity.class.getName(), intent.getComponent().getClassName());
        assertFalse(home.isFinishing());
        UpdateActivity update = Robolectric.buildActivity(UpdateActivity.class, intent).setup().get();
        update.findViewById(R.id.btnUpdate).performClick();
        // Update opens the url extra as the started activity's data; Later only finishes the
        // screen.
        assertEquals(intent.getStringExtra("url"), shadowOf(update).getNextStartedActivity().getDataString());
        update.findViewById(R.id.btnLater).performClick();
        assertTrue(update.isFinishing());

        // A required version finishes Home, and the update screen hides Later.
        server.setUpdate("2.0", "1");
        openList();
        // Here, Home finishing is the signal that the required update was handled.
        await(() -> home.isFinishing());
        intent = shadowOf(home).getNextStartedActivity();
        update = Robolectric.buildActivity(UpdateActivity.class, intent).setup().get();
        assertEquals(View.GONE, update.findViewById(R.id.btnLater).getVisibility());
    }

    /** Firebase hands the service a token, which Home uploads, then a message, which Home shows. */
    @Test
    public void messagingServiceReachesHome() throws Exception {
        // Cleared first, so the topic check can only pass if this run subscribed to global.
        FirebaseMessaging.getInstance().getTopics().clear();
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        // Stored before Home is built, so Home reads it at start-up and the server records it for
        // token-arjun.
        service.onNewToken("fcm-token-1");
        openList();
        await(() -> "fcm-token-1".equals(server.firebaseId("token-arjun")));
        assertTrue(FirebaseMessaging.getInstance().getTopics().contains("global"));

        // The message reaches Home as a local broadcast, and Home must post a notification with
        // that text.
        service.onMessageReceived(new RemoteMessage(Collections.singletonMap("message", "Room is open")));
        NotificationManager manager = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
        await(() -> shadowOf(manager).getAllNotifications().stream()
                .anyMatch(n -> "Room is open".equals(shadowOf(n).getContentText())));
    }
}
