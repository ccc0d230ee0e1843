/*
 * Declares the server's endpoints for Retrofit. Each method returns a Call that does nothing until
 * it is executed or enqueued, and Gson turns the reply into the named response type. Relative
 * paths resolve against the base URL, and most calls send the account's headers through
 * @HeaderMap, one header per map entry.
 */
package com.obrevio.webservices;

import com.obrevio.model.MIDResponse;
import com.obrevio.model.ParticipantResponse;
import com.obrevio.model.ProfileResponse;
import com.obrevio.model.ResultListResponse;
import com.obrevio.model.SuccessResponse;
import com.obrevio.model.TopPlayerResponse;
import com.obrevio.model.TransactionHistoryResponse;
import com.obrevio.model.UpComingDataModel;
import com.obrevio.model.UpdateResponse;
import com.obrevio.model.WalletResponse;
import com.obrevio.model.WithdrawResponse;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface ApiInterface {

    @FormUrlEncoded
    @POST("updateFirebase")
    Call<SuccessResponse> updateFirebase(@HeaderMap HashMap<String, String> headers, @FieldMap HashMap<String, String> params);

    /**
     * The only call without a header map, so it can run before any account is known.
     */
    @GET("checkUpdate")
    Call<UpdateResponse> checkUpdate();

    @GET("getWallet")
    Call<WalletResponse> getWallet(@HeaderMap HashMap<String, String> headers);

    @GET("getMID")
    Call<MIDResponse> getMID(@HeaderMap HashMap<String, String> headers);

    @FormUrlEncoded
    @POST("getGameUsers")
    Call<ParticipantResponse> getGameUsers(@HeaderMap HashMap<String, String> headers, @FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("joinGame")
    Call<SuccessResponse> joinGame(@HeaderMap HashMap<String, String> headers, @FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("sendMoneyRequest")
    Call<SuccessResponse> sendMoneyRequest(@HeaderMap HashMap<String, String> headers, @FieldMap HashMap<String, String> params);

    /**
     * Returns a WalletResponse, so the reply carries the new balance as well as success and
     * message.
     */
    @FormUrlEncoded
    @POST("updateWallet")
    Call<WalletResponse> updateWallet(@HeaderMap HashMap<String, String> headers, @FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("getResultList")
    Call<ResultListResponse> getResultList(@HeaderMap HashMap<String, String> headers, @FieldMap HashMap<String, String> params);

    @GET("getTransactionList")
    Call<TransactionHistoryResponse> getTransactionList(@HeaderMap HashMap<String, String> headers);

    /**
     * The reply type adds nothing, so only success and message can be read.
     */
    @FormUrlEncoded
    @POST("withdrawRequest")
    Call<WithdrawResponse> withdrawRequest(@HeaderMap HashMap<String, String> headers, @FieldMap HashMap<String, String> params);

    /**
     * Upcoming and ongoing games share UpComingDataModel, so both lists are read through the same
     * Datum fields.
     */
    @GET("getUpcomingGames")
    Call<UpComingDataModel> getUpcomingGames(@HeaderMap HashMap<String, String> headers);

    @GET("getOngoingGames")
    Call<UpComingDataModel> getOngoingGames(@HeaderMap HashMap<String, String> headers);

    @GET("getProfile")
    Call<ProfileResponse> getProfile(@HeaderMap HashMap<String, String> headers);

    @GET("getTopPlayers")
    Call<TopPlayerResponse> getTopPlayers(@HeaderMap HashMap<String, String> headers);
}
