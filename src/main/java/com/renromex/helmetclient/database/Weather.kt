package com.renromex.helmetclient.database

/**
 * The weather of a district as the weather service answers: status 0 is a valid answer, and
 * result.now holds the current temperature (degrees Celsius) and the weather in words.
 */
data class Weather(
    var status: Int = 0,
    var result: Result = Result()
) {
    data class Result(var now: Now = Now())

    data class Now(
        var temp: Int = 0,
        var text: String = ""
    )
}
