/*
 * Lets the user choose what a smart switch's short press does and hands that choice back to the
 * calling screen as the activity result. The labels from the shortPress string array and the
 * action ids are shown together by PressActionAdapter. Tapping a plain action returns its id at
 * once. The dimming and colour actions open a dialog seeded from the stored value, then return the
 * id plus the dialog's value when the dialog is dismissed. The companion fields keep the selected
 * id and value; they seed the dialogs and are overwritten when a dialog closes.
 */
package com.lorralix.easythingspro.lightView

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.lorralix.easypixels.BaseToolBarActivity
import com.lorralix.easythings.view.BrDialog
import com.lorralix.easythings.view.CctDialog
import com.lorralix.easythingspro.R
import com.lorralix.easythingspro.adapter.PressActionAdapter
import com.lorralix.easythingspro.databinding.ActivityShortPressBinding
import com.lorralix.easythingspro.views.ColorDialog
import com.lorralix.telinkblemeshlib.MeshCommand

class ShortPressActivity : BaseToolBarActivity() {

    lateinit var binding: ActivityShortPressBinding

    companion object {
        /**
         * Id the adapter marks as selected. The click handler compares it with the tapped id to
         * decide whether the stored value still applies.
         */
        var currentId: Byte = 1
        /**
         * Value for currentId. Its meaning depends on the action: a brightness, a CCT, a single
         * channel level or an ARGB colour. When it is null, each action falls back to its own
         * default.
         */
        var shortPressSetValue: Int? = 1
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityShortPressBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
    }

    private fun initView() {
        initToolbar(binding.headView.toolBar)
        // Hidden because a selection is confirmed by an item click or by closing a dialog.
        binding.headView.done.visibility = View.GONE
        binding.headView.title.setText(R.string.short_press_action)
        val shortPress = resources.getStringArray(R.array.shortPress)
        // The click handler looks up ids by list position, so the string array must list its
        // labels in the same order as these ids.
        val shortPressIds = MeshCommand.SmartSwitchActions.ShortPress.all
        val shortPressList = shortPress.toMutableList()
        val adapter = PressActionAdapter(R.layout.item_press,
            shortPressList, shortPressIds, currentId
        )
        binding.rcv.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->

            when (shortPressIds[position]) {
                // If the tapped action differs from currentId, the stored value belongs to another
                // action and is reset. For example, with currentId 55 and value 255, tapping 53
                // opens the brightness dialog at 100 rather than 255.
                53.toByte() -> {
                    // brightness dimming
                    if (shortPressIds[position] != currentId) {
                        shortPressSetValue = 100
                    }
                    // Only has an effect when the tapped id equals currentId but no value is
                    // stored.
                    shortPressSetValue = shortPressSetValue ?: 100
                    doBr(shortPressSetValue!!)
                }

                54.toByte() -> {
                    //cct dimming
                    if (shortPressIds[position] != currentId) {
                        shortPressSetValue = 100
                    }
                    shortPressSetValue = shortPressSetValue ?: 100
                    doCct(shortPressSetValue!!)
                }

                // The default is an ARGB int with full alpha and the red channel only.
                58.toByte() -> {
                    //rgb control
                    if (shortPressIds[position] != currentId) {
                        shortPressSetValue = 0xFFFF0000.toInt()
                    }
                    shortPressSetValue = shortPressSetValue ?: 0xFFFF0000.toInt()
                    doRgb(shortPressSetValue!!)
                }

                // The single channel actions 55 to 57 default to 255.
                55.toByte() -> {
                    //r control
                    if (shortPressIds[position] != currentId) {
                        shortPressSetValue = 255
                    }
                    shortPressSetValue = shortPressSetValue ?: 255
                    doR(shortPressSetValue!!)
                }

                56.toByte() -> {
                    //g control
                    if (shortPressIds[position] != currentId) {
                        shortPressSetValue = 255
                    }
                    shortPressSetValue = shortPressSetValue ?: 255
                    doG(shortPressSetValue!!)
                }

                57.toByte() -> {
                    //b control
                    if (shortPressIds[position] != currentId) {
                        shortPressSetValue = 255
                    }
                    shortPressSetValue = shortPressSetValue ?: 255
                    doB(shortPressSetValue!!)
                }

                else -> {
                    // Actions with no adjustable value finish immediately and send -1 in place of
                    // a value.
                    val intent = Intent()
                    intent.putExtra("id", shortPressIds[position])
                    intent.putExtra("shortPressSetValue", -1)
                    setResult(RESULT_OK, intent)
                    finish()
                }

            }

        }

    }

    /**
     * The dismiss listener is attached after show(). It fires on any dismissal, including cancel,
     * so the result always carries whatever colour the dialog holds at that moment.
     */
    private fun doRgb(setColor: Int) {
        val cd = ColorDialog(this, setColor)
        cd.show()
        cd.setOnDismissListener {
            // Also updates the companion, so the next launch of this screen opens with this
            // colour.
            shortPressSetValue = cd.color
            val intent = Intent()
            intent.putExtra("id", 58.toByte())
            intent.putExtra("shortPressSetValue", shortPressSetValue)
            setResult(RESULT_OK, intent)
            finish()
        }
    }

    private fun doR(setCct: Int) {
        // Same flow as doRgb, but uses BrDialog labelled with the red string and reads its br
        // value; doG and doB differ only in label and id.
        val br = BrDialog(this, setCct, getString(R.string.red), 255, "")
        br.show()
        br.setOnDismissListener {
            shortPressSetValue = br.br
            val intent = Intent()
            intent.putExtra("id", 55.toByte())
            intent.putExtra("shortPressSetValue", shortPressSetValue)
            setResult(RESULT_OK, intent)
            finish()
        }
    }

    private fun doG(setCct: Int) {
        val br = BrDialog(this, setCct, getString(R.string.green), 255, "")
        br.show()
        br.setOnDismissListener {
            shortPressSetValue = br.br
            val intent = Intent()
            intent.putExtra("id", 56.toByte())
            intent.putExtra("shortPressSetValue", shortPressSetValue)
            setResult(RESULT_OK, intent)
            finish()
        }
    }

    private fun doB(setCct: Int) {
        val br = BrDialog(this, setCct, getString(R.string.blue), 255, "")
        br.show()
        br.setOnDismissListener {
            shortPressSetValue = br.br
            val intent = Intent()
            intent.putExtra("id", 57.toByte())
            intent.putExtra("shortPressSetValue", shortPressSetValue)
            setResult(RESULT_OK, intent)
            finish()
        }
    }

    private fun doCct(setCct: Int) {
        // Reads cct from the dialog on dismissal and returns it under id 54.
        val cctDiaLog = CctDialog(this, setCct)
        cctDiaLog.show()
        cctDiaLog.setOnDismissListener {
            shortPressSetValue = cctDiaLog.cct
            val intent = Intent()
            intent.putExtra("id", 54.toByte())
            intent.putExtra("shortPressSetValue", shortPressSetValue)
            setResult(RESULT_OK, intent)
            finish()
        }
    }

    private fun doBr(br: Int) {
        // Uses the two-argument BrDialog form, and the value read on dismissal is returned under
        // id 53.
        val brDialog = BrDialog(this, br)
        brDialog.show()
        brDialog.setOnDismissListener {
            shortPressSetValue = brDialog.br
            val intent = Intent()
            intent.putExtra("id", 53.toByte())
            intent.putExtra("shortPressSetValue", shortPressSetValue)
            setResult(RESULT_OK, intent)
            finish()
        }
    }
}
