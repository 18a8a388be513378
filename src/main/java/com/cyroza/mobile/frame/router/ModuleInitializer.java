package com.cyroza.mobile.frame.router;

/**
 * A module's start-up hook: GRouter.init finds each class implementing it and calls dispatcher.
 */
public interface ModuleInitializer extends App {
}
