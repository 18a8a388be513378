package com.cyroza.social.circle.viewmodel;

/**
 * A logged-in user with interests (or adding none): the circle tab's rows
 * (CircleHomeTranslateStrategy).
 */
public class TranslateLoginInterestStrategy extends CircleHomeTranslateStrategy {
}
