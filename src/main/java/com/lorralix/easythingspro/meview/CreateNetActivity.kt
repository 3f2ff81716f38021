/*
 * Screen for creating a network entry from a name and a password. One text watcher serves both
 * fields and enables the create button only while neither field is empty. Pressing the button
 * validates the trimmed values, builds a NetworkBean with a random id and timestamps in seconds,
 * stores it through the network DAO and appends it to Contents.networkList. When opened with the
 * fromHelloActivity extra, it saves the new network as current, opens MainActivity and posts
 * CloseHelloEvent; otherwise it returns RESULT_OK to its caller.
 */
package com.lorralix.easythingspro.meview

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.view.inputmethod.InputMethodManager

import com.lorralix.commonpart.utils.CheckUtils
import com.lorralix.easypixels.BaseToolBarActivity
import com.lorralix.easythingspro.R
import com.lorralix.easythingspro.bean.Contents
import com.lorralix.easythingspro.bean.NetworkBean
import com.lorralix.easythingspro.dao.DataBase
import com.lorralix.easythingspro.databinding.ActivityCreateNetBinding
import com.lorralix.easythingspro.event.CloseHelloEvent
import com.lorralix.easythingspro.mainview.MainActivity
import com.lorralix.easythingspro.utils.DataStoreUtils
import com.lorralix.easythingspro.utils.ToastUtil

import java.util.UUID

import kotlinx.coroutines.runBlocking

import org.greenrobot.eventbus.EventBus

class CreateNetActivity : BaseToolBarActivity() , TextWatcher {
    lateinit var binding : ActivityCreateNetBinding
    /**
     * Read once in onCreate from the intent extra; it decides which exit path doCreate takes.
     */
    var fromHelloActivity : Boolean = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCreateNetBinding.inflate(layoutInflater)
        setContentView(binding.root)
        fromHelloActivity = intent.getBooleanExtra("fromHelloActivity", false)
        initProgressBar()
    }

    override fun onStart() {
        super.onStart()
        // Hides the toolbar's done action, since creation goes through this screen's own create
        // button.
        binding.headView.done.visibility = View.GONE
        initToolbar(binding.headView.toolBar,R.mipmap.close)
        binding.netName.addTextChangedListener(this)
        binding.netPassword.addTextChangedListener(this)
        binding.showPwd.setOnClickListener {
            doPwdShow(it)
        }
        binding.create.setOnClickListener {
            doCreate()
        }
    }

    /**
     * The button's selected state is the toggle: selected shows the password as plain text,
     * unselected masks it.
     */
    private fun doPwdShow(view: View) {
        view.isSelected = !view.isSelected
        if (view.isSelected) {
            binding.netPassword.transformationMethod = HideReturnsTransformationMethod.getInstance()
        } else {
            binding.netPassword.transformationMethod = PasswordTransformationMethod.getInstance()
        }
        // Keeps the cursor at the end of the password after the display mode switches.
        binding.netPassword.setSelection(binding.netPassword.text!!.length)
    }

    /**
     * Checks run in a fixed order: name format, then password format, then name equal to password.
     * The first failure shows its toast and returns without saving anything.
     */
    private fun doCreate() {
         val name = binding.netName.text.let {
             return@let it.toString().trim()
         }

        val password = binding.netPassword.text.let {
            return@let it.toString().trim()
        }

        if (!CheckUtils.checkNetName(name)){
            ToastUtil.showToast(R.string.network_name_format_alert_message)
            return
        }

        if (!CheckUtils.checkNetNamePwd(password)){
            ToastUtil.showToast(R.string.network_password_format_alert_message)
            return
        }

        if (name == password){
            ToastUtil.showToast(R.string.network_name_psd_same_alert_msg)
            return
        }

        // Removing the hyphens from a UUID leaves a 32-character hex id.
        val id = UUID.randomUUID().toString().replace("-", "")
        val time = (System.currentTimeMillis()/1000).toString()
        // The fifth argument reads the clock again, so it can differ from time by one second if a
        // second boundary passes between the two calls.
        val bean = NetworkBean(id,name,password,time,(System.currentTimeMillis()/1000).toString())
        // If networkDao() returns null, insert falls back to 0, and the bean is still added to the
        // in-memory list.
        val insert = DataBase.appDatabase.networkDao()?.insertNetwork(bean) ?: 0
        println("insert =${insert}")

        Contents.networkList.add(bean)
        if (fromHelloActivity) {
            // Make the new network the current one before entering the main screen
            runBlocking {
                // runBlocking holds the main thread until all three values are written, so
                // MainActivity starts only after they are stored.
                DataStoreUtils.putString("current_net_id",bean.networkId)
                DataStoreUtils.putString("current_net_name",bean.name)
                DataStoreUtils.putString("current_net_pwd",bean.password)
            }
            startActivity(Intent(this, MainActivity::class.java))
            // Posted after MainActivity is started, so a subscriber to CloseHelloEvent can close
            // the earlier screen.
            EventBus.getDefault().post(CloseHelloEvent())
            finish()
        } else {
            setResult(RESULT_OK)
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Hides the soft keyboard on teardown; if nothing has focus, a null window token is
        // passed.
        val imm: InputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(currentFocus?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    /**
     * Tests the raw, untrimmed text. A name of "  " enables the button, and doCreate's checks then
     * receive "" after trimming.
     */
    private fun setResetBtnEnableStatus() {
        val name = binding.netName.text.toString()
        if (name.isEmpty()) {
            binding.create.isEnabled = false
            return
        }
        val password = binding.netPassword.text.toString()
        if (password.isEmpty()) {
            binding.create.isEnabled = false
            return
        }

        binding.create.isEnabled = true
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    /**
     * Runs after every edit to either field, because the same watcher is registered on both.
     */
    override fun afterTextChanged(s: Editable?) {
        setResetBtnEnableStatus()
    }
}
