package com.lorralix.easythingspro.net

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ServiceCreator {
    /**
     * Must end with "/", or Retrofit rejects it as a base URL. The system property "homee.user.url"
     * points it at another host, e.g. the stand-in server of stubs/cloud.
     */
    val BASE_URL: String
        get() = System.getProperty("homee.user.url") ?: "https://api.service.example/default/"
    private const val CONNECT_TIMEOUT = 30L

    /**
     * Builds a new OkHttpClient and Retrofit on every call, so each service gets its own client.
     */
    private fun create(): Retrofit { //初始化
        return RetrofitBuild(
            OkHttpClient.Builder() //配置OkHttpClient对象
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)//配置连接超时
                .addInterceptor(InterceptorImp()),//调用自定义Interceptor
            BASE_URL,
            GsonConverterFactory.create()
        ).retrofit
    }

    //创建泛型的方法
    fun <T> create(service : Class<T>): T { //初始化create < 真实api操作类 >
        // Returns a proxy whose methods map to the annotated endpoints.
        return create().create(service)   //根据 class 返回 T
    }

}
