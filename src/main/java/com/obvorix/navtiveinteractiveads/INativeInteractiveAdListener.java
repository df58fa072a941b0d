package com.obvorix.navtiveinteractiveads;

/**
 * Listener type held by NativeInteractiveAdHelper. No code calls it yet, so it has no members.
 */
public interface INativeInteractiveAdListener
{
}
