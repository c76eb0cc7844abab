/*
 * RecyclerView adapter that shows each maintenance record as a card with a title, six-digit
 * odometer and due odometer, cost, date, receipt thumbnail and optional workshop, notes and
 * service icon. Tapping the receipt asks the owning fragment to open its image viewer, and the
 * add-service button opens the add-service screen, filled with the record's service when one is
 * set. setData replaces the list with a copy and redraws every row.
 */
package driver.cab.com.maintenance;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import driver.cab.com.R;
import driver.cab.com.maintenance.models.MaintenanceModelSimple;
import driver.cab.com.utils.ActivityUtils;
import driver.cab.com.utils.DateUtils;
import driver.cab.com.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class ServicesRequiredAdapter extends RecyclerView.Adapter<ServicesRequiredAdapter.ViewHolder> {

    private Context context;
    private List<MaintenanceModelSimple> mValues;
    /**
     * Used only to open the image viewer for a tapped receipt.
     */
    private ServicesRequiredFragment fragment;

    public ServicesRequiredAdapter(Context context, ServicesRequiredFragment fragment, List<MaintenanceModelSimple> items) {
        this.context = context;
        mValues = items;
        this.fragment = fragment;
    }

    @Override
    public ServicesRequiredAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_items_service_required, parent, false);
        return new ServicesRequiredAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ServicesRequiredAdapter.ViewHolder holder, int position) {
        final MaintenanceModelSimple invoiceModel = mValues.get(position);
        // Each field is bound in its own try block so an exception from one getter or formatter
        // does not stop the rest of the row from binding.
        try {
            holder.titleTV.setText(Utils.everyFirstLetterOfWordCap(invoiceModel.getType()));
        } catch (Exception e){
            e.printStackTrace();
        }

        // Left-pads the odometer to six digits based on the length of its decimal string: 4321 has
        // length 4 and becomes "004321", while 1234567 has length 7, falls to the default and is
        // shown unpadded. If the switch throws, the "000000" default is shown.
        String odo = "000000";

        try {
            switch (String.valueOf(invoiceModel.getOdometer()).length()){
                case 1:
                    odo = "00000" + invoiceModel.getOdometer();
                    break;
                case 2:
                    odo = "0000" + invoiceModel.getOdometer();
                    break;
                case 3:
                    odo = "000" + invoiceModel.getOdometer();
                    break;
                case 4:
                    odo = "00" + invoiceModel.getOdometer();
                    break;
                case 5:
                    odo = "0" + invoiceModel.getOdometer();
                    break;
                case 6: case 7:
                default:
                    odo = "" + invoiceModel.getOdometer();
                    break;
            }
        } catch (Exception  e){
            e.printStackTrace();
        }

        holder.odoTV.setText(odo);

        // The due odometer is padded the same way, with the same "000000" default.
        String dueOdo = "000000";
        try {
            switch (String.valueOf(invoiceModel.getNextOdometer()).length()){
                case 1:
                    dueOdo = "00000" + invoiceModel.getNextOdometer();
                    break;
                case 2:
                    dueOdo = "0000" + invoiceModel.getNextOdometer();
                    break;
                case 3:
                    dueOdo = "000" + invoiceModel.getNextOdometer();
                    break;
                case 4:
                    dueOdo = "00" + invoiceModel.getNextOdometer();
                    break;
                case 5:
                    dueOdo = "0" + invoiceModel.getNextOdometer();
                    break;
                case 6: case 7:
                default:
                    dueOdo = "" + invoiceModel.getNextOdometer();
                    break;
            }
        } catch (Exception  e){
            e.printStackTrace();
        }
        holder.odoDueTV.setText(dueOdo);

        try {
            // The cost is appended after "$" as returned, with no number formatting; "$0.00" is
            // shown only if this throws.
            holder.amountTV.setText("$" + invoiceModel.getCost());
        } catch (Exception e){
            e.printStackTrace();
            holder.amountTV.setText("$0.00");
        }

        // The workshop row is shown only for a non-null name; the else branch hides it again when
        // a recycled row had shown it.
        if (invoiceModel.getMechanic_workshop() != null) {
            holder.workshopLayout.setVisibility(View.VISIBLE);
            holder.addTV.setText(invoiceModel.getMechanic_workshop());
        } else {
            holder.workshopLayout.setVisibility(View.GONE);
        }

        try {
            holder.dateTV.setText(DateUtils.standardFormat(invoiceModel.getCreated()));
        } catch (Exception e){
            e.printStackTrace();
        }

        Glide.with(context)
                .load(invoiceModel.getReceiptImageURL())
                .placeholder(R.drawable.invoice_1)
                .into(holder.receiptImageView);

        // These visibilities are reset on every bind because holders are reused across positions.
        holder.odoLayout.setVisibility(View.VISIBLE);
        holder.odoDueLayout.setVisibility(View.VISIBLE);
        holder.warningIcon.setVisibility(View.VISIBLE);
        holder.serviceIcon.setVisibility(View.GONE);
        // When a service is attached, its name replaces the type-based title set above, and its
        // icon replaces the hidden default.
        if (invoiceModel.getMaintenanceservice() != null) {
            holder.serviceIcon.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(invoiceModel.getMaintenanceservice().getImageURL())
                    .placeholder(R.drawable.service_ico)
                    .into(holder.serviceIcon);

            holder.titleTV.setText(invoiceModel.getMaintenanceservice().getName());
        }

        // Notes are hidden first and shown only when present, so a reused row does not keep
        // earlier notes.
        holder.notesTV.setVisibility(View.GONE);
        if (invoiceModel.getNotes() != null) {
            holder.notesTV.setVisibility(View.VISIBLE);
            holder.notesTV.setText(invoiceModel.getNotes());
        }

        holder.receiptImageView.setOnClickListener(v -> fragment.showImageViewerDialog(invoiceModel.getReceiptImageURL()));
        // The lambda captures this position's record, so the button opens the screen for the row
        // that was bound.
        holder.addServiceButton.setOnClickListener(v -> {
            if (invoiceModel.getMaintenanceservice() != null) {
                ActivityUtils.startAddServiceActivity(context, invoiceModel.getMaintenanceservice());
            } else {
                ActivityUtils.startAddServiceActivity(context);
            }
        });
    }

    /**
     * Copies the results into a new list, so later changes to the caller's list do not reach the
     * adapter; a null argument throws from addAll.
     */
    public void setData(List<MaintenanceModelSimple> results){
        mValues = new ArrayList<>();
        mValues.addAll(results);
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        return mValues.size();
    }


    /**
     * Looks up every child view once per holder so binding does not search the layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView titleTV;
        TextView dateTV;
        LinearLayout odoLayout;
        LinearLayout odoDueLayout;
        TextView odoTV;
        TextView odoDueTV;
        TextView addTV;
        LinearLayout amountLayout;
        TextView amountTV;
        ImageView receiptImageView;
        LinearLayout workshopLayout;
        TextView notesTV;
        ImageView serviceIcon;
        ImageView warningIcon;
        Button addServiceButton;

        public ViewHolder(View view) {
            super(view);
            titleTV = view.findViewById(R.id.titleTV);
            dateTV = view.findViewById(R.id.dateTV);
            odoLayout = view.findViewById(R.id.odoLayout);
            odoDueLayout = view.findViewById(R.id.odoDueLayout);
            odoTV = view.findViewById(R.id.odoTV);
            odoDueTV = view.findViewById(R.id.odoDueTV);
            addTV = view.findViewById(R.id.addTV);
            amountLayout = view.findViewById(R.id.amountLayout);
            amountTV = view.findViewById(R.id.amountTV);
            receiptImageView = view.findViewById(R.id.receiptImageView);
            workshopLayout = view.findViewById(R.id.workshopLayout);
            notesTV = view.findViewById(R.id.notesTV);
            serviceIcon = view.findViewById(R.id.serviceIcon);
            warningIcon = view.findViewById(R.id.warningIcon);
            addServiceButton = view.findViewById(R.id.addServiceButton);
        }
    }
}
