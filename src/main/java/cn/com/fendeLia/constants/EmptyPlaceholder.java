/*
 * Declares a public class with no fields or methods.
 */
package cn.com.fendeLia.constants;

public class EmptyPlaceholder {
}
