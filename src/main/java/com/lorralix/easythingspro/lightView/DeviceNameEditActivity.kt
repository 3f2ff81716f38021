/*
 * Renames the device held in the shared companion deviceBean. It saves the bean through the device
 * DAO, calls networkTimeUpdate, posts a DEVICE_UPDATE_NAME DeviceEvent and closes. deviceBean must
 * be set before doUpdateName runs, or the !! throws.
 */
package com.lorralix.easythingspro.lightView

import com.lorralix.easythingspro.NameEditActivity
import com.lorralix.easythingspro.bean.DeviceBean
import com.lorralix.easythingspro.dao.DataBase
import com.lorralix.easythingspro.event.DeviceEvent
import org.greenrobot.eventbus.EventBus

class DeviceNameEditActivity: NameEditActivity() {
    override fun doUpdateName(name: String) {
        deviceBean!!.name = name
        DataBase.appDatabase.deviceDao()?.updateDevice(deviceBean!!)
        DataBase.networkTimeUpdate()
        EventBus.getDefault()
            .post(
                DeviceEvent(
                    deviceBean,
                    DeviceEvent.DEVICE_UPDATE_NAME
                )
            )
        finish()
    }

    companion object {
        /**
         * The caller sets this static before opening the screen, and it outlives the activity.
         */
        var deviceBean: DeviceBean? = null
    }
}
