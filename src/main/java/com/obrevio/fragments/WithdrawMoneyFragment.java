/*
 * Collects a withdrawal amount and a Paytm or UPI id, checks them locally and sends a withdrawal
 * request. onWithdraw runs on the button click and returns at the first failed check. Only when
 * all checks pass does it call initWithdrawMoneyWebservice, which shows a progress dialog while
 * the request is pending. A successful reply empties both fields and shows the server's message in
 * a dialog whose OK button finishes the hosting activity.
 */
package com.obrevio.fragments;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.obrevio.R;
import com.obrevio.activities.MyWalletActivity;
import com.obrevio.model.WithdrawResponse;
import com.obrevio.utils.DialogUtils;
import com.obrevio.utils.ErrorResponseHandler;
import com.obrevio.utils.PrefsManager;
import com.obrevio.webservices.ApiClient;
import com.obrevio.webservices.ApiInterface;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WithdrawMoneyFragment extends Fragment {
    private Unbinder unbinder;

    @BindView(R.id.txtAmount)
    EditText txtAmount;
    @BindView(R.id.txtPaytm)
    EditText txtPaytm;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_withdraw_money, container, false);
        unbinder= ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.btnWithdraw)
    public void onWithdraw() {
        String strAmount=txtAmount.getText().toString();
        String strPaytm=txtPaytm.getText().toString();

        // Checks run in order and stop at the first failure: empty amount, empty id, non-numeric
        // amount, amount below 50, then amount above MyWalletActivity.wallet.
        if(strAmount.isEmpty()){
            txtAmount.setError("Enter Amount");
            return;
        }
        if(strPaytm.isEmpty()){
            txtPaytm.setError("Enter Paytm or UPI");
            return;
        }
        try{
            // parseInt rejects decimals such as "50.5" and values beyond the int range, and both
            // land in the catch with the number prompt. With a wallet of 100, "30" fails the
            // minimum check, "150" fails the balance check, and "80" is sent.
            int amount=Integer.parseInt(strAmount);
            if(amount<50){
                Toast.makeText(getActivity(), "Require Minimum 50 Rs to Withdraw", Toast.LENGTH_SHORT).show();
                return;
            }
            if(amount>MyWalletActivity.wallet){
                Toast.makeText(getActivity(), "Not Enough Money to Withdraw", Toast.LENGTH_SHORT).show();
                return;
            }

            initWithdrawMoneyWebservice(amount,strPaytm);

        }catch (Exception e){
            Toast.makeText(getActivity(), "Enter Number Value", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    private void initWithdrawMoneyWebservice(int amount,String paytm) {

        // The dialog is a local captured by both callbacks, and each of them dismisses it, so it
        // closes however the request ends.
        ProgressDialog progressDialog = DialogUtils.getProgressDialog(getActivity(), "Wait a Sec...");
        progressDialog.show();

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

        HashMap<String, String> headersMap = new HashMap<String,String>();
        headersMap.put("Authorization", PrefsManager.getInstance(getActivity()).getToken());

        HashMap<String, String> params = new HashMap<String,String>();
        // The amount goes to the server as a decimal string under "balance", and the id is sent
        // exactly as typed, without trimming.
        params.put("balance", String.valueOf(amount));
        params.put("paytm", paytm);


        Call<WithdrawResponse> call =apiInterface.withdrawRequest(headersMap, params);
        call.enqueue(new Callback<WithdrawResponse>() {
            @Override
            public void onResponse(Call<WithdrawResponse> call, Response<WithdrawResponse> response) {
                if(progressDialog!=null){
                    progressDialog.dismiss();
                }
                if(ErrorResponseHandler.handleResponse(getActivity(),response.code(),response.errorBody())) {
                    WithdrawResponse withdrawResponse = response.body();
                    // Once the view is unbound (the user has left), nothing is shown.
                    if (withdrawResponse.getSuccess() != 0 && txtAmount != null) {
                        txtAmount.setText("");
                        txtPaytm.setText("");
                        String message=withdrawResponse.getMessage();

                        showWithdrawDialog(message);
                    }
                }

            }


            @Override
            public void onFailure(Call<WithdrawResponse> call, Throwable t) {
                // A failed request only closes the dialog; the fields keep their text, so the user
                // can press the button again.
                if(progressDialog!=null){
                    progressDialog.dismiss();
                }
            }
        });

    }

    private void showWithdrawDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Withdraw");
        builder.setMessage(message);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Dismissing the dialog alone would leave the form open; finishing the host
                // activity closes the whole withdraw screen after the message is acknowledged.
                getActivity().finish();
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }

}
