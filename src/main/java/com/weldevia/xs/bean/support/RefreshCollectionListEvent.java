/*
 * An empty class with no fields or methods, so an instance carries only its type.
 */
package com.weldevia.xs.bean.support;

public class RefreshCollectionListEvent {
}
