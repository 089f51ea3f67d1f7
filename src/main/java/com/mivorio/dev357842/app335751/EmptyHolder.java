/*
 * A final class that declares no fields, constructors or methods.
 */
package com.mivorio.dev357842.app335751;

public final class EmptyHolder {
}
