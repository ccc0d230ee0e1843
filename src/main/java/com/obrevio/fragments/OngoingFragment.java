package com.obrevio.fragments;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.obrevio.model.UpComingDataModel;
import com.obrevio.webservices.ApiInterface;

import java.util.HashMap;

import retrofit2.Call;

/**
 * The games in progress that the account joined, listed as the Play tab lists upcoming ones.
 */
public class OngoingFragment extends PlayFragment {

    public static Fragment newInstance(Context context) {
        return Fragment.instantiate(context, OngoingFragment.class.getName());
    }

    @Override
    protected Call<UpComingDataModel> getGames(ApiInterface apiInterface, HashMap<String, String> headers) {
        return apiInterface.getOngoingGames(headers);
    }
}
