/*
 * Declares the backend's endpoints for Retrofit and builds the one shared API instance. An OkHttp
 * interceptor reads App.TOKEN on every request and adds it as a header when set, so a login or
 * logout affects the next call. Gson turns bodies into the response classes, and callbacks are
 * posted to the main looper. enqueue then splits each answer by the shared flag into a success or
 * a failure consumer.
 */
package com.obveren.raisedust.presenter;

import android.os.Handler;
import android.os.Looper;

import com.obveren.raisedust.App;
import com.obveren.raisedust.eneity.AppVersionInfo;
import com.obveren.raisedust.eneity.BaseResponse;
import com.obveren.raisedust.eneity.Message;
import com.obveren.raisedust.eneity.UserInfo;
import com.obveren.raisedust.eneity.response.permission.PermissionResponse;
import com.obveren.raisedust.utils.Constants;

import java.util.Map;
import java.util.function.Consumer;

import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/** The backend's endpoints, shared by all presenters. */
interface ApiService {

    /**
     * Sent as a form-encoded body, one field per map entry.
     */
    @FormUrlEncoded
    @POST("login")
    Call<UserInfo> login(@FieldMap Map<String, String> params);

    /**
     * The userId argument fills the {userId} path segment.
     */
    @GET("user/permissions/{userId}")
    Call<PermissionResponse> getUserPermissions(@Path("userId") long userId);

    @GET("message")
    Call<Message> getMessage();

    @GET("app/version")
    Call<AppVersionInfo> getAPPVersion();

    /** Sends the stored token with every request and answers on the main thread. */
    ApiService API = new Retrofit.Builder()
            .baseUrl(Constants.BASE_URL)
            .client(new OkHttpClient.Builder().addInterceptor(chain -> chain.proceed(App.TOKEN == null
                    ? chain.request() : chain.request().newBuilder().header("token", App.TOKEN).build())).build())
            .addConverterFactory(GsonConverterFactory.create())
            .callbackExecutor(new Handler(Looper.getMainLooper())::post)
            .build()
            .create(ApiService.class);

    /**
     * Hands a body whose flag is 1 to success; any other answer, no answer or an unreachable
     * server goes to failure, with the body where there is one.
     */
    static <T extends BaseResponse> void enqueue(Call<T> call, Consumer<T> success, Consumer<T> failure) {
        // Both callbacks run on the main thread through the callback executor above, so the
        // consumers may update views directly.
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                T body = response.body();
                // Flag 1 in a 2xx body goes to success; a 2xx body with any other flag goes to
                // failure with that body, and a non-2xx answer, whose body is null, goes to
                // failure with null.
                if (body != null && body.getFlag() == 1) {
                    success.accept(body);
                } else {
                    failure.accept(body);
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                // No response at all, so failure gets null; consumers that read the argument must
                // handle null.
                failure.accept(null);
            }
        });
    }
}
