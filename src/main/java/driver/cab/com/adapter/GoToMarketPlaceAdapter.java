/*
 * Renders marketplace trips as RecyclerView cards and sends taps to a detail screen. The
 * constructor reads the driver profile and a config map from stored app data once.
 * onBindViewHolder then fills each card from its MarketPlaceModel. It resolves a company label
 * from the application's company list and that map, and switches the card between a scheduled-trip
 * form and an urgent-trip form. A tap first checks connectivity. It then either builds a
 * fare-calculation request for an urgent trip or opens the marketplace detail by trip id.
 * setFilter swaps the list, and getItemCount drives an optional empty view.
 */
package driver.cab.com.adapter;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import driver.cab.com.CompaniesNameList;
import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.communication.models.FareParameters;
import driver.cab.com.communication.models.MarketPlaceModel;
import driver.cab.com.communication.models.ServerFareCalculation;
import driver.cab.com.communication.models.User;
import driver.cab.com.models.ConfigObject;
import driver.cab.com.utils.ActivityUtils;
import driver.cab.com.utils.Application_Constants;
import driver.cab.com.utils.DateUtils;
import driver.cab.com.utils.SharedPrefers;
import driver.cab.com.utils.UserData;
import driver.cab.com.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.joda.time.DateTime;

// Is a recycler view adapter that will inflate the marketplace trip items

public abstract class GoToMarketPlaceAdapter extends RecyclerView.Adapter<GoToMarketPlaceAdapter.ViewHolder> {

    /**
     * Config objects keyed by a trip's cooperate value, read once in the constructor. The map may
     * be null, and bind checks for that before any lookup.
     */
    HashMap<String, ConfigObject> configObjectHashMap;
    private List<MarketPlaceModel> data;
    private View empty;

    /**
     * Profile of the driver, loaded once. It may be null, and bind checks for that before reading
     * the driver's company.
     */
    private User me;

    /**
     * Company entries whose value is compared with each trip's company type to find a display
     * title. The list is fetched once, when the adapter is built.
     */
    private List<CompaniesNameList> companyNameList = MyApplication.getCompanyNameList();

    public GoToMarketPlaceAdapter(List<MarketPlaceModel> data) {
        this.data = data;
        this.me = UserData.getProfileInfo(MyApplication.getApplication().getApplicationContext());
        this.configObjectHashMap = SharedPrefers.getConfigHashMap(MyApplication.getApplication().getApplicationContext());
    }

    /**
     * The annotated fields are bound by ButterKnife and the rest are looked up by id. Each of the
     * ten text views gets the body font size once per holder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        @BindView(R.id.is_corporate)
        ImageView is_corporate;
        @BindView(R.id.vip)
        ImageView vip;
        @BindView(R.id.circle_to)
        ImageView circle_to;
        public TextView time;
        public TextView pick_date;
        public TextView name;
        public TextView tripID;
        public TextView pick_from;
        public TextView drop_to;
        public TextView companyName;
        public TextView type;
        public TextView distance;
        public TextView copay_tv;
        public ImageView type_icon;
        public ImageView copay_icon;
        private View line;
        @BindView(R.id.confirmed_mark)
        ImageView confirmedMark;
        @BindView(R.id.wav_mark)
        ImageView wavMark;
        @BindView(R.id.privatePayStamp)
        ImageView privatePayStamp;
        @BindView(R.id.l4)
        LinearLayout l1_4;
        @BindView(R.id.l3)
        LinearLayout l1_3;
        @BindView(R.id.l5)
        LinearLayout l5;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            ButterKnife.bind(this, itemView);
            this.time = (TextView) view.findViewById(R.id.time);
            this.pick_date = (TextView) view.findViewById(R.id.pick_date);
            this.name = (TextView) view.findViewById(R.id.header);
            this.tripID = (TextView) view.findViewById(R.id.status);
            this.pick_from = (TextView) view.findViewById(R.id.pick_from);
            this.drop_to = (TextView) view.findViewById(R.id.drop_to);
            this.companyName = (TextView) view.findViewById(R.id.company_name);
            this.type = (TextView) view.findViewById(R.id.type);
            this.distance = (TextView) view.findViewById(R.id.distance);
            this.copay_tv = (TextView) view.findViewById(R.id.copay_tv);
            this.type_icon = (ImageView) view.findViewById(R.id.type_icon);
            this.copay_icon = (ImageView) view.findViewById(R.id.copay_icon);
            this.line = view.findViewById(R.id.line);
            this.copay_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            this.type.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            this.name.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            this.tripID.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            this.pick_date.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            this.companyName.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            this.pick_from.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            this.drop_to.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            this.distance.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            this.time.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());


        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, final int position) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.marketplace_lits_items, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.pick_from.setText(data.get(position).getJobOriginAddress());
        // The header is the internal code joined directly to the priority client's display name.
        // If the client or its name is missing, the n/a string is used instead.
        if(data.get(position).getPriorityClient()!=null&& data.get(position).getPriorityClient().getDisplayName()!=null) {
            holder.name.setText(data.get(position).getInternalCode() + data.get(position).getPriorityClient().getDisplayName());
        }else {
            holder.name.setText(holder.itemView.getContext().getString(R.string.n_a));
        }
        holder.tripID.setText(data.get(position).getTripId());
        // Formatting the schedule time may throw. In that case the trace is printed and pick_date
        // keeps whatever text the reused holder last had.
        try {
            String date=DateUtils.standardFormat(data.get(position).getScheduleTime());
            // If the formatted date contains any of the five willCall constants, the will-call
            // string is shown instead of the time.
            if (date.contains(Application_Constants.willCall2359)||date.contains(Application_Constants.willCall23_59)||date.contains(Application_Constants.willCall1159PM)||date.contains(Application_Constants.willCall1159pm)||date.contains(Application_Constants.willCall1159Pm)){
                date=holder.itemView.getContext().getString(R.string.will_call);
            }
            holder.pick_date.setText(date);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reset before the branches, since only some requirement types show the watermark and the
        // urgent branch never sets it.
        holder.wavMark.setVisibility(View.GONE);
        holder.l1_4.setVisibility(View.VISIBLE);
        String companyName="";
        // The scan does not break, so when several entries match the company type
        // (case-insensitively) the last match wins. No match leaves the name empty.
        for (int i=0;i<companyNameList.size();i++){
            if (data.get(position).getCompanyType().equalsIgnoreCase(companyNameList.get(i).getValue())){

                companyName= companyNameList.get(i).getTitle();
            }
        }
        // A config entry for the trip's cooperate key overrides any title found in the company
        // list.
        if (configObjectHashMap!=null&&data.get(position).getCooperate()!=null&&configObjectHashMap.get(data.get(position).getCooperate()) != null) {

            companyName= configObjectHashMap.get(data.get(position).getCooperate()).getDisplayName();
        }
        System.out.println("====ssss111====>"+companyName);

        // Scheduled trips show the l1_3 row and hide l5. The else branch, for urgent trips, hides
        // l1_3, l5 and l1_4.
        if (!data.get(position).isUrgentTrip()) {
            holder.l1_3.setVisibility(View.VISIBLE);
            holder.l5.setVisibility(View.GONE);
            // Mileage above zero is printed with two decimals in the default locale plus the mile
            // unit, so 7.5 gives "7.50". Zero or a negative value shows the mileage-unavailable
            // string.
            if (data.get(position).getMilage()>0) {
                holder.distance.setText(String.format("%.2f", data.get(position).getMilage()) + " " + holder.itemView.getContext().getString(R.string.mi));
            }else {
                holder.distance.setText(holder.itemView.getContext().getString(R.string.mil_n_a));
            }

            // If the appointment time cannot be formatted, only the appointment label is shown.
            try {
                holder.time.setText(holder.itemView.getContext().getString(R.string.appointment_)+" "+DateUtils.standardFormatJustTime(data.get(position).getAppointmentTime()));
            } catch (Exception e) {
                e.printStackTrace();
                holder.time.setText(holder.itemView.getContext().getString(R.string.appointment_));
            }
            holder.circle_to.setImageResource(R.drawable.svg_do_v2);
            holder.line.setVisibility(View.INVISIBLE);
            holder.drop_to.setText(data.get(position).getJobDestinationAddress());
            holder.name.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

            // The N/A text stays if reading or rounding the copay throws. Otherwise it becomes the
            // rounded amount inside the same wording.
            String copay="Co-pay ( $N/A )";
            try {
                copay="Co-pay ( $"+Utils.roundTwoDigits(data.get(position).getCopay())+" )";
            }catch (Exception e){

            }
           holder.copay_tv.setText(copay);

            // Requirement codes are matched case-insensitively. The wheelchair, livery and
            // ambulatory families each get their own icon, and Standard, Premium and SUV reuse the
            // ambulatory icon. An unmatched code leaves the previous icon in place. A null or
            // empty requirement leaves both the icon and the type text as the reused holder had
            // them.
            if (data.get(position).getTripRequirement() != null && !data.get(position).getTripRequirement().isEmpty()) {
                if (data.get(position).getTripRequirement().equalsIgnoreCase("WAV")

                        || data.get(position).getTripRequirement().equalsIgnoreCase("W") ||

                        data.get(position).getTripRequirement().equalsIgnoreCase("Wheelchair")) {
                    holder.type_icon.setImageResource(R.drawable.ic_wheel_chair);
                } else if (data.get(position).getTripRequirement().equalsIgnoreCase("LIV")
                        || data.get(position).getTripRequirement().equalsIgnoreCase("L")) {
                    holder.type_icon.setImageResource(R.drawable.ic_livery);
                } else if (data.get(position).getTripRequirement().equalsIgnoreCase("AMB") ||

                        data.get(position).getTripRequirement().equalsIgnoreCase("A")) {
                    holder.type_icon.setImageResource(R.drawable.ic_ambulatory);
                }else if (data.get(position).getTripRequirement().equalsIgnoreCase("Standard")) {
                    holder.type_icon.setImageResource(R.drawable.ic_ambulatory);
                }else if (data.get(position).getTripRequirement().equalsIgnoreCase("Premium")) {
                    holder.type_icon.setImageResource(R.drawable.ic_ambulatory);
                }else if (data.get(position).getTripRequirement().equalsIgnoreCase("SUV")) {
                    holder.type_icon.setImageResource(R.drawable.ic_ambulatory);
                }
                holder.type.setText(data.get(position).getTripRequirement());

                // Watermark order: wheelchair codes first, then any requirement containing
                // "Stretcher" (case-sensitive), then a requirement containing "SUV" only when the
                // resolved company name equals one of two fixed names. Anything else hides the
                // mark.
                if (data.get(position).getTripRequirement().equalsIgnoreCase("W")||data.get(position).getTripRequirement().equalsIgnoreCase("WAV")||data.get(position).getTripRequirement().equalsIgnoreCase("Wheelchair")){
                    holder.wavMark.setVisibility(View.VISIBLE);
                      holder.wavMark.setImageResource(R.drawable.wheel_chair_water_mark);
                 } else if (data.get(position).getTripRequirement().contains("Stretcher")){
                    holder.wavMark.setVisibility(View.VISIBLE);
                    holder.wavMark.setImageResource(R.drawable.bls_water_mark);
                 } else   if (data.get(position).getTripRequirement().contains("SUV")&&(companyName.equals("Logisticare")||companyName.equals("Modivcare"))){
                    holder.wavMark.setVisibility(View.VISIBLE);
                    holder.wavMark.setImageResource(R.drawable.bw_wheel_chair_water_mark);
                }
                else{
                    holder.wavMark.setVisibility(View.GONE);
                }

            }

            data.get(position).isMethadone();

        }else {
            // In the urgent branch the trip's priority client is read directly for the contact
            // number, so an urgent trip must carry one. The call icon and a chronometer on the
            // header mark the card as urgent.
            holder.l1_3.setVisibility(View.GONE);
            holder.l5.setVisibility(View.GONE);

            holder.circle_to.setImageResource(R.drawable.svg_call_v2);
            holder.line.setVisibility(View.INVISIBLE);
            holder.name.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_chronometer, 0, 0, 0);
            holder.drop_to.setText(data.get(position).getPriorityClient().getContactNumber());
            holder.l1_4.setVisibility(View.GONE);



        }

        // The listener reads the item at the position passed to this bind call. Without
        // connectivity it only shows an error on the row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(Utils.isInternetAvailable(holder.itemView.getContext())) {

                    if (data.get(position).isUrgentTrip()){

                        // For urgent trips, a ServerFareCalculation is filled with the trip's _id
                        // as the user id, the client's name and contact number, and the
                        // appointment time as pickup time. The pickup coords list holds latitude
                        // first, then longitude. The alarm id is the current time in milliseconds.
                        String userId = data.get(position).get_id();
                        ServerFareCalculation make = new ServerFareCalculation();
                        make.setUserId(userId);
                        make.setName(data.get(position).getPriorityClient().getDisplayName());

                        make.setContactNo(data.get(position).getPriorityClient().getContactNumber());
                        FareParameters.JobPickUpBean pickUpBean = new FareParameters.JobPickUpBean();

                        List<Double> coords = new ArrayList<>();
                        coords.add(data.get(position).getJobOriginLatitude());
                        coords.add(data.get(position).getJobOriginLongitude());
                        pickUpBean.setAddress(data.get(position).getJobOriginAddress());
                        pickUpBean.setCoords(coords);
                        make.setPickUpBean(pickUpBean);

                        make.setPickUpTime(data.get(position).getAppointmentTime());
                        make.setUrgentTrip(true);
                        make.setAlarmId(DateTime.now().getMillis());

                        ActivityUtils.startUrgentTripDetailActivity(holder.itemView.getContext(), make, false, false, true);


                    }else {
                        // Non-urgent trips open the marketplace detail by the trip's _id.
                        ActivityUtils.startMarketplaceDetail(holder.itemView.getContext(), data.get(position).get_id(), true, "");


                    }
                }else {
                    Utils.showError(holder.itemView, holder.itemView.getContext().getResources().getString(R.string.internet_not_enabled));
                }

            }
        });
        System.out.println("====ssss222====>"+companyName);
        // The company label is cleared when the driver's company hides funding sources. Otherwise,
        // because && binds tighter than ||, it is shown when the job type is not priority (a null
        // type counts as not priority) and a name was resolved, or whenever the job type is
        // cooperate, even with an empty name. All other cases show the dispatch-order string.
        if (me != null && me.getDriverCompany() != null && me.getDriverCompany().isHideFundingSource()) {
           holder.companyName.setText("");
        } else if (!"priority".equalsIgnoreCase(data.get(position).getJobType())&&!TextUtils.isEmpty(companyName) || "cooperate".equalsIgnoreCase(data.get(position).getJobType())){
            // For one fixed company name, drivers whose company id equals the fixed id see that
            // name. Other drivers see the trip's file type when it is present, and fall back to
            // the resolved name when it is not.
            if (companyName.equals("American Logistics")&& me!=null&&me.getDriverCompany()!=null&&me.getDriverCompany().getId().equals("6192ac833550ee320f1195af")){
                holder.companyName.setText("American Logistics");

            }else if (companyName.equals("American Logistics")&&data.get(position).getFileType()!=null&&!data.get(position).getFileType().isEmpty()){

                holder.companyName.setText(data.get(position).getFileType());
            }else {
                holder.companyName.setText(companyName);
            }
        }else {

            holder.companyName.setText(R.string.dispatch_order);
        }
        System.out.println("====ssss====>"+companyName);

        if (data.get(position).isConfirmed()){
            holder.confirmedMark.setVisibility(View.VISIBLE);
        }else {
            holder.confirmedMark.setVisibility(View.GONE);
        }

        // The stamp starts INVISIBLE, so its space is kept. It is shown only for cooperate jobs
        // whose bank status is requested or paid, each status with its own image. The corporate
        // icon is hidden in both branches.
        holder.privatePayStamp.setVisibility(View.INVISIBLE);
        if (data.get(position).getJobType()!=null&&data.get(position).getJobType().equalsIgnoreCase("cooperate")){
            holder.is_corporate.setVisibility(View.GONE);

            if (data.get(position).getBankStatus()!=null){
                if (data.get(position).getBankStatus().equalsIgnoreCase("requested")){
                    holder.privatePayStamp.setVisibility(View.VISIBLE);
                    holder.privatePayStamp.setImageResource(R.drawable.private_pay_stamp);


                }else if (data.get(position).getBankStatus().equalsIgnoreCase("paid")){
                    holder.privatePayStamp.setVisibility(View.VISIBLE);
                    holder.privatePayStamp.setImageResource(R.drawable.private_pay_stamp_confirmed);
                }
            }
        }else {
            holder.is_corporate.setVisibility(View.GONE);
        }

        if (data.get(position).isVIP()){
            holder.vip.setVisibility(View.VISIBLE);
        }else {
            holder.vip.setVisibility(View.GONE);
        }
    }

    /**
     * Abstract callback that each concrete subclass has to implement.
     */
    public abstract void onClickListener(MarketPlaceModel marketPlaceModel);

    /**
     * Keeps the given list by reference and redraws every card.
     */
    public void setFilter(List<MarketPlaceModel> list) {
        final List<MarketPlaceModel> filteredModelList = new ArrayList<>();
        data = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Shows the empty view for a list with no items and hides it otherwise, once setEmpty has
        // supplied a view.
        if (empty != null) empty.setVisibility((data.size() == 0) ? View.VISIBLE : View.GONE);
        return data.size();
    }

    public void setEmpty(View empty) {
        this.empty = empty;
    }
}
