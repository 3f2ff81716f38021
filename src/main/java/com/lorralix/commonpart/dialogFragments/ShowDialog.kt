/*
 * Shows a title and text with no buttons; tapping outside closes it, and no listener method runs
 * then.
 */
package com.lorralix.commonpart.dialogFragments

import android.view.View

class ShowDialog(
    titleText: String = "",
    contentText: String = ""
) : ContentChooseDialog(titleText, contentText, "", "") {

    override fun initView() {
        binding.llOk.visibility = View.GONE
        binding.line.visibility = View.INVISIBLE
        val dialog = getDialog()
        if (dialog != null) {
            // Overrides the false set earlier in onViewCreated, since initView runs after it.
            dialog.setCanceledOnTouchOutside(true)
        }
    }

}
