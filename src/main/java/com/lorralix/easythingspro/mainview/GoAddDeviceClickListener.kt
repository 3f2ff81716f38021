package com.lorralix.easythingspro.mainview

import android.content.Intent
import android.content.pm.PackageManager
import android.nfc.NfcAdapter
import android.provider.Settings

import com.lorralix.commonpart.dialogFragments.ContentChooseDialog
import com.lorralix.commonpart.dialogFragments.DialogClickListener
import com.lorralix.commonpart.dialogFragments.OneContentChooseDialog
import com.lorralix.easythingspro.R
import com.lorralix.easythingspro.dialog.AddDeviceDialog
import com.lorralix.easythingspro.lightView.AddAccessoryActivity
import com.lorralix.easythingspro.lightView.AddDeviceActivity

/**
 * Handles the options in the add-device dialog on behalf of MainActivity.
 */
class GoAddDeviceClickListener(private val activity: MainActivity): AddDeviceDialog.AddDeviceClickListener {
    override fun onAddDevice() {
        // Login is turned off before the add screens open.
        DevicesFragment.isBLELogin = false
        val intent = Intent(activity, AddDeviceActivity::class.java)
        activity.startActivity(intent)
    }

    override fun onAddAccess() {
        DevicesFragment.isBLELogin = false
        val intent = Intent(activity, AddAccessoryActivity::class.java)
        activity.startActivity(intent)
    }

    /**
     * NFC reset needs NFC hardware and NFC switched on. Without hardware only a notice is shown;
     * when NFC is off the user is offered the system NFC settings.
     */
    override fun resetNfcDevice() {
        if (!activity.packageManager.hasSystemFeature(PackageManager.FEATURE_NFC)) {
            OneContentChooseDialog(activity.getString(R.string.nfc_unsupported), activity.getString(R.string.nfc_unsupported_tip), activity.getString(R.string.ok)).show(activity.supportFragmentManager, "")
            return
        }
        val nfcAdapter = NfcAdapter.getDefaultAdapter(activity.application)
        if (nfcAdapter == null || !nfcAdapter.isEnabled){
            val dialog = ContentChooseDialog(activity.getString(R.string.nfc_disabled), activity.getString(R.string.nfc_disabled_tip), activity.getString(R.string.enable), activity.getString(R.string.cancel))
            dialog.show(activity.supportFragmentManager, "")
            dialog.setListener(object: DialogClickListener() {
                override fun onOkClick() {
                    super.onOkClick()
                    val intent = Intent( Settings.ACTION_NFC_SETTINGS);
                    activity.startActivity(intent)
                }
            })
            return
        }
        val intent = Intent(activity, SmartResetNfcDeviceActivity::class.java)
        activity.startActivity(intent)
    }
}
