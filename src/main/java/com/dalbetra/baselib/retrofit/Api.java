/*
 * Declares the backend endpoints as Retrofit methods. Each returns an RxJava Observable that sends
 * its request only when subscribed, and callers pair it with RxThreadUtil and RequestSubscribe.
 * Relative paths resolve against the base URL that RetrofitUtil builds with. Typed answers are
 * parsed by Gson; String answers pass through the scalars converter as raw text.
 */
package com.dalbetra.baselib.retrofit;

import com.dalbetra.baselib.entity.ADBeanTwo;
import com.dalbetra.baselib.entity.BaseBean;
import com.dalbetra.baselib.entity.CommentBean;
import com.dalbetra.baselib.entity.CountryFlag;
import com.dalbetra.baselib.entity.DataBean;
import com.dalbetra.baselib.entity.FinanceCalendar;
import com.dalbetra.baselib.entity.GameDetail;
import com.dalbetra.baselib.entity.GameListBean;
import com.dalbetra.baselib.entity.GameMessage;
import com.dalbetra.baselib.entity.JumpResult;
import com.dalbetra.baselib.entity.MTickersBean;
import com.dalbetra.baselib.entity.NewsFlash;
import com.dalbetra.baselib.entity.NewsPageBean;
import com.dalbetra.baselib.entity.PublishTalk;
import com.dalbetra.baselib.entity.Talk;
import com.dalbetra.baselib.entity.User;
import com.dalbetra.baselib.net.HttpResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * The backend's calls, as RetrofitUtil.Api() serves them.
 */
public interface Api {

    /**
     * All four values go in the query string; project, name and type are passed through exactly as
     * given.
     */
    @GET("user/sendCode")
    Observable<BaseBean> sendCodeNew(@Query("phone") String phone, @Query("project") String project,
                                        @Query("name") String name, @Query("type") int type);

    /**
     * FormUrlEncoded turns each Field into a form field of the POST body, and Retrofit needs at
     * least one Field when it is used.
     */
    @FormUrlEncoded
    @POST("user/register")
    Observable<BaseBean> register(@Field("phone") String phone, @Field("password") String password,
                                     @Field("confirmPassword") String confirmPassword, @Field("code") String code,
                                     @Field("type") int type, @Field("project") String project);

    /**
     * On success the data is the logged-in User, in the form that SpUtils.saveUserInfo stores.
     */
    @FormUrlEncoded
    @POST("user/login")
    Observable<BaseBean<User>> login(@Field("phone") String phone, @Field("password") String password,
                                     @Field("type") int type, @Field("project") String project,
                                     @Field("code") String code);

    @FormUrlEncoded
    @POST("user/resetPassword")
    Observable<BaseBean> resetPassword(@Field("phone") String phone, @Field("password") String password,
                                          @Field("confirmPassword") String confirmPassword,
                                          @Field("code") String code, @Field("project") String project);

    /**
     * Only the id is sent; the answer wraps one User.
     */
    @GET("user/get")
    Observable<BaseBean<User>> getUser(@Query("userId") int userId);

    /**
     * Gson serializes the whole User as JSON, including fields that have no getter.
     */
    @POST("user/update")
    Observable<BaseBean> updateUser(@Body User user);

    /**
     * The image goes as a single multipart part, and the answer stays raw text because it is
     * declared as String.
     */
    @Multipart
    @POST("file/upload")
    Observable<String> uploadImg(@Part MultipartBody.Part part);

    /**
     * The answer's data is a Boolean, so it must be checked for null before unboxing.
     */
    @GET("user/isFollow")
    Observable<BaseBean<Boolean>> isFollow(@Query("userId") int userId, @Query("followId") int followId);

    @FormUrlEncoded
    @POST("user/follow")
    Observable<BaseBean> follow(@Field("userId") int userId, @Field("followId") int followId,
                                   @Field("isFollow") boolean isFollow);

    /**
     * Follow lists page with pageNumber while talk lists use pageNum; each name must match what
     * the server reads.
     */
    @GET("user/followList")
    Observable<BaseBean<DataBean<User>>> getUserFollowList(@Query("userId") int userId, @Query("type") int type,
                                                           @Query("pageNumber") int pageNumber,
                                                           @Query("pageSize") int pageSize);

    @GET("user/recommend")
    Observable<BaseBean<List<User>>> getRecommandUserList(@Query("userId") int userId);

    @FormUrlEncoded
    @POST("talk/publish")
    Observable<PublishTalk> publishTalk(@Field("userId") int userId, @Field("content") String content,
                                        @Field("picture") String picture);

    /**
     * One page of a user's posts, wrapped in BaseBean and then DataBean.
     */
    @GET("talk/byUser")
    Observable<BaseBean<DataBean<Talk>>> getAllTalkByUserId(@Query("userId") int userId,
                                                            @Query("pageNum") int pageNum,
                                                            @Query("pageSize") int pageSize);

    /**
     * The filter and paging travel in a JSON body made by RequestBodyHelper, not in the query
     * string.
     */
    @POST("talk/comments")
    Observable<BaseBean<DataBean<CommentBean>>> getCommentList(@Body RequestBody body);

    @FormUrlEncoded
    @POST("talk/comment")
    Observable<BaseBean> commentTalk(@Field("userId") int userId, @Field("talkId") int talkId,
                                        @Field("content") String content);

    /**
     * The answer's data is a Double and not a Boolean, so callers read it as a number.
     */
    @GET("talk/isZan")
    Observable<BaseBean<Double>> getIsZan(@Query("userId") int userId, @Query("talkId") int talkId,
                                          @Query("type") int type);

    /**
     * type and content are sent as form fields exactly as given.
     */
    @FormUrlEncoded
    @POST("talk/operation")
    Observable<BaseBean> userTalkOperation(@Field("userId") int userId, @Field("talkId") int talkId,
                                              @Field("type") int type, @Field("content") String content);

    /**
     * The game calls answer in their own JSON shapes, not wrapped in BaseBean.
     */
    @GET("game/list")
    Observable<GameListBean> getGameList(@Query("start") int start, @Query("count") int count);

    @GET("game/news")
    Observable<GameMessage> getGameMessageList(@Query("page") int page, @Query("pageSize") int pageSize);

    @GET("game/news/detail")
    Observable<GameDetail> getGameDetail(@Query("uniquekey") String uniqueKey);

    /**
     * Takes a JSON body such as NewsContent; the answer is wrapped in HttpResult, so check
     * isHttpSuccess before getData.
     */
    @POST("news/list")
    Observable<HttpResult<NewsPageBean>> getNews(@Body RequestBody body);

    /**
     * Each map entry becomes a query parameter, and Retrofit rejects the call if a key or value is
     * null.
     */
    @GET("news/flash")
    Observable<NewsFlash> getNewsFlash(@QueryMap HashMap<String, String> params);

    /**
     * The answer is a bare JSON array of tickers with no wrapper.
     */
    @GET("market/tickers")
    Observable<List<MTickersBean>> getMTickersData(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * Each value is turned into text as a query parameter, and a null key or value makes Retrofit
     * reject the call.
     */
    @GET("finance/calendar")
    Observable<BaseBean<List<FinanceCalendar>>> getFinanceCalender(@QueryMap Map<String, Object> params);

    @GET("finance/countries")
    Observable<List<CountryFlag>> queryAllCountry();

    /**
     * The full URL passed here replaces the base URL, and the answer is the page's raw text.
     */
    @GET
    Observable<String> getPrivacy(@Url String url);

    /**
     * Shares its path with the POST overload below; the two differ by HTTP method, body and answer
     * type.
     */
    @GET("app/webUrl")
    Observable<JumpResult> getWebURL();

    /**
     * Sends a JSON body and returns the answer as raw text.
     */
    @POST("app/webUrl")
    Observable<String> getWebURL(@Body RequestBody body);

    /**
     * All eight values go in the query string, and the answer is parsed into ADBeanTwo.
     */
    @GET("ad/getAdTwo")
    Observable<ADBeanTwo> getAdTwo(@Query("screenOrientation") int screenOrientation, @Query("imei") String imei,
                                   @Query("bidRequest") String bidRequest, @Query("os") String os,
                                   @Query("osVersion") String osVersion, @Query("mac") String mac,
                                   @Query("platform") String platform, @Query("network") int network);
}
