package com.cyroza.social.circle.viewmodel;

/** A user not logged in: the circle tab's rows (CircleHomeTranslateStrategy). */
public class TranslateNotLoginStrategy extends CircleHomeTranslateStrategy {
}
