package com.solrivia.mobile.bannerads

/**
 * Banner width and height in dp, e.g. BannerSize(320, 50).
 */
data class BannerSize(val width: Int, val height: Int)
