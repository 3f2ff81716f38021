/*
 * A ContentChooseDialog with the given title, content and button texts that also closes when the
 * user touches outside it.
 */
package com.lorralix.easythingspro.dialog

import com.lorralix.commonpart.dialogFragments.ContentChooseDialog

class ShowNewDialog(
	titleText: String = "",contentText: String = "",okText: String = "",cancelText: String = "",):ContentChooseDialog(titleText,contentText,okText,cancelText) {
    override fun initView() {
        dialog?.setCanceledOnTouchOutside(true)

    }
}
