// Stand-in for the outside gbuikit library
package com.obvizo.gbuikit.utils

object Utils {
    fun isStringValid(string: String?) = !string.isNullOrBlank()
}
