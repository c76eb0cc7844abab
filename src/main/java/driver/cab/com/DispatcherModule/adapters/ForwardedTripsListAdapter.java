/*
 * Binds a list of forwarded trip jobs to RecyclerView cards and routes taps on each card to other
 * screens. The constructor reads the user profile and a config map once, and every bind uses them
 * with the fragment's progressIndex. onBindViewHolder fills one card from the job at that position
 * and calls handleDate to colour the top bar as ready, due or late. It wires three click handlers:
 * the ETA button calls back into the fragment, the forward button opens driver assignment, and the
 * card opens a detail screen. setFilter swaps the backing list, and getItemCount also shows or
 * hides an optional empty view.
 */
package driver.cab.com.DispatcherModule.adapters;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.github.curioustechizen.ago.RelativeTimeTextView;

import driver.cab.com.CompaniesNameList;
import driver.cab.com.DispatcherModule.ui.fragments.ForwardedTripsListFragment;
import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.communication.models.User;
import driver.cab.com.communication.response.AssignListItems;
import driver.cab.com.models.ConfigObject;
import driver.cab.com.utils.ActivityUtils;
import driver.cab.com.utils.Application_Constants;
import driver.cab.com.utils.DateUtils;
import driver.cab.com.utils.SharedPrefers;
import driver.cab.com.utils.UserData;
import driver.cab.com.utils.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.joda.time.DateTime;

/**
 * Abstract, so a concrete subclass must implement onClickListener before the adapter can be
 * created.
 */
public abstract class ForwardedTripsListAdapter extends RecyclerView.Adapter<ForwardedTripsListAdapter.ViewHolder> {

  /**
   * Backing list held by reference: the constructor and setFilter store the caller's list as is,
   * so later changes by the caller show up on the next bind or count.
   */
  private List<AssignListItems.AssignsJob> data;

  private ForwardedTripsListFragment mFragment;
  /**
   * Profile read once at construction and possibly null; each use below checks it, or the company
   * inside it, before reading fields.
   */
  private User me;
  /**
   * Config entries keyed by id, used to resolve the cooperate display name and the
   * level-of-service and space-type titles; may be null and is checked before each lookup.
   */
  HashMap<String, ConfigObject> configObjectHashMap;

  /**
   * Optional placeholder set through setEmpty; while it is null, getItemCount leaves all
   * visibility alone.
   */
  private View empty;

  /**
   * Profile and config are loaded only here, so changes made after the adapter exists are not seen
   * until a new adapter is built.
   */
  public ForwardedTripsListAdapter(ForwardedTripsListFragment fragment, List<AssignListItems.AssignsJob> mArrayList) {
    this.data = mArrayList;
    this.mFragment = fragment;
    me = UserData.getProfileInfo(fragment.getContext());
    configObjectHashMap = SharedPrefers.getConfigHashMap(fragment.getContext());

  }

  @NonNull
  @Override
  public ForwardedTripsListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    // Every row uses the same shared card layout; attachToRoot is false because the RecyclerView
    // attaches the view itself.
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.common_static_card, parent, false);

    return new ForwardedTripsListAdapter.ViewHolder(view);

  }

  @Override
  public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
    // The job is stored on the holder and captured in a final local so the click listeners below
    // refer to the job bound in this pass.
    holder.mItem = data.get(position);
    final AssignListItems.AssignsJob assignsJob = data.get(position);

    holder.tsLayout.setVisibility(View.VISIBLE);
    // Date parsing or formatting can throw; the catch lets the rest of the card bind, and the time
    // views then keep whatever a recycled holder last showed.
    try {
      // Ready jobs measure time since getReadySince; all others are compared with the scheduled
      // time to choose "due in" or "late by".
      if (data.get(position).isReadyForPickup()) {
        handleDate(assignsJob.isReadyForPickup(), holder.topBar, holder.tv1, holder.timeStamp, data.get(position).getReadySince());


      } else {
        handleDate(false, holder.topBar, holder.tv1, holder.timeStamp, data.get(position).getScheduleTime());

      }
    } catch (Exception e) {
      e.printStackTrace();

    }  holder.status.setVisibility(View.GONE);




    // The forwarded label, icon and decal line are visible on every card in this list.
    holder.forwarded.setVisibility(View.VISIBLE);
    holder.forwardedIcon.setVisibility(View.VISIBLE);
    holder.seti_decall.setVisibility(View.VISIBLE);


    // With a driver, the label shows the driver's display name and the decal line shows the
    // localized prefix, for example "<set_decal>: 1234"; without one, both are cleared so a reused
    // holder does not keep the previous driver.
    if (data.get(position).getDriver() != null) {
      holder.forwarded.
          setText(data.
              get(position).
              getDriver().
              getDisplayName());

      holder.seti_decall.setText(mFragment.getString(R.string.set_decal) + ": " + data.get(position).getDriver().getSetiDecall());

    } else {

      holder.forwarded.setText("");
      holder.seti_decall.setText("");

    }

    // The farmout icon and row are hidden on every bind and only shown again below, because
    // holders are reused across positions.
    holder.forwardBtn.setVisibility(View.VISIBLE);
    holder.farmedOut.setVisibility(View.GONE);
    holder.farmoutLahout.setVisibility(View.GONE);
    // Farmout details appear only when the job has a non-empty farmout id and the user's role
    // equals "dispatcher", ignoring case.
    if(data.get(position).getFarmout()!=null && !data.get(position).getFarmout().isEmpty()){

        if(me!=null) {
          if (me.getProfileRole() != null && me.getProfileRole().equalsIgnoreCase("dispatcher")) {
            holder.farmedOut.setVisibility(View.VISIBLE);
            holder.farmoutLahout.setVisibility(View.VISIBLE);
          // The text is built as the farmout_at string, a space, the formatted creation time, then
          // " (status)". If formatting fails, the text becomes farmout_at_n_a and the status is
          // still appended.
          if(data.get(position).getFarmoutObject()!=null){
            String farmoutText=mFragment.requireContext().getString(R.string.farmout_at);
            try {
              farmoutText=farmoutText+" "+DateUtils.standardFormat(data.get(position).getFarmoutObject().getCreatedAt());
            } catch (Exception e) {
              e.printStackTrace();
              farmoutText=mFragment.requireContext().getString(R.string.farmout_at_n_a);
            }

            try {
                farmoutText=farmoutText+" ("+data.get(position).getFarmoutObject().getStatus()+")";
            } catch (Exception e) {
              e.printStackTrace();
            }
            holder.farmoutAtTV.setText(farmoutText);
          }

        // The icon compares the job's farmout id with the user's company id: a match shows the
        // farmed-in image, anything else, including a missing company, shows the farmed-out image.
        if(me.getDriverCompany()!=null && data.get(position).getFarmout().equals(me.getDriverCompany().getId())){
          holder.farmedOut.setImageResource(R.drawable.farmed_in);
        }else {
          holder.farmedOut.setImageResource(R.drawable.ic_farmed_out);
        }

      }
    }
    }

    // The stamp starts invisible and is shown only for "cooperate" jobs whose bank status is
    // "requested" or "paid", each with its own image.
    holder.privatePayStamp.setVisibility(View.INVISIBLE);
    if (assignsJob.getJobType().equalsIgnoreCase("cooperate")) {
      // is_corporate is set to GONE in both branches, so it is never shown in this list.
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
    // INVISIBLE rather than GONE keeps the stamp's space in the layout, so cards line up whether
    // or not the job is a clone.
    if (assignsJob.isClone()) {
      holder.cloneStamp.setVisibility(View.VISIBLE);
    } else {
      holder.cloneStamp.setVisibility(View.INVISIBLE);
    }

    // A non-empty drive time from the job is shown; otherwise a prompt string tells the user the
    // time can be fetched.
    holder.fetchDriverTime.setVisibility(View.VISIBLE);
    if(assignsJob.getDriveTime()!=null && !assignsJob.getDriveTime().isEmpty()){
      holder.driverTimeTV.setText(assignsJob.getDriveTime());
    }else {
      holder.driverTimeTV.setText(R.string.fetch_loaded_drive_time);
    }

    // The fragment's progressIndex marks the single row waiting for an ETA; that row shows the
    // spinner with blank text, and every other row hides it.
    if(mFragment.progressIndex==position){
      holder.driverTimeTV.setText("");
      holder.fetchTimeProgress.setVisibility(View.VISIBLE);
    }else {
      holder.fetchTimeProgress.setVisibility(View.GONE);
    }

    // The position is captured at bind time and passed with the job id, so the fragment can update
    // that row once the ETA arrives.
    holder.fetchDriverTime.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        mFragment.emitTripETA(assignsJob.getId(),position);

      }
    });


    // Internal code and priority client name are joined with no separator, for example "AB" and
    // "Client" give "ABClient".
    holder.jobType.setText(assignsJob.getInternalCode()+ assignsJob.getPriorityClient().getDisplayName() );
    try {
      // If the formatted schedule time contains any of the configured will-call clock markers, the
      // time is replaced by the will_call string instead of a clock time.
      String date = DateUtils.standardFormat(assignsJob.getScheduleTime());
      if (date.contains(Application_Constants.willCall2359) || date.contains(Application_Constants.willCall23_59) || date.contains(Application_Constants.willCall1159PM) || date.contains(Application_Constants.willCall1159pm) || date.contains(Application_Constants.willCall1159Pm)) {
        date = mFragment.getString(R.string.will_call);
      }

      holder.jobTime.setText(date);
    } catch (Exception e) {
      e.printStackTrace();
    }

    holder.addressDes.setText(assignsJob.getJobDestinationAddress());
    holder.addressPickup.setText(assignsJob.getJobOriginAddress());
    holder.invoiceId.setText(assignsJob.getTripId());

    // Forwarding is blocked when the job is farmed out to a company other than the user's; then an
    // alert is shown and the method returns before driver assignment starts.
    holder.forwardBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if(assignsJob.getFarmout()!=null && !assignsJob.getFarmout().isEmpty()){
          if (me!=null
              && me.getDriverCompany()!=null
              && me.getDriverCompany().getId()!=null
              && !assignsJob.getFarmout().equals(me.getDriverCompany().getId())
          ){
            // The dismiss lambda reads the messageDialog field when it is clicked, not when it is
            // created, so it closes the dialog stored here once showCommonDialog returns.
            messageDialog = Utils.showCommonDialog(mFragment.requireContext(), mFragment.getString(R.string.alert), mFragment.getString(R.string.farmed_out_msg_2), mFragment.getString(R.string.ok), null, view -> messageDialog.dismiss());
            return;
          }
        }
        // Opens driver assignment from the fragment, passing the job's location, rate, area,
        // funding, timing and address fields, then the job itself.
        ActivityUtils.startAssignDriverListActivityResult(mFragment, assignsJob.getId(), assignsJob.getJobType(), true, false, false, assignsJob.getJobOriginLatitude(), assignsJob.getJobOriginLongitude(), assignsJob.getPreSpecialRate(), assignsJob.getSpecialRate(), false, assignsJob.getServiceArea(), assignsJob.getFundingSource(), assignsJob.getSpaceType(), assignsJob.getScheduleTime(), assignsJob.getMilage(), assignsJob.getJobOriginAddress(), assignsJob.getJobDestinationLatitude(), assignsJob.getJobDestinationLongitude(),assignsJob.getJobDestinationAddress(), assignsJob.getAppointmentTime(), assignsJob.getJobOriginLatitude(), assignsJob.getJobOriginLongitude(), assignsJob.getPriorityClient(),assignsJob);

      }
    });

    holder.l3.setVisibility(View.VISIBLE);
    holder.wavMark.setVisibility(View.GONE);
    // Company name lookup: a linear scan where the last list entry whose value matches the job's
    // company type, ignoring case, wins. A config entry for the job's cooperate id then overrides
    // it with its display name.
    List<CompaniesNameList> companyNameList = MyApplication.getCompanyNameList();
    String companyName = "";
    for (int i = 0; i < companyNameList.size(); i++) {
      if (data.get(position).getCompanyType().equalsIgnoreCase(companyNameList.get(i).getValue())) {
        companyName = companyNameList.get(i).getTitle();
      }
    }
    if (configObjectHashMap != null && data.get(position).getCooperate() !=null &&  configObjectHashMap.get(data.get(position).getCooperate()) != null) {
      companyName =  configObjectHashMap.get(data.get(position).getCooperate()).getDisplayName();
    }

    // Wheelchair marks are chosen in order: "W", "WAV" or "Wheelchair" as the exact value, then
    // any value containing "Stretcher", then "SUV" when the resolved company name equals one of
    // two fixed titles. Distance text is prefixed with the requirement, for example "WAV, 12.30
    // miles".
    if (data.get(position).getTripRequirement() != null && data.get(position).getTripRequirement().length() > 0) {
      if (data.get(position).getTripRequirement().equalsIgnoreCase("W") || data.get(position).getTripRequirement().equalsIgnoreCase("WAV") || data.get(position).getTripRequirement().equalsIgnoreCase("Wheelchair")) {
        holder.wavMark.setVisibility(View.VISIBLE);
        holder.wavMark.setImageResource(R.drawable.wheel_chair_water_mark);
      } else if (data.get(position).getTripRequirement().contains("Stretcher")) {
        holder.wavMark.setVisibility(View.VISIBLE);
        holder.wavMark.setImageResource(R.drawable.bls_water_mark);

      } else if (data.get(position).getTripRequirement().contains("SUV") && (companyName.equals("Logisticare") || companyName.equals("Modivcare"))) {
        holder.wavMark.setVisibility(View.VISIBLE);
        holder.wavMark.setImageResource(R.drawable.bw_wheel_chair_water_mark);

      } else {
        holder.wavMark.setVisibility(View.GONE);
      }
      if (data.get(position).getMilage() > 0) {
        holder.distance.setText(data.get(position).getTripRequirement() + ", " + String.format("%.2f", data.get(position).getMilage()) + " miles");
      } else {
        holder.distance.setText(data.get(position).getTripRequirement() + ", Mileage: N/A");
      }
    } else {
      // Without a requirement only the mileage is shown: a mileage of 12.3 gives "12.30 miles",
      // and zero or a negative value gives "Mileage: N/A".
      if (data.get(position).getMilage() > 0) {
        holder.distance.setText(String.format("%.2f", data.get(position).getMilage()) + " miles");
      } else {
        holder.distance.setText("Mileage: N/A");
      }
    }

    // The level-of-service row is hidden first and shown only when both the los and space-type ids
    // resolve in the config map, as "title  (spaceTitle)".
    holder.losView.setVisibility(View.GONE);

    // Methadone jobs reuse the farmedOut image view, replacing any farmout icon set above with a
    // faded methadone icon at 0.3 alpha.
    if(data.get(position).isMethadone()){
      holder.farmedOut.setVisibility(View.VISIBLE);
      holder.farmedOut.setImageResource(R.drawable.ic_methadone);

      holder.farmedOut.setAlpha(0.3f);
    }
    if(configObjectHashMap!=null && data.get(position).getLos()!=null && data.get(position).getSpaceType()!=null && configObjectHashMap.get(data.get(position).getLos())!=null && configObjectHashMap.get(data.get(position).getSpaceType())!=null){
      holder.losView.setVisibility(View.VISIBLE);
      String los=configObjectHashMap.get(data.get(position).getLos()).getTitle();
      String spaceType=configObjectHashMap.get(data.get(position).getSpaceType()).getTitle();
      holder.losTV.setText(los+"  ("+spaceType+")");
    }


    // Tapping the card needs a network connection; without one an error is shown on the card.
    // Active statuses with a farmout object open the farmout en-route screen, and every other case
    // opens the marketplace detail with the change reason.
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        if (Utils.isInternetAvailable(holder.itemView.getContext())) {
          // Active farmed-out trips open the en-route screen, everything else the detail screen
          if (data.get(position).getJobStatus().equalsIgnoreCase("Offered") ||
              data.get(position).getJobStatus().equalsIgnoreCase("accepted") ||
              data.get(position).getJobStatus().equalsIgnoreCase("inprogress") ||
              data.get(position).getJobStatus().equalsIgnoreCase("onway") ||
              data.get(position).getJobStatus().equalsIgnoreCase("arrived") ||
              data.get(position).getJobStatus().equalsIgnoreCase("started") ||
              data.get(position).getJobStatus().equalsIgnoreCase("charged")
          ) {
            if(data.get(position).getFarmoutObject()!=null){
              ActivityUtils.startFarmoutEnrouteActivity(holder.itemView.getContext(), data.get(position));
            }else {
              ActivityUtils.startMarketplaceDetail(holder.itemView.getContext(), data.get(position).getId(), false,data.get(position).getChangeReason());

            }
          } else {
            ActivityUtils.startMarketplaceDetail(holder.itemView.getContext(), data.get(position).getId(), false,data.get(position).getChangeReason());
          }

        } else {
          Utils.showError(holder.itemView, holder.itemView.getContext().getResources().getString(R.string.internet_not_enabled));
        }
      }
    });

    // Notes, attachment and image indicators are each shown only for a non-null, non-empty value
    // and hidden otherwise, so recycled cards are reset.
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
    // The company label is blank when the user's company hides funding source. Otherwise it shows
    // the resolved name for non-priority jobs that have one, or for any cooperate job (even with
    // an empty name), and the dispatch_order string in every other case.
    if (me != null && me.getDriverCompany() != null && me.getDriverCompany().isHideFundingSource()) {
      holder.companyName.setText("");
    } else {
      if ((!data.get(position).getJobType().equalsIgnoreCase("priority") && !TextUtils.isEmpty(companyName)) || data.get(position).getJobType().equalsIgnoreCase("cooperate")) {
        // A resolved name equal to one fixed title is written as that literal in each of these
        // branches; the company-id and file-type checks do not change the text shown.
        if (companyName.equals("American Logistics") && me != null && me.getDriverCompany() != null && me.getDriverCompany().getId().equals("6192ac833550ee320f1195af")) {
          holder.companyName.setText("American Logistics");
        } else if (companyName.equals("American Logistics") && data.get(position).getFileType() != null && !data.get(position).getFileType().isEmpty()) {
          holder.companyName.setText("American Logistics");
        } else if (companyName.equals("American Logistics")) {
          holder.companyName.setText("American Logistics");
        } else {
          holder.companyName.setText(companyName);
        }
      } else {
        holder.companyName.setText(R.string.dispatch_order);
      }
    }
  }

  /**
   * Parses an ISO timestamp and shows the time elapsed from it to now; it throws if parsing fails.
   */
  private void handleDate(RelativeTimeTextView timeView, String date) throws Exception {
    DateTime dateTime = DateUtils.parseIso(date);
    Date date1 = new Date(dateTime.getMillis());
    timeView.setText(DateUtils.printDifference(date1, new Date()));
  }

  /**
   * Ready jobs get green "waiting since" styling with time elapsed from the given date. Future
   * dates get neutral "due in" text on a white bar, and past dates get red "late by" text. For
   * example, a 10:00 schedule viewed at 10:30 takes the late branch with printDifference(10:00,
   * now). The earlier date is always passed first.
   */
  private void handleDate(boolean isReady, LinearLayout topBar, TextView tv1, RelativeTimeTextView timeStamp, String date) throws Exception {
    DateTime dateTime = DateUtils.parseIso(date);

    if (isReady) {
      Date date1 = new Date(dateTime.getMillis());
      timeStamp.setText(DateUtils.printDifference(date1, new Date()));
      timeStamp.setTextColor(ActivityCompat.getColor(timeStamp.getContext(), R.color.green_text));
      tv1.setText(mFragment.getString(R.string.waiting_since));
      tv1.setTextColor(ActivityCompat.getColor(timeStamp.getContext(), R.color.green_text));
      topBar.setBackgroundColor(ActivityCompat.getColor(timeStamp.getContext(), R.color.green_ready));
    } else {
      if (dateTime.isAfterNow()) {
        timeStamp.setText(DateUtils.printDifference(new Date(), new Date(dateTime.getMillis())));
        timeStamp.setTextColor(ActivityCompat.getColor(timeStamp.getContext(), R.color.text_color));

        tv1.setText(mFragment.getString(R.string.due_in_1));
        tv1.setTextColor(ActivityCompat.getColor(timeStamp.getContext(), R.color.text_color));
        topBar.setBackgroundColor(ActivityCompat.getColor(timeStamp.getContext(), R.color.white));
      } else {
        timeStamp.setText(DateUtils.printDifference(new Date(dateTime.getMillis()), new Date()));
        timeStamp.setTextColor(ActivityCompat.getColor(timeStamp.getContext(), R.color.red));
        tv1.setText(mFragment.getString(R.string.late_by));
        tv1.setTextColor(ActivityCompat.getColor(timeStamp.getContext(), R.color.red));
        topBar.setBackgroundColor(ActivityCompat.getColor(timeStamp.getContext(), R.color.red_expire));

      }

    }

  }

  /**
   * Returns the job at the position in the current list, which may be a filtered list.
   */
  public AssignListItems.AssignsJob getItem(int position) {
    return data.get(position);
  }

  /**
   * Replaces the backing list by reference and redraws every row, because no finer change
   * notification is computed.
   */
  public void setFilter(List<AssignListItems.AssignsJob> filteredList) {
    new ArrayList<>();
    this.data = filteredList;
    notifyDataSetChanged();
  }

  /**
   * Hook each subclass supplies; it takes the job that was selected.
   */
  public abstract void onClickListener(AssignListItems.AssignsJob clickedObject);

  /**
   * Besides returning the size, this shows the empty view when the list is empty and hides it
   * otherwise, each time the RecyclerView asks for the count.
   */
  @Override
  public int getItemCount() {

    if (empty != null) {
      empty.setVisibility(data.size() == 0 ? View.VISIBLE : View.GONE);
    }
    return data.size();
  }

  /**
   * Must be called for the empty view to be toggled; before this call getItemCount changes no
   * visibility.
   */
  public void setEmpty(View empty) {
    this.empty = empty;
  }

  /**
   * Looks up each card view once and applies the app's caption and body font sizes, so
   * onBindViewHolder only sets content and visibility.
   */
  public class ViewHolder extends RecyclerView.ViewHolder {


    private final View mView;
    private TextView jobType, jobTime, addressDes, addressPickup, invoiceId, status, companyName;
    private ImageView is_corporate;
    private TextView forwarded;
    private ImageView forwardedIcon;
    private TextView seti_decall;
    private LinearLayout forwardBtn;
    private ImageView wavMark;
    private TextView drpDate;
    private TextView notesTxt;
    private TextView apptDate;
    private TextView esscorts;
    private TextView reasonTxt;
    private TextView actionTime;
    private TextView cancelReasonTxt;
    private TextView cancelTrip;
    private TextView forwardTxt;
    private TextView driverTimeTV;
    private RelativeTimeTextView time_tamp;

    private TextView tv1;

    private LinearLayout topBar;
    private LinearLayout tsLayout;
    private RelativeTimeTextView timeStamp;
    private TextView distance;

    private LinearLayout l3;
    private LinearLayout mainLayout;
    private LinearLayout hasNotes;
    private ImageView farmedOut;
    private ImageView privatePayStamp;
    private ImageView cloneStamp;
    private LinearLayout hasPdf;
    private LinearLayout has_image;
    LinearLayout farmoutLahout;
    TextView farmoutAtTV;
    private AssignListItems.AssignsJob mItem;
    LinearLayout losView;
    TextView losTV;
    LinearLayout fetchDriverTime;
    ProgressBar fetchTimeProgress;

    public ViewHolder(View view) {
      super(view);
      mView = view;
      farmoutLahout=view.findViewById(R.id.farmoutLahout);
      farmoutAtTV=view.findViewById(R.id.farmout_at);
      losView=view.findViewById(R.id.los);
      losTV=view.findViewById(R.id.losTV);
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
      forwardBtn = view.findViewById(R.id.forward_btn);
      wavMark = view.findViewById(R.id.wav_mark);
      drpDate = view.findViewById(R.id.drop_date);
      notesTxt = view.findViewById(R.id.notes_txt);
      apptDate = view.findViewById(R.id.appointment_date);
      esscorts = view.findViewById(R.id.escorts_tv);
      reasonTxt = view.findViewById(R.id.reason_txt);
      actionTime = view.findViewById(R.id.action_time);
      cancelReasonTxt = view.findViewById(R.id.cancel_reason);
      cancelTrip = view.findViewById(R.id.cancel_trip);
      forwardTxt = view.findViewById(R.id.forward_txt);
      // Both time_tamp and timeStamp are looked up by the timestamp id, so they refer to the same
      // view.
      time_tamp = view.findViewById(R.id.timestamp);
      tv1 = view.findViewById(R.id.tv1);

      topBar = view.findViewById(R.id.top_bar);
      tsLayout = view.findViewById(R.id.ts_layout);
      timeStamp = view.findViewById(R.id.timestamp);
      distance = view.findViewById(R.id.distance);
      l3 = view.findViewById(R.id.l3);
      hasNotes = view.findViewById(R.id.has_notes);
      hasPdf = view.findViewById(R.id.has_pdf);
      has_image = view.findViewById(R.id.has_image);
      companyName = view.findViewById(R.id.company_name);
      cloneStamp = view.findViewById(R.id.clone_stamp);
      privatePayStamp = view.findViewById(R.id.privatePayStamp);
      farmedOut = view.findViewById(R.id.farmed_out);
      fetchDriverTime = view.findViewById(R.id.fetch_driver_time);
      driverTimeTV = view.findViewById(R.id.driver_time_tv);
      fetchTimeProgress = view.findViewById(R.id.fetch_time_progress);

      // Font sizes are read from Utils only when a holder is created, so a size change affects new
      // holders, not ones already on screen.
      forwardTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getCaptionFontSize());
      cancelTrip.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getCaptionFontSize());
      status.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
      cancelReasonTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
      time_tamp.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
      actionTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
      reasonTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
      seti_decall.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
      forwarded.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
      esscorts.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
      apptDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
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
      losTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());

      tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getCaptionFontSize());


    }

  }

  /**
   * One dialog reference shared by all rows; each blocked forward tap overwrites it with the
   * newest dialog.
   */
  private AlertDialog messageDialog;
}
