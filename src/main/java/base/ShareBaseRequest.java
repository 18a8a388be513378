package base;

import java.io.Serializable;

/**
 * The base of the request beans sent as they are (the share screens' mini program, rebate kid and
 * share card requests, the crash log): each bean's fields are the request's parameters.
 */
public class ShareBaseRequest implements Serializable {
}
