/*
 * Times each OkHttp call and logs one "http" debug entry holding the request method, URL, headers
 * and body, the response status with elapsed milliseconds, and the response body, pretty-printing
 * any body that Gson parses as JSON. intercept passes the request down the chain, stores the
 * elapsed time in durationMillis and then calls logExchange. logExchange builds its text from
 * describeHeaders, readRequestBody, describeResponse and readResponseBody. describeResponse reads
 * durationMillis, so the timing must be stored before logging. A body that is absent, has no
 * content type or fails to read is shown as "Empty!".
 */
package unnamed;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.ym.sdk.utils.LogUtil;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

/**
 * @description 网络请求与响应的统一拦截器
 */
public class LoggingInterceptor implements Interceptor {
    /**
     * Passed to MediaType.charset as the fallback it returns when the content type names no
     * charset.
     */
    private static final Charset UTF8 = StandardCharsets.UTF_8;
    /**
     * Elapsed milliseconds of the latest exchange; intercept writes it and describeResponse reads
     * it while the log text is built.
     */
    public long durationMillis;

    /**
     * 输出一次请求与响应的日志
     */
    private void logExchange(Request request, Response response) {
        // Either side missing means nothing is logged.
        if (request == null || response == null) {
            return;
        }
        LogUtil.d("http", "--> START HTTP".concat(" \r\n ")
                                          .concat("Request Url-->: ").concat(request.method())
                                          .concat(" ").concat(request.url().toString())
                                          .concat(" \r\n ").concat("Request Header-->: ")
                                          .concat(describeHeaders(request))
                                          .concat(" \r\n ").concat("Request Parameters-->: \n")
                                          .concat(readRequestBody(request))
                                          .concat(" \r\n ").concat("Response Result-->: ")
                                          .concat(describeResponse(response) + "\n")
                                          .concat(readResponseBody(response) + "\n")
                                          .concat("<-- END HTTP"));
    }

    /**
     * 读取响应内容
     *
     * @param response 响应对象
     * @return 响应输出
     */
    private String readResponseBody(Response response) {
        String responseString;
        try {
            ResponseBody responseBody = response.body();
            // contentLength() is -1 when the length is unknown, so only a body known to be empty
            // skips reading; chunked bodies are still read.
            if (responseBody != null && responseBody.contentLength() != 0) {
                BufferedSource source = responseBody.source();
                // Pulls the whole body into the source's buffer, so the clone below sees all of
                // it.
                source.request(Long.MAX_VALUE);
                Buffer buffer = source.buffer();
                MediaType contentType = responseBody.contentType();
                //读取缓冲区副本，不消耗原始响应数据
                if (contentType != null) {
                    Charset ch = contentType.charset(UTF8);
                    if (ch != null) {
                        responseString = buffer.clone().readString(ch);
                    } else {
                        responseString = "Empty!";
                    }
                } else {
                    responseString = "Empty!";
                }
            } else {
                responseString = "Empty!";
            }
        } catch (Exception e) {
            e.printStackTrace();
            responseString = "Empty!";
        }
        // "Empty!" has no bracket pair, so formatJson returns it unchanged.
        return formatJson(responseString);
    }

    /**
     * 拦截器: OkHttp使用的拦截器，使用OkHttp中的InterceptorChain调用下个拦截器
     */
    @Override public Response intercept(Chain chain) throws IOException {
        final Request request = chain.request();
        // nanoTime is used because only the difference between two readings matters.
        long t1 = System.nanoTime();
        final Response response;
        try {
            response = chain.proceed(request);
        } catch (Exception e) {
            // The failure is logged and rethrown, so logExchange never runs for it and the caller
            // still gets the exception.
            LogUtil.e("HTTP FAILED: " + e);
            throw e;
        }
        // toMillis truncates; for example, 1,999,999 ns becomes 1 ms.
        durationMillis = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - t1);
        logExchange(request, response);
        return response;
    }

    /**
     * 描述响应状态码
     *
     * @param response 响应对象
     * @return 响应状态码信息输出
     */
    private String describeResponse(Response response) {
        // With code 200, message "OK" and 35 ms this gives "200 OK (35ms)"; an empty message gives
        // "200 (35ms)".
        return "".concat(response.code() + (response.message().isEmpty() ? "" : ' ' + response.message())
                                      + " (" + durationMillis + "ms)");
    }

    /**
     * 描述请求头
     *
     * @param request 请求对象
     * @return 请求头输出
     */
    private String describeHeaders(Request request) {
        Headers headers = request.headers();
        // size() counts header name/value pairs; Headers.toString() puts each pair on its own
        // line.
        if (headers.size() > 0) {
            return headers.toString();
        } else {
            return "Empty!";
        }
    }

    /**
     * 读取请求参数
     *
     * @param request 请求对象
     * @return 请求参数输出
     */
    private String readRequestBody(Request request) {
        String requestString;
        try {
            RequestBody requestBody = request.body();
            if (requestBody != null) {
                // The body is written into a separate buffer, and readString drains only that
                // copy.
                Buffer buffer = new Buffer();
                requestBody.writeTo(buffer);
                MediaType contentType = requestBody.contentType();
                if (contentType != null) {
                    Charset ch = contentType.charset(UTF8);
                    if (ch != null) {
                        requestString = buffer.readString(ch);
                    } else {
                        requestString = "Empty!";
                    }
                } else {
                    requestString = "Empty!";
                }
            } else {
                requestString = "Empty!";
            }
        } catch (Exception e) {
            e.printStackTrace();
            requestString = "Empty!";
        }
        return formatJson(requestString);
    }

    /**
     * 判断是否是Json格式
     *
     * @param string 待判断字符串
     * @return 判断结果
     */
    public static boolean isJson(String string) {
        // A null argument would throw here; both callers in this class pass non-null strings.
        if (string.isEmpty()) {
            return false;
        }
        try {
            // Text without a matching bracket or brace pair, such as "Empty!", returns false
            // without being parsed.
            if ((string.contains("[") && string.contains("]")) || (string.contains("{") && string.contains("}"))) {
                JsonParser jsonParser = new JsonParser();
                jsonParser.parse(string);
                return true;
            } else {
                return false;
            }
        } catch (JsonParseException e) {
            // Parse failures are logged as errors and treated as non-JSON.
            LogUtil.e("JSONException: " + e);
            return false;
        }
    }

    /**
     * 格式化json字符串
     *
     * @param jsonString 待格式化json
     * @return 格式化后
     */
    private static String formatJson(String jsonString) {
        if (isJson(jsonString)) {
            // The string is parsed again here because isJson keeps only a boolean.
            JsonElement jsonElement = new JsonParser().parse(jsonString);
            // Pretty printing adds line breaks and indentation, so the log shows one value per
            // line.
            String gsonString = new GsonBuilder().setPrettyPrinting().create().toJson(jsonElement);
            return gsonString;
        }
        return jsonString;
    }
}
