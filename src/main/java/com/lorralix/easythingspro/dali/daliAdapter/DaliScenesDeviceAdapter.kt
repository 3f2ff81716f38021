/*
 * Lists the devices of a DALI scene with each one's stored light values. Row state comes from two
 * shared maps in DaliScenesDevicesActivity, both keyed by DALI address. deviceStatesMap picks
 * loading, unknown or loaded, and deviceValueMap supplies the named channel values, which
 * setValueText turns into one status line whose fields depend on deviceType. The over flag decides
 * whether the action icon is visible, so the row must be rebound after either map or over changes.
 */
package com.lorralix.easythingspro.dali.daliAdapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorralix.easythingspro.R
import com.lorralix.easythingspro.dali.DaliScenesDevicesActivity
import com.lorralix.telinkblemeshlib.models.UartDaliDevice

class DaliScenesDeviceAdapter(
    layout: Int,
    data: MutableList<UartDaliDevice>,
    var over: Boolean = false
) :
    BaseQuickAdapter<UartDaliDevice, BaseViewHolder>(layout, data) {
    /**
     * The status view shows a loading or unknown label, or the value text, but the name is always
     * the common name.
     */
    override fun convert(holder: BaseViewHolder, item: UartDaliDevice) {
        holder.setText(R.id.name, item.commonName)
        val integer =
            DaliScenesDevicesActivity.deviceStatesMap[item.daliAddress]
        // State 1 means loading: spinner on, action icon hidden.
        if (1 == integer) {
            holder.setVisible(R.id.progress_bar, true)
            holder.setText(R.id.status, R.string.loading)
            holder.setGone(R.id.handle, true)
        } else if (2 == integer) {
            holder.setText(R.id.status, R.string.unknown)
            holder.setGone(R.id.progress_bar, true)
            if (over) {
                // The icon is set in both branches, so a hidden handle already carries the right
                // icon when over later makes it visible.
                holder.setVisible(R.id.handle, true)
                    .setImageResource(
                        R.id.handle,
                        R.mipmap.refresh
                    )
            } else {
                holder.setGone(R.id.handle, true)
                    .setImageResource(
                        R.id.handle,
                        R.mipmap.refresh
                    )
            }
        } else {
            holder.setGone(R.id.progress_bar, true)
            setValueText(holder, item)
            if (over) {
                holder.setVisible(R.id.handle, true)
                    .setImageResource(R.id.handle, R.mipmap.edit)

            } else {
                holder.setGone(R.id.handle, true).setImageResource(R.id.handle, R.mipmap.edit)

            }
        }
    }

    /**
     * Builds the status text as brightness, then a suffix chosen by deviceType, and writes it to
     * the status view once at the end. If the device has no value map, it returns without writing,
     * so the status view keeps its previous text. A key absent from the map reads as null, which
     * is not a mask value and is printed as "null".
     */
    private fun setValueText(holder: BaseViewHolder, item: UartDaliDevice) {
        val map =
            DaliScenesDevicesActivity.deviceValueMap[item.daliAddress]
                ?: return
        // 255 (8-bit values) and 65535 (16-bit values) are shown as masked
        val brightness = map["BRIGHTNESS"]
        var text = context.getString(R.string.brightness)
        text = if (brightness == 255) {
            "$text " + context.getString(R.string.mask)
        } else {
            "$text $brightness"
        }
        // DT6 and unrecognised types get the brightness part only.
        when (item.deviceType) {
            "DT6" -> {
            }
            "DT8 XY" -> {
                val xValue = map["X"]
                val yvalue = map["Y"]
                text = "$text | X"
                text = if (xValue == 65535) {
                    text + " " + context.getString(R.string.mask) + ", Y"
                } else {
                    "$text $xValue, Y"
                }
                text = if (yvalue == 65535) {
                    text + " " + context.getString(R.string.mask)
                } else {
                    "$text $yvalue"
                }
            }
            "DT8 CCT" -> {
                val cctValue = map["COLOR_TEMPERATURE"]
                // The final setText at the end of this method replaces this text with the one
                // built below.
                holder.setText(R.id.status, context.getString(R.string.brightness)+" $brightness | "+context.getString(R.string.cct))
                text = if (cctValue == 65535) {
                    "$text | " + context.getString(R.string.mask)
                } else {
                    "$text | " + context.getString(R.string.cct) + " " + cctValue
                }

            }
            "DT8 RGBW" -> {
                val red = map["RED"]
                val green = map["GREEN"]
                val blue = map["BLUE"]
                val white = map["WHITE"]
                text = "$text | RGBW "
                text = text + if (red == 255) {
                    context.getString(R.string.mask)
                } else {
                    "$red"
                } + ", "
                text = text + if (green == 255) {
                    context.getString(R.string.mask)
                } else {
                    "$green"
                } + ", "
                text = text + if (blue == 255) {
                    context.getString(R.string.mask)
                } else {
                    "$blue"
                } + ", "
                text += if (white == 255) {
                    context.getString(R.string.mask)
                } else {
                    "$white"
                }

            }

            "DT8 RGBWA" -> {

                // Same as RGBW with amber appended as a fifth channel after a comma, also masked
                // at 255.
                val red = map["RED"]
                val green = map["GREEN"]
                val blue = map["BLUE"]
                val white = map["WHITE"]
                val amber = map["AMBER"]
                text = "$text | RGBWA "
                text = text + if (red == 255) {
                    context.getString(R.string.mask)
                } else {
                    "$red"
                } + ", "
                text = text + if (green == 255) {
                    context.getString(R.string.mask)
                } else {
                    "$green"
                } + ", "
                text = text + if (blue == 255) {
                    context.getString(R.string.mask)
                } else {
                    "$blue"
                } + ", "
                text = text + if (white == 255) {
                    context.getString(R.string.mask)
                } else {
                    "$white"
                } + ", "
                text += if (amber == 255) {
                    context.getString(R.string.mask)
                } else {
                    "$amber"
                }

            }
        }
        // This single write covers every device type that reaches the end.
        holder.setText(R.id.status, text)

    }
}
