/*
 * Shows the customer's current pass plan and lets them cancel it. On start it reads customer
 * details from preferences, loads non-deleted plan records from the Cognito Sync dataset into
 * listOfSales, and starts a DataSynchronization with this activity as its RefreshPage listener.
 * The views are filled only from that listener's getDataSetAndRecord callback, so they need at
 * least one loaded sale. Confirming sends a DELETE to the pass-plan endpoint; on a 200 reply the
 * matching dataset record is marked de-activated and synced, and a dialog leads back to the menu.
 */
package com.zensarel.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.amazonaws.mobileconnectors.cognito.Dataset;
import com.amazonaws.mobileconnectors.cognito.Record;
import com.amazonaws.mobileconnectors.cognito.exceptions.DataStorageException;
import com.zensarel.R;
import com.zensarel.cognito.CognitoSyncClientManager;
import com.zensarel.cognito.DataSynchronization;
import com.zensarel.data.JsonToSalesBean;
import com.zensarel.data.database.SalesBean;
import com.zensarel.data.preference.DRBDataSet;
import com.zensarel.data.preference.DRBPreference;
import com.zensarel.data.preference.PreferenceKeys;
import com.zensarel.utility.ActivityUtils;
import com.zensarel.utility.CheckInternet;
import com.zensarel.utility.CustomProgressBar;
import com.zensarel.utility.DialogConstant;
import com.zensarel.utility.HTTPKeys;
import com.zensarel.utility.HelperMethods;
import com.zensarel.webservice.APIFactoryDRB;
import com.zensarel.webservice.EndPointInterfaceDRB;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class CancelPlan extends AppCompatActivity implements DataSynchronization.RefreshPage {

    private Toolbar toolBar;
    private ImageView moveToHome;
    private ImageView moveBack;

    private TextView text_view_plan_name;
    private TextView text_view_description;
    private TextView text_view_next_billing_date;
    private TextView button_confirm;

    private String customerID= "";
    private String customerCode="";
    private String customerLastName="";
    private String customerCreationType;

    /**
     * Parsed plan records; index 0 supplies the plan shown and the ids used when cancelling. It is
     * rebuilt by the local load and again when a sync returns records.
     */
    private List<SalesBean> listOfSales;

    private LinearLayout main_layout;
    /**
     * Opened on the local load but not reused: the cancel path opens the dataset again.
     */
    private Dataset datasetOfSales;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so that view inflation for this activity passes through ViewPump.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancel_plan);

        toolBar = findViewById(R.id.common_tool_bar);

        moveToHome = toolBar.findViewById(R.id.image_view_home);
        moveToHome.setOnClickListener(listenersForTheScreen);
        moveBack = toolBar.findViewById(R.id.image_view_back);
        moveBack.setOnClickListener(listenersForTheScreen);

        main_layout = findViewById(R.id.main_layout);

        // Without a connection the content stays hidden and nothing is loaded, so the sync
        // callback that fills the views never comes.
        if (CheckInternet.isInternetOn(this)) {
            main_layout.setVisibility(View.VISIBLE);
            getCustomerPreference();
            getPassPlanFromLocalDB();
        } else {
            main_layout.setVisibility(View.GONE);
            DialogConstant.showInternetNotWorking(this);
        }
    }

    /**
     * Shows a blocking progress bar that stays up until getDataSetAndRecord hides it. Each
     * non-deleted record's value is parsed as JSON into a SalesBean. Any exception ends the loop,
     * is only logged, and skips creating the DataSynchronization, so no callback follows.
     */
    private void getPassPlanFromLocalDB() {
        try {
            CustomProgressBar.showProgressBar(this,false);
            listOfSales = new ArrayList<>();
            CognitoSyncClientManager syncClientManager = CognitoSyncClientManager.getInstance();
            datasetOfSales = syncClientManager.openOrCreateDataset(DRBDataSet.CUSTOMER_PLAN.getKey());
            List<Record> records = datasetOfSales.getAllRecords();

            for(int i =0;i<records.size();i++ ) {
                Record record = records.get(i);
                if(!record.isDeleted()) {
                    JSONObject jsonCustomerObject = new JSONObject(record.getValue());
                    JsonToSalesBean jsonToSalesBean = new JsonToSalesBean(jsonCustomerObject);
                    SalesBean saleBeanObject = jsonToSalesBean.convertJsonToSalesBean();
                    listOfSales.add(saleBeanObject);
                }
            }
            // Passing this registers the activity as the RefreshPage listener that receives the
            // sync result.
            new DataSynchronization(this, datasetOfSales);
        } catch (Exception e) {
            Log.e("DRB", e.toString());
        }
    }

    /**
     * Must run before a cancel: callSalesDeleteApi reads customerID and the response handler reads
     * customerCreationType.
     */
    private void getCustomerPreference() {
        customerID = DRBPreference.getInstance(this).getValue(PreferenceKeys.CUSTOMER_ID_KEY);
        customerCode = DRBPreference.getInstance(this).getValue(PreferenceKeys.CUSTOMER_CODE_KEY);
        customerLastName = DRBPreference.getInstance(this).getValue(PreferenceKeys.CUSTOMER_LAST_NAME);
        customerCreationType = DRBPreference.getInstance(this).getValue(PreferenceKeys.CUSTOMER_CREATION_TYPE);
    }

    /**
     * Called only once syncing has finished. If the stored PlanName preference is empty, the first
     * sale's plan name is shown instead. The next billing date is the first sale's plan_exp,
     * converted with HelperMethods.getDateFromUtc.
     */
    private void initViews() {

        text_view_plan_name = findViewById(R.id.text_view_plan_name);
        text_view_description = findViewById(R.id.text_view_description);
        text_view_next_billing_date = findViewById(R.id.text_view_next_billing_date);

        if(DRBPreference.getInstance(this).getValue(PreferenceKeys.PlanName).length() > 0) {
            text_view_plan_name.setText(DRBPreference.getInstance(this).getValue(PreferenceKeys.PlanName));
        } else {
            text_view_plan_name.setText(listOfSales.get(0).getPlan_name());
        }

        text_view_next_billing_date.setText(HelperMethods.getDateFromUtc(listOfSales.get(0).getPlan_exp()));

        button_confirm = findViewById(R.id.button_confirm);
        button_confirm.setOnClickListener(listenersForTheScreen);
    }

    /**
     * One listener handles three views, the home and back icons and the confirm button, switching
     * on the view id.
     */
    View.OnClickListener listenersForTheScreen = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.image_view_home:
                    ActivityUtils.getInstance().moveToMenuScreen(CancelPlan.this);
                    break;
                case R.id.image_view_back:
                    finish();
                    break;
                case R.id.button_confirm:
                    if(CheckInternet.isInternetOn(CancelPlan.this)) {
                        callSalesDeleteApi();
                    } else {
                        DialogConstant.showInternetNotWorking(CancelPlan.this);
                    }
                    break;
            }
        }
    };

    /**
     * Builds a body such as {"Customer":{"Id":42}} from customerID "42". customerID must parse as
     * an int, or Integer.valueOf throws NumberFormatException before any request is made. The
     * endpoint is the environment base URL from resources with "/passplan" appended, and the call
     * is enqueued asynchronously.
     */
    private void callSalesDeleteApi() {

        CustomProgressBar.showProgressBar(this,false);

        String endPoint = getResources().getString(R.string.site_watch_api_environment) + "/passplan";

        Map<String, Object> jsonParams = new HashMap<String, Object>();

        Map<String, Object> sales = new HashMap<String, Object>();
        sales.put("Id", Integer.valueOf(customerID));

        jsonParams.put("Customer", sales);

        Retrofit retrofit = APIFactoryDRB.getRetrofitClientDRB(this, "DELETE", endPoint, null);

        EndPointInterfaceDRB service = retrofit.create(EndPointInterfaceDRB.class);

        Call<ResponseBody> responseBodyCall = service.cancelPassPlan(jsonParams);

        responseBodyCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    // Only a 200 reply runs the local update. Any other successful code leaves the
                    // progress bar showing and the dataset unchanged.
                    if (response.code() == 200) {
                        try {
                            CustomProgressBar.hideProgressBar();
                            String responseData = HelperMethods.responseYesSuccessful(response);
                            // only checks that the response body is valid JSON
                            new JSONObject(responseData);

                            CognitoSyncClientManager syncClientManager = CognitoSyncClientManager.getInstance();
                            Dataset salesDataSet = syncClientManager.openOrCreateDataset(DRBDataSet.CUSTOMER_PLAN.getKey());
                            List<Record> recordList = salesDataSet.getAllRecords();

                            // Permanent accounts match the record key against the first sale's
                            // customer id, and all others against its sales id. In both cases the
                            // edited JSON is stored under the sales id. The loop stops at the
                            // first match, and a new DataSynchronization pushes the change.
                            for(int i =0;i<recordList.size();i++) {
                                Record recordFromAWS = recordList.get(i);
                                if (customerCreationType.equals("CREATION_TYPE_PERMANENT")) {
                                    if (recordFromAWS.getKey().equals(listOfSales.get(0).getCustomer_id())) {
                                        JSONObject eachRecord = new JSONObject(recordFromAWS.getValue());
                                        eachRecord.put("plan_status", "PLAN_STATUS_DE_ACTIVATED");
                                        salesDataSet.put(listOfSales.get(0).getSales_id(), eachRecord.toString());
                                        new DataSynchronization(CancelPlan.this, salesDataSet);
                                        break;
                                    }
                                } else {
                                    if (recordFromAWS.getKey().equals(listOfSales.get(0).getSales_id())) {
                                        JSONObject eachRecord = new JSONObject(recordFromAWS.getValue());
                                        eachRecord.put("plan_status", "PLAN_STATUS_DE_ACTIVATED");
                                        salesDataSet.put(listOfSales.get(0).getSales_id(), eachRecord.toString());
                                        new DataSynchronization(CancelPlan.this, salesDataSet);
                                        break;
                                    }
                                }
                            }
                            // The confirmation dialog appears whether or not a record matched.
                            // Confirming waits 200 ms on the main thread before going to the menu.
                            DialogConstant.showDialogForConfirmation(CancelPlan.this, getResources().getString(R.string.message_after_plan_cancellation), new DialogConstant.OnConfirmedListener() {
                                @Override
                                public void onConfirmed() {
                                    Handler handler = new Handler();
                                    Runnable runnable = () -> {
                                        ActivityUtils.getInstance().moveToMenuScreen(CancelPlan.this);
                                    };
                                    handler.postDelayed(runnable, 200);
                                }
                            });

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (!response.isSuccessful()) {
                    CustomProgressBar.hideProgressBar();
                    try {
                        HelperMethods.responseNotSuccessful(response, CancelPlan.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Called when no HTTP reply arrived at all, so a generic Retrofit failure message
                // is shown.
                CustomProgressBar.hideProgressBar();
                DialogConstant.showErrorMessageHTTP(CancelPlan.this, HTTPKeys.RETROFIT_FAILURE);
            }
        });
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void getDataSetAndRecord(Dataset dataset, final List<Record> list) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CustomProgressBar.hideProgressBar();
                if (list.size() > 0) {
                    loadUpdatedRecordsFromAWS(list);
                } else {
                    showTheUIAfterSycFinished();
                }
            }
        });
    }

    @Override
    public void failure(DataStorageException dse) {

    }

    /**
     * Mirrors the local load: deleted records are skipped and each value is parsed into a
     * SalesBean. A parse exception is logged, and initViews is then not reached.
     */
    private void loadUpdatedRecordsFromAWS(List<Record> list) {
        try {
            listOfSales = new ArrayList<>();
            for(int i =0;i<list.size();i++) {
                Record eachRecord = list.get(i);
                if (!eachRecord.isDeleted()) {
                    JSONObject jsonCustomerObject = new JSONObject(eachRecord.getValue());
                    JsonToSalesBean jsonToSalesBean = new JsonToSalesBean(jsonCustomerObject);
                    SalesBean saleBeanObject = jsonToSalesBean.convertJsonToSalesBean();
                    listOfSales.add(saleBeanObject);
                }
            }
            showTheUIAfterSycFinished();
        } catch (Exception e) {
            Log.e("DRB", e.toString());
        }
    }

    private void showTheUIAfterSycFinished() {
        initViews();
    }
}
