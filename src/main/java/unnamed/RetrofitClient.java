/*
 * Holds one shared instance that turns a base URL and an interface into a Retrofit service.
 * createService may first replace the URL's scheme and host with the ym.server system property.
 * buildRetrofit then sets up Retrofit with a client from buildHttpClient, an RxJava2 call adapter
 * and a Gson converter. Each createService call builds a new OkHttpClient, LoggingInterceptor and
 * Retrofit.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * @description 网络访问单例
 */
public class RetrofitClient {
    /**
     * 网络访问获取
     */
    public static RetrofitClient getInstance() {
        return SingletonHolder.getInstance();
    }

    public static class SingletonHolder {
        /**
         * The JVM runs this initializer once, the first time getInstance reaches the holder class.
         */
        private static RetrofitClient INSTANCE = new RetrofitClient();

        private SingletonHolder() {
        }

        public static RetrofitClient getInstance() {
            return INSTANCE;
        }
    }

    /**
     * 创建OkHttpClient的构建对象
     */
    private OkHttpClient buildHttpClient() {
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        LoggingInterceptor loggingInterceptor = new LoggingInterceptor();
        // Each client gets its own interceptor, so durationMillis is kept per client; connect and
        // read each time out after 20 seconds.
        httpClient.addInterceptor(loggingInterceptor)
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true);
        return httpClient.build();
    }

    /**
     * 创建Retrofit的构建对象Retrofit.Builder
     */
    private Retrofit buildRetrofit(String url) {
        // Retrofit's baseUrl throws IllegalArgumentException when the URL's path does not end in
        // "/".
        Retrofit.Builder retrofit = new Retrofit.Builder()
                .baseUrl(url)
                .client(buildHttpClient())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create());
        return retrofit.build();
    }

    /**
     * 创建Retrofit修饰的服务
     */
    public <T> T createService(String url, Class<T> clazz) {
        // 设置 ym.server（如 http://127.0.0.1:8080）时，所有服务地址指向本机
        String server = System.getProperty("ym.server");
        if (server != null) {
            url = url.replaceFirst("^https?://[^/]+", server);
        }
        Retrofit retrofit = buildRetrofit(url);
        return retrofit.create(clazz);
    }

    /**
     * Private so that callers can only get the holder's instance.
     */
    private RetrofitClient() {

    }

}
