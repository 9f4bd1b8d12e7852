/*
 * Builds one shared OkHttp client and two Retrofit instances on top of it, each created lazily on
 * first use. The two instances differ only in base URL, and both expose the same ApiService
 * interface. apiChatService carries the streamed chat requests, so the client's long read and
 * write timeouts apply to those streams.
 */
package com.mellaro.aibot.network

import com.google.gson.GsonBuilder
import com.mellaro.aibot.api.ApiService
import com.mellaro.aibot.network.interceptor.OkHttpProfilerInterceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

object RetrofitClient {
    /**
     * APP_BASE_URL begins with CHAT_BASE_URL, so the replace in backend swaps the host of both
     * URLs while keeping the "/app/" path.
     */
    private const val APP_BASE_URL = "https://aibot-api.example/app/"
    private const val CHAT_BASE_URL = "https://aibot-api.example"

    /** The system property "aibot.backend" (scheme://host:port) replaces the host of both base URLs. */
    private fun backend(url: String) =
        System.getProperty("aibot.backend")?.let { url.replace(CHAT_BASE_URL, it) } ?: url

    /**
     * The 300-second read and write timeouts leave room for slow streamed answers to keep arriving
     * on one connection.
     */
    internal val okHttpClient by lazy {
        OkHttpClient.Builder().apply {
            connectTimeout(60, TimeUnit.SECONDS)
            readTimeout(300, TimeUnit.SECONDS)
            writeTimeout(300, TimeUnit.SECONDS)
            addInterceptor(OkHttpProfilerInterceptor())
        }.build()
    }

    internal val retrofit by lazy {
        Retrofit.Builder()
            .baseUrl(backend(APP_BASE_URL))
            .client(okHttpClient) // 复用 OkHttpClient
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
            .build()
    }
    internal val retrofitChat by lazy {
        Retrofit.Builder()
            .baseUrl(backend(CHAT_BASE_URL))
            .client(okHttpClient) // 复用 OkHttpClient
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
            .build()
    }

    val apiService: ApiService by lazy {
        retrofit.create(ApiService::class.java)
    }
    val apiChatService: ApiService by lazy {
        retrofitChat.create(ApiService::class.java)
    }
}
