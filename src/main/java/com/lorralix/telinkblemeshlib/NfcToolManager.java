/*
 * Resets supported devices over NFC. resetDevice records the action and opens the tag as NfcA on a
 * new thread. The thread authenticates, reads a product id, and sends the reset write only when
 * that id is one of the two listed. The outcome (success, unsupported device or failure) is posted
 * to NfcToolCallback on the main thread, and the tag is closed in a finally block.
 */
package com.lorralix.telinkblemeshlib;

import android.nfc.Tag;
import android.nfc.tech.NfcA;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.lorralix.telinkblemeshlib.callback.NfcToolCallback;
import com.lorralix.telinkblemeshlib.util.HexUtil;

import java.util.Arrays;
import java.util.List;

public class NfcToolManager {

    private static final String LOG_TAG = "NfcToolManager";

    /**
     * Kept boxed so List.contains compares them with equals against the id built in
     * readDeviceTypeHandler.
     */
    private static final Integer PRODUCT_ID_BLE_DIM = 0x0300_0001;
    private static final Integer PRODUCT_ID_BLE_CCT = 0x0300_0002;

    private static final List<Integer> ALL_PRODUCT_ID = Arrays.asList(
            PRODUCT_ID_BLE_DIM,
            PRODUCT_ID_BLE_CCT
    );

    private static final String ACTION_RESET_DEVICE = "RESET_DEVICE";
    private static final String ACTION_NONE = "NONE";
    /**
     * Written by each connectNfcTag call and read by the worker thread's switch to pick what to
     * send after the id check.
     */
    private String action = ACTION_NONE;

    private NfcToolCallback callback;
    private Handler uiHandler;

    public void setCallback(NfcToolCallback value) {
        callback = value;
    }

    private NfcToolManager() {
        this.uiHandler = new Handler(Looper.getMainLooper());

    }

    private static final class Singleton {
        static final NfcToolManager instance = new NfcToolManager();
    }

    public static NfcToolManager getInstance() {
        return Singleton.instance;
    }

    public void resetDevice(Tag nfcTag) {
        connectNfcTag(nfcTag, ACTION_RESET_DEVICE);
    }

    /**
     * A tag without NfcA support is reported as a failure at once, without starting a thread.
     */
    private void connectNfcTag(Tag nfcTag, String action) {
        this.action = action;

        final NfcA nfca = NfcA.get(nfcTag);
        if (nfca == null) {
            if (callback != null) {
                didNfcFailedHandler();
            }
            return;
        }

        // connect and transceive block, so the whole exchange runs off the calling thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    nfca.connect();

                    // PWD_AUTH followed by the 4-byte tag password
                    byte[] cmdAuth = { 0x1B, 0x00, 0x00, 0x00, 0x00 };
                    // The reply is only logged; the id read follows regardless of its content.
                    byte[] authResult = nfca.transceive(cmdAuth);
                    Log.i(LOG_TAG, "auth result: " + HexUtil.getStringByBytes(authResult));

                    byte[] cmdReadProductId = new byte[] { 0x30, 0x07 };
                    byte[] productIdResponse = nfca.transceive(cmdReadProductId);

                    // False when the reply is null, shorter than four bytes, or holds an id not in
                    // ALL_PRODUCT_ID.
                    boolean check = readDeviceTypeHandler(productIdResponse);
                    if (check) {
                        switch (action) {
                            case ACTION_RESET_DEVICE:
                                byte[] cmdReset = new byte[] { (byte)0xA2, 0x45, 0x55, 0x01, 0x01, 0x01 };
                                byte[] resetResult = nfca.transceive(cmdReset);
                                Log.i(LOG_TAG, "Reset result: " + HexUtil.getStringByBytes(resetResult));

                                // Success is reported once the reset transceive returns without
                                // throwing; its reply is only logged.
                                didNfcSucceededHandler();

                                break;
                            default:
                                break;
                        }
                    } else {
                        gotUnsupportedDeviceHandler();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    didNfcFailedHandler();
                } finally {
                    // Close has its own try so an error there is logged without a second callback.
                    try {
                        nfca.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        }).start();
    }

    /**
     * Each handler returns early when no callback is set, otherwise posts the call to the main
     * looper.
     */
    private void didNfcFailedHandler() {
        if (callback == null) {
            return;
        }

        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.nfcToolManagerDidFailed(NfcToolManager.this);
            }
        });
    }

    private void gotUnsupportedDeviceHandler() {
        if (callback == null) {
            return;
        }

        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.nfcToolManagerGotUnsupportedDevice(NfcToolManager.this);
            }
        });
    }

    private void didNfcSucceededHandler() {
        if (callback == null) {
            return;
        }

        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.nfcToolManagerDidSucceeded(NfcToolManager.this);
            }
        });
    }

    /**
     * Example: a reply starting 03 00 00 02 gives 0x03000002, which matches PRODUCT_ID_BLE_CCT and
     * returns true.
     */
    private boolean readDeviceTypeHandler(byte[] productIdResponse) {
        if (productIdResponse == null || productIdResponse.length < 4) {
            return false;
        }

        // Big-endian product id from the first four bytes
        Integer productId = ((productIdResponse[0] & 0xFF) << 24)
                | ((productIdResponse[1] & 0xFF) << 16)
                | ((productIdResponse[2] & 0xFF) << 8)
                | (productIdResponse[3] & 0xFF);

        return ALL_PRODUCT_ID.contains(productId);
    }

}
