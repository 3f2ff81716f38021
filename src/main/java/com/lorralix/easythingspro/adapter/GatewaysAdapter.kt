/*
 * Lists gateway devices by name. convert writes each DeviceBean's name into the pressAction view
 * of its row and sets nothing else.
 */
package com.lorralix.easythingspro.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorralix.easythingspro.R
import com.lorralix.easythingspro.bean.DeviceBean

/**
 * 网关列表
 */
class GatewaysAdapter(layout: Int, datas: ArrayList<DeviceBean>) :
    BaseQuickAdapter<DeviceBean, BaseViewHolder>(layout, datas) {
    override fun convert(holder: BaseViewHolder, item: DeviceBean) {
        holder
            .setText(R.id.pressAction, item.name)
    }
}
