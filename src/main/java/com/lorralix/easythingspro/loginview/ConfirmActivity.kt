/*
 * Confirms an email sign-up through AWSMobileClient by reusing the login layout, with the
 * password, sign-in and privacy controls hidden and the email field locked. The code-request
 * button is tied to a 60-second CountDownTimer. The timerIsStarted flag it shares with the text
 * watcher keeps edits from re-enabling that button while the countdown runs. Both AWS calls answer
 * on their own callbacks, which launch in lifecycleScope before touching views or dismissing the
 * progress indicator. A successful confirmation posts a "user_confirm" UserEvent on the default
 * EventBus and closes the screen after one second.
 */
package com.lorralix.easythingspro.loginview

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.amazonaws.mobile.client.AWSMobileClient
import com.amazonaws.mobile.client.Callback
import com.amazonaws.mobile.client.results.SignUpResult
import com.lorralix.commonpart.utils.CheckUtils
import com.lorralix.easypixels.BaseToolBarActivity
import com.lorralix.easythingspro.R
import com.lorralix.easythingspro.databinding.ActivityLoginBinding
import com.lorralix.easythingspro.dialog.ExecuteDialog
import com.lorralix.easythingspro.event.UserEvent
import com.lorralix.easythingspro.utils.ToastUtil
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import java.net.SocketTimeoutException
import java.net.UnknownHostException

class ConfirmActivity : BaseToolBarActivity(), TextWatcher {
    lateinit var binding: ActivityLoginBinding
    var isRegister = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initProgressBar()
        isRegister = intent.getBooleanExtra("isRegister", false)
        initView()
    }

    private fun initView() {
        binding.headview.done.visibility = View.GONE
        binding.headview.title.setText(R.string.verify_account)
        initToolbar(binding.headview.toolBar)
        binding.getCode.setOnClickListener {
            getCode()
        }
        // This activity is the one watcher for both fields, so any edit to either re-runs both
        // enable checks in afterTextChanged.
        binding.username.addTextChangedListener(this)
        binding.code.addTextChangedListener(this)
        binding.signUp.setOnClickListener {
            doConfirm()
        }
        intent.getStringExtra("email")?.let {
            binding.username.setText(it)
        }
        // The field is locked after being filled from the intent, so the address confirmed is the
        // one the caller passed in.
        binding.username.isEnabled = false
        binding.signIn.visibility = View.GONE
        binding.signUp.visibility = View.VISIBLE
        binding.rlCode.visibility = View.VISIBLE
        binding.llPwd.visibility = View.GONE
        binding.forgotPwd.visibility = View.GONE
        binding.toSignUp.visibility = View.GONE
        binding.llPrivacy.visibility = View.GONE
        binding.signUp.text = getString(R.string.verify)
        // When isRegister is true, no resend request is made; the countdown starts at once as if a
        // code had just been sent. Setting timerIsStarted makes later edits to the code field
        // leave getCode disabled.
        if (isRegister) {
            timer.start()
            binding.getCode.isEnabled = false
            timerIsStarted = true
            ToastUtil.showToast(R.string.code_send_success)
        }

    }

    private fun doConfirm() {
        val email = binding.username.text.toString()
        val code = binding.code.text.toString()
        // Only the email format is checked here, because the verify button is enabled only for a
        // six-character code.
        if (!CheckUtils.checkEmail(email)) {
            ToastUtil.showToast(R.string.wrong_email_format)
            return
        }
        showProgress()
        AWSMobileClient.getInstance()
            .confirmSignUp(email, code, object : Callback<SignUpResult> {
                override fun onError(e: Exception?) {
                    lifecycleScope.launch {
                        dismissProgress()
                        // Offline is told apart by the exception's cause; a null exception, or any
                        // other cause, shows the failure dialog instead.
                        if (e?.cause is UnknownHostException || e?.cause is SocketTimeoutException) {
                            ToastUtil.showToastLong(getString(R.string.internet_offline))
                        } else {
                            ExecuteDialog(this@ConfirmActivity,
                                getString(R.string.confirm_fail),
                                R.mipmap.loading_shibai).show()
                        }
                    }
                }

                override fun onResult(result: SignUpResult) {
                    lifecycleScope.launch {
                        dismissProgress()
                        ExecuteDialog(this@ConfirmActivity, getString(R.string.confirm_success))
                            .show()
                        // The one-second pause keeps the success dialog visible before the event
                        // is posted and the screen finishes. Running in lifecycleScope, it is
                        // cancelled if the activity is destroyed first.
                        delay(1000)
                        EventBus.getDefault().post(UserEvent("user_confirm"))
                        finish()
                    }

                }

            })
    }


    /**
     * This flag is true from a code request or registration start until the timer's onFinish, and
     * setGetCodeEnableStatus returns early while it is set.
     */
    var timerIsStarted = false

    // 60-second cooldown before another code can be requested
    val timer: CountDownTimer = object : CountDownTimer(60000, 1000) {
        @SuppressLint("SetTextI18n")
        override fun onTick(millisUntilFinished: Long) {
            binding.getCode.text =
                (millisUntilFinished / 1000).toString() + getString(R.string.seconds_simple)
        }

        // Besides the natural end, this is called directly from the resend error path to restore
        // the button at once.
        override fun onFinish() {
            timerIsStarted = false
            binding.getCode.isEnabled = true
            binding.getCode.text = getString(R.string.obtain)
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) {
        setSignUpBtnEnableStatus()
        setGetCodeEnableStatus()
    }

    /**
     * Verify is enabled only for a non-empty email and a code of exactly six characters; a
     * five-digit code keeps it disabled.
     */
    private fun setSignUpBtnEnableStatus() {
        if (binding.username.text.toString().isEmpty()) {
            binding.signUp.isEnabled = false
            return
        }
        if (binding.code.text.isNullOrEmpty()) {
            binding.signUp.isEnabled = false
            return
        }
        if (binding.code.text.length != 6) {
            binding.signUp.isEnabled = false
            return
        }
        binding.signUp.isEnabled = true
    }

    /**
     * While the countdown runs, the button stays disabled whatever the text.
     */
    private fun setGetCodeEnableStatus() {
        if (timerIsStarted) return
        val username = binding.username.text.toString()
        if (username.isEmpty()) {
            binding.getCode.isEnabled = false
            return
        }
        if (!CheckUtils.checkEmail(username)) {
            binding.getCode.isEnabled = false
        } else {
            binding.getCode.isEnabled = true
        }
    }

    private fun getCode() {
        val username = binding.username.text.toString()
        if (!CheckUtils.checkEmail(username)) {
            ToastUtil.showToast(R.string.wrong_email_format)
            return
        }
        // The button is disabled and the timer started before the request, so repeated taps cannot
        // send further requests while the callback is pending.
        binding.getCode.isEnabled = false
        timer.start()
        timerIsStarted = true
        println("getCode email =$username")
        showProgress()
        AWSMobileClient.getInstance().resendSignUp(username, object : Callback<SignUpResult> {
            // Like confirmSignUp, this callback switches to the main thread before touching
            // views.
            override fun onError(e: Exception?) {
                println("resendSignUp result e->$e")
                lifecycleScope.launch {
                    dismissProgress()
                    if (e?.cause is UnknownHostException || e?.cause is SocketTimeoutException) {
                        ToastUtil.showToastLong(getString(R.string.internet_offline))
                    } else {
                        ToastUtil.showToast(getString(R.string.code_send_fail))
                    }
                    // cancel only stops the ticks, so onFinish is called by hand to clear
                    // timerIsStarted, re-enable the button and restore its label.
                    timer.cancel()
                    timer.onFinish()
                }
            }

            override fun onResult(result: SignUpResult) {
                println("resendSignUp result->$result")
                lifecycleScope.launch {
                    dismissProgress()
                    ToastUtil.showToast(getString(R.string.code_send_success))
                }
            }

        })

    }

    /**
     * Cancelling here stops ticks from writing to the binding after the activity is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        timer.cancel()
    }
}
