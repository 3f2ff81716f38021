/*
 * Declares an empty class with no fields or members.
 */
package com.lorralix.easythingspro.net.apiResponse

class NetworkData
