/*
 * Shows one game's details, passed in as intent extras, and lets the user join it. onCreate fills
 * the labels, sets the join button from the join flag, and starts two parallel requests: one for
 * the wallet balance, kept in the wallet field, and one for the participant list, shown in a
 * RecyclerView. onJoin compares the stored join count with the limit and the balance with the
 * entry fee. It then either sends the user to the wallet screen or opens a confirmation dialog
 * whose Join button posts the join request. Each request sends the PrefsManager token as the
 * Authorization header and passes the response through ErrorResponseHandler before reading the
 * body.
 */
package com.obrevio.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obrevio.R;
import com.obrevio.adapters.ParticipantAdapter;
import com.obrevio.interfaces.InternetConnectionListener;
import com.obrevio.model.ParticipantResponse;
import com.obrevio.model.SuccessResponse;
import com.obrevio.model.WalletResponse;
import com.obrevio.utils.DialogUtils;
import com.obrevio.utils.ErrorResponseHandler;
import com.obrevio.utils.PrefsManager;
import com.obrevio.webservices.ApiClient;
import com.obrevio.webservices.ApiInterface;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PlayDetailsActivity extends AppCompatActivity {

    @BindView(R.id.lblTitle)
    TextView lblTitle;
    @BindView(R.id.lblDate)
    TextView lblDate;
    @BindView(R.id.lblDetails)
    TextView lblDetails;
    @BindView(R.id.lblTC)
    TextView lblTC;
    @BindView(R.id.recyclerParticipant)
    RecyclerView recyclerParticipant;
    @BindView(R.id.lblType)
    TextView lblType;
    @BindView(R.id.lblVersion)
    TextView lblVersion;
    @BindView(R.id.lblMap)
    TextView lblMap;
    @BindView(R.id.lblWinPrice)
    TextView lblWinPrice;
    @BindView(R.id.lblPerKill)
    TextView lblPerKill;
    @BindView(R.id.lblEntryFee)
    TextView lblEntryFee;
    @BindView(R.id.btnJoin)
    Button btnJoin;
    @BindView(R.id.img)
    ImageView img;

    /**
     * Stays 0 until the wallet request succeeds, so a join tapped before then compares the fee
     * against 0.
     */
    private int wallet = 0;
    /**
     * Kept as a string from the extras. onJoin parses it with Integer.parseInt, so it must hold a
     * whole number or the parse throws.
     */
    private String entryfee;
    /**
     * totaljoin and limit are read once from the extras, and onJoin compares them.
     */
    private int totaljoin;
    private int limit;
    private int gameid;

    /**
     * arrList accumulates every participant received. arrFilteredList is the list the adapter
     * holds, and it is refilled from arrList after each successful response.
     */
    public ArrayList<ParticipantResponse.Datum> arrList = new ArrayList<>();
    private ArrayList<ParticipantResponse.Datum> arrFilteredList = new ArrayList<>();


    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_details);
        ButterKnife.bind(this);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        //intent
        Bundle bundle = getIntent().getExtras();
        // getExtras returns null when no extras were sent, and these calls would then throw, so
        // the launching intent must carry the bundle.
        String title = bundle.getString("title");
        String date = bundle.getString("date");
        String time = bundle.getString("time");
        String tc = bundle.getString("tc");

        String type = bundle.getString("type");
        String version = bundle.getString("version");
        String map = bundle.getString("map");
        String winprice = bundle.getString("winprice");
        String perkill = bundle.getString("perkill");
        entryfee = bundle.getString("entryfee");
        int join = bundle.getInt("join");
        totaljoin = bundle.getInt("totaljoin");
        limit = bundle.getInt("limit");
        gameid = bundle.getInt("gameid");

        String path = bundle.getString("path");

        try {
            // Picasso loads the banner asynchronously and shows a placeholder meanwhile. Any
            // exception thrown while setting up the load is ignored.
            Picasso.with(this).load(path).placeholder(R.drawable.banner_eight).into(img);
        } catch (Exception e) {

        }


        lblTitle.setText(title);
        lblDate.setText("Date : " + date + " Time : " + time);

        // Html.fromHtml turns the br tags into line breaks and the entities into currency signs,
        // and toString keeps only the plain text. Example: type A and version B give "Type : A"
        // and "Version : B" on separate lines.
        String details = "Type : " + type + "<br />Version : " + version + "<br />Map : " + map + "<br />Win Price : &#8377; " + winprice
                + "<br />Per Kill : &#8377; " + perkill + "<br />Entry Fees : &#8377; " + entryfee;

        lblDetails.setText(Html.fromHtml(details).toString());

        // Converts the HTML terms text to plain text, dropping markup and styling.
        tc = Html.fromHtml(tc).toString();

        lblTC.setText(tc);
        lblType.setText("Type : " + type);
        lblVersion.setText("Version : " + version);
        lblMap.setText("Map : " + map);
        // These three labels keep the Spanned result, so the currency entity is displayed as a
        // symbol.
        lblWinPrice.setText(Html.fromHtml("Win Price : &#8377; " + winprice));
        lblPerKill.setText(Html.fromHtml("Per Kill : &#8377; " + perkill));
        lblEntryFee.setText(Html.fromHtml("Entry Fees : &#8377; " + entryfee));


        // A join flag of 0 leaves the button active; any other value shows Joined and disables it.
        if (join == 0) {
            btnJoin.setText("Join Now");
            btnJoin.setEnabled(true);
        } else {
            btnJoin.setText("Joined");
            btnJoin.setEnabled(false);
        }

        // The wallet and participant requests run at the same time, each showing its own progress
        // dialog.
        initWalletWebservice(PlayDetailsActivity.this);
        initRecyclerView();

    }

    /**
     * The adapter keeps a reference to arrFilteredList, so changes to that list appear after
     * notifyDataSetChanged. The request starts only after the adapter is attached.
     */
    private void initRecyclerView() {
        recyclerParticipant.setHasFixedSize(true);
        ParticipantAdapter adapter = new ParticipantAdapter(PlayDetailsActivity.this, arrFilteredList);
        recyclerParticipant.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(PlayDetailsActivity.this);
        recyclerParticipant.setLayoutManager(layoutManager);
        recyclerParticipant.setItemAnimator(new DefaultItemAnimator());

        initParticipantWebservice();


    }

    private void initParticipantWebservice() {

        final ProgressDialog progressDialog = DialogUtils.getProgressDialog(PlayDetailsActivity.this, "Wait a Sec...");
        progressDialog.show();


        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        HashMap<String, String> header = new HashMap<>();
        header.put("Authorization", PrefsManager.getInstance(PlayDetailsActivity.this).getToken());

        HashMap<String, String> params = new HashMap<>();
        params.put("game_id", String.valueOf(gameid));

        Call<ParticipantResponse> call = apiInterface.getGameUsers(header, params);
        call.enqueue(new Callback<ParticipantResponse>() {
            @Override
            public void onResponse(Call<ParticipantResponse> call, Response<ParticipantResponse> response) {

                if (progressDialog != null)
                    progressDialog.dismiss();


                if (!ErrorResponseHandler.handleResponse(PlayDetailsActivity.this, response.code(), response.errorBody()))
                    return;

                ParticipantResponse participantResponse = response.body();

                // A rejected response or success 0 leaves both lists untouched.
                if (participantResponse.getSuccess() == 0)
                    return;

                // Appends rather than replaces, so arrList grows by each successful response's
                // data.
                arrList.addAll(participantResponse.getData());

                // notify data set changes in RecyclerView
                if (recyclerParticipant != null) {
                    // Clears arrFilteredList and refills it with every element of arrList, so the
                    // adapter's list mirrors the full set before the refresh.
                    arrFilteredList.clear();
                    for (int i = 0; i < arrList.size(); i++)
                        arrFilteredList.add(arrList.get(i));
                    recyclerParticipant.getAdapter().notifyDataSetChanged();
                }

            }

            @Override
            public void onFailure(Call<ParticipantResponse> call, Throwable t) {
                // On network failure, shows the retry snackbar through HomeActivity. Its Retry
                // action reruns this method, which opens a new progress dialog. Anything thrown
                // while doing so is swallowed.
                progressDialog.dismiss();
                try {
                    HomeActivity.getInstance().noInternetConnection(new InternetConnectionListener() {
                        @Override
                        public void onRetry() {
                            initParticipantWebservice();
                        }
                    }, findViewById(android.R.id.content));
                } catch (Exception e) {

                }
            }
        });


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        // Only the toolbar Up item is handled, and it closes this screen; other items return
        // false.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return false;
    }


    /**
     * Stores the balance only in the wallet field for onJoin; nothing on this screen displays it.
     * Success 0, a rejected response, a thrown exception or a failure leaves the previous value.
     * Touching outside the dialog does not close it.
     */
    public void initWalletWebservice(final Context context) {

        final ProgressDialog progressDialog = new ProgressDialog(PlayDetailsActivity.this);
        progressDialog.setMessage("Loading data...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        HashMap<String, String> header = new HashMap<>();
        header.put("Authorization", PrefsManager.getInstance(context).getToken());

        Call<WalletResponse> call = apiInterface.getWallet(header);
        call.enqueue(new Callback<WalletResponse>() {
            @Override
            public void onResponse(Call<WalletResponse> call, Response<WalletResponse> response) {
                if (progressDialog != null)
                    progressDialog.dismiss();
                if (!ErrorResponseHandler.handleResponse(PlayDetailsActivity.this, response.code(), response.errorBody()))
                    return;

                try {
                    WalletResponse walletResponse = response.body();

                    if (walletResponse.getSuccess() == 0)
                        return;

                    wallet = walletResponse.getWallet();

                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(Call<WalletResponse> call, Throwable t) {
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Example: with limit 100 and totaljoin 100, the Limit Exceeded toast shows. With totaljoin
     * 40, fee 50 and wallet 30, the wallet screen opens; with wallet 80, the confirmation dialog
     * appears.
     */
    public void onJoin(View view) {

        int entry = Integer.parseInt(entryfee);
        if (totaljoin < limit) {
            if (wallet < entry) {
                //recharge
                startActivity(new Intent(this, MyWalletActivity.class));
            } else {
                showJoinDialog(gameid);
            }
        } else {

            Toast.makeText(PlayDetailsActivity.this, "Limit Exceeded", Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * The gameid parameter reaches the join request only when Join is tapped. Cancel does nothing
     * itself; AlertDialog closes on either button.
     */
    private void showJoinDialog(final int gameid) {

        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Join the Game");
        builder.setMessage("You will get Room ID and Password before Start the Game");
        builder.setPositiveButton("Join", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                initJoinGameWebservice(gameid);
            }
        });

        builder.setNegativeButton(getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

            }
        });

        AlertDialog alert = builder.create();
        alert.show();

    }

    /**
     * On success the button switches to Joined and is disabled. A reply with success 0 or a
     * network failure shows a toast, and the button stays enabled.
     */
    private void initJoinGameWebservice(int gameid) {


        // Both callbacks dismiss the progress dialog before any other handling.
        final ProgressDialog progressDialog = DialogUtils.getProgressDialog(PlayDetailsActivity.this, "Wait a Sec...");
        progressDialog.show();


        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        HashMap<String, String> header = new HashMap<>();
        header.put("Authorization", PrefsManager.getInstance(PlayDetailsActivity.this).getToken());

        HashMap<String, String> params = new HashMap<>();
        params.put("game_id", String.valueOf(gameid));

        Call<SuccessResponse> call = apiInterface.joinGame(header, params);
        call.enqueue(new Callback<SuccessResponse>() {
            @Override
            public void onResponse(Call<SuccessResponse> call, Response<SuccessResponse> response) {

                if (progressDialog != null)
                    progressDialog.dismiss();

                // A rejected response returns with the button unchanged and no toast.
                if (!ErrorResponseHandler.handleResponse(PlayDetailsActivity.this, response.code(), response.errorBody()))
                    return;

                SuccessResponse successResponse = response.body();

                if (successResponse.getSuccess() == 0)
                    Toast.makeText(PlayDetailsActivity.this, "Something Wrong", Toast.LENGTH_SHORT).show();
                else {
                    btnJoin.setText("Joined");
                    btnJoin.setEnabled(false);
                }

            }

            @Override
            public void onFailure(Call<SuccessResponse> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(PlayDetailsActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
            }
        });


    }


}
