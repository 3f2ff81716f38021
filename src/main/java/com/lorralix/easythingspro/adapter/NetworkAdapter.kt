/*
 * Renders a network list in which some entries act as section headers. An item whose networkId and
 * password are both empty shows only its name in the head view. Any other item shows the clNet
 * row, with a status label driven by netStatus.
 */
package com.lorralix.easythingspro.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorralix.easythingspro.R
import com.lorralix.easythingspro.bean.NetStatus
import com.lorralix.easythingspro.bean.NetworkBean

class NetworkAdapter(layout: Int, datas: ArrayList<NetworkBean>) :
    BaseQuickAdapter<NetworkBean, BaseViewHolder>(layout, datas) {
    override fun convert(holder: BaseViewHolder, item: NetworkBean) {
        // This is the header case. Both fields must be empty: networkId "" with password "x" takes
        // the else branch.
        if (item.networkId.isEmpty() && item.password.isEmpty()) {
            holder.setGone(R.id.clNet, true)
                .setText(R.id.head, item.name)
                .setVisible(R.id.head, true)
        } else {
            holder.setText(R.id.networkName, item.name)
                .setVisible(R.id.clNet, true)
                .setGone(R.id.head, true)
            println("currentToken isNotEmpty")
            // The label is made visible and cleared before the status switch, so a reused row
            // starts without the previous item's text.
            holder.setVisible(R.id.accept, true).setText(R.id.accept, "")
            when (item.netStatus) {
                NetStatus.NONE -> {
                    holder.setText(R.id.accept, "")
                }
                NetStatus.SAME -> {
                    holder.setText(R.id.accept, "")
                }
                NetStatus.UPDATE -> {
                    holder.setText(R.id.accept, "")
                }
                NetStatus.INVITE -> {
                    holder.setText(R.id.accept, "")
                }
                // Only ClOUD and UPLOAD give the label text, taken from string resources. The
                // other four statuses leave it empty.
                NetStatus.ClOUD -> {
                    holder.setText(R.id.accept, R.string.download)
                }
                NetStatus.UPLOAD -> {
                    holder.setText(R.id.accept, R.string.upload)
                }
            }
        }
    }
}
