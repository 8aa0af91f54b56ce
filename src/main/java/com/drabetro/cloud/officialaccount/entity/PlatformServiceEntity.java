/*
 * Serializable wrapper around a list of ServiceEntity items, each holding a name, a from string
 * and an int local flag.
 */
package com.drabetro.cloud.officialaccount.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 公众号推荐的服务
 */
public class PlatformServiceEntity implements Serializable
{
    private static final long serialVersionUID = 1L;
    /**
     * Null until setList runs; the setter stores the reference it is given.
     */
    private List<ServiceEntity> list;

    public List<ServiceEntity> getList()
    {
        return list;
    }

    public void setList(List<ServiceEntity> list)
    {
        this.list = list;
    }

    public static class ServiceEntity implements Serializable
    {
        private static final long serialVersionUID = 1L;
        private String name;
        // 服务地址，local 为 1 时是本地页面的类名
        private String from;
        /**
         * Defaults to 0 when never set, so an unset entry is not the value 1 that the note on from
         * ties to a local class name.
         */
        private int local;

        public String getName()
        {
            return name;
        }

        public void setName(String name)
        {
            this.name = name;
        }

        public String getFrom()
        {
            return from;
        }

        public void setFrom(String from)
        {
            this.from = from;
        }

        public int getLocal()
        {
            return local;
        }

        public void setLocal(int local)
        {
            this.local = local;
        }
    }
}
