/*
 * Builds Retrofit proxies for the OTA host with a 30-second connect timeout and main-thread
 * callbacks but without InterceptorImp, so its requests carry no Authorization header. Each create
 * reads BASE_URL again and builds a new client.
 */
package com.lorralix.easythingspro.net

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Retrofit services of the gateway OTA host, which answers without a sign-in token.
 */
object OtaServiceCreator {
    /**
     * Base URL of the OTA host, ending with "/"; the system property "homee.ota.url" points it at
     * another host, e.g. the stand-in server of stubs/cloud.
     */
    val BASE_URL: String
        get() = System.getProperty("homee.ota.url") ?: "https://ota.service.example/"
    private const val CONNECT_TIMEOUT = 30L

    fun <T> create(service: Class<T>): T = RetrofitBuild(
        OkHttpClient.Builder().connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS),
        BASE_URL,
        GsonConverterFactory.create()
    ).retrofit.newBuilder().callbackExecutor(MainThread).build().create(service)
}
