/*
 * Exception carrying an optional ErrorBase; the no-argument constructor leaves it null.
 */
package com.quaderio.android.model.utility.java.error

open class UrbiBaseException : Exception {
    var errorBase: ErrorBase? = null

    constructor()

    constructor(errorBase: ErrorBase) : super() {
        this.errorBase = errorBase
    }
}
