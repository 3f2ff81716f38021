/*
 * Shows a bottom-docked NFC panel that waits for a tag, asks NfcToolManager to reset the device
 * behind it, then shows the outcome and closes itself. initView checks the adapter, builds a
 * PendingIntent that reopens this same activity, and registers the result callback. Between
 * onResume and onPause, foreground dispatch sends every discovered tag back here through
 * onNewIntent, which hands the Tag to resetDevice. Each callback outcome swaps the text and icon
 * and posts a delayed message, and the handler finishes the activity when that message arrives.
 */
package com.lorralix.easythingspro.mainview

import android.app.PendingIntent
import android.content.Intent
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import com.lorralix.easypixels.BaseToolBarActivity
import com.lorralix.easythingspro.R
import com.lorralix.easythingspro.bean.DeviceBean
import com.lorralix.easythingspro.databinding.ActivitySmartSwitchNfcBinding
import com.lorralix.telinkblemeshlib.NfcToolManager
import com.lorralix.telinkblemeshlib.callback.NfcToolCallback

class SmartResetNfcDeviceActivity :BaseToolBarActivity() {
    lateinit var binding:ActivitySmartSwitchNfcBinding

    /**
     * Targets this activity with SINGLE_TOP, so a dispatched tag intent reaches the running
     * instance through onNewIntent instead of starting a new copy.
     */
    private var pendingIntent:PendingIntent? = null
    /**
     * Stays null when the device has no NFC hardware, and also when initView returned early, so
     * the ?. calls in onResume and onPause then do nothing.
     */
    private var adapter: NfcAdapter? = null
    private var dataIds: ArrayList<Int> = arrayListOf()
    var devices: ArrayList<DeviceBean> = arrayListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySmartSwitchNfcBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
        initData()

    }

    fun initView() {
        window.apply {
            // Full width, height fitted to content and gravity BOTTOM, so the activity appears as
            // a panel at the bottom of the screen.
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            attributes.gravity = Gravity.BOTTOM
            setBackgroundDrawableResource(R.drawable.bottom_nfc)
        }

        binding.cancelBtn.visibility = View.VISIBLE
        binding.tipTitle.visibility = View.VISIBLE
        binding.tipContent.text = getString(R.string.touch_mobile)
        adapter = NfcAdapter.getDefaultAdapter(this@SmartResetNfcDeviceActivity)
        // With no adapter, or NFC switched off, the activity shows a toast and closes; the return
        // skips creating the PendingIntent and registering the callback.
        if (adapter == null || !adapter!!.isEnabled) {
            Toast.makeText(
                this@SmartResetNfcDeviceActivity,
                R.string.nfc_is_not_available,
                Toast.LENGTH_LONG
            ).show()
            finish()
            return
        }
        // From API 31 a mutability flag is required, and FLAG_MUTABLE lets the system add the tag
        // extras to the intent; older versions pass 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getActivity(
                this,
                0,
                Intent(this, this.javaClass).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP),PendingIntent.FLAG_MUTABLE
            )
        } else {
            pendingIntent = PendingIntent.getActivity(
                this,
                0,
                Intent(this, this.javaClass)
                    .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0
            )
        }

        // The callback is set on the shared singleton, and resetDevice reports its result through
        // it.
        NfcToolManager.getInstance().setCallback(NfcToolCallbackImp())
        binding.cancelBtn.setOnClickListener {
            finish()
        }
    }


    override fun onStart() {
        super.onStart()
    }

    override fun onResume() {
        super.onResume()
        // Null filters and tech lists mean every tag is routed here while the activity is resumed;
        // a failure to enable dispatch is printed and ignored.
        adapter?.apply {
            try {
                    enableForegroundDispatch(this@SmartResetNfcDeviceActivity, pendingIntent, null, null)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }

    override fun onPause() {
        super.onPause()

        // Foreground dispatch is only valid while the activity is in the foreground, so it is
        // released here, paired with onResume.
        adapter?.apply {
            disableForegroundDispatch(this@SmartResetNfcDeviceActivity)
        }

    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // The typed getParcelableExtra is used from API 33, and the untyped form on older
        // versions.
        val parcelableExtra: Tag? =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // 在API 33 及以上运行
                intent!!.getParcelableExtra(NfcAdapter.EXTRA_TAG, Tag::class.java)
            } else {
                // 低于API 33运行
                intent!!.getParcelableExtra<Tag>(NfcAdapter.EXTRA_TAG)
            }
        // Intents without a tag extra are ignored, and the panel keeps waiting.
        parcelableExtra?:return
        NfcToolManager.getInstance().resetDevice(parcelableExtra)



    }

    fun initData() {

    }

    /**
     * Any message closes the activity; each result callback sends message 0 after 1000 ms, so the
     * outcome stays on screen for one second.
     */
    val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            finish()
        }
    }

    /**
     * An inner class, so it can reach binding and handler; every outcome hides the title and
     * cancel button before it shows its own text and icon.
     */
    inner class NfcToolCallbackImp : NfcToolCallback() {
        override fun nfcToolManagerDidFailed(manager: NfcToolManager?) {
            super.nfcToolManagerDidFailed(manager)
            binding.tipTitle.visibility = View.INVISIBLE
            binding.cancelBtn.visibility = View.INVISIBLE
            binding.tipContent.text = getString(R.string.failed_reset)
            binding.tipImg.setImageResource(R.mipmap.nfc_fail)
            handler.sendEmptyMessageDelayed(0, 1000)
        }

        override fun nfcToolManagerGotUnsupportedDevice(manager: NfcToolManager?) {
            super.nfcToolManagerGotUnsupportedDevice(manager)
            binding.tipTitle.visibility = View.INVISIBLE
            binding.cancelBtn.visibility = View.INVISIBLE
            binding.tipContent.text = getString(R.string.unsupported_device)
            binding.tipImg.setImageResource(R.mipmap.nfc_fail)
            handler.sendEmptyMessageDelayed(0, 1000)

        }

        /**
         * Unlike the two failure outcomes, this one does not call the superclass method.
         */
        override fun nfcToolManagerDidSucceeded(manager: NfcToolManager?) {
            binding.tipTitle.visibility = View.INVISIBLE
            binding.cancelBtn.visibility = View.INVISIBLE
            binding.tipContent.text = getString(R.string.reset_succeeded)
            binding.tipImg.setImageResource(R.mipmap.nfc_complete)
            handler.sendEmptyMessageDelayed(0, 1000)
        }
    }



}
