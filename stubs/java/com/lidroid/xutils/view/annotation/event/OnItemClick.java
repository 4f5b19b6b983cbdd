// Small replacement of xUtils 2 written for this project: ViewUtils.inject calls the marked method
// (AdapterView<?>, View, int, long) on an item click of one of the AdapterViews whose ids are given.
package com.lidroid.xutils.view.annotation.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface OnItemClick {
    int[] value();
}
