/*
 * Holds a reply's pictures as one topic detail row of type 19. The list is stored and returned by
 * reference, so changes to it are shared.
 */
package com.cyroza.social.topic.viewmodel.viewbean.topicdetail;

import com.cyroza.fxbim.domain.entity.im_entity.PictureEntity;
import java.util.List;

/**
 * A reply's pictures.
 */
public class TopicCommentImageViewBean extends TopicBaseViewBean {
    private List<PictureEntity> commentPicUrlList;

    public TopicCommentImageViewBean() {
        setType(19);
    }

    public List<PictureEntity> getCommentPicUrlList() {
        return commentPicUrlList;
    }

    public void setCommentPicUrlList(List<PictureEntity> commentPicUrlList) {
        this.commentPicUrlList = commentPicUrlList;
    }
}
