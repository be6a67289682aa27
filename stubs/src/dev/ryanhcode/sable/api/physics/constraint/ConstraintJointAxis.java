// Stand-in for Sable's ConstraintJointAxis: the joint's linear and angular axes.
package dev.ryanhcode.sable.api.physics.constraint;

public enum ConstraintJointAxis {
	LINEAR_X, LINEAR_Y, LINEAR_Z, ANGULAR_X, ANGULAR_Y, ANGULAR_Z
}
