/*
 * Holds the shared IM socket.io connection in a mutable static field.
 */
package com.midenix.dongxin.util;

import io.socket.client.Socket;

/**
 * 全局对象：当前的IM连接
 */
public class Global {

    public static Socket socket;
}
