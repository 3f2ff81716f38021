/*
 * Lists networks in the home menu by name and marks the entry whose networkId equals netId.
 */
package com.lorralix.easythingspro.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorralix.easythingspro.R
import com.lorralix.easythingspro.bean.NetworkBean

/**
 * 首页创建网络菜单列表
 */
class HomeDialogAdapter(layout: Int, datas: ArrayList<NetworkBean>,var netId:String) :
    BaseQuickAdapter<NetworkBean, BaseViewHolder>(layout, datas) {
    override fun convert(holder: BaseViewHolder, item: NetworkBean) {
        // netId is a public var, so a caller can change it and rebind to move the mark. Rows that
        // don't match have their mark set invisible.
        holder
            .setText(R.id.netName, item.name)
            .setVisible(R.id.netSelect,item.networkId ==netId)
    }

}
