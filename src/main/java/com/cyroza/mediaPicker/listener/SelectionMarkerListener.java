/*
 * Empty interface with no methods, so it can serve only as a type marker.
 */
package com.cyroza.mediaPicker.listener;

public interface SelectionMarkerListener {
}
