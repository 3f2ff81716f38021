/*
 * Base screen for renaming something. It shows the title and current name passed as the intent
 * extras title and name, and enables the toolbar's save button only while the field holds text. On
 * save it hands a trimmed name, cut to at most 25 characters, to the subclass's doUpdateName.
 * Subclasses can add views in initMyView, which runs after the shared toolbar and field are set
 * up.
 */
package com.lorralix.easythingspro

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.lorralix.easypixels.BaseToolBarActivity
import com.lorralix.easythingspro.databinding.ActivityNameEditBinding

abstract class NameEditActivity : BaseToolBarActivity(), TextWatcher {

    lateinit var binding: ActivityNameEditBinding
    var pageTitle = ""
    var name = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNameEditBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A missing extra is null, and calling toString on it yields the text "null", which is
        // then shown.
        pageTitle = intent.getStringExtra("title").toString()
        name = intent.getStringExtra("name").toString()
        initProgressBar()
        initView()
    }

    private fun initView() {
        initToolbar(binding.head.toolBar)
        binding.head.title.setText(pageTitle)
        // The text listener is added only after setText(name), so the initial name leaves save
        // disabled until the user edits the field.
        binding.head.done.isEnabled = false
        binding.head.done.setText(R.string.save)
        binding.newName.setText(name)
        // Each time the field gains focus, the cursor moves to the end of the text.
        binding.newName.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                binding.newName.setSelection(
                    binding.newName.text.length
                )
            }
        }
        binding.newName.addTextChangedListener(this)
        binding.head.done.setOnClickListener { doDone() }
        initMyView()
    }

    open fun initMyView(){

    }

    /**
     * Whitespace-only text enables the button but trims to empty here, so nothing is saved. A
     * 30-character name is cut to its first 25 characters.
     */
    fun doDone() {
        val newName = binding.newName.text.toString().trim()
        if (newName.isEmpty()) {
            return
        }
        //name max len 25
        if (newName.length > 25) {
            val sName = newName.subSequence(0, 25)
            doUpdateName(sName.toString())
        } else {
            doUpdateName(newName)
        }
    }

    abstract fun doUpdateName(name: String)

    override fun onDestroy() {
        super.onDestroy()
        // Removes the listener this activity registered on the field in initView.
        binding.newName.removeTextChangedListener(this)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        // Any non-empty text enables saving, spaces included; doDone then handles trimming.
        binding.head.done.isEnabled = s!!.isNotEmpty()
    }
}
