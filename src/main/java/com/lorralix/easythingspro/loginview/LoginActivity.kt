/*
 * Runs the sign-in screen: the user types an email and password, ticks an agreement box and signs
 * in through AWSMobileClient. Each text edit goes through afterTextChanged, which re-checks which
 * action buttons may be enabled. A successful sign-in saves the token, identity id and profile
 * attributes in DataStoreUtils, posts a UserEvent on EventBus and closes the screen. The register
 * and reset-password screens are opened through result launchers; when one returns RESULT_OK, its
 * email is copied into the username field and the password is cleared.
 */
package com.lorralix.easythingspro.loginview

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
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
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import com.amazonaws.mobile.client.AWSMobileClient
import com.amazonaws.mobile.client.Callback
import com.amazonaws.mobile.client.results.SignInResult
import com.amazonaws.mobile.client.results.SignInState
import com.amazonaws.services.cognitoidentityprovider.model.UserNotConfirmedException
import com.lorralix.commonpart.dialogFragments.ChooseDialog
import com.lorralix.commonpart.dialogFragments.DialogClickListener
import com.lorralix.commonpart.utils.CheckUtils
import com.lorralix.easypixels.BaseToolBarActivity
import com.lorralix.easythingspro.PrivacyActivity
import com.lorralix.easythingspro.R
import com.lorralix.easythingspro.bean.MyConfig
import com.lorralix.easythingspro.databinding.ActivityLoginBinding
import com.lorralix.easythingspro.event.UserEvent
import com.lorralix.easythingspro.utils.DataStoreUtils
import com.lorralix.easythingspro.utils.ToastUtil
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.HashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus

/**
 * Acts as the TextWatcher for the username, password and code fields, so every edit in any of them
 * runs afterTextChanged.
 */
class LoginActivity : BaseToolBarActivity(), TextWatcher {
    lateinit var binding: ActivityLoginBinding
    /**
     * Tracks whether the countdown is running; onFinish sets it back to false, and
     * setGetCodeEnableStatus leaves the code button alone while it is true.
     */
    var timerIsStarted = false
    /**
     * Chooses which validation afterTextChanged runs; it starts true, so the sign-in rules apply.
     */
    private var isSignInStatus = true
    /**
     * Counts down 60 seconds in 1-second ticks and shows the whole seconds left on the code
     * button; for example, 42500 ms remaining shows 42 followed by the seconds suffix.
     */
    val timer = object : CountDownTimer(60 * 1000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            binding.getCode.text = "${millisUntilFinished / 1000}${getString(R.string.seconds_simple)}"
        }

        // When the countdown ends, the code button is enabled again and shows its normal label.
        override fun onFinish() {
            timerIsStarted = false
            binding.getCode.isEnabled = true
            binding.getCode.text = getString(R.string.obtain)
        }
    }

    /**
     * Result launchers must be registered as fields, before the activity starts. A successful
     * registration puts the returned email into the username field with the cursor at its end, and
     * clears any old password.
     */
    val launcherRegister = registerForActivityResult(ActivityResultContracts.StartActivityForResult()){
        it?.apply {
            if (resultCode == RESULT_OK){
                val email = it.data?.getStringExtra("email")
                if (email != null) {
                    binding.username.setText(email)
                    binding.username.setSelection(email.length)
                }
                binding.password.setText("")

            }
        }
    }
    /**
     * Handles the return from the reset-password screen in the same way as the register launcher:
     * the new email is filled in and the password is cleared.
     */
    val launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        it?.apply {
            if (resultCode == RESULT_OK) {
                val email = it.data?.getStringExtra("email")
                if (email != null) {
                    binding.username.setText(email)
                    binding.username.setSelection(email.length)
                }
                binding.password.setText("")
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initProgressBar()
        // An email passed in the intent fills the username and moves focus to the password. A
        // stored user_email, applied in initView and again in onResume, replaces it afterwards.
        val email = intent.getStringExtra("email")
        if (!email.isNullOrEmpty()) {
            binding.username.setText(email)
            binding.password.requestFocus()
        }
        initView()
    }

    private fun initView() {
        binding.headview.done.visibility = View.GONE
        binding.headview.title.setText(R.string.sign_in)
        val toolbar: Toolbar = binding.headview.toolBar
        initToolbar(toolbar)
        handlePrivacyPolicy()
        // The last email that signed in successfully, saved by doSignInClick, is filled in when
        // there is one.
        val emailStr = DataStoreUtils.getString("user_email", "")
        if (emailStr.isNotEmpty()) {
            binding.username.setText(emailStr)
        }
        binding.forgotPwd.setOnClickListener { doForgotPwd() }
        binding.select.setOnClickListener { doSelect() }
        binding.showPwd.setOnClickListener { doPwdShow(it) }
        // All three fields share one watcher, so afterTextChanged cannot tell which field changed
        // and re-checks every rule.
        binding.username.addTextChangedListener(this)
        binding.password.addTextChangedListener(this)
        binding.code.addTextChangedListener(this)

        binding.toSignUp.setOnClickListener { toRegister() }
        binding.signIn.setOnClickListener { doSignInClick() }
    }

    override fun onResume() {
        super.onResume()
        // This runs on every return to the screen, so a stored email overwrites whatever the user
        // had typed in the username field.
        val emailStr = DataStoreUtils.getString("user_email", "")
        if (emailStr.isNotEmpty()) {
            binding.username.setText(emailStr)
        }
    }

    private fun toRegister() {
        launcherRegister.launch(Intent(this, RegisterActivity::class.java))
    }

    /**
     * The view's selected state stands for "password visible": selected shows plain text and
     * unselected masks it.
     */
    private fun doPwdShow(it: View) {
        it.isSelected = !it.isSelected
        if (it.isSelected) {
            binding.password.transformationMethod = HideReturnsTransformationMethod.getInstance()
        } else {
            binding.password.transformationMethod = PasswordTransformationMethod.getInstance()
        }
        // Puts the cursor back at the end after the transformation method changes.
        binding.password.setSelection(binding.password.text.length)
    }

    /**
     * Toggles the agreement checkbox. Sign-in stays disabled while it is unticked, so the button
     * state is recomputed here; this is not a text change, so the watcher would not run.
     */
    private fun doSelect() {
        binding.select.isSelected = !binding.select.isSelected
        setSignInBtnEnableStatus()
    }

    /**
     * Passes the trimmed username as the email so the reset screen can fill it in; isLogin marks
     * that the request comes from this screen.
     */
    private fun doForgotPwd() {
        val intent = Intent(this@LoginActivity, ResetPwdActivity::class.java)
        intent.putExtra("isLogin", true)
        intent.putExtra("email", binding.username.text.toString().trim())
        launcher.launch(intent)
    }

    private fun doNextClick() {
        if (isSignInStatus) { // next to sign_up
            isSignInStatus = false
            binding.signIn.visibility = View.GONE
            binding.signUp.visibility = View.VISIBLE
            binding.rlCode.visibility = View.VISIBLE
            binding.forgotPwd.visibility = View.GONE

            binding.username.setText("")
            binding.password.setText("")
            binding.code.setText("")
            binding.getCode.isEnabled = false
            binding.select.isSelected = false
            binding.username.requestFocus()
        } else {    // next to sign_in
            isSignInStatus = true
            binding.signIn.visibility = View.VISIBLE
            binding.signUp.visibility = View.GONE
            binding.rlCode.visibility = View.GONE
            binding.forgotPwd.visibility = View.VISIBLE
            binding.password.setText("")
            binding.select.isSelected = false
            binding.username.setSelection(binding.username.text.length)
        }
    }




    /**
     * Both inputs are trimmed before sending, while the enable check counts untrimmed text. So a
     * username of only spaces enables the button but signs in with an empty string.
     */
    private fun doSignInClick() {
        val username = binding.username.text.toString().trim()
        val password = binding.password.text.toString().trim()
        showProgress()
        AWSMobileClient.getInstance()
            .signIn(username, password, HashMap(), object :
                Callback<SignInResult> {
            override fun onResult(signInResult: SignInResult?) {
                println("SignInResult =" + signInResult?.signInState)
                // Any state other than DONE, such as a further challenge, is treated as a failure
                // and only shows a toast.
                if (signInResult?.signInState != SignInState.DONE) {
                    dismissProgress()
                    ToastUtil.showToast(R.string.login_failed)
                    return
                }
                val id = AWSMobileClient.getInstance().identityId
                val token = AWSMobileClient.getInstance().tokens.idToken.tokenString
                val userAttributes = AWSMobileClient.getInstance().userAttributes
                // The token is kept in memory in MyConfig and also written to storage below.
                MyConfig.currentToken = token
                // runBlocking makes every write finish before the event is posted and the screen
                // closes. Missing attributes are stored as empty strings, never as null.
                runBlocking {
                    DataStoreUtils.putString("token", token)
                    DataStoreUtils.putString("identityId", id?: "")
                    DataStoreUtils.putString("user_email", username)
                    DataStoreUtils.putString("user_info_email", userAttributes["email"]?: "")
                    DataStoreUtils.putString("user_info_nickname", userAttributes["nickname"]?: "")
                    DataStoreUtils.putString("user_info_url", userAttributes["picture"]?: "")
                }
                // Listeners for user_login are told only after the stored values are in place.
                EventBus.getDefault().post(UserEvent("user_login"))
                finish()
            }

            override fun onError(e: Exception?) {
                println("SignInResult eee=" + e + " ****  " + e?.cause + "  ****  " + e?.message)
                dismissProgress()
                if (e is UserNotConfirmedException) { // 表示未认证
                    // The dialog is shown from a coroutine on the main dispatcher. Choosing verify
                    // opens ConfirmActivity for the same email with isRegister false, which marks
                    // it as a sign-in flow rather than a new registration.
                    lifecycleScope.launch(Dispatchers.Main) {
                        val content = getString(R.string.user_not_confirm)
                        val left = getString(R.string.verify)
                        ChooseDialog(content, left).apply {
                            show(supportFragmentManager, "")
                            setListener(object : DialogClickListener() {
                                override fun onOkClick() {
                                    super.onOkClick()
                                    val intent = Intent(this@LoginActivity, ConfirmActivity::class.java)
                                    intent.putExtra("email", username)
                                    intent.putExtra("isRegister", false)
                                    this@LoginActivity.startActivity(intent)
                                }
                            })
                        }
                    }
                } else if (e?.cause is UnknownHostException || e?.cause is SocketTimeoutException){
                    ToastUtil.showToastLong(getString(R.string.internet_offline))
                } else {
                    ToastUtil.showToast(R.string.login_failed)
                }
            }

        })
    }

    private fun getUserId_2() {
    }

    private fun getToken() {

    }

    /**
     * Sign-in is enabled only when the username and password are both non-empty and the agreement
     * box is ticked. The first check that fails disables the button and returns.
     */
    private fun setSignInBtnEnableStatus() {
        binding.username.text.toString().apply {
            if (isEmpty()) {
                binding.signIn.isEnabled = false
                return
            }
        }
        binding.password.text.toString().apply {
            if (isEmpty()) {
                binding.signIn.isEnabled = false
                return
            }
        }
        if (!binding.select.isSelected) {
            binding.signIn.isEnabled = false
            return
        }
        binding.signIn.isEnabled = true

    }

    /**
     * Sign-up needs a non-empty username, password and code; it does not depend on the agreement
     * box.
     */
    private fun setSignUpBtnEnableStatus() {
        binding.username.text.toString().apply {
            if (isEmpty()) {
                binding.signUp.isEnabled = false
                return
            }
        }
        binding.password.text.toString().apply {
            if (isEmpty()) {
                binding.signUp.isEnabled = false
                return
            }
        }
        binding.code.text.apply {
            if (isNullOrEmpty()) {
                binding.signUp.isEnabled = false
                return
            }
        }

        binding.signUp.isEnabled = true
    }

    /**
     * While the countdown runs, the button is left as it is so it cannot be re-enabled early.
     * Otherwise it is enabled only for a non-empty username that passes CheckUtils.checkEmail.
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
            return
        }
        binding.getCode.isEnabled = true

    }

    /**
     * Builds a grey lead-in followed by a blue policy link that opens PrivacyActivity.
     */
    private fun handlePrivacyPolicy() {
        val sb = SpannableStringBuilder()
        val spanned1 = SpannableString(getString(R.string.read_agree_hint_leading))
        val spanned = SpannableString(getString(R.string.privacy_policy))
        spanned1.setSpan(ForegroundColorSpan(resources.getColor(R.color.grayText)), 0, spanned1.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val spanFore1 = ForegroundColorSpan(resources.getColor(R.color.grayText))
        spanned.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                startActivity(Intent(this@LoginActivity, PrivacyActivity::class.java))
            }

            // Leaving this empty overrides the default link styling, so the link gets no underline
            // and its color comes from the blue ForegroundColorSpan.
            override fun updateDrawState(ds: TextPaint) {}
        }, 0, spanned.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val spanColor = ForegroundColorSpan(resources.getColor(R.color.blueText))
        spanned.setSpan(spanColor, 0, spanned.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        sb.append(spanned1)
        sb.append(spanned)
        binding.privacyTip.text = sb
        // ClickableSpan receives taps only when the TextView uses LinkMovementMethod.
        binding.privacyTip.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops any remaining ticks, which would otherwise write to the button of a
        // destroyed screen.
        timer.cancel()
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    /**
     * In sign-in mode only the sign-in rules are checked. Otherwise both the sign-up button and
     * the code button are re-checked, because the code button depends on the username being a
     * valid email.
     */
    override fun afterTextChanged(s: Editable?) {
        if (isSignInStatus) setSignInBtnEnableStatus() else {
            setSignUpBtnEnableStatus()
            setGetCodeEnableStatus()
        }
    }
}
