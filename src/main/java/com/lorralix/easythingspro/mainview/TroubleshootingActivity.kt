/*
 * Shows the troubleshooting layout in a window sized to full width and content height, with a
 * transparent background; tapping the close view finishes the activity.
 */
package com.lorralix.easythingspro.mainview

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.lorralix.easythingspro.R

class TroubleshootingActivity :AppCompatActivity(){

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.acticity_troubleshooting)
        window.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }

        // ColorDrawable(0) is fully transparent, so only what the layout itself draws is visible.
        window.setBackgroundDrawable(ColorDrawable(0))

        findViewById<TextView>(R.id.close).setOnClickListener {
            finish()
        }
    }
}
