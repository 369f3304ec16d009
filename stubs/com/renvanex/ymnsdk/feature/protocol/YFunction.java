// Stand-in for the host SDK's annotation: names a plug-in method that the host calls by that name.
package com.renvanex.ymnsdk.feature.protocol;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface YFunction {
    String name();
}
