package com.quaderio.android.mobilitysharing.scope;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * UserScope marks dependencies whose lifetime is bound to the user
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface UserScope {
}
