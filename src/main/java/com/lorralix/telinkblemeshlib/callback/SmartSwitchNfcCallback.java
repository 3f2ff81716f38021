/*
 * Empty hooks for SmartSwitchManager's NFC runs: the config page read at the start of each run,
 * then success or a numeric failure state at the end.
 */
package com.lorralix.telinkblemeshlib.callback;

import com.lorralix.telinkblemeshlib.SmartSwitchManager;

/** Results of writing to or reading a smart switch over NFC, called on the main thread. */
public abstract class SmartSwitchNfcCallback {
    public void smartSwitchManagerDidConfigureSuccessful(SmartSwitchManager manager) {}
    /**
     * mode is the second header byte read as unsigned, 0 to 255.
     */
    public void smartSwitchManagerDidReadConfiguration(SmartSwitchManager manager, boolean isConfigured, int mode) {}
    public void smartSwitchManagerDidUnbindConfigurationSuccessful(SmartSwitchManager manager) {}
    /** state: 1 = write or configure failed, 3 = unbind failed. */
    public void smartSwitchManagerNfcReadWriteFailed(SmartSwitchManager manager, int state) {}
}
