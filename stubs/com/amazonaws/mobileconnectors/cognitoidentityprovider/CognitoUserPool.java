// Stand-in for Amazon Cognito's user pool (a sign-in service); written from this app's callers.
// It keeps which users were deleted, in memory.
package com.amazonaws.mobileconnectors.cognitoidentityprovider;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public class CognitoUserPool {

    private final Set<String> deletedUsers = new HashSet<>();

    /**
     * Ignores every argument; the real pool uses them to reach the service.
     */
    public CognitoUserPool(Context context, String userPoolId, String clientId, String clientSecret) {
    }

    public CognitoUser getUser(String userId) {
        return new CognitoUser(this, userId);
    }

    /** Tells whether the user was there to delete. */
    boolean delete(String userId) {
        return userId != null && !userId.isEmpty() && deletedUsers.add(userId);
    }
}
