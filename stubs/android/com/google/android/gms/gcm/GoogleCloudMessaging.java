/*
 * Stand-in for Google Play services' com.google.android.gms.gcm.GoogleCloudMessaging: not the real
 * library, and no push server is reached. register() makes the registration id itself, from the
 * sender id and a random UUID made once per app run, so RegisterGCM can send it to the care-centre
 * service. Messages arrive as the com.google.android.c2dm.intent.RECEIVE broadcast, which a run
 * can send to the app's GcmBroadcastReceiver. Only the members RegisterGCM calls.
 */
package com.google.android.gms.gcm;

import android.content.Context;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {

    private static GoogleCloudMessaging instance;

    private final String installationId = UUID.randomUUID().toString();

    public static synchronized GoogleCloudMessaging getInstance(Context context) {
        if (instance == null)
            instance = new GoogleCloudMessaging();
        return instance;
    }

    /**
     * The registration id for these senders: "&lt;sender ids, comma-separated&gt;:&lt;uuid&gt;".
     */
    public String register(String... senderIds) throws IOException {
        if (senderIds == null || senderIds.length == 0)
            throw new IOException("MISSING_SENDER");
        StringBuilder senders = new StringBuilder();
        for (String senderId : senderIds) {
            if (senders.length() > 0)
                senders.append(',');
            senders.append(senderId);
        }
        return senders + ":" + installationId;
    }
}
