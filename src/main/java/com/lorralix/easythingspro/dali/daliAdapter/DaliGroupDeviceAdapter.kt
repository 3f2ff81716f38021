/*
 * Builds the rows of a DALI group's device list, labelled with device type and DALI address. Each
 * row also shows a status read from the shared map DaliGroupDevicesActivity.deviceGroupResultMap,
 * keyed by DALI address, so that map must be updated and the row rebound for a change to show. The
 * over flag gates whether the add, delete or refresh controls appear once a device's status is
 * settled.
 */
package com.lorralix.easythingspro.dali.daliAdapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorralix.easythingspro.R
import com.lorralix.easythingspro.dali.DaliGroupDevicesActivity
import com.lorralix.telinkblemeshlib.models.UartDaliDevice

class DaliGroupDeviceAdapter(
    layout: Int,
    data: MutableList<UartDaliDevice>,
    var over: Boolean = false
) :
    BaseQuickAdapter<UartDaliDevice, BaseViewHolder>(layout, data) {
    override fun convert(holder: BaseViewHolder, item: UartDaliDevice) {
        // Label is type and address joined by a space, e.g. "DT6 5".
        holder.setText(R.id.name, item.deviceType + " " + item.daliAddress)
        val integer =
            DaliGroupDevicesActivity.deviceGroupResultMap[item.daliAddress]
        // A device with no entry in the map keeps whatever visibility its recycled row already
        // had.
        if (null!=integer) {
            // Status 1 shows only the spinner and hides both action controls.
            if (1 == integer) {
                holder.setVisible(R.id.progress_bar, true)
                holder.setGone(R.id.group, true).setGone(
                    R.id.refresh, true
                )
            } else if (2 == integer) {
                holder.setGone(R.id.progress_bar, true)
                // When over is false, statuses 2, 3 and 4 change only the progress bar.
                if (over) {
                    holder.setVisible(R.id.group, true)
                        .setImageResource(R.id.handle, R.mipmap.device_add)
                        .setGone(R.id.refresh, true)
                }

            } else if (3 == integer) {
                holder.setGone(R.id.progress_bar, true)
                if (over) {
                    holder.setVisible(R.id.group, true)
                        .setImageResource(R.id.handle, R.mipmap.delete)
                        .setGone(R.id.refresh, true)
                }

            } else if (4 == integer) {
                holder.setGone(R.id.progress_bar, true)
                if (over) {
                    holder.setVisible(R.id.refresh, true).setGone(
                        R.id.group, true
                    )
                }

            }
        }

    }

}
