/*
 * Adapts an official account content item to the NewItem getters so shared news list code can show
 * it. Several overrides return this class's own fields instead of the inherited ones: the top flag
 * comes from isrecomment and the image count from gallery_num. Source and publish time come from
 * the inherited account_name and createdStr. Video address and duration come from videos and are
 * null when videos is absent.
 */
package com.drabetro.cloud.officialaccount.entity;

import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.PublicPlatformVideo;

public class PlatformItem extends NewItem
{
    private static final long serialVersionUID = 1L;

    private String contentId;

    public int gallery_num;

    public int isrecomment;
    /**
     * ContentTypeEntity
     * model 0 -- IMAGE = 2;
     * model 1 -- NORMAL = 1;
     * model 2 -- VIDEO = 0;
     */
    public int model;
    //视频
    public PublicPlatformVideo videos;

    public PlatformItem() { }

    public PlatformItem(String contentId, int appid)
    {
        this.contentId = contentId;
        this.appid = appid;
    }

    @Override
    public int getOntop()
    {
        return isrecomment;
    }

    @Override
    public int getThumbs_view_count()
    {
        return gallery_num;
    }

    @Override
    public int getThumb_ratio()
    {
        // Maps model to the ratio code. Model 0 gives 2 and model 2 gives 0, while model 1 or any
        // other value, for example 5, gives 1.
        switch (model)
        {
            case 0:
                return 2;
            case 2:
                return 0;
            default:
                return 1;
        }
    }

    @Override
    public String getSource()
    {
        return account_name;
    }

    @Override
    public String getPublished()
    {
        return createdStr;
    }

    @Override
    public String getVideo()
    {
        return videos != null ? videos.getVideo() : null;
    }

    @Override
    public String getPalytime()
    {
        return videos != null ? videos.getDuration() : null;
    }

    public String getContentId()
    {
        return contentId;
    }

    public void setContentId(String contentId)
    {
        this.contentId = contentId;
    }
}
