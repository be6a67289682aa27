// Stand-in for Sable's ConstraintJointAxis (the Sable mod cannot be had here).
package dev.ryanhcode.sable.api.physics.constraint;

// The joint's linear and angular axes.
public enum ConstraintJointAxis {
	LINEAR_X, LINEAR_Y, LINEAR_Z, ANGULAR_X, ANGULAR_Y, ANGULAR_Z
}
