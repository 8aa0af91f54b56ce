// Stand-in for JPush: a custom (pass-through) message as the push receiver sees it.
package cn.jpush.android.api;

public class CustomMessage {
    public String message;

    @Override
    public String toString() {
        return "CustomMessage{message='" + message + "'}";
    }
}
