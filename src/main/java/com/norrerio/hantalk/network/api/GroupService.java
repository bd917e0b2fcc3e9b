/*
 * Declares the group REST endpoints as Retrofit methods returning RxJava Observables: listing,
 * ordering, creating, editing and deleting groups, paging their files and members, managing
 * membership and admin roles, and updating tags and the profile picture. Group ids travel as
 * URL-encoded path segments under /v1/group/g/{groupId}, and member ids fill the {sno} segment.
 * JSON-style beans go through the Retrofit instance's converter, while uploadFile sends a
 * multipart part.
 */
package com.norrerio.hantalk.network.api;

import android.support.annotation.NonNull;

import com.norrerio.hantalk.network.bean.DeleteGroupResponse;
import com.norrerio.hantalk.network.bean.GetGroupDetailResponse;
import com.norrerio.hantalk.network.bean.GetGroupFilesResponse;
import com.norrerio.hantalk.network.bean.GetGroupListResponse;
import com.norrerio.hantalk.network.bean.GetGroupMembersResponse;
import com.norrerio.hantalk.network.bean.GetGroupOrdersResponse;
import com.norrerio.hantalk.network.bean.GroupAdminRequest;
import com.norrerio.hantalk.network.bean.GroupLeaderRequest;
import com.norrerio.hantalk.network.bean.InviteMembersRequest;
import com.norrerio.hantalk.network.bean.ModifyGroupMembersResponse;
import com.norrerio.hantalk.network.bean.ModifyHashesRequest;
import com.norrerio.hantalk.network.bean.OrderGroupRequest;
import com.norrerio.hantalk.network.bean.PostGroupRequest;
import com.norrerio.hantalk.network.bean.PostGroupResponse;
import com.norrerio.hantalk.network.bean.PostTransferAdminResponse;
import com.norrerio.hantalk.network.bean.PutGroupOrdersResponse;
import com.norrerio.hantalk.network.bean.PutModifyHashesResponse;
import com.norrerio.hantalk.network.bean.UploadFileResponse;
import com.norrerio.hantalk.network.bean.UploadProfilePictureRequest;
import com.norrerio.hantalk.network.bean.UploadProfilePictureResponse;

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

public interface GroupService {

    @GET("/v1/group")
    Observable<GetGroupListResponse> getGroupList();

    /**
     * The Java parameter needTeamGroup is sent under the query name needArrange, and a null value
     * omits it.
     */
    @GET("/v1/group/orders")
    Observable<GetGroupOrdersResponse> getGroupOrders(@Query("needArrange") String needTeamGroup);

    @PUT("/v1/group/orders")
    Observable<PutGroupOrdersResponse> setGroupOrders(@Body @NonNull OrderGroupRequest body);

    @GET("/v1/group/g/{groupId}")
    Observable<GetGroupDetailResponse> getGroupDetail(@Path("groupId")@NonNull String groupId);

    /**
     * The fileType query carries type, and a null type is dropped, so the listing is then
     * unfiltered by that parameter.
     */
    @GET("/v1/group/g/{groupId}/files")
    Observable<GetGroupFilesResponse>getGroupFiles(@Path("groupId")@NonNull String groupId, @Query("offset")int offset, @Query("limit")int limit, @Query("fileType")String type);

    @GET("/v1/group/g/{groupId}/members")
    Observable<GetGroupMembersResponse>getGroupMembers(@Path("groupId")@NonNull String groupId, @Query("keyword")String keyword, @Query("offset")int offset, @Query("limit")int limit);

    @PUT("/v1/group/g/{groupId}/hashes")
    Observable<PutModifyHashesResponse>modifyHashes(@Path("groupId")@NonNull String groupId, @Body @NonNull ModifyHashesRequest body);

    /**
     * Sends the picture as a serialized request body through PUT, unlike uploadFile, which posts a
     * multipart part.
     */
    @PUT("/v1/group/g/{groupId}/profile_pic")
    Observable<UploadProfilePictureResponse>uploadProfilePicture(@Path("groupId")@NonNull String groupId,@Body @NonNull UploadProfilePictureRequest body);

    @Multipart
    @POST("/v1/group/g/{groupId}/files")
    Observable<UploadFileResponse> uploadFile(@Path("groupId") @NonNull String groupId, @Part @NonNull MultipartBody.Part file);

    @POST("/v1/group/g/{groupId}/members")
    Observable<ModifyGroupMembersResponse>inviteMembers(@Path("groupId") @NonNull String groupId, @Body @NonNull InviteMembersRequest body);

    /**
     * memberId fills the {sno} segment, so removing any member, oneself included, uses this one
     * call.
     */
    @DELETE("/v1/group/g/{groupId}/members/{sno}")
    Observable<ModifyGroupMembersResponse>exitGroup(@Path("groupId")@NonNull String groupId, @Path("sno")@NonNull String memberId);

    /**
     * userId fills {sno}, and the body states the admin flag for that member.
     */
    @PUT("/v1/group/g/{groupId}/members/{sno}/isAdmin")
    Observable<PostTransferAdminResponse>setAdmin(@Path("groupId")@NonNull String groupId, @Path("sno")@NonNull String userId, @Body @NonNull GroupAdminRequest body);

    /**
     * Targets the group-level admin path with no member segment; the new leader travels in the
     * GroupLeaderRequest.
     */
    @PUT("/v1/group/g/{groupId}/admin")
    Observable<PostTransferAdminResponse>delegateLeader(@Path("groupId")@NonNull String groupId, @Body @NonNull GroupLeaderRequest body);

    @GET("/v1/group/g/{groupId}/members")
    Observable<GetGroupMembersResponse>searchGroupMembers(@Path("groupId")@NonNull String groupId, @Query("keyword")@NonNull String keyword, @Query("offset")int offset, @Query("limit")int limit);

    /**
     * Creation and modification share PostGroupRequest and PostGroupResponse and differ only in
     * verb and in the groupId segment.
     */
    @POST("/v1/group/g")
    Observable<PostGroupResponse>createGroup(@Body @NonNull PostGroupRequest body);

    @PUT("/v1/group/g/{groupId}")
    Observable<PostGroupResponse>modifyGroup(@Path("groupId")@NonNull String groupId, @Body @NonNull PostGroupRequest body);

    @DELETE("/v1/group/g/{groupId}")
    Observable<DeleteGroupResponse>deleteGroup(@Path("groupId")@NonNull String groupId);
}
