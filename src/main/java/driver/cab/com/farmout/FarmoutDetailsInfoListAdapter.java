/*
 * Renders each FarmoutInfoObject as a label/value row in either a horizontal or a vertical layout,
 * chosen per item. Both layouts are filled with the same content, so only their visibility
 * differs. Values flagged as web links open through an ACTION_VIEW intent. Values flagged as phone
 * numbers are dialed through Utils.call after a PIN suffix is dropped. Each bind first resets
 * icons, colors, underline and listeners before applying the flags, because holders are recycled.
 * Subclasses supply the whole-row tap handling, and setFilter swaps the list.
 */
package driver.cab.com.farmout;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.models.ConfigObject;
import driver.cab.com.utils.SharedPrefers;
import driver.cab.com.utils.Utils;

import java.util.HashMap;
import java.util.List;

/**
 * {@link RecyclerView.Adapter} that displays farmout info rows and passes row clicks to
 * {@link #onClickListener(int, FarmoutInfoObject)}.
 */
public abstract class FarmoutDetailsInfoListAdapter extends RecyclerView.Adapter<FarmoutDetailsInfoListAdapter.ViewHolder> {

    private List<FarmoutInfoObject> mValues;
    private FarmoutTripDetailsFragment fragment;
    HashMap<String, ConfigObject> configObjectHashMap;

    /**
     * The config map is read from SharedPrefers once, at construction, using the application
     * context.
     */
    public FarmoutDetailsInfoListAdapter(FarmoutTripDetailsFragment fragment, List<FarmoutInfoObject> items) {
        this.fragment = fragment;
        mValues = items;
        configObjectHashMap = SharedPrefers.getConfigHashMap(MyApplication.getApplication().getApplicationContext());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_info, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        FarmoutInfoObject model = mValues.get(position);

        // Only the visibility of the two layouts switches here; both are populated below whatever
        // the orientation.
        if (model.isVertical()) {
            holder.horizontalLayout.setVisibility(View.GONE);
            holder.verticalLayout.setVisibility(View.VISIBLE);
        } else {
            holder.horizontalLayout.setVisibility(View.VISIBLE);
            holder.verticalLayout.setVisibility(View.GONE);
        }

        // All optional images are hidden first, so a recycled holder never keeps the icons or
        // picture of a previous row.
        holder.profilePic.setVisibility(View.GONE);
        holder.labelIcon.setVisibility(View.GONE);
        holder.VlabelIcon.setVisibility(View.GONE);
        holder.valueIcon.setVisibility(View.GONE);
        holder.VvalueIcon.setVisibility(View.GONE);

        holder.labelTV.setText(model.getLabel());
        holder.valueTV.setText(model.getValue());
        holder.VlabelTV.setText(model.getLabel());
        holder.VvalueTV.setText(model.getValue());

        // A resource id of 0 means no icon, and the label and value icons are then left hidden.
        if (model.getLabelIcon() != 0) {
            holder.labelIcon.setVisibility(View.VISIBLE);
            holder.VlabelIcon.setVisibility(View.VISIBLE);
            holder.labelIcon.setImageResource(model.getLabelIcon());
            holder.VlabelIcon.setImageResource(model.getLabelIcon());
        }

        if (model.getValueIcon() != 0) {
            holder.valueIcon.setVisibility(View.VISIBLE);
            holder.VvalueIcon.setVisibility(View.VISIBLE);
            holder.valueIcon.setImageResource(model.getValueIcon());
            holder.VvalueIcon.setImageResource(model.getValueIcon());
        }

        // getValueBg is used directly as a background resource id for both value views.
        holder.valueTV.setBackgroundResource(model.getValueBg());
        holder.VvalueTV.setBackgroundResource(model.getValueBg());
        holder.valueTV.setTextColor(fragment.getResources().getColor(R.color.text_color, null));
        holder.VvalueTV.setTextColor(fragment.getResources().getColor(R.color.text_color, null));
        // Color, paint flags and listeners are reset to plain text before the link and phone
        // branches. This way a recycled row that once showed a link or number does not stay blue,
        // underlined or tappable.
        holder.valueTV.setPaintFlags(0);
        holder.VvalueTV.setPaintFlags(0);
        holder.valueTV.setOnClickListener(null);
        holder.VvalueTV.setOnClickListener(null);
        holder.valueTV.setClickable(false);
        holder.VvalueTV.setClickable(false);
        // Link rows are drawn blue and underlined. Setting the click listener also makes the value
        // views clickable again.
        if (model.isWebLink()) {
            holder.valueTV.setTextColor(fragment.getResources().getColor(R.color.blue_color, null));
            holder.VvalueTV.setTextColor(fragment.getResources().getColor(R.color.blue_color, null));
            holder.valueTV.setPaintFlags(holder.valueTV.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            holder.VvalueTV.setPaintFlags(holder.valueTV.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            holder.valueTV.setOnClickListener(v -> {
                // An empty value does nothing on tap; otherwise the whole value is parsed as a Uri
                // and handed to the system viewer.
                if (model.getValue() != null && !model.getValue().isEmpty()) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(model.getValue()));
                    fragment.startActivity(intent);
                }
            });
            holder.VvalueTV.setOnClickListener(v -> {
                if (model.getValue() != null && !model.getValue().isEmpty()) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(model.getValue()));
                    fragment.startActivity(intent);
                }
            });
        }
        // "N/A" in any case disables dialing. Because this branch runs after the link branch, an
        // item flagged as both a link and a phone number ends up with the dialing listeners.
        if (model.isPhoneNo() && model.getValue() != null && !model.getValue().equalsIgnoreCase("N/A")) {
            holder.valueTV.setTextColor(fragment.getResources().getColor(R.color.blue_color, null));
            holder.VvalueTV.setTextColor(fragment.getResources().getColor(R.color.blue_color, null));
            holder.valueTV.setPaintFlags(holder.valueTV.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            holder.VvalueTV.setPaintFlags(holder.valueTV.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            holder.valueTV.setOnClickListener(v -> {
                if (model.getValue() != null && !model.getValue().isEmpty()) {
                    try {
                        String value[];
                        // The regex matches a space followed by a literal "(PIN:", so "12345 (PIN:
                        // 99)" gives "12345". A value without that suffix is dialed whole.
                        value = model.getValue().split(" \\(PIN:");// drop the " (PIN:...)" suffix
                        String phoneNum = value[0];
                        Utils.call(fragment.requireContext(), phoneNum);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            holder.VvalueTV.setOnClickListener(v -> {
                if (model.getValue() != null && !model.getValue().isEmpty()) {
                    try {
                        String value[];
                        value = model.getValue().split(" \\(PIN:");// drop the " (PIN:...)" suffix
                        String phoneNum = value[0];
                        Utils.call(fragment.requireContext(), phoneNum);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        // The picture view appears only when a profile URL is present; otherwise it stays hidden
        // from the reset above.
        if (model.getProfilePicUrl() != null && !model.getProfilePicUrl().isEmpty()) {
            holder.profilePic.setVisibility(View.VISIBLE);
        }

        // The default picture is loaded first. When a URL exists, the second Glide request into
        // the same view replaces it.
        Glide.with(fragment).load(R.drawable.profile_pic).placeholder(R.drawable.profile_pic).into(holder.profilePic);
        if (model.getProfilePicUrl() != null && !model.getProfilePicUrl().isEmpty()) {
            Glide.with(fragment).load(model.getProfilePicUrl()).placeholder(R.drawable.profile_pic).into(holder.profilePic);
        }

        // The row click passes the position captured at bind time together with the item currently
        // at that index.
        holder.mView.setOnClickListener(v -> onClickListener(position, mValues.get(position)));
    }

    /**
     * Replaces the list by reference and rebinds every row.
     */
    public void setFilter(List<FarmoutInfoObject> list) {
        mValues = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // mValues must be non-null, since size() is called without a check.
        return mValues.size();
    }

    /**
     * Implemented by subclasses to handle a tap anywhere on a row.
     */
    public abstract void onClickListener(int position, FarmoutInfoObject details);

    /**
     * Each unprefixed label, value and icon view has a V-prefixed twin, and onBindViewHolder fills
     * both with the same content.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView labelTV;
        public final TextView valueTV;
        public final TextView VlabelTV;
        public final TextView VvalueTV;
        public final ImageView profilePic;
        public final ImageView labelIcon;
        public final ImageView valueIcon;
        public final ImageView VlabelIcon;
        public final ImageView VvalueIcon;
        public final LinearLayout horizontalLayout;
        public final LinearLayout verticalLayout;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            horizontalLayout = view.findViewById(R.id.horizontalLayout);
            verticalLayout = view.findViewById(R.id.verticalLayout);
            labelTV = view.findViewById(R.id.labelTV);
            valueTV = view.findViewById(R.id.valueTV);
            VlabelTV = view.findViewById(R.id.VlabelTV);
            VvalueTV = view.findViewById(R.id.VvalueTV);
            profilePic = view.findViewById(R.id.profilePic);
            labelIcon = view.findViewById(R.id.labelIcon);
            valueIcon = view.findViewById(R.id.valueIcon);
            VlabelIcon = view.findViewById(R.id.VlabelIcon);
            VvalueIcon = view.findViewById(R.id.VvalueIcon);
        }
    }
}
