/*
 * Receives incoming SMS broadcasts and passes the body of each message to a single listener that
 * the OTP screen binds through bindListener. Broadcasts with another action, or arriving while no
 * listener is bound, are ignored.
 */
package com.zenradex.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import com.zenradex.Interface.SmsListener;

/**
 * Receives incoming SMS and hands each message's text to the listener bound by the OTP screen.
 */
public class SmsReceiver extends BroadcastReceiver {

    /**
     * Static, so it is shared by every receiver instance. The most recent bindListener call wins,
     * and binding null stops delivery.
     */
    private static SmsListener mListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Telephony.Sms.Intents.SMS_RECEIVED_ACTION.equals(intent.getAction()) || mListener == null) {
            return;
        }
        // Each PDU in the intent becomes one message, so a long SMS that arrived in parts reaches
        // the listener as several calls.
        SmsMessage[] messages = Telephony.Sms.Intents.getMessagesFromIntent(intent);
        if (messages == null) {
            return;
        }
        for (SmsMessage message : messages) {
            if (message != null && message.getMessageBody() != null) {
                mListener.messageReceived(message.getMessageBody());
            }
        }
    }

    public static void bindListener(SmsListener listener) {
        mListener = listener;
    }
}
