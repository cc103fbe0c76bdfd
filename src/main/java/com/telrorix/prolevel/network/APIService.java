/*
 * Declares the server's HTTP endpoints as a Retrofit interface, with each method building one
 * request whose path is relative to the base URL of the Retrofit instance that creates it. Every
 * method returns an unexecuted Call<ResponseBody>, so nothing is sent until the caller runs
 * execute or enqueue, and the raw body is left for the caller to parse. Arguments travel either as
 * query string values or, for the model and list types, as a request body produced by that
 * instance's converter.
 */
package com.telrorix.prolevel.network;

import com.telrorix.prolevel.model.AddMoneyModel;
import com.telrorix.prolevel.model.OfflineAmountAddModel;
import com.telrorix.prolevel.model.PlayGameDataModel;
import com.telrorix.prolevel.model.RegistrationModel;
import com.telrorix.prolevel.model.SpinnerDataModel;
import com.telrorix.prolevel.model.WithdrawalMoneyModel;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Api Call
 */

public interface APIService {

    @GET("GetSlider/Registration")

    Call<ResponseBody> getSlider();

    @GET("GetNotification/Holiday")

    Call<ResponseBody> getNotification();

    @POST("UserRegistration/Registration")

    Call<ResponseBody> register(@Body RegistrationModel model);

    @GET("GetGamePlay/Registration")
    Call<ResponseBody> playgame();


    /**
     * Both credentials are appended to the URL query string of a GET, not sent in a body.
     */
    @GET("UserLogin/Registration")
    Call<ResponseBody> login(@Query("UserName") String username, @Query("Password") String password);

    /**
     * The single argument is sent as the mobile query value, whatever its parameter name.
     */
    @POST("ForgetPassword/Registration")

    Call<ResponseBody> forgetPass(@Query("mobile") String password);

    /**
     * Unlike updatePAssword, this change needs the user id and the old password alongside the new
     * one.
     */
    @POST("ChangePassword/Registration")

    Call<ResponseBody> changePass(@Query("UID") String username, @Query("OldPassword") String oldpass, @Query("NewPassword") String newpass);


    @GET("GetUser/Registration")
    Call<ResponseBody> getUser(@Query("UID") String username);



    @GET("GetEmpotp/Registration")

    Call<ResponseBody> getOtp(@Query("MobileNo") String username);

    @GET("GetResult/Registration")

    Call<ResponseBody> getResult();

    @GET("Spinnerlist/SpinnerGame")
    Call<ResponseBody> spinnerResult();

    @GET("SpinnerResult/SpinnerGame")
    Call<ResponseBody> spinnerResultedNumber();

    /**
     * This uses the same path as spinnerResultedNumber but adds STime; Retrofit omits a query
     * whose value is null, so passing null sends the same request.
     */
    @GET("SpinnerResult/SpinnerGame")
    Call<ResponseBody> getSpinnerResult(@Query("STime") String stime);

    @GET("GetLastResult/SpinnerGame")
    Call<ResponseBody> resultofspinner();

    @GET("HelpNo/Holiday")
    Call<ResponseBody> getnumber();

    @GET("GetDeshawar/Registration")
    Call<ResponseBody> getDeshawar();

    /**
     * Overloads getSpinnerResult by arity only; the no-argument form calls a different path.
     */
    @GET("SpinnerMinNo/SpinnerGame")
    Call<ResponseBody> getSpinnerResult();

    @GET("GetAddMoney/Registration")
    Call<ResponseBody> getAddedMoneyHistory(@Query("cid") String cid);

    /**
     * POST with no body or parameters, like servertime and spinnergametime.
     */
    @POST("ShowLink/Holiday")
    Call<ResponseBody> linkbody();

    @GET("GetQRCode/Holiday")
    Call<ResponseBody> getqrcode();

    @GET("ViewWithdrawList/WithdrawMoney")
    Call<ResponseBody> getWithdrawalHistory(@Query("UID") String username);

    @GET("WalletBalance/WithdrawMoney")
    Call<ResponseBody> walletBalance(@Query("UID") String username);

    @GET("GetUPI/WithdrawMoney")
    Call<ResponseBody> getUpiAddress();

    @GET("GetWithdrawMode/WithdrawMoney")
    Call<ResponseBody> getWithdrawMode();

    @GET("GamePassbook/WithdrawMoney")
    Call<ResponseBody> gamePassbook(@Query("UID") String username);

    @GET("Holiday/Holiday")
    Call<ResponseBody> getholiday();

    @POST("ServerTime/Holiday")
    Call<ResponseBody> servertime();

    @POST("Time/SpinnerGame")
    Call<ResponseBody> spinnergametime();

    @POST("OfflineAddMoney/Registration")
    Call<ResponseBody> offlineAddMoney(@Body OfflineAmountAddModel model);

    @POST("OfflineMoneyWithdraw/WithdrawMoney")
    Call<ResponseBody> moneyWithdrawalRequest(@Body WithdrawalMoneyModel model);

    @GET("GameHistory/WithdrawMoney")
    Call<ResponseBody> myGameWinHistory(@Query("UID") String username, @Query("date") String date);

    @GET("GameWinList/WithdrawMoney")
    Call<ResponseBody> myWinList(@Query("UID") String username);

    /**
     * The whole list becomes one request body, so all plays go in a single call.
     */
    @POST("GameUserPlay/WithdrawMoney")
    Call<ResponseBody> playGameDataSend(@Body List<PlayGameDataModel> data);

    @GET("CheckMoney/Holiday")
    Call<ResponseBody> checkmoney();

    @GET("ViewGamePlayResult/WithdrawMoney")
    Call<ResponseBody> passbookDetail(@Query("UID") String username);


    /**
     * The balance is passed as a string query value, so any number formatting is up to the caller.
     */
    @POST("UpdateBalance/WithdrawMoney")
    Call<ResponseBody> updateBalanceAfterPlay(@Query("UID") String username, @Query("Balance") String bal);

    @GET("GetpaymentMode/Registration")
    Call<ResponseBody> paymentModeDropDown();

    @POST("RecievePayment/Registration")
    Call<ResponseBody> paymentRecive(@Body AddMoneyModel model);

    /**
     * Sets a new password keyed by mobile number, with no old password, unlike changePass.
     */
    @POST("UpdatePassword/Registration")
    Call<ResponseBody> updatePAssword(@Query("MobileNo") String number, @Query("NewPassword") String pass);

    @POST("SaveSpinner/SpinnerGame")
    Call<ResponseBody> saveSpinnerData(@Body List<SpinnerDataModel> model);


}
