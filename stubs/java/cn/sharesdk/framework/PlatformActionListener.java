// Stand-in for ShareSDK: told on the main thread when a platform's share is done.
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> res);
}
