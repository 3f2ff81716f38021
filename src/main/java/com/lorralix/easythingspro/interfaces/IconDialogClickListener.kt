/*
 * Two no-argument callbacks an implementer supplies; neither passes data back.
 */
package com.lorralix.easythingspro.interfaces

interface IconDialogClickListener{
    fun onTakePic()
    fun onPhonePic()
}
