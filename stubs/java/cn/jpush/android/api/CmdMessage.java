// Stand-in for JPush: the result of a push command handed to the receiver.
package cn.jpush.android.api;

public class CmdMessage {
}
