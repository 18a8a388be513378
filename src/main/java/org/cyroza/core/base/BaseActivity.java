package org.cyroza.core.base;

/**
 * The base of the legacy pages: the app's UI base activity (context field, toasts, paging
 * constants) under the name those pages extend.
 */
public class BaseActivity extends UIBaseActivity {
}
