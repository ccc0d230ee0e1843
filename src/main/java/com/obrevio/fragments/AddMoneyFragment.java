/*
 * Adds money to the user's wallet through the payment gateway SDK. The button handler accepts a
 * whole-number amount of at least 10 and starts ConnectToPaytm. In the background, that task posts
 * the order fields to the server's checksum endpoint. It then builds a PaytmOrder from the same
 * fields plus the returned checksum and opens the payment screen. A successful transaction
 * response sends the amount reported by the gateway to the wallet update web service, which on
 * success asks MyWalletActivity to reload the wallet.
 */
package com.obrevio.fragments;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.obrevio.R;
import com.obrevio.activities.HomeActivity;
import com.obrevio.activities.MyWalletActivity;
import com.obrevio.interfaces.InternetConnectionListener;
import com.obrevio.model.SuccessResponse;
import com.obrevio.model.WalletResponse;
import com.obrevio.utils.DialogUtils;
import com.obrevio.utils.ErrorResponseHandler;
import com.obrevio.utils.JSONParser;
import com.obrevio.utils.PrefsManager;
import com.obrevio.webservices.ApiClient;
import com.obrevio.webservices.ApiInterface;
import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPGService;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddMoneyFragment extends Fragment {
    @BindView(R.id.txtAmount)
    TextInputEditText txtAmount;
    private Unbinder unbinder;
    /**
     * Holds the last text read from txtAmount; ConnectToPaytm keeps its own copy passed through
     * its constructor.
     */
    private String strAmount ="0";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.fragment_add_money, container, false);
        // The Unbinder is kept so onDestroyView can release the bound views when the fragment's
        // view goes away.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.btnWithdraw)
    public void btnWithdraw(){
        strAmount = txtAmount.getText().toString().trim();
        if (strAmount.isEmpty()){
            txtAmount.setError("Enter Amount");
            return;
        }

        try {
            // parseInt rejects decimals such as "10.5", non-digits and values outside the int
            // range; the catch below turns any of these into a generic toast. "9" gets the minimum
            // toast, and "10" starts the payment.
            int amount = Integer.parseInt(strAmount);
            if (amount < 10) {
                Toast.makeText(getActivity(), "Require Minimum 10 Rs to Add", Toast.LENGTH_SHORT).show();
            } else {
                // The trimmed text is passed on rather than the parsed number, so an input of
                // "010" reaches the gateway as "010".
                new ConnectToPaytm(strAmount).execute();
            }
        }catch (Exception e){
               Toast.makeText(getActivity(), "Something Wrong", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Posts the given transaction id with the stored token as the Authorization header. A progress
     * dialog stays up until a response or failure arrives, and the success toast appears only when
     * the success flag is non-zero.
     */
    private void initSendMoneyRequest(String value) {
        ProgressDialog dialog = DialogUtils.getProgressDialog(getActivity(), "Sending Request...");
        dialog.show();

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        HashMap<String, String> mapheaders = new HashMap<>();
        mapheaders.put("Authorization", PrefsManager.getInstance(getActivity()).getToken());
        HashMap<String, String> mapparams = new HashMap<>();
        mapparams.put("transaction_id", value);

        Call<SuccessResponse> call = apiInterface.sendMoneyRequest(mapheaders, mapparams);
        call.enqueue(new Callback<SuccessResponse>() {
            @Override
            public void onResponse(Call<SuccessResponse> call, Response<SuccessResponse> response) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // The body is read only when handleResponse accepts the status code and error
                // body.
                if (ErrorResponseHandler.handleResponse(getActivity(), response.code(), response.errorBody())) {
                    SuccessResponse successResponse = response.body();
                    if (successResponse.getSuccess() != 0) {
                        Toast.makeText(getActivity(), "Request Sent", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<SuccessResponse> call, Throwable t) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Sends the given amount under the "balance" key with the stored token, and refreshes the
     * wallet screen when the server reports success.
     */
    private void initUpdateWalletWebservice(String strTxnAmount) {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        HashMap<String, String> mapheaders = new HashMap<>();
        mapheaders.put("Authorization", PrefsManager.getInstance(getActivity()).getToken());
        HashMap<String, String> mapparams = new HashMap<>();
        mapparams.put("balance", strTxnAmount);

        Call<WalletResponse> call = apiInterface.updateWallet(mapheaders, mapparams);
        call.enqueue(new Callback<WalletResponse>() {
            @Override
            public void onResponse(Call<WalletResponse> call, Response<WalletResponse> response) {
                if (ErrorResponseHandler.handleResponse(getActivity(), response.code(), response.errorBody())) {
                    WalletResponse winningResponse = response.body();
                    if (winningResponse.getSuccess() != 0) {
                        // Static call that makes MyWalletActivity request the wallet again, so the
                        // new balance can appear there.
                        MyWalletActivity.initWalletWebservice();
                        Toast.makeText(getActivity(), "Updating Wallet", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<WalletResponse> call, Throwable t) {
                // On failure, HomeActivity shows a no-connection notice on the current activity's
                // content view, and retrying re-sends the same amount. Any exception raised while
                // showing it is ignored.
                try {
                    HomeActivity.getInstance().noInternetConnection(new InternetConnectionListener() {
                        @Override
                        public void onRetry() {
                            initUpdateWalletWebservice(strTxnAmount);
                        }
                    }, getActivity().findViewById(android.R.id.content));
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * A UUID string has 36 characters including 4 hyphens, so removing them leaves 32 hex
     * characters. The result is used for both the order id and the customer id.
     */
    private String getGeneratedString() {
        return UUID.randomUUID().toString().replaceAll("-", "");
    }


    /**
     * Runs in three steps: onPreExecute generates ids on the UI thread, doInBackground fetches the
     * checksum, and onPostExecute starts the payment. The task also receives the SDK's transaction
     * callbacks. It has to be created while the fragment is attached, because the dialog field
     * calls getActivity during construction.
     */
    public class ConnectToPaytm extends AsyncTask<ArrayList<String>, Void, String> implements PaytmPaymentTransactionCallback {
        /**
         * These are set once in onPreExecute and reused unchanged in doInBackground and
         * onPostExecute, so the checksum request and the order carry the same values.
         */
        private String mid = "", orderId = "", custid = "", amt = "";
        private String strAmount = "0";
        private ProgressDialog dialog = new ProgressDialog(getActivity());
        String url = ApiClient.getBaseUrl() + "paytm/generateChecksum.php";
        String varifyurl = "https://pguat.paytm.com/paytmchecksum/paytmCallback.jsp";
        /**
         * Stays empty if the request returns null or the response lacks the key; onPostExecute
         * still starts the payment with it.
         */
        String CHECKSUMHASH = "";

        public ConnectToPaytm(String strAmount) {
            this.strAmount = strAmount;
        }

        @Override
        protected void onPreExecute() {
            dialog.setMessage("Please wait");
            dialog.show();
            // Each task gets a fresh random order id and customer id, so every attempt is sent as
            // a new order.
            orderId = getGeneratedString();
            mid = PrefsManager.getInstance(getActivity()).getMID();
            custid = getGeneratedString();
        }

        @Override
        protected String doInBackground(ArrayList<String>... alldata) {
            JSONParser jsonParser = new JSONParser(getActivity());
            // Form-encoded body whose field values match the map built in onPostExecute; a change
            // to one needs the same change to the other.
            String param =
                    "MID=" + mid +
                            "&ORDER_ID=" + orderId +
                            "&CUST_ID=" + custid +
                            "&CHANNEL_ID=WAP&TXN_AMOUNT=" + strAmount + "&WEBSITE=DEFAULT" +
                            "&CALLBACK_URL=" + varifyurl + "&INDUSTRY_TYPE_ID=Retail";

            JSONObject jsonObject = jsonParser.makeHttpRequest(url, "POST", param);
            if (jsonObject != null) {
                try {
                    // A response without the key leaves the checksum empty instead of throwing.
                    CHECKSUMHASH = jsonObject.has("CHECKSUMHASH") ? jsonObject.getString("CHECKSUMHASH") : "";
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // The value is also kept in the field, and onPostExecute reads the field rather than
            // its result argument.
            return CHECKSUMHASH;
        }

        @Override
        protected void onPostExecute(String result) {
            Log.e(" setup acc ", "  signup result  " + result);
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            PaytmPGService Service = PaytmPGService.getProductionService();
            HashMap<String, String> paramMap = new HashMap<String, String>();
            paramMap.put("MID", mid);
            paramMap.put("ORDER_ID", orderId);
            paramMap.put("CUST_ID", custid);
            paramMap.put("CHANNEL_ID", "WAP");
            paramMap.put("TXN_AMOUNT", strAmount);
            paramMap.put("WEBSITE", "DEFAULT");
            paramMap.put("CALLBACK_URL", varifyurl);
            paramMap.put("CHECKSUMHASH", CHECKSUMHASH);
            paramMap.put("INDUSTRY_TYPE_ID", "Retail");
            PaytmOrder Order = new PaytmOrder((HashMap<String, String>) paramMap);

            // The order is set on the service before the transaction starts, since
            // startPaymentTransaction uses the initialized order.
            Service.initialize(Order, null);
            // start payment service call here
            Service.startPaymentTransaction(getActivity(), true, true, ConnectToPaytm.this);
        }

        @Override
        public void onTransactionResponse(Bundle bundle) {
            // Success is decided by RESPMSG containing "Success". TXNAMOUNT is the only other
            // value read from the bundle.
            String strResponse = bundle.getString("RESPMSG");
            if (strResponse.contains("Success")){
                String strTxnAmount = bundle.getString("TXNAMOUNT");
                Toast.makeText(getActivity(), "Success", Toast.LENGTH_SHORT).show();
                // The wallet is updated with the amount the gateway reports, not with the text
                // typed into txtAmount.
                initUpdateWalletWebservice(strTxnAmount);
            }else {
                Toast.makeText(getActivity(), "Transaction Failed", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void networkNotAvailable() {
            Toast.makeText(getActivity(), "Network Error", Toast.LENGTH_LONG).show();
        }

        @Override
        public void clientAuthenticationFailed(String inErrorMessage) {
            Toast.makeText(getActivity(), "Error :" + inErrorMessage, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void someUIErrorOccurred(String inErrorMessage) {
            Toast.makeText(getActivity(), "Error :" + inErrorMessage, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onErrorLoadingWebPage(int iniErrorCode, String inErrorMessage, String inFailingUrl) {
            Toast.makeText(getActivity(), "Error :" + inErrorMessage, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onBackPressedCancelTransaction() {
            //When BACK button is pressed.
            Toast.makeText(getActivity(), "Transaction Cancelled", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onTransactionCancel(String inErrorMessage, Bundle inResponse) {
            // Both cancel paths show the same toast and make no wallet call.
            Toast.makeText(getActivity(), "Transaction Cancelled", Toast.LENGTH_SHORT).show();
        }
    }
}
