/*
 * Carries a possibly null EntertainmentBean with a message tag, which defaults to
 * Entertainment_ADD when the caller passes none.
 */
package com.lorralix.easythingspro.event

import com.lorralix.easythingspro.bean.EntertainmentBean

class EntertainmentEvent(val bean:EntertainmentBean?,override val msg:String= Entertainment_ADD) : BaseEvent(msg) {


    companion object{

        val Entertainment_ADD = "Entertainment_ADD"
        val Entertainment_DELETE = "Entertainment_DELETE"
        val Entertainment_UPDATE_NAME= "Entertainment_UPDATE_NAME"
        val Entertainment_UPDATE= "Entertainment_UPDATE"
    }

}
