/*
 * A name-editing screen for members, built on NameEditActivity.
 */
package com.lorralix.easythingspro.meview

import com.lorralix.easythingspro.NameEditActivity

class MemberNameEditActivity : NameEditActivity() {
    override fun doUpdateName(name: String) {
    }
}
