package com.firebase.ui.auth;

/**
 * Stand-in for FirebaseUI Auth's FirebaseUiException: a sign-in failure with one of the ErrorCodes.
 */
public class FirebaseUiException extends Exception {
    private final int errorCode;

    public FirebaseUiException(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
