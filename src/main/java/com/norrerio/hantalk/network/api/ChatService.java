/*
 * Declares the chat REST endpoints as a Retrofit interface. Retrofit generates the implementation,
 * and each method returns an RxJava Observable whose HTTP request runs when it is subscribed,
 * which needs an RxJava call adapter on the Retrofit instance. Most paths sit under
 * /v1/chat/c/{chatId}, so the chat id from a listing or creation call keys the later calls.
 * Request beans are serialized by the instance's converter, while the two @Multipart methods send
 * a prebuilt MultipartBody.Part. Each path starts with a slash, so Retrofit resolves it against
 * the host root of the base URL and drops any path segments the base URL carries.
 */
package com.norrerio.hantalk.network.api;

import android.support.annotation.NonNull;

import com.norrerio.hantalk.network.bean.ChatResponse;
import com.norrerio.hantalk.network.bean.CommonBooleanResponse;
import com.norrerio.hantalk.network.bean.CreateSrmsTalkRequest;
import com.norrerio.hantalk.network.bean.CreateTalkRequest;
import com.norrerio.hantalk.network.bean.CreateTalkResponse;
import com.norrerio.hantalk.network.bean.FooterButtonInfo;
import com.norrerio.hantalk.network.bean.GetChatDetailsResponse;
import com.norrerio.hantalk.network.bean.GetChatMessagesResponse;
import com.norrerio.hantalk.network.bean.GetLastReadInfoResponse;
import com.norrerio.hantalk.network.bean.GetPreviewResponse;
import com.norrerio.hantalk.network.bean.GetSttGuideResponse;
import com.norrerio.hantalk.network.bean.GetTalkArchiveResponse;
import com.norrerio.hantalk.network.bean.GetTalkResponse;
import com.norrerio.hantalk.network.bean.GetTalksResponse;
import com.norrerio.hantalk.network.bean.GetVideoChatResponse;
import com.norrerio.hantalk.network.bean.HtmlResponse;
import com.norrerio.hantalk.network.bean.InviteMembersRequest;
import com.norrerio.hantalk.network.bean.InviteTalkMembersResponse;
import com.norrerio.hantalk.network.bean.ModifyTalkArchiveRequest;
import com.norrerio.hantalk.network.bean.PutTalkArchiveResponse;
import com.norrerio.hantalk.network.bean.SendMessageRequest;
import com.norrerio.hantalk.network.bean.SendMessageResponse;
import com.norrerio.hantalk.network.bean.SetChatFavoriteRequest;
import com.norrerio.hantalk.network.bean.SetChatFavoriteResponse;
import com.norrerio.hantalk.network.bean.SetChatNameRequest;
import com.norrerio.hantalk.network.bean.SetChatNameResponse;
import com.norrerio.hantalk.network.bean.SetChatPictureResponse;
import com.norrerio.hantalk.network.bean.UpdateLastReadRequest;
import com.norrerio.hantalk.network.bean.VideoChatRequest;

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

public interface ChatService {

    /**
     * Both creation calls yield a CreateTalkResponse, so one handler can consume the result of
     * either route.
     */
    @POST("/v1/chat/c")
    Observable<CreateTalkResponse> createTalk(@Body @NonNull CreateTalkRequest request);

    @POST("/v1/chat/bots/message/srms")
    Observable<CreateTalkResponse> createSrmsTalk(@Body @NonNull CreateSrmsTalkRequest request);

    @GET("/v1/chat")
    Observable<GetTalksResponse> getChats();

    /**
     * Reads the same path that updateLastRead posts to; the GET returns the stored read position
     * and the POST replaces it.
     */
    @GET("/v1/chat/c/{chatId}/lastRead")
    Observable<GetLastReadInfoResponse> getLastRead(@Path("chatId") @NonNull String chatId);

    @GET("/v1/chat/c/{chatId}")
    Observable<GetTalkResponse> getChat(@Path("chatId") @NonNull String chatId);

    @POST("/v1/synap/preview/files/{filename}")
    Observable<GetPreviewResponse> getPreviewFiles(@Path("filename") @NonNull String filename);

    /**
     * Because the path parameter is not marked encoded, a full URL passed here is squeezed into
     * one segment, for example "a/b" becomes "a%2Fb".
     */
    @POST("/v1/fasoo/viewer/files/{url}")
    Observable<GetPreviewResponse> getFasooViewFile(@Path("url") @NonNull String url);

    /**
     * Creation and entry post the same VideoChatRequest type and return the same response; only
     * the path, /room versus /room/otp, picks the action.
     */
    @POST("/v1/gooroomee/room")
    Observable<GetVideoChatResponse> createVideoChat(@Body @NonNull VideoChatRequest requestBody);

    @POST("/v1/gooroomee/room/otp")
    Observable<GetVideoChatResponse> enterVideoChat(@Body @NonNull VideoChatRequest requestBody);

    @PUT("/v1/chat/c/{chatId}/name")
    Observable<SetChatNameResponse> setName(@Path("chatId") @NonNull String chatId, @Body @NonNull SetChatNameRequest requestBody);

    @POST("/v1/chat/c/{chatId}/isFavorite")
    Observable<SetChatFavoriteResponse> setFavorite(@Path("chatId") @NonNull String chatId, @Body @NonNull SetChatFavoriteRequest requestBody);

    @POST("/v1/chat/c/{chatId}/talkArchive")
    Observable<PutTalkArchiveResponse> setTalkArchive(@Path("chatId") @NonNull String chatId, @Body @NonNull ModifyTalkArchiveRequest requestBody);

    /**
     * Shares its path with setChatPicture: DELETE here, multipart POST there.
     */
    @DELETE("/v1/chat/c/{chatId}/profile_pic")
    Observable<SetChatPictureResponse> setChatDefaultPicture(@Path("chatId") @NonNull String chatId);

    @Multipart
    @POST("/v1/chat/c/{chatId}/profile_pic")
    Observable<SetChatPictureResponse> setChatPicture(@Path("chatId") @NonNull String chatId, @Part @NonNull MultipartBody.Part filePart);

    /**
     * Unlike GroupService.exitGroup, this DELETE on the members path names no member id.
     */
    @DELETE("/v1/chat/c/{chatId}/members")
    Observable<ChatResponse> exit(@Path("chatId") @NonNull String chatId);

    @DELETE("/v1/chat/c/{chatId}/talks/{tid}")
    Observable<CommonBooleanResponse> deleteMessage(@Path("chatId") @NonNull String chatId, @Path("tid") @NonNull String tid);

    @GET("/v1/chat/c/{chatId}/more")
    Observable<GetChatDetailsResponse> getChatDetails(@Path("chatId") @NonNull String chatId);

    /**
     * offset and limit are primitive ints and are therefore always sent, e.g. offset=0&limit=20
     * for a first page, whereas a null fileType or sort is left out of the query string.
     */
    @GET("/v1/chat/c/{chatId}/files")
    Observable<GetChatMessagesResponse> getTalkFiles(@Path("chatId") @NonNull String chatId, @Query("offset") int offset, @Query("limit") int limit, @Query("fileType") String fileType, @Query("sort") String sort);

    /**
     * isOnlyAfter is always sent as true or false, but a null date or tid is omitted, so only the
     * anchors the caller sets reach the server.
     */
    @GET("/v1/chat/c/{chatId}/talks")
    Observable<GetChatMessagesResponse> getTalkMessages(@Path("chatId") @NonNull String chatId, @Query("date") String date, @Query("tid") String tid, @Query("isOnlyAfter") boolean isOnlyAfter);

    @GET("/v1/chat/c/{chatId}/searchResults")
    Observable<GetChatMessagesResponse> getSearchedTalkMessages(@Path("chatId") @NonNull String chatId, @Query("keyword") String keyword, @Query("offset") int offset, @Query("limit") int limit);

    @GET("/v1/chat/talkArchiveOptions")
    Observable<GetTalkArchiveResponse> getTalkArchiveOptions();

    @GET("/v1/chat/autobot/c/{chatId}/stt/guide")
    Observable<GetSttGuideResponse> getSttGuide(@Path("chatId") @NonNull String chatId);

    /**
     * Posts to the same talks path as sendMessage; the multipart part replaces the serialized
     * SendMessageRequest body.
     */
    @Multipart
    @POST("/v1/chat/c/{chatId}/talks")
    Observable<SendMessageResponse> sendFileMessage(@Path("chatId") @NonNull String chatId, @Part @NonNull MultipartBody.Part filePart);

    @POST("/v1/chat/c/{chatId}/talks")
    Observable<SendMessageResponse> sendMessage(@Path("chatId") @NonNull String chatId, @Body @NonNull SendMessageRequest requestBody);

    /**
     * Keyed by a message id, tid, rather than a chat id, and posts the FooterButtonInfo itself as
     * the body.
     */
    @POST("/v1/chat/autobot/t/{tid}/satisfaction")
    Observable<CommonBooleanResponse> sendFeedback(@Path("tid") @NonNull String tid, @Body @NonNull FooterButtonInfo requestBody);

    @POST("/v1/chat/c/{chatId}/lastRead")
    Observable<CommonBooleanResponse> updateLastRead(@Path("chatId") @NonNull String chatId, @Body @NonNull UpdateLastReadRequest lastReadInfo);

    @GET("/v1/chat/bots/bodyhtml/{bodyId}")
    Observable<HtmlResponse> getBodyHtml(@Path("bodyId") @NonNull String bodyId);

    /**
     * Reuses the InviteMembersRequest bean that GroupService.inviteMembers also posts.
     */
    @POST("/v1/chat/c/{chatId}/members")
    Observable<InviteTalkMembersResponse> inviteTalkMembers(@Path("chatId") @NonNull String chatId, @Body @NonNull InviteMembersRequest requestBody);

}
