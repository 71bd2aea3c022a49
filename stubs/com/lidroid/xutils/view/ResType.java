// Stand-in for xUtils' ResType (not served by any registry): resource kinds for @ResInject.
package com.lidroid.xutils.view;

/**
 * Only these two kinds exist here; xUtils' ResType also has others, such as Drawable and
 * Dimension.
 */
public enum ResType { String, Color }
