// Stand-in for FirebaseMessaging: no messaging service is served, so the token task fails.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;

public class FirebaseMessaging {

    static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public Task<String> getToken() {
        return new Task<>(null, new IllegalStateException("The messaging service is not available."));
    }
}
