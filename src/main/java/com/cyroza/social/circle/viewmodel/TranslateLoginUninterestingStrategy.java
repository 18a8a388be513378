package com.cyroza.social.circle.viewmodel;

/**
 * A logged-in user adding his first interests: the circle tab's rows (CircleHomeTranslateStrategy).
 */
public class TranslateLoginUninterestingStrategy extends CircleHomeTranslateStrategy {
}
