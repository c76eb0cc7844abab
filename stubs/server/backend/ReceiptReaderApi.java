package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The receipt reading service (POST /api/receipts/read {"text"}): reads the text recognized on a
 * receipt, line by line, into the invoice fields the app asks for: the first line is where it was
 * bought (purchased_from), a line labelled total (not subtotal) is total_amount_to_pay, a line
 * labelled with a price per gallon or liter is price_per_gallon_or_liter, one labelled gallons or
 * liters is total_gallons_or_liters, and the dearest other priced line names highest_price_item.
 * A field the text does not hold is "". A text with nothing in it is refused (400).
 */
public class ReceiptReaderApi implements Api {

    private static final Pattern AMOUNT = Pattern.compile("\\d+(?:\\.\\d+)?");

    @Override
    public void register(Routes routes) {
        routes.post("/api/receipts/read", this::read);
    }

    private Object read(Request req) {
        String text = req.param("text");
        List<String> lines = new ArrayList<>();
        for (String line : text == null ? new String[0] : text.split("\\r?\\n")) {
            if (!line.trim().isEmpty()) lines.add(line.trim());
        }
        if (lines.isEmpty()) throw new Fail(400, "The receipt has no text to read");
        String total = "", gallons = "", perGallon = "", item = "";
        double dearest = -1;
        for (String line : lines.subList(1, lines.size())) {
            String amount = lastAmount(line);
            if (amount.isEmpty()) continue;
            String label = line.toLowerCase().replace(amount, "");
            if (label.matches(".*(price|per |/ ?(gal|l)\\b|ppg).*")) {
                perGallon = amount;
            } else if (label.matches(".*\\b(gal|gallons?|liters?|litres?)\\b.*")) {
                gallons = amount;
            } else if (label.contains("total") && !label.contains("sub")) {
                total = amount;
            } else if (line.contains("$") && !label.matches(".*(sub|tax|change|cash|card|paid|due).*")
                    && Double.parseDouble(amount) > dearest) {
                dearest = Double.parseDouble(amount);
                item = line.substring(0, line.indexOf('$')).replaceAll("[\\s:.]+$", "");
            }
        }
        return Json.obj("total_amount_to_pay", total, "purchased_from", lines.get(0), "highest_price_item", item,
                "total_gallons_or_liters", gallons, "price_per_gallon_or_liter", perGallon);
    }

    /** The last number of the line ("" when there is none), thousands' commas taken out. */
    private static String lastAmount(String line) {
        Matcher m = AMOUNT.matcher(line.replaceAll("(\\d),(\\d{3})", "$1$2"));
        String last = "";
        while (m.find()) last = m.group();
        return last;
    }
}
