/*
 * Binds VehicleExpensesModel entries to expense cards, reading each card's data from the
 * Maintenances record nested under get_id().getMaintenance(). Each bind sets zero-padded odometer
 * readings, cost and date. The maintenance type then picks the labels and which sections show:
 * "expense", "self", "gasoline", or any other type treated as a service with an icon. Tapping a
 * card opens the details screen for that record. The ViewHolder looks up each card's views once,
 * when the card is inflated.
 */
package driver.cab.com.maintenance;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import driver.cab.com.R;
import driver.cab.com.communication.models.MaintenanceServicesTypes;
import driver.cab.com.communication.models.Maintenances;
import driver.cab.com.maintenance.models.VehicleExpensesModel;
import driver.cab.com.utils.ActivityUtils;
import driver.cab.com.utils.DateUtils;
import driver.cab.com.utils.Utils;
import driver.cab.com.widgets.FontTextView;

import java.util.List;

public class DriverExpensesListAdapter extends RecyclerView.Adapter<DriverExpensesListAdapter.ViewHolder> {

    /**
     * The caller's list is held by reference, so the caller must notify the adapter after changing
     * it.
     */
    private List<VehicleExpensesModel> mValues;
    private Context context;

    public DriverExpensesListAdapter(Context context, List<VehicleExpensesModel> mValues) {
        this.context = context;
        this.mValues = mValues;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_card_vechile_maintance, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
       // A null anywhere along this chain throws during binding.
       final Maintenances data = mValues.get(position).get_id().getMaintenance();
        // Default title from the type; the "self" and service branches below may replace it with a
        // service name.
        holder.title.setText(Utils.everyFirstLetterOfWordCap(data.getType()));
        // Pads the reading to six characters from the length of its string form. For example, 482
        // has length 3 and gives "000482". 1234567 has length 7, falls to the default and is shown
        // unchanged.
        String odometer = "000000";
        // If reading the value throws, the "000000" default is kept.
        try {
            switch (String.valueOf(data.getOdometer()).length()) {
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
                    odometer =data.getOdometer() + "";
                    break;
            }
        } catch (Exception e) {
            System.out.println("==1a=" + e.getMessage());
            e.printStackTrace();
        }

        holder.odometerValue.setText(odometer);

        // Same six-character padding for the next-due reading, e.g. 95 → "000095".
        String odometerDUE = "000000";
        try {
            switch (String.valueOf(data.getNextOdometer()).length()) {
                case 1:
                    odometerDUE = "00000" + data.getNextOdometer();
                    break;
                case 2:
                    odometerDUE = "0000" + data.getNextOdometer();
                    break;
                case 3:
                    odometerDUE = "000" + data.getNextOdometer();
                    break;
                case 4:
                    odometerDUE = "00" + data.getNextOdometer();
                    break;
                case 5:
                    odometerDUE = "0" + data.getNextOdometer();
                    break;
                default:
                    odometerDUE = data.getNextOdometer() + "";
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        holder.odoDueTV.setText(odometerDUE);
        // Shown as "$" followed by the value's string form, with no number formatting.
        holder.costValue.setText(String.valueOf("$" + data.getCost()));
        try {
            // If formatting throws, the time view keeps whatever text it already had, possibly
            // from an earlier card bound to this recycled holder.
            holder.time.setText(DateUtils.standardFormat(data.getCreated()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Hidden by default; only the service branch shows it again, so recycled holders don't
        // keep a stale icon.
        holder.serviceIcon.setVisibility(View.GONE);
        // A type of "expense" or "self" hides every odometer section and labels the shop as
        // "Purchased from:".
        if (data.getType().equalsIgnoreCase("expense")) {
            holder.odomer_layout.setVisibility(View.GONE);
            holder.odoDueLayout.setVisibility(View.GONE);
            holder.odometer.setVisibility(View.GONE);
            holder.cost.setText("Cost:");
            holder.price_per_gallon_layout.setVisibility(View.GONE);
            holder.workshopTV.setText("Purchased from:");
        } else if (data.getType().equalsIgnoreCase("self")) {
            // Uses the first linked service's name as the title when it exists, otherwise
            // "Expense".
            if (data.getMaintenanceservice() != null && !data.getMaintenanceservice().isEmpty() && data.getMaintenanceservice().get(0).getName() != null) {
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
            // Fuel entries show the price-per-gallon row and the current odometer but not the due
            // odometer.
            holder.price_per_gallon_layout.setVisibility(View.VISIBLE);
            holder.cost.setText("Total Invoice Price:");
            holder.price_per_gallon.setText("Price/Gallon:");
            holder.price_per_gallon.setText(String.valueOf("$" + data.getPerGallon()));
            holder.odomer_layout.setVisibility(View.VISIBLE);
            holder.odoDueLayout.setVisibility(View.GONE);
            holder.odometer.setVisibility(View.VISIBLE);
            holder.workshopTV.setText("Petrol Station:");
        } else {
            // Any other type is treated as a service. It shows the first linked service's name and
            // image (with a placeholder) and every odometer section.
            holder.serviceIcon.setVisibility(View.VISIBLE);
            if (data.getMaintenanceservice() != null && !data.getMaintenanceservice().isEmpty() && data.getMaintenanceservice().get(0).getName() != null) {
                holder.title.setText(Utils.everyFirstLetterOfWordCap(data.getMaintenanceservice().get(0).getName()));
            } else {
                holder.title.setText(Utils.everyFirstLetterOfWordCap(data.getType()));
            }
            if (data.getMaintenanceservice() != null && !data.getMaintenanceservice().isEmpty() && data.getMaintenanceservice().get(0).getImageURL() != null) {
                Glide.with(context).load(data.getMaintenanceservice().get(0).getImageURL()).
                        placeholder(R.drawable.service_ico).into(holder.serviceIcon);
            } else {
                Glide.with(context).load(R.drawable.service_ico).
                        placeholder(R.drawable.service_ico).into(holder.serviceIcon);
            }
            holder.price_per_gallon_layout.setVisibility(View.GONE);
            holder.odomer_layout.setVisibility(View.VISIBLE);
            holder.odoDueLayout.setVisibility(View.VISIBLE);
            holder.odometer.setVisibility(View.VISIBLE);
            holder.cost.setText("Cost:");
            holder.workshopTV.setText("Workshop:");
        }

        // The workshop row shows only when a workshop value is present.
        if (data.getMechanic_workshop() != null) {
            holder.workshopLayout.setVisibility(View.VISIBLE);
            holder.addTV.setText(data.getMechanic_workshop());
        } else {
            holder.workshopLayout.setVisibility(View.GONE);
        }

        Glide.with(context).load(data.getReceiptImageURL()).into(holder.ivPhoto);
        // The listener captures this position's record, so the details screen gets the data that
        // was shown on the card.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtils.startMaintenanceDetailsActivity(context, data);
            }
        });
        // Notes are hidden on every card.
        holder.notesTV.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    /**
     * Holds the card's views, found once per inflated card so each bind only updates them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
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
        ImageView serviceIcon;
        private Maintenances data;
        public ViewHolder(View view) {
            super(view);
            ivPhoto = (ImageView) view.findViewById(R.id.iv_photo);
            odometerValue = (FontTextView) view.findViewById(R.id.odometer_value);
            odometer = (FontTextView) view.findViewById(R.id.odometer);
            costValue = (FontTextView) view.findViewById(R.id.cost_value);
            price_per_gallon = (FontTextView) view.findViewById(R.id.price_per_gallon);
            price_per_gallon_layout = (LinearLayout) view.findViewById(R.id.price_per_gallon_layout);
            odomer_layout = (LinearLayout) view.findViewById(R.id.odomer_layout);

            title = (FontTextView) view.findViewById(R.id.title);
            price_per_gallon_lable = (FontTextView) view.findViewById(R.id.price_per_gallon_lable);
            cost = (FontTextView) view.findViewById(R.id.cost);
            time = (FontTextView) view.findViewById(R.id.time);
            mainCard = (CardView) view.findViewById(R.id.main_card);

            addTV = (TextView) view.findViewById(R.id.addTV);
            odoDueLayout = view.findViewById(R.id.odoDueLayout);
            workshopLayout = view.findViewById(R.id.workshopLayout);
            notesTV = view.findViewById(R.id.notesTV);
            odoDueTV = view.findViewById(R.id.odoDueTV);
            workshopTV = view.findViewById(R.id.workshopTV);
            serviceIcon = view.findViewById(R.id.serviceIcon);
        }
    }
}
