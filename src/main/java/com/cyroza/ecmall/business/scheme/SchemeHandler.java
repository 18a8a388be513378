/*
 * A handler returns true from handle once it consumes a scheme; it is Comparable so handlers can
 * be ordered.
 */
package com.cyroza.ecmall.business.scheme;

import android.content.Context;
import android.os.Bundle;

public abstract class SchemeHandler implements Comparable<SchemeHandler> {

    public abstract boolean handle(Context context, String scheme, Bundle bundle, String style);
}
