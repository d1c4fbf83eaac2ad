/*
 * Holds what one share carries and derives the platform-facing text and links from the share type.
 * The title and description getters pick a fixed template by type and store it through their
 * setters. getPageUrl builds a page link whose host depends on ShareManager.getAppMode.
 * getShareUrl reuses getPageUrl for card types by mapping each card to the video or topic page.
 * The remaining fields are plain holders that callers set and read.
 */
package com.jalmenia.share;

import java.io.Serializable;

public class ShareContent
  implements Serializable
{
  public static final int TYPE_VIDEO = 1;
  public static final int TYPE_TOPIC = 2;
  public static final int TYPE_SPREAD = 3;
  private String userName;
  private String userId;
  private String topicName;
  private String topicId;
  private String videoName;
  private String videoId;
  private String content;
  private String title;
  private String imageUrl;
  private byte[] thumb;
  private String pageUrl;
  private String platform;
  private int shareType;
  private String description;
  private String shortUrl;
  private String imagePath;
  
  /**
   * Form for shares without a video: the video name and id become empty strings, which getShareUrl
   * treats as having no video.
   */
  public ShareContent(String userName, String userId, String topicName, String topicId, String imageUrl, String platform, int shareType)
  {
    this(userName, userId, topicName, topicId, "", "", imageUrl, platform, shareType);
  }
  
  /**
   * content, title, description, page url, thumb, short url and image path are not set here and
   * stay null until a setter, or for title and description a getter, fills them.
   */
  public ShareContent(String userName, String userId, String topicName, String topicId, String videoName, String videoId, String imageUrl, String platform, int shareType)
  {
    this.userName = userName;
    this.userId = userId;
    this.topicName = topicName;
    this.topicId = topicId;
    this.videoName = videoName;
    this.videoId = videoId;
    this.imageUrl = imageUrl;
    this.platform = platform;
    this.shareType = shareType;
  }

  public int getShareType()
  {
    return this.shareType;
  }
  
  /**
   * For types 1 to 3 the title is rebuilt on every call, overwriting any earlier setTitle. Any
   * other type, such as cards 5 and 6, returns the last value passed to setTitle, or null.
   */
  public String getTitle()
  {
    switch (this.shareType)
    {
    case TYPE_VIDEO: 
      setTitle(String.format("%s | 星河视频", this.videoName));
      break;
    case TYPE_TOPIC: 
      setTitle(String.format("%s | 这个主题有意思，推荐关注", this.topicName));
      break;
    case TYPE_SPREAD: 
      setTitle(String.format("%s | 星河视频", this.videoName));
    }
    return this.title;
  }
  
  public void setTitle(String title)
  {
    this.title = title;
  }
  
  /**
   * Works like getTitle: types 1 to 3 overwrite the stored description, and other types return
   * whatever was set before.
   */
  public String getDescription()
  {
    switch (this.shareType)
    {
    case TYPE_VIDEO: 
      setDescription("我的兔子洞里有很多超棒短视频，快来星河做我邻居~");
      break;
    case TYPE_TOPIC: 
      setDescription("我的兔子洞里有很多超棒短视频，快来星河做我邻居~");
      break;
    case TYPE_SPREAD: 
      setDescription("我的兔子洞里有很多超棒短视频，快来星河做我邻居~");
    }
    return this.description;
  }
  
  public void setDescription(String description)
  {
    this.description = description;
  }
  
  /**
   * Each call puts the current time in the query, so two calls give different strings. For
   * example, a topic share in app mode 0 gets the subject page under the master host, with
   * vtype=1, sharerId, opener, timestamp and tid. Types 1 and 2 store their result in pageUrl. Any
   * other type except 3 leaves the builder empty, so pageUrl becomes the empty string.
   */
  public String getPageUrl()
  {
    // app mode 0 uses the "master" share pages, every other mode "staging"
    String host = "staging";
    if (ShareManager.getAppMode() == 0) {
      host = "master";
    }
    StringBuilder sb = new StringBuilder();
    switch (this.shareType)
    {
    case TYPE_VIDEO: 
      sb.append("http://share.example/")
        .append(host)
        .append("/video_play.html?")
        .append("vtype=").append(1)
        .append("&sharerId=").append(this.userId)
        .append("&opener=").append("h5Share")
        .append("&timestamp=").append(System.currentTimeMillis())
        .append("&vid=").append(this.videoId)
        .append("&tid=").append(this.topicId);
      break;
    case TYPE_TOPIC: 
      sb.append("http://share.example/")
        .append(host)
        .append("/subject.html?")
        .append("vtype=").append(1)
        .append("&sharerId=").append(this.userId)
        .append("&opener=").append("h5Share")
        .append("&timestamp=").append(System.currentTimeMillis())
        .append("&tid=").append(this.topicId);
      break;
    // The result is returned without replacing pageUrl, so every call appends the query to the
    // original base.
    case TYPE_SPREAD: 
      // the page url set beforehand is used as the base
      sb.append(this.pageUrl)
        .append(this.videoId)
        .append("&videoName=").append(this.videoName)
        .append("&sharerId=").append(this.userId)
        .append("&opener=").append("h5Share")
        .append("&timestamp=").append(System.currentTimeMillis());
      return sb.toString();
    }
    this.pageUrl = sb.toString();
    return this.pageUrl;
  }
  
  public void setPageUrl(String pageUrl)
  {
    this.pageUrl = pageUrl;
  }
  
  public String getContent()
  {
    return this.content;
  }
  
  public void setContent(String content)
  {
    this.content = content;
  }
  
  public String getImageUrl()
  {
    return this.imageUrl;
  }
  
  public void setImageUrl(String imageUrl)
  {
    this.imageUrl = imageUrl;
  }
  
  public byte[] getThumb()
  {
    return this.thumb;
  }
  
  public void setThumb(byte[] thumb)
  {
    this.thumb = thumb;
  }

  /**
   * The page a card's QR code leads to. Cards (types 5 and 6) have no page of their own: a card
   * with a video leads to the video page (as type 1), any other to the topic page (as type 2).
   */
  public String getShareUrl()
  {
    // The real type is saved so it can be restored after borrowing getPageUrl. For example, a type
    // 6 card whose videoId is "" is built as a topic (2) and gets the subject page, then shareType
    // is set back to 6. As a side effect, getPageUrl leaves that page in pageUrl.
    int type = this.shareType;
    if (type == 5 || type == 6) {
      this.shareType = (this.videoId == null || this.videoId.length() == 0) ? TYPE_TOPIC : TYPE_VIDEO;
    }
    String url = getPageUrl();
    this.shareType = type;
    return url;
  }

  public String getShortUrl()
  {
    return this.shortUrl;
  }

  public void setShortUrl(String shortUrl)
  {
    this.shortUrl = shortUrl;
  }

  /** Local file of a captured card image, shared as a picture. */
  public String getImagePath()
  {
    return this.imagePath;
  }

  public void setImagePath(String imagePath)
  {
    this.imagePath = imagePath;
  }
}
