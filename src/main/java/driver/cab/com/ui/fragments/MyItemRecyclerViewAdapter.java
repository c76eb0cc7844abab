/*
 * Binds document pictures to rows of a RecyclerView and routes row taps and removals to hooks a
 * subclass supplies. Every row uses the same ViewHolder; the constructor flag only picks which of
 * two layouts is inflated. Each bind loads the thumbnail with Picasso from the item's drawable, an
 * https URL or a local file path, depending on its image string. The cross shows only for items
 * that have an image and a true status. The item list is the caller's own and is changed in place
 * when a cross is tapped.
 */
package driver.cab.com.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import driver.cab.com.R;
import driver.cab.com.ui.fragments.dummy.ModelSignUpPicture;
import driver.cab.com.utils.Utils;

import java.io.File;
import java.util.List;

/**
 * {@link RecyclerView.Adapter} that displays {@link ModelSignUpPicture} items; subclasses handle
 * item clicks and image removals.
 */
public abstract class MyItemRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Held by reference; the cross removes entries from this list directly.
     */
    private final List<ModelSignUpPicture> mValues;
    private  boolean isFromDoccumentsActivity;
    private Activity activity;


    public MyItemRecyclerViewAdapter(final Context context, List<ModelSignUpPicture> items,boolean isFromDoccumentsActivity) {
        mValues = items;
        this.context = context;
        this.isFromDoccumentsActivity = isFromDoccumentsActivity;
        // The context must be an Activity, as any other Context makes this cast throw; it is later
        // checked against DocumentsActivity when binding and on picture taps.
        activity = (Activity) context;




    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());

        // The layout is chosen per adapter, not per item; viewType is ignored because
        // getItemViewType always returns TYPE_NORMAL.
        if (isFromDoccumentsActivity) {
            return  new ViewHolder(layoutInflater.inflate(R.layout.fragment_item3_two, parent, false));
        }else {
            return  new ViewHolder(layoutInflater.inflate(R.layout.fragment_item3, parent, false));

        }



    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        int type = getItemViewType(position);
        final ViewHolder normalHolder = (ViewHolder) holder;
        normalHolder.mItem = mValues.get(position);
        normalHolder.mContentView.setText(mValues.get(position).content);
        // The date line is hidden first and shown again only for DocumentsActivity, so a recycled
        // row never keeps an earlier visibility.
        normalHolder.dateTV.setVisibility(View.GONE);
        if (activity instanceof DocumentsActivity){
            normalHolder.dateTV.setVisibility(View.VISIBLE);

        }

         // Without an image string the item's drawable is loaded and nothing can be removed; an
         // image with status true gets the cross, otherwise the image is shown without one.
         if (TextUtils.isEmpty(mValues.get(position).getImaeg64())) {
             Picasso.get().load(mValues.get(position).getDrawable()).placeholder(R.drawable.doc_placeholder)
                     .networkPolicy(NetworkPolicy.NO_CACHE)
                     .into(normalHolder.picture);
                normalHolder.cross.setVisibility(View.GONE);

        }else if (mValues.get(position).isStatus()){
             showImage(normalHolder, position);
            normalHolder.cross.setVisibility(View.VISIBLE);

        }else{

            normalHolder.cross.setVisibility(View.GONE);
            showImage(normalHolder, position);
        }

        // Opening the full image works only inside DocumentsActivity; elsewhere the tap does
        // nothing.
        normalHolder.picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity instanceof DocumentsActivity){
                    ((DocumentsActivity)activity).showImageViewerDialog(mValues.get(position));
                }
            }
        });
        normalHolder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onListFragmentInteraction(normalHolder.mItem, position);

            }
        });

              normalHolder.cross.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View view) {

                    // Uses the position captured at bind time; notifyDataSetChanged rebinds every
                    // row so later clicks get the shifted positions. The hook still receives the
                    // removed item through mItem, together with its old position.
                    mValues.remove(mValues.get(position));
                      notifyDataSetChanged();
                      onImageRemoveInteraction(normalHolder.mItem, position);
                  }
              });


    }

    // Remote images are loaded by URL, anything else is treated as a local file path.
    private void showImage(ViewHolder normalHolder, int pos) {
        if (mValues.get(pos).getImaeg64().startsWith("https://")) {
            Picasso.get().load(mValues.get(pos).getImaeg64()).placeholder(R.drawable.doc_placeholder)
                    .networkPolicy(NetworkPolicy.NO_CACHE)
                    .into(normalHolder.picture);
        } else {
            Picasso.get().load(new File(mValues.get(pos).getImaeg64())).placeholder(R.drawable.doc_placeholder)
                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                    .into(normalHolder.picture);

        }
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    @Override
    public int getItemViewType(int position) {

        // Every row has the same type, so the cast to ViewHolder in onBindViewHolder always holds.
        return TYPE_NORMAL;
    }
    public class ViewCoustom extends RecyclerView.ViewHolder {
        public final LinearLayout mainLayout;

        public ViewCoustom(View view) {
            super(view);
            mainLayout = view.findViewById(R.id.main);
        }
    }
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final ImageView picture,edit,cross,icon;
        public final TextView mContentView,dateTV;
        public ModelSignUpPicture mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            picture = (ImageView) view.findViewById(R.id.image);
            edit = (ImageView) view.findViewById(R.id.edit);
            cross = (ImageView) view.findViewById(R.id.cross);
            icon = (ImageView) view.findViewById(R.id.icon);

            mContentView = (TextView) view.findViewById(R.id.content);
            dateTV = (TextView) view.findViewById(R.id.dateTV);
            // Text sizes come from Utils so rows follow the app's body and caption font sizes.
            mContentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            dateTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getCaptionFontSize());
        }
    }

    private final int COUSTOME_VIEW = 0;
    private final int TYPE_NORMAL = 1;
    /**
     * Called when a row is tapped, with the bound item and its position at bind time.
     */
    public abstract void onListFragmentInteraction(ModelSignUpPicture item, int position);
    /**
     * Called after the item has already been removed from the list and the adapter refreshed.
     */
    public abstract void onImageRemoveInteraction(ModelSignUpPicture item, int position);
}
