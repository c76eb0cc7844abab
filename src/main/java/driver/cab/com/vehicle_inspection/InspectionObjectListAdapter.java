/*
 * Lists past vehicle inspections, one row per VehicleInspectionMainObject, showing its inspection
 * date, who verified it and a pass or failed badge. Tapping a row opens VehicleInspectionActivity
 * for that inspection, with the fleet given at construction. An optional empty view is shown while
 * the list is empty.
 */
package driver.cab.com.vehicle_inspection;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import driver.cab.com.R;
import driver.cab.com.communication.models.Fleet;
import driver.cab.com.utils.ActivityUtils;
import driver.cab.com.utils.Utils;
import driver.cab.com.vehicle_inspection.models.VehicleInspectionMainObject;

import java.util.ArrayList;
import java.util.List;

public abstract class InspectionObjectListAdapter extends  RecyclerView.Adapter<InspectionObjectListAdapter.ViewHolder> {

    /**
     * Held by reference; setData swaps it for a new list.
     */
    private List<VehicleInspectionMainObject> mValues;
    private View empty;


    /**
     * Passed unchanged to every row's click, so the opened inspection screen gets the same fleet.
     */
    Fleet fleet;

    VehicleInspectionListFragment fragment;


    public InspectionObjectListAdapter(List<VehicleInspectionMainObject> items, VehicleInspectionListFragment fragment, Fleet fleet) {
        mValues = items;
        this.fragment = fragment;
        this.fleet = fleet;
    }

    @Override
    public InspectionObjectListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_inspection_main, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final InspectionObjectListAdapter.ViewHolder holder, final int position) {
        holder.mItem = mValues.get(position);
        holder.doi.setText(holder.mItem.getInspectionDate());

        // Without a mechanic verification, the row shows "N/A" and no badge.
        if(holder.mItem.getMechanicVerification()!= null){
            holder.inspectedByTV.setText(holder.mItem.getMechanicVerification().getName());

            // Badge cases: "true" (any case) shows the pass text on rect_passed, "false" shows the
            // failed text on rect_approved, and any other value hides the badge.
            if(holder.mItem.getMechanicVerification().getIsPassedInspection().equalsIgnoreCase("true")){
                holder.passFailedTV.setVisibility(View.VISIBLE);
                holder.passFailedTV.setBackgroundResource(R.drawable.rect_passed);
                holder.passFailedTV.setText(fragment.getString(R.string.pass));

            }
            else if(holder.mItem.getMechanicVerification().getIsPassedInspection().equalsIgnoreCase("false")){
                holder.passFailedTV.setVisibility(View.VISIBLE);
                holder.passFailedTV.setBackgroundResource(R.drawable.rect_approved);
                holder.passFailedTV.setText(fragment.getString(R.string.failed));
            }
            else{
                // Hiding the badge here matters because a recycled row may still show a badge from
                // an item bound earlier.
                holder.passFailedTV.setVisibility(View.GONE);
            }
        }
        else {
            holder.inspectedByTV.setText("N/A");
            holder.passFailedTV.setVisibility(View.GONE);
        }

        // Uses holder.mItem, set at bind time, so a tap opens the item the row currently shows.
        holder.itemView.setOnClickListener(view -> {
            ActivityUtils.startVehicleInspectionActivity(fragment.requireContext(),fleet,holder.mItem);

        });


    }

    @Override
    public int getItemCount() {
        // The empty view is updated on each count query, so it follows setData without extra
        // calls.
        if (empty != null) {
            empty.setVisibility(mValues.size() == 0 ? View.VISIBLE : View.GONE);
        }
        return mValues.size();
    }

    public void setData(List<VehicleInspectionMainObject> dataNotes) {
        new ArrayList<>();
        // Swaps the list reference and redraws all rows.
        this.mValues = dataNotes;
        notifyDataSetChanged();
    }

    public void setEmpty(View emptyNote) {
        this.empty = emptyNote;
    }

    public abstract void onClickListner(VehicleInspectionMainObject model);

    public class ViewHolder extends RecyclerView.ViewHolder {
        public VehicleInspectionMainObject mItem;
        public final TextView doi,inspectedByTV,passFailedTV;
        public ViewHolder(View view) {
            super(view);

            doi =  view.findViewById(R.id.doi);
            inspectedByTV =  view.findViewById(R.id.inspectedByTV);
            passFailedTV = view.findViewById(R.id.passFailedTV);

            // The date and the name use the smaller body-2 size, while the badge uses the body
            // size.
            doi.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBody2FontSize());
            inspectedByTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBody2FontSize());
            passFailedTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());

        }
    }
}
