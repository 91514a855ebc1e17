/*
 * Lazily builds one OkHttpClient and one Retrofit instance and hands out service proxies from
 * them. createService reads retrofit, whose getter builds it on first use from httpClient. That
 * client is created under a class lock, with 5-second timeouts and an interceptor that sets a JSON
 * Content-Type on each request. readBody and isPrintable turn a response body into text only when
 * its first bytes look printable.
 */
package api

import java.io.EOFException
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import java.nio.charset.UnsupportedCharsetException
import java.util.Objects
import java.util.concurrent.TimeUnit
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import okio.Buffer
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ApiClient {

    const val requestLogTag = "REQUEST_LOG"

    /**
     * Built once on first read and then reused. Its getter reads httpClient, so the client always
     * exists before Retrofit is built.
     */
    private var retrofit: Retrofit? = null
        get() {
            if (field == null) {
                field = Retrofit.Builder()
                    .baseUrl("https://api.bookapp.example")
                    .client(httpClient!!)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
            }
            return field
        }

    /**
     * Volatile plus the second null check inside the lock let concurrent first reads share one
     * client instead of each building its own.
     */
    @Volatile
    private var httpClient: OkHttpClient? = null
        get() {
            if (field == null) {
                synchronized(this@ApiClient::class.java) {
                    if (field == null) {
                        field = OkHttpClient.Builder()
                            .connectTimeout(5, TimeUnit.SECONDS)
                            .readTimeout(5, TimeUnit.SECONDS)
                            .writeTimeout(5, TimeUnit.SECONDS)
                            .addInterceptor(headerInterceptor)
                            .build()
                    }
                }
            }
            return field
        }

    /**
     * header() replaces any Content-Type the request already carried rather than adding a second
     * one.
     */
    private val headerInterceptor = Interceptor { chain ->
        val originalRequest = chain.request()
        val requestWithHeaders = originalRequest.newBuilder()
            .header("Content-Type", "application/json;charset=UTF-8")
            .build()
        chain.proceed(requestWithHeaders)
    }

    // 读取请求与响应的信息，但不输出
    private val loggingInterceptor = Interceptor { chain ->
        System.nanoTime()
        val request = chain.request()
        request.method
        Objects.toString(request.tag())
        if ("POST" == request.method && request.body is FormBody) {
            val formBody = request.body as FormBody
            for (i in 0 until formBody.size) {
                formBody.encodedName(i)
                formBody.encodedValue(i)
                formBody.size
            }
        }
        val response = chain.proceed(request)
        Objects.toString(request.url)
        System.nanoTime()
        response.headers
        response
    }

    /**
     * Buffers the whole source and reads a clone, so the body itself is not consumed. Returns an
     * empty string for a null body, binary-looking content, zero content length or any exception.
     */
    private fun readBody(body: ResponseBody?): String {
        try {
            val source = body!!.source()
            source.request(Long.MAX_VALUE)
            val buffer = source.buffer
            // Stays UTF-8 when the content type names no charset or names one this JVM cannot
            // load.
            var charset: Charset? = StandardCharsets.UTF_8
            val contentType = body.contentType()
            if (contentType != null) {
                try {
                    charset = contentType.charset(StandardCharsets.UTF_8)
                } catch (e: UnsupportedCharsetException) {
                }
            }
            return if (!isPrintable(buffer)) {
                ""
            } else if (body.contentLength() == 0L) {
                ""
            } else {
                buffer.clone().readString(charset!!)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    // 判断缓冲区开头的内容是否为可读文本
    private fun isPrintable(buffer: Buffer): Boolean {
        return try {
            val prefix = Buffer()
            // Samples at most 64 bytes and 16 code points; a 10-byte body copies all 10 bytes, a
            // 1000-byte body copies 64.
            val byteCount = if (buffer.size < 64) buffer.size else 64
            buffer.copyTo(prefix, 0, byteCount)
            for (i in 0..15) {
                if(prefix.exhausted())
                    break
                val codePoint = prefix.readUtf8CodePoint()
                // Tabs and newlines pass, but any other control character marks the content as
                // binary. A multi-byte character cut at the 64-byte boundary can raise
                // EOFException, which also yields false.
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false
                }
            }
            true
        } catch (e: EOFException) {
            false
        }
    }

    /**
     * The first call triggers the lazy setup of both the client and Retrofit.
     */
    fun <T> createService(clazz: Class<T>): T {
        return retrofit!!.create(clazz)
    }

}
