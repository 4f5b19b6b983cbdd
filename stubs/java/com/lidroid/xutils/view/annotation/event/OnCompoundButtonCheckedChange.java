// Small replacement of xUtils 2 written for this project: ViewUtils.inject calls the marked method
// (CompoundButton, boolean) when one of the CompoundButtons changes its checked state whose ids are given.
package com.lidroid.xutils.view.annotation.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface OnCompoundButtonCheckedChange {
    int[] value();
}
