/*
 * Resets a forgotten password through AWSMobileClient, reusing the login layout in a reset mode.
 * The user requests a code by email with forgotPassword, then submits the new password and a
 * six-digit code with confirmForgotPassword. afterTextChanged runs on every edit to the three
 * fields and re-evaluates which buttons are enabled, while a 60-second timer and the
 * timerIsStarted flag keep the get-code button locked. On success, stored session values are
 * blanked and the client is signed out. After one second the screen either opens LoginActivity or
 * returns RESULT_OK to its caller, depending on the isLogin extra, and then finishes.
 */
package com.lorralix.easythingspro.loginview

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.LinkMovementMethod
import android.text.method.PasswordTransformationMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View

import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope

import com.amazonaws.mobile.client.AWSMobileClient
import com.amazonaws.mobile.client.Callback
import com.amazonaws.mobile.client.results.ForgotPasswordResult
import com.lorralix.commonpart.utils.CheckUtils
import com.lorralix.easypixels.BaseToolBarActivity
import com.lorralix.easythingspro.PrivacyActivity
import com.lorralix.easythingspro.R
import com.lorralix.easythingspro.UserAgreeActivity
import com.lorralix.easythingspro.bean.MyConfig
import com.lorralix.easythingspro.databinding.ActivityLoginBinding
import com.lorralix.easythingspro.dialog.ExecuteDialog
import com.lorralix.easythingspro.event.TokenEvent
import com.lorralix.easythingspro.event.UserEvent
import com.lorralix.easythingspro.utils.DataStoreUtils
import com.lorralix.easythingspro.utils.ToastUtil

import java.net.SocketTimeoutException
import java.net.UnknownHostException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class ResetPwdActivity : BaseToolBarActivity(), TextWatcher {

    lateinit var binding: ActivityLoginBinding
    private var isSignInStatus = false
    var isLogin: Boolean = false
    /**
     * A non-empty "email" extra fills the email field and moves focus to the password. The
     * get-code button is enabled by hand because the text watchers are only attached later, in
     * initView. Because of that order, this setText does not run the button checks, and the
     * prefilled address is not format-checked here.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initProgressBar()
        val email = intent.getStringExtra("email")
        isLogin = intent.getBooleanExtra("isLogin", false)
        if (!email.isNullOrEmpty()) {
            binding.username.setText(email)
            binding.password.requestFocus()
            binding.getCode.isEnabled = true
        }
        // When isLogin is false the email field cannot be edited, so the address must come from
        // the extra.
        if (!isLogin) {
            binding.username.isEnabled = false
        }
        initView()
    }

    /**
     * Switches the shared login layout into reset mode. It relabels the sign-up button as reset,
     * shows the code row, and hides the sign-in, forgot-password, to-sign-up and privacy views.
     * The same activity instance is registered as the text watcher for all three fields.
     */
    private fun initView() {
        binding.headview.done.visibility = View.GONE
        binding.headview.title.setText(R.string.reset_password)
        val mToolbar = binding.headview.toolBar
        initToolbar(mToolbar)

        binding.signUp.setText(R.string.reset)
        handlePrivacyPolicy()
        binding.getCode.setOnClickListener {
            getCode()
        }
        binding.showPwd.setOnClickListener {
            doPwdShow(it)
        }
        binding.username.addTextChangedListener(this)
        binding.password.addTextChangedListener(this)
        binding.code.addTextChangedListener(this)
        binding.signUp.setOnClickListener { doSignUpClick() }
        binding.signIn.visibility = View.GONE
        binding.signUp.visibility = View.VISIBLE
        binding.rlCode.visibility = View.VISIBLE
        binding.forgotPwd.visibility = View.GONE
        binding.toSignUp.visibility = View.GONE
        binding.llPrivacy.visibility = View.GONE
    }

    /**
     * Each tap flips the view's selected state: selected shows the password as plain text,
     * unselected masks it. The cursor is then put back at the end of the text; text!! assumes the
     * field's text is non-null.
     */
    private fun doPwdShow(it: View) {
        it.isSelected = !it.isSelected
        if (it.isSelected) {
            binding.password.transformationMethod = HideReturnsTransformationMethod.getInstance()
        } else {
            binding.password.transformationMethod = PasswordTransformationMethod.getInstance()
        }
        binding.password.setSelection(binding.password.text!!.length)
    }

    /**
     * A result for request code 1 with RESULT_OK only clears the password field.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1 && resultCode == RESULT_OK) {
            binding.password.setText("")
        }
    }

    /**
     * Validation order: the trimmed email must pass CheckUtils.checkEmail, and the trimmed
     * password must have at least 8 characters. For example, " abc12345 " trims to 8 characters
     * and passes, while "abc1234" is rejected. The trimmed value is the one sent, so edge spaces
     * never become part of the new password. The code is sent untrimmed, and its length is checked
     * only by setSignUpBtnEnableStatus.
     */
    private fun doSignUpClick() {
        val username = binding.username.text.toString().trim()
        val password = binding.password.text.toString().trim()
        val code = binding.code.text.toString()
        if (!CheckUtils.checkEmail(username)) {
            ToastUtil.showToast(R.string.wrong_email_format)
            return
        }
        if (password.length < 8) {
            ToastUtil.showToast(R.string.password_at_least_8)
            return
        }
        showProgress()
        // Each SDK callback launches into lifecycleScope on the main dispatcher before it touches
        // views, dialogs or navigation.
        AWSMobileClient.getInstance().confirmForgotPassword(username, password, code,
            object : Callback<ForgotPasswordResult?> {
                override fun onResult(result: ForgotPasswordResult?) {
                    println("confirmResetPassword success")
                    lifecycleScope.launch(Dispatchers.Main) {
                        val dialog = ExecuteDialog(
                            this@ResetPwdActivity,
                            getString(R.string.reset_success)
                        )
                        dialog.show()
                        // This blocks until every stored session key is blanked and the email is
                        // stored, so the login screen opened below sees no old token or user. Every
                        // write is inside it: a write suspended on Main would deadlock with the SDK's
                        // second success callback blocking here.
                        runBlocking {
                            DataStoreUtils.putString("token", "");
                            DataStoreUtils.putString("refresh_token", "");
                            DataStoreUtils.putString("LAST_UPDATE", "");
                            DataStoreUtils.putString("user_id", "");
                            DataStoreUtils.putString("user_info_email", "");
                            DataStoreUtils.putString("user_info_nickname", "");
                            DataStoreUtils.putString("user_info_url", "");
                            DataStoreUtils.putString("user_email", username)
                        }
                        // Clears the in-memory token as well as the stored keys blanked above.
                        MyConfig.currentToken = ""
                        val refreshIntent =
                            Intent(this@ResetPwdActivity, LoginActivity::class.java)
                        refreshIntent.putExtra("email", username)
                        // Navigation is delayed 1000 ms, so the success dialog stays up for a
                        // second. When isLogin is false, LoginActivity is started with the email
                        // extra; otherwise RESULT_OK goes back to the caller. finish runs in both
                        // cases.
                        val mainThreadHandler = Handler(Looper.getMainLooper());
                        mainThreadHandler.postDelayed({
                            if (!isLogin) {
                                startActivity(refreshIntent)
                            } else {
                                setResult(RESULT_OK)
                            }
                            finish()
                        }, 1000)
                        // Sign-out and the UserEvent post run right away, before the delayed
                        // navigation block.
                        AWSMobileClient.getInstance().signOut()
                        EventBus.getDefault().post(UserEvent("user_reset_pwd"))
                    }
                }

                // If the cause is UnknownHostException or SocketTimeoutException, an offline toast
                // is shown. Any other cause, including a null exception, shows the failure dialog
                // with its image. The progress indicator is dismissed first in all cases.
                override fun onError(e: Exception?) {
                    lifecycleScope.launch(Dispatchers.Main) {
                        dismissProgress()
                        when (e?.cause) {
                            is UnknownHostException -> {
                                ToastUtil.showToastLong(getString(R.string.internet_offline))
                            }
                            is SocketTimeoutException -> {
                                ToastUtil.showToastLong(getString(R.string.internet_offline))
                            }
                            else -> {
                                val dialog = ExecuteDialog(
                                    this@ResetPwdActivity, getString(R.string.reset_fail),
                                    R.mipmap.loading_shibai
                                )
                                dialog.show()
                            }
                        }
                    }
                }
            })
    }

    /**
     * Enables sign-in only when both the username and the password are non-empty; no format check
     * is made here.
     */
    private fun setSignInBtnEnableStatus() {
        val usernameStr = binding.username.text.toString()
        if (usernameStr.isEmpty()) {
            binding.signIn.isEnabled = false
            return
        }
        val pwdStr = binding.password.text.toString()
        if (pwdStr.isEmpty()) {
            binding.signIn.isEnabled = false
            return
        }
        binding.signIn.isEnabled = true
    }

    /**
     * The reset button needs a non-empty username and password and a code of exactly 6 characters.
     * "12345" keeps it disabled and "123456" enables it, but the characters are not checked to be
     * digits.
     */
    private fun setSignUpBtnEnableStatus() {
        val usernameStr = binding.username.text.toString()
        if (usernameStr.isEmpty()) {
            binding.signUp.isEnabled = false
            return
        }
        val pwdStr = binding.password.text.toString()
        if (pwdStr.isEmpty()) {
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

    // 60-second resend countdown, ticking once per second
    val timer = object : CountDownTimer(60000L, 1000) {

        // Shows the remaining whole seconds by integer division. For example, 59400 ms becomes
        // "59" followed by the seconds suffix.
        override fun onTick(millisUntilFinished: Long) {
            binding.getCode.text =
                "${millisUntilFinished / 1000}${getString(R.string.seconds_simple)}"
        }

        // Clears the flag, re-enables the button and restores its label. getCode's error path also
        // calls this directly.
        override fun onFinish() {
            timerIsStarted = false
            binding.getCode.isEnabled = true
            binding.getCode.text = getString(R.string.obtain)
        }

    }
    /**
     * While this flag is true, setGetCodeEnableStatus returns early, so typing cannot re-enable
     * the button during the countdown.
     */
    var timerIsStarted = false
    /**
     * Enables get-code only for a non-empty address that passes CheckUtils.checkEmail.
     */
    private fun setGetCodeEnableStatus() {
        if (timerIsStarted) return
        val emailStr = binding.username.text.toString()
        if (emailStr.isEmpty()) {
            binding.getCode.isEnabled = false
            return
        }
        if (!CheckUtils.checkEmail(emailStr)) {
            binding.getCode.isEnabled = false
            return
        }
        binding.getCode.isEnabled = true
    }

    /**
     * The button is disabled and the countdown starts before the request is sent. That way a
     * second tap cannot request another code while the first is still pending, or within 60
     * seconds of it.
     */
    private fun getCode() {
        val email = binding.username.text.toString()
        if (!CheckUtils.checkEmail(email)) {
            ToastUtil.showToast(R.string.wrong_email_format)
            return
        }
        binding.getCode.isEnabled = false
        timer.start()
        timerIsStarted = true
        println("getCode email =$email")
        showProgress()
        AWSMobileClient.getInstance().forgotPassword(email,
            object : Callback<ForgotPasswordResult?> {
                override fun onResult(result: ForgotPasswordResult?) {
                    lifecycleScope.launch(Dispatchers.Main) {
                        dismissProgress()
                        ToastUtil.showToast(getString(R.string.code_send_success))
                    }
                }

                // On any failure, the timer is cancelled and onFinish is called by hand. This
                // unlocks the button at once instead of after the full countdown.
                override fun onError(e: java.lang.Exception?) {
                    lifecycleScope.launch(Dispatchers.Main) {
                        dismissProgress()
                        when (e?.cause) {
                            is UnknownHostException -> {
                                ToastUtil.showToastLong(getString(R.string.internet_offline))
                            }
                            is SocketTimeoutException -> {
                                ToastUtil.showToastLong(getString(R.string.internet_offline))
                            }
                            else -> {
                                ToastUtil.showToast(getString(R.string.code_send_fail))
                            }
                        }
                        timer.cancel()
                        timer.onFinish()
                    }
                }
            })
    }

    /**
     * Builds one text from four parts: a gray lead-in, a blue clickable user-agreement link, a
     * gray "and", and a blue clickable privacy-policy link. The empty updateDrawState overrides
     * drop ClickableSpan's default link styling, so only the ForegroundColorSpan colors show.
     * LinkMovementMethod is required for taps to reach the spans.
     */
    private fun handlePrivacyPolicy() {
        val ssb = SpannableStringBuilder()
        val ssb0 = SpannableString(getString(R.string.read_agree_hint_leading))
        val ssb1 = SpannableString(getString(R.string.user_agreement))
        val ssb2 = SpannableString(getString(R.string.and))
        val ssb3 = SpannableString(getString(R.string.privacy_policy))
        ssb0.setSpan(
            ForegroundColorSpan(
                resources.getColor(
                    R.color.grayText
                )
            ), 0, ssb0.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        ssb2.setSpan(
            ForegroundColorSpan(
                resources.getColor(
                    R.color.grayText
                )
            ), 0, ssb2.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        ssb1.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                val intent = Intent(this@ResetPwdActivity, UserAgreeActivity::class.java)
                startActivity(intent)
            }

            override fun updateDrawState(ds: TextPaint) {
            }
        }, 0, ssb1.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        ssb3.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                val intent = Intent(this@ResetPwdActivity, PrivacyActivity::class.java)
                startActivity(intent)
            }

            override fun updateDrawState(ds: TextPaint) {
            }
        }, 0, ssb3.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        ssb1.setSpan(
            ForegroundColorSpan(
                resources.getColor(
                    R.color.blueText
                )
            ), 0, ssb1.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        ssb3.setSpan(
            ForegroundColorSpan(
                resources.getColor(
                    R.color.blueText
                )
            ), 0, ssb3.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        ssb.append(ssb0)
        ssb.append(ssb1)
        ssb.append(ssb2)
        ssb.append(ssb3)
        binding.privacyTip.text = ssb
        binding.privacyTip.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    /**
     * Does not check which field changed; every edit re-runs the full set of checks. In the
     * non-sign-in branch, both the reset and get-code buttons are re-evaluated.
     */
    override fun afterTextChanged(s: Editable?) {
        if (isSignInStatus) {
            setSignInBtnEnableStatus()
        } else {
            setSignUpBtnEnableStatus()
            setGetCodeEnableStatus()
        }
    }

    /**
     * Any TokenEvent delivered through EventBus closes this screen.
     */
    @Subscribe
    fun getUserEvent(event: TokenEvent) {
        finish()
    }

    /**
     * Cancelling the timer stops onTick and onFinish from writing to views after the activity is
     * destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        timer.cancel()
    }

    /**
     * On RESULT_OK with data, an "email" extra refills the email field and puts the cursor at its
     * end. The password is cleared whenever data is present, even without the extra.
     */
    val launcher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        when (it.resultCode) {
            RESULT_OK -> it.data?.let {
                it.getStringExtra("email")?.let {
                    binding.username.setText(it)
                    binding.username.setSelection(it.length)
                }
                binding.password.setText("")
            }
        }
    }
}
