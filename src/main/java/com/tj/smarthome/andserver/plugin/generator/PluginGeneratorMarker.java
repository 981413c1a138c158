package com.tj.smarthome.andserver.plugin.generator;

/**
 * <p>Plugin Marker.</p>
 */
public final class PluginGeneratorMarker {}
