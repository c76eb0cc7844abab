/*
 * Shows the details of one maintenance record received through the launching intent, and lets the
 * user open its receipt image in a preview dialog. onCreate hides the scroll view, reads the
 * parcelable record and calls setData. setData picks one of three layouts by the record's type,
 * fills that layout's text and loads the receipt image with Glide. Only then does it show the
 * scroll view and attach the receipt click listener. The record is kept in a field so that onClick
 * can later pass its receipt URL to the dialog.
 */
package driver.cab.com.vehicle_maintenance.ui;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import driver.cab.com.R;
import driver.cab.com.communication.models.Maintenances;
import driver.cab.com.dialog.DocumentImagePreViewDialog;
import driver.cab.com.ui.BaseActivity;
import driver.cab.com.utils.FontUtils;
import driver.cab.com.utils.Fonts;
import driver.cab.com.utils.Utils;
import driver.cab.com.widgets.FontTextView;

/**
 * The activity is its own click listener, and setData registers it on the receipt image only.
 */
public class MaintenanceDetailsActivity extends BaseActivity implements View.OnClickListener{
    @BindView(R.id.gasoline)
    TextView gasoline;
    @BindView(R.id.petrol_station)
    FontTextView petrol_station;
    @BindView(R.id.gallon_price)
    FontTextView gallonPrice;
    @BindView(R.id.gallon_tot_price)
    FontTextView gallonTotPrice;
    @BindView(R.id.gaso_odometer)
    FontTextView gasoOdometer;
    @BindView(R.id.exepnse)
    TextView exepnse;
    @BindView(R.id.exp_price)
    FontTextView expPrice;
    @BindView(R.id.service_type)
    TextView serviceType;
    @BindView(R.id.odometer)
    FontTextView odometer;
    @BindView(R.id.next_odometer)
    FontTextView nextOdometer;
    @BindView(R.id.tot_price)
    FontTextView totPrice;
    @BindView(R.id.notes)
    FontTextView notes;
    @BindView(R.id.gallons)
    FontTextView gallons;
    @BindView(R.id.layout_gasoline)
    LinearLayout layoutGasoline;
    @BindView(R.id.layout_expense)
    LinearLayout layoutExpense;
    @BindView(R.id.layout_services)
    LinearLayout layoutServices;
    @BindView(R.id.layout_nxt_odometer)
    LinearLayout layoutNxtOdometer;
    @BindView(R.id.layout_tot_price)
    LinearLayout layoutTotPrice;
    @BindView(R.id.layout_odometer)
    LinearLayout layoutOdometer;
    @BindView(R.id.layout_service_type)
    LinearLayout layoutServiceType;
    @BindView(R.id.recipt_image)
    ImageView reciptImage;
    @BindView(R.id.scroll)
    ScrollView main;
    @BindView(R.id.layout_mechanic_workshop)
    LinearLayout layout_mechanic_workshop;
    @BindView(R.id.mechanic_workshopText)
    FontTextView mechanic_workshopText;
    @BindView(R.id.purchasedFromTv)
    LinearLayout layoutPurchasedFromTv;
    @BindView(R.id.expense_purchased_from)
    FontTextView expPurchasedFrom;

    @BindView(R.id.petrol_station_layout)
    LinearLayout layoutpetrol_station;
    /**
     * The record shown by this screen. It is set once in onCreate and read again when the receipt
     * is tapped.
     */
    Maintenances data;
    /**
     * Intent extra key under which the caller must put the parcelable Maintenances record.
     */
    public static final String KEY_DATA = "mnbjf";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maintenance_details);
        ButterKnife.bind(this);
        setActionBarTitle(FontUtils.getStyledTitle(this, getString(R.string.expense_detail),
                Fonts.helviteca.getName()));
        // The content stays hidden while setData fills it, so partly filled views are never
        // displayed.
        main.setVisibility(View.GONE);
        // The intent must carry a Maintenances record under KEY_DATA, since setData reads it
        // straight away.
        data = getIntent().getParcelableExtra(KEY_DATA);
        setData();
    }

    private void setData() {
        // The three optional rows start hidden. Each is shown further down only when the workshop
        // text is non-empty in the branch that owns it.
        layoutPurchasedFromTv.setVisibility(View.GONE);
        layoutpetrol_station.setVisibility(View.GONE);
        layout_mechanic_workshop.setVisibility(View.GONE);
        notes.setText("Notes: " + data.getNotes());
        // The type picks the layout: expense or self shows the expense block, gasoline shows the
        // fuel block, and any other type shows the service block. Each branch hides the other two
        // blocks, and the comparison ignores case, so Expense also matches.
        if(data.getType().equalsIgnoreCase("expense") || data.getType().equalsIgnoreCase("self")){
          layoutServices.setVisibility(View.GONE);
          layoutGasoline.setVisibility(View.GONE);
            // In this branch the workshop value is shown as the place the item was purchased from.
            if(data.getMechanic_workshop() != null
                    && !data.getMechanic_workshop().isEmpty()) {
                layoutPurchasedFromTv.setVisibility(View.VISIBLE);
                expPurchasedFrom.setText("Purchased From: "+data.getMechanic_workshop());
            }
         // The heading is the first service's name with each word capitalised. It falls back to
         // Expense when the list is null or empty or its first name is null.
         if((data.getMaintenanceservice()!=null && !data.getMaintenanceservice().isEmpty()) &&
                 (data.getMaintenanceservice().get(0).getName()!=null) ) {
             exepnse.setText(Utils.everyFirstLetterOfWordCap(data.getMaintenanceservice().get(0).getName()));
         } else {
             exepnse.setText(Utils.everyFirstLetterOfWordCap("expense"));
         }
        // The cost is appended as stored after a dollar sign, with no number formatting.
        expPrice.setText("Total Invoice: $" + data.getCost());
        } else if(data.getType().equalsIgnoreCase("gasoline")){
           layoutServices.setVisibility(View.GONE);
           layoutExpense.setVisibility(View.GONE);
            gasoline.setText(Utils.everyFirstLetterOfWordCap(data.getType()));
            gallonPrice.setText(Utils.everyFirstLetterOfWordCap(String.valueOf("Price/Gallon: $"
                    +data.getPerGallon())));
            gallonTotPrice.setText("Total Invoice: $"+data.getCost());
            if(data.getMechanic_workshop() != null
                    && !data.getMechanic_workshop().isEmpty()) {
                layoutpetrol_station.setVisibility(View.VISIBLE);
                petrol_station.setText("Petrol Station: "+data.getMechanic_workshop());
            }
            // Pads the odometer to six characters by prefixing zeros according to its length. For
            // example, 123 has length 3 and becomes 000123, while a value of six or more digits is
            // shown unchanged. The starting value remains if the lookup throws.
            String odometer = "000000";
            try {
                int length =  String.valueOf(data.getOdometer()).length();
                switch (length){
                    case 1:
                        odometer = "00000"+data.getOdometer();
                        break;
                    case 2:
                        odometer = "0000"+data.getOdometer();
                        break;
                    case 3:
                        odometer = "000"+data.getOdometer();
                        break;
                    case 4:
                        odometer = "00"+data.getOdometer();
                        break;
                    case 5:
                        odometer = "0"+data.getOdometer();
                        break;
                    default:
                        odometer = ""+data.getOdometer();
                        break;
                }
            } catch (Exception e){
                e.printStackTrace();
            }
            gasoOdometer.setText("Odometer: "+odometer);
            gallons.setText("Gallons: " + String.valueOf(data.getGasQuantity()));
        } else {
            layoutGasoline.setVisibility(View.GONE);
            layoutExpense.setVisibility(View.GONE);
         // The type name is only a fallback heading; it is overwritten below when the record lists
         // any services.
         serviceType.setText(Utils.everyFirstLetterOfWordCap(data.getType()));
            if (data.getMaintenanceservice() != null && data.getMaintenanceservice().size() > 0) {
                String service = "";
                // Joins service names with commas, so Oil and Brakes give Oil, Brakes. While the
                // accumulator is still null or empty, the current name replaces it, so a leading
                // null or empty name leaves no stray comma.
                for (int i = 0; i < data.getMaintenanceservice().size(); i++) {
                    if (service == null || service.isEmpty()){
                        service = data.getMaintenanceservice().get(i).getName();
                    } else {
                        service = service + ", " + data.getMaintenanceservice().get(i).getName();
                    }
                }
                serviceType.setText((service));
            }
            totPrice.setText("Total Invoice: $"+data.getCost());
            if(data.getMechanic_workshop() != null
            && !data.getMechanic_workshop().isEmpty()) {
                layout_mechanic_workshop.setVisibility(View.VISIBLE);
                mechanic_workshopText.setText("Workshop: "+data.getMechanic_workshop());
            }
            // Same six-character zero padding as the gasoline branch: 4521 has length 4 and shows
            // as 004521.
            String currentOdo = "000000";
            try {
            int length =  String.valueOf(data.getOdometer()).length();
                switch (length){
                    case 1:
                        currentOdo = "00000"+data.getOdometer();
                        break;
                    case 2:
                        currentOdo = "0000"+data.getOdometer();
                        break;
                    case 3:
                        currentOdo = "000"+data.getOdometer();
                        break;
                    case 4:
                        currentOdo = "00"+data.getOdometer();
                        break;
                    case 5:
                        currentOdo = "0"+data.getOdometer();
                        break;
                    default:
                        currentOdo = ""+data.getOdometer();
                        break;
                }
            } catch (Exception e){
                e.printStackTrace();
            }
            odometer.setText("Odometer: " + currentOdo);
            // The next due reading is padded the same way; 98000 has five digits and shows as
            // 098000.
            String nextOdo = "000000";
            try {
                int length =  String.valueOf(data.getNextOdometer()).length();
                switch (length){
                    case 1:
                        nextOdo = "00000"+data.getNextOdometer();
                        break;
                    case 2:
                        nextOdo = "0000"+data.getNextOdometer();
                        break;
                    case 3:
                        nextOdo = "000"+data.getNextOdometer();
                        break;
                    case 4:
                        nextOdo = "00"+data.getNextOdometer();
                        break;
                    case 5:
                        nextOdo = "0"+data.getNextOdometer();
                        break;
                    default:
                        nextOdo = ""+data.getNextOdometer();
                        break;
                }
            } catch (Exception e){
                e.printStackTrace();
            }
            nextOdometer.setText("Next Service Due: " + nextOdo);
        }
        // Glide shows the placeholder drawable until the receipt image at this URL has loaded.
        Glide.with(this)
                .load(data.getReceiptImageURL())
                .placeholder(R.drawable.loading_placeholder)
                .into(reciptImage);

        // The content appears only after the chosen branch has filled its fields, and the receipt
        // becomes tappable only at this point.
        main.setVisibility(View.VISIBLE);
        reciptImage.setOnClickListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        // Only the receipt image is registered with this listener, so other ids fall through and
        // nothing happens.
        switch (view.getId()){
            case R.id.recipt_image:
                showImageViewerDialog(data.getReceiptImageURL());
                break;
        }
    }

    public void showImageViewerDialog(String url){
        // The preview is cancelable, so the user can dismiss it, and it is added to the fragment
        // manager under the tag checklist_dialog.
        DocumentImagePreViewDialog dialog = DocumentImagePreViewDialog.newInstance(this,url,"");
        dialog.setCancelable(true);
        dialog.show(getSupportFragmentManager(),"checklist_dialog");
    }
}
