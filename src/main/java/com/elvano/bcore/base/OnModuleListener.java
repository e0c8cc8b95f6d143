/*
 * Empty marker interface for the listener that BCoreModule.init stores.
 */
package com.elvano.bcore.base;

public interface OnModuleListener {
}
