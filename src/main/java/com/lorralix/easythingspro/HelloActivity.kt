/*
 * Only the welcome path inflates the layout and registers with EventBus, so binding stays unset
 * when the screen forwards to MainActivity; on the welcome path onCloseHello finishes this screen
 * once CreateNetActivity reports the first network.
 */
package com.lorralix.easythingspro

import android.content.Intent
import android.os.Bundle
import com.blankj.utilcode.util.AppUtils
import com.lorralix.easythingspro.dao.DataBase
import com.lorralix.easythingspro.databinding.ActivityHelloBinding
import com.lorralix.easythingspro.event.CloseHelloEvent
import com.lorralix.easythingspro.mainview.MainActivity
import com.lorralix.easythingspro.meview.CreateNetActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Launcher. With a network stored it goes straight on to the main screen; otherwise it welcomes
 * the user, who creates the first network (CreateNetActivity posts CloseHelloEvent when done).
 */
class HelloActivity : BaseActivity() {
    lateinit var binding: ActivityHelloBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null DAO makes the whole chain null, which isNullOrEmpty counts as empty, so the
        // welcome screen is shown rather than the main one.
        if (!DataBase.appDatabase.networkDao()?.getAllNetworks().isNullOrEmpty()) {
            startActivity(Intent(this, MainActivity::class.java))
            finish()
            return
        }
        binding = ActivityHelloBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Registered only after the stored-network check, so the forwarding path never receives
        // CloseHelloEvent.
        EventBus.getDefault().register(this)
        binding.version.text = AppUtils.getAppVersionName()
        binding.start.setOnClickListener {
            startActivity(Intent(this, CreateNetActivity::class.java).putExtra("fromHelloActivity", true))
        }
        binding.privacy.setOnClickListener {
            startActivity(Intent(this, PrivacyActivity::class.java))
        }
    }

    @Subscribe
    fun onCloseHello(event: CloseHelloEvent) {
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
