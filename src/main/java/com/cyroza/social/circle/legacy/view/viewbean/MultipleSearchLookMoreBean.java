package com.cyroza.social.circle.legacy.view.viewbean;

/**
 * The row under one kind of results that leads to more of them.
 */
public class MultipleSearchLookMoreBean extends MultipleSearchBaseBean {
}
