/*
 * Retrofit interface that posts a WebRequest as the body and returns a Call, which the caller must
 * enqueue or execute to get the switch config.
 */
package com.branolio.calculator.net;

import com.branolio.calculator.bean.AppSwitchConfigInfoBean;
import com.jalbedor.baselibrary.bean.WebRequest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface CustomAPIService {

    @POST("api/wifiTask/getAppSwtichConfig")
    Call<AppSwitchConfigInfoBean> getOpenADRequest(@Body WebRequest wifiWhiteBeanRequest);
}
