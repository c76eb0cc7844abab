/*
 * Feeds a RecyclerView with trip jobs and turns each job's fields into the visible state of one
 * row. onBindViewHolder splits on isBreakTrip: break entries show only a bar with a title and a
 * time span, while other jobs fill a swipeable card with times, addresses, distance, stamps and
 * action buttons. Complete, cancel, multi-load and ETA requests go back to the owning
 * TripsInProgressFragment, which also supplies progressIndex for the ETA spinner. Rows are
 * recycled, so each bind sets visibility explicitly for both outcomes of its checks. setFilter
 * swaps the list, and getItemCount keeps an optional empty-state view in step with the list size.
 */
package driver.cab.com.DispatcherModule.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.curioustechizen.ago.RelativeTimeTextView;
import com.zerobranch.layout.SwipeLayout;

import driver.cab.com.CompaniesNameList;
import driver.cab.com.DispatcherModule.ui.fragments.TripsInProgressFragment;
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
import driver.cab.com.widgets.FontTextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.joda.time.DateTime;

/**
 * Subclasses supply onClickListener, and all row rendering and action wiring lives here.
 */
public abstract class TripsListAdapter extends RecyclerView.Adapter<TripsListAdapter.ViewHolder> {

    /**
     * List read by position in the bind code and in every click handler, and replaced as a whole
     * by setFilter.
     */
    private List<AssignListItems.AssignsJob> data;

    /**
     * Optional empty-state view. It stays null until setEmpty is called and is toggled from
     * getItemCount.
     */
    private View empty;
    /**
     * Signed-in user's profile, loaded once in the constructor. It may be null, so each use checks
     * it first.
     */
    private User me;
    /**
     * Owning screen that receives row actions and holds progressIndex.
     */
    private TripsInProgressFragment fragment;
    /**
     * Config entries keyed by id, used to resolve LOS, space type and cooperate names. A null map
     * skips those lookups.
     */
    HashMap<String, ConfigObject> configObjectHashMap;

    /**
     * Profile and config are read once here, so later changes to either are not reflected until a
     * new adapter is built.
     */
    public TripsListAdapter(TripsInProgressFragment fragment,
                            List<AssignListItems.AssignsJob> jobsDetailResults) {
        data = jobsDetailResults;
        me = UserData.getProfileInfo(MyApplication.getApplication().getApplicationContext());
        this.fragment = fragment;
        configObjectHashMap = SharedPrefers.getConfigHashMap(fragment.getContext());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates without attaching to parent, because RecyclerView attaches rows itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.new_dispatch_trips_items, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Returns the job at position in the current list. An out-of-range position throws, as
     * List.get does.
     */
    public AssignListItems.AssignsJob getItem(int position) {
        return data.get(position);
    }

    /**
     * Fills one row from data.get(position). Break trips and regular trips take separate branches,
     * while the draggedItem and jobTime listeners and the will-call icon are set after both. Click
     * lambdas capture position and look the job up again when tapped, so they act on whatever job
     * sits at that index at tap time.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        holder.escortsContainer.setVisibility(View.GONE);
        // Stored so the will-call check at the end of this method reads the same job.
        holder.mItem = data.get(position);

        // Break entry: hides the swipe card and dead-miles label and shows only the break bar.
        if (holder.mItem != null && holder.mItem.isBreakTrip()) {
            holder.swipeLayout.setVisibility(View.GONE);
            holder.deadMiles.setVisibility(View.GONE);
            holder.breakBarLayout.setVisibility(View.VISIBLE);

            // Builds the title from the driver name plus "'s " plus the priority client name,
            // skipping empty parts. For example, driver "Driver" and client "Lunch" give "Driver's
            // Lunch", and a driver with no client leaves a trailing "'s ". If both are missing,
            // the title falls back to break_simple.
            String title = "";
            if (holder.mItem.getDriver() != null && holder.mItem.getDriver().getDisplayName() != null && !holder.mItem.getDriver().getDisplayName().isEmpty()) {
                title = holder.mItem.getDriver().getDisplayName() + "'s ";
            }

            if (holder.mItem.getPriorityClient() != null && holder.mItem.getPriorityClient().getDisplayName() != null && !holder.mItem.getPriorityClient().getDisplayName().isEmpty())
                title += holder.mItem.getPriorityClient().getDisplayName();
            if (title.isEmpty())
                title = fragment.getString(R.string.break_simple);

            holder.breakTitleTV.setText(title);

            // Both times default to "N/A". A formatting failure keeps that default for that side
            // only, so one bad timestamp does not blank the other. The start shows the since
            // string before the schedule time, and the end is the appointment time.
            String startTime = "N/A", end = "N/A";
            try {
                startTime = holder.itemView.getContext().getString(R.string.since) + DateUtils.standardFormatJustTime(holder.mItem.getScheduleTime());
            } catch (Exception e) {
                startTime = "N/A";
                e.printStackTrace();
            }
            try {
                end = DateUtils.standardFormatJustTime(holder.mItem.getAppointmentTime());
            } catch (Exception e) {
                e.printStackTrace();
            }

            holder.breakStartTime.setText(startTime);
            holder.breakEndTime.setText(end);
        } else {
            // Regular trip: shows the swipe card and hides the break bar that a recycled break row
            // may have left visible.
            holder.swipeLayout.setVisibility(View.VISIBLE);
            holder.breakBarLayout.setVisibility(View.GONE);

            AssignListItems.AssignsJob job = data.get(position);

            holder.actionTime.setVisibility(View.VISIBLE);
            // Farmout views start hidden. They are shown only when the job has a non-empty farmout
            // value and the user's role is dispatcher, compared case-insensitively.
            holder.farmedOut.setVisibility(View.GONE);
            holder.farmoutLahout.setVisibility(View.GONE);
            if (data.get(position).getFarmout() != null && !data.get(position).getFarmout().isEmpty()) {
                if (me != null && me.getProfileRole() != null && me.getProfileRole().equalsIgnoreCase("dispatcher")) {
                    holder.farmedOut.setVisibility(View.VISIBLE);
                    holder.farmoutLahout.setVisibility(View.VISIBLE);
                    if (data.get(position).getFarmoutObject() != null) {
                        // Text is farmout_at, a space, the formatted farmout creation time, then
                        // the status in parentheses. If the date fails to format, the whole prefix
                        // becomes farmout_at_n_a and the status is still appended.
                        String farmoutAtTxt = fragment.requireContext().getString(R.string.farmout_at);
                        try {
                            farmoutAtTxt += " " + DateUtils.standardFormat(data.get(position).getFarmoutObject().getCreatedAt());
                        } catch (Exception e) {
                            farmoutAtTxt = fragment.requireContext().getString(R.string.farmout_at_n_a);
                            e.printStackTrace();
                        }
                        try {
                            farmoutAtTxt += " (" + data.get(position).getFarmoutObject().getStatus() + ")";
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        holder.farmoutAtTV.setText(farmoutAtTxt);
                    }
                    // A farmout value equal to the user's own company id shows the farmed-in icon,
                    // and any other value shows the farmed-out icon.
                    if (me.getDriverCompany() != null && data.get(position).getFarmout().equals(me.getDriverCompany().getId()))
                        holder.farmedOut.setImageResource(R.drawable.farmed_in);
                    else
                        holder.farmedOut.setImageResource(R.drawable.ic_farmed_out);
                }
            }

            // INVISIBLE keeps the stamp's space. It is shown only for cooperate jobs whose bank
            // status is requested or paid, each with its own image, and any other status leaves it
            // hidden.
            holder.privatePayStamp.setVisibility(View.INVISIBLE);
            if (data.get(position).getJobType().equalsIgnoreCase("cooperate")) {
                holder.is_corporate.setVisibility(View.GONE);
                if (data.get(position).getBankStatus() != null) {
                    if (data.get(position).getBankStatus().equalsIgnoreCase("requested")) {
                        holder.privatePayStamp.setVisibility(View.VISIBLE);
                        holder.privatePayStamp.setImageResource(R.drawable.private_pay_stamp);
                    } else if (data.get(position).getBankStatus().equalsIgnoreCase("paid")) {
                        holder.privatePayStamp.setVisibility(View.VISIBLE);
                        holder.privatePayStamp.setImageResource(R.drawable.private_pay_stamp_confirmed);
                    }
                }
            } else {
                holder.is_corporate.setVisibility(View.GONE);
            }

            // The clone stamp also uses INVISIBLE, so the layout keeps its space either way.
            if (data.get(position).isClone())
                holder.cloneStamp.setVisibility(View.VISIBLE);
            else
                holder.cloneStamp.setVisibility(View.INVISIBLE);

            holder.fetchDriverTime.setVisibility(View.VISIBLE);
            // Uses the job's drive time when present, otherwise the fetch_loaded_drive_time
            // prompt.
            if (data.get(position).getDriveTime() != null && !data.get(position).getDriveTime().isEmpty()) {
                holder.driverTimeTV.setText(data.get(position).getDriveTime());
            } else
                holder.driverTimeTV.setText(R.string.fetch_loaded_drive_time);

            // progressIndex marks the row whose ETA request is running. That row clears its text
            // and shows the spinner, and all other rows hide the spinner.
            if (fragment.progressIndex == position) {
                holder.driverTimeTV.setText("");
                holder.fetchTimeProgress.setVisibility(View.VISIBLE);
            } else {
                holder.fetchTimeProgress.setVisibility(View.GONE);
            }
            holder.fetchDriverTime.setOnClickListener(v -> {
                fragment.emitTripETA(data.get(position).getId(), position);
            });

            // Driver and status views are made visible on each bind, and forwardBtn is always
            // hidden in this branch.
            holder.forwarded.setVisibility(View.VISIBLE);
            holder.forwardedIcon.setVisibility(View.VISIBLE);
            holder.seti_decall.setVisibility(View.VISIBLE);
            holder.status.setVisibility(View.VISIBLE);
            holder.forwardBtn.setVisibility(View.GONE);

            // Label is the internal code immediately followed by the priority client's display
            // name, with no separator.
            holder.jobType.setText(job.getInternalCode() + job.getPriorityClient().getDisplayName());

            // A formatted schedule time containing any of the five Application_Constants will-call
            // patterns is replaced by the will_call string. If formatting throws, jobTime is not
            // updated on this bind.
            try {
                String time = DateUtils.standardFormat(data.get(position).getScheduleTime());
                if (time.contains(Application_Constants.willCall2359) || time.contains(Application_Constants.willCall23_59) || time.contains(Application_Constants.willCall1159PM) || time.contains(Application_Constants.willCall1159pm) || time.contains(Application_Constants.willCall1159Pm))
                    time = holder.itemView.getContext().getString(R.string.will_call);
                holder.jobTime.setText(time);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // For activated will-call jobs, when willCallActivationMis is positive, jobTime is
            // overwritten with a window from the schedule time minus that many minutes up to the
            // schedule time. For example, schedule 10:00 with 30 gives a window from 09:30 to
            // 10:00. Calendar.add handles crossing hour and day boundaries.
            if (data.get(position).isWillCallActivated() && Application_Constants.willCallActivationMis > 0) {
                try {
                    DateTime dateTimeObject = DateUtils.getDateTimeObject(data.get(position).getScheduleTime());
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(dateTimeObject.toDate());
                    calendar.add(Calendar.MINUTE, -Application_Constants.willCallActivationMis);
                    String time = DateUtils.getParsedDateTimeString(new DateTime(calendar.getTime()).toDate()) + " - " + DateUtils.standardFormatJustTime(data.get(position).getScheduleTime());
                    holder.jobTime.setText(time);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // An empty or failed last-action format hides actionTime, so rows with no recorded
            // action take no space.
            String actionTimeTxt = "";
            try {
                actionTimeTxt = DateUtils.standardFormat(data.get(position).getLastActionTime());
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (TextUtils.isEmpty(actionTimeTxt))
                holder.actionTime.setVisibility(View.GONE);
            else {
                holder.actionTime.setVisibility(View.VISIBLE);
                holder.actionTime.setText(actionTimeTxt);
            }
            holder.addressDes.setText(data.get(position).getJobDestinationAddress());
            holder.addressPickup.setText(data.get(position).getJobOriginAddress());
            holder.invoiceId.setText(data.get(position).getTripId());
            holder.status.setText(Utils.everyFirstLetterOfWordCap(data.get(position).getJobStatus()));
            // Without a driver, both fields are cleared so a recycled row does not keep another
            // job's driver.
            if (data.get(position).getDriver() != null) {
                holder.forwarded.setText(data.get(position).getDriver().getDisplayName());
                holder.seti_decall.setText(holder.itemView.getContext().getString(R.string.set_decal) + ": " + data.get(position).getDriver().getSetiDecall());
            } else {
                holder.forwarded.setText("");
                holder.seti_decall.setText("");
            }

            // Listeners
            holder.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });

            // The WAV mark shows for trip requirement W, WAV or Wheelchair, in any letter case.
            holder.detailsContainer.setVisibility(View.VISIBLE);
            holder.wavMark.setVisibility(View.GONE);
            // Joins requirement and mileage. For example, requirement "WAV" with mileage 12.3456
            // gives "WAV, 12.35 " plus the mi string. Mileage of 0 or less gives requirement + ",
            // " + mil_n_a, and with no requirement only the mileage part is shown. %.2f follows
            // the default locale, so the decimal separator can vary.
            String distanceText = "";
            if (data.get(position).getTripRequirement() != null && data.get(position).getTripRequirement().length() > 0) {
                if (data.get(position).getTripRequirement().equalsIgnoreCase("W") || data.get(position).getTripRequirement().equalsIgnoreCase("WAV") || data.get(position).getTripRequirement().equalsIgnoreCase("Wheelchair")) {
                    holder.wavMark.setVisibility(View.VISIBLE);
                } else
                    holder.wavMark.setVisibility(View.GONE);
                if (data.get(position).getMilage() > 0)
                    distanceText = data.get(position).getTripRequirement() + ", " + String.format("%.2f", data.get(position).getMilage()) + " " + holder.itemView.getContext().getString(R.string.mi);
                else
                    distanceText = data.get(position).getTripRequirement() + ", " + holder.itemView.getContext().getString(R.string.mil_n_a);
            } else {
                if (data.get(position).getMilage() > 0)
                    distanceText = String.format("%.2f", data.get(position).getMilage()) + " " + holder.itemView.getContext().getString(R.string.mi);
                else
                    distanceText = holder.itemView.getContext().getString(R.string.mil_n_a);
            }
            holder.distance.setText(distanceText);
            // The LOS row is shown only when the config map has entries for both the LOS id and
            // the space type id. Its text is the LOS title, two spaces, then the space type title
            // in parentheses.
            holder.losView.setVisibility(View.GONE);
            if (configObjectHashMap != null && data.get(position).getLos() != null && data.get(position).getSpaceType() != null && configObjectHashMap.get(data.get(position).getLos()) != null && configObjectHashMap.get(data.get(position).getSpaceType()) != null) {
                holder.losView.setVisibility(View.VISIBLE);
                String lostitle = configObjectHashMap.get(data.get(position).getLos()).getTitle();
                String losType = configObjectHashMap.get(data.get(position).getSpaceType()).getTitle();
                String losText = lostitle + "  (" + losType + ")";
                holder.losTV.setText(losText);
            }

            // The notes, PDF and image indicators each appear only for a non-null, non-empty
            // string.
            if (data.get(position).getCombineNotes() != null && data.get(position).getCombineNotes().length() > 0)
                holder.hasNotes.setVisibility(View.VISIBLE);
            else
                holder.hasNotes.setVisibility(View.GONE);

            if (data.get(position).getAttachment() != null && data.get(position).getAttachment().length() > 0)
                holder.hasPdf.setVisibility(View.VISIBLE);
            else
                holder.hasPdf.setVisibility(View.GONE);

            if (data.get(position).getAssociateImage() != null && data.get(position).getAssociateImage().length() > 0)
                holder.has_image.setVisibility(View.VISIBLE);
            else
                holder.has_image.setVisibility(View.GONE);

            // The company title is matched case-insensitively on company type, and the loop does
            // not stop, so the last match wins. A cooperate id found in the config map then
            // overrides it with that entry's display name.
            List<CompaniesNameList> companiesNameLists = MyApplication.getCompanyNameList();
            String cname = "";
            for (int i = 0; i < companiesNameLists.size(); i++) {
                if (data.get(position).getCompanyType().equalsIgnoreCase(companiesNameLists.get(i).getValue())) {
                    cname = companiesNameLists.get(i).getTitle();
                }
            }
            if (configObjectHashMap != null && data.get(position).getCooperate() != null && configObjectHashMap.get(data.get(position).getCooperate()) != null) {
                cname = Objects.requireNonNull(configObjectHashMap.get(data.get(position).getCooperate())).getDisplayName();
            }

            // Companies that hide the funding source get a blank name. Otherwise && binds tighter
            // than ||, so the name is shown when the job is not priority and has a title, or
            // whenever it is cooperate (even with an empty title). Any other case shows
            // dispatch_order.
            if (me != null && me.getDriverCompany() != null && me.getDriverCompany().isHideFundingSource()) {
                holder.companyName.setText("");
            } else if (!data.get(position).getJobType().equalsIgnoreCase("priority") && !TextUtils.isEmpty(cname) || data.get(position).getJobType().equalsIgnoreCase("cooperate")) {
                if (cname.equals("American Logistics") && me != null && me.getDriverCompany() != null && me.getDriverCompany().getId().equals("6192ac833550ee320f1195af"))
                    holder.companyName.setText("American Logistics");
                else if (cname.equals("American Logistics") && data.get(position).getFileType() != null && !data.get(position).getFileType().isEmpty())
                    holder.companyName.setText("American Logistics");
                else if (cname.equals("American Logistics"))
                    holder.companyName.setText("American Logistics");
                else
                    holder.companyName.setText(cname);
            } else {
                holder.companyName.setText(R.string.dispatch_order);
            }

            if (holder.escortsContainer.getVisibility() == View.VISIBLE && data.get(position).getNoOfEscorts() > 0) {
                holder.hasEscorts.setVisibility(View.VISIBLE);
                holder.escortsTV.setText(holder.itemView.getContext().getString(R.string.escorts) + " " + data.get(position).getNoOfEscorts());
            } else
                holder.hasEscorts.setVisibility(View.GONE);

            // The VIP and confirmed marks follow the job's own flags.
            if (data.get(position).isVIP()) {
                holder.vipMark.setVisibility(View.VISIBLE);
            } else
                holder.vipMark.setVisibility(View.GONE);

            if (data.get(position).isConfirmed()) {
                holder.confirmedMark.setVisibility(View.VISIBLE);
            } else
                holder.confirmedMark.setVisibility(View.GONE);

            // Actions Logic

            holder.swipeLayout.setEnabledSwipe(true);
            // Cancelling a job that has a farmout object goes to cancelFarmoutTrip, and any other
            // job goes to showTripDropFwdDialog. The popup's cancel item uses the same rule.
            holder.mark_completed_btn.setOnClickListener(v -> {
                if (fragment != null)
                    fragment.markedJobAsCompleted(data.get(position).getId());
            });
            holder.mark_cancelled_btn.setOnClickListener(v -> {
                if (data.get(position).getFarmoutObject() != null) {
                    fragment.cancelFarmoutTrip(data.get(position), true);
                } else {
                    fragment.showTripDropFwdDialog(data.get(position).getId(), true);
                }
            });

            // The icon follows the multi-load flag, and the button asks the fragment to set the
            // opposite of the current flag.
            if (data.get(position).isMultiLoad()) {
                holder.multiloadIcon.setVisibility(View.VISIBLE);
            } else {
                holder.multiloadIcon.setVisibility(View.GONE);
            }
            holder.mark_multiload_btn.setOnClickListener(v -> {
                if (fragment != null)
                    fragment.markedJobAsMultiLoad(!data.get(position).isMultiLoad(), data.get(position).getId());
            });

            // Ready, confirm, VIP and multi-load buttons are hidden on each bind, and complete is
            // shown only for jobs without a farmout object.
            holder.readyBtn.setVisibility(View.GONE);
            holder.confirmBtn.setVisibility(View.GONE);
            holder.vipBtn.setVisibility(View.GONE);
            holder.mark_multiload_btn.setVisibility(View.GONE);
            if (data.get(position).getFarmoutObject() != null) {
                holder.mark_completed_btn.setVisibility(View.GONE);
            } else {
                holder.mark_completed_btn.setVisibility(View.VISIBLE);
            }
        }

        // Set for both branches but ignored for break trips. With internet, it opens the farmout
        // en-route screen only for jobs with a farmout object whose status is one of the listed
        // active states, compared case-insensitively. Without internet, it shows
        // internet_not_enabled on the row.
        holder.draggedItem.setOnClickListener(v -> {
            if (!data.get(position).isBreakTrip()) {
                if (Utils.isInternetAvailable(holder.itemView.getContext())) {
                    if ((data.get(position).getJobStatus().equalsIgnoreCase("Offered") || data.get(position).getJobStatus().equalsIgnoreCase("accepted") || data.get(position).getJobStatus().equalsIgnoreCase("inprogress") || data.get(position).getJobStatus().equalsIgnoreCase("onway") || data.get(position).getJobStatus().equalsIgnoreCase("arrived") || data.get(position).getJobStatus().equalsIgnoreCase("started") || data.get(position).getJobStatus().equalsIgnoreCase("charged")) && data.get(position).getFarmoutObject() != null)
                        ActivityUtils.startFarmoutEnrouteActivity(holder.itemView.getContext(), data.get(position));
                } else {
                    Utils.showError(holder.itemView, holder.itemView.getContext().getResources().getString(R.string.internet_not_enabled));
                }
            }
        });

        // jobTime gets a trailing more-vert icon. Each tap builds a new popup of trip actions
        // anchored below it.
        holder.jobTime.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_action_more_vert, 0);
        holder.jobTime.setOnClickListener(v -> {
            LayoutInflater inflater = (LayoutInflater) fragment.requireContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            @SuppressLint("InflateParams")
            View popupView = inflater.inflate(R.layout.layout_trip_actions_popupmenu, null);
            // create the popup window
            int width = 600;
            // Height wraps the content, and the fixed width above is in pixels, as PopupWindow
            // sizes are.
            int height = LinearLayout.LayoutParams.WRAP_CONTENT;
            boolean focusable = true; // lets taps outside the popup also dismiss it
            PopupWindow popupWindow = new PopupWindow(popupView, width, height, focusable);

            LinearLayout editTrip = popupWindow.getContentView().findViewById(R.id.editTrip);
            LinearLayout markReady = popupWindow.getContentView().findViewById(R.id.markReady);
            LinearLayout memberConfirmed = popupWindow.getContentView().findViewById(R.id.memberConfirmed);
            LinearLayout vipTrip = popupWindow.getContentView().findViewById(R.id.vipTrip);
            LinearLayout markCompleted = popupWindow.getContentView().findViewById(R.id.markCompleted);
            LinearLayout markCancelled = popupWindow.getContentView().findViewById(R.id.markCancelled);
            LinearLayout markMultiLoad = popupWindow.getContentView().findViewById(R.id.markMultiLoad);
            LinearLayout willCallActivate = popupWindow.getContentView().findViewById(R.id.willCallActivate);

            ImageView markReadyCheck = popupWindow.getContentView().findViewById(R.id.markReadyCheck);
            ImageView memberConfirmedCheck = popupWindow.getContentView().findViewById(R.id.memberConfirmedCheck);
            ImageView vipTripCheck = popupWindow.getContentView().findViewById(R.id.vipTripCheck);
            ImageView markCompletedCheck = popupWindow.getContentView().findViewById(R.id.markCompletedCheck);
            ImageView markCancelledCheck = popupWindow.getContentView().findViewById(R.id.markCancelledCheck);
            ImageView markMultiLoadCheck = popupWindow.getContentView().findViewById(R.id.markMultiLoadCheck);
            ImageView willCallActivateCheck = popupWindow.getContentView().findViewById(R.id.willCallActivateCheck);

            // All check marks and most actions start hidden. Cancel is always offered, and
            // complete is added below only for jobs without a farmout object.
            markReadyCheck.setVisibility(View.GONE);
            memberConfirmedCheck.setVisibility(View.GONE);
            vipTripCheck.setVisibility(View.GONE);
            markCompletedCheck.setVisibility(View.GONE);
            markCancelledCheck.setVisibility(View.GONE);
            markMultiLoadCheck.setVisibility(View.GONE);
            willCallActivateCheck.setVisibility(View.GONE);


            editTrip.setVisibility(View.GONE);
            markReady.setVisibility(View.GONE);
            memberConfirmed.setVisibility(View.GONE);
            vipTrip.setVisibility(View.GONE);
            markCompleted.setVisibility(View.GONE);
            markCancelled.setVisibility(View.VISIBLE);
            markMultiLoad.setVisibility(View.GONE);
            willCallActivate.setVisibility(View.GONE);

            if (data.get(position).getFarmoutObject() != null) {
                markCompleted.setVisibility(View.GONE);
            } else {
                markCompleted.setVisibility(View.VISIBLE);
            }

            // Each popup action delegates the same way as the matching swipe button, then
            // dismisses the popup.
            markCompleted.setOnClickListener(view -> {
                if (fragment != null)
                    fragment.markedJobAsCompleted(data.get(position).getId());
                popupWindow.dismiss();
            });
            markCancelled.setOnClickListener(view -> {
                if (data.get(position).getFarmoutObject() != null) {
                    fragment.cancelFarmoutTrip(data.get(position), true);
                } else {
                    fragment.showTripDropFwdDialog(data.get(position).getId(), true);
                }
                popupWindow.dismiss();
            });
            popupWindow.showAsDropDown(holder.jobTime);
        });

        // Reset, then shown for activated will-call jobs, in both break and regular rows. It reads
        // holder.mItem set at the top of this bind.
        holder.willCallActivateImage.setVisibility(View.GONE);

        if (holder.mItem.isWillCallActivated()) {
            holder.willCallActivateImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Callback each subclass must implement for a job.
     */
    public abstract void onClickListener(AssignListItems.AssignsJob job);

    /**
     * Replaces the backing list and rebinds all rows. The empty view updates on the next
     * getItemCount call.
     */
    public void setFilter(List<AssignListItems.AssignsJob> filter) {
        new ArrayList<>();
        data = filter;
        notifyDataSetChanged();
    }

    /**
     * Also toggles the empty view as a side effect, because RecyclerView queries the count when it
     * lays out rows. An empty list shows the empty view, and any item hides it.
     */
    @Override
    public int getItemCount() {
        if (empty != null) {
            if (data.size() == 0) {
                empty.setVisibility(View.VISIBLE);
            } else {
                empty.setVisibility(View.GONE);
            }
        }
        return data.size();
    }

    /**
     * The registered view is not updated until getItemCount next runs.
     */
    public void setEmpty(View empty) {
        this.empty = empty;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.l4)
        LinearLayout escortsContainer;
        @BindView(R.id.action_time)
        TextView actionTime;
        @BindView(R.id.mark_completed_btn)
        CardView mark_completed_btn;
        @BindView(R.id.mark_cancelled_btn)
        CardView mark_cancelled_btn;
        @BindView(R.id.mark_multiload_btn)
        CardView mark_multiload_btn;
        @BindView(R.id.multiload_txt)
        FontTextView multiload_txt;
        @BindView(R.id.multiloadIcon)
        ImageView multiloadIcon;
        @BindView(R.id.ready_btn)
        CardView readyBtn;
        @BindView(R.id.confirm_btn)
        CardView confirmBtn;
        @BindView(R.id.vip_btn)
        CardView vipBtn;
        @BindView(R.id.willCallActivateImage)
        ImageView willCallActivateImage;
        @BindView(R.id.swipeLayout)
        SwipeLayout swipeLayout;
        @BindView(R.id.breakBarLayout)
        CardView breakBarLayout;
        @BindView(R.id.breakStartTime)
        TextView breakStartTime;
        @BindView(R.id.breakEndTime)
        TextView breakEndTime;
        @BindView(R.id.breakTitleTV)
        TextView breakTitleTV;
        @BindView(R.id.fetch_driver_time)
        LinearLayout fetchDriverTime;
        @BindView(R.id.driver_time_tv)
        TextView driverTimeTV;
        @BindView(R.id.fetch_time_progress)
        ProgressBar fetchTimeProgress;
        /**
         * Job last bound to this holder, set at the start of onBindViewHolder.
         */
        private AssignListItems.AssignsJob mItem;
        private final View mView;
        private TextView jobType, jobTime, addressDes, addressPickup, invoiceId, status;
        private LinearLayout mainLayout;
        private ImageView is_corporate;
        private TextView forwarded;
        private ImageView forwardedIcon;
        private TextView seti_decall;
        private LinearLayout forwardBtn;
        private TextView distance;
        private LinearLayout detailsContainer;
        private LinearLayout hasNotes;
        private LinearLayout hasPdf;
        private LinearLayout has_image;
        private TextView companyName;
        private ImageView wavMark;
        LinearLayout hasEscorts;
        TextView escortsTV;
        ImageView vipMark;
        ImageView confirmedMark;
        private ImageView cloneStamp;
        private ImageView privatePayStamp;
        private ImageView farmedOut;
        private TextView notesTxt, apptDate, reasnTxt, tv1;
        private RelativeTimeTextView txtt;

        @BindView(R.id.mark_btn)
        FontTextView markText;
        @BindView(R.id.confirm_txt)
        FontTextView confirmText;
        @BindView(R.id.vip_txt)
        FontTextView vipText;
        @BindView(R.id.cmpleted_txt)
        FontTextView completedText;
        @BindView(R.id.dead_miles)
        FontTextView deadMiles;
        @BindView(R.id.los)
        LinearLayout losView;
        @BindView(R.id.losTV)
        TextView losTV;
        @BindView(R.id.draggedItem)
        LinearLayout draggedItem;
        @BindView(R.id.farmoutLahout)
        LinearLayout farmoutLahout;
        @BindView(R.id.farmout_at)
        TextView farmoutAtTV;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, itemView);
            mView = view;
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
            distance = view.findViewById(R.id.distance);
            detailsContainer = view.findViewById(R.id.l3);
            hasNotes = view.findViewById(R.id.has_notes);
            hasPdf = view.findViewById(R.id.has_pdf);
            has_image = view.findViewById(R.id.has_image);
            companyName = view.findViewById(R.id.company_name);
            wavMark = view.findViewById(R.id.wav_mark);
            hasEscorts = view.findViewById(R.id.has_escorts);
            escortsTV = view.findViewById(R.id.escorts_tv);
            vipMark = view.findViewById(R.id.vip);
            confirmedMark = view.findViewById(R.id.confirmed_mark);
            cloneStamp = view.findViewById(R.id.clone_stamp);
            privatePayStamp = view.findViewById(R.id.privatePayStamp);
            farmedOut = view.findViewById(R.id.farmed_out);
            notesTxt = view.findViewById(R.id.notes_txt);
            apptDate = view.findViewById(R.id.appointment_date);
            reasnTxt = view.findViewById(R.id.reason_txt);
            tv1 = view.findViewById(R.id.tv1);
            txtt = view.findViewById(R.id.timestamp);


            // Dynamic Text Sizes
            markText.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            confirmText.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            multiload_txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            vipText.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            completedText.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            deadMiles.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());

            // Every label here takes the body font size, except tv1, which alone takes the caption
            // size.
            jobType.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            jobTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            invoiceId.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            companyName.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            addressPickup.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            addressDes.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            distance.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            driverTimeTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            notesTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            apptDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());

            escortsTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            forwarded.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            actionTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            seti_decall.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            reasnTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            status.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getCaptionFontSize());
            txtt.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
            losTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getBodyFontSize());
        }

    }
}
