/*
 * Declares a form-encoded Retrofit POST whose full URL is supplied on each call. It sends
 * readerBookId and data as form fields and suspends until the ApiResponse arrives.
 */
package api

import com.evveza.adreader.bean.ApiResponse
import model.SearchBeans
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Url

interface SearchService {

    /**
     *  搜索列表
     */
    @FormUrlEncoded
    @POST
    suspend fun searchIndex(
        @Url url: String,
        @Field("readerBookId") readerBookId: Int,
        @Field("data") data: String
    ): ApiResponse<SearchBeans.SearchData>

}
