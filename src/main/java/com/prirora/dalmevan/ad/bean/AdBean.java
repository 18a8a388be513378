package com.prirora.dalmevan.ad.bean;

import java.io.Serializable;

/**
 * An ad of the ad SDK (a photo floor's ad slot, CmsFocusPhotoFloor.adBean); the ad views and
 * managers that read its fields are not in the build yet: add the members they call here.
 */
public class AdBean implements Serializable {
}
