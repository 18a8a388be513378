package cn.com.cyroza.dalmevan.imredenvelope.interfaces;

/**
 * 
 * 状态监听器接口
 * */
public interface IPasswordInputState {
	/**
	 * 输入完毕
	 * 
	 * @param password
	 *            密码
	 * */
	public void inputFinish(String password, String cardId, String assetToken,
			String timestamp, String mobile);
}
