/*
 * Posts the wanted otaType and gets back a flat reply instead of an ApiResponse envelope. success
 * has to be checked first, because without it the other fields keep their empty-string defaults.
 */
package com.lorralix.easythingspro.net

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Latest gateway files on the OTA host: otaType "GATEWAY" is the gateway software, "BRIDGE" the
 * bridge firmware.
 */
interface GwOtaService {
    @POST("ota/latest")
    fun getNewOta(@Body request: OtaGetRequest): Call<OtaGetResponse>
}

data class OtaGetRequest(val otaType: String)

/**
 * success is false when the host has no file of the asked type; url is where the gateway
 * downloads fileName from.
 */
data class OtaGetResponse(
    val success: Boolean = false,
    val fileVersion: String = "",
    val fileName: String = "",
    val url: String = ""
) {
    fun isSuccess() = success
}
