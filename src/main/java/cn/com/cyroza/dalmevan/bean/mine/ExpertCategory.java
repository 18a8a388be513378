package cn.com.cyroza.dalmevan.bean.mine;

import java.io.Serializable;

/**
 * Expert categories. {@link Expert#category} holds the expert's type as the server sends it.
 */
public class ExpertCategory implements Serializable {

    public static class ExpertType implements Serializable {
    }
}
