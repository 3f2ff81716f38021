/*
 * Wire message for sending one chunk of a named file to a gateway.
 */
package com.lorralix.easythingspro.bean

import com.lorralix.easythingspro.utils.MsgIdCreator

data class FileSendBean(
    val cmd: String = "SEND_FILE",
    val data: Data,
    val msgId: String = MsgIdCreator.getMsgId(),
    val sdk: Int = 1
) {
    data class Data(
        val fileName: String,
        val gwId: String,
        val index: String,
        val `package`: String,
        val total: String
    )
}
