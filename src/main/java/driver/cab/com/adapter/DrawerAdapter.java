/*
 * Binds navigation-drawer rows from a list of DrawerItem objects. Each row shows an upper-cased
 * title, an optional heading and an icon. The support and assigned-job rows also show an alert
 * icon when certain SharedPrefers flags are set. Taps record the selected position in row_index
 * and pass it to an OnClickItemListener, and the setPossitionIndex methods set row_index directly
 * and redraw. showEditProfileDialog opens ProfileActivity with the profile fields as intent
 * extras.
 */
package driver.cab.com.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.communication.models.User;
import driver.cab.com.drawer.DrawerItem;
import driver.cab.com.drawer.ProfileItem;
import driver.cab.com.ui.ProfileActivity;
import driver.cab.com.utils.Application_Constants;
import driver.cab.com.utils.SharedPrefers;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DrawerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Extra keys that showEditProfileDialog puts on the ProfileActivity intent.
     */
    private static final String NAME_KEY = "displayname";
    private static final String COMPANY_NAME_KEY = "cname";
    private static final String CAB_NAME_KEY = "cbname";
    private static final String MOBILE_KEY = "mobileno";
    private static final String PROFILE_KEY = "profile";
    private static final String C_KEY = "c";
    Context context;
    ProfileItem profileItem;
    private final int TYPE_PROFILE = 0;
    private final int TYPE_NORMAL = 1;
    private List<DrawerItem> items;
    private Activity mActivity;
    private String text;
    /**
     * Index of the selected row, starting at 1. Taps and the setPossitionIndex methods set it, and
     * each bind compares it with the row's position.
     */
    private int row_index = 1;
    private DrawerProfileHolder profile;
    private boolean active = false;
    /**
     * May be null, in which case a tap only updates row_index and redraws.
     */
    private OnClickItemListener listener;

    /**
     * Leaves items and mActivity null, so an adapter built this way or by newInstance cannot count
     * or bind rows, or open the profile screen.
     */
    public DrawerAdapter() {
    }

    public DrawerAdapter(Activity activity, List<DrawerItem> drawerItems) {
        this.mActivity = activity;
        this.items = drawerItems;
    }

    /**
     * Redraws all rows so that each bind hands the new listener to its holder.
     */
    public void setListener(OnClickItemListener listener) {
        this.listener = listener;
        notifyDataSetChanged();
    }

    public static DrawerAdapter newInstance() {
        return new DrawerAdapter();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        return new DrawerNormalHolder(inflater.inflate(R.layout.drawer_normal_item, parent, false));
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        getItemViewType(position);

        DrawerNormalHolder normal = (DrawerNormalHolder) holder;
        normal.setListener(listener);
        // Titles are shown upper-cased, so getTitle must not return null.
        normal.title.setText(items.get(position).getTitle().toUpperCase());

        // Hidden by default so a recycled row drops a heading from its previous item. Shown again
        // only for a non-empty heading.
        normal.headingTV.setVisibility(View.GONE);
        if (items.get(position).getHeading() != null && !items.get(position).getHeading().isEmpty()) {
            normal.headingTV.setVisibility(View.VISIBLE);
            normal.headingTV.setText(items.get(position).getHeading());
        }

        // Position 2 gets the item's hanging count as text, but the next statement hides the count
        // view for every row.
        if (position == 1) {
            normal.hangingCount.setVisibility(View.GONE);

        } else if (position == 2) {
            normal.hangingCount.setVisibility(View.GONE);
            normal.hangingCount.setText(items.get(position).getHangingCount());
        }
        normal.hangingCount.setVisibility(View.GONE);
        // getImage is cast to Integer and used as a drawable resource id.
        normal.pic.setImageResource((Integer) items.get(position).getImage());
        // Replaces the click listener the holder set on the same view. It reads the holder's
        // current adapter position, not the bound one, and that can be RecyclerView.NO_POSITION
        // (-1) while the row is being removed. It stores the position as selected, notifies the
        // listener, then redraws every row.
        normal.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                row_index = holder.getAdapterPosition();
                if (listener != null) {
                    listener.onClickItem(row_index);
                }
                notifyDataSetChanged();
            }
        });
        if (row_index == position) {
            normal.itemView.setBackgroundColor(ContextCompat.getColor(MyApplication.getApplication(), R.color.transparent));
        } else {
            normal.itemView.setBackgroundColor(ContextCompat.getColor(MyApplication.getApplication(), R.color.transparent));
        }

        // Titles are matched case-insensitively against localised strings. Support shows
        // alert_icon_two if the dispatch or dispute flag is true, and assigned job shows
        // alert_icon if the offered or upcoming flag is true. Missing flags read as false, and all
        // other rows hide the icon.
        if (items.get(position).getTitle().equalsIgnoreCase(holder.itemView.getContext().getResources().getString(R.string.support))) {
            if (SharedPrefers.getBoolean(holder.itemView.getContext(), Application_Constants.HAS_DISPATCH_MSG, false)
                    || SharedPrefers.getBoolean(holder.itemView.getContext(), Application_Constants.HAS_DISPUTE_MSG, false)) {
                normal.alertIcon.setImageResource(R.drawable.alert_icon_two);
                normal.alertIcon.setVisibility(View.VISIBLE);
            } else {
                normal.alertIcon.setVisibility(View.GONE);
            }
        } else if (items.get(position).getTitle().equalsIgnoreCase(holder.itemView.getContext().getResources().getString(R.string.assigned_job))) {
            if (SharedPrefers.getBoolean(holder.itemView.getContext(), Application_Constants.HAS_OFFERED, false)
                    || SharedPrefers.getBoolean(holder.itemView.getContext(), Application_Constants.HAS_UPCOMING, false)) {
                normal.alertIcon.setImageResource(R.drawable.alert_icon);
                normal.alertIcon.setVisibility(View.VISIBLE);
            } else {
                normal.alertIcon.setVisibility(View.GONE);
            }
        } else {
            normal.alertIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_NORMAL;
    }

    private void updateStatus(String tripId) {
        DrawerProfileHolder.spinner.setVisibility(View.VISIBLE);
        JSONObject postParams = new JSONObject();
        try {
            JSONArray orderId = new JSONArray();
            orderId.put(tripId);
            postParams.put("tripID", tripId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


        /**
         * Holds one drawer row's views. Its listener is replaced at every bind, and clicks are
         * forwarded with the layout position.
         */
        public static class DrawerNormalHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            private TextView title, hangingCount, headingTV;
            private ImageView pic, alertIcon;
            private RelativeLayout layout;
            private OnClickItemListener listener;

            public DrawerNormalHolder(View view) {
                super(view);

                layout = (RelativeLayout) view.findViewById(R.id.drawer_normal_item);
                headingTV = (TextView) view.findViewById(R.id.headingTV);
                title = (TextView) view.findViewById(R.id.title);
                hangingCount = (TextView) view.findViewById(R.id.hanging_count);
                pic = (ImageView) view.findViewById(R.id.icon);
                alertIcon = (ImageView) view.findViewById(R.id.alert_icon);

                view.setOnClickListener(this);

            }

            public void setListener(OnClickItemListener listener) {
                this.listener = listener;
            }

            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // Layout position can differ from adapter position while adapter updates are
                    // still pending.
                    listener.onClickItem(getLayoutPosition());
                }
            }
        }

        /**
         * Its view fields are static, so all instances share them and they point at the views of
         * the most recently constructed holder.
         */
        public static class DrawerProfileHolder extends RecyclerView.ViewHolder {

        public static ImageView status;
        public static ProgressBar spinner;
        public static TextView name;
        public static CircleImageView pic;
        public static RelativeLayout edit;
        public static TextView company;
        public static TextView cab;
        public static TextView available;
        public static TextView mail;
        public static TextView mobile;

        public DrawerProfileHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.name);
            spinner = (ProgressBar) view.findViewById(R.id.progressBar);
            pic = (CircleImageView) view.findViewById(R.id.user_pic);
            mobile = (TextView) view.findViewById(R.id.number);
            status = (ImageView) view.findViewById(R.id.active_status);
            company = (TextView) view.findViewById(R.id.company);
            edit = (RelativeLayout) view.findViewById(R.id.edit_profile  );
            cab = (TextView) view.findViewById(R.id.cab);
            available = (TextView) view.findViewById(R.id.available);
        }
    }

        /**
         * Opens ProfileActivity. The extras are taken from the arguments.
         */
        public void showEditProfileDialog(String name, String company, String cab, String mobile, String profile, String cValue) {

        User user = new User();
        // Uses mActivity as the launching context, so only an adapter built with the two-argument
        // constructor can call this.
        Intent profiledetails = new Intent(mActivity, ProfileActivity.class);

        profiledetails.putExtra(NAME_KEY, name);
        profiledetails.putExtra(COMPANY_NAME_KEY, company);
        profiledetails.putExtra(CAB_NAME_KEY, cab);
        profiledetails.putExtra(MOBILE_KEY, mobile);
        profiledetails.putExtra(PROFILE_KEY, profile);
        profiledetails.putExtra(C_KEY, cValue);

        mActivity.startActivity(profiledetails);
    }

    public static void setHangingCount(String hangingString) {

    }

    /**
     * Selects the first row without redrawing, so the change only shows on rows bound later.
     */
    public void changeValueIndex() {
        row_index = 0;
    }

    /**
     * Each setPossitionIndex method selects a fixed row, with One through Five mapping to
     * positions 0 through 4, and then redraws all rows.
     */
    public void setPossitionIndexOne() {
        row_index = 0;
        notifyDataSetChanged();
    }

    public void setPossitionIndexTwo() {
        row_index = 1;
        notifyDataSetChanged();
    }

    public void setPossitionIndexThree() {
        row_index = 2;
        notifyDataSetChanged();
    }

    public void setPossitionIndexFour() {
        row_index = 3;
        notifyDataSetChanged();
    }

    public void setPossitionIndexFive() {
        row_index = 4;
        notifyDataSetChanged();
    }

    /**
     * Receives the position of the tapped drawer row.
     */
    public interface OnClickItemListener {
        void onClickItem(int position);
    }


}
