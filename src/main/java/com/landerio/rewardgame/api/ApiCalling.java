/*
 * Declares the app's HTTP endpoints as Retrofit methods, and Retrofit generates the implementation
 * from these annotations. Each method returns a Call, which the caller executes or enqueues.
 * Relative paths resolve against the base URL of the Retrofit instance. Form-encoded POSTs send
 * each @Field as a form field, and GETs send each @Query in the query string. The profile upload
 * sends multipart parts. Several endpoints share a response model: HistoryModel serves all five
 * history lists, WinnerModel all four winner lists, and UserModel login, registration, slot play,
 * redeem, profile edits and logout.
 */
package com.landerio.rewardgame.api;

import com.landerio.rewardgame.model.BannerModel;
import com.landerio.rewardgame.model.CheckInModel;
import com.landerio.rewardgame.model.ColorPredictionModel;
import com.landerio.rewardgame.model.ConfigurationModel;
import com.landerio.rewardgame.model.ContestModel;
import com.landerio.rewardgame.model.FeedbackModel;
import com.landerio.rewardgame.model.GameModel;
import com.landerio.rewardgame.model.GroupModel;
import com.landerio.rewardgame.model.HistoryModel;
import com.landerio.rewardgame.model.JackpotModel;
import com.landerio.rewardgame.model.LuckyDrawModel;
import com.landerio.rewardgame.model.NumberPredictionModel;
import com.landerio.rewardgame.model.PackageModel;
import com.landerio.rewardgame.model.QuizModel;
import com.landerio.rewardgame.model.RulesModel;
import com.landerio.rewardgame.model.UserModel;
import com.landerio.rewardgame.model.UserRewardModel;
import com.landerio.rewardgame.model.WatchTicketModel;
import com.landerio.rewardgame.model.WinnerModel;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Retrofit turns only the annotated methods into requests. The interface constant is implicitly
 * public static final and is never sent by Retrofit itself.
 */
public interface ApiCalling {

    // path of the deposit report that DepositActivity posts with Volley (form: package_id, payment_id, amount, coin, ticket, type, remark, status)
    String DEPOSIT_REQUEST = "depositRequest";

    @GET("getGameConfiguration")
    Call<ConfigurationModel> getGameConfiguration();

    @FormUrlEncoded
    @POST("loginUser")
    Call<UserModel> loginUser(@Field("email") String email, @Field("password") String password, @Field("fcm_token") String fcmToken);

    @FormUrlEncoded
    @POST("registerUser")
    Call<UserModel> registerUser(@Field("name") String name, @Field("email") String email, @Field("username") String username,
                                 @Field("password") String password, @Field("profile_picture") String profilePicture,
                                 @Field("country_code") String countryCode, @Field("phone") String phone, @Field("dob") String dob,
                                 @Field("gender") int gender, @Field("refer_code") String referCode, @Field("fcm_token") String fcmToken);

    @GET
    Call<GameModel> games(@Url String url);

    @GET("getUserReward")
    Call<UserRewardModel> getUserReward();

    @GET("getReferReward")
    Call<UserRewardModel> getReferReward();

    @GET("getBanner")
    Call<BannerModel> getBanner();

    @GET("getRules")
    Call<RulesModel> getRules(@Query("type") int type);

    @GET("getLuckyDraw")
    Call<LuckyDrawModel> getLuckyDraw();

    @GET("getJackpot")
    Call<JackpotModel> getJackpot();

    @GET("getLuckyNumber")
    Call<NumberPredictionModel> getLuckyNumber();

    @GET("getTriColor")
    Call<ColorPredictionModel> getTriColor();

    @FormUrlEncoded
    @POST("joinContest")
    Call<ContestModel> joinContest(@Field("contest_id") int contestId, @Field("number") int number, @Field("color") int color,
                                   @Field("fees") int fees, @Field("fees_type") int feesType);

    @GET("getLuckyDrawWinner")
    Call<WinnerModel> getLuckyDrawWinner(@Query("type") int type, @Query("prize") int prize);

    @GET("getJackpotWinner")
    Call<WinnerModel> getJackpotWinner(@Query("type") int type, @Query("prize") int prize);

    @GET("getLuckyNumberWinner")
    Call<WinnerModel> getLuckyNumberWinner(@Query("type") int type, @Query("prize") int prize);

    @GET("getTriColorWinner")
    Call<WinnerModel> getTriColorWinner(@Query("fees_type") int feesType);

    @FormUrlEncoded
    @POST("slotMachine")
    Call<UserModel> slotMachine(@Field("fees") int fees, @Field("fees_type") int feesType, @Field("prize") int prize, @Field("prize_type") int prizeType);

    @FormUrlEncoded
    @POST("getQuiz")
    Call<QuizModel> getQuiz(@Field("fees") int fee);

    @FormUrlEncoded
    @POST("quizResult")
    Call<QuizModel> quizResult(@Field("quiz_id") int quizId, @Field("answer") int answer, @Field("time_taken") int timeTaken);

    @FormUrlEncoded
    @POST("dailyCheckIn")
    Call<CheckInModel> dailyCheckIn(@Field("remark") String remark);

    @GET("isCheckIn")
    Call<CheckInModel> isCheckIn();

    @FormUrlEncoded
    @POST("watchTicketReward")
    Call<WatchTicketModel> watchTicketReward(@Field("txn_id") String txnId, @Field("type") int type);

    @GET("getCoinHistory")
    Call<HistoryModel> getCoinHistory();

    @GET("getTicketHistory")
    Call<HistoryModel> getTicketHistory();

    @GET("getDepositHistory")
    Call<HistoryModel> getDepositHistory();

    @GET("getRewardHistory")
    Call<HistoryModel> getRewardHistory();

    @GET("getReferralHistory")
    Call<HistoryModel> getReferralHistory();

    @GET("getRewardGroup")
    Call<GroupModel> getRewardGroup();

    @GET("getDepositGroup")
    Call<GroupModel> getDepositGroup();

    @GET("getRewardPackage")
    Call<PackageModel> getRewardPackage(@Query("id") int groupId);

    @GET("getDepositPackage")
    Call<PackageModel> getDepositPackage(@Query("id") int groupId);

    @FormUrlEncoded
    @POST("redeemRequest")
    Call<UserModel> redeemRequest(@Field("txn_id") String txnId, @Field("account_name") String accountName, @Field("account_id") String accountId,
                                  @Field("coin") int coin, @Field("ticket") int ticket, @Field("type") int type, @Field("name") String name,
                                  @Field("remark") String remark, @Field("reward_type") int rewardType);

    @FormUrlEncoded
    @POST("userFeedback")
    Call<FeedbackModel> userFeedback(@Field("name") String name, @Field("email") String email, @Field("phone") String phone,
                                     @Field("subject") String subject, @Field("message") String message);

    @Multipart
    @POST("editProfileWithImage")
    Call<UserModel> editProfileWithImage(@Part("name") String name, @Part MultipartBody.Part profilePicture, @Part("file_name") RequestBody fileName,
                                         @Part("dob") String dob, @Part("gender") String gender);

    @FormUrlEncoded
    @POST("editProfileWithoutImage")
    Call<UserModel> editProfileWithoutImage(@Field("name") String name, @Field("dob") String dob, @Field("gender") String gender);

    @FormUrlEncoded
    @POST("logoutUser")
    Call<UserModel> logoutUser(@Field("user_id") String userId);
}
