/*
 * Shows a bottom sheet for choosing between an admin and a member role. The role given at
 * construction decides which check image starts selected. Tapping a row marks it, closes the sheet
 * and passes "ADMIN" or "MEMBER" to the RoleDialogClickListener, while cancel closes the sheet
 * without a callback.
 */
package com.lorralix.easythingspro.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.lorralix.easythingspro.R
import com.lorralix.easythingspro.interfaces.RoleDialogClickListener

class RoleDialog(context: Context?,var role:String):Dialog(context!!, R.style.DialogStyle){


    lateinit var selectAdmin:ImageView
    lateinit var selectMember:ImageView
    private var listener:RoleDialogClickListener?=null
    fun setListener(listener: RoleDialogClickListener?) { this.listener = listener }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_role)

        // Pins the window to the bottom edge at full width, with its height fitted to the content,
        // over a transparent background.
        window!!.apply {
            var params=attributes
            params.gravity=Gravity.BOTTOM
            params.width=WindowManager.LayoutParams.MATCH_PARENT
            params.height=WindowManager.LayoutParams.WRAP_CONTENT
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            attributes=params
        }
    }

    override fun onStart() {
        super.onStart()

        selectAdmin=findViewById(R.id.selectAdmin)
        selectMember=findViewById(R.id.selectMember)

        // Only the exact string MEMBER selects the member row; any other value, including an empty
        // one, selects admin.
        if(role=="MEMBER"){
            selectMember.setSelected(true)
            selectAdmin.setSelected(false)
        }else{
            selectMember.setSelected(false)
            selectAdmin.setSelected(true)
        }

        // Click handlers are set in onStart, so they are set again each time the dialog is shown.
        // The selection is also reset to role here, because a tap does not update role.
        findViewById<RelativeLayout>(R.id.rlAdmin).setOnClickListener(){
            doAdmin()
        }

        findViewById<RelativeLayout>(R.id.rlMember).setOnClickListener(){
            doMember()
        }

        findViewById<TextView>(R.id.cancel).setOnClickListener(){
            dismiss()

        }
    }

    private fun doAdmin(){
        selectMember.setSelected(false)
        selectAdmin.setSelected(true)
        dismiss()
        listener?.onRoleSelected("ADMIN")

    }

    private fun doMember(){
        selectMember.setSelected(true)
        selectAdmin.setSelected(false)
        dismiss()
        listener?.onRoleSelected("MEMBER")

    }





}
