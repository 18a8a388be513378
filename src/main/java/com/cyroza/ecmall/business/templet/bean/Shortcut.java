package com.cyroza.ecmall.business.templet.bean;

import java.io.Serializable;

/**
 * A shortcut entry of a template floor, as its click hands it on.
 */
public class Shortcut implements Serializable {
}
