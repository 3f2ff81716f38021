/*
 * Holds activity-scoped shared state: a device list that starts empty and a current network id
 * that starts null.
 */
package com.lorralix.easypixels.mainview

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lorralix.easythingspro.bean.Device

class MainViewModel : ViewModel(){
    val devicesData= MutableLiveData<ArrayList<Device>>(ArrayList())
    var currentNetId: MutableLiveData<String> = MutableLiveData<String>(null)

}
