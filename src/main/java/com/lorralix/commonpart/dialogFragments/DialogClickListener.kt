/*
 * Callbacks for the two dialog buttons; both default to doing nothing.
 */
package com.lorralix.commonpart.dialogFragments

abstract class DialogClickListener {
    open fun onOkClick() {

    }

    open fun onCancelClick() {

    }
}
