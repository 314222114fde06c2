// Stand-in for Alibaba IM SDK's YWCustomMessageBody: written from its callers in this app. The
// content is the app's own JSON; the summary is what conversation lists show.
package com.alibaba.mobileim.conversation;

public class YWCustomMessageBody extends YWMessageBody {
}
