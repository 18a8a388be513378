package cn.cyroza.staff.buss.qpcode.bean.reponse;

/**
 * 绑定二维码token
 */
public class GenerateAuthTokenResponse {
}
