/*
 * Shows a read-only list of one driver's documents, fetched by driver id. onCreate binds views,
 * attaches an adapter to an empty list and, when the launching Intent carries a "driverId" extra,
 * calls getDriverDocuments; without it only the empty view shows. getDriverDocuments sends an
 * authorized request and, on success, hands the body to addDataInList, which flattens the response
 * into a fixed-order list and gives it to the adapter. A progress dialog is shown before the
 * request and dismissed in both the response and failure callbacks.
 */
package driver.cab.com.DispatcherModule.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import driver.cab.com.DispatcherModule.adapters.ActiveDriverDocumentAdoptor;
import driver.cab.com.MyApplication;
import driver.cab.com.R;
import driver.cab.com.adapter.ActiveDriverDocListAdapter;
import driver.cab.com.communication.models.UserDocumentInfo;
import driver.cab.com.communication.request.RequestAPIs;
import driver.cab.com.communication.response.DriverDocumentsResponse;
import driver.cab.com.dialog.DocumentImagePreViewDialog;
import driver.cab.com.models.DriverDocument;
import driver.cab.com.ui.BaseActivity;
import driver.cab.com.utils.FontUtils;
import driver.cab.com.utils.Fonts;
import driver.cab.com.utils.UserData;
import driver.cab.com.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActiveDriverDocumentActivity extends BaseActivity {

    @BindView(R.id.list)
    RecyclerView recyclerView;
    @BindView(R.id.empty_view)
    LinearLayout emptyView;
    public static final String KEY_DATA = "driver_data";


    /**
     * Created once in onCreate; addDataInList replaces its data rather than building a new
     * adapter.
     */
    private ActiveDriverDocListAdapter myItemRecyclerViewAdapter;
    ActiveDriverDocumentAdoptor activeDriverDocumentAdoptor;
    /**
     * Last successful response body; set to null at the start of each request so a failed request
     * leaves no earlier result here.
     */
    private DriverDocumentsResponse driverDocumentsResponse;
    List<DriverDocument> driverDocumentsList = new
    ArrayList<>();
    /**
     * Driver whose documents are requested; stays "" unless the Intent supplies "driverId".
     */
    String driverId="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_active_driver_document);
        ButterKnife.bind(this);
        setActionBarTitle(FontUtils.getStyledTitle(ActiveDriverDocumentActivity.this, R.string.documents, Fonts.helviteca.getName()));


        final Intent intent = getIntent();

        driverDocumentsList = new ArrayList<>();
        // The interaction callbacks are empty, so taps on input fields, dates, acknowledgements or
        // images in a row do nothing on this screen.
        myItemRecyclerViewAdapter = new ActiveDriverDocListAdapter(ActiveDriverDocumentActivity.this, driverDocumentsList) {
            @Override
            public void onInputFieldInteraction(DriverDocument employeeDoc, int position, String value) {}
            @Override
            public void onDateInteraction(DriverDocument employeeDoc, int position, String documentName) {}
            @Override
            public void onAckInteraction(DriverDocument employeeDoc, int position, boolean value) {}
            @Override
            public void onImageInteraction(DriverDocument employeeDoc, int position) {}
        };
        recyclerView = findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(myItemRecyclerViewAdapter);

        // The empty view is hidden before the request starts and shown again if the request fails
        // or returns no body.
        if (intent != null && intent.hasExtra("driverId")) {
            driverId = intent.getStringExtra("driverId");
            emptyView.setVisibility(View.GONE);
            getDriverDocuments();
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }


    /*
     API to get driver documents
      */
    public void getDriverDocuments() {
        // The dialog stays up until one of the two callbacks below dismisses it.
        Utils.showDialogs2(this);
        driverDocumentsResponse = null;
        RequestAPIs requestApi = MyApplication.getApplication().getRetrofit().create(RequestAPIs.class);

        // The auth header is "JWT " followed by the stored user token, sent with the driver id.
        Call<DriverDocumentsResponse> call = requestApi.getDriverDocuments("JWT " + UserData.getToken(this),driverId);
        // enqueue runs the request off the main thread; Retrofit on Android delivers these
        // callbacks on the main thread, so they can update views directly.
        call.enqueue(new Callback<DriverDocumentsResponse>() {
            @Override
            public void onResponse(Call<DriverDocumentsResponse> call, Response<DriverDocumentsResponse> response) {
                // A non-2xx status and a 2xx status with no body are both treated as no data and
                // show the empty view.
                if (response.isSuccessful() && response.body() != null) {
                    driverDocumentsResponse = response.body();
                    addDataInList(driverDocumentsResponse);
                    emptyView.setVisibility(View.GONE);
                }
                else
                {
                    emptyView.setVisibility(View.VISIBLE);
                }
                Utils.dissmissdialog();
            }

            @Override
            public void onFailure(Call<DriverDocumentsResponse> call, Throwable t) {
                t.printStackTrace();
                Utils.showNotifier(ActiveDriverDocumentActivity.this, t.getMessage(), "ERROR");
                Utils.dissmissdialog();
                emptyView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Builds a new list of 43 entries, one per document getter, in a fixed order that becomes the
     * row order on screen; to add, drop or move a document row, change the matching line here. The
     * list is recreated rather than cleared, so the adapter must receive the new reference through
     * setData before notifyDataSetChanged redraws the rows.
     */
    void addDataInList(DriverDocumentsResponse driverDocumentsResponse) {
        driverDocumentsList = new ArrayList<>();

        driverDocumentsList.add(driverDocumentsResponse.getLicense());
        driverDocumentsList.add(driverDocumentsResponse.getVehicleRecord());
        driverDocumentsList.add(driverDocumentsResponse.getStandardCheck());
        driverDocumentsList.add(driverDocumentsResponse.getVehicleInspection());
        driverDocumentsList.add(driverDocumentsResponse.getDrivingRecord());
        driverDocumentsList.add(driverDocumentsResponse.getCriminalCheck());
        driverDocumentsList.add(driverDocumentsResponse.getOffenderCheck());
        driverDocumentsList.add(driverDocumentsResponse.getCriminalRecord());
        driverDocumentsList.add(driverDocumentsResponse.getLiveScanDOJ());
        driverDocumentsList.add(driverDocumentsResponse.getPoliceClearance());
        driverDocumentsList.add(driverDocumentsResponse.getFingerPrint());
        driverDocumentsList.add(driverDocumentsResponse.getDrugTest());
        driverDocumentsList.add(driverDocumentsResponse.getDrugVerification());
        driverDocumentsList.add(driverDocumentsResponse.getAlcoholScreening());
        driverDocumentsList.add(driverDocumentsResponse.getAlcoholVerification());
        driverDocumentsList.add(driverDocumentsResponse.getTbTest());
        driverDocumentsList.add(driverDocumentsResponse.getFluVaccine());
        driverDocumentsList.add(driverDocumentsResponse.getFluVaccineDeclined());
        driverDocumentsList.add(driverDocumentsResponse.getCovidVaccine());
        driverDocumentsList.add(driverDocumentsResponse.getCovidVaccineDeclined());
        driverDocumentsList.add(driverDocumentsResponse.getDotPhysicalExam());
        driverDocumentsList.add(driverDocumentsResponse.getAccidentTraining());
        driverDocumentsList.add(driverDocumentsResponse.getHandsFree());
        driverDocumentsList.add(driverDocumentsResponse.getEmergencyTraining());
        driverDocumentsList.add(driverDocumentsResponse.getHarrassmentTraining());
        driverDocumentsList.add(driverDocumentsResponse.getElderAbuse());
        driverDocumentsList.add(driverDocumentsResponse.getSmokeFree());
        driverDocumentsList.add(driverDocumentsResponse.getAttestation());
        driverDocumentsList.add(driverDocumentsResponse.getHippaTraining());
        driverDocumentsList.add(driverDocumentsResponse.getDefensiveDriving());
        driverDocumentsList.add(driverDocumentsResponse.getPathogenTraining());
        driverDocumentsList.add(driverDocumentsResponse.getAssisstanceTraining());
        driverDocumentsList.add(driverDocumentsResponse.getWheelchairTraining());
        driverDocumentsList.add(driverDocumentsResponse.getGurneyTraining());
        driverDocumentsList.add(driverDocumentsResponse.getComplianceTraining());
        driverDocumentsList.add(driverDocumentsResponse.getCprStartDate());
        driverDocumentsList.add(driverDocumentsResponse.getCprExpiryDate());
        driverDocumentsList.add(driverDocumentsResponse.getRoadTraining());
        driverDocumentsList.add(driverDocumentsResponse.getCompetencyAssessment());
        driverDocumentsList.add(driverDocumentsResponse.getOigScreening());
        driverDocumentsList.add(driverDocumentsResponse.getSamScreening());
        driverDocumentsList.add(driverDocumentsResponse.getCompletionCertificate());
        driverDocumentsList.add(driverDocumentsResponse.getComplianceAcknowledge());


        myItemRecyclerViewAdapter.setData(driverDocumentsList);
        myItemRecyclerViewAdapter.notifyDataSetChanged();
    }

    /**
     * Opens a cancellable preview of the document's URL and name through the support fragment
     * manager under the tag "checklist_dialog".
     */
    public void showImageViewerDialog(final UserDocumentInfo userDocumentInfo) {

        DocumentImagePreViewDialog checkListDialog = DocumentImagePreViewDialog.newInstance(ActiveDriverDocumentActivity.this, userDocumentInfo.getDocumentUrl(), userDocumentInfo.getDocumentName());
        checkListDialog.setCancelable(true);
        checkListDialog.show(getSupportFragmentManager(), "checklist_dialog");
    }


    /**
     * The toolbar's home arrow behaves like the back button; other items go to BaseActivity.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
