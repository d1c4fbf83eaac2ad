package com.jalmenia.share;

import java.io.Serializable;

/**
 * ShareManager.createHandler switches on these; WEIXIN and WEIXIN_CIRCLE share one handler type,
 * as do QQ and QZONE. POSTER and STORY_DOWNLOAD are options the calling screen handles itself.
 */
public enum Media
  implements Serializable {
  WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, WEIBO, CLIP_BOARD, POSTER, STORY_DOWNLOAD;
}
