package com.cyroza.social.circle.legacy.view.viewbean;

/**
 * The gap between two kinds of results.
 */
public class MultipleSearchDividerBean extends MultipleSearchBaseBean {
}
