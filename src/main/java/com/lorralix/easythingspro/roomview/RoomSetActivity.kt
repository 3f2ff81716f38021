/*
 * Shows one room's settings screen: its background, its name, and two device lists, one for
 * devices already in the room's mesh group and one for other online lights or curtains. On start
 * it sends a get-group-devices mesh command and queues a refresh on the main-thread handler two
 * seconds later. The @Subscribe methods add each reported online device to devicesIn and inListIds
 * and post more refreshes. Each refresh rebuilds inListIds from devicesIn and devicesOut from
 * DeviceManager's devices, then refills both adapters and hides the progress bar. Taps send add or
 * delete group commands, and rename, background, smart switch and delete actions either open other
 * screens, passing the room through their companion fields, or remove the room locally.
 */
package com.lorralix.easythingspro.roomview

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.nfc.NfcAdapter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager

import com.lorralix.commonpart.dialogFragments.ChooseDialog
import com.lorralix.commonpart.dialogFragments.ContentChooseDialog
import com.lorralix.commonpart.dialogFragments.DialogClickListener
import com.lorralix.commonpart.dialogFragments.OneContentChooseDialog
import com.lorralix.easypixels.BaseToolBarActivity
import com.lorralix.easythingspro.R
import com.lorralix.easythingspro.gone
import com.lorralix.easythingspro.adapter.RoomDeviceAdapter
import com.lorralix.easythingspro.bean.Contents
import com.lorralix.easythingspro.bean.DeviceBean
import com.lorralix.easythingspro.bean.DeviceBeanManager
import com.lorralix.easythingspro.bean.RoomBean
import com.lorralix.easythingspro.dao.DataBase
import com.lorralix.easythingspro.databinding.ActivityRoomSetBinding
import com.lorralix.easythingspro.event.DeviceAddressEvent
import com.lorralix.easythingspro.event.GetGroupsEvent
import com.lorralix.easythingspro.event.RoomEvent
import com.lorralix.easythingspro.utils.DataStoreUtils
import com.lorralix.easythingspro.utils.RoleUtils
import com.lorralix.easythingspro.utils.ToastUtil
import com.lorralix.hcz.citrontool.bean.DeviceManager
import com.lorralix.telinkblemeshlib.MeshCommand
import com.lorralix.telinkblemeshlib.MeshDeviceType
import com.lorralix.telinkblemeshlib.MeshManager

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class RoomSetActivity : BaseToolBarActivity() {

    lateinit var binding: ActivityRoomSetBinding

    /**
     * Set in onCreate from the "roomBean" intent extra; later screens edit it in place via
     * getRoomEvent.
     */
    lateinit var roombean: RoomBean
    /**
     * initView hides the name arrow and delete button and disables the name row only when this
     * equals "MEMBER".
     */
    var netRole: String = "OWNER"

    /**
     * Both lists are the same objects handed to the adapters, so every edit must be followed by
     * setList to show.
     */
    var devicesIn = arrayListOf<DeviceBean>()
    var devicesOut= arrayListOf<DeviceBean>()
    /**
     * Short addresses of devicesIn, used to skip devices already listed; every handler message
     * rebuilds it from devicesIn.
     */
    val inListIds = arrayListOf<Int>()

    lateinit var inAdapter: RoomDeviceAdapter
    lateinit var outAdapter: RoomDeviceAdapter

    /**
     * OVER and ADD are only message codes: the handler does the same refresh for both, and OVER
     * exists so getAddress can cancel the pending two-second fallback with removeMessages.
     */
    private var NAME: Int = 0
    var OVER: Int = 0
        private set
    val ADD: Int = 1


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRoomSetBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The caller must put a RoomBean under "roomBean"; with no extra the non-null cast throws
        // before any view is set up.
        roombean = intent.getSerializableExtra("roomBean") as RoomBean

        // initView must run first because the handler refresh that initData schedules calls
        // setList on the lateinit adapters created there.
        initView()
        initData()
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun initData()  {

        initProgressBar()
        showProgress()

        // Asks the mesh for the devices in this room's group; each reported device is handled by
        // getAddress or getGroups below.
        MeshManager.getInstance().send(MeshCommand.getGroupDevices(roombean.roomId))
        // Fallback refresh after 2000 ms, so the progress bar is dismissed and the out list is
        // built even if no device answers.
        handler.sendEmptyMessageDelayed(OVER, 2000)

    }

    @SuppressLint("NotifyDataSetChanged", "SetTextI18n")
    private fun initView() {

        binding.homeHead.title.setText(R.string.room_settings)

        val toolBar = binding.homeHead.toolBar
        initToolbar(toolBar)

        // imgIndex must be a valid index into Contents.roomBgs or this throws.
        binding.roomBg.setImageResource(Contents.roomBgs[roombean.imgIndex])
        binding.roomName.setText(roombean.name)

        binding.rlSmartSwitch.gone()

        devicesIn.clear()

        for (bean in devicesIn) {
        }

          // devicesOut is empty at this point, so the out section always starts hidden until a
          // refresh fills it.
          devicesOut.clear()


        if (devicesOut.size == 0) {
            binding.outDevice.visibility = View.GONE
        }

        binding.homeHead.done.visibility = View.GONE

        initToolbar(binding.homeHead.toolBar)

        binding.homeHead.title.setText(R.string.room_settings)


        if (netRole == "MEMBER") {
            binding.nameNext.visibility = View.GONE
            binding.deleteRoom.visibility = View.GONE
            binding.rlRoomName.setEnabled(false)
        }

        binding.roomName.setText( roombean.name )

        binding.rlRoomName.setOnClickListener {
            println(" binding.rlRoomName .isClickable===${it.isClickable()}")

            doEditName()
        }
        binding.rlSmartSwitch.setOnClickListener {
            doSmartSwitchSet()
        }
        binding.deleteRoom.setOnClickListener {
            doDeleteRoom()
        }
        binding.rlRoomBg.setOnClickListener {
            doRoomBg()
        }

        binding.inRcv.layoutManager = LinearLayoutManager(this)//设置布局管理器
        binding.outRcv.layoutManager = LinearLayoutManager(this)//设置布局管理器

        // The boolean marks which list the adapter serves: true for room members, false for
        // candidates.
        inAdapter= RoomDeviceAdapter(R.layout.item_room_set_device,devicesIn, true)
        outAdapter= RoomDeviceAdapter(R.layout.item_room_set_device,devicesOut,false)

        binding.inRcv.setAdapter(inAdapter)
        binding.outRcv.setAdapter(outAdapter)



        inAdapter.addChildClickViewIds(R.id.deviceHandel)
        // Removal applies at once: the device moves to the out list locally right after
        // deleteGroup is sent, without waiting for a reply.
        inAdapter.setOnItemChildClickListener { adapter, view, position ->
            val bean = devicesIn[position]

          val bean1=  if (RoleUtils.checkRole()){
                DeviceBeanManager.getDeviceBeanByAddress(bean.shortAddress)
            }else{
                return@setOnItemChildClickListener
            }


            // The room and lists change only if the caller passes RoleUtils.checkRole() and the
            // device is online; a null online flag counts as offline.
            if (bean1!=null&&bean1.is_online==true) {
                MeshManager.getInstance().send(MeshCommand.deleteGroup(roombean.roomId,bean.shortAddress))

                // inListIds holds Int values, so this removes the address by value, not by index.
                inListIds.remove(bean.shortAddress)
                devicesIn.remove(bean)
                devicesOut.add(bean)
                inAdapter.setList(devicesIn)
                outAdapter.setList(devicesOut)

                if(!devicesOut.isEmpty()){
                    binding.outDevice.visibility=View.VISIBLE
                }else{
                    binding.outDevice.visibility=View.GONE
                }

                // Tells the caller that room membership changed.
                setResult(RESULT_OK)
            }else{
                ToastUtil.showToast(R.string.the_device_is_offline)
            }
        }

        outAdapter.addChildClickViewIds(R.id.deviceHandel)
        // Unlike the in-list handler, this sends addGroup only and leaves both lists unchanged.
        outAdapter.setOnItemChildClickListener { adapter, view, position ->
            val bean = devicesOut[position]

              val bean1=  if (RoleUtils.checkRole()){
                    DeviceBeanManager.getDeviceBeanByAddress(bean.shortAddress)
                }else{
                    return@setOnItemChildClickListener
                }


            if(bean1!=null&&bean1.is_online!!){
                MeshManager.getInstance().send(MeshCommand.addGroup(roombean.roomId,bean.shortAddress))

                setResult(RESULT_OK)

            }else{
                ToastUtil.showToast(R.string.the_device_is_offline)
            }

        }


        // The room reaches SyncHostActivity through both the roomId extra and its companion
        // roomBean field, and candidate devices through its companion devices list.
        binding.rlSyncHost.setOnClickListener {
            val intent = Intent(this, SyncHostActivity::class.java)
            intent.putExtra("roomId",roombean.roomId)
            SyncHostActivity.roomBean = roombean

            devicesIn.forEach {
                //只添加不带传感器的灯
                val deviceType = MeshDeviceType(it.type, it.subtype)
                if (deviceType.category == MeshDeviceType.Category.light &&
                    !deviceType.isBleUartModule &&
                    deviceType.sensorType == MeshDeviceType.SensorType.none) {
                    SyncHostActivity.devices.add(it)
                }
            }

            startActivity(intent)

        }


    }

    /**
     * Three outcomes: no NFC hardware shows an info dialog; a null or disabled adapter offers a
     * dialog whose OK opens the system NFC settings; otherwise SmartSwitchSetActivity opens with
     * the room in its companion field.
     */
    private fun doSmartSwitchSet() {
        val hasNFC = this.packageManager.hasSystemFeature(
            PackageManager.FEATURE_NFC
        )
        if (!hasNFC) {
            //设备不支持NFC
            val title = getString(R.string.nfc_unsupported)
            val content = getString(R.string.nfc_unsupported_tip)
            val ok = getString(R.string.ok)
            OneContentChooseDialog(title, content, ok).show(supportFragmentManager, "")
        } else {
            val mAdapter = NfcAdapter.getDefaultAdapter(this)
            if (mAdapter == null || !mAdapter.isEnabled) {
                //"请打开NFC功能！"
                val title = getString(R.string.nfc_disabled)
                val content = getString(R.string.nfc_disabled_tip)
                val ok = getString(R.string.enable)
                val cancel = getString(R.string.cancel)
                val cd = ContentChooseDialog(title, content, ok, cancel)
                cd.show(supportFragmentManager, "")
                cd.setListener(object : DialogClickListener() {
                    override fun onOkClick() {
                        super.onOkClick()
                        val intent = Intent(Settings.ACTION_NFC_SETTINGS)
                        startActivity(intent)
                    }
                })
            }else{
                if (!mAdapter.isEnabled) {
                    val toast = Toast.makeText(this, R.string.nfc_is_not_available, Toast.LENGTH_LONG)
                    toast.show()
                }else {
                    SmartSwitchSetActivity.roomBean = roombean
                    startActivity(Intent(this, SmartSwitchSetActivity::class.java))
                }
            }
        }
    }

    /**
     * Permission here comes from Contents.currentNetRole, not the netRole field used by initView.
     */
    private fun doRoomBg() {
        val currentNetRole = Contents.currentNetRole
        if( currentNetRole.equals("MEMBER")){
            println("doRoomBg" )
            ToastUtil.showToast( R.string.status_msg_no_permission)
        }else{
            RoomBgActivity.roomBean = roombean
            startActivity(Intent(this, RoomBgActivity::class.java))
        }

    }



    /**
     * Shows the candidate section only when devicesOut has at least one device.
     */
    fun showOutDeviceTab() {
        if(devicesOut.size > 0){
            binding.outDevice.visibility=View.VISIBLE
        }else{
            binding.outDevice.visibility=View.GONE
        }
    }

    /**
     * Accepts a reported address only if DeviceBeanManager knows it, it is online, it is not in
     * inListIds and it is a light or curtain. An accepted device also cancels the pending OVER
     * fallback. ADD is posted for every event, accepted or not. Example: replies at 0.3 s and 0.5
     * s give two refreshes, and the 2 s fallback is dropped at the first accepted device.
     */
    @Subscribe
    fun getAddress(event: DeviceAddressEvent) {

            println("group device  "+event.deviceAddress)

                val bean1=   DeviceBeanManager.getDeviceBeanByAddress(event.deviceAddress)

           if (bean1!=null&&bean1.is_online==true&& !inListIds.contains(event.deviceAddress) ){

               val deviceType =MeshDeviceType(bean1.type, bean1.subtype)

               if(deviceType.category==MeshDeviceType.Category.light

                   ||deviceType.category== MeshDeviceType.Category.curtain) {
                   devicesIn.add(bean1)
                   inListIds.add(event.deviceAddress)

                   handler.removeMessages(OVER)

               }
           }
            handler.sendEmptyMessage(ADD)

    }


    /**
     * Adds the device when its group list contains this room's id. Unlike getAddress there is no
     * category check, and inListIds is updated only by the next handler refresh.
     */
    @Subscribe
    fun getGroups(event: GetGroupsEvent) {

       println("group device getGroups ="+ event.groups)
       println("group device getGroups ="+ event.deviceAddress)

        // A null or empty group list means there is nothing to match, so no refresh is posted.
        if (event.groups == null ||event.groups.isEmpty()) return

        //关键在这里找到了对应的群id
        if (event.groups.contains(roombean.roomId)) {
            if(inListIds.contains(event.deviceAddress))return
                val bean1=   DeviceBeanManager.getDeviceBeanByAddress(event.deviceAddress)
                if (bean1!=null&&bean1.is_online==true ){

                    devicesIn.add(bean1)
                println("group device getGroups =add")
                handler.sendEmptyMessage(ADD)
                }
        }




    }

    /**
     * Members get a no-permission toast; others get a confirmation dialog whose OK shows progress
     * and runs delete.
     */
    private fun doDeleteRoom() {
        val currentNetRole = Contents.currentNetRole
        if( currentNetRole.equals("MEMBER")){
            println("doDeleteRoom" )
            ToastUtil.showToast( R.string.status_msg_no_permission)
        }else{
        val title = getString(R.string.delete_room)
        val content = getString(R.string.remove_room_alert_msg)
        val remove = getString(R.string.remove)
        var cancel = getColor(R.color.deleteColor)
        val cd = ContentChooseDialog(title, content, remove, null,null,cancel)
        cd.show(supportFragmentManager, ChooseDialog.TAG)

        cd.setListener(object : DialogClickListener() {
            override fun onOkClick() {
                showProgress()
                delete()
            }
        })}

    }

    /**
     * Ignores msg.what, so OVER and ADD do the same refresh. Example: DeviceManager holds
     * addresses 1, 2 and 3 and devicesIn holds 1. Address 2 is an online light that is not a UART
     * module and 3 is offline, so devicesOut becomes [2].
     */
    val handler = Handler(Looper.getMainLooper()) { msg ->

        inListIds.clear()
        devicesOut.clear()
        devicesIn.forEach {
            inListIds.add(it.shortAddress)
        }

        val all = DeviceManager.getAll()
        println("inListIds=$inListIds")
        all.forEach {
            println("all =${it.meshAddress}")
            val bean1=   DeviceBeanManager.getDeviceBeanByAddress(it.meshAddress)

            // Only online devices not already in the room are candidates, and UART modules are
            // excluded below.
            if(bean1!=null&&bean1.is_online==true&& inListIds.contains(it.meshAddress)==false) {

                val deviceType = MeshDeviceType(bean1.type, bean1.subtype)
                if (deviceType.category == MeshDeviceType.Category.light || deviceType.category == MeshDeviceType.Category.curtain) {
                    if (!deviceType.isBleUartModule) {
                        devicesOut.add(bean1)
                    }
                }
            }
        }
        inAdapter.setList(devicesIn)
        outAdapter.setList(devicesOut)

        showOutDeviceTab()
        dismissProgress()

        true
    }

    /**
     * Sends deleteGroup with the room id in both arguments, then deletes the room row and updates
     * the network time. It then posts ROOM_DELETE for other screens and closes this one.
     */
    private fun delete() {

        DataStoreUtils.getString("current_net_id", "")

        MeshManager.getInstance().send(MeshCommand.deleteGroup(roombean.roomId,roombean.roomId))

        // If roomDao() returns null the row is not deleted, but the event below is still posted.
        DataBase.appDatabase.roomDao()?.deleteRoom(roombean)
        DataBase.networkTimeUpdate()

        EventBus.getDefault().post(RoomEvent(roombean, RoomEvent.ROOM_DELETE))
        finish()
    }

    /**
     * RoomNameEditActivity gets the room through its companion field plus title and current-name
     * extras; the new name comes back as a ROOM_UPDATE_NAME RoomEvent.
     */
    private fun doEditName() {
        val currentNetRole = Contents.currentNetRole
        if( currentNetRole.equals("MEMBER")){
            println("editname" )
            ToastUtil.showToast( R.string.status_msg_no_permission)
        }else {
            RoomNameEditActivity.roomBean = roombean
            val intent = Intent(this, RoomNameEditActivity::class.java)
            intent.putExtra("title", getString(R.string.room_rename))
            intent.putExtra("name", roombean.name)
            startActivity(intent)
        }
    }


    /**
     * Copies a changed name or background index into the shared roombean and redraws it; both
     * branches require event.roomBean to be non-null, and ROOM_DELETE is ignored here.
     */
    @Subscribe
    fun getRoomEvent(event: RoomEvent) {
        if (event.msg == RoomEvent.ROOM_UPDATE_NAME) {
            val roomBean = event.roomBean
            roombean.name = roomBean!!.name

            binding.roomName.setText(roombean.name)
        } else if (event.msg == RoomEvent.ROOM_UPDATE_BG) {
            val roomBean = event.roomBean
            roombean.imgIndex = roomBean!!.imgIndex
            binding.roomBg.setImageResource(Contents.roomBgs[roombean.imgIndex])
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }


}
