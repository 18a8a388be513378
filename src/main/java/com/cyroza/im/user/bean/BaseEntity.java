package com.cyroza.im.user.bean;

import java.io.Serializable;

/**
 * Base of the entities that the topic and product answers carry; they travel whole in intents.
 */
public class BaseEntity implements Serializable {
}
