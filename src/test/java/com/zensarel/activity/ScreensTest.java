/*
 * Robolectric tests that drive the menu, plan cancellation and account deletion screens end to
 * end, through the app's Cognito singletons and a local SiteWatchServer. The state the screens
 * read is prepared first, preference values through store and sync records through putSale, each
 * written synchronously. Work answered on other threads, such as syncs and HTTP calls, is awaited
 * with waitUntil, while delayed main-looper work such as navigation is run with idle. A server
 * started by a test is stopped afterwards, so the next test can bind port 8089.
 */
package com.zensarel.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.amazonaws.mobileconnectors.cognito.Dataset;
import com.zensarel.R;
import com.zensarel.cognito.CognitoSyncClientManager;
import com.zensarel.data.preference.PreferenceKeys;
import com.zensarel.utility.HTTPKeys;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import sitewatch.SiteWatchServer;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * The getInstance() calls below rely on the sync client's init having run when this
     * application was created.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private SiteWatchServer server;

    /**
     * The refusal test stops its own server and nulls the field, so nothing is stopped twice here.
     */
    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    private SharedPreferences preferences(String fileName) {
        // Mode 0 is MODE_PRIVATE; these are the same files the two preference classes open.
        return context.getSharedPreferences(fileName, 0);
    }

    private void store(String key, String value) {
        // commit writes synchronously, so a screen built right after sees the value.
        preferences("DRBPreference").edit().putString(key, value).commit();
    }

    private static Dataset plans() {
        // Goes through the app's singleton, so it shares the dataset's device and service stores
        // with the screens.
        return CognitoSyncClientManager.getInstance().openOrCreateDataset("CUSTOMER_PLAN");
    }

    private static void putSale() {
        // Puts one sale on the device only; it reaches the service at the next synchronize, such
        // as the one the plan screen runs when opened.
        plans().put("S1", "{\"sales_id\":\"S1\","
                + "\"customer_id\":\"42\",\"plan_name\":\"Gold\",\"plan_exp\":\"2027-01-15T12:00:00Z\"}");
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String nextStarted(Activity screen) {
        // Pops the oldest unread started intent, so repeated calls walk through them in order; if
        // nothing was started, getComponent is called on null and the test errors.
        return shadowOf(screen).getNextStartedActivity().getComponent().getClassName();
    }

    private static String latestMessage() {
        // ProgressDialog extends AlertDialog, so while a call runs this can return the progress
        // dialog; confirm therefore waits until the latest dialog is something else.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    private static void idle(long millis) {
        // Advances the paused main-looper clock by millis and runs every task due by then; idle(0)
        // runs only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Syncs and HTTP calls answer from other threads. */
    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // Up to 300 rounds of 10 ms, about 3 s, each running due main-looper tasks so posted
        // callbacks land; on timeout the final assert fails the test.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            idle(0);
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private static CancelPlan openCancelPlan() throws InterruptedException {
        // setup() takes the screen through create, start and resume, which begins its sync; the
        // wait ends once a plan name shows, so a sale or a stored PlanName must exist.
        CancelPlan screen = Robolectric.buildActivity(CancelPlan.class).setup().get();
        waitUntil(() -> !text(screen, R.id.text_view_plan_name).isEmpty());
        return screen;
    }

    private static Activity openDeleteAccount() {
        return Robolectric.buildActivity(DeleteAccConfirmationActivity.class).setup().get();
    }

    @Test
    public void launcherOpensEachScreenAndHomeComesBack() throws InterruptedException {
        putSale();
        Activity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        // Each click queues one started intent, read back in order by nextStarted.
        click(menu, R.id.button_cancel_plan);
        assertEquals(CancelPlan.class.getName(), nextStarted(menu));
        click(menu, R.id.button_delete_account);
        assertEquals(DeleteAccConfirmationActivity.class.getName(), nextStarted(menu));

        // openCancelPlan needs the sale stored above, or its wait times out.
        for (Activity screen : new Activity[] {openCancelPlan(), openDeleteAccount()}) {
            click(screen, R.id.image_view_home);
            assertEquals(MenuActivity.class.getName(), nextStarted(screen));
        }
    }

    @Test
    public void deletionSignsOutAndOpensLoginEvenOffline() {
        store(PreferenceKeys.EMAIL, "ann@example.com");
        // A remember-me value that must survive the deletion; the size of 1 checked later is this
        // entry.
        preferences("DRBRememberMePreference").edit().putString(PreferenceKeys.ENABLE_VACCUM_TIME, "true").commit();
        putSale();
        Activity screen = openDeleteAccount();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.text_vacuum).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.text_wallet).getVisibility());

        click(screen, R.id.delete_account_button);
        // Runs the pool's posted answer; after it, the synced data on the device is already gone.
        idle(0);
        assertTrue(plans().getAllRecords().isEmpty());
        // The move to LoginActivity is delayed, so the clock advances 1.5 s before the checks.
        idle(1500);

        assertTrue(preferences("DRBPreference").getAll().isEmpty());
        assertEquals(1, preferences("DRBRememberMePreference").getAll().size());
        assertEquals(LoginActivity.class.getName(), nextStarted(screen));

        // A new email is needed because the pool still remembers the first one as deleted and
        // would refuse it again; with no active network, the deletion still clears the file and
        // opens LoginActivity.
        store(PreferenceKeys.EMAIL, "bob@example.com");
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        screen = openDeleteAccount();
        click(screen, R.id.delete_account_button);
        idle(0);
        idle(1500);
        assertTrue(preferences("DRBPreference").getAll().isEmpty());
        assertEquals(LoginActivity.class.getName(), nextStarted(screen));
    }

    @Test
    public void failedDeletionShowsErrorAndKeepsEverything() {
        // Only the customer id is stored, so the email reads "" and the pool refuses the deletion.
        store(PreferenceKeys.CUSTOMER_ID_KEY, "42");
        Activity screen = openDeleteAccount();
        // Without ENABLE_VACCUM_TIME in the remember-me file, the vacuum text stays hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.text_vacuum).getVisibility());

        click(screen, R.id.delete_account_button);
        idle(1500);
        assertEquals(context.getString(R.string.error_delete_account), latestMessage());
        assertEquals(1, preferences("DRBPreference").getAll().size());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void planComesBackFromTheServiceAfterAWipeAndStoredNameComesFirst() throws InterruptedException {
        putSale();
        // This first open syncs the sale up to the service.
        openCancelPlan();
        // Clears only the device copy, so the second open must take the sale back in from the
        // service.
        CognitoSyncClientManager.getInstance().wipeData();
        CancelPlan screen = openCancelPlan();
        assertEquals("Gold", text(screen, R.id.text_view_plan_name));
        // 2027-01-15T12:00:00Z in the MMM dd, yyyy pattern; noon UTC keeps Jan 15 unless the
        // default zone is 12 or more hours ahead.
        assertEquals("Jan 15, 2027", text(screen, R.id.text_view_next_billing_date));

        // A stored PlanName wins over the synced plan_name Gold.
        store(PreferenceKeys.PlanName, "Platinum");
        assertEquals("Platinum", text(openCancelPlan(), R.id.text_view_plan_name));
    }

    @Test
    public void offlineHidesThePlan() {
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        // Built without openCancelPlan, whose wait for a plan name would time out offline.
        CancelPlan screen = Robolectric.buildActivity(CancelPlan.class).setup().get();
        assertEquals(View.GONE, screen.findViewById(R.id.main_layout).getVisibility());
        assertEquals(context.getString(R.string.no_internet), latestMessage());
    }

    /**
     * Shared setup for the cancellation tests: customer 42 with a synced sale taps confirm, then
     * waits until the latest dialog is no longer the progress dialog, meaning the server's answer
     * or the failure is showing.
     */
    private Activity confirm() throws InterruptedException {
        store(PreferenceKeys.CUSTOMER_ID_KEY, "42");
        putSale();
        Activity screen = openCancelPlan();
        click(screen, R.id.button_confirm);
        waitUntil(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        return screen;
    }

    @Test
    public void cancellationDeactivatesThePlanAndReturnsToTheMenu() throws Exception {
        // The server starts with customer 42's plan active, matching the id that confirm stores.
        server = new SiteWatchServer(8089, Collections.singleton(42));
        Activity screen = confirm();
        assertEquals(context.getString(R.string.message_after_plan_cancellation), latestMessage());
        assertFalse(server.hasActivePlan(42));
        // After the 200, the screen also marks the synced sale PLAN_STATUS_DE_ACTIVATED in
        // CUSTOMER_PLAN.
        assertTrue(plans().getAllRecords().get(0).getValue().contains("\"plan_status\":\"PLAN_STATUS_DE_ACTIVATED\""));

        // OK on the success message leads back to the menu within 200 ms of looper time.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(200);
        assertEquals(MenuActivity.class.getName(), nextStarted(screen));
    }

    @Test
    public void refusalAndNoServerShowTheirMessages() throws Exception {
        // With no active plans, the server answers 404 with a JSON message, which the screen shows
        // as it is.
        server = new SiteWatchServer(8089, Collections.emptySet());
        confirm();
        assertEquals("Customer 42 has no active pass plan", latestMessage());
        // Stopping the server makes the next call fail to connect, giving RETROFIT_FAILURE; the
        // field is nulled so stopServer doesn't stop it again.
        server.stop();
        server = null;
        confirm();
        assertEquals(HTTPKeys.RETROFIT_FAILURE, latestMessage());
    }
}
