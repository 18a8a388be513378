package com.cyroza.mobile.core.http;

import java.io.Serializable;

/**
 * Base of the answers whose payload a subclass names (its data field).
 */
public class MResponseV2 implements Serializable {
}
