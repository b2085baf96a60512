/*
 * Enumerates ad formats, each paired with a lowercase name; REWARDED's name is "reward".
 */
package com.solrivia.credentials

enum class AdFormat(val formatName: String) {
    INTERSTITIAL("interstitial"),
    IMAGE("image"),
    VIDEO("video"),
    REWARDED("reward"),
    NATIVE("native"),
    BANNER("banner"),
    AUDIO("audio")
}
