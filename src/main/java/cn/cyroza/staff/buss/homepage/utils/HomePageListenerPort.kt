package cn.cyroza.staff.buss.homepage.utils

/**
 * The home page's hook to the IM message notice on it: the notice registers itself, and the page
 * asks it to load again when shown.
 */
object HomePageListenerPort {
    private var port: HomePort? = null

    fun getHomePort(): HomePort? {
        return port
    }

    fun setHomePort(homePort: HomePort?) {
        port = homePort
    }

    interface HomePort {
        fun dispatchImMessageRequest()
    }
}
