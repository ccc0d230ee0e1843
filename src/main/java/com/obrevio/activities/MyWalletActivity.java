/*
 * Shows the account's wallet balance above three tabs, and keeps that balance in a static field
 * for other screens. onCreate builds the pager, records itself in the static instance and starts
 * the fetch. initWalletWebservice sends the saved token to the server and, on a successful reply,
 * stores the amount in wallet and writes it to that screen's label. Because the fetch is static
 * and goes through instance, other code can refresh the balance without holding the screen, but
 * the fetch does nothing while no wallet screen exists.
 */
package com.obrevio.activities;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.MenuItem;
import android.widget.TextView;

import com.obrevio.R;
import com.obrevio.fragments.AddMoneyFragment;
import com.obrevio.fragments.TransactionHistoryFragment;
import com.obrevio.fragments.WithdrawMoneyFragment;
import com.obrevio.model.WalletResponse;
import com.obrevio.utils.ErrorResponseHandler;
import com.obrevio.utils.PrefsManager;
import com.obrevio.webservices.ApiClient;
import com.obrevio.webservices.ApiInterface;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The balance, with Add Money, Withdraw and History as tabs.
 */
public class MyWalletActivity extends AppCompatActivity {
    /**
     * The balance last fetched; WithdrawMoneyFragment checks amounts against it.
     */
    public static int wallet = 0;
    /**
     * The screen that initWalletWebservice updates: the one created last.
     */
    private static MyWalletActivity instance;

    private TextView lblBalance;

    private static final String[] TITLES = {"Add Money", "Withdraw", "History"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wallet);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        lblBalance = findViewById(R.id.lblBalance);

        ViewPager viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Positions 0 and 1 are fixed; any other position, in practice 2, gets the history
                // tab.
                if (position == 0)
                    return new AddMoneyFragment();
                if (position == 1)
                    return new WithdrawMoneyFragment();
                return new TransactionHistoryFragment();
            }

            @Override
            public int getCount() {
                // The tab count follows TITLES, so a new tab needs both a title here and a branch
                // in getItem.
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(viewPager);

        // instance must be set before the fetch, because initWalletWebservice returns at once
        // while it is null.
        instance = this;
        initWalletWebservice();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field is cleared only if it still points here: if screen A is followed by screen B,
        // destroying A leaves instance on B.
        if (instance == this)
            instance = null;
    }

    /**
     * Fetches the balance into wallet and onto the open wallet screen.
     */
    public static void initWalletWebservice() {
        final MyWalletActivity activity = instance;
        if (activity == null)
            return;

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        HashMap<String, String> header = new HashMap<>();
        header.put("Authorization", PrefsManager.getInstance(activity).getToken());

        apiInterface.getWallet(header).enqueue(new Callback<WalletResponse>() {
            @Override
            public void onResponse(Call<WalletResponse> call, Response<WalletResponse> response) {
                // When handleResponse returns false, wallet and the label keep their old values.
                if (!ErrorResponseHandler.handleResponse(activity, response.code(), response.errorBody()))
                    return;
                WalletResponse walletResponse = response.body();
                // A success flag of 0 likewise leaves the previous balance in place.
                if (walletResponse.getSuccess() == 0)
                    return;
                wallet = walletResponse.getWallet();
                // Html.fromHtml turns the entity into the rupee sign, so a balance of 250 reads
                // "250 ₹".
                activity.lblBalance.setText(Html.fromHtml(wallet + " &#8377;"));
            }

            // A network failure is ignored: no message appears, and the balance shown stays as it
            // was.
            @Override
            public void onFailure(Call<WalletResponse> call, Throwable t) {

            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
