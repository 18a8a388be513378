package retrofit2.http;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.Target;

import static java.lang.annotation.ElementType.PARAMETER;
import static java.lang.annotation.RetentionPolicy.RUNTIME;

/**
 * A request bean whose fields are sent as the request's parameters (form fields of a
 * form-encoded request); with a value, the bean goes as the one parameter of that name.
 */
@Documented
@Target(PARAMETER)
@Retention(RUNTIME)
public @interface GObject {
    String value() default "";
}
