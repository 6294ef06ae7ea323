/*
 * Empty interface that declares no methods, so implementers need supply nothing.
 */
package com.tencent.tmf.hybrid.ui;

public interface IH5NavMenuItemProvider {
}
