package com.zensalio.aerouniversaljoint.access;

/**
 * Marks a block entity that the mod's Mixin has joined; it declares no members.
 */
public interface DetachedKineticSafetyGuard {
}
