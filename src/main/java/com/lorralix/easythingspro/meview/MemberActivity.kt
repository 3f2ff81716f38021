/*
 * Shows one member's settings and decides which controls appear by comparing the viewer's role in
 * the net (netRole, taken from the launching intent) with the member's own role. The member
 * arrives as a serialized MemberBean, and role is copied from it. When a new role is picked in
 * RoleDialog, role and member.member_role are updated together. initRoleText writes role into the
 * label, both at start and after each role change. Removing a member goes through a ChooseDialog
 * confirmation before progress is shown and delete is called. A matching activity result writes a
 * new nickname into both member and the screen.
 */
package com.lorralix.easythingspro.meview

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.lorralix.commonpart.dialogFragments.ChooseDialog
import com.lorralix.commonpart.dialogFragments.DialogClickListener
import com.lorralix.easypixels.BaseToolBarActivity
import com.lorralix.easythingspro.R
import com.lorralix.easythingspro.bean.MemberBean
import com.lorralix.easythingspro.databinding.ActivityMemberBinding
import com.lorralix.easythingspro.dialog.RoleDialog
import com.lorralix.easythingspro.interfaces.RoleDialogClickListener

class MemberActivity : BaseToolBarActivity() {
    /**
     * Request code that onActivityResult compares against, with the value 0.
     */
    private var NAME: Int=0
    lateinit var binding: ActivityMemberBinding
    lateinit var member: MemberBean
    lateinit var netRole: String
    lateinit var netName: String

    /**
     * Overwritten from the member in onCreate before any use. The when blocks only match "OWNER",
     * "ADMIN" and "MEMBER", so any other value leaves the label and the controls at their layout
     * defaults.
     */
    var role: String = "MEMBER"
    var currentRequest = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMemberBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initProgressBar()
        val toolBar = binding.head.toolBar
        initToolbar(toolBar)
        binding.head.title.setText(R.string.member_settings)
        binding.head.done.visibility = View.GONE

        // All three extras are required: the !! and the cast throw if "role" or "netName" is
        // missing or "member" is not a MemberBean.
        netRole = intent.getStringExtra("role")!!
        netName = intent.getStringExtra("netName")!!
        member = intent.getSerializableExtra("member") as MemberBean
        role = member.member_role
        binding.memberName.text = member.member_nickname
        binding.memberAccount.text = member.member_email

        println("netRole-->${netRole}")
        println("Role-->${role}")
        // An owner viewer can open the role dialog only for admins and members, and sees no role
        // arrow or delete for another owner. An admin viewer never gets the role dialog, loses the
        // name arrow and delete for an owner, loses delete for another admin, and keeps delete for
        // members. A member viewer gets neither the role arrow nor delete.
        when (netRole) {
            "OWNER" -> {
                when (role) {
                    "OWNER" -> {
                        binding.homeRoleNext.visibility = View.GONE
                        binding.deleteMember.visibility = View.GONE
                    }

                    "ADMIN" -> {
                        binding.rlRole.setOnClickListener {
                            doRole()
                        }
                    }

                    "MEMBER" -> {
                        binding.rlRole.setOnClickListener {
                            doRole()
                        }
                    }
                }
            }

            "ADMIN" -> {
                binding.homeRoleNext.visibility = View.GONE
                when (role) {
                    "OWNER" -> {
                        binding.nameNext.visibility = View.GONE
                        binding.deleteMember.visibility = View.GONE
                    }

                    "ADMIN" -> {
                        binding.deleteMember.visibility = View.GONE
                    }
                }
            }

            "MEMBER" -> {
                binding.homeRoleNext.visibility = View.GONE
                binding.deleteMember.visibility = View.GONE
            }
        }

        initRoleText()

        // The listener is attached for every role; the branches above only hide the button.
        binding.deleteMember.setOnClickListener {
            doDeleteMember()
        }
    }

    private fun doDeleteMember() {
        val messageFormat = getString(R.string.remove_member_alert_msg)
        // The alert text gets the member nickname as its first argument and netName as its second,
        // so its placeholders must take them in that order.
        var msg = String.format(messageFormat, member.member_nickname, netName)
        val oneDialog = ChooseDialog(
            msg,
            getString(R.string.remove),
            null,
            getColor(R.color.deleteColor)
        )
        oneDialog.show(supportFragmentManager, ChooseDialog.TAG)
        oneDialog.setListener(object : DialogClickListener() {
            override fun onOkClick() {
                showProgress()
                delete()
            }

            override fun onCancelClick() {
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The request code and RESULT_OK must both match, and then data and its "newName" extra
        // must be present.
        if (requestCode == NAME && resultCode == RESULT_OK) {
            var newName = data!!.getStringExtra("newName")!!
            member.member_nickname = newName
            binding.memberName.text = newName
        }
    }

    private fun delete() {
    }

    private fun initRoleText() {
        when (role) {
            "OWNER" -> {
                binding.homeRole.setText(R.string.owner)
            }

            "MEMBER" -> {
                binding.homeRole.setText(R.string.member)
            }

            "ADMIN" -> {
                binding.homeRole.setText(R.string.admin)
            }
        }
    }

    private fun doRole() {
        val dialog = RoleDialog(this, role)
        dialog.show()
        dialog.setListener(object : RoleDialogClickListener {
            override fun onRoleSelected(newRole: String) {
                // Choosing the role already held returns early, so no progress is shown and
                // changeRole is not called.
                if (role == newRole) return
                showProgress()
                // Local state and the label are updated before changeRole runs, so the new role
                // shows at once.
                role = newRole
                member.member_role = newRole
                initRoleText()
                changeRole()
            }
        })
    }

    private fun changeRole() {

    }

    private fun doEditName() {

    }
}
