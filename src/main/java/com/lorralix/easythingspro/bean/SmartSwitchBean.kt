/*
 * Serializable holder for one smart switch's id, mode, count, address, name and index.
 */
package com.lorralix.easythingspro.bean

import java.io.Serializable

class SmartSwitchBean : Serializable {
    var switchId: Long = 0

    var smartSwitchMode: Int = 244
    var count: Int = 0
    var address: Int = 0
    var name: String = ""
    var index:Int=0
}
