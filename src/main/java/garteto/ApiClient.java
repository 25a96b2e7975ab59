/*
 * Retrofit is built on the first call and the same instance is returned afterwards, so later
 * callers' contexts are never read. Responses are turned into RxJava 2 types, and JSON bodies are
 * parsed with Gson.
 */
package garteto;

import android.content.Context;

import da.bd.drug.directory.R;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit instance on the app's server, whose address is the server_url setting.
 */
public class ApiClient {
    public static Retrofit retrofit;

    public static synchronized Retrofit getInstance(Context context) {
        // synchronized stops two threads from both seeing null and building two instances.
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(context.getString(R.string.server_url))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
