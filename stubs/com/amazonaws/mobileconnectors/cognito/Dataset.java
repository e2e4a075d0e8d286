// Stand-in for a dataset of Amazon Cognito Sync; written from this app's callers alone. Records sit
// under "<name>/<key>"; on the device, those not yet synced also under "pending/<name>/<key>".
package com.amazonaws.mobileconnectors.cognito;

import android.content.SharedPreferences;

import com.amazonaws.mobileconnectors.cognito.exceptions.DataStorageException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Dataset {

    /** Answers a synchronize call, off the main thread. */
    public interface SyncCallback {
        void onSuccess(Dataset dataset, List<Record> updatedRecords);

        void onFailure(DataStorageException dse);
    }

    private final String prefix;
    private final String pending;
    private final SharedPreferences device, service;

    Dataset(String name, SharedPreferences device, SharedPreferences service) {
        this.prefix = name + "/";
        this.pending = "pending/" + prefix;
        this.device = device;
        this.service = service;
    }

    public List<Record> getAllRecords() {
        List<Record> records = new ArrayList<>();
        records(device, prefix).forEach((key, value) -> records.add(new Record(key, value)));
        return records;
    }

    /** Keeps the value on this device; the next synchronize pushes it to the service. */
    public void put(String key, String value) {
        device.edit().putString(prefix + key, value).putString(pending + key, value).commit();
    }

    /** Pushes the records put since the last sync, then takes in each service record that differs here. */
    public void synchronize(final SyncCallback callback) {
        // Always ends in onSuccess; Cognito Sync's own synchronize can also call onFailure or
        // report conflicts and dataset deletions or merges, which this stub never does and its
        // SyncCallback lacks.
        new Thread(() -> {
            List<Record> takenIn = new ArrayList<>();
            synchronized (service) {
                SharedPreferences.Editor toService = service.edit(), pushed = device.edit();
                records(device, pending).forEach((key, value) -> {
                    toService.putString(prefix + key, value);
                    pushed.remove(pending + key);
                });
                toService.commit();
                pushed.commit();
                Map<String, String> onDevice = records(device, prefix);
                SharedPreferences.Editor toDevice = device.edit();
                records(service, prefix).forEach((key, value) -> {
                    if (!value.equals(onDevice.get(key))) {
                        toDevice.putString(prefix + key, value);
                        takenIn.add(new Record(key, value));
                    }
                });
                toDevice.commit();
            }
            callback.onSuccess(this, takenIn);
        }).start();
    }

    /** The records under the given prefix of the store, by key. */
    private static Map<String, String> records(SharedPreferences store, String prefix) {
        Map<String, String> records = new HashMap<>();
        store.getAll().forEach((key, value) -> {
            if (key.startsWith(prefix)) {
                records.put(key.substring(prefix.length()), (String) value);
            }
        });
        return records;
    }
}
