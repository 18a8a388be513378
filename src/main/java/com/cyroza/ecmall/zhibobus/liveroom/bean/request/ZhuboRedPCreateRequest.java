package com.cyroza.ecmall.zhibobus.liveroom.bean.request;

import retrofit2.BaseRequest;

/**
 * Every field is a String, numbers included. Format count and totalAmount as text before assigning
 * them.
 */
public class ZhuboRedPCreateRequest extends BaseRequest {
    public String forUser;//	用户id	string
    public String type;//	红包类型	string	0指定红包 1拼手气红包
    /**
     * oneMany uses "1" and "2" while type uses "0" and "1". The two code sets differ and must not
     * be swapped.
     */
    public String oneMany;//	单发/群发	string	“1”指定；“2”群发
    public String count;//	数量	string	红包数量
    public String totalAmount;//	金额	string	红包金额
    public String message;//	红包备注	string
}
