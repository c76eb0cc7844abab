/*
 * Logs each HTTP request and its response through Utils.printDebug as calls pass through an OkHttp
 * interceptor chain, and times the call in milliseconds. The response body is read into a string
 * for logging, and a new response carrying that string is returned in its place.
 */
package driver.cab.com.communication;

import driver.cab.com.utils.Utils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

public class LoggingInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {

        Request request = chain.request();

        long t1 = System.nanoTime();
        Object[] requestLogArgs = new Object[]{request.url(), chain.connection(), request.headers()};
        String requestLog = String.format("Sending request %s on %s%n%s", requestLogArgs);
        // Only POST requests have their body logged; other methods log just the URL, connection
        // and headers.
        Utils.printDebug("request" + "\n" + (request.method().compareToIgnoreCase("post") == 0 ? "" + "\n" + requestLog + "\n" + bodyToString(request) + "" : requestLog));

        Response response = chain.proceed(request);

        long t2 = System.nanoTime();

        String responseLog = String.format("Received response for %s in %.1fms%n%s",
                response.request().url(), (t2 - t1) / 1e6d, response.headers());

        Utils.printDebug("response_pre"+"\n" + response.toString());

        // The body can only be read once, so it is rebuilt for the caller
        String bodyString = response.body().string();
        Utils.printDebug("response" + "\n" + responseLog + "\n" + bodyString + "");

        // The original content type is kept on the rebuilt body.
        return response.newBuilder()
                .body(ResponseBody.create(response.body().contentType(), bodyString))
                .build();
    }


    /**
     * Writes the request body into an in-memory buffer and decodes it as UTF-8; on an IOException
     * it returns the fixed text "did not work".
     */
    public static String bodyToString(final Request request) {
        try {

            final Request copy = request.newBuilder().build();
            final Buffer buffer = new Buffer();
            copy.body().writeTo(buffer);

            return buffer.readUtf8();
        } catch (final IOException e) {
            return "did not work";
        }
    }
}
