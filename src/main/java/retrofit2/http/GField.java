package retrofit2.http;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.Target;

import static java.lang.annotation.ElementType.PARAMETER;
import static java.lang.annotation.RetentionPolicy.RUNTIME;

/**
 * One request parameter under the given name (without a name, the parameter's own); a null
 * argument is left out.
 */
@Documented
@Target(PARAMETER)
@Retention(RUNTIME)
public @interface GField {
    String value() default "";
}
