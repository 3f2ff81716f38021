/*
 * Renders the OTA device list, taking each row's status from the shared map keyed by shortAddress.
 * The state code decides which of the progress, version, new-version and failure views are shown.
 */
package com.lorralix.easythingspro.meview.ota

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorralix.easythingspro.R
import com.lorralix.easythingspro.bean.DeviceBean

/**
 * OTA适配器
 */
class OtaAdapterAdapter(layout: Int, data: MutableList<DeviceBean>, val map:HashMap<Int, UpdateActivity.UpdateState>) :
    BaseQuickAdapter<DeviceBean, BaseViewHolder>(layout, data) {
    override fun convert(holder: BaseViewHolder, item: DeviceBean) {
        holder.setText(R.id.name, item.name)
        // Throws if the map has no entry for this device, so the map must be filled before the
        // list is displayed.
        val updateState = map[item.shortAddress]!!
        // Codes outside 0 to 3 change nothing, so a recycled row keeps its previous visibility.
        when (updateState.state) {
            0 -> {
                holder
                    .setGone(R.id.progress, true)
                    .setGone(R.id.version, true)
                    .setGone(R.id.newVersion, true)
                    .setGone(R.id.failIv, true)
            }
            3 -> {
                // show the progress only
                holder
                    .setVisible(R.id.progress, true)
                    .setGone(R.id.version, true)
                    .setGone(R.id.newVersion, true)
                    .setGone(R.id.failIv, true)
            }
            2 -> {
                // A null ota gives false, so the new version stays hidden.
                val isNeedUpdate = updateState.ota?.isNeedUpdate(updateState.version) ?: false
                holder
                    .setGone(R.id.progress, true)
                    .setVisible(R.id.version, true)
                    .setText(R.id.version, updateState.version)
                    .setVisible(R.id.newVersion, isNeedUpdate)
                    .setGone(R.id.failIv, true)
                if (isNeedUpdate) {
                    // Only reached when isNeedUpdate is true, which requires ota to be non-null.
                    holder.setText(R.id.newVersion, updateState.ota!!.version)
                }
            }
            1 -> {
                // show the failure icon only
                holder
                    .setGone(R.id.progress, true)
                    .setGone(R.id.version, true)
                    .setGone(R.id.newVersion, true)
                    .setVisible(R.id.failIv, true)
            }
        }
    }

}
