package com.cyroza.mobile.update

/**
 * What the update dialogs call to leave the app (e.g. when a forced update is refused). exit()
 * cancels the update notification; subclasses add their own exit work and call super.
 */
open class ExitAppCallback : UpdateConfiguration.OnExitApp {
    override fun exit() {
        super.exit()
    }
}
