/*
 * Each method returns an RxJava 2 Observable for a GET relative to ApiClient's base url, sending
 * key as the key query parameter. Gson turns the JSON array of objects into the row maps that the
 * observers store.
 */
package garteto;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The server's lists, each a list of rows (column name to value), asked for with the app's key.
 */
public interface ApiService {
    @GET("ad_settings")
    Observable<List<Map<String, String>>> fetchAdConfig(@Query("key") String key);

    @GET("content_list")
    Observable<List<Map<String, String>>> fetchContentList(@Query("key") String key);

    @GET("app_list")
    Observable<List<Map<String, String>>> fetchAppList(@Query("key") String key);
}
