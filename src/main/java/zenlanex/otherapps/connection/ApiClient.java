package zenlanex.otherapps.connection;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit client for ApiInterface. The list server's address is a setting: the system
 * property otherapps.base_url, or a server on this machine when it is unset. Callbacks run on the
 * main thread, as Retrofit's own default does on a device.
 */
public class ApiClient {

    public static final String BASE_URL_PROPERTY = "otherapps.base_url";
    private static final String DEFAULT_BASE_URL = "http://localhost:8089/";

    public static Retrofit getClient() {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
    }
}
