package w5;

import app.core.AppConfig;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.POST;

import x5.ConfigRequest;
import x5.ConfigResponse;

/**
 * Builds the config API on AppConfig.BASE_URL as it is at the time of the call.
 */
public final class ConfigManager {

    public interface ConfigApi {
        @POST("config")
        Call<ConfigResponse> getConfig(@Body ConfigRequest request);
    }

    private ConfigManager() {
    }

    public static ConfigApi getApi() {
        return new Retrofit.Builder()
                .baseUrl(AppConfig.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ConfigApi.class);
    }
}
