/*
 * Shows the installed version name and opens the user agreement and privacy screens. It only
 * displays information and saves nothing.
 */
package com.lorralix.easythingspro.meview

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.blankj.utilcode.util.AppUtils
import com.lorralix.easypixels.BaseToolBarActivity
import com.lorralix.easythingspro.PrivacyActivity
import com.lorralix.easythingspro.R
import com.lorralix.easythingspro.UserAgreeActivity
import com.lorralix.easythingspro.databinding.ActivityAboutBinding

class AboutActivity : BaseToolBarActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityAboutBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.head.run {
            // The toolbar's done button is hidden because this screen has no action to confirm.
            done.visibility = View.GONE
            title.setText(R.string.about)
            initToolbar(toolBar)
        }
        // The version name is read from the installed package at runtime, so it always matches the
        // running build.
        binding.version.text = AppUtils.getAppVersionName()

        // Each tap starts a new instance of the target screen.
        binding.rlUserAgree.setOnClickListener {
            startActivity(Intent(this,
                UserAgreeActivity::class.java))
        }

        binding.rlUserPrivacy.setOnClickListener {
            startActivity(Intent(this,
                PrivacyActivity::class.java))
        }
    }
}
