package com.zensalio.aerouniversaljoint.access;

// Marks a block entity that the mod's Mixin has joined.
public interface DetachedKineticSafetyGuard {
}
