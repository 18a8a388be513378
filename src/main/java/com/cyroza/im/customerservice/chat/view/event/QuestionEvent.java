/*
 * Carries question text, empty by default, and a bot value that defaults to -300.
 */
package com.cyroza.im.customerservice.chat.view.event;

public class QuestionEvent {
	public String contentText = "";
	public long bot = -300;
}
