/*
 * Builds one Retrofit instance at construction, from the caller's OkHttp builder, base URL and
 * Gson converter, then exposes it as retrofit.
 */
package com.lorralix.easythingspro.net

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class RetrofitBuild(
    okHttpClient: OkHttpClient.Builder,
    url:String,
    gsonFactory: GsonConverterFactory
) {
    val retrofit : Retrofit

    init {
        retrofit = Retrofit.Builder()
            .run {     //配置Retrofit对象
                client(okHttpClient.build())
                baseUrl(url)
                addConverterFactory(gsonFactory)
                // Lets service methods such as UserService's return LiveData<ApiResponse<...>>
                // rather than Call.
                addCallAdapterFactory(LiveDataCallAdapterFactory())
            }
            .build()
    }
}
