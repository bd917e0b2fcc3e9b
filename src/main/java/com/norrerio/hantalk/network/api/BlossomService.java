/*
 * Declares two Retrofit GET endpoints that return RxJava Observables: a version lookup filtered by
 * a type query, and an emoticon listing whose title fills one URL path segment.
 */
package com.norrerio.hantalk.network.api;

import android.support.annotation.NonNull;

import com.norrerio.hantalk.network.bean.GetEmoticonResponse;
import com.norrerio.hantalk.network.bean.GetVersionResponse;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface BlossomService {

    @GET("/v1/getVersion")
    Observable<GetVersionResponse> getVersion(@Query("type")String type);

    @GET("/v1/files/_emoticon/{title}")
    Observable<GetEmoticonResponse> getEmoticons(@Path("title")@NonNull String title);
}
