/*
 * Lists the rooms of the current network and opens a room's light control or device screen when it
 * is tapped. Rooms come from the local room DAO into one list shared by every instance, and that
 * list backs the adapter. getRooms refills the list on pull-to-refresh, on any RoomEvent from the
 * default EventBus, and each time the activity-scoped currentNetId becomes non-null. Actions that
 * need the Bluetooth link show a connect tip instead while it is down.
 */
package com.lorralix.easypixels.mainview

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorralix.easypixels.BaseFragment
import com.lorralix.easythingspro.R
import com.lorralix.easythingspro.adapter.RoomAdapter
import com.lorralix.easythingspro.bean.MyConfig
import com.lorralix.easythingspro.bean.RoomBean
import com.lorralix.easythingspro.dao.DataBase
import com.lorralix.easythingspro.databinding.FragmentRoomBinding
import com.lorralix.easythingspro.event.RoomEvent
import com.lorralix.easythingspro.mainview.MainActivity
import com.lorralix.easythingspro.roomview.RoomDeviceActivity
import com.lorralix.easythingspro.roomview.RoomLightControlActivity
import com.lorralix.easythingspro.utils.DataStoreUtils
import com.lorralix.easythingspro.utils.RoleUtils
import com.lorralix.easythingspro.utils.ToastUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class RoomsFragment : BaseFragment() {
    companion object{
        /**
         * This list lives on the companion, so every instance and the adapter share it; getRooms
         * clears it and refills it in place.
         */
        val data= ArrayList<RoomBean>()
    }
    lateinit var binding:FragmentRoomBinding
    lateinit var viewModel: MainViewModel
    lateinit var adapter: RoomAdapter

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding=FragmentRoomBinding.inflate(inflater,container,false)
        return binding.root
    }


    override fun onCreateInit() {
        // The view model is scoped to the host activity, so this is the same MainViewModel that
        // the activity's other fragments get.
        viewModel=ViewModelProvider(requireActivity())[MainViewModel::class.java]
        EventBus.getDefault().register(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.deviceRcv.layoutManager=LinearLayoutManager(context)
        adapter = RoomAdapter(R.layout.item_room, data)
        binding.deviceRcv.adapter=adapter
        binding.srf.setOnRefreshListener {
            getRooms()
        }

        binding.emptyView.emptyAddBtn.setOnClickListener {
            doAddRoom()
        }

        adapter.run {
            addChildClickViewIds(R.id.roomLight)
            addChildClickViewIds(R.id.roomForward)
            setOnItemChildClickListener { _, view, i ->
                val bean=data[i]
                when(view.id){
                    R.id.roomLight->{
                        // The light screen opens without the Bluetooth check that roomForward
                        // applies below.
                        val intent = Intent(this@RoomsFragment.context, RoomLightControlActivity::class.java)
                        intent.putExtra("roomBean", bean)
                        startActivity(intent)
                    }
                    R.id.roomForward->{
                        if (!MyConfig.isBluetoothConnect){
                            ToastUtil.showConnectTip(parentFragmentManager,requireContext())
                            return@setOnItemChildClickListener
                        }
                        val intent = Intent(this@RoomsFragment.context, RoomDeviceActivity::class.java)
                        intent.putExtra("roomBean", bean)
                        startActivity(intent)
                    }
                    else->{}
                }
            }
        }

        // LiveData delivers the initial null on first observe, and that value is skipped; each
        // later non-null id triggers a reload. getRooms reads the id from DataStoreUtils, not from
        // this value.
        viewModel.currentNetId.observe(viewLifecycleOwner){
            if (it != null)
                getRooms()
        }

    }

    private fun doAddRoom() {
        if (!MyConfig.isBluetoothConnect){
            ToastUtil.showConnectTip(parentFragmentManager,requireContext())
            return
        }
        // The 254-room cap applies only when RoleUtils.checkRole() returns true; otherwise the
        // request is always passed on.
        if (RoleUtils.checkRole() && data.size >= 254){
            ToastUtil.showToast(R.string.you_cannot_add_more_rooms)
        }else{
            (activity as MainActivity).doAddRoom()
        }
    }

    private fun getRooms() {
        data.clear()
        val currentNetID = DataStoreUtils.getString("current_net_id", "")
        // If either the DAO or the returned list is null, an empty list is used instead, which
        // leads to the empty-view branch below.
        var result = DataBase.getAppDatabase().roomDao()
            ?.getRoomList(currentNetID) ?: ArrayList()
        println("rooms-netID>$currentNetID")
        println("rooms->$result")
        if (result.isEmpty()) {
            showEmpty()

        }else {
            binding.emptyView.clEmpty.visibility = View.GONE
            binding.deviceRcv.visibility = View.VISIBLE
            data.addAll(result)
            adapter.setList(data)
        }
        // This stops the spinner after a pull-to-refresh; loads started by other triggers leave
        // the spinner as it is.
        if (binding.srf.isRefreshing){
            binding.srf.isRefreshing=false
        }
    }

    @Subscribe
    fun getAddRoom(event: RoomEvent){
        getRooms()
    }

    private fun showEmpty() {
        binding.emptyView.clEmpty.visibility = View.VISIBLE
        binding.emptyView.emptyText.setText(R.string.no_rooms_tint)
        binding.deviceRcv.visibility=View.GONE

    }

    override fun onDestroy() {
        super.onDestroy()
        // This undoes the registration from onCreateInit, so a destroyed fragment no longer
        // receives RoomEvents.
        EventBus.getDefault().unregister(this)
    }

}
