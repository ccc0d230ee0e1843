/*
 * Hosts the main tabbed screen: a bottom navigation bar swaps one of five fragments into the frame
 * container, and a wallet button opens the wallet screen. On creation it starts asynchronous
 * Retrofit calls that check for an app update, send the stored Firebase registration id, and fetch
 * a value saved through PrefsManager. Each of these calls carries the PrefsManager token as the
 * Authorization header. The wallet balance is fetched again on every resume and written into the
 * wallet button. A local broadcast receiver built in onCreate is registered in onResume and
 * unregistered in onPause, so it reacts to registration and push intents only while the screen is
 * in the foreground.
 */
package com.obrevio.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.obrevio.R;
import com.obrevio.fragments.EarnFragment;
import com.obrevio.fragments.OngoingFragment;
import com.obrevio.fragments.PlayFragment;
import com.obrevio.fragments.ProfileFragment;
import com.obrevio.fragments.ResultFragment;
import com.obrevio.interfaces.InternetConnectionListener;
import com.obrevio.model.MIDResponse;
import com.obrevio.model.SuccessResponse;
import com.obrevio.model.UpdateResponse;
import com.obrevio.model.WalletResponse;
import com.obrevio.notifications.NotificationUtils;
import com.obrevio.utils.ErrorResponseHandler;
import com.obrevio.utils.PrefsManager;
import com.obrevio.webservices.ApiClient;
import com.obrevio.webservices.ApiInterface;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeActivity extends AppCompatActivity {

    private Toolbar toolbar;
    /**
     * Holds the fragment last passed to changeFragment.
     */
    private Fragment currentFragment;
    private BottomNavigationView navigation;
    /**
     * This screen's wallet button; setWallet writes through this field.
     */
    public Button btnWallet;
    CoordinatorLayout container;

    private BroadcastReceiver mRegistrationBroadcastReceiver;


    /**
     * Maps each bottom bar item to a fresh fragment instance. Returning true tells the bar to show
     * the item as selected; returning false for any other id leaves the selection unchanged.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            switch (item.getItemId()) {
                case R.id.nav_play:
                    changeFragment(PlayFragment.newInstance(HomeActivity.this));
                    return true;
                case R.id.nav_earn:
                    changeFragment(EarnFragment.newInstance(HomeActivity.this));
                    return true;
                case R.id.nav_ongoing:
                    changeFragment(OngoingFragment.newInstance(HomeActivity.this));
                    return true;
                case R.id.nav_result:
                    changeFragment(ResultFragment.newInstance(HomeActivity.this));
                    return true;

                case R.id.nav_me:
                    changeFragment(ProfileFragment.newInstance(HomeActivity.this));
                    return true;
            }
            return false;
        }
    };

    public static HomeActivity getInstance() {
        return new HomeActivity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        btnWallet = findViewById(R.id.btnWallet);
        container = findViewById(R.id.container);

        navigation = findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        // The three requests run asynchronously, and their callbacks arrive on the main thread
        // after onCreate has returned. None of them depends on another's result.
        initUpdateWebservice();
        initUpdateFirebase();
        initMIDWebservice(HomeActivity.this);
        // Marks the Play tab as selected so the bar matches the Play fragment installed on the
        // next line.
        navigation.setSelectedItemId(R.id.nav_play);
        changeFragment(PlayFragment.newInstance(HomeActivity.this));

        btnWallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(HomeActivity.this, MyWalletActivity.class));
            }
        });

        // Subscribes to the global topic on each creation; the receiver also repeats this
        // subscription when a registrationComplete broadcast arrives.
        FirebaseMessaging.getInstance().subscribeToTopic("global");

        // Must run before onResume registers mRegistrationBroadcastReceiver, because this call
        // builds it. onCreate always precedes onResume, so the field is set by then.
        initBroadcast();
    }

    private void initUpdateFirebase() {

        // Reads the registration id from a private preferences file. When nothing is stored there,
        // the default given here is what gets sent.
        SharedPreferences pref =
                getApplicationContext().getSharedPreferences("ah_firebase", MODE_PRIVATE);
        String regId = pref.getString("regId", "");

        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
        HashMap<String, String> header = new HashMap<>();
        header.put("Authorization", PrefsManager.getInstance(HomeActivity.this).getToken());

        HashMap<String, String> params = new HashMap<>();
        params.put("firebase_id", regId);

        // The handler is given the status code and error body, but its boolean result and the
        // response body go unused. Network failures are ignored.
        api.updateFirebase(header, params).enqueue(new Callback<SuccessResponse>() {
            @Override
            public void onResponse(Call<SuccessResponse> call, Response<SuccessResponse> response) {
                ErrorResponseHandler.handleResponse(HomeActivity.this, response.code(), response.errorBody());
            }

            @Override
            public void onFailure(Call<SuccessResponse> call, Throwable t) {

            }
        });

    }


    /**
     * Replaces whatever fragment occupies frame_container without adding to the back stack, so
     * Back leaves the activity instead of returning to a previous tab. commit schedules the change
     * rather than applying it at once. The toolbar is made visible again on every switch.
     */
    private void changeFragment(Fragment fragment) {
        toolbar.setVisibility(View.VISIBLE);
        this.currentFragment = fragment;
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.frame_container, fragment);
        fragmentTransaction.commit();
    }

    /**
     * Shows an indefinite snackbar anchored to v that stays until the user taps Retry. Retry
     * dismisses the snackbar and then calls the listener's onRetry, which lets the caller reissue
     * its request.
     */
    public void noInternetConnection(final InternetConnectionListener internetConnectionListener, View v) {


        final Snackbar snackbar = Snackbar.make(v, "No Internet Connection", Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction("Retry", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                snackbar.dismiss();
                internetConnectionListener.onRetry();

            }
        });

        snackbar.show();
    }


    /**
     * Renders the balance followed by a currency sign written as an HTML character entity, which
     * Html.fromHtml decodes. For example, 250 becomes the text 250, a space and the sign.
     */
    public void setWallet(int money) {
        btnWallet.setText(Html.fromHtml(money + " &#8377;"));

    }

    private void initUpdateWebservice() {

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

        Call<UpdateResponse> call = apiInterface.checkUpdate();
        call.enqueue(new Callback<UpdateResponse>() {
            @Override
            public void onResponse(Call<UpdateResponse> call, Response<UpdateResponse> response) {

                // A false result from the handler stops processing. Any exception while reading
                // the body or comparing versions is absorbed by the empty catch below.
                if (!ErrorResponseHandler.handleResponse(HomeActivity.this, response.code(), response.errorBody()))
                    return;

                try {
                    UpdateResponse updateResponse = response.body();
                    String currentVersion = getCurrentVersion();
                    String serverVersion = updateResponse.getVersion();
                    String changes = updateResponse.getChanges();
                    String url = updateResponse.getUrl();
                    String required = updateResponse.getRequired();


                    // The update screen opens only when the versions differ and the server version
                    // is not "0.0.0". Example: installed 1.0, server 1.1 and required "1" start
                    // UpdateActivity and finish this screen. With required "0", this screen stays
                    // beneath it.
                    if (!currentVersion.equals(serverVersion) && !serverVersion.equals("0.0.0")) {
                        Intent intent = new Intent(HomeActivity.this, UpdateActivity.class);
                        intent.putExtra("changes", changes);
                        intent.putExtra("url", url);
                        intent.putExtra("required", required);
                        startActivity(intent);
                        if (required.equals("1"))
                            finish();

                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(Call<UpdateResponse> call, Throwable t) {

            }
        });
    }

    /**
     * Reads versionName from the package manager. It returns null only if the lookup of the app's
     * own package fails; the caller's equals call then throws, and its catch absorbs the
     * exception.
     */
    private String getCurrentVersion() {
        PackageManager pm = getPackageManager();
        PackageInfo pInfo = null;
        try {
            pInfo = pm.getPackageInfo(getPackageName(), 0);
            return pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Also called from onResume, so the balance is refetched each time the screen returns to the
     * foreground, for example after the wallet screen closes. The context supplies the token,
     * while error handling and the button update always target this activity.
     */
    public void initWalletWebservice(final Context context) {


        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        HashMap<String, String> header = new HashMap<>();
        header.put("Authorization", PrefsManager.getInstance(context).getToken());

        Call<WalletResponse> call = apiInterface.getWallet(header);
        call.enqueue(new Callback<WalletResponse>() {
            @Override
            public void onResponse(Call<WalletResponse> call, Response<WalletResponse> response) {

                if (!ErrorResponseHandler.handleResponse(HomeActivity.this, response.code(), response.errorBody()))
                    return;

                try {
                    WalletResponse walletResponse = response.body();

                    // A reply with success 0 leaves the button text as it was.
                    if (walletResponse.getSuccess() == 0)
                        return;

                    int wallet = walletResponse.getWallet();
                    HomeActivity.this.setWallet(wallet);
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(Call<WalletResponse> call, Throwable t) {

            }
        });
    }

    /**
     * Stores the fetched value with PrefsManager.setMID so later reads through PrefsManager can
     * use it. Nothing is stored when the handler rejects the response, success is 0, reading the
     * body throws, or the call fails.
     */
    private void initMIDWebservice(final Context context) {


        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        HashMap<String, String> header = new HashMap<>();
        header.put("Authorization", PrefsManager.getInstance(context).getToken());

        Call<MIDResponse> call = apiInterface.getMID(header);
        call.enqueue(new Callback<MIDResponse>() {
            @Override
            public void onResponse(Call<MIDResponse> call, Response<MIDResponse> response) {

                if (!ErrorResponseHandler.handleResponse(context, response.code(), response.errorBody()))
                    return;

                try {
                    MIDResponse midResponse = response.body();

                    if (midResponse.getSuccess() == 0)
                        return;

                    String mid = midResponse.getMid();

                    PrefsManager.getInstance(context).setMID(mid);
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(Call<MIDResponse> call, Throwable t) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Both filters are registered on the same receiver instance, so one onReceive handles both
        // actions.
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("registrationComplete"));
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("pushNotification"));

        initWalletWebservice(HomeActivity.this);
    }

    private void initBroadcast() {

        // Dispatches on the intent action. For registrationComplete it repeats the topic
        // subscription. For pushNotification it shows the message extra as a notification with a
        // fixed title, passing the intent along.
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            private NotificationUtils notificationUtils;

            @Override
            public void onReceive(Context context, Intent intent) {
                // checking for type intent filter
                if (intent.getAction().equals("registrationComplete")) {
                    // registration complete
                    // now subscribe to `global` topic to receive app wide notifications
                    FirebaseMessaging.getInstance().subscribeToTopic("global");

                } else if (intent.getAction().equals("pushNotification")) {
                    // new push notification is received
                    String message = intent.getStringExtra("message");
                    // A new NotificationUtils is built for each push and overwrites the field.
                    notificationUtils = new NotificationUtils(context);
                    notificationUtils.showNotificationMessage("ObreVio", message, "0", intent);
                }
            }
        };
    }

    @Override
    protected void onPause() {
        super.onPause();
        // LocalBroadcastManager.unregisterReceiver removes every filter registered for the
        // receiver, so this single call undoes both registrations made in onResume.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
    }
}
