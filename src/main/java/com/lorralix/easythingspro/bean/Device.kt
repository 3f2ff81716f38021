/*
 * Groups a mesh device with its name, its MAC as text and as bytes, an optional type, its mesh
 * address and its version.
 */
package com.lorralix.easythingspro.bean

import com.lorralix.telinkblemeshlib.MeshDevice
import com.lorralix.telinkblemeshlib.MeshDeviceType

data class Device(
    var name:String,
    var meshDevice: MeshDevice,
    var mac: String,
    var macData: ByteArray,
    var meshType: MeshDeviceType?,
    var meshAddress: Int,
    var version:String = "V1.0"
)
