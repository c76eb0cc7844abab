/*
 * Lists vehicle maintenance records as cards and opens a details screen for the tapped one.
 * onBindViewHolder fills each card from a Maintenances item: the title, the odometer and
 * next-odometer readings padded to six digits, the cost with a dollar sign, the creation date, the
 * workshop and the receipt photo. The record's type decides which rows show. "expense" and "self"
 * hide the odometer and gallon rows, "gasoline" shows the odometer and price per gallon, and any
 * other type shows the service icon, odometer and due odometer. Every branch sets each visibility
 * it depends on, because a recycled card may have held a record of another type.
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
import driver.cab.com.communication.models.Maintenances;
import driver.cab.com.utils.ActivityUtils;
import driver.cab.com.utils.DateUtils;
import driver.cab.com.utils.Utils;
import driver.cab.com.widgets.FontTextView;

import java.util.List;

public class ExpensesListAdapter extends RecyclerView.Adapter<ExpensesListAdapter.ViewHolder> {

    private Context context;
    /**
     * The caller's list, used as given. getItemCount reads its size, so it must not be null.
     */
    private List<Maintenances> mValues;

    public ExpensesListAdapter(Context context, final List<Maintenances> items) {
        this.context = context;
        mValues = items;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_card_vechile_maintance, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Caches the card's views, which are looked up once for each inflated card.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivPhoto, serviceIcon;
        FontTextView odometerValue, odometer, costValue, price_per_gallon;
        LinearLayout price_per_gallon_layout, odomer_layout;
        FontTextView title, price_per_gallon_lable, cost, time;
        CardView mainCard;
        TextView addTV;
        LinearLayout odoDueLayout, workshopLayout;
        TextView notesTV, odoDueTV, workshopTV;
        private Maintenances data;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivPhoto = itemView.findViewById(R.id.iv_photo);
            odometerValue = itemView.findViewById(R.id.odometer_value);
            odometer = itemView.findViewById(R.id.odometer);
            costValue = itemView.findViewById(R.id.cost_value);
            price_per_gallon = itemView.findViewById(R.id.price_per_gallon);
            price_per_gallon_layout = itemView.findViewById(R.id.price_per_gallon_layout);
            odomer_layout = itemView.findViewById(R.id.odomer_layout);
            title = itemView.findViewById(R.id.title);
            price_per_gallon_lable = itemView.findViewById(R.id.price_per_gallon_lable);
            cost = itemView.findViewById(R.id.cost);
            time = itemView.findViewById(R.id.time);
            mainCard = itemView.findViewById(R.id.main_card);
            addTV = itemView.findViewById(R.id.addTV);
            odoDueLayout = itemView.findViewById(R.id.odoDueLayout);
            workshopLayout = itemView.findViewById(R.id.workshopLayout);
            notesTV = itemView.findViewById(R.id.notesTV);
            odoDueTV = itemView.findViewById(R.id.odoDueTV);
            workshopTV = itemView.findViewById(R.id.workshopTV);
            serviceIcon = itemView.findViewById(R.id.serviceIcon);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final Maintenances data = mValues.get(position);
        // The first title comes from the type. The "self" branch and the catch-all branch below
        // may replace it with the first service's name.
        holder.title.setText(Utils.everyFirstLetterOfWordCap(data.getType()));

        //==================================Set Odometer
        String odometerKm = "000000";
        try {
            // Pads by character count to six places. For example, 42 has length 2, so it becomes
            // "0000" + 42 = "000042". A value of six or more characters, such as 1234567, is shown
            // unchanged.
            int odoLength = String.valueOf(data.getOdometer()).length();
            switch (odoLength) {
                case 1:
                    odometerKm = "00000" + data.getOdometer();
                    break;
                case 2:
                    odometerKm = "0000" + data.getOdometer();
                    break;
                case 3:
                    odometerKm = "000" + data.getOdometer();
                    break;
                case 4:
                    odometerKm = "00" + data.getOdometer();
                    break;
                case 5:
                    odometerKm = "0" + data.getOdometer();
                    break;
                default:
                    odometerKm = data.getOdometer() + "";
                    break;
            }

        } catch (Exception e) {
            System.out.println("==1a=" + e.getMessage());
            e.printStackTrace();
        }
        holder.odometerValue.setText(odometerKm);


        //==================================Set odo due
        String odoDue = "000000";
        try {
            // Uses the same padding for the next odometer due. For example, 9500 has four
            // characters and becomes "00" + 9500 = "009500".
            int odoLength = String.valueOf(data.getNextOdometer()).length();
            switch (odoLength) {
                case 1:
                    odoDue = "00000" + data.getNextOdometer();
                    break;
                case 2:
                    odoDue = "0000" + data.getNextOdometer();
                    break;
                case 3:
                    odoDue = "000" + data.getNextOdometer();
                    break;
                case 4:
                    odoDue = "00" + data.getNextOdometer();
                    break;
                case 5:
                    odoDue = "0" + data.getNextOdometer();
                    break;
                default:
                    odoDue = data.getNextOdometer() + "";
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        holder.odoDueTV.setText(odoDue);


        // The cost is shown with a dollar sign in front of the string form of getCost's value,
        // with no further formatting.
        holder.costValue.setText(String.valueOf("$" + data.getCost()));

        // A date that fails to format only prints the exception and leaves the view's current text
        // in place.
        try {
            holder.time.setText(DateUtils.standardFormat(data.getCreated()));
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Hidden by default. Only the catch-all branch below shows the icon, so a recycled card
        // never keeps it by mistake.
        holder.serviceIcon.setVisibility(View.GONE);
        // Type matching ignores case, so "Gasoline" and "GASOLINE" take the same branch. The type
        // must not be null here.
        if (data.getType().equalsIgnoreCase("expense")) {
            holder.odomer_layout.setVisibility(View.GONE);
            holder.odoDueLayout.setVisibility(View.GONE);
            holder.odometer.setVisibility(View.GONE);
            holder.cost.setText("Cost:");
            holder.price_per_gallon_layout.setVisibility(View.GONE);
            holder.workshopTV.setText("Purchased from:");
        } else if (data.getType().equalsIgnoreCase("self")) {
            // A "self" entry takes the first service's name as its title when one exists.
            // Otherwise it falls back to the word expense, passed through the same capitalising
            // helper.
            if (data.getMaintenanceservice() != null && !data.getMaintenanceservice().isEmpty()
                    && data.getMaintenanceservice().get(0).getName() != null) {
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
            // Any type other than the three above is treated as a service record. Its title and
            // icon come from the first maintenance service when that service has them.
            holder.serviceIcon.setVisibility(View.VISIBLE);
            if (data.getMaintenanceservice() != null && !data.getMaintenanceservice().isEmpty()
                    && data.getMaintenanceservice().get(0).getName() != null) {
                holder.title.setText(Utils.everyFirstLetterOfWordCap(data.getMaintenanceservice().get(0).getName()));
            } else {
                holder.title.setText(Utils.everyFirstLetterOfWordCap(data.getType()));
            }

            // Without a service image URL, the bundled service_ico is loaded explicitly. This way
            // a recycled card does not keep another record's icon.
            if (data.getMaintenanceservice() != null && !data.getMaintenanceservice().isEmpty()
                    && data.getMaintenanceservice().get(0).getImageURL() != null) {
                Glide.with(context).load(data.getMaintenanceservice().get(0).getImageURL())
                        .placeholder(R.drawable.service_ico).into(holder.serviceIcon);
            } else {
                Glide.with(context).load(R.drawable.service_ico).placeholder(R.drawable.service_ico).into(holder.serviceIcon);
            }


            holder.price_per_gallon_layout.setVisibility(View.GONE);
            holder.odomer_layout.setVisibility(View.VISIBLE);
            holder.odoDueLayout.setVisibility(View.VISIBLE);
            holder.odometer.setVisibility(View.VISIBLE);
            holder.cost.setText("Cost:");
            holder.workshopTV.setText("Workshop:");
        }


        // The workshop row shows only when a workshop name exists. Its label was already chosen by
        // type in the branches above.
        if (data.getMechanic_workshop() != null) {
            holder.workshopLayout.setVisibility(View.VISIBLE);
            holder.addTV.setText(data.getMechanic_workshop());
        } else {
            holder.workshopLayout.setVisibility(View.GONE);
        }

        // Loading into the same ImageView cancels any request still pending from the card's
        // earlier bind, so a late image cannot land on the wrong record.
        Glide.with(context).load(data.getReceiptImageURL()).into(holder.ivPhoto);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the details screen for the record captured at bind time.
                ActivityUtils.startMaintenanceDetailsActivity(context,data);
            }
        });

        // Notes are hidden on every card, whatever the record holds.
        holder.notesTV.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }
}
