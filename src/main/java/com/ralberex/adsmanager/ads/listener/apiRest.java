/*
 * Retrofit endpoints of the ads server: a GET of any relative or full URL giving the raw body, and
 * a form-encoded POST of fields to app.
 */
package com.ralberex.adsmanager.ads.listener;

import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface apiRest {

    @GET
    Call<ResponseBody> getResultAppDataAsJSON(@Url String url);

    @FormUrlEncoded
    @POST("app")
    Call<ResponseBody> postDataApp(@FieldMap Map<String, String> fields);
}
