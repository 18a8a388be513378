/*
 * Supplies the guide tab bar with a fixed two-category list parsed from embedded JSON. The list is
 * delivered synchronously to the view, with no network request or loading dialog, matching the
 * local branch of GuideListPresenter.loadTabs.
 */
package cn.cyroza.staff.buss.guide.orderlist.view.presenter;

import cn.cyroza.staff.buss.guide.orderlist.bean.response.GuideTabBean;
import cn.cyroza.staff.buss.guide.orderlist.view.tab.GuideTabView;

import com.cyroza.mobile.frame.mvp.BasePresenter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class GuideTabPresenter extends BasePresenter<GuideTabView> {

    public void loadLocalTabs(){
        String tabStr = "{\n" +
                "        \"categoryList\": [\n" +
                "        {\n" +
                "            \"cateCode\": \"0\",\n" +
                "                \"cateName\": \"全部商品\"\n" +
                "        },\n" +
                "        {\n" +
                "            \"cateCode\": \"1\",\n" +
                "                \"cateName\": \"店长推荐\"\n" +
                "        }\n" +
                "    ]\n" +
                "    }";
        GuideTabBean bean = new Gson().fromJson(tabStr, new TypeToken<GuideTabBean>(){}.getType());
        // The view is called here with no isViewAttached check, unlike the network callbacks in
        // GuideListPresenter.
        getView().onGuideTabSuccess(bean);
    }
}
