package com.jalmenia.share;

import java.io.Serializable;

/**
 * ShareManager.createHandler switches on these; WEIXIN and WEIXIN_CIRCLE share one handler type,
 * as do QQ and QZONE.
 */
public enum Media
  implements Serializable {
  WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, WEIBO, CLIP_BOARD;
}
