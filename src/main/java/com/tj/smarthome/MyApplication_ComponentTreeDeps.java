/*
 * Empty class with no members; it holds no state and has no behavior.
 */
package com.tj.smarthome;

public final class MyApplication_ComponentTreeDeps {
}
