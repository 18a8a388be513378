package com.cyroza.ecmall.business.login.bean;

import java.io.Serializable;

/**
 * One reason why an account can't be bound: the question and its solution (which may hold a phone
 * number to call).
 */
public class CheckReason implements Serializable {
    public String solution;
    public String question;

    public CheckReason(String solution, String question) {
        this.solution = solution;
        this.question = question;
    }
}
