/*
 * Request type with no members of its own; all of its content comes from ShareBaseRequest.
 */
package cn.cyroza.staff.share.mshop.bean;

import base.ShareBaseRequest;

public class MiniProgramRequest extends ShareBaseRequest {

}
