/*
 * Retrofit call adapter that wraps each Call in a LiveData, enqueues it lazily and turns every
 * outcome into an ApiResponse, so observers never receive an exception. get picks the adapter,
 * adapt builds the LiveData, and failure maps unsuccessful responses.
 */
package com.lorralix.easythingspro.net

import androidx.lifecycle.LiveData
import com.google.gson.Gson
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.concurrent.atomic.AtomicBoolean
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

/**
 * Lets service methods return LiveData<ApiResponse<X>>. The call starts when the LiveData first
 * gets an active observer and delivers exactly one ApiResponse (posted to the main thread), also
 * on failure: HTTP 401 gives 4001, another error body that is an ApiResponse keeps its code, any
 * other HTTP failure gives -3 and an unreachable server -1.
 */
class LiveDataCallAdapterFactory : CallAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // Returning null lets Retrofit try its other adapter factories for return types other than
        // LiveData.
        if (getRawType(returnType) != LiveData::class.java) return null
        val bodyType = getParameterUpperBound(0, returnType as ParameterizedType)
        // A LiveData of any other type fails here with IllegalArgumentException when Retrofit
        // resolves the method.
        require(getRawType(bodyType) == ApiResponse::class.java) { "LiveData must hold an ApiResponse" }
        return LiveDataCallAdapter<Any>(bodyType)
    }

    private class LiveDataCallAdapter<T>(private val bodyType: Type) : CallAdapter<ApiResponse<T>, LiveData<ApiResponse<T>>> {
        /**
         * The converter parses the body as the full ApiResponse<X> type, keeping X.
         */
        override fun responseType(): Type = bodyType

        override fun adapt(call: Call<ApiResponse<T>>): LiveData<ApiResponse<T>> =
            object : LiveData<ApiResponse<T>>() {
                private val started = AtomicBoolean(false)

                override fun onActive() {
                    // onActive runs each time observers go from none to some. The flag enqueues
                    // the call only once, because a Retrofit Call cannot be executed twice, and
                    // later observers get the value LiveData keeps.
                    if (!started.compareAndSet(false, true)) return
                    call.enqueue(object : Callback<ApiResponse<T>> {
                        override fun onResponse(call: Call<ApiResponse<T>>, response: Response<ApiResponse<T>>) {
                            // body() is null for non-2xx responses and for an empty 2xx body. Both
                            // go to failure, and an empty 2xx ends as -3.
                            postValue(response.body() ?: failure(response))
                        }

                        override fun onFailure(call: Call<ApiResponse<T>>, t: Throwable) {
                            postValue(ApiResponse(-1, t.message))
                        }
                    })
                }
            }

        private fun failure(response: Response<ApiResponse<T>>): ApiResponse<T> {
            val parsed = try {
                // The error body can be read only once. A missing body gives null, and a non-JSON
                // body throws and is caught. Example: 403 with {"code":4097} gives code 4097, and
                // a 500 HTML page gives -3.
                Gson().fromJson(response.errorBody()?.string(), ApiResponse::class.java)
            } catch (e: Exception) {
                null
            }
            // A body without a code field parses with code 0, which is no server code.
            return when {
                response.code() == 401 -> ApiResponse(4001, parsed?.message ?: response.message())
                parsed != null && parsed.code != 0 -> ApiResponse(parsed.code, parsed.message)
                else -> ApiResponse(-3, response.message())
            }
        }
    }
}
