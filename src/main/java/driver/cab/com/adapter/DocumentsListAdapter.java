/*
 * Shows driver documents in a RecyclerView, one row per DriverDocument, and hands every user
 * action to a subclass through four abstract callbacks. Binding first hides the date, licence and
 * checkbox sections. It then shows some of them again based on the document's param name.
 * "license" shows the licence number with issue and expiry dates, every other name shows the
 * single date, and a fixed set of names also shows the acknowledgement checkbox. Date strings are
 * reformatted by DateUtils, and Picasso loads the picture from the image URL or uses the
 * placeholder. setData swaps in a copy of a new list and redraws every row.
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
 * Subclasses implement the four on...Interaction callbacks. Each one receives the document held by
 * the row and the adapter position captured when the row was bound.
 */
public abstract class DocumentsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // Save the passed in data
    private List<DriverDocument> mValues;
    /**
     * Cast from the constructor's Context, so the adapter must be created with an Activity. It
     * supplies string resources and is the host for the warning notifier.
     */
    private Activity activity;
    private final int TYPE_NORMAL = 1;

    /**
     * Keeps the caller's list reference without copying, so elements added to or removed from that
     * list change the rows until setData replaces it.
     */
    public DocumentsListAdapter(Context context, List<DriverDocument> values) {
        mValues = values;
        activity = (Activity) context;
    }

    /**
     * Copies the documents into a fresh list, so later adds or removes on the caller's list no
     * longer affect the rows. The DriverDocument objects are still shared. All rows are then
     * redrawn.
     */
    public void setData(List<DriverDocument> finalDocuments) {
        mValues = new ArrayList<>();
        mValues.addAll(finalDocuments);
        notifyDataSetChanged();
    }


    /**
     * Holds the views of one list_item_driver_document row. The licence, date and checkbox
     * sections each sit in their own layout, so binding can show or hide each section as a group.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public final View mView;
        public final ImageView picture;
        public final TextView titleTV, dateTV;
        public EditText licenceET;
        public TextView issueDateTV;
        public TextView endDateTV;
        public TextView checkboxTV;
        /**
         * Replaced on each bind. The listeners read it when an event fires, so they act on
         * whatever document the row holds at that moment.
         */
        public DriverDocument mItem;
        public LinearLayout licenseLayout;
        public LinearLayout checkboxLayout;
        public LinearLayout dateLayout;
        public CheckBox checkbox;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            picture = (ImageView) view.findViewById(R.id.image);
            titleTV = (TextView) view.findViewById(R.id.title);
            dateLayout = (LinearLayout) view.findViewById(R.id.dateLayout);
            dateTV = (TextView) view.findViewById(R.id.dateTV);

            licenseLayout = (LinearLayout) view.findViewById(R.id.licenseLayout);
            licenceET = (EditText) view.findViewById(R.id.licenceET);
            issueDateTV = (TextView) view.findViewById(R.id.issueDateTV);
            endDateTV = (TextView) view.findViewById(R.id.endDateTV);

            checkboxLayout = (LinearLayout) view.findViewById(R.id.checkboxLayout);
            checkboxTV = (TextView) view.findViewById(R.id.checkboxTV);
            checkbox = (CheckBox) view.findViewById(R.id.checkbox);


            // Every text view in the row, the checkbox included, gets its size in sp from
            // Utils.getBodyFontSize(). The size is read once, when the holder is created.
            titleTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            dateTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            licenceET.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            issueDateTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            endDateTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            checkbox.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());

            checkboxTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        }
    }

    /**
     * Inflates the same row layout for every viewType, since only one type is reported.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new ViewHolder(inflater.inflate(R.layout.list_item_driver_document, parent, false));

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int p) {
        getItemViewType(p);
        ViewHolder normalHolder = (ViewHolder) holder;
        normalHolder.mItem = mValues.get(p);

        // Hides all three optional sections first, so a recycled row does not keep sections from
        // its previous document. The param-name checks below turn the right ones back on.
        normalHolder.dateLayout.setVisibility(View.GONE);
        normalHolder.licenseLayout.setVisibility(View.GONE);
        normalHolder.checkboxLayout.setVisibility(View.GONE);


        normalHolder.titleTV.setText(mValues.get(p).getTitle());

        normalHolder.licenceET.setText(mValues.get(p).getLicenseNumber());
        // Each edit of the licence field reports the full new text to the subclass, along with the
        // position captured at this bind.
        normalHolder.licenceET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                onInputFieldInteraction(normalHolder.mItem, p, charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        // Every date label starts as the "choose date" prompt. It is replaced only when the
        // document has a non-empty date that DateUtils converts. If conversion throws, the prompt
        // stays and the stack trace is printed.
        normalHolder.dateTV.setText(activity.getResources().getString(R.string.choose_date));
        normalHolder.issueDateTV.setText(activity.getResources().getString(R.string.choose_date));
        normalHolder.endDateTV.setText(activity.getResources().getString(R.string.choose_date));
        if (mValues.get(p).getDate() != null && !mValues.get(p).getDate().isEmpty()) {
            try {
                normalHolder.dateTV.setText(DateUtils.convertCoustomeDate(mValues.get(p).getDate()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (mValues.get(p).getIssueDate() != null && !mValues.get(p).getIssueDate().isEmpty()) {
            try {
                normalHolder.issueDateTV.setText(DateUtils.convertCoustomeDate(mValues.get(p).getIssueDate()));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        if (mValues.get(p).getExpiryDate() != null && !mValues.get(p).getExpiryDate().isEmpty()) {
            try {
                normalHolder.endDateTV.setText(DateUtils.convertCoustomeDate(mValues.get(p).getExpiryDate()));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }


        // Exactly one date area is shown: the licence section for "license" and the single-date
        // section for any other name. getParamName must not be null here, because equals is called
        // on it.
        if (mValues.get(p).getParamName().equals("license")) {
            normalHolder.licenseLayout.setVisibility(View.VISIBLE);
        } else {
            normalHolder.dateLayout.setVisibility(View.VISIBLE);
        }

        // The checkbox mirrors the document's acknowledgement flag. The label starts as the
        // acknowledgement text, and a subset of names below swap it for the certificate text.
        normalHolder.checkbox.setChecked(normalHolder.mItem.isAcknowledgement());
        normalHolder.checkboxTV.setText(activity.getResources().getString(R.string.is_acknowledgement_on_file));

        // Only these param names make the acknowledgement section visible. Any other document
        // keeps it hidden from the reset above.
        if (mValues.get(p).getParamName().equals("accidentTraining")
                || mValues.get(p).getParamName().equals("handsFree")
                || mValues.get(p).getParamName().equals("emergencyTraining")
                || mValues.get(p).getParamName().equals("harrassmentTraining")
                || mValues.get(p).getParamName().equals("elderAbuse")
                || mValues.get(p).getParamName().equals("smokeFree")
                || mValues.get(p).getParamName().equals("attestation")
                || mValues.get(p).getParamName().equals("hippaTraining")
                || mValues.get(p).getParamName().equals("defensiveDriving")
                || mValues.get(p).getParamName().equals("pathogenTraining")
                || mValues.get(p).getParamName().equals("assisstanceTraining")
                || mValues.get(p).getParamName().equals("wheelchairTraining")
                || mValues.get(p).getParamName().equals("gurneyTraining")
                || mValues.get(p).getParamName().equals("complianceTraining")
                || mValues.get(p).getParamName().equals("cprStartDate")
                || mValues.get(p).getParamName().equals("cprExpiryDate")
                || mValues.get(p).getParamName().equals("roadTraining")
                || mValues.get(p).getParamName().equals("competencyAssessment")
                || mValues.get(p).getParamName().equals("oigScreening")
                || mValues.get(p).getParamName().equals("samScreening")
                || mValues.get(p).getParamName().equals("completionCertificate")
                || mValues.get(p).getParamName().equals("complianceAcknowledge")) {
            normalHolder.checkboxLayout.setVisibility(View.VISIBLE);
        }
        // Each name here also appears in the list above, so the certificate label is only set on a
        // section that is visible.
        if (mValues.get(p).getParamName().equals("attestation")
                || mValues.get(p).getParamName().equals("defensiveDriving")
                || mValues.get(p).getParamName().equals("pathogenTraining")
                || mValues.get(p).getParamName().equals("assisstanceTraining")
                || mValues.get(p).getParamName().equals("wheelchairTraining")
                || mValues.get(p).getParamName().equals("gurneyTraining")
                || mValues.get(p).getParamName().equals("complianceAcknowledge")) {
            normalHolder.checkboxTV.setText(activity.getResources().getString(R.string.is_cert_on_file));
        }
        // With no image URL, Picasso loads the placeholder drawable itself. Otherwise it fetches
        // the URL and shows the placeholder until the image arrives.
        if (TextUtils.isEmpty(mValues.get(p).getImageURL())) {
            Picasso.get()
                    .load(R.drawable.doc_placeholder)
                    .placeholder(R.drawable.doc_placeholder)
                    .into(normalHolder.picture);
        } else {
            Picasso.get()
                    .load(mValues.get(p).getImageURL())
                    .placeholder(R.drawable.doc_placeholder)
                    .into(normalHolder.picture);
        }


        normalHolder.picture.setOnClickListener(view -> onImageInteraction(normalHolder.mItem, p));

        // A tap is refused with a warning, and the checkbox is forced unchecked, when the document
        // is not acknowledged and has no image. Otherwise the subclass receives the flipped flag,
        // so a false acknowledgement is passed as true.
        normalHolder.checkboxLayout.setOnClickListener(view -> {
            if (!normalHolder.mItem.isAcknowledgement() && (normalHolder.mItem.getImageURL() == null || normalHolder.mItem.getImageURL().isEmpty())) {
                Utils.showNotifier(activity, activity.getResources().getString(R.string.please_upload_image_file), "WARNING");
                normalHolder.checkbox.setChecked(false);
            } else {
                onAckInteraction(normalHolder.mItem, p, !normalHolder.mItem.isAcknowledgement());
            }
        });

        // The single date uses the same image-or-acknowledgement gate as the checkbox, while the
        // issue and expiry dates below are not gated. The string tag tells the subclass which date
        // was tapped: "DATE", "ISSUE_DATE" or "EXPIRY_DATE".
        normalHolder.dateTV.setOnClickListener(view -> {
            if (!normalHolder.mItem.isAcknowledgement() && (normalHolder.mItem.getImageURL() == null || normalHolder.mItem.getImageURL().isEmpty())) {
                Utils.showNotifier(activity, activity.getResources().getString(R.string.please_upload_image_file), "WARNING");
            } else {
                onDateInteraction(normalHolder.mItem, p, "DATE");
            }
        });
        normalHolder.issueDateTV.setOnClickListener(view -> onDateInteraction(normalHolder.mItem, p, "ISSUE_DATE"));
        normalHolder.endDateTV.setOnClickListener(view -> onDateInteraction(normalHolder.mItem, p, "EXPIRY_DATE"));
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_NORMAL;
    }

    public abstract void onAckInteraction(DriverDocument mItem, int p, boolean acknowledgement);

    public abstract void onInputFieldInteraction(DriverDocument mItem, int p, String text);

    /**
     * s is one of the three tags set in onBindViewHolder: "DATE", "ISSUE_DATE" or "EXPIRY_DATE".
     */
    public abstract void onDateInteraction(DriverDocument mItem, int p, String s);

    public abstract void onImageInteraction(DriverDocument mItem, int p);

}
