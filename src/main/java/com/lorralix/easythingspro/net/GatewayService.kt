/*
 * Retrofit interface in which most calls return LiveData, so they depend on a call adapter that
 * wraps each reply as an ApiResponse for the caller to observe. netList2 instead returns a Call,
 * which the caller runs itself. Request bodies are shared: GwRegister carries a networkId or
 * gatewayId, InviteRequest a networkId or invitee, and ShareBean is both the upload body and the
 * download result.
 */
package com.lorralix.easythingspro.net

import androidx.lifecycle.LiveData
import com.lorralix.easythingspro.bean.ShareBean
import com.lorralix.easythingspro.net.apiRequest.GwRegister
import com.lorralix.easythingspro.net.apiRequest.InviteRequest
import com.lorralix.easythingspro.net.apiResponse.GwRegisterResponse
import com.lorralix.easythingspro.net.apiResponse.NetworksResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * Cloud endpoints for networks, gateways and invitations. The signed-in user comes from the token
 * InterceptorImp adds; paths are relative to HomeeServiceCreator.BASE_URL.
 */
interface GatewayService {

    /** The gateway bound to body.networkId; 4004 when none is. */
    @POST("gateway/get")
    fun getGateway(@Body body: GwRegister): LiveData<ApiResponse<GwRegisterResponse>>

    /** Binds gateway body.gatewayId to an uploaded network; 4004 network not uploaded, 4099 already bound. */
    @POST("gateway/register")
    fun registerGateway(@Body body: GwRegister): LiveData<ApiResponse<GwRegisterResponse>>

    /**
     * The reply has no typed data, so only its code tells success from failure.
     */
    @POST("gateway/delete")
    fun deleteGateway(@Body body: GwRegister): LiveData<ApiResponse<Any>>

    /** The stored copy of network body.networkId; 4004 when it was never uploaded. */
    @POST("network/get")
    fun getNetworkInfo(@Body body: GwRegister): LiveData<ApiResponse<ShareBean>>

    /** Uploads (creates or replaces) a network with its devices, rooms, scenes and entertainments; 4996 past 10 networks. */
    @POST("network/update")
    fun updateNetworkInfo(@Body body: ShareBean): LiveData<ApiResponse<Any>>

    /**
     * Like deleteGateway, this reply carries no typed data, so success is told by the code alone.
     */
    @POST("network/delete")
    fun deleteNetworkInfo(@Body body: GwRegister): LiveData<ApiResponse<Any>>

    /** Joins the network whose id was scanned (body.networkId) and returns its data. */
    @POST("network/import")
    fun importNetwork(@Body body: InviteRequest): LiveData<ApiResponse<ShareBean>>

    /** Invites body.invitee (an e-mail) to network body.networkId. */
    @POST("network/invite")
    fun inviteUser(@Body body: InviteRequest): LiveData<ApiResponse<Any>>

    /**
     * Accepting returns the shared network as a ShareBean, like importNetwork; rejecting returns
     * no typed data.
     */
    @POST("invitation/accept")
    fun acceptInvite(@Body body: InviteRequest): LiveData<ApiResponse<ShareBean>>

    @POST("invitation/reject")
    fun rejectInvite(@Body body: InviteRequest): LiveData<ApiResponse<Any>>

    /** The user's cloud networks and the invitations waiting for them. */
    @get:GET("network/list")
    val netList2: Call<ApiResponse<NetworksResponse>>
}
