/*
 * Shows a checklist of vehicle inspection items in a RecyclerView, one row per
 * VehicleInspectionObject, where the driver marks each item pass or failed and picks a date of
 * correction. Taps change the item objects in the list in place and then call
 * notifyDataSetChanged, so onBindViewHolder redraws every row from the updated data. The hosting
 * VehicleInspectionFragment supplies strings and the fragment manager for the date picker. An
 * optional empty view is shown whenever the list has no items.
 */
package driver.cab.com.vehicle_inspection;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.jjobes.slidedatetimepicker.SlideDateTimeListener;
import com.github.jjobes.slidedatetimepicker.SlideDateTimePicker;

import driver.cab.com.R;
import driver.cab.com.communication.models.AssignDriverModel;
import driver.cab.com.communication.models.Fleet;
import driver.cab.com.utils.DateUtils;
import driver.cab.com.utils.Utils;
import driver.cab.com.vehicle_inspection.models.VehicleInspectionObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public abstract class InspectionListAdapter extends  RecyclerView.Adapter<InspectionListAdapter.ViewHolder> {

    /**
     * Held by reference, not copied, so the edits the row buttons make are visible to the code
     * that passed the list in.
     */
    private List<VehicleInspectionObject> mValues;
    /**
     * Optional placeholder set through setEmpty; while it is null, no empty-state view is toggled.
     */
    private View empty;


    Fleet fleetNumber;
    VehicleInspectionFragment fragment;


    public InspectionListAdapter(List<VehicleInspectionObject> items, VehicleInspectionFragment fragment) {
        mValues = items;
        this.fragment = fragment;
    }

    @Override
    public InspectionListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_veh_inspection_checklist, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final InspectionListAdapter.ViewHolder holder, final int position) {
        holder.mItem = mValues.get(position);
        holder.name.setText(mValues.get(position).getTitle());
        // isPassed holds a string: "true" selects pass and "false" selects failed, ignoring case,
        // while any other value leaves both unselected.
        holder.pass.setSelected(mValues.get(position).isPassed().equalsIgnoreCase("true"));
        holder.failed.setSelected(mValues.get(position).isPassed().equalsIgnoreCase("false"));
       holder.date_of_correction.setText(fragment.getString(R.string.doc));
       // Shows the stored date when there is one; a null or empty date falls back to the "doc"
       // placeholder string.
       if (holder.mItem.getDateOfCorrection() != null && !holder.mItem.getDateOfCorrection().isEmpty()) {
           holder.date_of_correction.setText(holder.mItem.getDateOfCorrection());
       } else {
           holder.date_of_correction.setText(fragment.getString(R.string.doc));
       }

        // The listener uses the position captured at bind time, and the full refresh afterwards
        // rebinds every row so both buttons show the new state.
        holder.pass.setOnClickListener(view -> {
            mValues.get(position).setPassed("true");
          notifyDataSetChanged();
        });
        holder.failed.setOnClickListener(view -> {
            mValues.get(position).setPassed("false");
          notifyDataSetChanged();
        });

        holder.date_of_correction_layout.setOnClickListener(view -> {

            // The picker opens on the current date, with the time part hidden.
            final long currentTime= Calendar.getInstance().getTimeInMillis();
            Date cal= new Date(currentTime);

            new SlideDateTimePicker.Builder(fragment.requireActivity().getSupportFragmentManager())
                    .setListener(new SlideDateTimeListener(){

                        @Override
                        public void onDateTimeSet(Date date) {
                            // The picked date is converted through DateUtils to a date-only
                            // display string, stored on the row's item, and the list is redrawn.
                            String dateObject= DateUtils.ConvertDateToDateTime(date).toString();
                            holder.mItem.setDateOfCorrection(DateUtils.changeDateOnlyFormateForTextView(dateObject));
                            notifyDataSetChanged();
                        }

                    })
                    .setInitialDate(cal)
                    .setIsShowTimePicker(false)
                    .setTheme(SlideDateTimePicker.HOLO_DARK)
                    .build()
                    .show();
        });


    }

    @Override
    public int getItemCount() {
        // The empty view is toggled on each count query, so it follows setData without extra
        // calls; for example, setData with an empty list gives 0 and makes the empty view VISIBLE.
        if (empty != null) {
            empty.setVisibility(mValues.size() == 0 ? View.VISIBLE : View.GONE);
        }
        return mValues.size();
    }

    public void setData(List<VehicleInspectionObject> dataNotes) {
        List<AssignDriverModel> assignDriverModels = new ArrayList<>();
        // Swaps the list reference and redraws all rows.
        this.mValues = dataNotes;
        notifyDataSetChanged();
    }

    public void setEmpty(View emptyNote) {
        this.empty = emptyNote;
    }

    /**
     * Subclasses supply this callback.
     */
    public abstract void onClickListner(AssignDriverModel model);

    public class ViewHolder extends RecyclerView.ViewHolder {
        public VehicleInspectionObject mItem;
        public final TextView name,pass, failed, date_of_correction;
        public final LinearLayout date_of_correction_layout;
        public ViewHolder(View view) {
            super(view);


            name =  view.findViewById(R.id.title_tv);
            pass =  view.findViewById(R.id.pass);
            failed = view.findViewById(R.id.failed);
            date_of_correction = view.findViewById(R.id.date_of_correction);
            date_of_correction_layout = view.findViewById(R.id.date_of_correction_layout);
            // All four text views share one body font size from Utils, in sp.
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            pass.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            failed.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            date_of_correction.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());

        }
    }
}
