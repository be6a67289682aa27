// Stand-in for Sable's common constraint handle type.
package dev.ryanhcode.sable.api.physics.constraint;

public interface PhysicsConstraintHandle {
}
