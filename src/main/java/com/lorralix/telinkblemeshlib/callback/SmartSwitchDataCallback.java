/*
 * Empty hooks for SmartSwitchManager's key download: integer percent progress after each packet,
 * end once the key is joined, failure when the timeout expires.
 */
package com.lorralix.telinkblemeshlib.callback;

import com.lorralix.telinkblemeshlib.SmartSwitchManager;

/** Progress of the smart-switch key download from the mesh, called on the main thread. */
public abstract class SmartSwitchDataCallback {
    public void smartSwitchManagerDidReceiveData(SmartSwitchManager manager, int progress) {}
    public void smartSwitchManagerDidReceiveDataEnd(SmartSwitchManager manager) {}
    public void smartSwitchManagerDidReceiveDataFailed(SmartSwitchManager manager) {}
}
