/*
 * Reuses the login layout as an account-deletion screen where the user confirms by an emailed
 * verification code. A stored email, if any, is filled in and locked. The activity is its own text
 * watcher, so every edit to the email or code field recomputes which buttons are enabled.
 * Requesting a code disables its button and starts a 60-second countdown before the request is
 * sent. Confirming the dialog fetches a token, calls the delete endpoint, and on response code
 * 2000 calls UserActivity.signOut and finishes.
 */
package com.lorralix.easythingspro.meview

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
import com.lorralix.commonpart.dialogFragments.ContentChooseDialog
import com.lorralix.commonpart.dialogFragments.DialogClickListener
import com.lorralix.commonpart.utils.CheckUtils
import com.lorralix.easypixels.BaseToolBarActivity
import com.lorralix.easythingspro.PrivacyActivity
import com.lorralix.easythingspro.R
import com.lorralix.easythingspro.UserAgreeActivity
import com.lorralix.easythingspro.databinding.ActivityLoginBinding
import com.lorralix.easythingspro.event.TokenEvent
import com.lorralix.easythingspro.event.UserEvent
import com.lorralix.easythingspro.net.ServiceCreator
import com.lorralix.easythingspro.net.UserService
import com.lorralix.easythingspro.net.apiRequest.AccountDelete
import com.lorralix.easythingspro.net.apiRequest.UserAccountRequest2
import com.lorralix.easythingspro.net.apiRequest.VerificationCode
import com.lorralix.easythingspro.utils.DataStoreUtils
import com.lorralix.easythingspro.utils.ToastUtil
import com.lorralix.easythingspro.utils.TokenUtils
import org.greenrobot.eventbus.Subscribe
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Implements TextWatcher so one listener instance can serve the username, password and code
 * fields.
 */
class DeleteAccountActivity : BaseToolBarActivity(), TextWatcher {
    lateinit var binding: ActivityLoginBinding
    /**
     * Counts down 60000 ms in 1000 ms ticks and shows whole seconds left; integer division
     * truncates, so 45300 ms shows 45 followed by the seconds suffix. The callbacks touch binding
     * only after start(), which runs after onCreate has set it.
     */
    val timer: CountDownTimer = object : CountDownTimer(60000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            binding.getCode.text =
                "${millisUntilFinished / 1000}${getString(R.string.seconds_simple)}"
        }

        // Re-enables the button without rechecking the email; the next edit runs
        // setGetCodeEnableStatus again.
        override fun onFinish() {
            timerIsStarted = false
            binding.getCode.isEnabled = true
            binding.getCode.text = getString(R.string.obtain)
        }
    }
    /**
     * While true, setGetCodeEnableStatus returns early, so typing during the countdown cannot
     * re-enable the code button.
     */
    var timerIsStarted = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initProgressBar()

        // The default is empty, so with no stored email the field stays editable.
        val email = DataStoreUtils.getString("user_email", "")
        if (!email.isNullOrEmpty()) {
            binding.username.setText(email)
            binding.username.isEnabled = false
            binding.password.requestFocus()
        }
        // The text watchers are attached inside initView, after the setText above, so the
        // prefilled email does not trigger afterTextChanged; the initial sign-up button state
        // comes from the layout until the first edit.
        initView()
    }

    private fun initView() {
        binding.headview.done.visibility = View.GONE
        binding.headview.title.setText(R.string.delete_account)
        val toolBar = binding.headview.toolBar
        initToolbar(toolBar)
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

        binding.signUp.setOnClickListener {
            doSignUpClick()
        }

        // Hides the login-only controls, including the password and privacy rows; only the email
        // field, the code row and the relabelled delete button remain visible.
        binding.signIn.visibility = View.GONE
        binding.signUp.visibility = View.VISIBLE
        binding.rlCode.visibility = View.VISIBLE
        binding.forgotPwd.visibility = View.GONE
        binding.toSignUp.visibility = View.GONE
        binding.llPwd.visibility = View.GONE
        binding.llPrivacy.visibility = View.GONE

        // Enabled before any validation; getCode checks the email format itself when tapped.
        binding.getCode.isEnabled = true
        binding.signUp.setText(R.string.delete)

    }

    /**
     * A selected toggle means plain text and an unselected toggle means masked text. The cursor is
     * then moved to the end of the password; the !! throws if the text is null.
     */
    private fun doPwdShow(view: View) {
        view.isSelected = !view.isSelected
        if (view.isSelected) {
            binding.password.transformationMethod = HideReturnsTransformationMethod.getInstance()
        } else {
            binding.password.transformationMethod = PasswordTransformationMethod.getInstance()
        }
        binding.password.setSelection(binding.password.text!!.length)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1 with an OK result clears the password; every other result is
        // ignored.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            binding.password.setText("")
        }
    }


    /**
     * The delete runs only from the dialog's OK callback; cancelling does nothing.
     */
    private fun doSignUpClick() {
        val title = getString(R.string.delete_account_tint_title)
        val warning = getString(R.string.delete_account_tint_message)
        val ok = getString(R.string.logOff)
        val cancel = getString(R.string.cancel)
        val color = getColor(R.color.deleteColor)
        val fragment = ContentChooseDialog(
            title, warning, ok, cancel, okColor = color
        )
        fragment.setListener(object : DialogClickListener() {
            override fun onOkClick() {
                super.onOkClick()
                dpDelete()
            }
        })
        fragment.show(supportFragmentManager, "")
    }

    /**
     * The email format is checked again here, because the button's enabled state only tests for
     * non-empty fields. The code itself is sent as typed. Of the three callbacks passed to
     * getToken, the second is empty and the third hides the progress indicator.
     */
    private fun dpDelete() {
        val username = binding.username.text.toString()
        val code = binding.code.text.toString()
        if (!CheckUtils.checkEmail(username)) {
            ToastUtil.showToast(R.string.wrong_email_format)
            return
        }
        showProgress()
        TokenUtils.getToken({
            // on the SDK's callback thread, where its blocking calls may run
            val accessToken = AWSMobileClient.getInstance().tokens.accessToken.tokenString
            // Switches to the main thread, because LiveData.observe must be called there; the
            // observer is bound to this activity's lifecycle.
            lifecycleScope.launch(Dispatchers.Main) {
                ServiceCreator.create(UserService::class.java)
                    .deleteAccount(UserAccountRequest2(code), AccountDelete(accessToken))
                    .observe(this@DeleteAccountActivity) {
                        dismissProgress()
                        // 2000 is the response code this class treats as success; any other code
                        // is passed to showStateCode and the screen stays open.
                        if (it.code == 2000) {
                            UserActivity.signOut(UserEvent.user_delete)
                            finish()
                        } else {
                            ToastUtil.showStateCode(it.code)
                        }
                    }
            }
        }, {}, { dismissProgress() })
    }

    /**
     * Requires both the email and the code to be non-empty but does not check the email format;
     * dpDelete does that check.
     */
    private fun setSignUpBtnEnableStatus() {
        if (binding.username.text.toString().isNullOrEmpty()) {
            binding.signUp.isEnabled = false
            return
        }

        if (binding.code.text.isNullOrEmpty()) {
            binding.signUp.isEnabled = false
            return
        }
        binding.signUp.isEnabled = true
    }

    /**
     * The code button is enabled only when no countdown is running and the email passes
     * checkEmail.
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
     * The button is disabled and the timer started before the request, so repeated taps cannot
     * send twice. A failed response only shows a toast and the countdown keeps running.
     */
    private fun getCode() {
        val username = binding.username.text.toString()


        if (!CheckUtils.checkEmail(username)) {
            ToastUtil.showToast(R.string.wrong_email_format)
            return
        }
        binding.getCode.isEnabled = false
        timer.start()
        timerIsStarted = true
        println("getCode email =" + username)
        showProgress()
        // From API 24 the first locale in the configuration list is used; older versions read the
        // single deprecated locale field.
        val locale: Locale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            resources.configuration.locales[0]
        } else {
            @Suppress("deprecation")
            resources.configuration.locale
        }
        val languageCode = locale.language
        // Any language code containing zh sends zh, and every other language sends en; for example
        // zh gives zh and fr gives en.
        val getLanguage = languageCode.contains("zh", false)
        ServiceCreator.create(UserService::class.java)
            .sendVerifyCode(VerificationCode(username, VerificationCode.Type_DELETE), if (getLanguage) "zh" else "en")
            .observe(this) {
                dismissProgress()
                if (it.code != 2000) {
                    ToastUtil.showStateCode(it.code)
                }
            }
    }

    /**
     * Builds gray lead text, then a blue tappable user agreement link, gray joining text and a
     * blue tappable privacy policy link, each opening its own activity.
     */
    private fun handlePrivacyPolicy() {
        val builder = SpannableStringBuilder()
        val tip1 = SpannableString(getString(R.string.read_agree_hint_leading))
        val userAgreement = SpannableString(getString(R.string.user_agreement))
        val and = SpannableString(getString(R.string.and))
        val privacy = SpannableString(getString(R.string.privacy_policy))
        tip1.setSpan(
            ForegroundColorSpan(resources.getColor(R.color.grayText)),
            0,
            tip1.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        and.setSpan(
            ForegroundColorSpan(resources.getColor(R.color.grayText)),
            0,
            and.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        val clickableSpan1: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                startActivity(Intent(this@DeleteAccountActivity, UserAgreeActivity::class.java))
            }

            // The empty override leaves the paint untouched, so the link gets no default underline
            // or link colour and the ForegroundColorSpan sets its colour.
            override fun updateDrawState(ds: TextPaint) {
            }
        }

        val clickableSpan2: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                startActivity(Intent(this@DeleteAccountActivity, PrivacyActivity::class.java))
            }

            override fun updateDrawState(ds: TextPaint) {
            }
        }

        userAgreement.setSpan(clickableSpan1, 0, userAgreement.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        privacy.setSpan(clickableSpan2, 0, privacy.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        userAgreement.setSpan(
            ForegroundColorSpan(resources.getColor(R.color.blueText)),
            0,
            userAgreement.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        privacy.setSpan(
            ForegroundColorSpan(resources.getColor(R.color.blueText)),
            0,
            privacy.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        builder.append(tip1)
        builder.append(userAgreement)
        builder.append(and)
        builder.append(privacy)

        binding.privacyTip.text = builder
        // LinkMovementMethod is what routes taps to the ClickableSpans; without it the links
        // render but do nothing.
        binding.privacyTip.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Any TokenEvent closes the screen, whatever its contents; it is delivered only while this
     * object is registered with EventBus.
     */
    @Subscribe
    fun getUserEvent(userEvent: TokenEvent) {
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the countdown so onTick and onFinish do not write to views after the activity is
        // destroyed.
        timer.cancel()
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    /**
     * Runs after any edit in the three watched fields and recomputes both buttons.
     */
    override fun afterTextChanged(s: Editable?) {
        setSignUpBtnEnableStatus()
        setGetCodeEnableStatus()
    }

    /**
     * Registered as a field initializer, which satisfies the rule that registerForActivityResult
     * is called before the activity starts. On OK with data, the email extra fills the username
     * field with the cursor at the end, and the password is cleared even when no email extra is
     * present.
     */
    val launcher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == RESULT_OK) {
            val data = it.data
            if (data != null) {
                val email = data.getStringExtra("email")
                if (email != null) {
                    binding.username.setText(email)
                    binding.username.setSelection(email.length)
                }
                binding.password.setText("")
            }
        }
    }
}
