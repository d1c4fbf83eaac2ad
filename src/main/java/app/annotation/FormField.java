/*
 * Marks a request parameter to be sent as one named field; the annotation's value is the JSON key
 * that field uses.
 */
package app.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * @file FormField
 * @brief 提交表单使用的键名注解
 */
@Documented
@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
public @interface FormField {
	String value();
}
