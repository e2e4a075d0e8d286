// Stand-in for Amazon Cognito Sync, a sign-in service's data store that can't be reached here; written
// from this app's callers alone. A second preferences file stands for the service's copy.
package com.amazonaws.mobileconnectors.cognito;

import android.content.Context;
import android.content.SharedPreferences;

public class CognitoSyncManager {

    private final SharedPreferences device;
    private final SharedPreferences service;

    /**
     * Only a Context here; the real manager also takes a region and a credentials provider.
     */
    public CognitoSyncManager(Context context) {
        device = context.getSharedPreferences("cognito_sync_device", Context.MODE_PRIVATE);
        service = context.getSharedPreferences("cognito_sync_service", Context.MODE_PRIVATE);
    }

    public Dataset openOrCreateDataset(String name) {
        return new Dataset(name, device, service);
    }

    /** Removes every dataset kept on this device, not the service's copy. */
    public void wipeData() {
        device.edit().clear().commit();
    }
}
