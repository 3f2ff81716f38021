/*
 * Lists network members, showing the nickname or, if it is missing, the email. A role label is
 * shown for the three known role strings.
 */
package com.lorralix.easythingspro.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorralix.easythingspro.R
import com.lorralix.easythingspro.bean.MemberBean

class UserAdapter (
    layout: Int,
    datas: ArrayList<MemberBean>
) : BaseQuickAdapter<MemberBean, BaseViewHolder>(layout, datas) {
    override fun convert(holder: BaseViewHolder, item: MemberBean) {
        // Null and empty nicknames both fall back to the email.
        if (item.member_nickname.isNullOrEmpty()){
            holder.setText(R.id.memberName,item.member_email)
        } else {
            holder.setText(R.id.memberName,item.member_nickname)
        }
        // Any other role string sets no text, so a reused row keeps the previous member's role
        // label.
        when(item.member_role){
            "MEMBER" ->{
                holder.setText(R.id.memberRole,R.string.member)
            }
            "ADMIN" ->{
                holder.setText(R.id.memberRole,R.string.admin)
            }
            "OWNER" ->{
                holder.setText(R.id.memberRole,R.string.owner)
            }
        }
    }

}
