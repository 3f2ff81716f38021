/*
 * Picks localized default names and icon resources for mesh devices from their MeshDeviceType.
 */
package com.lorralix.easythingspro.utils

import android.content.Context
import androidx.annotation.DrawableRes
import com.lorralix.easythingspro.R
import com.lorralix.telinkblemeshlib.MeshDeviceType
import com.lorralix.telinkblemeshlib.MeshDeviceType.Category

/** Default names and icons of mesh devices, from their type. */
object DeviceUtils {
    /** The type's name followed by the mesh address, e.g. "Light 12". */
    fun getDeviceName(context: Context, type: MeshDeviceType, address: Int): String =
        getDeviceNameWithoutAddress(context, type) + " " + address

    /**
     * A null type, or a category not listed below, gives the unknown label.
     */
    fun getDeviceNameWithoutAddress(context: Context, type: MeshDeviceType?): String =
        context.getString(
            when {
                type == null -> R.string.unknown
                // UART modules are checked before the category, so they are always named as DALI
                // gateway whatever their category.
                type.isBleUartModule -> R.string.dali_gateway
                else -> when (type.category) {
                    Category.light -> R.string.light
                    Category.remote -> R.string.smart_switch
                    Category.sensor -> R.string.sensor
                    Category.curtain -> R.string.curtain
                    Category.gateway -> R.string.gateway
                    else -> R.string.unknown
                }
            }
        )

    /**
     * Only lights and remotes have their own icons. Sensors, curtains, gateways and other
     * categories share the unknown icon, and UART modules get the icon of their category.
     */
    @DrawableRes
    fun getDeviceIcon(type: MeshDeviceType): Int = when (type.category) {
        Category.light -> R.mipmap.light
        Category.remote -> R.mipmap.switch_pic
        else -> R.mipmap.light_unknown
    }
}
