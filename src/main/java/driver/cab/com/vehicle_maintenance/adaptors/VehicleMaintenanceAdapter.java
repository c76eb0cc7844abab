/*
 * Binds each maintenance record to a card that shows a title, six-digit odometer and next-odometer
 * readings, the cost, the creation date, the workshop and a receipt image. The record's type
 * decides which rows are visible and what their labels say: expense and self hide the odometer
 * rows, gasoline shows the price per gallon, and any other type shows the workshop and the due
 * reading. Tapping a card opens the maintenance details activity for that record. setData copies
 * the list it is given, so the adapter keeps its own rows.
 */
package driver.cab.com.vehicle_maintenance.adaptors;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import driver.cab.com.R;
import driver.cab.com.communication.models.Maintenances;
import driver.cab.com.utils.ActivityUtils;
import driver.cab.com.utils.DateUtils;
import driver.cab.com.utils.Utils;
import driver.cab.com.widgets.FontTextView;

import java.util.ArrayList;
import java.util.List;

public class VehicleMaintenanceAdapter extends RecyclerView.Adapter<VehicleMaintenanceAdapter.ViewHolder> {
    /**
     * The constructor keeps the caller's list as given; setData later replaces it with a copy.
     */
    private List<Maintenances> mValues;
    Context context;

    public VehicleMaintenanceAdapter(Context context, List<Maintenances> items) {
        this.context = context;
        mValues = items;
    }

    public void setData(List<Maintenances> data) {
        // Because of the copy, later changes to the caller's list do not reach the adapter until
        // setData is called again.
        mValues = new ArrayList<>();
        mValues.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        final View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_card_vechile_maintance, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final Maintenances data = mValues.get(position);

        // The default title comes from the type; for self and other types it may be replaced below
        // by a service name, while expense keeps it.
        holder.title.setText(Utils.everyFirstLetterOfWordCap(data.getType()));

        // This value is shown if reading or padding the odometer throws.
        String odometer = "000000";
        try {
            // left-pad the reading with zeros to six digits
            int len = String.valueOf(data.getOdometer()).length();
            // Each case adds enough leading zeros to make six characters: 4521 has length 4, gets
            // "00" and shows "004521". A length of six or more falls to the default and is shown
            // as it is, so 1234567 stays "1234567".
            switch (len) {
                case 1:
                    odometer = "00000" + data.getOdometer();
                    break;
                case 2:
                    odometer = "0000" + data.getOdometer();
                    break;
                case 3:
                    odometer = "000" + data.getOdometer();
                    break;
                case 4:
                    odometer = "00" + data.getOdometer();
                    break;
                case 5:
                    odometer = "0" + data.getOdometer();
                    break;
                default:
                    odometer = "" + data.getOdometer();
            }
        } catch (Exception ex) {
            odometer = "000000";
            System.out.println("==1a=" + ex.getMessage());
            ex.printStackTrace();
        }
        holder.odometerValue.setText(odometer);


        // The next reading is padded the same way; if it throws, this starting value is simply
        // kept, since the catch does not assign anything.
        String nextOdometer = "000000";
        try {
            // left-pad the reading with zeros to six digits
            int nexLen = String.valueOf(data.getNextOdometer()).length();
            switch (nexLen) {
                case 1:
                    nextOdometer = "00000" + data.getNextOdometer();
                    break;
                case 2:
                    nextOdometer = "0000" + data.getNextOdometer();
                    break;
                case 3:
                    nextOdometer = "000" + data.getNextOdometer();
                    break;
                case 4:
                    nextOdometer = "00" + data.getNextOdometer();
                    break;
                case 5:
                    nextOdometer = "0" + data.getNextOdometer();
                    break;
                default:
                    nextOdometer = "" + data.getNextOdometer();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        holder.odoDueTV.setText(nextOdometer);


        // The cost is shown as "$" followed by the value's string form, with no rounding or other
        // formatting.
        holder.costValue.setText(String.valueOf("$" + data.getCost()));
        try {
            holder.time.setText(DateUtils.standardFormat(data.getCreated()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Holders are recycled, so every branch sets the visibility of the odometer, due and
        // price-per-gallon rows, plus the cost and workshop labels; otherwise a row would keep the
        // state of the record it showed before.
        if (data.getType().equalsIgnoreCase("expense")) {
            holder.odomer_layout.setVisibility(View.GONE);
            holder.odoDueLayout.setVisibility(View.GONE);
            holder.odometer.setVisibility(View.GONE);
            holder.cost.setText("Cost:");
            holder.price_per_gallon_layout.setVisibility(View.GONE);
            holder.workshopTV.setText("Purchased from:");
        } else if (data.getType().equalsIgnoreCase("self")) {
            // Uses the first listed service's name when the list is non-empty and that name is not
            // null; otherwise the word "expense" goes through the same capitalizer.
            if (!(data.getMaintenanceservice() == null || data.getMaintenanceservice().isEmpty()) && data.getMaintenanceservice().get(0).getName() != null) {
                holder.title.setText(Utils.everyFirstLetterOfWordCap(data.getMaintenanceservice().get(0).getName()));
            } else {
                holder.title.setText(Utils.everyFirstLetterOfWordCap("expense"));
            }
            holder.odomer_layout.setVisibility(View.GONE);
            holder.odoDueLayout.setVisibility(View.GONE);
            holder.odometer.setVisibility(View.GONE);
            holder.cost.setText("Cost:");
            holder.price_per_gallon_layout.setVisibility(View.GONE);
            holder.workshopTV.setText("Purchased from:");
        } else if (data.getType().equalsIgnoreCase("gasoline")) {
            holder.price_per_gallon_layout.setVisibility(View.VISIBLE);
            holder.cost.setText("Total Invoice Price:");
            holder.price_per_gallon.setText("Price/Gallon:");
            holder.price_per_gallon.setText(String.valueOf("$" + data.getPerGallon()));
            holder.odomer_layout.setVisibility(View.VISIBLE);
            holder.odoDueLayout.setVisibility(View.GONE);
            holder.odometer.setVisibility(View.VISIBLE);
            holder.workshopTV.setText("Petrol Station:");
        } else {
            if (!(data.getMaintenanceservice() == null || data.getMaintenanceservice().isEmpty()) && data.getMaintenanceservice().get(0).getName() != null) {
                holder.title.setText(Utils.everyFirstLetterOfWordCap(data.getMaintenanceservice().get(0).getName()));
            } else {
                holder.title.setText(Utils.everyFirstLetterOfWordCap(data.getType()));
            }
            holder.price_per_gallon_layout.setVisibility(View.GONE);
            holder.odomer_layout.setVisibility(View.VISIBLE);
            holder.odoDueLayout.setVisibility(View.VISIBLE);
            holder.odometer.setVisibility(View.VISIBLE);
            holder.cost.setText("Cost:");
            holder.workshopTV.setText("Workshop:");
        }


        // The workshop row is shown for any non-null value, including empty text.
        if (data.getMechanic_workshop() != null) {
            holder.workshopLayout.setVisibility(View.VISIBLE);
            holder.addTV.setText(data.getMechanic_workshop());
        } else {
            holder.workshopLayout.setVisibility(View.GONE);
        }

        String imageURl = data.getReceiptImageURL();

        // Glide loads the image asynchronously; when a row is recycled, the new request replaces
        // the old one for the same image view.
        Glide.with(context).load(imageURl).into(holder.ivPhoto);

        // The record bound to this row is passed to the details activity.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startMaintenanceDetailsActivity(context, data);
            }
        });

        // Notes are always hidden in the list.
        holder.notesTV.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private Maintenances data;
        ImageView ivPhoto;
        FontTextView odometerValue;
        FontTextView odometer;
        FontTextView costValue;
        FontTextView price_per_gallon;
        LinearLayout price_per_gallon_layout;
        LinearLayout odomer_layout;
        FontTextView title;
        FontTextView price_per_gallon_lable;
        FontTextView cost;
        FontTextView time;
        CardView mainCard;
        TextView addTV;
        LinearLayout odoDueLayout;
        LinearLayout workshopLayout;
        TextView notesTV;
        TextView odoDueTV;
        TextView workshopTV;

        public ViewHolder(View view) {
            super(view);
            ivPhoto = view.findViewById(R.id.iv_photo);
            odometerValue = view.findViewById(R.id.odometer_value);
            odometer = view.findViewById(R.id.odometer);
            costValue = view.findViewById(R.id.cost_value);
            price_per_gallon = view.findViewById(R.id.price_per_gallon);
            price_per_gallon_layout = view.findViewById(R.id.price_per_gallon_layout);
            odomer_layout = view.findViewById(R.id.odomer_layout);
            title = view.findViewById(R.id.title);
            price_per_gallon_lable = view.findViewById(R.id.price_per_gallon_lable);
            cost = view.findViewById(R.id.cost);
            time = view.findViewById(R.id.time);
            mainCard = view.findViewById(R.id.main_card);
            addTV = view.findViewById(R.id.addTV);
            odoDueLayout = view.findViewById(R.id.odoDueLayout);
            workshopLayout = view.findViewById(R.id.workshopLayout);
            notesTV = view.findViewById(R.id.notesTV);
            odoDueTV = view.findViewById(R.id.odoDueTV);
            workshopTV = view.findViewById(R.id.workshopTV);
        }
    }
}
