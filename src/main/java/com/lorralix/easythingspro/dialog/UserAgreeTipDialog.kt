/*
 * Shows a centred privacy prompt that the back key and outside touches cannot close, so it ends
 * only through the agree or disagree button. Each button dismisses the dialog and then reports the
 * choice to the optional DialogClickListener. Its message joins three string resources in order: a
 * user-agreement link, a grey connector and a privacy-policy link. Each link opens its own
 * activity when tapped.
 */
package com.lorralix.easythingspro.dialog

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.view.Window
import android.widget.TextView
import com.lorralix.commonpart.dialogFragments.DialogClickListener
import com.lorralix.easythingspro.PrivacyActivity
import com.lorralix.easythingspro.R
import com.lorralix.easythingspro.UserAgreeActivity

class UserAgreeTipDialog(context: Context?) : Dialog(context!!) {
    var listener: DialogClickListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_privacy_tip)
        window!!.apply {
            attributes.apply {
                gravity = Gravity.CENTER
            }
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setAttributes(attributes)
        }
        // setCanceledOnTouchOutside blocks outside taps and setCancelable blocks the back key.
        // Together they leave only the two buttons able to end the dialog.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
    }

    override fun onStart() {
        super.onStart()
        // onStart runs on every show, so the spanned text and both click listeners are rebuilt
        // each time the dialog appears. The views already exist at this point because onCreate set
        // the content view.
        handlePrivacyPolicy()
        findViewById<TextView>(R.id.agree).setOnClickListener {
            doAgree()
        }
        findViewById<TextView>(R.id.disagree).setOnClickListener {
            doDisagress()
        }
    }

    private fun doAgree() {
        // The dialog closes before the callback runs. A null listener means the tap only closes
        // the dialog.
        dismiss()
        listener?.onOkClick()
    }

    private fun doDisagress() {
        dismiss()
        listener?.onCancelClick()
    }

    private fun handlePrivacyPolicy() {
        // No separators are inserted between the three parts, so any spacing must come from the
        // string resources themselves.
        val result = SpannableStringBuilder()
        val one = SpannableString(context.getString(R.string.user_agreement))
        val other = SpannableString(context.getString(R.string.and))
        val three = SpannableString(context.getString(R.string.privacy_policy))
        other.setSpan(
            ForegroundColorSpan(context.resources.getColor(R.color.grayText)),
            0,
            other.length,
            SPAN_EXCLUSIVE_EXCLUSIVE
        )
        one.setSpan(object : ClickableSpan() {
            // Left empty so the link keeps its own colour and has no underline
            override fun updateDrawState(ds: TextPaint) {
            }

            override fun onClick(widget: View) {
                context.startActivity(Intent(context, UserAgreeActivity::class.java))
            }

        }, 0, one.length, SPAN_EXCLUSIVE_EXCLUSIVE)
        three.setSpan(object : ClickableSpan() {
            // Left empty so the link keeps its own colour and has no underline
            override fun updateDrawState(ds: TextPaint) {
            }

            override fun onClick(widget: View) {
                context.startActivity(Intent(context, PrivacyActivity::class.java))
            }
        }, 0, three.length, SPAN_EXCLUSIVE_EXCLUSIVE)
        // The clickable spans leave the paint unchanged, so these colour spans alone decide how
        // the links look: blueText for the agreement and white for the privacy policy.
        one.setSpan(
            ForegroundColorSpan(context.resources.getColor(R.color.blueText)),
            0,
            one.length,
            SPAN_EXCLUSIVE_EXCLUSIVE
        )
        three.setSpan(
            ForegroundColorSpan(context.resources.getColor(R.color.white)),
            0,
            three.length,
            SPAN_EXCLUSIVE_EXCLUSIVE
        )
        result.append(one)
        result.append(other)
        result.append(three)
        val tipPrivacy = findViewById<TextView>(R.id.tipPrivacy)
        tipPrivacy.text = result
        // Without LinkMovementMethod the TextView does not pass touches to the ClickableSpans, and
        // neither link would open its activity.
        tipPrivacy.movementMethod = LinkMovementMethod.getInstance()

    }
}
