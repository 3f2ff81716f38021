/*
 * Screen for entering an account and choosing a role for a new member of a network. netId and
 * netRole come from the launching intent. netRole decides whether the role row can be tapped:
 * MEMBER and ADMIN disable it, so role stays at its default "MEMBER". The role picked in
 * RoleDialog replaces role, and initRoleText redraws the label. setSaveEnable turns the done
 * button on only when both the account and the role text are non-empty.
 */
package com.lorralix.easythingspro.meview

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.lorralix.easypixels.BaseToolBarActivity
import com.lorralix.easythingspro.R
import com.lorralix.easythingspro.databinding.ActivityAddMemberBinding
import com.lorralix.easythingspro.dialog.RoleDialog
import com.lorralix.easythingspro.interfaces.RoleDialogClickListener

class AddMemberActivity : BaseToolBarActivity(), TextWatcher {
    lateinit var binding: ActivityAddMemberBinding
    /**
     * Filled from the intent in onCreate; the default is replaced before any use.
     */
    var netId = ""
    var netRole = "ADMIN"  //我在这个家中的网络角色
    /**
     * Starts as "MEMBER" and changes only through the RoleDialog callback.
     */
    var role = "MEMBER"   //要添加成员的网络角色

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAddMemberBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The `!!` throws if either extra is missing, so callers must pass both netId and netRole.
        this.netId = intent.getStringExtra("netId")!!
        this.netRole = intent.getStringExtra("netRole")!!
        println("netid =${this.netId}")

        binding.head.run {
            initToolbar(toolBar)
            done.run {
                text =
                    context.getString(R.string.save)
                setOnClickListener {

                }
            }
            title.setText(R.string.add_member)
        }

        // The activity is the watcher for both fields. It is removed again in onDestroy.
        binding.memberAccount.addTextChangedListener(this)
        binding.homeRole.addTextChangedListener(this)

        binding.rlNetRole.setOnClickListener {
            doRole()
        }

        initData()

        // The when has no else, so any value other than MEMBER or ADMIN, OWNER included, leaves
        // the role row enabled.
        when (this.netRole) {
            "MEMBER" -> {
                binding.run {
                    rlNetRole.isEnabled = false
                    homeRoleNext.visibility = View.GONE
                }
            }
            "ADMIN" -> {
                binding.run {
                    rlNetRole.isEnabled = false
                    homeRoleNext.visibility = View.GONE
                }
            }
            "OWNER" -> {
                // Owner 可以选择Member或Admin
            }
        }

        // Called after the role row is set up, so the label shows the default role, which is the
        // member string for "MEMBER".
        initRoleText()

    }

    private fun initRoleText() {
        // A role outside the three known strings leaves homeRole's text unchanged.
        when (this.role) {
            "MEMBER" -> {
                // Member.
                binding.homeRole.text =
                    this@AddMemberActivity.getString(R.string.member)

            }
            "ADMIN" -> {
                //Admin
                binding.homeRole.text =
                    this@AddMemberActivity.getString(R.string.admin)

            }
            "OWNER" -> {
                //Owner
                binding.homeRole.text =
                    this@AddMemberActivity.getString(R.string.owner)
            }
        }
    }

    private fun doRole() {
        val roleDialog = RoleDialog(this, this.role)
        roleDialog.show()
        // The listener is attached after show(). The callback stores the chosen role first and
        // then redraws the label from it.
        roleDialog.setListener(object : RoleDialogClickListener {
            override fun onRoleSelected(role: String) {
                this@AddMemberActivity.role = role
                initRoleText()
            }
        })
    }

    private fun initData() {}

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the watchers added in onCreate so the fields no longer refer to this activity.
        binding.memberAccount.removeTextChangedListener(this)

        binding.homeRole.removeTextChangedListener(this)
    }

    /**
     * Example: account "abc" with empty role text disables done; once both fields hold text, done
     * is enabled.
     */
    fun setSaveEnable() {
        if (binding.memberAccount.text == null || binding.memberAccount.text!!.isEmpty()) {
            //没有输入账号或手机号
            binding.head.done.isEnabled = false
            return
        }
        if (binding.homeRole.text == null || binding.homeRole.text!!.isEmpty()) {
            //没有选择角色
            binding.head.done.isEnabled = false
            return
        }
        binding.head.done.isEnabled = true

    }

}
