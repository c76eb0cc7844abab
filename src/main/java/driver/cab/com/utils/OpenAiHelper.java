package driver.cab.com.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Reads the recognized text of a receipt into invoice fields (a JSON object with
 * total_amount_to_pay, purchased_from, highest_price_item, total_gallons_or_liters,
 * price_per_gallon_or_liter). The language-model service that did the reading can't be had
 * here: this stand-in reads nothing and answers, on the main thread, with an error, so the form
 * keeps what the user typed.
 */
public class OpenAiHelper {

    public interface InvoiceCallback {
        void onInvoiceProcessed(String jsonData);

        void onError(String error);
    }

    public static void processInvoiceData(String ocrText, InvoiceCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onError("The receipt reader is not available"));
    }
}
