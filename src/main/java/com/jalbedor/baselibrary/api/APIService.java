/*
 * Retrofit interface with two form-encoded POST endpoints that send device and app details along
 * with an event; each one returns an ApiResult that wraps untyped data.
 */
package com.jalbedor.baselibrary.api;

import com.jalbedor.baselibrary.bean.ApiResult;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 打点接口（相对于 SmReport 的基地址）
 */
public interface APIService {
    /**
     * Sends a free-text message together with the device id, app version, package, hardware maker
     * and model.
     */
    @FormUrlEncoded
    @POST("report")
    Call<ApiResult<Object>> report(@Field("androidId") String androidId, @Field("versionName") String versionName,
                                   @Field("packageName") String packageName, @Field("manufacturer") String manufacturer,
                                   @Field("model") String model, @Field("msg") String msg);

    /**
     * Sends a named event with its time (in milliseconds, passed as text), an suuid and a params
     * string.
     */
    @FormUrlEncoded
    @POST("event")
    Call<ApiResult<Object>> snmiReport(@Field("androidId") String androidId, @Field("versionName") String versionName,
                                       @Field("packageName") String packageName, @Field("time") String timeMillis,
                                       @Field("suuid") String suuid, @Field("eventName") String eventName,
                                       @Field("params") String params);
}
