/*
 * A ContentChooseDialog reduced to its OK button, hiding the cancel button and the deliver view
 * once the base setup is done.
 */
package com.lorralix.commonpart.dialogFragments

import android.view.View

class OneContentChooseDialog(
    titleText: String = "",
    contentText: String = "",
    okText: String = ""
) : ContentChooseDialog(titleText, contentText, okText) {

    companion object {
        val TAG = "OneChooseDialog"
    }


    override fun initView() {
        super.initView()
        binding.deliver.visibility = View.GONE
        binding.disagree.visibility = View.GONE
    }

}
