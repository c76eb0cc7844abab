/*
 * Posts receipt text as JSON to the receipt reader and passes the outcome to an InvoiceCallback.
 * processInvoiceData builds the request and the shared client sends it asynchronously. The build
 * error, the network failure and the response each reach the caller through one main-looper
 * handler.
 */
package driver.cab.com.utils;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import driver.cab.com.MyApplication;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Reads the recognized text of a receipt into invoice fields: the text goes to the receipt
 * reading service (APIUtils.RECEIPT_READER_URL, which follows the server setting), whose answer is
 * a JSON object with total_amount_to_pay, purchased_from, highest_price_item,
 * total_gallons_or_liters and price_per_gallon_or_liter. The callback runs on the main thread:
 * onInvoiceProcessed with that JSON, or onError when the service can't be reached or refuses the
 * text, so the form keeps what the user typed.
 */
public class OpenAiHelper {

    /**
     * One client serves every request, so its connection pool and threads are shared.
     */
    private static final OkHttpClient client = new OkHttpClient();

    public interface InvoiceCallback {
        void onInvoiceProcessed(String jsonData);

        void onError(String error);
    }

    public static void processInvoiceData(String ocrText, InvoiceCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        JSONObject body = new JSONObject();
        try {
            // The request body is {"text": ...}; null text is sent as an empty string.
            body.put("text", ocrText == null ? "" : ocrText);
        } catch (JSONException e) {
            main.post(() -> callback.onError(e.getMessage()));
            return;
        }
        // The stored sign-in token goes in the Authorization header with a "JWT " prefix.
        Request request = new Request.Builder()
                .url(APIUtils.RECEIPT_READER_URL + APIUtils.READ_RECEIPT_URL)
                .header("Authorization", "JWT " + UserData.getToken(MyApplication.getApplication()))
                .post(RequestBody.create(MediaType.parse("application/json"), body.toString()))
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> callback.onError(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read in full once, on OkHttp's thread; string() also closes it.
                String text = response.body() != null ? response.body().string() : "";
                if (response.isSuccessful()) {
                    main.post(() -> callback.onInvoiceProcessed(text));
                } else {
                    String message = response.message();
                    // For an error status, a "message" field in a JSON body wins over the HTTP
                    // reason phrase; a body that isn't JSON keeps the reason phrase, e.g. a 500
                    // with an HTML page reports whatever phrase the server sent, such as "Internal
                    // Server Error".
                    try {
                        message = new JSONObject(text).optString("message", message);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String error = message;
                    main.post(() -> callback.onError(error));
                }
            }
        });
    }
}
