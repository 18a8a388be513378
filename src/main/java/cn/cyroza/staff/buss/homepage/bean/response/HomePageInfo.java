package cn.cyroza.staff.buss.homepage.bean.response;

/**
 * One entry of a home page menu: its title, picture, code and the link it opens.
 */
public class HomePageInfo {
    private String letters;
    private String imgUrl;
    private String type;
    private String entranceUrl;

    public String getLetters() {
        return letters;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getType() {
        return type;
    }

    public String getEntranceUrl() {
        return entranceUrl;
    }
}
