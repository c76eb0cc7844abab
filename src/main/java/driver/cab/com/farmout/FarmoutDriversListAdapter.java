/*
 * Binds a list of AssignDriverModel entries to rows of the list_items_forward_driver layout and
 * turns taps on each row into action strings passed to the abstract onClickListner, which a
 * subclass implements. The list, the status-indicator flag and the special-rate flag live in the
 * adapter and are read on every bind; setFilter and showIndicator call notifyDataSetChanged so
 * that every row rebinds. Each bind resets colours and texts before setting them, because
 * RecyclerView reuses holders across items. A config map from shared preferences, loaded once in
 * the constructor, turns fleet codes into display titles.
 */
package driver.cab.com.farmout;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.communication.models.AssignDriverModel;
import driver.cab.com.models.ConfigObject;
import driver.cab.com.utils.SharedPrefers;
import driver.cab.com.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * {@link RecyclerView.Adapter} that displays {@link AssignDriverModel} items for forwarding a trip
 * and reports item actions through {@link #onClickListner(int, AssignDriverModel, String)}.
 */
public abstract class FarmoutDriversListAdapter extends RecyclerView.Adapter<FarmoutDriversListAdapter.ViewHolder> {

    /**
     * Holds the caller's list itself, not a copy, so changes made to that list appear on the next
     * bind; setFilter swaps in a new reference.
     */
    private List<AssignDriverModel> mValues;
    private boolean isShowIndicator = true;
    /**
     * Keyed by fleet code (los or space type); values supply the titles shown in the type line,
     * and a null map makes both titles "N/A".
     */
    HashMap<String, ConfigObject> configObjectHashMap;
    private boolean showMiles, showSpecialRateFwd;

    public FarmoutDriversListAdapter(List<AssignDriverModel> items) {
        mValues = items;
        // Read once here, so config changes saved after the adapter is built are not seen until a
        // new adapter is made.
        configObjectHashMap = SharedPrefers.getConfigHashMap(MyApplication.getApplication().getApplicationContext());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_items_forward_driver, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Every value below is read from mValues at this position; the click listeners capture
        // this bind-time position and look the item up again when tapped.
        holder.mItem = mValues.get(position);
        holder.miles.setVisibility(View.VISIBLE);
        // The view named miles is filled with the driver's email, not with a distance.
        holder.miles.setText(mValues.get(position).getEmail());
        holder.name.setText(mValues.get(position).getDisplayName());
        holder.shift.setVisibility(View.GONE);
        try {
            // Shift text is shown only when shift, check-in and check-out are all non-null, e.g.
            // "Shift: 08:00 - 16:00"; any exception is printed and binding goes on.
            if (mValues.get(position).getShift() != null && mValues.get(position).getShift().getCheckin() != null && mValues.get(position).getShift().getCheckout() != null) {
                holder.shift.setVisibility(View.VISIBLE);
                holder.shift.setText("Shift: " + mValues.get(position).getShift().getCheckin() + " - " + mValues.get(position).getShift().getCheckout());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        holder.breakMessageTV.setVisibility(View.GONE);
        if (mValues.get(position).getBreakMessage() != null && !mValues.get(position).getBreakMessage().isEmpty()) {
            holder.breakMessageTV.setVisibility(View.VISIBLE);
            holder.breakMessageTV.setText(mValues.get(position).getBreakMessage());
        }
        // Needs getStatus() to hold at least one entry, since get(0) on an empty list throws;
        // "online" gives green, "buzy" (matched in any case) gives red, anything else gives black.
        if (mValues.get(position).getStatus().get(0).equalsIgnoreCase("online")) {
            holder.statusView.setBackgroundResource(R.drawable.circle_green);
        } else if (mValues.get(position).getStatus().get(0).equalsIgnoreCase("buzy")) {
            holder.statusView.setBackgroundResource(R.drawable.circle_red);
        } else {
            holder.statusView.setBackgroundResource(R.drawable.circle_black);
        }
        // Three active trips show "3 Trips"; zero or a negative count clears the text so a reused
        // holder drops the old value.
        if (mValues.get(position).getActiveTrips() > 0) {
            holder.status.setText(mValues.get(position).getActiveTrips() + " Trips");
        } else {
            holder.status.setText("");
        }
        holder.regNo.setText("");
        if (mValues.get(position).getFleet() != null) {
            if (mValues.get(position).getFleet().getSetiDecall() != null && !mValues.get(position).getFleet().getSetiDecall().isEmpty()) {
                // Html.fromHtml renders the fleet's getSetiDecall value in bold inside "(Reg:
                // ...)"; regNo is cleared first so a fleet without it shows nothing.
                String hrRegNO = "(Reg: <b>" + mValues.get(position).getFleet().getSetiDecall() + "</b>)";

                holder.regNo.setText(Html.fromHtml(hrRegNO));
            }
        }
        holder.fwd.setVisibility(View.VISIBLE);
        if (showSpecialRateFwd) {
            holder.specialRateFwd.setVisibility(View.VISIBLE);
        } else {
            holder.specialRateFwd.setVisibility(View.GONE);
        }
        holder.fwd.setImageResource(R.drawable.ic_mini_fwd);
        String type = "N/A";
        String subTitle = "N/A";
        if (configObjectHashMap != null) {
            // Looks up the fleet's los code in the config map and shows that entry's title; a
            // missing fleet, code or entry leaves "N/A", so the line can read "N/A (N/A)".
            type = mValues.get(position).getFleet() != null && mValues.get(position).getFleet().getLos() != null && configObjectHashMap.get(mValues.get(position).getFleet().getLos()) != null
                    ? configObjectHashMap.get(mValues.get(position).getFleet().getLos()).getTitle() : "N/A";
            subTitle = mValues.get(position).getFleet() != null && mValues.get(position).getFleet().getSpaceType() != null && configObjectHashMap.get(mValues.get(position).getFleet().getSpaceType()) != null
                    ? configObjectHashMap.get(mValues.get(position).getFleet().getSpaceType()).getTitle() : "N/A";
        }
        holder.type.setText(type + " (" + subTitle + ")");
        if (mValues.get(position).getExpression() != null) {
            holder.carRegistration.setText(mValues.get(position).getExpression());
        }
        // Clearing any pending Picasso request in the empty-URL branch stops an earlier load,
        // started for the item this holder showed before, from replacing the placeholder later.
        if (mValues.get(position).getProfileImageURL() != null && mValues.get(position).getProfileImageURL().length() > 0) {
            Picasso.get().load(mValues.get(position).getProfileImageURL()).placeholder(R.drawable.profile_pic).into(holder.driverImage);
        } else {
            Picasso.get().cancelRequest(holder.driverImage);
            holder.driverImage.setImageResource(R.drawable.profile_pic);
        }
        // A tap on the whole row and a tap on seeManifest both send "MANIFEST", so a subclass
        // cannot tell them apart by action.
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickListner(position, mValues.get(position), "MANIFEST");
            }
        });
        holder.seeManifest.setOnClickListener(v -> {
            onClickListner(position, mValues.get(position), "MANIFEST");
        });
        // The forward icon sends "FWD_NORMAL" and the special-rate view sends "FWD"; these strings
        // are the contract a subclass switches on.
        holder.fwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickListner(position, mValues.get(position), "FWD_NORMAL");
            }
        });
        holder.specialRateFwd.setOnClickListener(v -> {
            onClickListner(position, mValues.get(position), "FWD");
        });
        if (isShowIndicator) {
            holder.statusView.setVisibility(View.VISIBLE);
        } else {
            holder.statusView.setVisibility(View.GONE);
        }
        holder.googleMiles.setVisibility(View.VISIBLE);
        // Once getGoogleMiles returns a non-empty value and the row is bound again, the real text
        // replaces the placeholder, and the check in the click listener below then stops further
        // "MILES" callbacks for that row.
        if (mValues.get(position).getGoogleMiles() != null && mValues.get(position).getGoogleMiles().length() > 0) {
            holder.googleMiles.setText(mValues.get(position).getGoogleMiles());
        } else {
            holder.googleMiles.setText(holder.itemView.getContext().getResources().getString(R.string.see_gogle_miles));
        }
        holder.googleMiles.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only request miles while the placeholder text is still shown
                if (holder.googleMiles.getText().toString().equalsIgnoreCase(holder.itemView.getContext().getResources().getString(R.string.see_gogle_miles))) {
                    onClickListner(position, mValues.get(position), "MILES");
                }
            }
        });
        // Two decimals in the default locale, so 12.5 total miles shows as "12.50".
        holder.preDistTV.setText(String.format("%.2f", (mValues.get(position).getTotalMiles())));
        holder.newDistTV.setText(String.format("%.2f", ((mValues.get(position).getNewMiles()))));
        // Shows the size of the gap whatever its sign: total 12.5 and new 15.25 give -2.75, which
        // is flipped to "2.75".
        double diff = mValues.get(position).getTotalMiles() - mValues.get(position).getNewMiles();
        if (diff < 0) {
            diff = diff * -1;
        }
        holder.distDiffTV.setText(String.format("%.2f", ((diff))));
        String puTime = String.format("%.2f", (mValues.get(position).getPuTimeDiff()));
        // The pickup flag is capitalised by Utils.capitalizedWord and wrapped in brackets; a null
        // flag clears the label.
        if (mValues.get(position).getIsPickup() != null) {
            holder.pickupEarlyTV.setText("(" + Utils.capitalizedWord(mValues.get(position).getIsPickup()) + ")");
        } else {
            holder.pickupEarlyTV.setText("");
        }
        holder.pickupDiffTV.setText(puTime);
        // The colour is reset to text_color before the checks, otherwise a reused holder would
        // keep red or green from its previous item; "late" turns red, "early" green, any other
        // value stays neutral.
        holder.pickupDiffTV.setTextColor(holder.mView.getContext().getResources().getColor(R.color.text_color, null));
        if (mValues.get(position).getIsPickup() != null && mValues.get(position).getIsPickup().equalsIgnoreCase("late")) {
            holder.pickupDiffTV.setTextColor(holder.mView.getContext().getResources().getColor(R.color.red, null));
        } else if (mValues.get(position).getIsPickup() != null && mValues.get(position).getIsPickup().equalsIgnoreCase("early")) {
            holder.pickupDiffTV.setTextColor(holder.mView.getContext().getResources().getColor(R.color.green_text, null));
        }
        String dTime = String.format("%.2f", (mValues.get(position).getDoTimeDiff()));
        // Same rules as pickup: capitalised flag in brackets, neutral colour first, red for
        // "late", green for "early".
        if (mValues.get(position).getIsDropoff() != null) {
            holder.dropOffEarlyTV.setText("(" + Utils.capitalizedWord(mValues.get(position).getIsDropoff()) + ")");
        } else {
            holder.dropOffEarlyTV.setText("");
        }
        holder.dropOffDiffTV.setText(dTime);
        holder.dropOffDiffTV.setTextColor(holder.mView.getContext().getResources().getColor(R.color.text_color, null));

        if (mValues.get(position).getIsDropoff() != null && mValues.get(position).getIsDropoff().equalsIgnoreCase("late")) {
            holder.dropOffDiffTV.setTextColor(holder.mView.getContext().getResources().getColor(R.color.red, null));
        } else if (mValues.get(position).getIsDropoff() != null && mValues.get(position).getIsDropoff().equalsIgnoreCase("early")) {
            holder.dropOffDiffTV.setTextColor(holder.mView.getContext().getResources().getColor(R.color.green_text, null));
        }
        // Each violation field is reset to the neutral colour, then shows "Yes" in red when the
        // flag is set and "No" in the neutral colour otherwise.
        holder.onboardVioletTV.setTextColor(holder.mView.getContext().getResources().getColor(R.color.text_color, null));
        if (mValues.get(position).isViolateMaxOnBoardTime()) {
            holder.onboardVioletTV.setText("Yes");
            holder.onboardVioletTV.setTextColor(holder.mView.getContext().getResources().getColor(R.color.red, null));
        } else {
            holder.onboardVioletTV.setText("No");
        }
        holder.distanceVioletTV.setTextColor(holder.mView.getContext().getResources().getColor(R.color.text_color, null));
        if (mValues.get(position).isViolateMaxDistancePerRun()) {
            holder.distanceVioletTV.setText("Yes");
            holder.distanceVioletTV.setTextColor(holder.mView.getContext().getResources().getColor(R.color.red, null));
        } else {
            holder.distanceVioletTV.setText("No");
        }
        // This block runs last and sets each listed view to GONE, so the visibility chosen for
        // them earlier in this method is overridden; this includes the shift, break message,
        // special-rate forward, Google miles, status and reg-number views.
        holder.breakMessageTV.setVisibility(View.GONE);
        holder.infoLayout.setVisibility(View.GONE);
        holder.specialRateFwd.setVisibility(View.GONE);
        holder.manifestLayout.setVisibility(View.GONE);
        holder.regNo.setVisibility(View.GONE);
        holder.regNo.setVisibility(View.GONE);
        holder.status.setVisibility(View.GONE);
        holder.googleMiles.setVisibility(View.GONE);
        holder.dashView.setVisibility(View.GONE);
        holder.shift.setVisibility(View.GONE);
        holder.bottomView.setVisibility(View.GONE);
    }

    public void showMiles(boolean isShow) {
        this.showMiles = isShow;
    }

    /**
     * Does not call notifyDataSetChanged, so the new value is applied only as rows are bound
     * again.
     */
    public void showSpecialRateFwd(boolean show) {
        this.showSpecialRateFwd = show;
    }

    /**
     * Called with the row position, the item and one of "MANIFEST", "FWD_NORMAL", "FWD" or
     * "MILES"; the subclass decides what each one does.
     */
    public abstract void onClickListner(int pos, AssignDriverModel user, String action);

    /**
     * Replaces the backing list and rebinds every row; the locally built list plays no part in the
     * result.
     */
    public void setFilter(List<AssignDriverModel> models) {
        List<AssignDriverModel> newList = new ArrayList<>();
        mValues = models;
        notifyDataSetChanged();
    }

    /**
     * Redraws all rows so each one picks up the new indicator visibility in onBindViewHolder.
     */
    public void showIndicator(boolean isShowDriverIndicator) {
        this.isShowIndicator = isShowDriverIndicator;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Counts the current backing list, so after setFilter the count follows the new list.
        return mValues.size();
    }

    /**
     * Looks up each child view once per inflated row so binding does not search the layout again;
     * mItem is set on every bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView name, specialRateFwd, regNo;
        public final TextView miles;
        public final TextView type;
        public final TextView status;
        public final View statusView;
        public final TextView carRegistration;
        public final TextView googleMiles;
        public final TextView dashView;
        public final ImageView driverImage;
        public RelativeLayout rootLayout;
        public AssignDriverModel mItem;
        public ImageView fwd;
        public TextView shift;
        public TextView breakMessageTV;
        public LinearLayout bg;
        public LinearLayout infoLayout;
        public LinearLayout manifestLayout;
        public TextView preDistTV, newDistTV, distDiffTV, pickupDiffTV, dropOffDiffTV, onboardVioletTV;
        public TextView distanceVioletTV, pickupEarlyTV, dropOffEarlyTV;
        public TextView seeManifest;
        public View bottomView;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            statusView = view.findViewById(R.id.status_view);
            name = (TextView) view.findViewById(R.id.name);
            miles = (TextView) view.findViewById(R.id.miles);
            // itemView is the same view passed to super, so this lookup works like the others.
            bottomView = itemView.findViewById(R.id.bottomView);
            carRegistration = (TextView) view.findViewById(R.id.car_registration);
            type = (TextView) view.findViewById(R.id.type);
            googleMiles = (TextView) view.findViewById(R.id.google_miles);
            specialRateFwd = (TextView) view.findViewById(R.id.special_rate_fwd);
            status = (TextView) view.findViewById(R.id.status);
            dashView = (TextView) view.findViewById(R.id.dashView);
            driverImage = (ImageView) view.findViewById(R.id.driver_image);
            rootLayout = (RelativeLayout) view.findViewById(R.id.root);
            // The forward icon is the view with id call in the layout.
            fwd = (ImageView) view.findViewById(R.id.call);
            shift = (TextView) view.findViewById(R.id.shift);
            breakMessageTV = (TextView) view.findViewById(R.id.breakMessageTV);
            bg = view.findViewById(R.id.bg);
            infoLayout = view.findViewById(R.id.infoLayout);
            manifestLayout = view.findViewById(R.id.manifestLayout);

            preDistTV = view.findViewById(R.id.preDistTV);
            newDistTV = view.findViewById(R.id.newDistTV);
            distDiffTV = view.findViewById(R.id.distDiffTV);
            pickupDiffTV = view.findViewById(R.id.pickupDiffTV);
            dropOffDiffTV = view.findViewById(R.id.dropOffDiffTV);
            onboardVioletTV = view.findViewById(R.id.onboardVioletTV);
            distanceVioletTV = view.findViewById(R.id.distanceVioletTV);
            pickupEarlyTV = view.findViewById(R.id.pickupEarlyTV);
            dropOffEarlyTV = view.findViewById(R.id.dropOffEarlyTV);
            regNo = view.findViewById(R.id.regNo);
            seeManifest = view.findViewById(R.id.seeManifest);
        }
    }
}
