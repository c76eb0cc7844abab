/*
 * Shows each fare estimate as a row with product name, fare, duration, distance and product image,
 * with "N/A" wherever the estimate lacks a value. The list it shows starts as the fragment's
 * fleetList and is replaced by setFilter. getItemCount also shows or hides the empty view the
 * fragment passes in. A row tap calls the fragment's farmoutTripConfirmation with that row's
 * estimate.
 */
package driver.cab.com.farmout;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import driver.cab.com.R;
import driver.cab.com.communication.models.User;
import driver.cab.com.farmout.model.FarmoutEstimateDetails;
import driver.cab.com.models.ConfigObject;
import driver.cab.com.utils.SharedPrefers;
import driver.cab.com.utils.UserData;
import driver.cab.com.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class FarmoutVehiclesListAdapter extends RecyclerView.Adapter<FarmoutVehiclesListAdapter.ViewHolder> {

    private List<FarmoutEstimateDetails> data;
    private Context context;

    private View empty;

    HashMap<String, ConfigObject> configObjectHashMap;
    private FarmoutVehiclesFragment mFragment;
    private User me;

    /**
     * Subclasses must implement this hook, but nothing in this adapter calls it; taps go to the
     * fragment instead.
     */
    public abstract void onClickListener(FarmoutEstimateDetails dataModel);


    /**
     * The profile is read once here, so a change to the company's availability flag shows only in
     * a new adapter.
     */
    public FarmoutVehiclesListAdapter(Context mContext, FarmoutVehiclesFragment mFragment, List<FarmoutEstimateDetails> data) {
        super();
        this.context = mContext;
        this.data = data;
        this.mFragment = mFragment;
        configObjectHashMap = SharedPrefers.getConfigHashMap(mFragment.getContext());
        me = UserData.getProfileInfo(mContext);

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_farmout_vehicle, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Each text falls back to "N/A" when any object along its getter chain is null.
        if(data.get(position).getProduct() != null && data.get(position).getProduct().getDisplayName() != null)
            holder.nameTV.setText(data.get(position).getProduct().getDisplayName());
        else
            holder.nameTV.setText("N/A");
        if(data.get(position).getEstimateInfo() != null && data.get(position).getEstimateInfo().getFare() != null && data.get(position).getEstimateInfo().getFare().getDisplay() != null)
            holder.priceTV.setText(data.get(position).getEstimateInfo().getFare().getDisplay());
        else
            holder.priceTV.setText("N/A");

        // The duration is divided by 60 and shown with two decimals: 754 becomes "12.57 mins".
        // String.format uses the default locale, so the decimal separator follows the device
        // settings.
        if(data.get(position).getEstimateInfo() != null && data.get(position).getEstimateInfo().getTrip() != null)
            holder.minsTV.setText(String.format("%.2f", data.get(position).getEstimateInfo().getTrip().getDurationEstimate() / 60.0) +" mins");
        else
            holder.minsTV.setText("N/A");
        // The distance keeps its own unit: 3.4 with unit "mile" reads "3.40 mile".
        if(data.get(position).getEstimateInfo() != null && data.get(position).getEstimateInfo().getTrip() != null)
        holder.milesTV.setText(String.format("%.2f", data.get(position).getEstimateInfo().getTrip().getDistanceEstimate()) +" "+data.get(position).getEstimateInfo().getTrip().getDistanceUnit());
        else
            holder.milesTV.setText("N/A");

        // Loaded images are scaled to fit within 200x200 pixels, and the placeholder shows while
        // they load.
        if(data.get(position).getProduct() != null && data.get(position).getProduct().getImage() != null && !data.get(position).getProduct().getImage().isEmpty()){
            Picasso.get().load(data.get(position).getProduct().getImage()).
                    centerInside().resize(200, 200).placeholder(R.drawable.dumycar2).into(holder.cabImage);

        }else{
            // Cancelling matters for recycled holders: a request started for an earlier row could
            // finish later and overwrite the placeholder.
            Picasso.get().cancelRequest(holder.cabImage);
            holder.cabImage.setImageResource(R.drawable.dumycar2);
        }

        // The background is reset to grey on every bind, so a recycled row never keeps the colour
        // of an earlier estimate.
        holder.cabImage.setBackground(context.getDrawable(R.drawable.fulfillment_rect_grey));


        // The predictor colour replaces grey only when the profile's company has the availability
        // display flag set and the estimate carries a predictor result.
        if(me != null && me.getDriverCompany() != null && me.getDriverCompany().isShowUberAvailability() && data.get(position).getFulfillmentIndicators() != null && data.get(position).getFulfillmentIndicators().getAvailabilityPredictor() != null) {
            if(data.get(position).getFulfillmentIndicators().getAvailabilityPredictor().getPredictorResult() != null) {
                holder.cabImage.setBackground(Utils.getFulfillmentColor(context,data.get(position).getFulfillmentIndicators().getAvailabilityPredictor().getPredictorResult()));
            }
        }



        // The tap hands this row's estimate to the fragment, which returns it to the host
        // activity.
        holder.itemView.setOnClickListener(view -> {
            mFragment.farmoutTripConfirmation(data.get(position));

        });
    }


    public void setFilter(List<FarmoutEstimateDetails> models) {
        List<FarmoutEstimateDetails> list = new ArrayList<>();
        // Only the reference changes; the previous list, normally fleetList, stays intact.
        data = models;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {

        // Runs each time RecyclerView asks for the count, so the empty view follows every data
        // change the adapter reports.
        if (empty != null) {
            if (data.size() == 0) {
                empty.setVisibility(View.VISIBLE);
            } else {

                empty.setVisibility(View.GONE);
            }
        }

        return data.size();
    }


    /**
     * Looks up the row views once per holder and applies the configured font sizes: the body size
     * for the name and the caption size for the rest.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {


        public final View mView;
        public ImageView cabImage;
        public TextView nameTV;
        public TextView priceTV;
        public TextView minsTV;
        public TextView milesTV;


        public ViewHolder(View view) {
            super(view);
            mView = view;
            cabImage = mView.findViewById(R.id.cab_image);
            nameTV = mView.findViewById(R.id.nameTV);
            priceTV = mView.findViewById(R.id.priceTV);
            minsTV = mView.findViewById(R.id.minsTV);
            milesTV = mView.findViewById(R.id.milesTV);

            nameTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            priceTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getCaptionFontSize());
            minsTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getCaptionFontSize());
            milesTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getCaptionFontSize());


        }

    }

    /**
     * Optional; without it getItemCount just returns the size.
     */
    public void setEmpty(View empty) {
        this.empty = empty;
    }


}
