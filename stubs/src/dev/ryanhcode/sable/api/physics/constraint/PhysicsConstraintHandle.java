// Stand-in for Sable's common constraint handle type (the Sable mod cannot be had here).
package dev.ryanhcode.sable.api.physics.constraint;

public interface PhysicsConstraintHandle {
}
