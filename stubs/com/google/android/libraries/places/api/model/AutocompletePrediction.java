// Stand-in for Google Places (com.google.android.libraries.places.api.model.AutocompletePrediction): a known place
// whose name or address matched the typed text; the given style marks the matched words.
package com.google.android.libraries.places.api.model;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.CharacterStyle;

import java.util.Locale;

public final class AutocompletePrediction {
    private final Place place;
    private final String[] words;

    public AutocompletePrediction(Place place, String[] words) {
        this.place = place;
        this.words = words;
    }

    public String getPlaceId() {
        return place.getId();
    }

    public SpannableString getPrimaryText(CharacterStyle matchStyle) {
        return marked(place.getName(), matchStyle);
    }

    public SpannableString getSecondaryText(CharacterStyle matchStyle) {
        return marked(place.getAddress(), matchStyle);
    }

    public SpannableString getFullText(CharacterStyle matchStyle) {
        return marked(place.getName() + ", " + place.getAddress(), matchStyle);
    }

    private SpannableString marked(String text, CharacterStyle style) {
        SpannableString spannable = new SpannableString(text);
        if (style != null) {
            String lower = text.toLowerCase(Locale.US);
            for (String word : words) {
                int at = lower.indexOf(word);
                if (at >= 0) {
                    spannable.setSpan(CharacterStyle.wrap(style), at, at + word.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return spannable;
    }

    @Override
    public String toString() {
        return "AutocompletePrediction{placeId=" + place.getId() + ", fullText=" + getFullText(null) + "}";
    }
}
