package retrofit2.http;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.Target;

import static java.lang.annotation.ElementType.PARAMETER;
import static java.lang.annotation.RetentionPolicy.RUNTIME;

/**
 * A map whose entries are sent as form fields; values that are not plain text go as JSON.
 */
@Documented
@Target(PARAMETER)
@Retention(RUNTIME)
public @interface GFieldMap {
}
