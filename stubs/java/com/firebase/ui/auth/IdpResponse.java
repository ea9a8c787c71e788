package com.firebase.ui.auth;

import android.content.Intent;

/**
 * Stand-in for FirebaseUI Auth's IdpResponse: the sign-in screen only ever returns success, so a
 * response never carries an error.
 */
public class IdpResponse {

    public static IdpResponse fromResultIntent(Intent resultIntent) {
        return resultIntent == null ? null : new IdpResponse();
    }

    public FirebaseUiException getError() {
        return null;
    }
}
