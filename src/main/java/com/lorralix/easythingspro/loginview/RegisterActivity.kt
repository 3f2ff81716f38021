/*
 * Runs an email and password sign-up screen on a layout it shares with login, hiding the
 * login-only views and wiring the buttons and text watchers. Each edit to either field calls
 * afterTextChanged, which re-checks when the sign-up and get-code buttons are enabled; the
 * agreement toggle does the same through doSelect. Sign-up checks the input, sends it to
 * AWSMobileClient, then on success stores the email and hands it to ConfirmActivity. A 60 second
 * countdown shared through timerIsStarted keeps the get-code button disabled until it ends.
 */
package com.lorralix.easythingspro.loginview

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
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
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import com.amazonaws.mobile.client.AWSMobileClient
import com.amazonaws.mobile.client.Callback
import com.amazonaws.mobile.client.results.SignUpResult
import com.amazonaws.services.cognitoidentityprovider.model.UsernameExistsException
import com.lorralix.commonpart.utils.CheckUtils
import com.lorralix.easypixels.BaseToolBarActivity
import com.lorralix.easythingspro.PrivacyActivity
import com.lorralix.easythingspro.R
import com.lorralix.easythingspro.databinding.ActivityLoginBinding
import com.lorralix.easythingspro.dialog.ExecuteDialog
import com.lorralix.easythingspro.utils.DataStoreUtils
import com.lorralix.easythingspro.utils.ToastUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.net.SocketTimeoutException
import java.net.UnknownHostException

class RegisterActivity : BaseToolBarActivity(), TextWatcher {

    lateinit var binding: ActivityLoginBinding

    /**
     * Picks which button rules afterTextChanged applies: the sign-in check when true, otherwise
     * the sign-up and get-code checks.
     */
    private var isSignInStatus: Boolean = false

    /**
     * Set by getCode and cleared by the timer's onFinish; while true, setGetCodeEnableStatus
     * leaves the button alone so typing cannot re-enable it mid-countdown.
     */
    var timerIsStarted: Boolean = false

    /**
     * Counts down 60000 ms in 1000 ms ticks; onFinish re-enables the get-code button and restores
     * its label.
     */
    val timer = object : CountDownTimer(60000, 1000) {
        override fun onFinish() {
            timerIsStarted = false
            binding.getCode.isEnabled = true
            binding.getCode.text = getString(R.string.obtain)
        }

        override fun onTick(millisUntilFinished: Long) {
            // Whole seconds by integer division, e.g. 59999 ms shows 59 followed by the seconds
            // suffix.
            binding.getCode.text = (millisUntilFinished / 1000).toString() + getString(R.string.seconds_simple)
        }
    }


    // here we have registered our activity result
    val launcher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // Runs only on RESULT_OK with data; an "email" extra fills the username field and
            // moves the cursor to its end, and the password is cleared whether or not the extra is
            // present.
            result.data?.let { data ->
                data.getStringExtra("email")?.let {
                    binding.username.setText(it)
                    binding.username.setSelection(it.length)
                }
                binding.password.setText("")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The login layout is reused, so initView must hide its sign-in-only views after
        // inflation.
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initProgressBar()
        initView()
    }


    /**
     * Sets the toolbar title to sign-up and attaches all listeners, then hides sign-in,
     * forgot-password and to-sign-up; rlCode is INVISIBLE rather than GONE, so it still takes up
     * its space.
     */
    private fun initView() {
        binding.headview.done.visibility = View.GONE
        binding.headview.title.setText(R.string.sign_up)
        val toolBar = binding.headview.toolBar
        initToolbar(toolBar)

        handlePrivacyPolicy()

        binding.select.setOnClickListener { doSelect() }
        binding.getCode.setOnClickListener { getCode() }
        binding.showPwd.setOnClickListener { doPwdShow(it) }
        binding.username.addTextChangedListener(this)
        binding.password.addTextChangedListener(this)
        binding.signUp.setOnClickListener { doSignUpClick() }
        binding.signIn.visibility = View.GONE
        binding.signUp.visibility = View.VISIBLE
        binding.rlCode.visibility = View.INVISIBLE
        binding.forgotPwd.visibility = View.GONE
        binding.toSignUp.visibility = View.GONE
    }

    private fun doPwdShow(view: View) {
        // The view's selected state is the only record of whether the password is shown; selected
        // means plain text.
        view.isSelected = !view.isSelected
        if (view.isSelected) {
            binding.password.transformationMethod = HideReturnsTransformationMethod.getInstance()
        } else {
            binding.password.transformationMethod = PasswordTransformationMethod.getInstance()
        }
        // Puts the cursor back at the end of the password after the display mode changes.
        binding.password.setSelection(binding.password.text!!.length)
    }


    private fun doSelect() {
        // The select view's selected state is the agreement flag read by both enable checks, so
        // the button state is re-checked right away.
        binding.select.isSelected = !binding.select.isSelected
        setSignUpBtnEnableStatus()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Handles results with request code 1 the old way, apart from the launcher; only RESULT_OK
        // clears the password.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                binding.password.setText("")
            }
        }
    }

    private fun doSignUpClick() {
        // Both values are trimmed here but the enable checks test the raw text, so a field of only
        // spaces enables the button yet fails the email check.
        val email = binding.username.text.toString().trim()
        val pwd = binding.password.text.toString().trim()
        if (!CheckUtils.checkEmail(email)) {
            ToastUtil.showToast(R.string.wrong_email_format)
            return
        }
        // Length is counted after trimming: "abc1234 " becomes 7 characters and is rejected.
        if (pwd.length < 8) {
            ToastUtil.showToast(R.string.password_at_least_8)
            return
        }
        showProgress()
        val hashMap = HashMap<String, String>()
        hashMap["email"] = email
        // The email also serves as the nickname attribute.
        hashMap["nickname"] = email
        AWSMobileClient.getInstance().signUp(email, pwd, hashMap, null, object : Callback<SignUpResult> {
            override fun onResult(registerResult: SignUpResult) {
                // Hops to the main dispatcher before touching views; lifecycleScope cancels this
                // coroutine if the activity is destroyed, including during the delay below.
                lifecycleScope.launch(Dispatchers.Main) {
                    val details = registerResult.userCodeDeliveryDetails
                    // Both branches only log; the flow after it is the same whether or not
                    // confirmation is still needed.
                    if (!registerResult.confirmationState) {
                        println("Confirm sign-up with: " + details.destination)
                    } else {
                        println("Sign-up done. " + details.destination)
                    }
                    // Stored under "user_email" before leaving, so the email outlives this screen.
                    DataStoreUtils.putString("user_email", email)
                    dismissProgress()
                    ExecuteDialog(this@RegisterActivity, getString(R.string.registration_succeeded)).show()
                    // Gives the success dialog one second on screen before switching to
                    // ConfirmActivity.
                    delay(1000)
                    startActivity(Intent(this@RegisterActivity, ConfirmActivity::class.java).apply {
                        putExtra("email", email)
                        // Tells ConfirmActivity that it was reached from sign-up.
                        putExtra("isRegister", true)
                    })
                    // Removes this screen so Back from confirmation does not return to the filled
                    // form.
                    finish()
                }
            }

            override fun onError(e: Exception) {
                println("signUp onError -$e")
                lifecycleScope.launch(Dispatchers.Main) {
                    dismissProgress()
                    // Progress is dismissed first on every error path; an existing user gets its
                    // own message, and other errors are sorted by their cause.
                    when (e) {
                        is UsernameExistsException -> {
                            ToastUtil.showToast(getString(R.string.user_exist))
                        }
                        else -> {
                            // A host lookup failure and a socket timeout (below) both show the
                            // long offline message and skip the generic failure toast.
                            if (e.cause is UnknownHostException) {
                                ToastUtil.showToastLong(getString(R.string.internet_offline))
                                return@launch
                            }
                            if (e.cause is SocketTimeoutException) {
                                ToastUtil.showToastLong(getString(R.string.internet_offline))
                                return@launch
                            }
                            ToastUtil.showToast(getString(R.string.signup_fail))
                        }
                    }
                }

            }
        })
    }

    /**
     * Disables sign-in at the first failing rule (empty username, empty password, agreement not
     * selected); otherwise enables it.
     */
    private fun setSignInBtnEnableStatus() {
        kotlin.run {
            if (binding.username.text.toString().isEmpty()) {
                binding.signIn.isEnabled = false
                return@run
            }

            if (binding.password.text.toString().isEmpty()) {
                binding.signIn.isEnabled = false
                return@run
            }

            if (!binding.select.isSelected) {
                binding.signIn.isEnabled = false
                return@run
            }
            binding.signIn.isEnabled = true
        }
    }

    /**
     * Same three rules as the sign-in check, applied to the sign-up button; the rules only test
     * that fields are non-empty, not that the email is valid.
     */
    private fun setSignUpBtnEnableStatus() {
        kotlin.run {
            if (binding.username.text.toString().isEmpty()) {
                binding.signUp.isEnabled = false
                return@run
            }

            if (binding.password.text.toString().isEmpty()) {
                binding.signUp.isEnabled = false
                return@run
            }
            if (!binding.select.isSelected) {
                binding.signUp.isEnabled = false
                return@run
            }
            binding.signUp.isEnabled = true
        }
    }

    /**
     * Enables get-code only for a non-empty username that passes CheckUtils.checkEmail, and never
     * while the countdown runs.
     */
    private fun setGetCodeEnableStatus() {
        if (timerIsStarted) {
            return
        }
        kotlin.run {
            if (binding.username.text.toString().isEmpty()) {
                binding.getCode.isEnabled = false
                return@run
            }

            if (!CheckUtils.checkEmail(binding.username.text.toString())) {
                binding.getCode.isEnabled = false
                return@run
            }

            binding.getCode.isEnabled = true
        }
    }


    /**
     * The raw username is validated without trimming, unlike in doSignUpClick.
     */
    private fun getCode() {
        val email = binding.username.text.toString()
        if (!CheckUtils.checkEmail(email)) {
            ToastUtil.showToast(R.string.wrong_email_format)
            return
        }
        // Disables the button and starts the timer before the flag is set; setGetCodeEnableStatus
        // checks the flag to skip its updates.
        binding.getCode.isEnabled = false
        timer.start()
        timerIsStarted = true
        println("getCode email =$email")
        showProgress()

        // API 24 and newer read the first entry of the locale list; older versions use the single
        // locale field.
        val local: String =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                resources.configuration.locales.get(0).language
            else
                resources.configuration.locale.language

        // Any language containing "zh" maps to "ZH" and everything else to "EN", e.g. "en" or "fr"
        // give "EN".
        val lang = if (local.contains("zh")) "ZH" else "EN"


    }

    private fun handlePrivacyPolicy(){
        val content = SpannableStringBuilder()
        val leading = SpannableString(getString(R.string.read_agree_hint_leading))
        val link = SpannableString(getString(R.string.privacy_policy))
        // Gray applies to the whole leading text; SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from
        // growing over text added at its edges.
        leading.setSpan(ForegroundColorSpan(resources.getColor(R.color.grayText)), 0, leading.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        val nonLinkColor =ForegroundColorSpan(resources.getColor(R.color.grayText))
        val linkClick: ClickableSpan = object : ClickableSpan() {
            override fun onClick(view: View) {
                startActivity(Intent(this@RegisterActivity, PrivacyActivity::class.java))
            }

            // Leaving this empty skips the default underline and link color, so the blue span
            // below sets the link's look.
            override fun updateDrawState(ds: TextPaint) {
                // keep the link free of the default link styling
            }
        }
        val linkColor =ForegroundColorSpan(resources.getColor(R.color.blueText))
        link.setSpan(linkClick, 0, link.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        link.setSpan(linkColor, 0, link.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)


        // The order gives the leading hint first, then the policy link right after it.
        content.append(leading)
        content.append(link)

        binding.privacyTip.text = content
        // Without LinkMovementMethod the TextView does not send taps to the ClickableSpan.
        binding.privacyTip.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops pending ticks so onTick and onFinish do not run against the binding after the
        // activity is destroyed.
        timer.cancel()
    }

    /**
     * Both fields share this watcher, so every edit to either re-runs the enable checks.
     */
    override fun afterTextChanged(s: Editable?) {
        if (isSignInStatus) {
            setSignInBtnEnableStatus()
        } else {
            setSignUpBtnEnableStatus()
            setGetCodeEnableStatus()
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }
}
