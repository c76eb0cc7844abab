/*
 * Supplies the dropdown of an AutoCompleteTextView with Places autocomplete predictions for the
 * typed text, each shown as a two-line row. The filter runs on the filter's worker thread but only
 * starts an asynchronous request. The success listener then replaces mResultList and calls
 * notifyDataSetChanged, so the list changes outside the publishResults path. All requests share
 * the session token and location bias given to the constructor.
 */
package driver.cab.com.MapClasses;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.style.CharacterStyle;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.RectangularBounds;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.PlacesClient;

import java.util.ArrayList;

public class PlaceAutocompleteAdapter extends ArrayAdapter<AutocompletePrediction> implements
        Filterable {

    private static final String TAG = "PlaceAutocompleteAdapter";
    private Filter filter;
    private PlacesClient mGoogleApiClient;
    private LatLngBounds mBounds;
    private RectangularBounds mBias;
    /**
     * Null until the first successful response; getCount treats null as empty.
     */
    private ArrayList<AutocompletePrediction> mResultList;
    private static final CharacterStyle STYLE_BOLD = new StyleSpan(Typeface.NORMAL);
    private AutocompleteSessionToken token;
    Context context;

    public PlaceAutocompleteAdapter(Context context, PlacesClient googleApiClient,
                                    AutocompleteSessionToken msessiontoken, LatLngBounds bounds, RectangularBounds bias) {
        super(context, android.R.layout.simple_expandable_list_item_2, android.R.id.text1);
        mGoogleApiClient = googleApiClient;
        mBounds = bounds;
        this.context=context;
        token = msessiontoken;
        mBias=bias;
    }

    public void setBounds(LatLngBounds bounds) {
        mBounds = bounds;
    }

    @Override
    public int getCount() {
        // Reports zero until predictions arrive, so the dropdown shows nothing before the first
        // response.
        return mResultList == null ? 0 : mResultList.size();
    }

    @Override
    public AutocompletePrediction getItem(int position) {
        // Needs mResultList to be non-null, which holds whenever getCount reported any items.
        return mResultList.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The superclass inflates the two-line row and binds text1. Both lines are then
        // overwritten with the prediction's primary and secondary text, in black at size 12.
        View row = super.getView(position, convertView, parent);
        AutocompletePrediction item = getItem(position);
        TextView textView1 = (TextView) row.findViewById(android.R.id.text1);
        TextView textView2 = (TextView) row.findViewById(android.R.id.text2);
        textView2.setTextColor(Color.parseColor("#000000"));

        textView1.setText(item.getPrimaryText(STYLE_BOLD));
        textView1.setTextSize(12);
        textView1.setTextColor(Color.parseColor("#000000"));

        textView2.setText(item.getSecondaryText(STYLE_BOLD));
        textView2.setTextSize(12);

        return row;
    }

    @Override
    public Filter getFilter() {
        // A fresh Filter is built on each call.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                if (constraint != null) {
                    int length=constraint.toString().length();
                    // Any length modulo 1 is 0, so every non-null constraint that reaches
                    // performFiltering sends a request.
                    int i=length%1;
                    if(i==0){
                        // Results arrive asynchronously and are pushed into the adapter directly.
                        getAutocomplete(constraint);}
                }
                // The empty FilterResults are returned as they are, and publishResults ignores
                // them.
                return results;
            }

            @Override
            protected void publishResults(CharSequence contraint, FilterResults results) {

            }


            @Override
            public CharSequence convertResultToString(Object result) {
                // Gives AutoCompleteTextView the full prediction text to put in the box when a row
                // is chosen; MapActivity later reads that text as the target address.
                if (result instanceof AutocompletePrediction) {
                    return ((AutocompletePrediction)result).getFullText(null);
                } else {
                    return super.convertResultToString(result);
                }
            }
        };

    }
    private ArrayList<AutocompletePrediction> returnData(ArrayList<AutocompletePrediction> predictions) {
        return predictions;
    }

    /**
     * Sends one autocomplete query for the constraint, using the shared token and mBias. The
     * callbacks run later, so the list returned is normally the empty one created at the start.
     * pred is a one-element array so the anonymous listeners can reassign its contents.
     */
    private ArrayList<AutocompletePrediction> getAutocomplete(CharSequence constraint) {
        ArrayList<AutocompletePrediction>[] pred=new ArrayList[]{new ArrayList<AutocompletePrediction>()};

        FindAutocompletePredictionsRequest request = FindAutocompletePredictionsRequest.builder()
                .setSessionToken(token).setQuery(constraint.toString())
                .build();

        // This request adds the location bias, replaces the one built just above, and is the one
        // that is sent.
        FindAutocompletePredictionsRequest.Builder builder=FindAutocompletePredictionsRequest.builder();
        builder.setSessionToken(token);
        builder.setQuery(constraint.toString());
        builder.setLocationBias(mBias);
        request=builder.build();

        mGoogleApiClient.findAutocompletePredictions(request)
                .addOnSuccessListener(new OnSuccessListener<FindAutocompletePredictionsResponse>(){
                    @Override
                    public void onSuccess(FindAutocompletePredictionsResponse response) {
                        // Task listeners added without an executor run on the main thread, so
                        // mResultList is replaced and the dropdown refreshed there.
                        pred[0] =new ArrayList<AutocompletePrediction>();
                        for (AutocompletePrediction prediction : response.getAutocompletePredictions()) {

                            Log.i("TAG", prediction.getPrimaryText(null).toString());
                            pred[0].add(prediction);
                            System.out.println("======prediction==="+prediction.toString());

                        }
                        mResultList=pred[0];
                            notifyDataSetChanged();
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception exception) {
                        // Only an ApiException is logged. On any failure mResultList keeps the
                        // previous predictions, so the old suggestions stay visible.
                        if (exception instanceof ApiException) {

                            pred[0] =null;
                            Log.e("TAG", "Place not found: " + ((ApiException) exception).getStatusCode());
                        }
                    }
                });
             return pred[0];
    }



}
