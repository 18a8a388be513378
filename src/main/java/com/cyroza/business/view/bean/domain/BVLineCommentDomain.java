/*
 * Comment item subclass adding nothing to the shared base fields.
 */
package com.cyroza.business.view.bean.domain;

public class BVLineCommentDomain extends BVBaseCommentDomain {

}
