/*
 * Starts a sync of the given dataset from the constructor and routes the outcome to a RefreshPage:
 * changed records go to getDataSetAndRecord, errors to failure. The object keeps no state, so
 * constructing it is the whole call, and the result comes later.
 */
package com.zensarel.cognito;

import com.amazonaws.mobileconnectors.cognito.Dataset;
import com.amazonaws.mobileconnectors.cognito.Record;
import com.amazonaws.mobileconnectors.cognito.exceptions.DataStorageException;

import java.util.List;

/**
 * Synchronizes a dataset as soon as it is created and hands the result to the page that asked.
 */
public class DataSynchronization {

    /** Gets the records a sync took in, or its failure, off the main thread. */
    public interface RefreshPage {
        void getDataSetAndRecord(Dataset dataset, List<Record> list);

        void failure(DataStorageException dse);
    }

    public DataSynchronization(final RefreshPage refreshPage, Dataset dataset) {
        dataset.synchronize(new Dataset.SyncCallback() {
            @Override
            public void onSuccess(Dataset syncedDataset, List<Record> updatedRecords) {
                // updatedRecords holds only what this sync took in from the service, so it can be
                // empty while the dataset still has records; read the dataset itself for all of
                // them.
                refreshPage.getDataSetAndRecord(syncedDataset, updatedRecords);
            }

            @Override
            public void onFailure(DataStorageException dse) {
                refreshPage.failure(dse);
            }
        });
    }
}
