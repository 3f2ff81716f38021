/*
 * Lets the user invite someone, by email address, to the network passed in through the launching
 * intent. initView wires the toolbar, the share button and a text watcher that gates that button.
 * Tapping share runs doInvite, which validates the address, shows progress and, through
 * TokenUtils.getToken, sends an invite request whose LiveData result is observed on this activity.
 * The response code picks a success dialog, a specific toast or a generic failure toast, and a
 * TokenEvent closes the screen.
 */
package com.lorralix.easythingspro.meview

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import com.lorralix.commonpart.dialogFragments.OneChooseDialog
import com.lorralix.commonpart.utils.CheckUtils
import com.lorralix.easypixels.BaseToolBarActivity
import com.lorralix.easythingspro.R
import com.lorralix.easythingspro.bean.NetworkBean
import com.lorralix.easythingspro.databinding.ActivityShareNewBinding
import com.lorralix.easythingspro.dialog.ExecuteDialog
import com.lorralix.easythingspro.event.TokenEvent
import com.lorralix.easythingspro.net.ApiResponse
import com.lorralix.easythingspro.net.GatewayService
import com.lorralix.easythingspro.net.HomeeServiceCreator
import com.lorralix.easythingspro.net.apiRequest.InviteRequest
import com.lorralix.easythingspro.utils.ToastUtil
import com.lorralix.easythingspro.utils.TokenUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe

@SuppressLint("CheckResult")
class ShareActivityNew : BaseToolBarActivity() {
    lateinit var binding: ActivityShareNewBinding
    lateinit var networkBean: NetworkBean

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityShareNewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The activity must be started with a NetworkBean under the "network" key; the cast throws
        // if the extra is missing or of another type. Its networkId is sent with every invite.
        networkBean = intent.getSerializableExtra("network") as NetworkBean
        initProgressBar()
        initView()
    }

    @SuppressLint("UnsafeIntentLaunch")
    private fun initView() {
        val toolBar = binding.headView.toolBar
        initToolbar(toolBar)
        with(binding.headView) {
            done.visibility = View.GONE
            title.setText(R.string.share_network)
        }
        binding.share.setOnClickListener { doInvite() }
        binding.username.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                text: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
            // Empty or whitespace-only input disables share, so text like "  " cannot be
            // submitted; any other text enables it.
            override fun afterTextChanged(s: Editable?) {
                if (s == null || s.isEmpty()) {
                    binding.share.isEnabled = false
                } else {
                    binding.share.isEnabled = s.trim().isNotEmpty()
                }
            }
        })
    }

    private fun doInvite() {
        // Trimmed before validation, so surrounding spaces never fail the format check or reach
        // the request.
        val email = binding.username.text.toString().trim()
        if (!CheckUtils.checkEmail(email)) {
            ToastUtil.showToast(R.string.wrong_email_format)
            return
        }
        // Shown before the token is fetched; it is dismissed in the response observer or by the
        // last callback passed to getToken.
        showProgress()
        TokenUtils.getToken({
            lifecycleScope.launch(Dispatchers.Main) {
                val inviteData: LiveData<ApiResponse<Any>> =
                    HomeeServiceCreator.create(GatewayService::class.java)
                        .inviteUser(InviteRequest(email, networkBean.networkId))
                // Observed with this activity as lifecycle owner, so results are delivered only
                // while it is active and the observer is removed when it is destroyed.
                inviteData.observe(this@ShareActivityNew) { t ->
                    lifecycleScope.launch(Dispatchers.Main) {
                        dismissProgress()
                        // For example, code 4101 shows the code_4101 string, while any code
                        // without its own branch falls through to send_invite_fail_msg.
                        when (t.code) {
                            2000 -> {
                                val content = getString(R.string.send_invite_success)
                                ExecuteDialog(this@ShareActivityNew, content).show()
                            }

                            // 4001 is the only code handed to ToastUtil.showStateCode instead of
                            // being mapped to a string here.
                            4001 -> ToastUtil.showStateCode(t.code)

                            4097 -> ToastUtil.showToast(R.string.code_4097)

                            4100 -> ToastUtil.showToast(R.string.code_4100)

                            4101 -> ToastUtil.showToast(R.string.code_4101)

                            4102 -> ToastUtil.showToast(R.string.code_4102)

                            // Shows the invite_limited_10_tip text in a single-button dialog
                            // instead of a toast.
                            4996 -> {
                                val max = getString(R.string.invite_limited_10_tip)
                                val ok = getString(R.string.ok)
                                OneChooseDialog(max, ok).show(supportFragmentManager, "")
                            }

                            else -> ToastUtil.showToast(R.string.send_invite_fail_msg)
                        }
                    }

                }
            }
        }
            , { showProgress() }
            , { dismissProgress() })
    }

    /**
     * Any TokenEvent received through EventBus closes this screen, whatever the event contains.
     */
    @Subscribe
    fun getUserEvent(event: TokenEvent) {
        finish()
    }
}
