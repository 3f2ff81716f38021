/*
 * Shows the user agreement in a JavaScript-enabled web view inside the privacy layout, reusing
 * that layout's header: the done button is hidden, the title is set to the agreement string, and
 * the toolbar's back icon finishes the activity.
 */
package com.lorralix.easythingspro

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.LanguageUtils
import com.lorralix.easythingspro.databinding.ActivityPrivacyBinding

class UserAgreeActivity : AppCompatActivity() {
    lateinit var binding: ActivityPrivacyBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        window.navigationBarColor=getColor(R.color.black)
        super.onCreate(savedInstanceState)
        binding = ActivityPrivacyBinding.inflate(this.layoutInflater)
        setContentView(binding.root)
        binding.webView.settings.javaScriptEnabled =true
        println("systemLanguage==${LanguageUtils.getSystemLanguage()}")
        // The address is fixed, so the system language printed above does not change which page
        // loads.
        binding.webView.loadUrl("https://agreement.example/user_agreement/app_en")
        binding.headView.done.visibility= View.GONE
        binding.headView.title.setText(R.string.user_agreement)
        binding.headView.toolBar.setNavigationIcon(R.mipmap.back)
        binding.headView.toolBar.setNavigationOnClickListener { finish() }
    }
}
