/*
 * Carries the position of the question that changed, set at construction.
 */
package com.cyroza.im.customerservice.chat.view.event;

public class QuestionChangeEvent {
	public int position;
	
	public QuestionChangeEvent(int position){
		this.position = position;
	}
}
