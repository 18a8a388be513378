package com.mx.brivevel.view.ui;

/**
 * Something that starts screens on behalf of a route, such as a screen or its view model.
 */
public interface ActivityStarter {
}
