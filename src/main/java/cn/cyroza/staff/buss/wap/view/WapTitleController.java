package cn.cyroza.staff.buss.wap.view;

import com.cyroza.mcp.wap.base.BaseWapFragment;
import com.cyroza.mcp.wap.view.GWapTitleControllerImpl;

/**
 * The title bar of the app's web pages: the web kit's default title handling, which pages extend
 * to change their right-hand menu.
 */
public class WapTitleController extends GWapTitleControllerImpl {

    public WapTitleController(BaseWapFragment fragment) {
        super(fragment);
    }
}
