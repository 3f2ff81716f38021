/*
 * Gates actions by the user's role in the current network.
 */
package com.lorralix.easythingspro.utils

import com.lorralix.easythingspro.R
import com.lorralix.easythingspro.bean.Contents

object RoleUtils {
    /** False for a MEMBER of the current network, after telling the user; owners and admins pass. */
    fun checkRole(): Boolean {
        // Only the exact string "MEMBER" is refused; a null or any other role passes.
        if (Contents.currentNetRole == "MEMBER") {
            ToastUtil.showToast(R.string.status_msg_no_permission)
            return false
        }
        return true
    }
}
