package com.lorralix.easythingspro.net

/**
 * Envelope of every cloud reply: code 2000 is success; callers also branch on 4001 (sign-in not
 * accepted), 4004 (not found), 4996 (limit reached) and the sharing codes 4097..4102. The adapter
 * gives -1 when the server could not be reached and -3 for an HTTP failure without an envelope.
 */
data class ApiResponse<T>(
    val code: Int,
    val message: String? = null,
    val data: T? = null
)
