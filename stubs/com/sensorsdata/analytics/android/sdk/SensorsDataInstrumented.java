// Stand-in for the Sensors Analytics Android SDK, which no registry serves. Analytics is a reporting
// service that is not rebuilt: events are put together as the SDK would (super properties merged in)
// and written to the log instead of being sent to a collection server.
package com.sensorsdata.analytics.android.sdk;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a method that the SDK's build plugin instrumented with an automatic tracking call. */
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
public @interface SensorsDataInstrumented {
}
