/*
 * Declares the Retrofit requests for notices under /v1/notice: a paged list, one notice by id,
 * badges by type, and a POST that marks notices read, each returned as an RxJava Observable.
 */
package com.norrerio.hantalk.network.api;

import android.support.annotation.NonNull;

import com.norrerio.hantalk.network.bean.GetBadgesResponse;
import com.norrerio.hantalk.network.bean.GetNotificationResponse;
import com.norrerio.hantalk.network.bean.GetNotificationsResponse;
import com.norrerio.hantalk.network.bean.ReadNotificationsRequest;
import com.norrerio.hantalk.network.bean.ReadNotificationsResponse;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface NoticeService {
    /**
     * offset and limit are ints, so they are always sent, while read and hint are dropped when
     * null; offset 0 and limit 20 with both null gives /v1/notice?offset=0&limit=20.
     */
    @GET("/v1/notice")
    Observable<GetNotificationsResponse> getNotifications(@Query("read") String read,
                                                          @Query("offset") int offset,
                                                          @Query("limit") int limit,
                                                          @Query("hint") String hint);
    
    @GET("/v1/notice/n/{noticeId}")
    Observable<GetNotificationResponse> getNotification(@Path("noticeId") @NonNull String noticeId);

    @GET("/v1/notice/badges")
    Observable<GetBadgesResponse> getBadges(@Query("type") String type);

    @POST("/v1/notice/read")
    Observable<ReadNotificationsResponse> readNotifications(@Body @NonNull ReadNotificationsRequest request);
}
