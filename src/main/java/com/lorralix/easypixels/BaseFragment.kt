/*
 * Base fragment that runs the subclass's onCreateInit right after the framework's onCreate and
 * wires the toolbar back button. It also manages an optional loading dialog that exists only after
 * initProgressBar is called. Before that call, showProgress and dismissProgress do nothing, and
 * onDestroy dismisses the dialog if it is still showing.
 */
package com.lorralix.easypixels

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.lorralix.commonpart.dialogs.ProgressbarDialog
import com.lorralix.easythingspro.R

abstract class BaseFragment : Fragment() {
    /**
     * 加载对话框
     */
    var progressbarDialog: ProgressbarDialog? = null

    fun initToolbar(toolbar: Toolbar) {
        toolbar.setNavigationIcon(R.mipmap.back)
        // The click goes to onNavigationOnClick, which does nothing here until a subclass
        // overrides it.
        toolbar.setNavigationOnClickListener { onNavigationOnClick() }
    }

    fun initToolbar(toolbar: Toolbar, icon: Int) {
        toolbar.setNavigationIcon(icon)
        toolbar.setNavigationOnClickListener { onNavigationOnClick() }
    }


    abstract fun onCreateInit()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onCreateInit()
    }
    

    /**
     * 加载框相关
     */

    fun initProgressBar() {
        // requireContext throws if the fragment is not attached, so call this from onCreateInit or
        // later.
        progressbarDialog = ProgressbarDialog(requireContext())
    }

    fun showProgress() {
        if (progressbarDialog != null) {
            if (!progressbarDialog!!.isShowing) {
                progressbarDialog!!.show()
            }
        }
    }

    fun dismissProgress() {
        if (progressbarDialog != null) {
            if (progressbarDialog!!.isShowing) {
                progressbarDialog!!.dismiss()
            }
        }
    }
    
    
    override fun onDestroy() {
        super.onDestroy()
        if (progressbarDialog != null) {
            if (progressbarDialog!!.isShowing) {
                progressbarDialog!!.dismiss()
            }
        }
    }
    
    open fun onNavigationOnClick(){
        
    }
}
