/*
 * Turns a list of CtcMarketObject trips into cards inflated from ctc_list_items_card. Each card
 * shows the member, reservation number, service date, pickup and appointment times, standing-order
 * id and days, both addresses, miles, level of service and tags. A tap on a card's forward button
 * passes that card's position and object back to the owning CtcMarketplaceFragment through
 * showConfirmationDialog, so the fragment decides what happens next. The list is held by
 * reference, and setData swaps in a new one and redraws every row. getItemCount also shows or
 * hides an optional empty-state view that is registered with setEmpty.
 */
package driver.cab.com.DispatcherModule.adapters;

import android.app.Activity;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.curioustechizen.ago.RelativeTimeTextView;

import driver.cab.com.DispatcherModule.models.CtcMarketObject;
import driver.cab.com.DispatcherModule.ui.fragments.CtcMarketplaceFragment;
import driver.cab.com.R;
import driver.cab.com.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CtcMarketplaceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Built once in the constructor from the "fonts/helviteca.otf" asset, so every bind reuses the
     * same Typeface instead of reading the asset again.
     */
    private Typeface font;
    Activity context;

    /**
     * Optional empty-state view; while it is null, getItemCount leaves visibility alone and only
     * returns the size.
     */
    private View empty;
    CtcMarketplaceFragment fragment;
    /**
     * Backing rows, kept as the caller's own list; onBindViewHolder and getItemCount read it
     * directly.
     */
    List<CtcMarketObject> list;

    public CtcMarketplaceAdapter(Activity context, CtcMarketplaceFragment fragment, List<CtcMarketObject> list) {
        this.context = context;
        this.fragment = fragment;
        this.list = list;
        font = Typeface.createFromAsset(context.getAssets(), "fonts/helviteca.otf");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the card itself, while passing
        // parent still applies the parent's layout params to the card root.
        View sView = LayoutInflater.from(context).inflate(R.layout.ctc_list_items_card, parent, false);
        return new RecyclerViewViewHolder(sView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {


        CtcMarketObject object = list.get(position);

        if (object != null) {

            ((RecyclerViewViewHolder) holder).job_type.setText(object.getMemberName());
            ((RecyclerViewViewHolder) holder).job_time.setText(object.getReservationNumber());

            ((RecyclerViewViewHolder) holder).invoice.setText(object.getDateOfService());


            // Joins the two times with fixed labels, e.g. pickup "08:00" and appointment "09:30"
            // give "PUT: 08:00  |  APT: 09:30".
            String str_company_name = "PUT: " + object.getPickupTime() + "  |  " + "APT: " + object.getAppointmentTime();
            ((RecyclerViewViewHolder) holder).company_name.setText(str_company_name);

            ((RecyclerViewViewHolder) holder).sorder_id.setText("Standing Order Id: " + object.getStandingOrderId());
            ((RecyclerViewViewHolder) holder).appointment_date.setText("Days: " + getDays(object.getStandingOrderDays()));

            ((RecyclerViewViewHolder) holder).pick_address.setText(object.getPickupAddress());
            ((RecyclerViewViewHolder) holder).address_des.setText(object.getDropoffAddress());

            ((RecyclerViewViewHolder) holder).distance.setText(String.format("%.2f", Double.valueOf(object.getMiles())) + " miles");
            ((RecyclerViewViewHolder) holder).cancel_reason.setText("LOS: " + object.getLevelOfService() + "\n" + object.getTags());

            // Both branches set visibility, so a recycled card that showed the stamp for an
            // earlier standing order loses it for a regular trip.
            if (object.isStandingOrder())
                ((RecyclerViewViewHolder) holder).standing_order_stamp.setVisibility(View.VISIBLE);
            else
                ((RecyclerViewViewHolder) holder).standing_order_stamp.setVisibility(View.GONE);
        }
        ((RecyclerViewViewHolder) holder).forward_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.showConfirmationDialog(position, object);
            }
        });

        // Set on RecyclerView Item onClick listener
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }


    /**
     * fetch days
     *
     * @param daysStrArray ids
     * @return names
     */
    private String getDays(String daysStrArray) {
        // Day ids "1" to "7" map to Sun through Sat, so the week starts on Sunday.
        String sunday = "Sun", monday = "Mon", tuesday = "Tue", wednesday = "Wed", thursday = "Thu", friday = "Fri", saturday = "Sat";
        HashMap<String, String> selectedItemMap = new HashMap<>();
        selectedItemMap.put("1", sunday);
        selectedItemMap.put("2", monday);
        selectedItemMap.put("3", tuesday);
        selectedItemMap.put("4", wednesday);
        selectedItemMap.put("5", thursday);
        selectedItemMap.put("6", friday);
        selectedItemMap.put("7", saturday);

        // A null or empty input skips all parsing and gives "N/A".
        if (daysStrArray != null && daysStrArray.length() > 0) {
            StringBuilder sb = new StringBuilder(daysStrArray);
            // Splits on bare commas without trimming, so an entry with spaces such as " 3" matches
            // no case and adds an empty name.
            String[] listItems = daysStrArray.split(",");
            // When the split yields nothing, as for the input ",", sb still holds the raw input
            // and that text is returned unchanged.
            if (listItems.length > 0) {
                sb = new StringBuilder();
                for (int i = 0; i < listItems.length; i++) {
                    String nameStr = listItems[i];

                    // Unknown ids leave the name empty but still get a separator, e.g. "1,9,3"
                    // gives "Sun,,Tue".
                    String name = "";
                    switch (nameStr) {
                        case "1":
                            name = sunday;
                            break;
                        case "2":
                            name = monday;
                            break;
                        case "3":
                            name = tuesday;
                            break;
                        case "4":
                            name = wednesday;
                            break;
                        case "5":
                            name = thursday;
                            break;
                        case "6":
                            name = friday;
                            break;
                        case "7":
                            name = saturday;
                            break;
                    }

                    // A comma goes only between entries, never after the last one.
                    if (i < listItems.length - 1) {
                        sb.append(name).append(",");
                    } else sb.append(name);
                }
            }
            // An all-unknown input such as "9" builds an empty string, which is shown as "N/A".
            return sb.toString().isEmpty() ? "N/A" : sb.toString();
        }
        return "N/A";
    }

    @Override
    public int getItemCount() {

        // RecyclerView asks for the count on every layout pass, so the empty view follows list
        // size changes without a separate call.
        if (empty != null)
            empty.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);

        return list.size();

    }

    public void setEmpty(View empty) {
        this.empty = empty;
    }

    /**
     * Only the reference changes; notifyDataSetChanged rebinds every visible card from the new
     * list.
     */
    public void setData(List<CtcMarketObject> list) {
        List<CtcMarketObject> filterPage = new ArrayList<>();
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Looks up each child view once per inflated card, then sets text sizes in sp from Utils, so
     * the sizes follow the user's system font scale. Captions are used for the button and label
     * texts and the body size for the data fields.
     */
    static class RecyclerViewViewHolder extends RecyclerView.ViewHolder {

        LinearLayout main;
        LinearLayout top_bar;
        LinearLayout forward_btn;
        TextView job_type;
        TextView job_time;
        TextView invoice;
        TextView company_name;
        TextView pick_address;
        TextView address_des;
        TextView distance;
        TextView appointment_date;
        ImageView imageView3;
        TextView action_time;
        LinearLayout l3;
        TextView forwarded;
        TextView escorts_tv;
        TextView driver_time_tv;
        TextView status;
        TextView cancel_trip;
        TextView claim_txt;
        ImageView standing_order_stamp;
        TextView sorder_id;
        TextView cancel_reason;
        TextView forward_btn_txt;
        TextView tv1;
        ImageView forwardedIcon;
        RelativeTimeTextView tt;


        public RecyclerViewViewHolder(View itemView) {
            super(itemView);

            main = (LinearLayout) itemView.findViewById(R.id.main);
            top_bar = (LinearLayout) itemView.findViewById(R.id.top_bar);
            l3 = (LinearLayout) itemView.findViewById(R.id.l3);
            job_type = (TextView) itemView.findViewById(R.id.job_type);
            job_time = (TextView) itemView.findViewById(R.id.job_time);
            invoice = (TextView) itemView.findViewById(R.id.invoice);
            company_name = (TextView) itemView.findViewById(R.id.company_name);
            pick_address = (TextView) itemView.findViewById(R.id.pick_address);
            address_des = (TextView) itemView.findViewById(R.id.address_des);
            distance = (TextView) itemView.findViewById(R.id.distance);
            appointment_date = (TextView) itemView.findViewById(R.id.appointment_date);
            status = (TextView) itemView.findViewById(R.id.status);
            imageView3 = (ImageView) itemView.findViewById(R.id.imageView3);
            cancel_reason = (TextView) itemView.findViewById(R.id.cancel_reason);
            forward_btn = (LinearLayout) itemView.findViewById(R.id.forward_btn);
            sorder_id = (TextView) itemView.findViewById(R.id.sorder_id);
            standing_order_stamp = (ImageView) itemView.findViewById(R.id.standing_order_stamp);


            driver_time_tv = (TextView) itemView.findViewById(R.id.driver_time_tv);
            escorts_tv = (TextView) itemView.findViewById(R.id.escorts_tv);
            forwarded = (TextView) itemView.findViewById(R.id.forwarded);
            forwardedIcon = (ImageView) itemView.findViewById(R.id.forwardedIcon);
            action_time = (TextView) itemView.findViewById(R.id.action_time);
            claim_txt = (TextView) itemView.findViewById(R.id.claim_txt);
            cancel_trip = (TextView) itemView.findViewById(R.id.cancel_trip);
            forward_btn_txt = (TextView) itemView.findViewById(R.id.forward_btn_txt);
            tv1 = (TextView) itemView.findViewById(R.id.tv1);
            tt = (RelativeTimeTextView) itemView.findViewById(R.id.timestamp);


            // Caption size covers the claim, cancel, tv1 and forward button texts.
            claim_txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getCaptionFontSize());
            cancel_trip.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getCaptionFontSize());
            tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getCaptionFontSize());
            forward_btn_txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getCaptionFontSize());

            // Body size covers the trip detail fields and the relative timestamp.
            job_type.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            job_time.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            invoice.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            company_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            pick_address.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            address_des.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            sorder_id.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            driver_time_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            distance.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            appointment_date.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            escorts_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            forwarded.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            action_time.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            cancel_reason.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            status.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            tt.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());


        }
    }
}
