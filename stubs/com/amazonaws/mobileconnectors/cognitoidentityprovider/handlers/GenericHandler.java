// Stand-in for Amazon Cognito's callback of user pool calls; written from this app's callers alone.
package com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers;

public interface GenericHandler {
    void onSuccess();

    void onFailure(Exception exception);
}
