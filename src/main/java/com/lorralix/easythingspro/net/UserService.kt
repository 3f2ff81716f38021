package com.lorralix.easythingspro.net

import androidx.lifecycle.LiveData
import com.lorralix.easythingspro.net.apiRequest.AccountDelete
import com.lorralix.easythingspro.net.apiRequest.UserAccountRequest2
import com.lorralix.easythingspro.net.apiRequest.VerificationCode
import com.lorralix.meribee.net.apiResponse.ImageResponse
import com.lorralix.meribee.net.apiResponse.UserDeleteResponse
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

/**
 * Paths have no leading slash, so they resolve under the base URL path rather than the host root.
 */
interface UserService {


    /**
     * The returned LiveData relies on the LiveData call adapter registered in RetrofitBuild.
     */
    @Multipart
    @POST("user/profile/update")
    fun updateUerIcon(
        @Part requestBody: MultipartBody.Part
    ): LiveData<ApiResponse<ImageResponse>>


    /**
     * Returns a raw Call so the caller reads the body bytes itself.
     */
    @GET("user/profile/get")
    fun getUerIcon(
        @Query("userId") userId: String
    ): Call<ResponseBody>

    /**
     * E-mails a code of body.verifyType to body.email, worded in language ("zh" or "en").
     */
    @POST("user/verifyCode")
    fun sendVerifyCode(
        @Body body: VerificationCode,
        @Query("language") language: String
    ): LiveData<ApiResponse<Any>>

    /**
     * Deletes the signed-in account once the e-mailed DELETE code matches; the server removes the
     * sign-in account with the access token and drops the user's cloud data.
     */
    @Multipart
    @POST("user/delete")
    fun deleteAccount(
        @Part("verifyCode") code: UserAccountRequest2,
        @Part("account") account: AccountDelete
    ): LiveData<ApiResponse<UserDeleteResponse>>
}
