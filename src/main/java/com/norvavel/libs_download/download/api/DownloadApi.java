/*
 * Declares the single streaming GET used for downloads. The RANGE header carries the start offset,
 * such as bytes=4096-, and the @Url argument replaces the Retrofit base URL for the request.
 */
package com.norvavel.libs_download.download.api;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface DownloadApi {
    // RANGE 指定开始位置，url 为完整下载地址
    @Streaming
    @Headers(value = {"Content-type:application/octet-stream"})
    @GET
    Observable<ResponseBody> download(@Header(value = "RANGE") String start, @Url String url);

}
