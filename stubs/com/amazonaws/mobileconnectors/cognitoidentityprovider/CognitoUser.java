// Stand-in for a user of Amazon Cognito's user pool (a sign-in service); written from this app's callers.
package com.amazonaws.mobileconnectors.cognitoidentityprovider;

import android.os.Handler;
import android.os.Looper;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.GenericHandler;

public class CognitoUser {

    private final CognitoUserPool pool;
    private final String userId;

    CognitoUser(CognitoUserPool pool, String userId) {
        this.pool = pool;
        this.userId = userId;
    }

    /** Answers on the main thread: fails for nobody signed in or a user already deleted. */
    public void deleteUserInBackground(final GenericHandler handler) {
        // Needs no signed-in session here; the real delete fails without the user's valid tokens.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (pool.delete(userId)) {
                handler.onSuccess();
            } else {
                handler.onFailure(new IllegalStateException("User not found: " + userId));
            }
        });
    }

    /** Nothing to forget: this stand-in caches no tokens. */
    public void signOut() {
    }
}
