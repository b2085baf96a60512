package com.solrivia.ktx

fun String.nullIfEmpty(): String? {
    return ifEmpty { null }
}

/**
 * Pairs apply in map order, each on the previous result, so {"a":"b","b":"c"} turns "a" into "c".
 * Keys are regular expressions.
 */
fun String.replace(replacements: Map<String, String>): String {
    var result = this
    replacements.forEach { (key, value) ->
        result = result.replace(Regex(key), value)
    }
    return result
}
