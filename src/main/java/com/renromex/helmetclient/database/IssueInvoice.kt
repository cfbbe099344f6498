/*
 * Plain data holder whose six fields all default to empty or zero, so it can be built without
 * arguments.
 */
package com.renromex.helmetclient.database

data class IssueInvoice(

    var body: String = "",
    var code: Int = 0,
    var extra: String = "",
    var message: String = "",
    var redirect: String = "",
    var timestamp: Long = 0L

)
