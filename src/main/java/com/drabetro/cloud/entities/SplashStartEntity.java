/*
 * Startup settings as a two-branch tree: Config holds the site Domain, the text size and the
 * follow menu position, and Launch holds the GService button. Every level is a static nested class
 * with plain accessors, and nothing creates the children. Reading
 * getConfig().getDomain().getWapurl() or getLaunch().getGft() therefore needs a null check at each
 * step.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * 启动数据中的开屏与站点配置
 */
public class SplashStartEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    private Config config;
    private Launch launch;

    public Config getConfig() {
        return config;
    }

    public void setConfig(Config config) {
        this.config = config;
    }

    public Launch getLaunch() {
        return launch;
    }

    public void setLaunch(Launch launch) {
        this.launch = launch;
    }

    public static class Config implements Serializable {
        private static final long serialVersionUID = 1L;
        private Domain domain;
        /**
         * Kept as a String, so any numeric use needs parsing by the caller.
         */
        private String customfontsize; // 默认正文字号
        /**
         * An int, so an absent value reads as 0.
         */
        private int isattention; // 显示关注菜单的频道位置

        public Domain getDomain() {
            return domain;
        }

        public void setDomain(Domain domain) {
            this.domain = domain;
        }

        public String getCustomfontsize() {
            return customfontsize;
        }

        public void setCustomfontsize(String customfontsize) {
            this.customfontsize = customfontsize;
        }

        public int getIsattention() {
            return isattention;
        }

        public void setIsattention(int isattention) {
            this.isattention = isattention;
        }
    }

    /**
     * Domain is declared beside Config rather than inside it, although only Config refers to it
     * here.
     */
    public static class Domain implements Serializable {
        private static final long serialVersionUID = 1L;
        private String wapurl; // 站点域名地址

        public String getWapurl() {
            return wapurl;
        }

        public void setWapurl(String wapurl) {
            this.wapurl = wapurl;
        }
    }

    public static class Launch implements Serializable {
        private static final long serialVersionUID = 1L;
        private GService gft; // G 服务按钮

        public GService getGft() {
            return gft;
        }

        public void setGft(GService gft) {
            this.gft = gft;
        }

        /**
         * Nested inside Launch, so outside code names it SplashStartEntity.Launch.GService.
         */
        public static class GService implements Serializable {
            private static final long serialVersionUID = 1L;
            /**
             * A primitive boolean, so a missing state reads as false; isState follows the JavaBean
             * form for boolean getters.
             */
            private boolean state;
            private String icon;

            public boolean isState() {
                return state;
            }

            public void setState(boolean state) {
                this.state = state;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }
        }
    }
}
