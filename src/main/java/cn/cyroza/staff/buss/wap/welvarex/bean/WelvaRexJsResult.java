/*
 * Reply sent to the page after liveness detection: a result code plus face images as Base64
 * strings. arrLFImage starts as an empty list, so either constructor serialises an empty array
 * rather than null.
 */
package cn.cyroza.staff.buss.wap.welvarex.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: WelvaRexJsResult
 * @Description:JS接收的数据对象
 */
public class WelvaRexJsResult {
    public String resultCode;
    public List<ArrLFImageBean> arrLFImage =new ArrayList<>();

    public WelvaRexJsResult() {

    }

    public WelvaRexJsResult(String code) {
        resultCode = code;
    }


    public static class ArrLFImageBean {
        public String imageData; //imageData 为 base64 字符串；

        public ArrLFImageBean(String imageData) {
            this.imageData = imageData;
        }
    }
}
