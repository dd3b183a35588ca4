/*
 * Stand-in for the Firebase Cloud Messaging library (firebase-messaging), which no registry here
 * serves. Only the members that the app calls. No messaging server can be reached, so no
 * registration token is issued: getToken fails as the library does when the service is missing.
 */
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;

public class FirebaseMessaging {
    private static FirebaseMessaging instance;

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    public Task<String> getToken() {
        return Tasks.forException(new IOException("SERVICE_NOT_AVAILABLE"));
    }

    /** No token was issued, so there is none to delete. */
    public Task<Void> deleteToken() {
        return Tasks.forResult(null);
    }
}
