// Stand-in for JPush: the result of a tag, alias or mobile-number operation handed to the receiver.
package cn.jpush.android.api;

import java.util.Set;

public class JPushMessage {
    public int errorCode;
    public String alias;
    public Set<String> tags;
    public String mobileNumber;

    @Override
    public String toString() {
        return "JPushMessage{errorCode=" + errorCode + ", alias='" + alias + "', tags=" + tags
                + ", mobileNumber='" + mobileNumber + "'}";
    }
}
