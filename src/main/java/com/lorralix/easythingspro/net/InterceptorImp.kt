/*
 * OkHttp interceptor that reads the stored token on every request and, when the token is
 * non-empty, sends a copy of the request with a bearer header.
 */
package com.lorralix.easythingspro.net

import com.lorralix.easythingspro.bean.MyConfig
import com.lorralix.easythingspro.utils.DataStoreUtils
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the sign-in id token stored under "token" as "Authorization: Bearer <token>". With no
 * stored token the request goes out unchanged, and the server answers 4001.
 */
class InterceptorImp : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val token = DataStoreUtils.getString(MyConfig.TOKEN, "")
        // header() replaces any Authorization header the service method already set.
        val request = if (token.isEmpty()) chain.request() else chain.request().newBuilder()
            .header("Authorization", "${MyConfig.Bearer} $token")
            .build()
        return chain.proceed(request)
    }
}
