package cn.cyroza.staff.home.bean.response;

import com.cyroza.mobile.frame.ghttp.callback.MResponse;

import java.util.List;

public class BottomTabInfo extends MResponse{
    private List<BottomListBean> bottomList;

    public List<BottomListBean> getBottomList() {
        return bottomList;
    }

    public void setBottomList(List<BottomListBean> bottomList) {
        this.bottomList = bottomList;
    }

    public static class BottomListBean {
        /**
         * Drawable resource id passed to ImageView.setImageResource for the tab icon.
         */
        public int bg;
        public String scheme;
        public String entranceUrl;
        public String tabCode;

        public BottomListBean(){
        }

        public BottomListBean(String entranceUrl){
            this.entranceUrl = entranceUrl;
        }

        /**
         * Maps entranceUrl to an id: homepage 0, promotion 2, mine 3. Any other value, including
         * null, gives -1, and 1 is never returned.
         */
        public int getFlutterId(){
            int id = -1;
            if("homepage".equals(entranceUrl)){
                id = 0;
            }else if("promotion".equals(entranceUrl)){
                id = 2;
            }else if("mine".equals(entranceUrl)){
                id = 3;
            }
            return id;
        }

    }

}
