/*
 * Stand-in for the Getui push SDK's GTCmdMessage (com.igexin.sdk.message): the receipt of a push
 * command. The app only logs it, and no command is sent here.
 */
package com.igexin.sdk.message;

public class GTCmdMessage {
}
