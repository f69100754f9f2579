/*
 * Build constants: debug off, release build type, library package name.
 */
package androidx.viewbinding;

public final class ViewBindingConfig {
    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";
    public static final String LIBRARY_PACKAGE = "androidx.viewbinding";

}
