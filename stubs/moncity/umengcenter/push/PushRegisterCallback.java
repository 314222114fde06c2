// Stand-in for the maker's push wrapper's registration callback, moncity.umengcenter.push (Umeng push is not rebuilt
// here): the type that the app's own PushCallback implements.
package moncity.umengcenter.push;

/**
 * Told whether the device was registered for push, with its device token on success.
 */
public interface PushRegisterCallback {

    void onSuccess(String deviceToken);

    void onFailure(String code, String message);
}
