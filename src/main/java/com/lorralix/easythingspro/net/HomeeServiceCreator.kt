/*
 * Builds Retrofit service proxies for the cloud REST server. Each create call puts together a new
 * OkHttp builder with a 30-second connect timeout and InterceptorImp, reads BASE_URL at that
 * moment, and sets MainThread as the callback executor, so enqueue callbacks run on the main
 * looper.
 */
package com.lorralix.easythingspro.net

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Retrofit services of the cloud REST server (networks, gateways, invitations). Requests carry the
 * stored sign-in token (InterceptorImp); LiveData returns go through LiveDataCallAdapterFactory.
 */
object HomeeServiceCreator {
    /**
     * Base URL of the cloud server, ending with "/". The system property "homee.cloud.url" points
     * it at another host, e.g. the stand-in server of stubs/cloud.
     */
    val BASE_URL: String
        get() = System.getProperty("homee.cloud.url") ?: "https://cloud.service.example/"
    private const val CONNECT_TIMEOUT = 30L

    /**
     * Each call builds a new Retrofit, so a changed system property applies to services created
     * afterwards, while services already created keep their host.
     */
    private fun retrofit() = RetrofitBuild(
        OkHttpClient.Builder()
            .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
            .addInterceptor(InterceptorImp()),
        BASE_URL,
        GsonConverterFactory.create()
    ).retrofit.newBuilder().callbackExecutor(MainThread).build()

    fun <T> create(service: Class<T>): T = retrofit().create(service)

    inline fun <reified T> create(): T = create(T::class.java)
}

/** Runs Call.enqueue callbacks on the main thread (the screens touch views in them), as Retrofit does on a device. */
internal object MainThread : Executor {
    override fun execute(command: Runnable) {
        // post only queues the command, so it runs later even when execute is called on the main
        // thread.
        Handler(Looper.getMainLooper()).post(command)
    }
}
