// Stand-in for XBanner (not served): page-change animations. Default slides pages horizontally.
package com.stx.xhb.xbanner.transformers;

/**
 * Only Default is defined here; XBanner's enum has more, such as Alpha and Cube.
 */
public enum Transformer {
    Default
}
