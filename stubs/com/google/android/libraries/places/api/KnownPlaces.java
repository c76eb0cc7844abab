// Part of the Google Places stand-in (not a class of the real SDK): reads places.tsv, the places the stand-in knows.
package com.google.android.libraries.places.api;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

final class KnownPlaces {
    private KnownPlaces() {
    }

    static List<Place> load() {
        List<Place> places = new ArrayList<>();
        try (InputStream in = KnownPlaces.class.getResourceAsStream("places.tsv")) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                String[] f = line.split("\t");
                places.add(new Place(f[0], f[1], f[2], new LatLng(Double.parseDouble(f[3]), Double.parseDouble(f[4]))));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return places;
    }
}
