package com.alverel.wisdomfactory.framework.http;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds Retrofit services, one per API interface and base URL.
 */
public final class HttpServiceFactory {
    // Server setting: when the system property "app.server.origin" is set (e.g.
    // "http://127.0.0.1:43210"), it replaces the scheme, host and port of every base URL and the
    // path (e.g. /application/2.1.3v/) is kept. Unset, the base URL is used as written.
    private static final String SERVER_ORIGIN_PROPERTY = "app.server.origin";

    private static final Map<String, Object> SERVICES = new ConcurrentHashMap<>();
    private static OkHttpClient client;

    private HttpServiceFactory() {
    }

    public static <T> T create(Class<T> api, String baseUrl) {
        String url = applyServerOrigin(baseUrl);
        String key = api.getName() + " " + url;
        Object service = SERVICES.get(key);
        if (service == null) {
            synchronized (SERVICES) {
                service = SERVICES.get(key);
                if (service == null) {
                    service = new Retrofit.Builder()
                            .baseUrl(url)
                            .client(getClient())
                            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                            .addConverterFactory(GsonConverterFactory.create())
                            .build()
                            .create(api);
                    SERVICES.put(key, service);
                }
            }
        }
        return api.cast(service);
    }

    private static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    private static String applyServerOrigin(String baseUrl) {
        String origin = System.getProperty(SERVER_ORIGIN_PROPERTY);
        if (origin == null || origin.trim().isEmpty()) {
            return baseUrl;
        }
        HttpUrl server = HttpUrl.get(origin.trim());
        return HttpUrl.get(baseUrl).newBuilder()
                .scheme(server.scheme())
                .host(server.host())
                .port(server.port())
                .build()
                .toString();
    }
}
