/*
 * Single-method callback that hands an implementer a received message's text.
 */
package com.zenradex.Interface;

public interface SmsListener {
    public void messageReceived(String messageText);
}
