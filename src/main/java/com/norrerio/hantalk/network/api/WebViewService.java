/*
 * Declares one multipart upload to an ASPX path, returning the raw response body unparsed.
 */
package com.norrerio.hantalk.network.api;

import android.support.annotation.NonNull;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

import rx.Observable;

public interface WebViewService {
    /**
     * Each map entry becomes one part named by its key; the subscriber must read or close the
     * ResponseBody.
     */
    @Multipart
    @POST("/WebSite/Mobile/Common/Controls/AjaxFileUpload_App.aspx")
    Observable<ResponseBody> upload(@PartMap @NonNull Map<String, RequestBody> option);

}
