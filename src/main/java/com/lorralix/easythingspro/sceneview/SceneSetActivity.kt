/*
 * Shows and edits one scene's settings: its background image, its name, its actions, and deleting
 * it. The scene arrives as a serialized SceneBean extra and is kept in sceneBean for the life of
 * the screen. Background, rename and delete all refuse the current network role "MEMBER" with a
 * no-permission toast. Edits made on other screens come back as SceneEvent posts that getRoomEvent
 * copies into sceneBean and the views. A confirmed delete removes the scene from the local
 * database and the mesh, then announces the deletion.
 */
package com.lorralix.easythingspro.sceneview

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.Toolbar

import com.lorralix.commonpart.dialogFragments.ChooseDialog
import com.lorralix.commonpart.dialogFragments.ContentChooseDialog
import com.lorralix.commonpart.dialogFragments.DialogClickListener
import com.lorralix.easypixels.BaseToolBarActivity
import com.lorralix.easythingspro.R
import com.lorralix.easythingspro.bean.Contents
import com.lorralix.easythingspro.bean.SceneBean
import com.lorralix.easythingspro.dao.DataBase
import com.lorralix.easythingspro.databinding.ActivitySceneSetBinding
import com.lorralix.easythingspro.event.SceneEvent
import com.lorralix.easythingspro.utils.DataStoreUtils
import com.lorralix.easythingspro.utils.ToastUtil
import com.lorralix.telinkblemeshlib.MeshCommand
import com.lorralix.telinkblemeshlib.MeshManager

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class SceneSetActivity : BaseToolBarActivity() {

    lateinit var binding: ActivitySceneSetBinding
    lateinit var sceneBean: SceneBean

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySceneSetBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The cast throws if the "sceneBean" extra is missing or is not a SceneBean, so any caller
        // must put one in.
        sceneBean = intent.getSerializableExtra("sceneBean") as SceneBean
        println("SceneSetActivity sceneBean short->" + sceneBean.sceneId)
        initView()
    }


    private fun initView() {
        binding.headView.title.setText(R.string.scene_settings)
        val toolBar: Toolbar = binding.headView.toolBar
        initToolbar(toolBar)
        binding.headView.done.visibility = View.GONE
        //bg
        binding.sceneBg.setImageResource(Contents.sceneBgs[sceneBean.imgIndex])
        //Name
        binding.sceneName.text = sceneBean.name

        binding.deleteScene.setOnClickListener {
            doDelete()
        }
        binding.sceneBg.setOnClickListener {
            doEditBg()
        }
        binding.rlSceneName.setOnClickListener {
            doEditName()
        }
        // The action editor gets the scene as an intent extra. The background and name editors
        // instead receive it through a static field.
        binding.rlEditAction.setOnClickListener {
            val intent = Intent(this@SceneSetActivity, SceneActionActivity::class.java)
            intent.putExtra("sceneBean", sceneBean)
            startActivity(intent)
        }
    }

    private fun doEditBg() {
        val role = Contents.currentNetRole
        // The same role gate appears in doEditName and doDelete. Opening the action editor has no
        // such check.
        if (role == "MEMBER") {
            ToastUtil.showToast(R.string.status_msg_no_permission)
            return
        }
        // The scene is handed over through SceneBgActivity's static sceneBean, which must be set
        // before startActivity.
        SceneBgActivity.sceneBean = sceneBean
        startActivity(Intent(this, SceneBgActivity::class.java))
    }

    private fun doEditName() {
        val role = Contents.currentNetRole
        if (role == "MEMBER") {
            ToastUtil.showToast(R.string.status_msg_no_permission)
            return
        }
        SceneNameEditActivity.sceneBean = sceneBean
        val intent = Intent(this, SceneNameEditActivity::class.java)
        // The title and current name go as extras, while the bean itself goes through the static
        // field above.
        intent.putExtra("title", getString(R.string.scene_rename))
        intent.putExtra("name", sceneBean.name)
        startActivity(intent)
    }

    private fun doDelete() {
        val role = Contents.currentNetRole
        if (role == "MEMBER") {
            ToastUtil.showToast(R.string.status_msg_no_permission)
            return
        }
        val dialog = ContentChooseDialog(
            getString(R.string.delete_scene),
            getString(R.string.remove_scene_alert_msg),
            getString(R.string.remove),
            okColor = getColor(R.color.deleteColor)
        )
        dialog.show(supportFragmentManager, ChooseDialog.TAG)
        // Only onOkClick is overridden, so dismissing or cancelling the dialog leaves the scene
        // untouched.
        dialog.setListener(object : DialogClickListener() {
            override fun onOkClick() {
                // The progress indicator is not hidden here, because delete() finishes the
                // activity.
                showProgress()
                delete()
            }
        })
    }

    private fun delete() {
        DataStoreUtils.getString("current_net_id", "")
        // Steps run in a fixed order: local row delete, network time update, mesh delete command,
        // then the SCENE_DELETE event, then finish. If sceneDao() returns null, the local delete
        // is skipped but every later step still runs.
        DataBase.getAppDatabase().sceneDao()?.apply {
            deleteScene(sceneBean)
        }
        DataBase.networkTimeUpdate()
        MeshManager.getInstance()
            .send(MeshCommand.deleteScene(0xFFFF, sceneBean.sceneId))
        EventBus.getDefault().post(SceneEvent(sceneBean, SceneEvent.SCENE_DELETE))
        finish()
    }

    @Subscribe
    fun getRoomEvent(event: SceneEvent) {

        // Only name and background updates are handled here. Any other msg value, SCENE_DELETE
        // included, is ignored.
        when (event.msg) {
            SceneEvent.SCENE_UPDATE_NAME -> {
                // This throws if the event carries no sceneBean. Only this screen's copy and view
                // change; nothing is saved here.
                sceneBean.name = event.sceneBean!!.name
                binding.sceneName.setText(sceneBean.name)
            }
            SceneEvent.SCENE_UPDATE_BG -> {
                sceneBean.imgIndex = event.sceneBean!!.imgIndex
                binding.sceneBg.setImageResource(Contents.sceneBgs[sceneBean.imgIndex])
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
