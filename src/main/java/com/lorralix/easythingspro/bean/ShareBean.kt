/*
 * Bundles one network with its devices, rooms, scenes and entertainments, plus a nullable identity
 * id, as a share payload.
 */
package com.lorralix.easythingspro.bean

import com.google.gson.annotations.Expose

data class ShareBean (
    @Expose
    val networkData: NetworkData,
    @Expose
    val identityId: String?,

    ) {
    /**
     * The lists are non-nullable, so an empty network needs empty lists.
     */
    data class NetworkData(
        //  设备
        @Expose
        val devices: List<DeviceBean>,
        //  网络
        @Expose
        val network: NetworkBean,
        //  房间
        @Expose
        val rooms: List<RoomBean>,
        //  场景
        @Expose
        val scenes: List<SceneBean>,
        //  音乐
        @Expose
        val entertainments: List<EntertainmentBean>,
    )
}
