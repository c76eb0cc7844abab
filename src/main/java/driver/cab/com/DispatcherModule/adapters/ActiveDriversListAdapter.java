/*
 * Renders the dispatcher's driver list: name, status dot, trip count, break message, shift, fleet
 * titles, car number and photo. The adapter works in one of two modes, chosen by whether
 * fleetNumber is null. With no fleet, each row shows message and call actions and a tap opens the
 * driver's trips. With a fleet, the row becomes an assignment target that asks the fragment for a
 * busy or confirmation dialog. Fleet codes are turned into titles through a config map read from
 * shared preferences. The optional empty view is toggled whenever the list size is read.
 * Subclasses must supply onClickListner.
 */
package driver.cab.com.DispatcherModule.adapters;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import driver.cab.com.DispatcherModule.ui.fragments.ActiveDriversListFragment;
import driver.cab.com.R;
import driver.cab.com.communication.models.AssignDriverModel;
import driver.cab.com.communication.models.Fleet;
import driver.cab.com.models.ConfigObject;
import driver.cab.com.utils.ActivityUtils;
import driver.cab.com.utils.SharedPrefers;
import driver.cab.com.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class ActiveDriversListAdapter extends RecyclerView.Adapter<ActiveDriversListAdapter.ViewHolder> {

    /**
     * Replaced as a whole by setData; positions in onBindViewHolder index into it.
     */
    private List<AssignDriverModel> mValues;
    /**
     * Optional view shown when the list is empty; set through setEmpty.
     */
    private View empty;
    /**
     * null selects the message/call mode, and non-null selects the assignment mode in
     * onBindViewHolder.
     */
    Fleet fleetNumber;
    ActiveDriversListFragment activeDriversListFragmen;
    /**
     * Maps a fleet's los and spaceType codes to config objects whose titles are displayed.
     */
    HashMap<String, ConfigObject> configObjectHashMap;

    public ActiveDriversListAdapter(List<AssignDriverModel> values, Fleet fleetNumber, ActiveDriversListFragment activeDriversListFragmen) {
        mValues = values;
        this.activeDriversListFragmen = activeDriversListFragmen;
        this.fleetNumber = fleetNumber;
        // Read once here, so the fragment must already be attached when the adapter is built.
        this.configObjectHashMap = SharedPrefers.getConfigHashMap(activeDriversListFragmen.requireContext());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_assigndriverlist, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Stored on the holder so the click listeners can read this row's driver.
        holder.mItem = mValues.get(position);
        holder.name.setText(mValues.get(position).getDisplayName());

        // The first status entry picks the dot: "online" green, "buzy" red, anything else black,
        // ignoring case. The status list needs at least one entry.
        if (mValues.get(position).getStatus().get(0).equalsIgnoreCase("online"))
            holder.statusView.setBackgroundResource(R.drawable.circle_green);
        else if (mValues.get(position).getStatus().get(0).equalsIgnoreCase("buzy"))
            holder.statusView.setBackgroundResource(R.drawable.circle_red);
        else
            holder.statusView.setBackgroundResource(R.drawable.circle_black);

        // With 3 trips the text is "3 " plus the plural string, with 1 it is "1 " plus the
        // singular string, and with 0 it is empty.
        if (mValues.get(position).getActiveTrips() > 1)
            holder.status.setText(mValues.get(position).getActiveTrips() + " " + activeDriversListFragmen.getString(R.string.trps));
        else if (mValues.get(position).getActiveTrips() == 1)
            holder.status.setText(mValues.get(position).getActiveTrips() + " " + activeDriversListFragmen.getString(R.string.trp));
        else
            holder.status.setText("");
        // Reset first because holders are recycled; without it, an earlier row's break message
        // would stay visible on a driver who has none.
        holder.breakMessageTV.setVisibility(View.GONE);
        holder.bg.setBackgroundResource(R.drawable.rounded_corners_whitee);
        if (mValues.get(position).getBreakMessage() != null && !mValues.get(position).getBreakMessage().isEmpty()){
            holder.breakMessageTV.setVisibility(View.VISIBLE);
            holder.breakMessageTV.setText(mValues.get(position).getBreakMessage());
        }

        // Hidden by default and shown as "Shift: <checkin> - <checkout>" only when the shift and
        // both times are present; any exception is printed and leaves it hidden.
        holder.shift.setVisibility(View.GONE);
        try {
            if (mValues.get(position).getShift() != null &&
                    mValues.get(position).getShift().getCheckin() != null &&
                    mValues.get(position).getShift().getCheckout() != null) {
                holder.shift.setVisibility(View.VISIBLE);
                holder.shift.setText("Shift: " + mValues.get(position).getShift().getCheckin() + " - " + mValues.get(position).getShift().getCheckout());
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // Both titles stay "N/A" unless the fleet has the code and the map has an entry, so a
        // missing map gives "N/A (N/A)".
        String spaceType = "N/A";
        String losTitle = "N/A";
        if(configObjectHashMap!=null){
            if(mValues.get(position).getFleet()!=null && mValues.get(position).getFleet().getLos()!=null && configObjectHashMap.get(mValues.get(position).getFleet().getLos())!=null)
                losTitle = configObjectHashMap.get(mValues.get(position).getFleet().getLos()).getTitle();
            if(mValues.get(position).getFleet()!=null && mValues.get(position).getFleet().getSpaceType()!=null && configObjectHashMap.get(mValues.get(position).getFleet().getSpaceType())!=null)
                spaceType = configObjectHashMap.get(mValues.get(position).getFleet().getSpaceType()).getTitle();
        }

        holder.type.setText(losTitle+" ("+spaceType+")");
        // Shows "N/A" when the fleet is missing or its car number is null or empty.
        if (mValues.get(position).getFleet() != null) {
            if (mValues.get(position).getFleet().getDriverCarNumber() == null || mValues.get(position).getFleet().getDriverCarNumber().isEmpty())
                holder.car_registration.setText("N/A");
            else
                holder.car_registration.setText(mValues.get(position).getFleet().getDriverCarNumber());
        } else
            holder.car_registration.setText("N/A");

        if (mValues.get(position).getProfileImageURL() != null && !mValues.get(position).getProfileImageURL().isEmpty()) {
            Picasso.get().load(mValues.get(position).getProfileImageURL()).placeholder(R.drawable.profile_pic).into(holder.driverImage);
        } else {
            // Loading the placeholder explicitly replaces any photo left on a recycled image view.
            Picasso.get().load(R.drawable.profile_pic).placeholder(R.drawable.profile_pic).into(holder.driverImage);
        }

        // Selected drivers get a gray row background; others get white.
        if (mValues.get(position).isSelected()) {
            holder.rootLayout.setBackgroundColor(holder.mView.getContext().getResources().getColor(R.color.new_gray));
        } else {
            holder.rootLayout.setBackgroundColor(holder.mView.getContext().getResources().getColor(R.color.white));
        }

        // Opens the driver's trips screen with id and name. In assignment mode this listener is
        // replaced below, because mView and itemView are the same view.
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println(">>>>>>>>Clicked on Active Driver Trips Activity");
                ActivityUtils.startActiveDriverTripsActivity(holder.itemView.getContext(), mValues.get(position).get_id(), mValues.get(position).getDisplayName());
            }
        });

        // Tapping the photo opens the driver's profile screen instead of the row action.
        holder.driverImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startActiveDriverProfileActivity(holder.itemView.getContext(), mValues.get(position).get_id(), mValues.get(position).getDisplayName());
            }
        });

        if(fleetNumber==null) {

            holder.msg.setVisibility(View.VISIBLE);
            holder.msg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    System.out.println(">>>>>>>>Clicked on Messages");
                    // Chat is opened with the id of the driver bound to this holder.
                    ActivityUtils.startChatActivity(holder.itemView.getContext(), holder.mItem.get_id());


                }
            });

            holder.call.setVisibility(View.VISIBLE);

            holder.call.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.call(holder.itemView.getContext(), mValues.get(position).getContactNumber());
                }
            });

            // Snapshot and video stay hidden in this mode, though their listeners still call
            // requestSnapshotVideo with the kind "snapshot" or "video".
            holder.snapshot.setVisibility(View.GONE);

            holder.video.setVisibility(View.GONE);

            holder.snapshot.setOnClickListener(view -> activeDriversListFragmen.requestSnapshotVideo(mValues.get(position), "snapshot"));
            holder.video.setOnClickListener(view -> activeDriversListFragmen.requestSnapshotVideo(mValues.get(position), "video"));

        }else {
            // Assignment mode hides all four row actions, leaving only the row tap.
            holder.msg.setVisibility(View.GONE);
            holder.call.setVisibility(View.GONE);
            holder.snapshot.setVisibility(View.GONE);
            holder.video.setVisibility(View.GONE);
            // A driver with any active trip gets the busy dialog; otherwise the confirmation
            // dialog is shown for that driver's id.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holder.mItem.getActiveTrips()>0)
                        activeDriversListFragmen.showBusyDriverDialog();
                    else
                        activeDriversListFragmen.showConfirmationDialog(holder.mItem.get_id());
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // Updated here as a side effect, so the empty view follows the list each time the
        // RecyclerView asks for the count.
        if (empty != null)
            empty.setVisibility(mValues.size() == 0 ? View.VISIBLE : View.GONE);
        return mValues.size();
    }

    /**
     * Keeps the caller's list reference rather than a copy, then redraws every row.
     */
    public void setData(List<AssignDriverModel> dataList) {
        List<AssignDriverModel> assignDriverModels = new ArrayList<>();
        mValues = dataList;
        notifyDataSetChanged();
    }

    public void setEmpty(View emptyView) {
        this.empty = emptyView;
    }

    /**
     * Looks up each row view once; text sizes come from Utils in sp, body size for main text and
     * caption size for car, shift and break text.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView, statusView;
        public ImageView msg, call, snapshot, video;
        public final TextView breakMessageTV, name, miles, statusOld, type, car_registration, status, shift;
        public AssignDriverModel mItem;
        public final ImageView driverImage;
        public RelativeLayout rootLayout;
        public LinearLayout bg;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            statusView = view.findViewById(R.id.status_view);
            name = view.findViewById(R.id.name);
            miles = view.findViewById(R.id.miles);
            statusOld = view.findViewById(R.id.status_old);
            type = view.findViewById(R.id.type);
            car_registration = view.findViewById(R.id.car_registration);
            status = view.findViewById(R.id.status);
            shift = view.findViewById(R.id.shift);

            msg = view.findViewById(R.id.msg);
            call = view.findViewById(R.id.call);
            snapshot = view.findViewById(R.id.snapshot_btn);
            video = view.findViewById(R.id.video_btn);

            driverImage = view.findViewById(R.id.driver_image);
            rootLayout = view.findViewById(R.id.root);
            breakMessageTV = view.findViewById(R.id.breakMessageTV);
            bg = view.findViewById(R.id.bg);

            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            statusOld.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            type.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            miles.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            car_registration.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getCaptionFontSize());
            shift.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getCaptionFontSize());
            breakMessageTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getCaptionFontSize());
            status.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());

        }
    }

    /**
     * Subclasses must implement this to handle a chosen driver.
     */
    public abstract void onClickListner(AssignDriverModel selectedDriver);
}
