/*
 * Empty class with no fields, methods or constructors beyond the default.
 */
package cn.cyroza.staff.buss.videoguide.placeholder;

public class VideoGuidePlaceholder {
}
