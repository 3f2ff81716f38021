/*
 * Holds one network's id, name, password and timestamps for Gson and Java serialization, plus two
 * unexposed local flags: status and Bluetooth use.
 */
package com.lorralix.easythingspro.bean

import com.google.gson.annotations.Expose
import java.io.Serializable

data class NetworkBean(
    @Expose var networkId: String,
    @Expose var name: String,
    @Expose var password: String,
    @Expose var createTimestamp: String,
    @Expose var updateTimestamp: String,
    var netStatus: NetStatus = NetStatus.NONE, //网络配置是否相同或者过期
    var bleConnect:Boolean = true,//是否使用蓝牙连接网络
) : Serializable {

    /**
     * The five-argument form sets NONE status, and bleConnect keeps its default of true.
     */
    constructor(
        networkId: String,
        name: String,
        password: String,
        createTimestamp: String,
        updateTimestamp: String
    ) : this(networkId, name, password, createTimestamp, updateTimestamp, NetStatus.NONE)

}
