/*
 * Maps the newsfeed REST API onto Retrofit methods that return RxJava Observables. It covers
 * writing, editing, sharing and deleting feeds; paging and searching feed lists; likes and
 * comments; and the user's feed ordering. Four list methods all hit GET /v1/feed and differ only
 * in the query parameters they send, so which filter applies depends on which parameters are
 * present. Feed ids are ints that Retrofit turns into path text, e.g. 42 gives /v1/feed/f/42,
 * while comment ids are strings. Paging pairs an int offset and limit with two date strings sent
 * as offsetDate1 and offsetDate2.
 */
package com.norrerio.hantalk.network.api;

import android.support.annotation.NonNull;

import com.norrerio.hantalk.network.bean.CommentRequest;
import com.norrerio.hantalk.network.bean.CommentResponse;
import com.norrerio.hantalk.network.bean.CommonBooleanResponse;
import com.norrerio.hantalk.network.bean.FeedResponse;
import com.norrerio.hantalk.network.bean.GetCommentsResponse;
import com.norrerio.hantalk.network.bean.GetLikeListResponse;
import com.norrerio.hantalk.network.bean.GetNewsfeedResponse;
import com.norrerio.hantalk.network.bean.OrderGroupRequest;
import com.norrerio.hantalk.network.bean.WriteFeedRequest;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface FeedService {

    /**
     * Write, modify and share all take a WriteFeedRequest; they differ in verb and path.
     */
    @POST("/v1/feed/f")
    Observable<FeedResponse> writeFeed(@Body @NonNull WriteFeedRequest requestBody);

    @GET("/v1/feed/orders")
    Observable<FeedResponse> getFeedOrders();

    /**
     * Group-scoped page. A null offsetDate1 or offsetDate2 is dropped from the query, while offset
     * and limit are always sent.
     */
    @GET("/v1/feed")
    Observable<GetNewsfeedResponse> getFeedList(@Query("groupId")@NonNull String groupId,
                                                @Query("offset") int offset,
                                                @Query("offsetDate1") String offsetDate1,
                                                @Query("offsetDate2") String offsetDate2,
                                                @Query("limit") int limit);

    /**
     * An overload with the same path, chosen by its extra String keyword. Its parameter names
     * place endDate in offsetDate1 and startDate in offsetDate2, so callers pass the end date
     * first.
     */
    @GET("/v1/feed")
    Observable<GetNewsfeedResponse> getFeedList(@Query("groupId")@NonNull String targetGroupId,
                                                @Query("keyword") @NonNull String keyword,
                                                @Query("offset") int offset,
                                                @Query("offsetDate1") String endDate,
                                                @Query("offsetDate2") String startDate,
                                                @Query("limit") int numValue);

    @GET("/v1/feed/f/{feedId}")
    Observable<FeedResponse> getFeedDetails(@Path("feedId") int feedId);

    /**
     * Selected by its trailing boolean. mentionOk is always sent, as "true" or "false", and no
     * groupId is attached.
     */
    @GET("/v1/feed")
    Observable<GetNewsfeedResponse> getFeedList(@Query("offset") int offset,
                                                @Query("limit") int limit,
                                                @Query("offsetDate1") String offsetDate1,
                                                @Query("offsetDate2") String offsetDate2,
                                                @Query("mentionOk") boolean mentionOk);

    /**
     * Same path again, narrowed by the writer query that sno fills.
     */
    @GET("/v1/feed")
    Observable<GetNewsfeedResponse> getMyFeedList(@Query("offset") int offset,
                                                  @Query("limit") int limit,
                                                  @Query("offsetDate1") String offsetDate1,
                                                  @Query("offsetDate2") String offsetDate2,
                                                  @Query("writer") String sno);

    @PUT("/v1/feed/f/{feedId}")
    Observable<FeedResponse> modifyFeed(@Path("feedId") int feedId, @Body @NonNull WriteFeedRequest body);

    @DELETE("/v1/feed/f/{feedId}")
    Observable<CommonBooleanResponse> deleteFeed(@Path("feedId") int feedId);

    /**
     * Sends the same OrderGroupRequest body type that GroupService.setGroupOrders uses, to the
     * feed orders path read by getFeedOrders.
     */
    @PUT("/v1/feed/orders")
    Observable<CommonBooleanResponse> setFeedSort(@Body @NonNull OrderGroupRequest body);

    @POST("/v1/feed/f/{feedId}/share")
    Observable<FeedResponse> postShareFeed(@Path("feedId") int feedId, @Body @NonNull WriteFeedRequest body);

    /**
     * DELETE on the like path; the like list for the same path is read by getLikeList.
     */
    @DELETE("/v1/feed/f/{feedId}/good")
    Observable<CommonBooleanResponse> cancelGood(@Path("feedId") int feedId);

    /**
     * Pages likers with offset and limit; the comment variant below takes no paging parameters.
     */
    @GET("/v1/feed/f/{feedId}/good")
    Observable<GetLikeListResponse> getLikeList(@Path("feedId") int feedId,
                                                @Query("offset") int offset,
                                                @Query("limit") int limit);

    @GET("/v1/feed/f/{feedId}/comments/{commentId}/good")
    Observable<GetLikeListResponse> getCommentLikeList(@Path("feedId") int feedId,
                                                       @Path("commentId") @NonNull String commentId);

    /**
     * The type query is sent first, then the group and keyword filters; a null type is omitted
     * rather than sent empty.
     */
    @GET("/v1/feed/search")
    Observable<GetNewsfeedResponse> searchGroupList(@Query("type") String type,
                                                    @Query("groupId") @NonNull String targetGroupId,
                                                    @Query("keyword") @NonNull String keyword,
                                                    @Query("offset") int offset,
                                                    @Query("offsetDate1") String endDate,
                                                    @Query("offsetDate2") String startDate,
                                                    @Query("limit") int numValue);

    /**
     * The same search path without a group filter, with the keyword placed last in the query.
     */
    @GET("/v1/feed/search")
    Observable<GetNewsfeedResponse> searchFeedList(@Query("type") String type,
                                                   @Query("offset") int offset,
                                                   @Query("offsetDate1") String offsetDate1,
                                                   @Query("offsetDate2") String offsetDate2,
                                                   @Query("limit") int limit,
                                                   @Query("keyword") String key);

    @POST("/v1/feed/f/{feedId}/comments")
    Observable<CommentResponse> postComment(@Path("feedId") int feedId, @Body @NonNull CommentRequest body);

    @PUT("/v1/feed/f/{feedId}/comments/{commentId}")
    Observable<CommentResponse> modifyComment(@Path("feedId") int feedId, @Path("commentId") @NonNull String commentId, @Body @NonNull CommentRequest body);

    /**
     * Returns a CommentResponse like post and modify, so one handler can treat all comment changes
     * alike.
     */
    @DELETE("/v1/feed/f/{feedId}/comments/{commentId}")
    Observable<CommentResponse> deleteComment(@Path("feedId") int feedId, @Path("commentId") @NonNull String commentId);

    /**
     * Comment likes use POST to set and DELETE to cancel on one path, both keyed by feed and
     * comment id.
     */
    @POST("/v1/feed/f/{feedId}/comments/{commentId}/good")
    Observable<CommentResponse> setCommentLike(@Path("feedId") int feedId, @Path("commentId") @NonNull String commentId);

    @DELETE("/v1/feed/f/{feedId}/comments/{commentId}/good")
    Observable<CommentResponse> cancelCommentLike(@Path("feedId") int feedId, @Path("commentId") @NonNull String commentId);

    /**
     * Reads the _me comments path with only offset and limit, and takes no feed id.
     */
    @GET("/v1/feed/_me/comments")
    Observable<GetCommentsResponse> getMyComments(@Query("offset") int offset, @Query("limit") int limit);

}
