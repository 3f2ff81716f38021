/*
 * Signals an invalidated token, and msg defaults to TOKEN_INVALIDATE when none is given.
 */
package com.lorralix.easythingspro.event

class TokenEvent(override val msg: String = TOKEN_INVALIDATE) : BaseEvent(msg) {
    companion object {
        const val TOKEN_INVALIDATE: String = "token_invalidate"
    }


}
