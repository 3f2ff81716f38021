/*
 * Shows a bottom-anchored list of strings and reports the tapped row's index and text to an
 * ItemDialogListener. The list passed in is stored by reference, and the inner Adapter reads it on
 * demand, so it must still hold the same entries when a row is clicked. onCreate sizes the window,
 * and onStart attaches the adapter and the click handlers.
 */
package com.lorralix.easythingspro.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.BaseAdapter
import android.widget.ListView
import android.widget.TextView
import com.lorralix.easythingspro.R

class ItemDialog(context: Context?, items: ArrayList<String>) :
    Dialog(context!!, R.style.DialogStyle) {
    private var listener: ItemDialogListener? = null
    fun setListener(listener: ItemDialogListener?) { this.listener = listener }
    var items = arrayListOf<String>()

    init {
        this.items = items
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_item)
        val win = window
        val lp = win!!.attributes
        lp.gravity = Gravity.BOTTOM
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        win.setBackgroundDrawable(android.graphics.drawable.ColorDrawable(Color.TRANSPARENT))
        win.attributes = lp
    }

    lateinit var head: TextView
    lateinit var listView: ListView

    override fun onStart() {
        super.onStart()
        head = findViewById<View>(R.id.title) as TextView
        listView = findViewById<View>(R.id.lv) as ListView
        listView.adapter = Adapter()
        // The ListView position equals the index in items because the adapter maps rows
        // one-to-one, with getItemId returning the position itself.
        listView.setOnItemClickListener { _, _, position, _ ->
            dismiss()
            if (listener != null) {
                listener!!.onItemClick(position, items[position])
            }
        }
        // Cancel only dismisses; the listener is not called.
        val c = findViewById<View>(R.id.cancel) as TextView
        c.setOnClickListener { dismiss() }
    }

    interface ItemDialogListener {
        fun onItemClick(position: Int, item: String)
    }

    inner class Adapter : BaseAdapter() {
        override fun getCount(): Int {
            return items.size
        }

        override fun getItem(position: Int): String {
            return items[position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        /**
         * Each call inflates a new row from R.layout.item and ignores convertView, then sets the
         * row's text to the item at that position.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            val view = View.inflate(context, R.layout.item, null)
            val i = view.findViewById<View>(R.id.item) as TextView
            i.text = items[position]
            return view
        }
    }
}
