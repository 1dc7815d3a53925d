/*
 * Lists the share targets as a sealed hierarchy of stateless subclasses, so a when over
 * ShareChannel can be exhaustive without an else.
 */
package app.share

sealed class ShareChannel

class WeChatChannel : ShareChannel()

class WeChatGroupChannel : ShareChannel()

class WeChatCircleChannel : ShareChannel()

class QqChannel : ShareChannel()

class QqGroupChannel : ShareChannel()

class QZoneChannel : ShareChannel()

class CopyChannel : ShareChannel()

class DouyinChannel : ShareChannel()

class KuaishouChannel : ShareChannel()

class WeiboChannel : ShareChannel()
