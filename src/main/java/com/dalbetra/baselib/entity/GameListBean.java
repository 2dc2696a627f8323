/*
 * Holds a listing response as plain mutable data. The top level carries a status, a message, two
 * paging values and a list of per-app entries. Each entry can nest one LocalurlBean, and the top
 * level also holds one NewsRecommendBean. Every getter returns its field exactly as stored and
 * every setter overwrites it with the reference passed in, with no validation and no required call
 * order. Until a setter runs, each field is null, except createTime and pageSize, which are
 * primitive longs and read as 0.
 */
package com.dalbetra.baselib.entity;

import java.util.List;

/**
 * A new instance reports no status, no message and no entries until the setters are called, so
 * code reading it must expect nulls throughout.
 */
public class GameListBean {

    /**
     * Boxed, so an unset status stays null; assigning it to an int or comparing it with == against
     * an int literal unboxes it and throws NullPointerException.
     */
    private Integer status;
    private String msg;
    /**
     * Held by reference: setGameapps keeps the caller's list and getGameapps hands back that same
     * list, so changes made through either side are seen by both. The list may be null rather than
     * empty.
     */
    private List<GameappsBean> gameapps;
    /**
     * Typed as Object, so its shape is not fixed here; callers must test with instanceof before
     * casting, and null is possible.
     */
    private Object categorytitle;
    private NewsRecommendBean newsRecommend;
    /**
     * Kept as text while the neighbouring paging field more is an Integer; nothing here converts
     * between them, so arithmetic on start needs parsing by the caller, which throws
     * NumberFormatException on non-numeric text.
     */
    private String start;
    /**
     * Boxed like status, so unbox only after a null check.
     */
    private Integer more;

    public String getMsg() {
        return msg;
    }

    /**
     * Accepts null and overwrites any earlier message without keeping it.
     */
    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Returns the stored list itself, not a copy, or null when nothing was set.
     */
    public List<GameappsBean> getGameapps() {
        return gameapps;
    }

    public void setGameapps(List<GameappsBean> gameapps) {
        this.gameapps = gameapps;
    }

    public Object getCategorytitle() {
        return categorytitle;
    }

    public void setCategorytitle(Object categorytitle) {
        this.categorytitle = categorytitle;
    }

    /**
     * Returns the nested holder or null; no default instance is ever created here.
     */
    public NewsRecommendBean getNewsRecommend() {
        return newsRecommend;
    }

    public void setNewsRecommend(NewsRecommendBean newsRecommend) {
        this.newsRecommend = newsRecommend;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    /**
     * Returns null when unset, never a default number.
     */
    public Integer getMore() {
        return more;
    }

    public void setMore(Integer more) {
        this.more = more;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * Static nested class, so it can be created as new GameListBean.GameappsBean() with no outer
     * instance; one object stands for one element of the gameapps list.
     */
    public static class GameappsBean {

        private String categoryname;
        private String categoryalias;
        /**
         * Like apptype, orderTitle, appBook, cdnUrls3, onlineurl, imageresource, gameShell,
         * releaseNotes and appTypes, this is typed as Object, so any read needs an instanceof
         * check before a cast.
         */
        private Object categoryColor;
        private String appauthorization;
        private Object apptype;
        /**
         * Size is stored as text, so sorting or summing sizes needs the caller to parse it first.
         */
        private String appsize;
        private String applogo;
        private String apptags;
        private String applanguage;
        private String apptitle;
        private String appdesc;
        private String appcrackdesc;
        private String packname;
        /**
         * This, md5 and checksum are three separate strings; nothing in this class computes them
         * or checks one against another.
         */
        private String appcrc;
        /**
         * This and the other Integer flags, such as isTVSeries, cmsEnabled, isLocationBased and
         * checksumEnabled, are boxed and may be null. Compare them with equals on a boxed
         * constant, or null-check them before unboxing.
         */
        private Integer isGift;
        private String shareurl;
        private String system;
        private String shortdesc;
        private String filename;
        private Integer isTVSeries;
        private Integer viewCustomized;
        private String fontColor1st;
        private String fontColor2nd;
        private String separatorColor;
        private String backgroundColorQuote;
        /**
         * Plain string with no format check; it is not parsed or resolved here.
         */
        private String dataDownUrl;
        private Integer imageResourceDirection;
        private String imageParams;
        private Integer cmsEnabled;
        private Integer isLocationBased;
        private Integer openMode;
        private String incompatibleAndroid;
        private Integer checksumEnabled;
        private Object orderTitle;
        private Integer orderType;
        private Integer ranking;
        private Object appBook;
        private String username;
        /**
         * Primitive long, so a value that was never set reads as 0, not null, and callers cannot
         * tell it apart from an explicit 0.
         */
        private long createTime;
        private Integer opentype;
        /**
         * Boxed Integer, unlike the primitive long createTime: this one is null when unset and
         * holds only the int range. Code that handles both time fields the same way must allow for
         * the null and the narrower width.
         */
        private Integer updateTime;
        private String md5;
        private Integer appid;
        /**
         * Boolean wrapper, so if (getShare()) throws NullPointerException when unset, while
         * Boolean.TRUE.equals(getShare()) treats null as false.
         */
        private Boolean share;
        private Integer tooldown;
        private Integer versionCode;
        private Integer storagePath;
        private Integer businessType;
        /**
         * Another primitive long that defaults to 0, unlike the boxed Integer fields around it.
         */
        private long pageSize;
        private Integer cloudStatus;
        private Integer downFileType;
        private Integer openCloudType;
        private Integer encode;
        private String checksum;
        private String backgroundColor;
        private String coverImage;
        private Integer category;
        private Object cdnUrls3;
        /**
         * The only field here typed to a bean of its own; null unless setLocalurl has stored one.
         */
        private LocalurlBean localurl;
        private Object onlineurl;
        private Object imageresource;
        private Object gameShell;
        private Object releaseNotes;
        private Object appTypes;
        private Integer packageType;
        /**
         * Unbounded wildcard lists: elements come out as Object, and nothing but null can be added
         * through a List<?> reference, so callers that need typed elements must cast each one.
         */
        private List<?> localUrls;
        private List<?> cdnUrls;
        private List<?> cdnUrls2;
        private List<?> clouddownlist;
        private List<?> onlineurllist;

        public Integer getPackageType() {
            return packageType;
        }

        public void setPackageType(Integer packageType) {
            this.packageType = packageType;
        }

        public Object getAppTypes() {
            return appTypes;
        }

        public void setAppTypes(Object appTypes) {
            this.appTypes = appTypes;
        }

        public Object getCdnUrls3() {
            return cdnUrls3;
        }

        public void setCdnUrls3(Object cdnUrls3) {
            this.cdnUrls3 = cdnUrls3;
        }

        public Object getGameShell() {
            return gameShell;
        }

        public void setGameShell(Object gameShell) {
            this.gameShell = gameShell;
        }

        /**
         * Declared among the methods rather than with the other fields; placement has no effect,
         * and it is an ordinary instance field that starts null.
         */
        private String appversion;

        public String getAppversion() {
            return appversion;
        }

        public void setAppversion(String appversion) {
            this.appversion = appversion;
        }

        public String getCategoryname() {
            return categoryname;
        }

        public void setCategoryname(String categoryname) {
            this.categoryname = categoryname;
        }

        public String getCategoryalias() {
            return categoryalias;
        }

        public void setCategoryalias(String categoryalias) {
            this.categoryalias = categoryalias;
        }

        public Object getCategoryColor() {
            return categoryColor;
        }

        public void setCategoryColor(Object categoryColor) {
            this.categoryColor = categoryColor;
        }

        public String getAppauthorization() {
            return appauthorization;
        }

        public void setAppauthorization(String appauthorization) {
            this.appauthorization = appauthorization;
        }

        public Object getApptype() {
            return apptype;
        }

        public void setApptype(Object apptype) {
            this.apptype = apptype;
        }

        public String getAppsize() {
            return appsize;
        }

        public void setAppsize(String appsize) {
            this.appsize = appsize;
        }

        public String getApplogo() {
            return applogo;
        }

        public void setApplogo(String applogo) {
            this.applogo = applogo;
        }

        public String getApptags() {
            return apptags;
        }

        public void setApptags(String apptags) {
            this.apptags = apptags;
        }

        public String getApplanguage() {
            return applanguage;
        }

        public void setApplanguage(String applanguage) {
            this.applanguage = applanguage;
        }

        public String getApptitle() {
            return apptitle;
        }

        public void setApptitle(String apptitle) {
            this.apptitle = apptitle;
        }

        public String getAppdesc() {
            return appdesc;
        }

        public void setAppdesc(String appdesc) {
            this.appdesc = appdesc;
        }

        public String getAppcrackdesc() {
            return appcrackdesc;
        }

        public void setAppcrackdesc(String appcrackdesc) {
            this.appcrackdesc = appcrackdesc;
        }

        public String getPackname() {
            return packname;
        }

        public void setPackname(String packname) {
            this.packname = packname;
        }

        public String getAppcrc() {
            return appcrc;
        }

        public void setAppcrc(String appcrc) {
            this.appcrc = appcrc;
        }

        public Integer getIsGift() {
            return isGift;
        }

        public void setIsGift(Integer isGift) {
            this.isGift = isGift;
        }

        public String getShareurl() {
            return shareurl;
        }

        public void setShareurl(String shareurl) {
            this.shareurl = shareurl;
        }

        public String getSystem() {
            return system;
        }

        public void setSystem(String system) {
            this.system = system;
        }

        public Object getImageresource() {
            return imageresource;
        }

        public void setImageresource(Object imageresource) {
            this.imageresource = imageresource;
        }

        /**
         * Returns the stored wildcard list itself or null; elements must be cast by the reader.
         */
        public List<?> getClouddownlist() {
            return clouddownlist;
        }

        public void setClouddownlist(List<?> clouddownlist) {
            this.clouddownlist = clouddownlist;
        }

        public Object getOnlineurl() {
            return onlineurl;
        }

        public void setOnlineurl(Object onlineurl) {
            this.onlineurl = onlineurl;
        }

        /**
         * Returns the nested bean or null; no empty LocalurlBean is built on demand.
         */
        public LocalurlBean getLocalurl() {
            return localurl;
        }

        public void setLocalurl(LocalurlBean localurl) {
            this.localurl = localurl;
        }

        public String getShortdesc() {
            return shortdesc;
        }

        public void setShortdesc(String shortdesc) {
            this.shortdesc = shortdesc;
        }

        public String getFilename() {
            return filename;
        }

        public void setFilename(String filename) {
            this.filename = filename;
        }

        public List<?> getOnlineurllist() {
            return onlineurllist;
        }

        public void setOnlineurllist(List<?> onlineurllist) {
            this.onlineurllist = onlineurllist;
        }

        public Integer getIsTVSeries() {
            return isTVSeries;
        }

        public void setIsTVSeries(Integer isTVSeries) {
            this.isTVSeries = isTVSeries;
        }

        public Integer getViewCustomized() {
            return viewCustomized;
        }

        public void setViewCustomized(Integer viewCustomized) {
            this.viewCustomized = viewCustomized;
        }

        public String getFontColor1st() {
            return fontColor1st;
        }

        public void setFontColor1st(String fontColor1st) {
            this.fontColor1st = fontColor1st;
        }

        public String getFontColor2nd() {
            return fontColor2nd;
        }

        public void setFontColor2nd(String fontColor2nd) {
            this.fontColor2nd = fontColor2nd;
        }

        public String getSeparatorColor() {
            return separatorColor;
        }

        public void setSeparatorColor(String separatorColor) {
            this.separatorColor = separatorColor;
        }

        public String getBackgroundColorQuote() {
            return backgroundColorQuote;
        }

        public void setBackgroundColorQuote(String backgroundColorQuote) {
            this.backgroundColorQuote = backgroundColorQuote;
        }

        public String getDataDownUrl() {
            return dataDownUrl;
        }

        public void setDataDownUrl(String dataDownUrl) {
            this.dataDownUrl = dataDownUrl;
        }

        public Integer getImageResourceDirection() {
            return imageResourceDirection;
        }

        public void setImageResourceDirection(Integer imageResourceDirection) {
            this.imageResourceDirection = imageResourceDirection;
        }

        public String getImageParams() {
            return imageParams;
        }

        public void setImageParams(String imageParams) {
            this.imageParams = imageParams;
        }

        public Object getReleaseNotes() {
            return releaseNotes;
        }

        public void setReleaseNotes(Object releaseNotes) {
            this.releaseNotes = releaseNotes;
        }

        /**
         * Same contract as the other list getters: the stored reference or null, never an empty
         * substitute.
         */
        public List<?> getLocalUrls() {
            return localUrls;
        }

        public void setLocalUrls(List<?> localUrls) {
            this.localUrls = localUrls;
        }

        public List<?> getCdnUrls() {
            return cdnUrls;
        }

        public void setCdnUrls(List<?> cdnUrls) {
            this.cdnUrls = cdnUrls;
        }

        public List<?> getCdnUrls2() {
            return cdnUrls2;
        }

        public void setCdnUrls2(List<?> cdnUrls2) {
            this.cdnUrls2 = cdnUrls2;
        }

        public Integer getCmsEnabled() {
            return cmsEnabled;
        }

        public void setCmsEnabled(Integer cmsEnabled) {
            this.cmsEnabled = cmsEnabled;
        }

        public Integer getIsLocationBased() {
            return isLocationBased;
        }

        public void setIsLocationBased(Integer isLocationBased) {
            this.isLocationBased = isLocationBased;
        }

        public Integer getOpenMode() {
            return openMode;
        }

        public void setOpenMode(Integer openMode) {
            this.openMode = openMode;
        }

        public String getIncompatibleAndroid() {
            return incompatibleAndroid;
        }

        public void setIncompatibleAndroid(String incompatibleAndroid) {
            this.incompatibleAndroid = incompatibleAndroid;
        }

        public Integer getChecksumEnabled() {
            return checksumEnabled;
        }

        public void setChecksumEnabled(Integer checksumEnabled) {
            this.checksumEnabled = checksumEnabled;
        }

        public Object getOrderTitle() {
            return orderTitle;
        }

        public void setOrderTitle(Object orderTitle) {
            this.orderTitle = orderTitle;
        }

        public Integer getOrderType() {
            return orderType;
        }

        public void setOrderType(Integer orderType) {
            this.orderType = orderType;
        }

        public Integer getRanking() {
            return ranking;
        }

        public void setRanking(Integer ranking) {
            this.ranking = ranking;
        }

        public Object getAppBook() {
            return appBook;
        }

        public void setAppBook(Object appBook) {
            this.appBook = appBook;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        /**
         * Returns 0 when never set, since the field is primitive.
         */
        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public Integer getOpentype() {
            return opentype;
        }

        public void setOpentype(Integer opentype) {
            this.opentype = opentype;
        }

        public Integer getUpdateTime() {
            return updateTime;
        }

        /**
         * Stores null as given; an unset or null update time cannot be passed straight to code
         * expecting an int.
         */
        public void setUpdateTime(Integer updateTime) {
            this.updateTime = updateTime;
        }

        public String getMd5() {
            return md5;
        }

        public void setMd5(String md5) {
            this.md5 = md5;
        }

        public Integer getAppid() {
            return appid;
        }

        public void setAppid(Integer appid) {
            this.appid = appid;
        }

        /**
         * May return null; see the note on the share field.
         */
        public Boolean getShare() {
            return share;
        }

        public void setShare(Boolean share) {
            this.share = share;
        }

        public Integer getTooldown() {
            return tooldown;
        }

        public void setTooldown(Integer tooldown) {
            this.tooldown = tooldown;
        }

        public Integer getVersionCode() {
            return versionCode;
        }

        public void setVersionCode(Integer versionCode) {
            this.versionCode = versionCode;
        }

        public Integer getStoragePath() {
            return storagePath;
        }

        public void setStoragePath(Integer storagePath) {
            this.storagePath = storagePath;
        }

        public Integer getBusinessType() {
            return businessType;
        }

        public void setBusinessType(Integer businessType) {
            this.businessType = businessType;
        }

        /**
         * Returns 0 when never set, for the same reason as getCreateTime.
         */
        public long getPageSize() {
            return pageSize;
        }

        public void setPageSize(long pageSize) {
            this.pageSize = pageSize;
        }

        public Integer getCloudStatus() {
            return cloudStatus;
        }

        public void setCloudStatus(Integer cloudStatus) {
            this.cloudStatus = cloudStatus;
        }

        public Integer getDownFileType() {
            return downFileType;
        }

        public void setDownFileType(Integer downFileType) {
            this.downFileType = downFileType;
        }

        public Integer getOpenCloudType() {
            return openCloudType;
        }

        public void setOpenCloudType(Integer openCloudType) {
            this.openCloudType = openCloudType;
        }

        public Integer getEncode() {
            return encode;
        }

        public void setEncode(Integer encode) {
            this.encode = encode;
        }

        public String getChecksum() {
            return checksum;
        }

        public void setChecksum(String checksum) {
            this.checksum = checksum;
        }

        public String getBackgroundColor() {
            return backgroundColor;
        }

        public void setBackgroundColor(String backgroundColor) {
            this.backgroundColor = backgroundColor;
        }

        public String getCoverImage() {
            return coverImage;
        }

        public void setCoverImage(String coverImage) {
            this.coverImage = coverImage;
        }

        public Integer getCategory() {
            return category;
        }

        public void setCategory(Integer category) {
            this.category = category;
        }

        /**
         * Static and nested in GameappsBean, so it is created as new
         * GameListBean.GameappsBean.LocalurlBean(). It holds three independent strings with no
         * check that they agree with one another.
         */
        public static class LocalurlBean {

            private String name;
            private String url;
            /**
             * Free text; nothing in this class limits which values it may take.
             */
            private String urlType;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getUrlType() {
                return urlType;
            }

            public void setUrlType(String urlType) {
                this.urlType = urlType;
            }
        }
    }

    /**
     * Static holder with one private list and no accessors of its own. Within this class, the list
     * can be reached only from code nested in GameListBean.
     */
    public static class NewsRecommendBean {
        /**
         * Wildcard list, read as Object elements; it is null until assigned.
         */
        private List<?> list;
    }
}
