/*
 * Describes the subject shown at the top of a topic detail: title, introduction, content id and a
 * list of banner images. It reports type BODY, 1, among the detail rows, and its nested banner
 * items implement the banner view's image item interface, so each can be used as a banner image
 * item.
 */
package com.syvero.toon.business.interact.bean;

import com.syvero.toon.business.interact.view.BannerView;

import java.util.List;

/**
 * 功能描述:脑洞详情，展示主题信息bean
 */
public class TopicDetailSubjectContentOutput implements ITopicDetailBean {
    private List<SubjectsBannerInput> bannerList;
    private String contentId;
    private String introduce;
    private String title;

    @Override
    public int getType() {
        return BODY;
    }

    public List<SubjectsBannerInput> getBannerList() {
        return bannerList;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setBannerList(List<SubjectsBannerInput> bannerList) {
        this.bannerList = bannerList;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    /**
     * Non-static inner class: creating one with new needs an enclosing
     * TopicDetailSubjectContentOutput instance.
     */
    public class SubjectsBannerInput implements BannerView.IBannerImageItem {

        private String image;
        private String linkUrl;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        /**
         * The banner image URL is simply the stored image field.
         */
        @Override
        public String getImageUrl() {
            return getImage();
        }

        @Override
        public String getLinkUrl() {
            return linkUrl;
        }


        /**
         * Banner items carry no caption, so the text is always null.
         */
        @Override
        public String getText() {
            return null;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        @Override
        public String toString() {
            return "SubjectsBannerInput{" +
                    "image='" + image + '\'' +
                    ", linkUrl='" + linkUrl + '\'' +
                    '}';
        }
    }

    /**
     * The title is left out of this string.
     */
    @Override
    public String toString() {
        return "TopicDetailSubjectContentOutput{" +
                "bannerList=" + bannerList +
                ", contentId='" + contentId + '\'' +
                ", introduce='" + introduce + '\'' +
                '}';
    }
}
