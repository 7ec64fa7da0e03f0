/*
 * An empty final class that declares no fields or methods.
 */
package com.qiyukf.unicorn.power;

public final class PowerUtils {}
