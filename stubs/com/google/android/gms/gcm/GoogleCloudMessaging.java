// Stand-in for Google Play services' GCM client.
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {
	public static final String MESSAGE_TYPE_MESSAGE = "gcm";
	public static final String MESSAGE_TYPE_SEND_ERROR = "send_error";

	public static GoogleCloudMessaging getInstance(Context context) {
		return new GoogleCloudMessaging();
	}

	public String getMessageType(Intent intent) {
		return intent.hasExtra("message_type") ? intent.getStringExtra("message_type") : MESSAGE_TYPE_MESSAGE;
	}

	// A new registration id; no sender id is refused, as the GCM service does.
	public String register(String... senderIds) throws IOException {
		if (senderIds.length == 0 || senderIds[0].isEmpty()) {
			throw new IOException("INVALID_SENDER");
		}
		// Gives a random UUID, without the blocking network call the real client makes to GCM.
		return UUID.randomUUID().toString();
	}
}
