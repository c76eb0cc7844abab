/*
 * Shows a list of driver documents, one row layout per item, and turns each document's paramName
 * into which parts of the row are visible. Each bind first hides the date, license and checkbox
 * sections and then reopens only the ones that fit the item, because holders are reused between
 * items. License rows show an editable number, and every edit is passed to the subclass through
 * onInputFieldInteraction. Date fields show the n_a string unless DateUtils converts the stored
 * value. Subclasses supply the four abstract callbacks.
 */
package driver.cab.com.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import driver.cab.com.R;
import driver.cab.com.models.DriverDocument;
import driver.cab.com.utils.DateUtils;
import driver.cab.com.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Abstract, so it can only be used through a subclass that implements the four interaction
 * callbacks.
 */
public abstract class ActiveDriverDocListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * getItemViewType always returns this value, so the type check in onBindViewHolder always
     * passes.
     */
    private final int TYPE_NORMAL = 1;
    /**
     * The constructor keeps the caller's list itself, while setData copies into a new ArrayList.
     * Changes to a list passed to setData are therefore not seen later.
     */
    private List<DriverDocument> mValues;
    private Activity activity;

    public ActiveDriverDocListAdapter(Context context, List<DriverDocument> items) {
        mValues = items;
        // The context must be an Activity or this cast throws ClassCastException. It is used only
        // to read string resources.
        activity = (Activity) context;
    }

    /**
     * Passing null throws NullPointerException from addAll. notifyDataSetChanged rebinds every
     * visible row.
     */
    public void setData(List<DriverDocument> items) {
        mValues = new ArrayList<>();
        mValues.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        return new ViewHolder(inflater.inflate(R.layout.list_item_other_driver, parent, false));

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        if (getItemViewType(position) == TYPE_NORMAL) {
            final ViewHolder viewHolder = (ViewHolder) holder;
            // Kept on the holder so the text watcher reads the item bound at the moment the text
            // changes.
            viewHolder.mItem = mValues.get(position);
            viewHolder.dateLayout.setVisibility(View.GONE);
            viewHolder.licenseLayout.setVisibility(View.GONE);
            viewHolder.checkboxLayout.setVisibility(View.GONE);
            viewHolder.titleTV.setText(mValues.get(position).getTitle());
            // A recycled holder still carries the watcher from its previous binding
            if (viewHolder.licenceWatcher != null) {
                viewHolder.licenceET.removeTextChangedListener(viewHolder.licenceWatcher);
            }
            // The text is set before the new watcher is added, so filling the field here does not
            // call onInputFieldInteraction.
            viewHolder.licenceET.setText(mValues.get(position).getLicenseNumber());
            viewHolder.licenceWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // Called on every keystroke with the full current text. position is the value
                    // captured when this row was bound.
                    onInputFieldInteraction(viewHolder.mItem, position, charSequence.toString());
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            };
            viewHolder.licenceET.addTextChangedListener(viewHolder.licenceWatcher);
            // All three dates reset to n_a first, since a reused holder still shows the last
            // item's dates. A date stays n_a if it is null, empty, or DateUtils throws.
            viewHolder.dateTV.setText(activity.getResources().getString(R.string.n_a));
            viewHolder.issueDateTV.setText(activity.getResources().getString(R.string.n_a));
            viewHolder.endDateTV.setText(activity.getResources().getString(R.string.n_a));
            if (mValues.get(position).getDate() != null && !mValues.get(position).getDate().isEmpty()) {
                try {
                    viewHolder.dateTV.setText(DateUtils.convertCoustomeDate(mValues.get(position).getDate()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (mValues.get(position).getIssueDate() != null && !mValues.get(position).getIssueDate().isEmpty()) {
                try {
                    viewHolder.issueDateTV.setText(DateUtils.convertCoustomeDate(mValues.get(position).getIssueDate()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (mValues.get(position).getExpiryDate() != null && !mValues.get(position).getExpiryDate().isEmpty()) {
                try {
                    viewHolder.endDateTV.setText(DateUtils.convertCoustomeDate(mValues.get(position).getExpiryDate()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // A null paramName throws NullPointerException here. "license" opens the
            // license-number section; any other value opens the date section, so exactly one of
            // the two is visible.
            if (mValues.get(position).getParamName().equals("license")) {
                viewHolder.licenseLayout.setVisibility(View.VISIBLE);
            } else {
                viewHolder.dateLayout.setVisibility(View.VISIBLE);
            }

            // The checkbox state is set even when its section stays hidden. The acknowledgement
            // label is the default that the later check may replace.
            viewHolder.checkbox.setChecked(viewHolder.mItem.isAcknowledgement());
            viewHolder.checkboxTV.setText(activity.getResources().getString(R.string.is_acknowledgement_on_file));

            // Only these paramNames reopen the checkbox section; any other keeps the GONE set at
            // the top of the bind.
            if (mValues.get(position).getParamName().equals("accidentTraining") ||
                    mValues.get(position).getParamName().equals("handsFree") ||
                    mValues.get(position).getParamName().equals("emergencyTraining") ||
                    mValues.get(position).getParamName().equals("harrassmentTraining") ||
                    mValues.get(position).getParamName().equals("elderAbuse") ||
                    mValues.get(position).getParamName().equals("smokeFree") ||
                    mValues.get(position).getParamName().equals("attestation") ||
                    mValues.get(position).getParamName().equals("hippaTraining") ||
                    mValues.get(position).getParamName().equals("defensiveDriving") ||
                    mValues.get(position).getParamName().equals("pathogenTraining") ||
                    mValues.get(position).getParamName().equals("assisstanceTraining") ||
                    mValues.get(position).getParamName().equals("wheelchairTraining") ||
                    mValues.get(position).getParamName().equals("gurneyTraining") ||
                    mValues.get(position).getParamName().equals("complianceTraining") ||
                    mValues.get(position).getParamName().equals("cprStartDate") ||
                    mValues.get(position).getParamName().equals("cprExpiryDate") ||
                    mValues.get(position).getParamName().equals("roadTraining") ||
                    mValues.get(position).getParamName().equals("competencyAssessment") ||
                    mValues.get(position).getParamName().equals("oigScreening") ||
                    mValues.get(position).getParamName().equals("samScreening") ||
                    mValues.get(position).getParamName().equals("completionCertificate") ||
                    mValues.get(position).getParamName().equals("complianceAcknowledge")
            )
                viewHolder.checkboxLayout.setVisibility(View.VISIBLE);

            // This set lies inside the list above, so these rows show the checkbox with the
            // certificate label in place of the acknowledgement label. For example, "attestation"
            // gets the certificate label, "handsFree" keeps the acknowledgement label, and
            // "license" shows no checkbox.
            if (mValues.get(position).getParamName().equals("attestation") ||
                    mValues.get(position).getParamName().equals("defensiveDriving") ||
                    mValues.get(position).getParamName().equals("pathogenTraining") ||
                    mValues.get(position).getParamName().equals("assisstanceTraining") ||
                    mValues.get(position).getParamName().equals("wheelchairTraining") ||
                    mValues.get(position).getParamName().equals("gurneyTraining") ||
                    mValues.get(position).getParamName().equals("complianceAcknowledge")) {
                viewHolder.checkboxTV.setText(activity.getResources().getString(R.string.is_cert_on_file));
            }
            // A null or empty URL loads the placeholder drawable itself, so the row never keeps a
            // previous item's picture.
            if (TextUtils.isEmpty(mValues.get(position).getImageURL())) {
                Picasso.get().load(R.drawable.doc_placeholder).placeholder(R.drawable.doc_placeholder).into(((ViewHolder) holder).picture);
            } else {
                Picasso.get().load(mValues.get(position).getImageURL()).placeholder(R.drawable.doc_placeholder).into(((ViewHolder) holder).picture);
            }
            viewHolder.picture.setOnClickListener(v -> {});
            viewHolder.checkboxLayout.setOnClickListener(v -> {});
            viewHolder.dateTV.setOnClickListener(v -> {});
            viewHolder.issueDateTV.setOnClickListener(v -> {});
            viewHolder.endDateTV.setOnClickListener(v -> {});
        }
    }

    @Override
    public int getItemCount() {
        // The list given to the constructor must not be null, or this throws.
        return mValues.size();
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_NORMAL;
    }

    public abstract void onImageInteraction(DriverDocument mItem, int position);

    public abstract void onInputFieldInteraction(DriverDocument mItem, int position, String text);

    public abstract void onAckInteraction(DriverDocument mItem, int position, boolean isChecked);

    public abstract void onDateInteraction(DriverDocument mItem, int position, String type);

    /**
     * Looks up every row view once, when the holder is created, and keeps them for later binds.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final ImageView picture;
        public final TextView titleTV;
        public final TextView dateTV;
        public DriverDocument mItem;
        public LinearLayout dateLayout, licenseLayout, checkboxLayout;
        public EditText licenceET;
        public TextView issueDateTV, endDateTV, checkboxTV;
        public CheckBox checkbox;
        /**
         * Kept on the holder so the next bind can remove it before adding a new one. Without that,
         * a reused row would report edits for its earlier items too.
         */
        TextWatcher licenceWatcher;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            picture = view.findViewById(R.id.image);
            titleTV = view.findViewById(R.id.title);
            dateLayout = view.findViewById(R.id.dateLayout);
            dateTV = view.findViewById(R.id.dateTV);
            licenseLayout = view.findViewById(R.id.licenseLayout);
            licenceET = view.findViewById(R.id.licenceET);
            issueDateTV = view.findViewById(R.id.issueDateTV);
            endDateTV = view.findViewById(R.id.endDateTV);
            checkboxLayout = view.findViewById(R.id.checkboxLayout);
            checkboxTV = view.findViewById(R.id.checkboxTV);
            checkbox = view.findViewById(R.id.checkbox);
            // Text sizes are applied once per holder, in sp, from Utils.getBodyFontSize, not on
            // each bind.
            titleTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            dateTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            licenceET.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            issueDateTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            endDateTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            checkbox.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            checkboxTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        }
    }

}
