/*
 * A ChooseDialog with only the OK button: initView hides the cancel button and the deliver view
 * after the base class has filled and wired them.
 */
package com.lorralix.commonpart.dialogFragments

import android.view.View

class OneChooseDialog(
    contentText: String = "",
    okText: String = ""
) : ChooseDialog(contentText, okText) {

    companion object {
        val TAG = "OneChooseDialog"
    }


    override fun dialogSet() {
        isCancelable=false
        val dialog=getDialog()
        if(dialog!=null){
            dialog.setCanceledOnTouchOutside(false)
        }
    }

    override fun initView() {
        super.initView()
        binding.deliver.visibility = View.GONE
        binding.disagree.visibility = View.GONE
    }

}
