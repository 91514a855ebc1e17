/*
 * Wraps a code, a payload of type T and a message; the empty constructor leaves code 0 and the
 * other two null.
 */
package com.evveza.adreader.bean

class ApiResponse<T> {
    var code: Int = 0
    var data: T? = null
    var message: String? = null

    constructor() {}
    constructor(code: Int, data: T, message: String) {
        this.code = code
        this.data = data
        this.message = message
    }
}
