/*
 * Shows the cached profile from DataStore in onResume, then replaces it with the attributes
 * fetched from the sign-in service when its callback returns. A new picture comes from the camera
 * or the gallery through the two activity-result launchers, both ending in upload. upload sends
 * the picture once a token is ready, and on success it stores the returned URL and posts
 * user_image_update. Nickname, password and deletion open other screens, and signOut in the
 * companion clears the stored session.
 */
package com.lorralix.easythingspro.meview

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import com.amazonaws.mobile.client.AWSMobileClient
import com.amazonaws.mobile.client.Callback
import com.lorralix.easypixels.BaseToolBarActivity
import com.lorralix.easythingspro.R
import com.lorralix.easythingspro.bean.MyConfig
import com.lorralix.easythingspro.databinding.ActivityUserBinding
import com.lorralix.easythingspro.dialog.IconDialog
import com.lorralix.easythingspro.event.UserEvent
import com.lorralix.easythingspro.gone
import com.lorralix.easythingspro.interfaces.IconDialogClickListener
import com.lorralix.easythingspro.loginview.ResetPwdActivity
import com.lorralix.easythingspro.net.ServiceCreator
import com.lorralix.easythingspro.net.UserService
import com.lorralix.easythingspro.utils.DataStoreUtils
import com.lorralix.easythingspro.utils.GlideUtils
import com.lorralix.easythingspro.utils.ToastUtil
import com.lorralix.easythingspro.utils.TokenUtils
import com.permissionx.guolindev.PermissionX
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * The signed-in account: e-mail, nickname and picture (changed and uploaded here), password
 * reset, account deletion and sign-out. Shows the cached profile, then the account's attributes.
 */
class UserActivity : BaseToolBarActivity() {
    lateinit var binding: ActivityUserBinding

    /**
     * Launchers are registered as fields because registration must happen before the activity
     * starts. A cancelled pick gives a null uri, and a stream that cannot be decoded gives a null
     * bitmap; either way nothing is uploaded.
     */
    private val pickPhoto = registerForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
        uri?.let { contentResolver.openInputStream(it)?.use { s -> BitmapFactory.decodeStream(s) } }?.let { upload(it) }
    }
    /**
     * TakePicturePreview returns a small thumbnail bitmap, not a full-size photo, so the thumbnail
     * is what gets uploaded.
     */
    private val takePhoto = registerForActivityResult(ActivityResultContracts.TakePicturePreview()) { bitmap: Bitmap? ->
        bitmap?.let { upload(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUserBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initProgressBar()
        binding.head.title.setText(R.string.account)
        binding.head.done.gone()
        initToolbar(binding.head.toolBar)
        binding.rlNickname.setOnClickListener {
            startActivity(Intent(this, UserNameEditActivity::class.java)
                .putExtra("title", getString(R.string.nickname))
                .putExtra("name", binding.nickname.text.toString()))
        }
        binding.rlPic.setOnClickListener { choosePicture() }
        binding.rlReset.setOnClickListener {
            startActivity(Intent(this, ResetPwdActivity::class.java)
                .putExtra("isLogin", true).putExtra("email", binding.email.text.toString()))
        }
        binding.rlDelete.setOnClickListener { startActivity(Intent(this, DeleteAccountActivity::class.java)) }
        binding.logout.setOnClickListener { logout() }
    }

    override fun onResume() {
        super.onResume()
        // This runs on every return to the screen, for example after the nickname is edited. The
        // cached values show at once and are overwritten when the remote ones arrive.
        binding.email.text = DataStoreUtils.getString("user_info_email")
        binding.nickname.text = DataStoreUtils.getString("user_info_nickname")
        GlideUtils.loadPic(this, binding.userPic, DataStoreUtils.getString("user_info_url"))
        AWSMobileClient.getInstance().getUserAttributes(object : Callback<Map<String, String>> {
            override fun onResult(result: Map<String, String>) {
                // The callback may come on another thread, so view updates move to Main, and
                // lifecycleScope cancels them once the activity is destroyed.
                lifecycleScope.launch(Dispatchers.Main) {
                    // A missing attribute blanks the field rather than keeping the cached value.
                    binding.email.text = result["email"] ?: ""
                    binding.nickname.text = result["nickname"] ?: ""
                    GlideUtils.loadPic(this@UserActivity, binding.userPic, result["picture"])
                }
            }

            override fun onError(e: Exception?) {
                println("getUserAttributes error $e")
            }
        })
    }

    private fun choosePicture() {
        val dialog = IconDialog(this)
        dialog.listener = object : IconDialogClickListener {
            override fun onTakePic() {
                // The camera is launched only when CAMERA is granted; a refusal does nothing.
                PermissionX.init(this@UserActivity).permissions(Manifest.permission.CAMERA)
                    .request { allGranted, _, _ -> if (allGranted) takePhoto.launch(null) }
            }

            override fun onPhonePic() = pickPhoto.launch("image/*")
        }
        dialog.show()
    }

    /** Uploads the picture as a JPEG; the server stores it as the account's picture. */
    private fun upload(bitmap: Bitmap) {
        // The picture is compressed as JPEG at quality 90 and sent in the form field file under
        // the name avatar.jpg.
        val bytes = ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()
        val part = MultipartBody.Part.createFormData("file", "avatar.jpg", bytes.toRequestBody("image/jpeg".toMediaType()))
        showProgress()
        // The request is built only after a token is obtained. The failure callback hides the
        // progress, so a failed token lookup does not leave the spinner showing.
        TokenUtils.getToken({
            lifecycleScope.launch(Dispatchers.Main) {
                ServiceCreator.create(UserService::class.java).updateUerIcon(part).observe(this@UserActivity) {
                    dismissProgress()
                    // Any code other than 2000 is turned into a user message by showStateCode, and
                    // the stored URL stays as it was.
                    if (it.code == 2000) {
                        val url = it.data?.profileUrl ?: ""
                        // The new URL is stored so the next onResume shows the new picture from
                        // the cache before the remote fetch finishes.
                        DataStoreUtils.putStringBlock("user_info_url", url)
                        GlideUtils.loadPic(this@UserActivity, binding.userPic, url)
                        EventBus.getDefault().post(UserEvent(UserEvent.user_image_update))
                    } else {
                        ToastUtil.showStateCode(it.code)
                    }
                }
            }
        }, {}, { dismissProgress() })
    }

    private fun logout() {
        signOut(UserEvent.user_logout)
        finish()
    }

    /** The account is gone or signed out elsewhere (password reset, deletion). */
    @Subscribe
    fun getUserEvent(event: UserEvent) {
        // A password reset or an account deletion ends the session, so this screen closes.
        // user_logout is not handled here because logout already finishes.
        if (event.msg == UserEvent.user_reset_pwd || event.msg == UserEvent.user_delete) finish()
    }

    companion object {
        /** Signs out, blanks the stored session and posts [msg] (user_logout, or user_delete once the account is gone). */
        fun signOut(msg: String) {
            AWSMobileClient.getInstance().signOut()
            // runBlocking waits until every key is blanked before the token held in memory is
            // cleared and the event is posted.
            runBlocking {
                for (key in listOf("token", "user_info_email", "user_info_nickname", "user_info_url")) {
                    DataStoreUtils.putString(key, "")
                }
            }
            MyConfig.currentToken = ""
            EventBus.getDefault().post(UserEvent(msg))
        }
    }
}
