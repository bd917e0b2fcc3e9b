/*
 * Declares the Retrofit requests for accounts and profiles: SMS code, register, login and logout,
 * profile and images, favorites, user search, push-token devices, sound and notice settings,
 * policies and states, and tokens for web views, legacy and srms. Retrofit builds the
 * implementation and each call returns an RxJava 1 Observable whose request runs on subscription.
 * Calls on /v1/user/u/_me take no user argument, while calls about a given user take sno as a path
 * value, so getUserProfile with "_me" reaches the same URL as getProfile.
 */
package com.norrerio.hantalk.network.api;

import android.support.annotation.NonNull;

import com.norrerio.hantalk.network.bean.AppAccessAgreementRequest;
import com.norrerio.hantalk.network.bean.ClientConfigResponse;
import com.norrerio.hantalk.network.bean.CommonBooleanResponse;
import com.norrerio.hantalk.network.bean.FloatingActionsMenuResponse;
import com.norrerio.hantalk.network.bean.GetDevicesResponse;
import com.norrerio.hantalk.network.bean.GetNotiSoundOptionsResponse;
import com.norrerio.hantalk.network.bean.GetNotiSoundResponse;
import com.norrerio.hantalk.network.bean.GetNoticeInfoResponse;
import com.norrerio.hantalk.network.bean.GetPolicyResponse;
import com.norrerio.hantalk.network.bean.GetSearchTreesResponse;
import com.norrerio.hantalk.network.bean.GetStatesResponse;
import com.norrerio.hantalk.network.bean.GetUserBgResponse;
import com.norrerio.hantalk.network.bean.GetUserListResponse;
import com.norrerio.hantalk.network.bean.GetUserResponse;
import com.norrerio.hantalk.network.bean.GetWebViewTokenResponse;
import com.norrerio.hantalk.network.bean.LoginRequest;
import com.norrerio.hantalk.network.bean.LoginResponse;
import com.norrerio.hantalk.network.bean.ModifyStateRequest;
import com.norrerio.hantalk.network.bean.ProfileBgInfo;
import com.norrerio.hantalk.network.bean.PutMyInfoRequest;
import com.norrerio.hantalk.network.bean.PutStateResponse;
import com.norrerio.hantalk.network.bean.RegisterFCMTokenRequest;
import com.norrerio.hantalk.network.bean.RegisterFCMTokenResponse;
import com.norrerio.hantalk.network.bean.SendSmsRequest;
import com.norrerio.hantalk.network.bean.SendSmsResponse;
import com.norrerio.hantalk.network.bean.SetLegacyRequest;
import com.norrerio.hantalk.network.bean.SetNotiSoundRequest;
import com.norrerio.hantalk.network.bean.SetNoticeRequest;
import com.norrerio.hantalk.network.bean.SetSnoListRequest;
import com.norrerio.hantalk.network.bean.VerifyCodeRequest;
import com.norrerio.hantalk.network.bean.VerifyCodeResponse;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface UserService {
    /*
     * Code
     */
    @POST("/v1/user/authcode")
    Observable<SendSmsResponse> sendSms(@Body @NonNull SendSmsRequest request);

    /*
     * Login
     */
    @POST("/v1/user/login")
    Observable<LoginResponse> login(@Body @NonNull LoginRequest request);

    @POST("/v1/user/logout")
    Observable<CommonBooleanResponse> logout();

    /*
     * Register
     */
    @POST("/v1/user/register")
    Observable<VerifyCodeResponse> verifyCode(@Body @NonNull VerifyCodeRequest request);

    /*
     * About me
     */
    @GET("/v1/user/u/_me")
    Observable<GetUserResponse> getProfile();

    /**
     * Same URL as getProfile; the PUT sends PutMyInfoRequest and decodes into the same
     * GetUserResponse.
     */
    @PUT("/v1/user/u/_me")
    Observable<GetUserResponse> modifyProfile(@Body @NonNull PutMyInfoRequest request);

    /**
     * An empty-body POST returning GetWebViewTokenResponse, the same type as getLegacyToken and
     * getSrmsToken at the end of this interface.
     */
    @POST("/v1/user/u/_me/mobiletoken")
    Observable<GetWebViewTokenResponse> getWebViewToken();

    /*
     *  User Favorite
     */
    @GET("/v1/user/u/_me/favoriteUsers")
    Observable<GetUserListResponse> getFavoriteUsers();

    /**
     * POST and PUT on the same path take the same SetSnoListRequest, so only the HTTP method
     * separates setFavoriteUser from setFavoriteUsersOrder; swapping them would still compile.
     */
    @POST("/v1/user/u/_me/favoriteUsers")
    Observable<CommonBooleanResponse> setFavoriteUser(@Body @NonNull SetSnoListRequest request);

    @PUT("/v1/user/u/_me/favoriteUsers")
    Observable<CommonBooleanResponse> setFavoriteUsersOrder(@Body @NonNull SetSnoListRequest request);

    /**
     * Takes one sno in the path and sends no list, unlike the two calls above.
     */
    @DELETE("/v1/user/u/_me/favoriteUsers/{sno}")
    Observable<CommonBooleanResponse> deleteFavoriteUser(@Path("sno") @NonNull String sno);
    /*
     *  User Profile
     */
    @GET("/v1/user/u/{sno}")
    Observable<GetUserResponse> getUserProfile(@Path("sno") @NonNull String sno);

    /**
     * Has no {sno} template, so it always reads the _me path.
     */
    @GET("/v1/user/u/_me/clientConfig")
    Observable<ClientConfigResponse> getClientConfig();

    /*
     *  User Phone
     */
    @GET("/v1/user/u/{sno}/phone")
    Observable<GetUserResponse> getUserPhone(@Path("sno") @NonNull String sno);

    /*
     * Image
     */
    @Multipart
    @POST("/v1/user/u/_me/profile_pic")
    Observable<GetUserResponse> setUserProfile(@Part @NonNull MultipartBody.Part file);

    /**
     * Resets through an empty-body POST rather than a DELETE, and decodes like setUserProfile.
     */
    @POST("/v1/user/u/_me/profile_pic/reset")
    Observable<GetUserResponse> resetUserProfile();

    @Multipart
    @POST("/v1/user/u/_me/profile_bg")
    Observable<GetUserBgResponse> setUserProfileBg(@Part @NonNull MultipartBody.Part file);
    
    /**
     * Reads the background for any sno into the same GetUserBgResponse the _me background calls
     * use.
     */
    @GET("/v1/user/u/{sno}/profile_bg")
    Observable<GetUserBgResponse> getUserProfileBg(@Path("sno") @NonNull String sno);

    /*
     * main background image
     */
    @PUT("/v1/user/u/_me/profile_bg/main")
    Observable<GetUserBgResponse> setMainProfileBg(@Body @NonNull ProfileBgInfo profileBgInfo);

    /**
     * This one is under profile_bg/f while resetUserProfileBg is under profile_bg/main/f; both
     * encode filename, so "a b.jpg" is sent as a%20b.jpg.
     */
    @DELETE("/v1/user/u/_me/profile_bg/f/{filename}")
    Observable<GetUserBgResponse> deleteProfileBg(@Path("filename") @NonNull String filename);

    @DELETE("/v1/user/u/_me/profile_bg/main/f/{filename}")
    Observable<GetUserBgResponse> resetUserProfileBg(@Path("filename") @NonNull String filename);

    /*
     * Search list
     */
    @GET("/v1/userSearch/trees")
    Observable<GetSearchTreesResponse> searchTrees(@Query("keyword") @NonNull String keyword);

    /**
     * Same URL as the one-argument searchTrees; Java overloading picks this one when fullcode is
     * passed, adding fullcode after keyword in the query.
     */
    @GET("/v1/userSearch/trees")
    Observable<GetSearchTreesResponse> searchTrees(@Query("keyword") @NonNull String keyword,
                                             @Query("fullcode") @NonNull String fullcode);

    @GET("/v1/userSearch/autobots")
    Observable<GetSearchTreesResponse> getAutoBotList(@Query("keyword") String keyword);

    @GET("/v1/userSearch/users")
    Observable<GetSearchTreesResponse> searchUsers(@Query("keyword") @NonNull String keyword);

    /*
     * Register
     */
    @PUT("/v1/user/u/_me/devices/{deviceId}/pushToken")
    Observable<RegisterFCMTokenResponse> registerFCMToken(@Path("deviceId") @NonNull String deviceId,
                                                    @Body @NonNull RegisterFCMTokenRequest request);

    /**
     * Lists the devices on the same path under which registerFCMToken stores a push token by
     * deviceId and deleteDevice removes one.
     */
    @GET("/v1/user/u/_me/devices")
    Observable<GetDevicesResponse> getMyDeviceList();

    @DELETE("/v1/user/u/_me/devices/{deviceId}")
    Observable<CommonBooleanResponse> deleteDevice(@Path("deviceId") @NonNull String deviceId);

    /*
     * Floating Action Menu
     */
    @GET("/v1/user/u/_me/floatingbtns")
    Observable<FloatingActionsMenuResponse> getFloatingActionsMenu();

    /*
     * Sound
     */
    @GET("/v1/user/soundOptions")
    Observable<GetNotiSoundOptionsResponse> getNotiSoundOptions();

    /**
     * getNotiSound and setNotiSound share one path; getNotiSoundOptions lies outside _me at
     * /v1/user/soundOptions.
     */
    @GET("/v1/user/u/_me/sound")
    Observable<GetNotiSoundResponse> getNotiSound();

    @PUT("/v1/user/u/_me/sound")
    Observable<CommonBooleanResponse> setNotiSound(@Body @NonNull SetNotiSoundRequest request);

    /*
     * Notice
     */
    @GET("/v1/user/u/_me/notice")
    Observable<GetNoticeInfoResponse> getNoticeInfo();

    /**
     * The three notice setters share SetNoticeRequest and differ only by path: a noticeType, a
     * chatId ending in /mobile, or a groupId plus noticeType.
     */
    @PUT("/v1/user/u/_me/notice/{noticeType}")
    Observable<CommonBooleanResponse> setNotice(@Path("noticeType") @NonNull String noticeType,
                                          @Body @NonNull SetNoticeRequest request);

    @PUT("/v1/user/u/_me/notice/chat/{chatId}/mobile")
    Observable<CommonBooleanResponse> setChatNotice(@Path("chatId") @NonNull String chatId,
                                              @Body @NonNull SetNoticeRequest request);

    /**
     * Each named template is filled separately, so groupId "g1" and noticeType "t1" give
     * /v1/user/u/_me/notice/group/g1/t1.
     */
    @PUT("/v1/user/u/_me/notice/group/{groupId}/{noticeType}")
    Observable<CommonBooleanResponse> setGroupNotice(@Path("groupId") @NonNull String groupId,
                                               @Path("noticeType") @NonNull String noticeType,
                                               @Body @NonNull SetNoticeRequest request);

	/*
     * Policy
	 */
    @GET("/v1/user/u/_me/policies")
    Observable<GetPolicyResponse> getPolicy();

    /**
     * States are read from /v1/user/states, outside _me, while modifyState writes to _me/state and
     * decodes into PutStateResponse.
     */
    @GET("/v1/user/states")
    Observable<GetStatesResponse> getStates();

    @PUT("/v1/user/u/_me/state")
    Observable<PutStateResponse> modifyState(@Body @NonNull ModifyStateRequest request);

    /**
     * Posts to /v1/user/policyagree/log, a path apart from getPolicy's _me/policies.
     */
    @POST("/v1/user/policyagree/log")
    Observable<CommonBooleanResponse> sendAppAccessAgree(@Body @NonNull AppAccessAgreementRequest request);

    /**
     * getLegacyToken and getSrmsToken sit outside /v1/user, under /v1/legacy and /v1/me/apps, yet
     * both decode into GetWebViewTokenResponse; only the legacy call sends a body.
     */
    @POST("/v1/legacy/authtoken")
    Observable<GetWebViewTokenResponse> getLegacyToken(@Body @NonNull SetLegacyRequest request);

    @GET("/v1/me/apps/srms/authtoken")
    Observable<GetWebViewTokenResponse> getSrmsToken();
}
