/*
 * Declares a Retrofit endpoint that fetches a file as a raw response body from a URL the caller
 * passes in.
 */
package org.valmedex.service.nci.viewpdf.service

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Url

interface IFileDownloadService {
    @GET
    fun downloadFile(@Url fileUrl: String): Call<ResponseBody>
}
