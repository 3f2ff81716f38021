/*
 * Holds two separate shared lookups: MeshNode objects keyed by macAddress, and MeshDeviceType
 * values keyed by an Int address. Each lookup has its own add, get and clear, and adding under an
 * existing key replaces the earlier entry.
 */
package com.lorralix.hcz.citrontool.bean

import com.lorralix.telinkblemeshlib.MeshDeviceType
import com.lorralix.telinkblemeshlib.MeshNode
import java.util.HashMap

/*
* Module data management
*/
object MeshNodeManager {
    private val meshNodMap = HashMap<String, MeshNode>()
    private val typeMap = HashMap<Int, MeshDeviceType>()

    fun getMeshNodMap(): HashMap<String, MeshNode> {
        return meshNodMap
    }

    fun addMeshNode(device: MeshNode) {
        meshNodMap[device.macAddress] = device
    }

    fun getMeshByAddress(macAddress: String): MeshNode? {
        return meshNodMap[macAddress]
    }

    fun clearMeshNod() {
        meshNodMap.clear()
    }
    fun getTypeMap(): HashMap<Int, MeshDeviceType> {
        return typeMap
    }

    fun addMeshType(addr: Int, device: MeshDeviceType) {
        typeMap[addr] = device
    }

    /**
     * Overloads getMeshByAddress by parameter type: an Int reads the type map, not the node map.
     */
    fun getMeshByAddress(addr: Int): MeshDeviceType? {
        return typeMap[addr]
    }

    fun clearTypeMap() {
        typeMap.clear()
    }
}
