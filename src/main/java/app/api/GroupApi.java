/*
 * Declares group endpoints for reading the user's groups and one group, joining, cancelling a
 * join, leaving and updating. The four write calls return BaseResponse<JsonElement>, leaving the
 * data payload as untyped JSON for the caller to inspect.
 */
package app.api;

import kotlin.coroutines.Continuation;

import ir.ralbeto.app.data.remote.dto.BaseResponse;
import ir.ralbeto.app.data.remote.dto.GroupMembershipActionRequest;
import ir.ralbeto.app.data.remote.dto.GroupResponseData;
import ir.ralbeto.app.data.remote.dto.JoinGroupRequest;
import ir.ralbeto.app.data.remote.dto.UpdateGroupRequest;
import ir.ralbeto.app.data.remote.dto.UserGroupsResponseData;

import kotlinx.serialization.json.JsonElement;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Headers;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface GroupApi {
    /**
     * The no-cache header makes any HTTP cache revalidate with the server before answering, so a
     * cached copy is not returned unchecked after the write calls below change membership.
     */
    @Headers({"Cache-Control: no-cache"})
    @GET("group/my")
    Object getMyGroups(Continuation<? super Response<BaseResponse<UserGroupsResponseData>>> continuation);

    @Headers({"Cache-Control: no-cache"})
    @GET("group/{groupId}")
    Object getGroup(@Path("groupId") String groupId, Continuation<? super Response<BaseResponse<GroupResponseData>>> continuation);

    @POST("group/join/{groupId}")
    Object joinGroup(@Path("groupId") String groupId, @Body JoinGroupRequest joinGroupRequest, Continuation<? super Response<BaseResponse<JsonElement>>> continuation);

    @HTTP(hasBody = true, method = "DELETE", path = "group/join/cancel")
    Object cancelJoinGroup(@Body GroupMembershipActionRequest groupMembershipActionRequest, Continuation<? super Response<BaseResponse<JsonElement>>> continuation);

    /**
     * Uses the same DELETE-with-body form and the same request type as cancelJoinGroup.
     */
    @HTTP(hasBody = true, method = "DELETE", path = "group/leave")
    Object leaveGroup(@Body GroupMembershipActionRequest groupMembershipActionRequest, Continuation<? super Response<BaseResponse<JsonElement>>> continuation);

    @PATCH("group/update")
    Object updateGroup(@Body UpdateGroupRequest updateGroupRequest, Continuation<? super Response<BaseResponse<JsonElement>>> continuation);
}
