/*
 * Lists drivers a trip can be forwarded to, one row per AssignDriverModel, showing name, status,
 * shift, break note, fleet type, photo and a block of distance and timing comparisons. Rows keep
 * no selection state. Each tap goes to the abstract onClickListner with the row position, its
 * model and a tag (MANIFEST, FWD_NORMAL, FWD or MILES) for the subclass to act on. The flags
 * showMiles, showSpecialRateFwd and isShowIndicator are read on every bind. Only showIndicator and
 * setFilter request a redraw, so the other two setters take effect on the next bind. Fleet codes
 * become titles through a config map loaded when the adapter is built.
 */
package driver.cab.com.adapter;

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

public abstract class MyAssignDriverListRecyclerViewAdapter extends RecyclerView.Adapter<MyAssignDriverListRecyclerViewAdapter.ViewHolder> {

    private List<AssignDriverModel> mValues;
    /**
     * Defaults to true, so status dots show unless showIndicator(false) is called.
     */
    private boolean isShowIndicator = true;
    /**
     * Maps fleet LOS and space-type codes to ConfigObject titles. It is checked for null before
     * use, and when it is null both type labels stay N/A.
     */
    HashMap<String, ConfigObject> configObjectHashMap;

    /**
     * Both start false. Their setters do not call notifyDataSetChanged.
     */
    private boolean showMiles;
    private boolean showSpecialRateFwd;

    public MyAssignDriverListRecyclerViewAdapter(List<AssignDriverModel> items) {
        mValues = items;
        // Loaded once here from the application context, not on each bind.
        configObjectHashMap = SharedPrefers.getConfigHashMap(MyApplication.getApplication().getApplicationContext());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,
                                         int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_items_forward_driver, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.mItem = mValues.get(position);

        // Distance shows only when showMiles is on and the value is not 9999. For example, with
        // showMiles on, 3.456 goes through Utils.roundTwoDigits and gets " mi away" appended,
        // while 9999 hides the view.
        if (showMiles) {
            if (mValues.get(position).getMiles() != 9999) {

                String fMiles = Utils.roundTwoDigits(mValues.get(position).getMiles());

                holder.miles.setText(fMiles + " mi away");
                holder.miles.setVisibility(View.VISIBLE);
            } else {
                holder.miles.setVisibility(View.GONE);
            }
        } else {
            holder.miles.setVisibility(View.GONE);
        }

        holder.name.setText(mValues.get(position).getDisplayName());

        // Hidden before the check because rows are recycled. It is shown only when the shift and
        // both its check-in and check-out are present. Any exception while reading the shift is
        // printed and does not stop the rest of the bind.
        holder.shift.setVisibility(View.GONE);
        try {
            if (mValues.get(position).getShift() != null && mValues.get(position).getShift().getCheckin() != null
                    && mValues.get(position).getShift().getCheckout() != null) {
                holder.shift.setVisibility(View.VISIBLE);
                holder.shift.setText("Shift: " + mValues.get(position).getShift().getCheckin() + " - " + mValues.get(position).getShift().getCheckout());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reset for recycled rows; shown only for a non-null, non-empty message.
        holder.breakMessageTV.setVisibility(View.GONE);
        if (mValues.get(position).getBreakMessage() != null && !mValues.get(position).getBreakMessage().isEmpty()) {
            holder.breakMessageTV.setVisibility(View.VISIBLE);
            holder.breakMessageTV.setText(mValues.get(position).getBreakMessage());
        }

        // Only the first status entry counts, compared ignoring case: "online" gives green, "buzy"
        // red, and anything else black. The status list must be non-null and non-empty, or get(0)
        // throws.
        if (mValues.get(position).getStatus().get(0).equalsIgnoreCase("online")) {
            holder.statusView.setBackgroundResource(R.drawable.circle_green);
        } else if (mValues.get(position).getStatus().get(0).equalsIgnoreCase("buzy")) {
            holder.statusView.setBackgroundResource(R.drawable.circle_red);
        } else {
            holder.statusView.setBackgroundResource(R.drawable.circle_black);
        }
        // A count of 0 or less clears the text; a count of 2 shows "2 Trips".
        if (mValues.get(position).getActiveTrips() > 0) {
            holder.status.setText(mValues.get(position).getActiveTrips() + " Trips");
        } else {
            holder.status.setText("");
        }


        // Cleared first for recycled rows, then set from HTML so the registration code renders
        // bold inside "(Reg: ...)". This happens only when the fleet has a non-empty code.
        holder.regNo.setText("");
        if (mValues.get(position).getFleet() != null
                && mValues.get(position).getFleet().getSetiDecall() != null && !mValues.get(position).getFleet().getSetiDecall().isEmpty()) {
            String regNum = "(Reg: <b>" + mValues.get(position).getFleet().getSetiDecall() + "</b>)";
            holder.regNo.setText(Html.fromHtml(regNum));
        }

        // The forward icon is always visible, while the special-rate forward button follows
        // showSpecialRateFwd.
        holder.fwd.setVisibility(View.VISIBLE);

        if (showSpecialRateFwd) {
            holder.specialRateFwd.setVisibility(View.VISIBLE);
        } else {
            holder.specialRateFwd.setVisibility(View.GONE);
        }

        holder.fwd.setImageResource(R.drawable.ic_mini_fwd);

        // These defaults stay when the config map is null, the fleet or its code is null, or the
        // code has no entry. For example, a known LOS with an unknown space type gives "Title
        // (N/A)".
        String typeCap = "N/A";
        String lowOrHigh = "N/A";

        if (configObjectHashMap != null) {

            if (mValues.get(position).getFleet() != null && mValues.get(position).getFleet().getLos() != null
                    && configObjectHashMap.get(mValues.get(position).getFleet().getLos()) != null)
                typeCap = configObjectHashMap.get(mValues.get(position).getFleet().getLos()).getTitle();

            if (mValues.get(position).getFleet() != null && mValues.get(position).getFleet().getSpaceType() != null
                    && configObjectHashMap.get(mValues.get(position).getFleet().getSpaceType()) != null)
                lowOrHigh = configObjectHashMap.get(mValues.get(position).getFleet().getSpaceType()).getTitle();
        }

        holder.type.setText(typeCap + " (" + lowOrHigh + ")");

        if (mValues.get(position).getExpression() != null) {
            holder.carRegistration.setText(mValues.get(position).getExpression());
        }

        // With a URL, Picasso loads it and shows profile_pic until the image arrives. Without one,
        // any pending load into this recycled ImageView is cancelled first, so a late image cannot
        // replace the placeholder.
        if (mValues.get(position).getProfileImageURL() != null && mValues.get(position).getProfileImageURL().length() > 0) {
            Picasso.get()
                    .load(mValues.get(position).getProfileImageURL())
                    .placeholder(R.drawable.profile_pic)
                    .into(holder.driverImage);
        } else {
            Picasso.get().cancelRequest(holder.driverImage);
            holder.driverImage.setImageResource(R.drawable.profile_pic);
        }
        // Tapping the row and tapping seeManifest both report MANIFEST, so the subclass cannot
        // tell them apart by tag.
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListner(position, mValues.get(position), "MANIFEST");

            }
        });
        holder.seeManifest.setOnClickListener(view -> onClickListner(position, mValues.get(position), "MANIFEST"));

        // The normal forward icon reports FWD_NORMAL, and the special-rate button below reports
        // FWD.
        holder.fwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListner(position, mValues.get(position), "FWD_NORMAL");

            }
        });

        holder.specialRateFwd.setOnClickListener(view ->
                onClickListner(position, mValues.get(position), "FWD"));
        // Follows the flag set by showIndicator; visibility is set in both branches so recycled
        // rows match the current flag.
        if (isShowIndicator) {
            holder.statusView.setVisibility(View.VISIBLE);
        } else {
            holder.statusView.setVisibility(View.GONE);
        }

        // Show google miles if known, otherwise the "see google miles" link text
        holder.googleMiles.setVisibility(View.VISIBLE);
        if (mValues.get(position).getGoogleMiles() != null && mValues.get(position).getGoogleMiles().length() > 0) {
            holder.googleMiles.setText(mValues.get(position).getGoogleMiles());
        } else {
            holder.googleMiles.setText(holder.itemView.getContext().getResources().getString(R.string.see_gogle_miles));
        }

        // Clicking the "see google miles" link requests the google miles
        holder.googleMiles.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap is reported only while the view still shows the placeholder string,
                // compared ignoring case. Once real google miles are bound, tapping does nothing.
                if (holder.googleMiles.getText().toString().equalsIgnoreCase(holder.itemView.getContext().getResources().getString(R.string.see_gogle_miles))) {
                    onClickListner(position, mValues.get(position), "MILES");
                }
            }
        });

        // Both distances are formatted to two decimals in the default locale. The difference is
        // made positive: total 12.5 and new 15.25 give -2.75, which is flipped and shown as 2.75.
        holder.preDistTV.setText(String.format("%.2f", mValues.get(position).getTotalMiles()));
        holder.newDistTV.setText(String.format("%.2f", mValues.get(position).getNewMiles()));
        Double diff = mValues.get(position).getTotalMiles() - mValues.get(position).getNewMiles();
        if (diff < 0) diff *= -1.0;
        holder.distDiffTV.setText(String.format("%.2f", diff));

        // The early/late word goes in brackets after Utils.capitalizedWord, or the label is blank
        // when the word is null. The colour is reset to text_color first for recycled rows, then
        // turns red for "late" or green for "early", ignoring case; any other value keeps the
        // default.
        String pickupTimeDiffr = String.format("%.2f", mValues.get(position).getPuTimeDiff());
        if (mValues.get(position).getIsPickup() != null)
            holder.pickupEarlyTV.setText("(" + Utils.capitalizedWord(mValues.get(position).getIsPickup()) + ")");
        else
            holder.pickupEarlyTV.setText("");
        holder.pickupDiffTV.setText(pickupTimeDiffr);
        holder.pickupDiffTV.setTextColor(holder.mView.getContext().getResources().getColor(R.color.text_color, null));
        if (mValues.get(position).getIsPickup() != null && mValues.get(position).getIsPickup().equalsIgnoreCase("late")) {
            holder.pickupDiffTV.setTextColor(holder.mView.getContext().getResources().getColor(R.color.red, null));
        } else if (mValues.get(position).getIsPickup() != null && mValues.get(position).getIsPickup().equalsIgnoreCase("early")) {
            holder.pickupDiffTV.setTextColor(holder.mView.getContext().getResources().getColor(R.color.green_text, null));
        }


        // Uses the same formatting, bracket label and colour rules as pickup, applied to the
        // drop-off values.
        String dropOffDiffr = String.format("%.2f", mValues.get(position).getDoTimeDiff());
        if (mValues.get(position).getIsDropoff() != null)
            holder.dropOffEarlyTV.setText("(" + Utils.capitalizedWord(mValues.get(position).getIsDropoff()) + ")");
        else
            holder.dropOffEarlyTV.setText("");
        holder.dropOffDiffTV.setText(dropOffDiffr);
        holder.dropOffDiffTV.setTextColor(holder.mView.getContext().getResources().getColor(R.color.text_color, null));
        if (mValues.get(position).getIsDropoff() != null && mValues.get(position).getIsDropoff().equalsIgnoreCase("late")) {
            holder.dropOffDiffTV.setTextColor(holder.mView.getContext().getResources().getColor(R.color.red, null));
        } else if (mValues.get(position).getIsDropoff() != null && mValues.get(position).getIsDropoff().equalsIgnoreCase("early")) {
            holder.dropOffDiffTV.setTextColor(holder.mView.getContext().getResources().getColor(R.color.green_text, null));
        }

        // The colour is reset before the check so a recycled row does not stay red. True shows a
        // red "Yes" and false a plain "No".
        holder.onboardVioletTV.setTextColor(holder.mView.getContext().getResources().getColor(R.color.text_color, null));
        if (mValues.get(position).isViolateMaxOnBoardTime()) {
            holder.onboardVioletTV.setText("Yes");
            holder.onboardVioletTV.setTextColor(holder.mView.getContext().getResources().getColor(R.color.red, null));
        } else {
            holder.onboardVioletTV.setText("No");
        }

        // Same reset-then-colour rule as the onboard row, for the per-run distance limit.
        holder.distanceVioletTV.setTextColor(holder.mView.getContext().getResources().getColor(R.color.text_color, null));
        if (mValues.get(position).isViolateMaxDistancePerRun()) {
            holder.distanceVioletTV.setText("Yes");
            holder.distanceVioletTV.setTextColor(holder.mView.getContext().getResources().getColor(R.color.red, null));
        } else {
            holder.distanceVioletTV.setText("No");
        }

    }

    /**
     * Supplied by the subclass. viewId is one of MANIFEST, FWD_NORMAL, FWD or MILES, as sent by
     * the listeners in onBindViewHolder.
     */
    public abstract void onClickListner(int pos, AssignDriverModel model, String viewId);


    /**
     * Takes effect on the next bind, since no refresh is requested here.
     */
    public void showMiles(boolean showMiles) {
        this.showMiles = showMiles;
    }

    public void showSpecialRateFwd(boolean showSpecialRateFwd) {
        this.showSpecialRateFwd = showSpecialRateFwd;
    }

    /**
     * Replaces the list reference with the given one, without filtering it, and redraws every row.
     */
    public void setFilter(List<AssignDriverModel> subModels) {
        List<AssignDriverModel> activeUPMapSubMenuModels = new ArrayList<>();
        this.mValues = subModels;
        notifyDataSetChanged();
    }

    /**
     * Unlike the other flag setters, this one redraws all rows at once so the dots appear or
     * vanish immediately.
     */
    public void showIndicator(boolean isShowIndicator) {
        this.isShowIndicator = isShowIndicator;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    /**
     * Looks up every row view by ID once per inflated row. A field stays null if its ID is absent
     * from list_items_forward_driver.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView name;
        public final TextView miles;
        public final TextView carRegistration;
        public final TextView type;
        public final TextView googleMiles;
        public final TextView specialRateFwd;
        public final TextView status;
        public final View statusView;
        public final ImageView driverImage;
        public RelativeLayout rootLayout;
        /**
         * Set to the bound model on each bind.
         */
        public AssignDriverModel mItem;
        public ImageView fwd;
        public TextView shift;
        public TextView breakMessageTV;
        public LinearLayout bg;

        public TextView preDistTV;

        public TextView newDistTV;

        public TextView distDiffTV;

        public TextView pickupDiffTV;

        public TextView dropOffDiffTV;

        public TextView onboardVioletTV;

        public TextView distanceVioletTV;
        public TextView pickupEarlyTV;
        public TextView dropOffEarlyTV;
        public TextView regNo;
        public TextView seeManifest;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            statusView = view.findViewById(R.id.status_view);
            name = view.findViewById(R.id.name);
            miles = view.findViewById(R.id.miles);
            carRegistration = view.findViewById(R.id.car_registration);
            type = view.findViewById(R.id.type);
            googleMiles = view.findViewById(R.id.google_miles);
            specialRateFwd = view.findViewById(R.id.special_rate_fwd);
            status = view.findViewById(R.id.status);
            driverImage = view.findViewById(R.id.driver_image);
            rootLayout = view.findViewById(R.id.root);
            // The forward icon is the view with ID call.
            fwd = view.findViewById(R.id.call);
            shift = view.findViewById(R.id.shift);
            breakMessageTV = view.findViewById(R.id.breakMessageTV);
            bg = view.findViewById(R.id.bg);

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
