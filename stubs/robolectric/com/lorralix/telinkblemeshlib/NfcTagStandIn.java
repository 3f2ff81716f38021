package com.lorralix.telinkblemeshlib;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.INfcTag;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.TransceiveResult;
import android.nfc.tech.NfcA;
import android.os.Bundle;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowNfcAdapter;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.Arrays;

/**
 * Stand-in for the NFC tag of a device: the tag of a wireless smart switch (SmartSwitchManager)
 * or of a light that NfcToolManager resets. It replaces the tag and the phone's NFC controller in
 * Robolectric runs (test code, needs Robolectric on the class path).
 * <p>
 * It is the tag service behind a real {@link Tag} with NfcA, so NfcA.transceive reaches
 * {@link #transceive}, which answers the NTAG21x commands from the memory it keeps:
 * PWD_AUTH {@code 1B pwd(4)} (PACK {@code 00 00}, or a failure for a wrong password),
 * READ {@code 30 page} (16 bytes from page, wrapping), WRITE {@code A2 page d0..d3} (ACK {@code 0A};
 * pages 0..3 and, before a PWD_AUTH, pages from 4 on are refused).
 * Page 7 holds the product id (big-endian). Lifting the tag away ({@link #setPresent}) makes
 * every command fail.
 * <pre>
 * NfcTagStandIn.enableNfc(app);
 * NfcTagStandIn tag = new NfcTagStandIn(0x03000001);
 * controller.newIntent(tag.intent());   // the foreground-dispatch intent of the activity
 * </pre>
 */
public class NfcTagStandIn extends INfcTag.Default {

    public static final int PAGES = 135;
    private static final byte[] PASSWORD = {0, 0, 0, 0};
    private static final byte[] ACK = {0x0A};

    private final byte[] memory = new byte[PAGES * 4];
    private final byte[] uid = {0x04, 0x11, 0x22, 0x33, 0x44, 0x55, 0x66};
    private final Tag tag;
    private boolean present = true;
    private boolean authenticated;

    public NfcTagStandIn(int productId) {
        // Page 0 byte 3 and page 2 byte 0 stay zero here, whereas an NTAG21x holds the UID check
        // bytes BCC0 and BCC1 there.
        System.arraycopy(uid, 0, memory, 0, 3);
        System.arraycopy(uid, 3, memory, 4, 4);
        write(7, new byte[]{(byte) (productId >> 24), (byte) (productId >> 16), (byte) (productId >> 8), (byte) productId});
        Bundle nfcA = new Bundle();
        nfcA.putShort(NfcA.EXTRA_SAK, (short) 0);
        nfcA.putByteArray(NfcA.EXTRA_ATQA, new byte[]{0x44, 0x00});
        tag = new Tag(uid, new int[]{1 /* TagTechnology.NFC_A */}, new Bundle[]{nfcA}, 1, 0, this);
        // Robolectric's BasicTagTechnology shadow connects without the tag service, so the tag
        // counts as connected to NfcA from the start.
        tag.setConnectedTechnology(1);
    }

    /** Gives the app an NFC adapter that is there and on. */
    public static void enableNfc(Context context) {
        ShadowPackageManager packages = Shadow.extract(context.getPackageManager());
        packages.setSystemFeature(PackageManager.FEATURE_NFC, true);
        ShadowNfcAdapter.setNfcHardwareExists(true);
        ShadowNfcAdapter shadow = Shadow.extract(NfcAdapter.getDefaultAdapter(context));
        shadow.setEnabled(true);
    }

    public Tag getTag() {
        return tag;
    }

    /** The intent NFC dispatch hands to an activity for this tag. */
    public Intent intent() {
        return new Intent(NfcAdapter.ACTION_TAG_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag).putExtra(NfcAdapter.EXTRA_ID, uid);
    }

    /** Puts the tag in reach of the phone or takes it away. */
    public void setPresent(boolean present) {
        this.present = present;
        authenticated = false;
    }

    /** The 4 bytes of a page. */
    public synchronized byte[] page(int page) {
        return Arrays.copyOfRange(memory, page * 4, page * 4 + 4);
    }

    public synchronized void write(int page, byte[] data) {
        System.arraycopy(data, 0, memory, page * 4, 4);
    }

    @Override
    public boolean isTagUpToDate(long cookie) {
        return true;
    }

    @Override
    public synchronized TransceiveResult transceive(int nativeHandle, byte[] data, boolean raw) {
        if (!present) return new TransceiveResult(TransceiveResult.RESULT_TAGLOST, null);
        byte[] answer = null;
        int cmd = data.length > 0 ? data[0] & 0xFF : -1;
        int page = data.length > 1 ? data[1] & 0xFF : -1;
        if (cmd == 0x1B && data.length == 5) {
            authenticated = Arrays.equals(PASSWORD, Arrays.copyOfRange(data, 1, 5));
            answer = authenticated ? new byte[]{0, 0} : null;
        } else if (cmd == 0x30 && page < PAGES) {
            answer = new byte[16];
            for (int i = 0; i < 16; i++) answer[i] = memory[(page * 4 + i) % memory.length];
        } else if (cmd == 0xA2 && data.length == 6 && page >= 4 && page < PAGES && authenticated) {
            write(page, Arrays.copyOfRange(data, 2, 6));
            answer = ACK;
        }
        return answer == null ? new TransceiveResult(TransceiveResult.RESULT_FAILURE, null)
                : new TransceiveResult(TransceiveResult.RESULT_SUCCESS, answer);
    }
}
