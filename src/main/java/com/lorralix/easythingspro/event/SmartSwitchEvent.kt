/*
 * Carries a smart switch bean, and the message tells whether its type was updated or fetched.
 * Update is the default.
 */
package com.lorralix.easythingspro.event

import com.lorralix.easythingspro.bean.SmartSwitchBean

class SmartSwitchEvent(val switchBean: SmartSwitchBean, override val msg: String = SMART_SWITCH_TYPE_UPDATE) : BaseEvent(msg){
    companion object{
        val SMART_SWITCH_TYPE_UPDATE = "smart switch type update"
        val SMART_SWITCH_TYPE_GET = "smart switch get"
    }
}
