// Stand-in for the maker's push wrapper moncity.umengcenter.push.PushEventListener (Umeng push is not rebuilt here).
package moncity.umengcenter.push;

import com.umeng.message.entity.UMessage;

/**
 * Told about each push message that arrives.
 */
public interface PushEventListener {

    void pushEvent(UMessage msg);
}
