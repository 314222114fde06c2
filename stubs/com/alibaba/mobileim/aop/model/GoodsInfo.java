// Stand-in for Alibaba IM SDK's GoodsInfo: the goods a chat link points to. The app only returns
// null for it (IMChatOperationCustomHelper.getGoodsInfoFromUrl), so it carries no members.
package com.alibaba.mobileim.aop.model;

public class GoodsInfo {
}
