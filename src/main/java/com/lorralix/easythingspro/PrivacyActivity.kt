/*
 * Shows the privacy policy page in a WebView with JavaScript enabled, under a toolbar whose save
 * button is hidden and whose back icon finishes the activity.
 */
package com.lorralix.easythingspro

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.LanguageUtils
import com.lorralix.easythingspro.databinding.ActivityPrivacyBinding

class PrivacyActivity : AppCompatActivity() {
    lateinit var binding: ActivityPrivacyBinding
    override fun onCreate(savedInstanceState: Bundle?) {

        // The navigation bar colour is set on the window before super.onCreate runs.
        window.navigationBarColor = this.getColor(R.color.black)

        super.onCreate(savedInstanceState)
        binding = ActivityPrivacyBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.webView.settings.javaScriptEnabled = true
        // The system language is only logged; the page address below is fixed and does not depend
        // on it.
        println("systemLanguage==" + LanguageUtils.getSystemLanguage())
        binding.webView.loadUrl("https://policy.example/privacy_policy/ble_app")
        binding.headView.done.visibility = View.GONE
        binding.headView.title.setText(R.string.privacy_policy)
        binding.headView.toolBar.setNavigationIcon(R.mipmap.back)
        binding.headView.toolBar.setNavigationOnClickListener { finish() }
    }
}
