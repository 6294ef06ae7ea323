/*
 * Enum with no constants; the lone semicolon closes its empty constant list.
 */
package com.brarato.control;

public enum WorkMode {;

}
