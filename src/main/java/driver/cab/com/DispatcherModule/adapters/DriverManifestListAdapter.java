/*
 * Renders a driver's manifest of TripInfo entries in a RecyclerView, where each row is shown as
 * one of three cards from a single layout: a break bar, a garage card or a trip card. The
 * constructor loads the user profile and the config map from shared preferences, and the map turns
 * LOS and space-type keys into display titles. onBindViewHolder picks the card for each item and
 * labels every row "T" plus its 1-based position. The first and last rows are treated as
 * endpoints: they get no dead-miles line, and garage cards there get green or red backgrounds. Row
 * taps go to the abstract onClickListener, and setFilter swaps the list while getItemCount keeps
 * an optional empty view in step.
 */
package driver.cab.com.DispatcherModule.adapters;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import driver.cab.com.DispatcherModule.ui.activities.DriverManifestBeforeAssigningFragment;
import driver.cab.com.DynamicFareModule.models.TripInfo;
import driver.cab.com.R;
import driver.cab.com.communication.models.User;
import driver.cab.com.models.ConfigObject;
import driver.cab.com.utils.DateUtils;
import driver.cab.com.utils.SharedPrefers;
import driver.cab.com.utils.UserData;
import driver.cab.com.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class DriverManifestListAdapter extends RecyclerView.Adapter<DriverManifestListAdapter.ViewHolder> {
    private List<TripInfo> data;
    private User me;
    /**
     * Maps config key strings to ConfigObject entries; bind looks up both an item's LOS key and
     * its space-type key here to build the LOS label.
     */
    HashMap<String, ConfigObject> configObjectHashMap;
    private DriverManifestBeforeAssigningFragment mFragment;
    /**
     * Optional placeholder view registered through setEmpty; getItemCount shows it only when the
     * list has no items.
     */
    private View empty;
    private AlertDialog messageDialog;

    /**
     * Profile and config map are read once here through the fragment's context, so later changes
     * to them are not picked up until a new adapter is built.
     */
    public DriverManifestListAdapter(DriverManifestBeforeAssigningFragment mFragment, List<TripInfo> data) {
        this.data = data;
        this.mFragment = mFragment;
        me = UserData.getProfileInfo(mFragment.getContext());
        configObjectHashMap = SharedPrefers.getConfigHashMap(mFragment.getContext());
    }

    @NonNull
    @Override
    public DriverManifestListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row inflates the same layout holding all three cards, and onBindViewHolder decides
        // which of them are visible.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_items_driver_manifest, parent, false);
        return new DriverManifestListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final DriverManifestListAdapter.ViewHolder holder, final int position) {
        final TripInfo item = data.get(position);
        // The listener is set again on each bind because holders are recycled, so the click always
        // reports the item now bound to this row.
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener(item);
            }
        });
        if (item != null && item.isBreakTrip()) {
            // Default break label, e.g. position 2 gives "T3 - " followed by the break string; the
            // next check replaces it with the priority client's name when that name is non-empty.
            holder.breakTV.setText("T" + (position + 1) + " - " + mFragment.getResources().getString(R.string.break_simple));

            if (item.getPriorityClient() != null && item.getPriorityClient().getDisplayName() != null && !item.getPriorityClient().getDisplayName().isEmpty()) {
                holder.breakTV.setText("T" + (position + 1) + " - " + item.getPriorityClient().getDisplayName());
            }

            holder.garageCard.setVisibility(View.GONE);
            // The first and last rows have no dead-miles line. Other rows show pickup miles and
            // minutes to two decimals in bold, e.g. 3.456 and 12.0 give "3.46 mi | 12.00 mins".
            // String.format uses the default locale, so the decimal separator can vary.
            if (position == 0 || position == data.size() - 1) {
                holder.deadMilesTV.setVisibility(View.GONE);
            } else {
                holder.deadMilesTV.setVisibility(View.VISIBLE);
                String htmlString = "<b>" + String.format("%.2f", item.getPuMiles()) + "</b> " + mFragment.getString(R.string.mi) + "   |   <b>" + String.format("%.2f", item.getMinutesToPickup()) + "</b> " + mFragment.getString(R.string.mins);
                holder.deadMilesTV.setText(Html.fromHtml(htmlString));
            }
            holder.tripCard.setVisibility(View.GONE);
            holder.breakBarLayout.setVisibility(View.VISIBLE);

            // Each break time is parsed in its own try so that one bad value does not block the
            // other; on failure the exception is only logged and the TextView keeps its previous
            // text.
            try {
                holder.breakStartTime.setText(DateUtils.standardFormatJustTime(item.getScheduleTime()));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                holder.breakEndTime.setText(DateUtils.standardFormatJustTime(item.getAppointmentTime()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // All visibilities are set explicitly because a recycled holder may still carry the
            // break-bar layout from an earlier bind.
            holder.garageCard.setVisibility(View.VISIBLE);
            holder.deadMilesTV.setVisibility(View.VISIBLE);
            holder.tripCard.setVisibility(View.VISIBLE);
            holder.breakBarLayout.setVisibility(View.GONE);
            if (position == 0 || position == data.size() - 1) {
                holder.deadMilesTV.setVisibility(View.GONE);
            } else {
                holder.deadMilesTV.setVisibility(View.VISIBLE);
                String htmlString = "<b>" + String.format("%.2f", item.getPuMiles()) + "</b> " + mFragment.getString(R.string.mi) + "   |   <b>" + String.format("%.2f", item.getMinutesToPickup()) + "</b> " + mFragment.getString(R.string.mins);
                holder.deadMilesTV.setText(Html.fromHtml(htmlString));
            }

            // A garage item shows only the garage card and any other item shows only the trip
            // card, which overrides the visibility set just above.
            if (item.isGarage()) {
                holder.garageCard.setVisibility(View.VISIBLE);
                holder.tripCard.setVisibility(View.GONE);
            } else {
                holder.garageCard.setVisibility(View.GONE);
                holder.tripCard.setVisibility(View.VISIBLE);
            }

            // The first row shows the approximate drop-off time and the last row shows the
            // approximate pickup time; rows in between do not set this text. A blank or
            // unparseable value shows "N/A".
            if (position == 0) {
                if (item.getApproxDO() != null && !item.getApproxDO().isEmpty()) {
                    try {
                        holder.appxTimeTV.setText("Approx Time: " + DateUtils.standardFormatJustTime(item.getApproxDO()));
                    } catch (Exception e) {
                        e.printStackTrace();
                        holder.appxTimeTV.setText("Approx Time: N/A");
                    }
                } else {
                    holder.appxTimeTV.setText("Approx Time: N/A");
                }

            } else if (position == data.size() - 1) {
                if (item.getApproxPU() != null && !item.getApproxPU().isEmpty()) {
                    try {
                        holder.appxTimeTV.setText("Approx Time: " + DateUtils.standardFormatJustTime(item.getApproxPU()));
                    } catch (Exception e) {
                        e.printStackTrace();
                        holder.appxTimeTV.setText("Approx Time: N/A");
                    }
                } else {
                    holder.appxTimeTV.setText("Approx Time: N/A");
                }
            }

            // Green marks the first row and red marks the last; rows in between do not set a
            // garage-card colour.
            if (position == 0) {
                holder.garageCard.setCardBackgroundColor(mFragment.getResources().getColor(R.color.green_ready));
            } else if (position == data.size() - 1) {
                holder.garageCard.setCardBackgroundColor(mFragment.getResources().getColor(R.color.red_expire));
            }

            holder.garageTV.setText("T" + (position + 1) + " - Garage");

            // With no priority client name the row falls back to "Current Trip". Unlike the break
            // label, an empty name is not treated as missing here.
            if (item.getPriorityClient() != null && item.getPriorityClient().getDisplayName() != null) {
                holder.nameTV.setText( "T" + (position + 1) + " - " + item.getPriorityClient().getDisplayName());
            } else {
                holder.nameTV.setText( "T" + (position + 1) + " - " + "Current Trip");
            }

            holder.pickAddressTV.setText(item.getJobOriginAddress());

            // The scheduled pickup uses the full date format, while the approximate times below
            // use the time-only format; a blank or unparseable value shows "N/A".
            if (item.getScheduleTime() != null && !item.getScheduleTime().isEmpty()) {
                try {
                    holder.pickupTimeTV.setText(DateUtils.standardFormat(item.getScheduleTime()));
                } catch (Exception e) {
                    e.printStackTrace();
                    holder.pickupTimeTV.setText("N/A");
                }
            } else {
                holder.pickupTimeTV.setText("N/A");
            }

            if (item.getApproxPU() != null && !item.getApproxPU().isEmpty()) {
                try {
                    holder.appxPickupTimeTV.setText("Approx PU: " + DateUtils.standardFormatJustTime(item.getApproxPU()));
                } catch (Exception e) {
                    e.printStackTrace();
                    holder.appxPickupTimeTV.setText("Approx PU: N/A");
                }
            } else {
                holder.appxPickupTimeTV.setText("Approx PU: N/A");
            }

            // isPickup returns a text marker that is capitalised and put in parentheses. The text
            // is cleared when the marker is absent so a recycled row does not show stale text.
            if (item.isPickup() != null && !item.isPickup().isEmpty()) {
                holder.appxPickupTimeLateTV.setText("(" + Utils.capitalizedWord(item.isPickup()) + ")");
            } else {
                holder.appxPickupTimeLateTV.setText("");
            }


            holder.dropoffAddressTV.setText(item.getJobDestinationAddress());

            if (item.getAppointmentTime() != null && !item.getAppointmentTime().isEmpty()) {
                try {
                    holder.dropoffTimeTV.setText(DateUtils.standardFormat(item.getAppointmentTime()));
                } catch (Exception e) {
                    e.printStackTrace();
                    holder.dropoffTimeTV.setText("N/A");
                }
            } else {
                holder.dropoffTimeTV.setText("N/A");
            }

            if (item.getApproxDO() != null && !item.getApproxDO().isEmpty()) {
                try {
                    holder.appxDropoffTimeTV.setText("Approx DO: " + DateUtils.standardFormatJustTime(item.getApproxDO()));
                } catch (Exception e) {
                    e.printStackTrace();
                    holder.appxDropoffTimeTV.setText("Approx DO: N/A");
                }
            } else {
                holder.appxDropoffTimeTV.setText("Approx DO: N/A");
            }

            // Mirrors the pickup marker for drop-off: the text is capitalised and bracketed when
            // present and cleared otherwise.
            if (item.getIsDropoff() != null && !item.getIsDropoff().isEmpty()) {
                holder.appxDropoffTimeLateTV.setText("(" + Utils.capitalizedWord(item.getIsDropoff()) + ")");
            } else {
                holder.appxDropoffTimeLateTV.setText("");
            }

            // The status label is hidden when there is no status; otherwise every word is
            // capitalised for display.
            if (item.getJobStatus() != null && !item.getJobStatus().isEmpty()) {
                holder.status.setVisibility(View.VISIBLE);
                holder.status.setText(Utils.everyFirstLetterOfWordCap(item.getJobStatus()));
            } else {
                holder.status.setVisibility(View.GONE);
            }
            holder.miles.setText( String.format("%.2f",item.getMilage()) + " mi");

            // The LOS label appears only when both the LOS key and the space-type key resolve in
            // the config map, giving "LosTitle  (SpaceTitle)"; if either is missing the label is
            // hidden.
            if (configObjectHashMap != null && item.getLos() != null && item.getSpaceType() != null && configObjectHashMap.get(item.getLos()) != null && configObjectHashMap.get(item.getSpaceType()) != null) {
                holder.los.setVisibility(View.VISIBLE);
                String los = configObjectHashMap.get(item.getLos()).getTitle();
                String spaceType = configObjectHashMap.get(item.getSpaceType()).getTitle();
                holder.los.setText(los + "  (" + spaceType + ")");
            } else {
                holder.los.setVisibility(View.GONE);
            }

            // The background is reset to white before the will-proceed check so that a recycled
            // card does not keep its highlight colour.
            holder.tripCard.setCardBackgroundColor(mFragment.getResources().getColor(R.color.white,null));

            if( item.isWillProceed() ) {
                holder.tripCard.setCardBackgroundColor(mFragment.getResources().getColor(R.color.collection_detail_bar,null));
            }



        }
    }

    /**
     * Stores the caller's list by reference and redraws every row; the caller should not change
     * that list later without calling this again.
     */
    public void setFilter(List<TripInfo> items) {
        List<TripInfo> temp = new ArrayList<>();
        this.data = items;
        notifyDataSetChanged();
    }

    /**
     * Returns the entry at the given position straight from the list, so an out-of-range position
     * throws.
     */
    public TripInfo getItem(int position) {
        return data.get(position);
    }

    @Override
    public int getItemCount() {
        // Updates the empty view whenever RecyclerView asks for the count, so it follows each
        // setFilter call without any extra step.
        if (empty != null)
            empty.setVisibility(data.size() == 0 ? View.VISIBLE : View.GONE);

        return data.size();
    }

    /**
     * Looks up every sub-view of the three cards once per inflated row so that binding does not
     * repeat findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private final View mView;
        private TextView nameTV, garageTV, appxTimeTV, deadMilesTV, breakTV, status, miles, los;
        private TextView pickupTimeTV, pickAddressTV, appxPickupTimeTV, appxPickupTimeLateTV;
        private TextView dropoffTimeTV, dropoffAddressTV, appxDropoffTimeTV, appxDropoffTimeLateTV;
        private TextView breakStartTime, breakEndTime;
        private CardView garageCard, tripCard;
        private CardView breakBarLayout;

        public ViewHolder(View view) {
            super(view);
            mView = view;

            garageCard = mView.findViewById(R.id.garageCard);
            tripCard = mView.findViewById(R.id.tripCard);

            garageTV = mView.findViewById(R.id.garageTV);
            appxTimeTV = mView.findViewById(R.id.appxTimeTV);
            deadMilesTV = mView.findViewById(R.id.deadMilesTV);

            nameTV = mView.findViewById(R.id.nameTV);
            // breakTV is bound to the breakSimpleTV id.
            breakTV = mView.findViewById(R.id.breakSimpleTV);

            pickAddressTV = mView.findViewById(R.id.pickAddressTV);
            pickupTimeTV = mView.findViewById(R.id.pickupTimeTV);
            appxPickupTimeTV = mView.findViewById(R.id.appxPickupTimeTV);
            appxPickupTimeLateTV = mView.findViewById(R.id.appxPickupTimeLateTV);

            dropoffAddressTV = mView.findViewById(R.id.dropoffAddressTV);
            dropoffTimeTV = mView.findViewById(R.id.dropoffTimeTV);
            appxDropoffTimeTV = mView.findViewById(R.id.appxDropoffTimeTV);
            appxDropoffTimeLateTV = mView.findViewById(R.id.appxDropoffTimeLateTV);

            status = mView.findViewById(R.id.status);
            los = mView.findViewById(R.id.los);
            miles = mView.findViewById(R.id.miles);

            breakStartTime = mView.findViewById(R.id.breakStartTime);
            breakEndTime = mView.findViewById(R.id.breakEndTime);
            breakBarLayout = mView.findViewById(R.id.breakBarLayout);
        }

    }

    /**
     * Subclasses decide what a tapped manifest row does; it receives the TripInfo bound when the
     * row was last bound.
     */
    public abstract void onClickListener(TripInfo item);


    /**
     * The view takes effect the next time getItemCount runs, for example after setFilter.
     */
    public void setEmpty(View empty) {
        this.empty = empty;
    }
}
