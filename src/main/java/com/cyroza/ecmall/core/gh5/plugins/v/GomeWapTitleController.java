package com.cyroza.ecmall.core.gh5.plugins.v;

import com.cyroza.mcp.wap.base.BaseWapFragment;
import com.cyroza.mcp.wap.view.GWapTitleControllerImpl;

/**
 * The title bar of the mall's web pages (GomeWapFragment, GomeHybridFragment): the web kit's
 * default title handling, which the hybrid page extends to keep its own title.
 */
public class GomeWapTitleController extends GWapTitleControllerImpl {

    public GomeWapTitleController(BaseWapFragment fragment) {
        super(fragment);
    }
}
