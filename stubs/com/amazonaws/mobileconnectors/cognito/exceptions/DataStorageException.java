// Stand-in for Amazon Cognito Sync's storage failure; written from this app's callers alone.
package com.amazonaws.mobileconnectors.cognito.exceptions;

public class DataStorageException extends RuntimeException {
}
