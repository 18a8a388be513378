/*
 * Matches a tag node only when both its m() and o() calls return true; a holds one shared
 * instance.
 */
package org.htmlcleaner.a;

import org.htmlcleaner.w;

/**
 * 
 * 自动产生节点.
 * 
 */
public class b implements a {
	public static final b a = new b();

	@Override
    public boolean a(w tagNode) {
		return tagNode.m() && tagNode.o();
	}

	@Override
    public String toString() {
		return "auto generated tagNode";
	}

}
