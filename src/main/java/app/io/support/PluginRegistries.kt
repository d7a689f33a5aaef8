/*
 * Process-wide registries for server and client plugins, dispatcher pools and hooks, and attribute
 * keys.
 */
package app.io.support

import dispatcher.DispatcherHook
import plugin.Plugin
import registry.Registry

/**
 * Each registry is created once when this file's top-level state initializes.
 */
public val serverPlugins: Registry<Plugin> = Registry()
public val clientPlugins: Registry<Plugin> = Registry()
public val dispatcherPools: Registry<DispatcherHook> = Registry()
public val dispatcherHooks: Registry<DispatcherHook> = Registry()
public val attributeKeys: Registry<CheckoutDeliveryState> = Registry()
