/*
 * Binds trips marked ready into dispatcher cards in a RecyclerView. The constructor takes one
 * snapshot of the signed-in user's profile and a config lookup map from preferences.
 * onBindViewHolder then resets each recycled card and fills it from one AssignsJob: colours,
 * farmout state, stamps, distance, company label and times. It also wires clicks that call back
 * into the owning ReadyTripsListFragment (ETA fetch, cancel, assign driver) or open a detail
 * screen. setFilter swaps the backing list and redraws every row, and getItemCount also toggles an
 * optional empty-state view registered through setEmpty.
 */
package driver.cab.com.DispatcherModule.adapters;

import android.app.Activity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.github.curioustechizen.ago.RelativeTimeTextView;

import driver.cab.com.CompaniesNameList;
import driver.cab.com.DispatcherModule.ui.fragments.ReadyTripsListFragment;
import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.communication.models.AssignDriverModel;
import driver.cab.com.communication.models.User;
import driver.cab.com.communication.response.AssignListItems.AssignsJob;
import driver.cab.com.models.ConfigObject;
import driver.cab.com.utils.ActivityUtils;
import driver.cab.com.utils.Application_Constants;
import driver.cab.com.utils.DateUtils;
import driver.cab.com.utils.LocationUtils;
import driver.cab.com.utils.SharedPrefers;
import driver.cab.com.utils.UserData;
import driver.cab.com.utils.Utils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.joda.time.DateTime;

/**
 * The class is abstract because onClickListener is abstract, so an instance can only be created
 * through a subclass that implements it.
 */
public abstract class MarkedReadyTripsListAdapter extends RecyclerView.Adapter<MarkedReadyTripsListAdapter.ViewHolder> {
  /**
   * The list reference is held exactly as the caller passed it, not copied. setFilter replaces it,
   * and every bind and click reads from it by position.
   */
  private List<AssignsJob> data;
  private Activity activity;
  /**
   * Optional empty-state view. It stays null until setEmpty is called, and in that case
   * getItemCount leaves visibility alone.
   */
  private View empty;
  /**
   * Profile read once in the constructor, so later profile changes are not seen. It may be null,
   * and every use below checks for that first.
   */
  private User me;
  private ReadyTripsListFragment fragment;
  /**
   * Lookup from ids (level of service, space type, cooperate value) to ConfigObject entries whose
   * titles are shown on the card. It may be null, so each lookup is guarded.
   */
  HashMap<String, ConfigObject> configObjectHashMap;
  /**
   * Held in a field so the OK handler can dismiss the same dialog it belongs to. Each farmed-out
   * alert overwrites it.
   */
  private AlertDialog messageDialog;

  public abstract void onClickListener(AssignsJob v);

  public MarkedReadyTripsListAdapter(Activity activity, ReadyTripsListFragment fragment, List<AssignsJob> data) {

    this.activity = activity;
    this.data = data;
    this.fragment = fragment;
    // Both reads go through the fragment's context, so the fragment must already be attached when
    // the adapter is built.
    me = UserData.getProfileInfo(fragment.getContext());
    configObjectHashMap = SharedPrefers.getConfigHashMap(fragment.getContext());
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Every row uses the same shared card layout. Views it holds that this list does not use are
    // hidden explicitly during binding.
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.common_static_card, parent, false);
    return new ViewHolder(view);
  }

  @Override
  public void onBindViewHolder(ViewHolder holder, int position) {
    // Cards are recycled, so every visibility and text set below must be set on both branches.
    // Otherwise a card would keep state from the trip it showed before.
    holder.mItem = data.get(position);
    AssignsJob assignsJob = data.get(position);

    holder.topBar.setBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.green_ready));
    holder.status.setVisibility(View.GONE);
    holder.forwarded.setVisibility(View.VISIBLE);
    holder.forwardedIcon.setVisibility(View.VISIBLE);
    holder.seti_decall.setVisibility(View.VISIBLE);
    holder.cancelTrip.setVisibility(View.VISIBLE);


    // When no driver is assigned, the driver name and decal texts are cleared instead of left
    // untouched, so a recycled card never shows another trip's driver.
    AssignDriverModel d = data.get(position).getDriver();
    if (d != null) {
      holder.forwarded.setText(data.get(position).getDriver().getDisplayName());
      holder.seti_decall.setText(fragment.getString(R.string.set_decal)+": "+data.get(position).getDriver().getSetiDecall());
    } else {
      holder.forwarded.setText("");
      holder.seti_decall.setText("");
    }
   //handle ts..
    holder.tsLayout.setVisibility(View.VISIBLE);
    // The ready-since time is shown as a relative difference from now. A missing or unparsable
    // value falls back to "N/A" rather than aborting the bind.
    try {
      handleDate(holder.timeStamp, assignsJob.getReadySince());
    } catch (Exception e) {
      e.printStackTrace();
      holder.timeStamp.setText("N/A");
    }

    // The farmout badge and row start hidden, and they only appear for a farmed trip when the
    // signed-in role is dispatcher (compared without case).
    holder.forwardBtn.setVisibility(View.VISIBLE);
    holder.farmedOut.setVisibility(View.GONE);
    holder.farmoutLahout.setVisibility(View.GONE);
    if (assignsJob.getFarmout() != null && !assignsJob.getFarmout().isEmpty()) {
      if (me != null && me.getProfileRole() != null) {
        if (me.getProfileRole().equalsIgnoreCase("dispatcher")) {
          holder.farmedOut.setVisibility(View.VISIBLE);
          holder.farmoutLahout.setVisibility(View.VISIBLE);

          if (assignsJob.getFarmoutObject() != null) {
            // Text is built in steps: the farmout label plus its creation time, or the fallback
            // label if formatting fails. The status in parentheses is then appended. For a status
            // "accepted" this gives label, time, then " (accepted)".
            String farmoutText = fragment.requireContext().getString(R.string.farmout_at);

            try {
              farmoutText = farmoutText + " " + DateUtils.standardFormat(assignsJob.getFarmoutObject().getCreatedAt());
            } catch (Exception e) {
              e.printStackTrace();
              farmoutText = fragment.requireContext().getString(R.string.farmout_at_n_a);
            }
            try {
              farmoutText = farmoutText + " (" + assignsJob.getFarmoutObject().getStatus() + ")";
            } catch (Exception eStatus) {
              eStatus.printStackTrace();
            }
            holder.farmoutAtTV.setText(farmoutText);
          }

          // The farmed-in icon is used when the trip's farmout id equals the user's own company
          // id. Any other company, or no company on the profile, gets the farmed-out icon.
          if (me.getDriverCompany() != null && assignsJob.getFarmout().equals(me.getDriverCompany().getId())) {
            holder.farmedOut.setImageResource(R.drawable.farmed_in);
          } else {
            holder.farmedOut.setImageResource(R.drawable.ic_farmed_out);
          }
        }
      }
    }
    // INVISIBLE rather than GONE keeps the stamp's space in the layout. It is only shown for
    // cooperate jobs whose bank status is "requested" or "paid".
    holder.privatePayStamp.setVisibility(View.INVISIBLE);

    // getJobType must not be null here, because equalsIgnoreCase is called on it directly.
    if (assignsJob.getJobType().equalsIgnoreCase("cooperate")) {
      holder.is_corporate.setVisibility(View.GONE);
      if (assignsJob.getBankStatus() != null) {
        if (assignsJob.getBankStatus().equalsIgnoreCase("requested")) {
          holder.privatePayStamp.setVisibility(View.VISIBLE);
          holder.privatePayStamp.setImageResource(R.drawable.private_pay_stamp);
        } else if (assignsJob.getBankStatus().equalsIgnoreCase("paid")) {
          holder.privatePayStamp.setVisibility(View.VISIBLE);
          holder.privatePayStamp.setImageResource(R.drawable.private_pay_stamp_confirmed);
        }
      }
    } else {
      holder.is_corporate.setVisibility(View.GONE);
    }

    // Clone stamp uses INVISIBLE when off, so card height does not change between cloned and
    // normal trips.
    if (assignsJob.isClone()) {
      holder.cloneStamp.setVisibility(View.VISIBLE);
    } else {
      holder.cloneStamp.setVisibility(View.INVISIBLE);
    }

    holder.fetchDriverTime.setVisibility(View.VISIBLE);
    // A stored drive time is shown as-is. Otherwise the row shows a prompt string inviting the
    // user to fetch it.
    if (assignsJob.getDriveTime() != null && !assignsJob.getDriveTime().isEmpty()) {
      holder.driverTimeTV.setText(assignsJob.getDriveTime());
    } else {
      holder.driverTimeTV.setText(R.string.fetch_loaded_drive_time);
    }

    // The fragment's progressIndex marks which row has an ETA request in flight. That row blanks
    // its text and shows the spinner, and all other rows hide the spinner.
    if (fragment.progressIndex == position) {
      holder.driverTimeTV.setText("");
      holder.fetchTimeProgress.setVisibility(View.VISIBLE);
    } else {
      holder.fetchTimeProgress.setVisibility(View.GONE);
    }

    // The lambda captures the position from bind time. It stays correct only because list changes
    // go through notifyDataSetChanged, which rebinds every row.
    holder.fetchDriverTime.setOnClickListener(view -> {
      fragment.emitTripETA(assignsJob.getId(), position);
    });

    // Internal code and priority client name are joined with no separator, and getPriorityClient
    // must be non-null or the bind throws here.
    holder.jobType.setText(assignsJob.getInternalCode()+assignsJob.getPriorityClient().getDisplayName());
    try {
      // The formatted schedule time is checked against several will-call time patterns. If any is
      // contained, the time is replaced by the will-call string. On a formatting failure the
      // previous text stays on the recycled view.
      String time=DateUtils.standardFormat(assignsJob.getScheduleTime());
      if (time.contains(Application_Constants.willCall2359) ||
              time.contains(Application_Constants.willCall23_59) ||
              time.contains(Application_Constants.willCall1159PM) ||
              time.contains(Application_Constants.willCall1159pm) ||
              time.contains(Application_Constants.willCall1159Pm)) {
        time=fragment.getString(R.string.will_call);
      }
      holder.jobTime.setText(time);
    } catch (Exception e) {
      e.printStackTrace();
    }
    holder.addressDes.setText(assignsJob.getJobDestinationAddress());
    holder.addressPickup.setText(assignsJob.getJobOriginAddress());
    holder.invoiceId.setText(assignsJob.getTripId());

    holder.forwardBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Assigning a driver is blocked only when the trip is farmed to a company other than the
        // user's own. In that case an alert is shown instead. Trips with no farmout, or a profile
        // without a company id, go straight to the driver list.
        if (assignsJob.getFarmout() != null && !assignsJob.getFarmout().isEmpty() && me != null && me.getDriverCompany() != null
            && me.getDriverCompany().getId() != null && !assignsJob.getFarmout().equals(me.getDriverCompany().getId())) {

          messageDialog = Utils.showCommonDialog(fragment.requireContext(), fragment.getString(R.string.alert), fragment.getString(R.string.farmed_out_msg_2),
              fragment.getString(R.string.ok), null, v1 -> {
                messageDialog.dismiss();
              });
        } else {
          // Starts the driver-assignment screen through the fragment so its result returns to that
          // fragment. Origin latitude and longitude are passed twice, once for each of two
          // parameter slots.
          ActivityUtils.startAssignDriverListActivityResult(fragment,
              assignsJob.getId(),
              assignsJob.getJobType(),
              true,
              false,
              false,
              assignsJob.getJobOriginLatitude(),
              assignsJob.getJobOriginLongitude(),
              assignsJob.getPreSpecialRate(),
              assignsJob.getSpecialRate(),
              false,
              assignsJob.getServiceArea(),
              assignsJob.getFundingSource(),
              assignsJob.getSpaceType(),
              assignsJob.getScheduleTime(),
              assignsJob.getMilage(),
              assignsJob.getJobOriginAddress(),
              assignsJob.getJobDestinationLatitude(),
              assignsJob.getJobDestinationLongitude(),
              assignsJob.getJobDestinationAddress(),
              assignsJob.getAppointmentTime(),
              assignsJob.getJobOriginLatitude(),
              assignsJob.getJobOriginLongitude(),
              assignsJob.getPriorityClient(),
              assignsJob
          );
        }
      }
    });

    holder.cancelTrip.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
         // Trips with a farmout record use the farmout cancel path. All others open the drop or
         // forward dialog by trip id.
         if (assignsJob.getFarmoutObject() != null) {
          fragment.cancelFarmoutTrip(assignsJob, false);
        } else {
          fragment.showTripDropFwdDialog(assignsJob.getId(), false);
        }
      }
    });
    holder.l3.setVisibility(View.VISIBLE);
    holder.wavMark.setVisibility(View.GONE);
    String distanceText;
    // The distance line prefixes the trip requirement when one is present. Requirements "W", "WAV"
    // or "Wheelchair" (any case) also show the wheelchair mark.
    if (data.get(position).getTripRequirement() != null && data.get(position).getTripRequirement().length() > 0) {

      if (data.get(position).getTripRequirement().equalsIgnoreCase("W") ||
              data.get(position).getTripRequirement().equalsIgnoreCase("WAV") ||
              data.get(position).getTripRequirement().equalsIgnoreCase("Wheelchair")) {
        holder.wavMark.setVisibility(View.VISIBLE);
      } else {
        holder.wavMark.setVisibility(View.GONE);
      }

      // Mileage is printed with two decimals in the default locale. For example, requirement "WAV"
      // with 12.345 miles gives "WAV, 12.35 " plus the mile string. Zero or negative mileage uses
      // the not-available string instead.
      if (data.get(position).getMilage() > 0) {
        distanceText = data.get(position).getTripRequirement() + ", " +
                String.format("%.2f", data.get(position).getMilage()) + " " + fragment.getString(R.string.mi);
      } else {
        distanceText = data.get(position).getTripRequirement() + ", " + fragment.getString(R.string.mil_n_a);
      }
    } else {
      if (data.get(position).getMilage() > 0) {
        distanceText = String.format("%.2f", data.get(position).getMilage()) + " " + fragment.getString(R.string.mi);
      } else {
        distanceText = fragment.getString(R.string.mil_n_a);
      }
    }
    holder.distance.setText(distanceText);
    holder.losView.setVisibility(View.GONE);
    // Level of service is shown only when both the los id and the space type id resolve in the
    // config map, formatted as "los title (space title)". Otherwise the row stays hidden.
    if (configObjectHashMap != null) {
      if (data.get(position).getLos() != null && data.get(position).getSpaceType() != null) {
        if (configObjectHashMap.get(data.get(position).getLos()) != null &&
                configObjectHashMap.get(data.get(position).getSpaceType()) != null) {
          holder.losView.setVisibility(View.VISIBLE);
          String los = configObjectHashMap.get(data.get(position).getLos()).getTitle();
          String sSpace = configObjectHashMap.get(data.get(position).getSpaceType()).getTitle();
          holder.losTV.setText(los + " (" + sSpace + ")");
        }
      }
    }
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Opening the detail screen requires connectivity. Offline, an error is shown on the card
        // instead.
        if (Utils.isInternetAvailable(holder.itemView.getContext())) {
          ActivityUtils.startMarketplaceDetail(holder.itemView.getContext(),
              data.get(position).getId(), false,
              data.get(position).getChangeReason());
        } else {
          Utils.showError(holder.itemView, holder.itemView.getContext().getResources().getString(R.string.internet_not_enabled));
        }
      }
    });

    LocationUtils.getLastKnownLocation(holder.itemView.getContext());
    // Notes, PDF and image badges each appear only for a non-empty string. Null and "" both hide
    // them.
    if (data.get(position).getCombineNotes() != null && data.get(position).getCombineNotes().length() > 0) {
      holder.hasNotes.setVisibility(View.VISIBLE);
    } else {
      holder.hasNotes.setVisibility(View.GONE);
    }

    if (data.get(position).getAttachment() != null && data.get(position).getAttachment().length() > 0) {
      holder.hasPdf.setVisibility(View.VISIBLE);
    } else {
      holder.hasPdf.setVisibility(View.GONE);
    }

    if (data.get(position).getAssociateImage() != null && data.get(position).getAssociateImage().length() > 0) {
      holder.has_image.setVisibility(View.VISIBLE);
    } else {
      holder.has_image.setVisibility(View.GONE);
    }

    // Resolves the company label by matching the job's company type, without case, against the
    // app-wide list. There is no break, so the last match wins. getCompanyType must be non-null.
    List<CompaniesNameList> allCompaniesList = MyApplication.getCompanyNameList();
    String jobCompanyName = ""; // default

    for (int i = 0; i < allCompaniesList.size(); i++) {
      if (data.get(position).getCompanyType().equalsIgnoreCase(allCompaniesList.get(i).getValue())) {
        jobCompanyName = allCompaniesList.get(i).getTitle();
      }
    }
    // A cooperate id found in the config map overrides the name from the company list.
    if (configObjectHashMap != null && data.get(position).getCooperate() != null && configObjectHashMap.get(data.get(position).getCooperate()) != null) {
      jobCompanyName = configObjectHashMap.get(data.get(position).getCooperate()).getDisplayName();
    }
    // A company set to hide funding source always blanks the label. Otherwise the name shows for
    // cooperate jobs, or for non-priority jobs with a non-empty name, and everything else shows
    // the dispatch-order string.
    if (me != null && me.getDriverCompany() != null && me.getDriverCompany().isHideFundingSource()) {
      holder.companyName.setText("");
    } else if ((!data.get(position).getJobType().equalsIgnoreCase("priority") && !TextUtils.isEmpty(jobCompanyName)) || (data.get(position).getJobType().equalsIgnoreCase("cooperate"))) {
      if (jobCompanyName.equals("American Logistics") && me != null && me.getDriverCompany() != null && me.getDriverCompany().getId().equals("6192ac833550ee320f1195af")) {
        holder.companyName.setText("American Logistics");
      } else if (jobCompanyName.equals("American Logistics") && data.get(position).getFileType() != null && !data.get(position).getFileType().isEmpty()) {
        holder.companyName.setText("American Logistics");
      } else if (jobCompanyName.equals("American Logistics")) {
        holder.companyName.setText("American Logistics");
      } else {
        holder.companyName.setText(jobCompanyName);
      }
    } else {
      holder.companyName.setText(R.string.dispatch_order);
    }

    holder.l4.setVisibility(View.VISIBLE);

    try {
      // The appointment label is followed by just the time portion. If that formatting throws, the
      // label alone is shown.
      holder.appointmentTime.setText(MessageFormat.format(fragment.getString(R.string.appointment_) + " {0}", DateUtils.standardFormatJustTime(data.get(position).getAppointmentTime())));
    } catch (Exception e) {
      e.printStackTrace();
      holder.appointmentTime.setText(fragment.getString(R.string.appointment_));
    }

    // The escort row appears only for a positive count, for example "Escorts 2" when the count is
    // 2.
    if (data.get(position).getNoOfEscorts() > 0) {
      holder.hasEscorts.setVisibility(View.VISIBLE);
      holder.escortsTV.setText(fragment.getString(R.string.escorts) + " " + data.get(position).getNoOfEscorts());
    } else {
      holder.hasEscorts.setVisibility(View.GONE);
    }

    if (data.get(position).isVIP()) {
      holder.vipMark.setVisibility(View.VISIBLE);
    } else {
      holder.vipMark.setVisibility(View.GONE);
    }


    if (data.get(position).isConfirmed()) {
      holder.confirmedMark.setVisibility(View.VISIBLE);
    } else {
      holder.confirmedMark.setVisibility(View.GONE);
    }


    // actionTime stays empty when formatting fails, and an empty value hides the row rather than
    // showing blank text.
    String actionTime = "";
    try {
      actionTime = DateUtils.standardFormat(data.get(position).getLastActionTime());
    } catch (Exception e) {
      e.printStackTrace();
    }
    if (TextUtils.isEmpty(actionTime)) {
      holder.action_time.setVisibility(View.GONE);
    } else {
      holder.action_time.setVisibility(View.VISIBLE);
      holder.action_time.setText(actionTime);
    }


  }


  /**
   * Replaces the list reference without copying it and redraws every row. Later changes to the
   * passed list are visible to the adapter.
   */
  public void setFilter(List<AssignsJob> data) {
    new ArrayList<>();
    this.data = data;
    notifyDataSetChanged();
  }

  /**
   * Indexes the current list directly, so an out-of-range index throws.
   */
  public AssignsJob getItem(int i) {
    return data.get(i);
  }

  /**
   * Parses the ISO string into a DateTime and prints its difference from the current time. Parse
   * errors propagate to the caller, which shows "N/A".
   */
  private void handleDate(RelativeTimeTextView timeStamp, String predictedPickUpTime) throws Exception {
    DateTime d = DateUtils.parseIso(predictedPickUpTime);
    timeStamp.setText(DateUtils.printDifference(new Date(d.getMillis()), new Date()));
  }

  @Override
  public int getItemCount() {
    // Called by RecyclerView whenever it needs the count, so the empty view is shown for a
    // zero-size list and hidden otherwise as a side effect.
    if (empty != null) {
      empty.setVisibility((data.size() == 0) ? View.VISIBLE : View.GONE);
    }
    return data.size();
  }


  /**
   * Looks up each card view once, when the holder is created, and applies the app's caption and
   * body font sizes. Binding then only sets content and visibility.
   */
  public class ViewHolder extends RecyclerView.ViewHolder {
    private final View mView;
    private TextView jobType, jobTime, addressDes, addressPickup, invoiceId, companyName, status, apptDate;
    private LinearLayout mainLayout, topBar, tsLayout, forwardBtn, l3,  l4;
    private ImageView is_corporate, forwardedIcon, wavMark, farmedOut;
    private TextView forwarded, seti_decall;
    private RelativeTimeTextView time_tamp;
    private TextView cancelTrip, esscorts, distance, drpDate;
    /**
     * Set on every bind to the trip currently shown by this holder.
     */
    private AssignsJob mItem;


    private TextView
            tv1,
            forwardTxt,
            cancelReasonTxt,
            reasonTxt,
            notesTxt,
            action_time;

    LinearLayout losView, hasEscorts, fetchDriverTime;
    LinearLayout hasNotes, hasPdf, has_image, farmoutLahout;
    TextView losTV, escortsTV, driverTimeTV, farmoutAtTV;
    ProgressBar fetchTimeProgress;
    RelativeTimeTextView timeStamp;

    ImageView vipMark, confirmedMark, cloneStamp, privatePayStamp;

    TextView appointmentTime;


    public ViewHolder(View view) {
      super(view);
      mView = view;
      farmoutLahout = view.findViewById(R.id.farmoutLahout);
      farmoutAtTV = view.findViewById(R.id.farmout_at);
      losView = view.findViewById(R.id.los);
      losTV = view.findViewById(R.id.losTV);
      jobType = view.findViewById(R.id.job_type);
      jobTime = view.findViewById(R.id.job_time);
      addressDes = view.findViewById(R.id.address_des);
      addressPickup = view.findViewById(R.id.pick_address);
      invoiceId = view.findViewById(R.id.invoice);
      status = view.findViewById(R.id.status);
      mainLayout = view.findViewById(R.id.main);
      is_corporate = view.findViewById(R.id.is_corporate);
      forwarded = view.findViewById(R.id.forwarded);
      forwardedIcon = view.findViewById(R.id.forwardedIcon);
      seti_decall = view.findViewById(R.id.seti_decall);
      topBar = view.findViewById(R.id.top_bar);
      tsLayout = view.findViewById(R.id.ts_layout);
      timeStamp = view.findViewById(R.id.timestamp);
      cancelTrip = view.findViewById(R.id.cancel_trip);
      forwardBtn = view.findViewById(R.id.forward_btn);
      distance = view.findViewById(R.id.distance);
      l3 = view.findViewById(R.id.l3);
      hasNotes = view.findViewById(R.id.has_notes);
      hasPdf = view.findViewById(R.id.has_pdf);
      has_image = view.findViewById(R.id.has_image);
      companyName = view.findViewById(R.id.company_name);
      wavMark = view.findViewById(R.id.wav_mark);

      l4 = view.findViewById(R.id.l4);
      appointmentTime = view.findViewById(R.id.appointment_date);
      hasEscorts = view.findViewById(R.id.has_escorts);
      escortsTV = view.findViewById(R.id.escorts_tv);

      vipMark = view.findViewById(R.id.vip);
      confirmedMark = view.findViewById(R.id.confirmed_mark);

      action_time = view.findViewById(R.id.action_time);
      cloneStamp = view.findViewById(R.id.clone_stamp);

      privatePayStamp = view.findViewById(R.id.privatePayStamp);

      farmedOut = view.findViewById(R.id.farmed_out);

      fetchDriverTime = view.findViewById(R.id.fetch_driver_time);
      driverTimeTV = view.findViewById(R.id.driver_time_tv);
      fetchTimeProgress = view.findViewById(R.id.fetch_time_progress);

      tv1 = view.findViewById(R.id.tv1);
      forwardTxt = view.findViewById(R.id.forward_txt);
      cancelReasonTxt = view.findViewById(R.id.cancel_reason);
      reasonTxt = view.findViewById(R.id.reason_txt);
      notesTxt = view.findViewById(R.id.notes_txt);
      drpDate = view.findViewById(R.id.drop_date);


      // Caption size goes to the forward and cancel texts and tv1, and body size to the rest, so
      // text scales from the sizes Utils returns.
      forwardTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getCaptionFontSize());
      cancelTrip.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getCaptionFontSize());

      status.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
      cancelReasonTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
      timeStamp.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
      action_time.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
      reasonTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
      seti_decall.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
      forwarded.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
      losTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
      escortsTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
      appointmentTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
      notesTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
      driverTimeTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
      distance.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
      drpDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
      jobType.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
      addressDes.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
      jobTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
      companyName.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
      addressPickup.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
      invoiceId.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
      tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getCaptionFontSize());


    }
  }

  /**
   * Registers the view that getItemCount shows while the list is empty. It takes effect the next
   * time the count is queried.
   */
  public void setEmpty(View empty) {
    this.empty = empty;
  }
}
