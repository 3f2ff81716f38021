package com.lorralix.easythingspro.net

import androidx.lifecycle.LiveData
import com.lorralix.meribee.net.apiResponse.ImageResponse
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.Call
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
}
