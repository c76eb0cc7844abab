/*
 * Shows a list of drivers to pick from and returns the tapped one to the calling screen. The
 * fragment builds the adapter over its own driver list, gives it an empty-state view through
 * setEmpty, and swaps in filtered lists through setData while the user searches. Each bind first
 * hides most row widgets, then fills the name, picture and background from the driver at that
 * position. Tapping a row puts the driver and its id into a result intent on the fragment's
 * activity and finishes that activity, so a pick always ends the screen.
 */
package driver.cab.com.maintenance;

import android.app.Activity;
import android.content.Intent;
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

import driver.cab.com.R;
import driver.cab.com.communication.models.AssignDriverModel;
import driver.cab.com.communication.models.Fleet;
import driver.cab.com.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Abstract only because subclasses must supply onClickListner; the fragment supplies an empty body
 * when it creates the adapter.
 */
public abstract class DriversListAdapter extends RecyclerView.Adapter<DriversListAdapter.ViewHolder> {
    /**
     * Used for localized trip strings and to reach the activity that receives the picked driver.
     */
    DriversListFragment activeDriversListFragmen;

    Fleet fleetNumber;
    /**
     * Starts as the very list object the fragment fills from socket replies, so the fragment can
     * change it in place and call notifyDataSetChanged; setData replaces this reference instead of
     * copying.
     */
    private List<AssignDriverModel> mValues;

    public DriversListAdapter(List<AssignDriverModel> items, Fleet fleetNumber, DriversListFragment activeDriversListFragmen) {
        mValues = items;
        this.activeDriversListFragmen=activeDriversListFragmen;
        this.fleetNumber=fleetNumber;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView attaches the row itself.
        View v = inflater.inflate(R.layout.fragment_assigndriverlist, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        // Rows are recycled, so every bind hides these widgets again; the status text and status
        // dot are still filled below but stay hidden by this method.
        holder.status.setVisibility(View.GONE);
        holder.breakMessageTV.setVisibility(View.GONE);
        holder.shift.setVisibility(View.GONE);
        holder.type.setVisibility(View.GONE);
        holder.car_registration.setVisibility(View.GONE);
        holder.msg.setVisibility(View.GONE);
        holder.call.setVisibility(View.GONE);
        holder.snapshot.setVisibility(View.GONE);
        holder.video.setVisibility(View.GONE);
        holder.statusView.setVisibility(View.GONE);

        // Kept on the holder so the click listener reads the driver bound at click time, not the
        // one bound when the listener was made.
        holder.mItem = mValues.get(position);

        holder.name.setText(mValues.get(position).getDisplayName());

        // Only the first status entry counts, compared without case: "online" is green, "buzy" is
        // red, anything else is black; an empty status list throws here.
        if (mValues.get(position).getStatus().get(0).equalsIgnoreCase("online")) {
            holder.statusView.setBackgroundResource(R.drawable.circle_green);
        } else if (mValues.get(position).getStatus().get(0).equalsIgnoreCase("buzy")) {
            holder.statusView.setBackgroundResource(R.drawable.circle_red);
        } else {
            holder.statusView.setBackgroundResource(R.drawable.circle_black);
        }

        // For example 3 trips gives "3 " plus the plural trip string, 1 gives the singular string,
        // and 0 or less clears the text.
        if (mValues.get(position).getActiveTrips() > 1) {
            holder.status.setText(mValues.get(position).getActiveTrips() + " " + activeDriversListFragmen.getString(R.string.trps));
        } else if (mValues.get(position).getActiveTrips() == 1) {
            holder.status.setText(mValues.get(position).getActiveTrips() + " " + activeDriversListFragmen.getString(R.string.trp));
        } else {
            holder.status.setText("");
        }

        // Picasso loads the picture asynchronously and shows the placeholder until it arrives.
        Picasso.get().load(mValues.get(position).getProfileImageURL()).placeholder(R.drawable.profile_pic).into(holder.driverImage);

        // Both branches set a color so a recycled row never keeps the highlight of the driver it
        // showed before.
        if(mValues.get(position).isSelected()==true){

            holder.rootLayout.setBackgroundColor(holder.mView.getContext().getResources().getColor(R.color.new_gray));
        }
        else{

            holder.rootLayout.setBackgroundColor(holder.mView.getContext().getResources().getColor(R.color.white));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // putExtra with this object compiles only because AssignDriverModel is Parcelable
                // or Serializable.
                intent.putExtra("driver",holder.mItem);
                intent.putExtra("driverId",holder.mItem.get_id());
                // The result must be set before finish so the caller receives RESULT_OK with both
                // extras.
                activeDriversListFragmen.requireActivity().setResult(Activity.RESULT_OK,intent);
                activeDriversListFragmen.requireActivity().finish();
            }
        });

    }

    @Override
    public int getItemCount() {

        // RecyclerView calls this often, so the empty view follows the list size here; it does
        // nothing until setEmpty has run.
        if (empty != null)
            empty.setVisibility(mValues.size() == 0 ? View.VISIBLE : View.GONE);
        return mValues.size();
    }

    /**
     * Replaces the shown list by reference and redraws every row.
     */
    public void setData(List<AssignDriverModel> data) {
        List<AssignDriverModel> newList = new ArrayList<>();

        mValues = data;
        notifyDataSetChanged();
    }

    public abstract void onClickListner(AssignDriverModel model);

    /**
     * Set by the fragment before the adapter is attached.
     */
    private View empty;

    public void setEmpty(View empty) {
        this.empty = empty;
    }

    /**
     * Looks up each row widget once per holder so binds avoid repeated findViewById calls.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final View statusView;
        public final TextView name;
        public final TextView miles;
        public final TextView statusOld;
        public final TextView type;
        public final TextView car_registration;
        public final TextView status;
        public final TextView shift;
        public final ImageView driverImage;
        public AssignDriverModel mItem;
        public LinearLayout bg;

        public TextView breakMessageTV;
        public ImageView msg;
        public ImageView call;
        public ImageView snapshot, video;
        public RelativeLayout rootLayout;
        public ViewHolder(View view) {
            super(view);
            mView = view;
            statusView = view.findViewById(R.id.status_view);
            name = (TextView) view.findViewById(R.id.name);
            miles = (TextView) view.findViewById(R.id.miles);
            statusOld = (TextView) view.findViewById(R.id.status_old);
            type = (TextView) view.findViewById(R.id.type);
            car_registration = (TextView) view.findViewById(R.id.car_registration);
            status = (TextView) view.findViewById(R.id.status);
            shift = (TextView) view.findViewById(R.id.shift);

            msg = view.findViewById(R.id.msg);

            call = view.findViewById(R.id.call);

            snapshot = view.findViewById(R.id.snapshot_btn);
            video = view.findViewById(R.id.video_btn);

            driverImage = view.findViewById(R.id.driver_image);
            rootLayout=view.findViewById(R.id.root);
            breakMessageTV=view.findViewById(R.id.breakMessageTV);
            bg=view.findViewById(R.id.bg);

            // Body and caption sizes come from Utils, so text scales with the app's font setting;
            // registration, shift and break text use the smaller caption size.
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) Utils.getBodyFontSize());

            statusOld.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) Utils.getBodyFontSize());
            type.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) Utils.getBodyFontSize());
            miles.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) Utils.getBodyFontSize());
            car_registration.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) Utils.getCaptionFontSize());
            shift.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) Utils.getCaptionFontSize());

            breakMessageTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) Utils.getCaptionFontSize());
            status.setTextSize(TypedValue.COMPLEX_UNIT_SP,(float)Utils.getBodyFontSize());

        }

    }
}
