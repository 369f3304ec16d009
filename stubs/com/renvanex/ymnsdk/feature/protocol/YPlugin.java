// Stand-in for the host SDK's annotation: when the host creates the plug-in and how it loads it.
package com.renvanex.ymnsdk.feature.protocol;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface YPlugin {
    Entrance entrance();

    Policy strategy();

    enum Entrance { APPLICATION }

    enum Policy { FORCE }
}
