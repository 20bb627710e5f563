/*
 * Screen side choice for the selector, stored in the configuration.
 */
package io.github.weldania.client;

public enum SelectorSide {
    LEFT,
    RIGHT
}
