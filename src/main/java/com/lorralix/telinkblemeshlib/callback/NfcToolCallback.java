/*
 * Three empty hooks, for failure, unsupported device and success, that a listener overrides to
 * learn how an NfcToolManager run ended.
 */
package com.lorralix.telinkblemeshlib.callback;

import com.lorralix.telinkblemeshlib.NfcToolManager;

/** Results of {@link NfcToolManager}, called on the main thread. */
public abstract class NfcToolCallback {
    public void nfcToolManagerDidFailed(NfcToolManager manager) {}
    public void nfcToolManagerGotUnsupportedDevice(NfcToolManager manager) {}
    public void nfcToolManagerDidSucceeded(NfcToolManager manager) {}
}
