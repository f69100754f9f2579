// Stand-in for FirebaseApp: nothing to set up, as no Firebase service is served.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {

    public static void initializeApp(Context context) {
    }
}
