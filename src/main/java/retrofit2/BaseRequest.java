package retrofit2;

import java.io.Serializable;

/**
 * The base of the request beans that go as a request's parameters (see retrofit2.http.GObject).
 */
public class BaseRequest implements Serializable {
}
