/*
 * Builds one Bundle through chained calls. Each create overload makes a new builder, and the keyed
 * overloads also make its first put. Every put writes straight into the single Bundle the builder
 * owns and returns the builder, so calls can be chained. build then hands out that same Bundle. A
 * later put with the same key replaces the earlier value, even when the type differs.
 */
package com.IxriNo.WeBusiness.Core;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Fluent builder for the Bundles passed to startActivity / startActivityForResult.
 * Each put keeps the Java type of the value, so the receiving screen reads it with the matching
 * getter: an int with getIntExtra, a long with getLongExtra, a String with getStringExtra and so
 * on. A List of Strings is stored as a String ArrayList.
 */
public class BundleBuilder {

    /**
     * The builder's only state. It is created with the builder and never replaced, so every put
     * and every build on one builder touch the same Bundle.
     */
    private final Bundle bundle = new Bundle();

    public BundleBuilder() {
    }

    /**
     * Same as the public constructor. It lets a chain begin with a static call.
     */
    public static BundleBuilder create() {
        return new BundleBuilder();
    }

    /**
     * Shorthand for create().put(key, value). The other keyed overloads differ only in the value
     * type, and so in which getter reads the value back.
     */
    public static BundleBuilder create(String key, String value) {
        return new BundleBuilder().put(key, value);
    }

    public static BundleBuilder create(String key, int value) {
        return new BundleBuilder().put(key, value);
    }

    public static BundleBuilder create(String key, long value) {
        return new BundleBuilder().put(key, value);
    }

    public static BundleBuilder create(String key, boolean value) {
        return new BundleBuilder().put(key, value);
    }

    public static BundleBuilder create(String key, List<String> value) {
        return new BundleBuilder().put(key, value);
    }

    /**
     * A null value is still stored under the key, so the key is present in the bundle with a null
     * String.
     */
    public BundleBuilder put(String key, String value) {
        bundle.putString(key, value);
        return this;
    }

    /**
     * Java picks the overload from the argument's static type. put(key, 5) lands here and put(key,
     * 5L) goes to the long overload, so the reader must use the getter for the literal's type.
     */
    public BundleBuilder put(String key, int value) {
        bundle.putInt(key, value);
        return this;
    }

    public BundleBuilder put(String key, long value) {
        bundle.putLong(key, value);
        return this;
    }

    public BundleBuilder put(String key, boolean value) {
        bundle.putBoolean(key, value);
        return this;
    }

    public BundleBuilder put(String key, List<String> value) {
        // Copied, so later changes to the caller's list do not reach the bundle, and so that any
        // List implementation (Arrays.asList, ...) is accepted.
        bundle.putStringArrayList(key, value == null ? null : new ArrayList<>(value));
        return this;
    }

    /**
     * Returns the bundle being built (not a copy): puts made after build() still show in it.
     */
    public Bundle build() {
        return bundle;
    }
}
