// Stand-in for the host SDK's logger: prints the line.
package com.renvanex.ymnsdk.util;

public class Logger {
    public static void i(String message) {
        System.out.println("log: " + message);
    }
}
