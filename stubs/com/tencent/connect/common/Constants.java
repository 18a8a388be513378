// Stand-in for the QQ open SDK's constants, which no registry serves: the request code of its login screen.
package com.tencent.connect.common;

public class Constants {
    public static final int REQUEST_LOGIN = 0x2B5D;
}
