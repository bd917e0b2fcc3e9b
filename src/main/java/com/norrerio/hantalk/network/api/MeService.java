/*
 * Declares the Retrofit requests for the user's own feed under /v1/me: item lists and filters, app
 * menus and guides, check and sensing calls, beacon and appffice lists, and per-item flag changes.
 * Retrofit builds the implementation, and because every method returns an RxJava 1 Observable, the
 * Retrofit instance needs an RxJava call adapter; the HTTP call runs when the Observable is
 * subscribed. Several features come as a pair, a GET .../check and a POST .../sensing on the same
 * prefix, decoded into the same response type.
 */
package com.norrerio.hantalk.network.api;

import android.support.annotation.NonNull;

import com.norrerio.hantalk.network.bean.AppsRequest;
import com.norrerio.hantalk.network.bean.CommonBooleanResponse;
import com.norrerio.hantalk.network.bean.CommutingCheckRequest;
import com.norrerio.hantalk.network.bean.EmartMealCheckRequest;
import com.norrerio.hantalk.network.bean.GetAppfficesResponse;
import com.norrerio.hantalk.network.bean.GetAppsResponse;
import com.norrerio.hantalk.network.bean.GetBeaconResponse;
import com.norrerio.hantalk.network.bean.GetCommutingCheckResponse;
import com.norrerio.hantalk.network.bean.GetEmartMealCheckResponse;
import com.norrerio.hantalk.network.bean.GetGpsResponse;
import com.norrerio.hantalk.network.bean.GetMeFiltersResponse;
import com.norrerio.hantalk.network.bean.GetMeListResponse;
import com.norrerio.hantalk.network.bean.GetMeSubscriptionsResponse;
import com.norrerio.hantalk.network.bean.GetPersonnelInfoResponse;
import com.norrerio.hantalk.network.bean.GetSecurityResponse;
import com.norrerio.hantalk.network.bean.GetWtmCommutingCheckResponse;
import com.norrerio.hantalk.network.bean.GetWtmfCommutingCheckResponse;
import com.norrerio.hantalk.network.bean.GetWtmfCommutingHistoryResponse;
import com.norrerio.hantalk.network.bean.MeMailDeleteRequest;
import com.norrerio.hantalk.network.bean.MeSubscriptionsRequest;
import com.norrerio.hantalk.network.bean.SetMeDateReadRequest;
import com.norrerio.hantalk.network.bean.SetMeResponse;
import com.norrerio.hantalk.network.bean.WtmCommutingCheckRequest;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface MeService {
    /**
     * The leading slash makes Retrofit resolve each path against the host of the base URL,
     * dropping any path the base URL itself carries.
     */
    @GET("/v1/me/filters")
    Observable<GetMeFiltersResponse> getMeFilters();

    @GET("/v1/me")
    Observable<GetMeListResponse> getMeList(@Query("startDate") @NonNull String startDate,
                                            @Query("endDate") @NonNull String endDate,
                                            @Query("categories") @NonNull String categories,
                                            @Query("isRead") @NonNull String isRead,
                                            @Query("isImportant") @NonNull String isImportant);

    /**
     * The path carries a fixed segment, so this call takes no arguments, while setMeSubscriptions
     * writes to /v1/me/subscriptions without it.
     */
    @GET("/v1/me/subscriptions/2")
    Observable<GetMeSubscriptionsResponse> getMeSubsciptions();

    @GET("/v1/me/apps/menus")
    Observable<GetAppsResponse> getApps();

    @GET("/v1/me/apps/menus/badges")
    Observable<GetAppsResponse> getAppsBadges();

    /**
     * The seven guide and eCare calls from here down share GetSecurityResponse, so they parse
     * alike and only the path differs.
     */
    @GET("/v1/me/apps/secureGuideSI")
    Observable<GetSecurityResponse> getSIGuide();

    @GET("/v1/me/apps/secureGuideQna")
    Observable<GetSecurityResponse> getAESecureGuideQnA();

    @GET("/v1/me/apps/secureGuide")
    Observable<GetSecurityResponse> getSecureGuide();

    @GET("/v1/me/apps/secureGuideDF")
    Observable<GetSecurityResponse> getDFGuide();

    @GET("/v1/me/apps/privateGuide")
    Observable<GetSecurityResponse> getPrivateGuide();

    @GET("/v1/me/apps/eCare")
    Observable<GetSecurityResponse> getEcare();

    @GET("/v1/me/apps/pocketEcare")
    Observable<GetSecurityResponse> getPocketEcare();

    /**
     * Unlike UserService, sno goes in the query string here rather than in the path.
     */
    @GET("/v1/me/apps/shrs")
    Observable<GetPersonnelInfoResponse> getPersonnelInfo(@Query("sno") @NonNull String sno);

    @GET("/v1/me/apps/attendance/check")
    Observable<GetCommutingCheckResponse> getCommutingValid();

    @POST("/v1/me/apps/attendance/sensing")
    Observable<GetCommutingCheckResponse> sendCommutingCheck(@Body @NonNull CommutingCheckRequest request);

    @GET("/v1/me/apps/gps/dwtm/list")
    Observable<GetGpsResponse> getGpsList();

    /**
     * The wtm and dwtm pairs share one response type, and their sensing calls share
     * WtmCommutingCheckRequest, so only the path chooses the endpoint; swapping the methods would
     * post to the other one without any type error.
     */
    @GET("/v1/me/apps/wtm/check")
    Observable<GetWtmCommutingCheckResponse> getWtmCommutingValid();

    @GET("/v1/me/apps/dwtm/check")
    Observable<GetWtmCommutingCheckResponse> getGpsCommutingValid();

    @POST("/v1/me/apps/wtm/sensing")
    Observable<GetWtmCommutingCheckResponse> sendWtmCommutingCheck(@Body @NonNull WtmCommutingCheckRequest request);

    @POST("/v1/me/apps/dwtm/sensing")
    Observable<GetWtmCommutingCheckResponse> sendGpsCommutingCheck(@Body @NonNull WtmCommutingCheckRequest request);

    /**
     * The wtmf2 pair reuses WtmCommutingCheckRequest but decodes into its own
     * GetWtmfCommutingCheckResponse.
     */
    @GET("/v1/me/apps/wtmf2/check")
    Observable<GetWtmfCommutingCheckResponse> getFoodCommutingValid();

    @POST("/v1/me/apps/wtmf2/sensing")
    Observable<GetWtmfCommutingCheckResponse> sendFoodCommutingCheck(@Body @NonNull WtmCommutingCheckRequest request);

    @GET("/v1/me/apps/wtmf2/history")
    Observable<GetWtmfCommutingHistoryResponse> getCommutingList();

    @GET("/v1/me/apps/emartmeal/check")
    Observable<GetEmartMealCheckResponse> getEmartMealValid();

    @POST("/v1/me/apps/emartmeal/sensing")
    Observable<GetEmartMealCheckResponse> sendEmartMealCheck(@Body @NonNull EmartMealCheckRequest request);

    @GET("/v1/me/apps/beacon/{systemcode}/list")
    Observable<GetBeaconResponse> getBeaconList(@Path("systemcode") @NonNull String systemCode);

    @GET("/v1/me/apps/appffice/{deviceType}")
    Observable<GetAppfficesResponse> getAppffices(@Path("deviceType") @NonNull String deviceType);

    @DELETE("/v1/me/m/{TodoID}")
    Observable<SetMeResponse> remove(@Path("TodoID") @NonNull String TodoID);

    @PUT("/v1/me/m/{TodoID}/importanceFlag")
    Observable<SetMeResponse> setImportant(@Path("TodoID") @NonNull String TodoID);

    @PUT("/v1/me/m/{TodoID}/IsRead")
    Observable<SetMeResponse> setMeRead(@Path("TodoID") @NonNull String TodoID);

    /**
     * Marks by date rather than by item, needs both the path value and a body, and answers with
     * CommonBooleanResponse instead of SetMeResponse.
     */
    @POST("/v1/me/dates/{date}/IsRead")
    Observable<CommonBooleanResponse> setMeDateRead(@Path("date") @NonNull String date,
                                              @Body @NonNull SetMeDateReadRequest request);

    @PUT("/v1/me/subscriptions")
    Observable<CommonBooleanResponse> setMeSubscriptions(@Body MeSubscriptionsRequest meSubscriptionsRequest);

    @PUT("/v1/me/apps/menus/mine")
    Observable<CommonBooleanResponse> setFavorite(@Body @NonNull AppsRequest request);

    /**
     * A PUT with a MeMailDeleteRequest body, not a DELETE as in remove.
     */
    @PUT("/v1/me/mail/delete")
    Observable<SetMeResponse> removeMail(@Body @NonNull MeMailDeleteRequest request);
}
