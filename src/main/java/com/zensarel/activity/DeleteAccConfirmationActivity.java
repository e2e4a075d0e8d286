/*
 * Asks the user to confirm deleting their account, then deletes it and signs out. The Cognito user
 * is looked up from the user pool by the email stored in preferences. A successful delete signs
 * that user out and wipes local sync data. After a fixed delay it clears preferences and returns
 * to the login screen. Home and cancel both go to the menu screen, and back uses the normal back
 * behaviour.
 */
package com.zensarel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUser;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.GenericHandler;
import com.zensarel.R;
import com.zensarel.cognito.AppHelper;
import com.zensarel.cognito.CognitoSyncClientManager;
import com.zensarel.data.preference.DRBPreference;
import com.zensarel.data.preference.DRBRememberMePreference;
import com.zensarel.data.preference.PreferenceKeys;
import com.zensarel.utility.ActivityUtils;
import com.zensarel.utility.CheckInternet;
import com.zensarel.utility.CustomProgressBar;
import com.zensarel.utility.DialogConstant;

public class DeleteAccConfirmationActivity extends AppCompatActivity {

    private TextView deleteAccBtn, cancelBtn ;
    private TextView textVacuum, textWallet;
    private ImageView homeBtn, backBtn;

    /**
     * Milliseconds the progress bar stays up after sign-out before preferences are cleared and
     * login opens.
     */
    private static final long SIGN_OUT_DELAY = 1500;

    /**
     * Set in onCreate after initViews; a tap on delete before onCreate finishes would not find it.
     */
    private CognitoUser user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delete_account_confirm);

        initViews();

        String email = DRBPreference.getInstance(this)
                .getValue(PreferenceKeys.EMAIL);
        user = AppHelper.getPool().getUser(email);
    }

    private void initViews() {
        deleteAccBtn = findViewById(R.id.delete_account_button);
        cancelBtn = findViewById(R.id.cancel_button);
        textWallet = findViewById(R.id.text_wallet);
        textVacuum = findViewById(R.id.text_vacuum);
        homeBtn = findViewById(R.id.image_view_home);
        backBtn = findViewById(R.id.image_view_back);
        homeBtn.setOnClickListener(v ->
                ActivityUtils.getInstance().moveToMenuScreen(this));
        backBtn.setOnClickListener(v ->
                onBackPressed());
        deleteAccBtn.setOnClickListener(v ->
                deleteAccount());
        cancelBtn.setOnClickListener(v ->
                ActivityUtils.getInstance().moveToMenuScreen(this));

        // The vacuum text is shown only when the remember-me preference holds exactly "true". The
        // wallet text follows a string resource instead.
        String enableVaccum = DRBRememberMePreference.getInstance(this).getValue(PreferenceKeys.ENABLE_VACCUM_TIME);
        String enableWallet = getResources().getString(R.string.enableWallet);

        if (enableVaccum.equals("true")) {
            textVacuum.setVisibility(View.VISIBLE);
        }
        if (enableWallet.equals("true")) {
            textWallet.setVisibility(View.VISIBLE);
        }
    }

    private void deleteAccount() {
        CustomProgressBar.showProgressBar(this, false);
        // The delete runs in the background, and only onSuccess continues to sign-out. On failure
        // the user stays signed in and sees an error message.
        user.deleteUserInBackground(new GenericHandler() {
            @Override
            public void onSuccess() {
                CustomProgressBar.hideProgressBar();
                Log.d(getLocalClassName(), "USER DELETED");
                signOut();
            }

            @Override
            public void onFailure(Exception exception) {
                CustomProgressBar.hideProgressBar();
                exception.printStackTrace();
                DialogConstant.showMessageFromServer(DeleteAccConfirmationActivity.this,
                        getString(R.string.error_delete_account));
            }
        });
    }

    private void signOut() {
        // The account is already deleted, so the session and local data go even offline; offline
        // also shows a dialog.
        if (!CheckInternet.isInternetOn(this)) {
            DialogConstant.showInternetNotWorking(this);
        }
        user.signOut();
        // Clears the locally cached Cognito Sync data, so the next user does not see this
        // account's datasets.
        CognitoSyncClientManager.getInstance().wipeData();
        CustomProgressBar.showProgressBar(this);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                CustomProgressBar.hideProgressBar();
                DRBPreference.getInstance(DeleteAccConfirmationActivity.this).clearSharedPreference();
                Intent intent = new Intent(DeleteAccConfirmationActivity.this, LoginActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP together with finish() keeps the back button from
                // returning into the deleted account's screens.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();

            }
        }, SIGN_OUT_DELAY);
    }
}
